/*
 * Pairs a PreauthResponse with the tag and messages from Q8dpayBaseObject; the value may be null.
 */
package it.q8.dpay.sdk.api.model.dpay;

import it.q8.dpay.sdk.api.model.Q8dpayBaseObject;

public class PreauthResponseWrapper extends Q8dpayBaseObject {

    private PreauthResponse value;

    public PreauthResponse getValue() {
        return value;
    }

    public void setValue(PreauthResponse value) {
        this.value = value;
    }
}
