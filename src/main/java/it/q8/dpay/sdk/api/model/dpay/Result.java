package it.q8.dpay.sdk.api.model.dpay;

import java.io.Serializable;

/**
 * Outcome carried by FuelingPointResponse, PreauthResponse and PurchaseStatusResponse: a code and
 * its description.
 */
public class Result implements Serializable {

    private String code;
    private String description;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
