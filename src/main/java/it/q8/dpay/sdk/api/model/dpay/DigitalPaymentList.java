/*
 * Carries a list of PaymentWrapper records together with the tag and messages inherited from
 * Q8dpayBaseObject. The setter stores the given list reference and the getter returns that same
 * reference.
 */
package it.q8.dpay.sdk.api.model.dpay;

import it.q8.dpay.sdk.api.model.Q8dpayBaseObject;

import java.util.List;

public class DigitalPaymentList extends Q8dpayBaseObject {

    private List<PaymentWrapper> value;

    public List<PaymentWrapper> getValue() {
        return value;
    }

    public void setValue(List<PaymentWrapper> value) {
        this.value = value;
    }
}
