/*
 * Pairs a FuelingPointResponse with the tag and messages from Q8dpayBaseObject; the value may be
 * null.
 */
package it.q8.dpay.sdk.api.model.dpay;

import it.q8.dpay.sdk.api.model.Q8dpayBaseObject;

public class FuelingPointWrapper extends Q8dpayBaseObject {

    private FuelingPointResponse value;

    public FuelingPointResponse getValue() {
        return value;
    }

    public void setValue(FuelingPointResponse value) {
        this.value = value;
    }
}
