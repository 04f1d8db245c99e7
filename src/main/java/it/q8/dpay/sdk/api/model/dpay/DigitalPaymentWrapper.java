/*
 * Pairs a single DigitalPayment with the tag and messages from Q8dpayBaseObject; the value may be
 * null.
 */
package it.q8.dpay.sdk.api.model.dpay;

import it.q8.dpay.sdk.api.model.Q8dpayBaseObject;

public class DigitalPaymentWrapper extends Q8dpayBaseObject {

    private DigitalPayment value;

    public DigitalPayment getValue() {
        return value;
    }

    public void setValue(DigitalPayment value) {
        this.value = value;
    }
}
