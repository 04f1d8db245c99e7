/*
 * Holds the answer to a preauthorization request: request id, pump id, card number, authorized
 * amount and a Result. Each field is plain get/set state; PreauthResponseWrapper carries one with
 * the base tag and messages.
 */
package it.q8.dpay.sdk.api.model.dpay;

import java.io.Serializable;

public class PreauthResponse implements Serializable {

    private long request_id;
    /**
     * The request and pump ids are primitives, so unset values read as 0. The underscore names
     * carry through to their getters and setters.
     */
    private int fuelingPoint_id;
    private String panCard;
    /**
     * A binary float, unlike the BigDecimal amounts in DigitalPayment and PaymentWrapper. Decimal
     * values such as 0.1 cannot be held exactly, so convert with care before comparing or summing.
     */
    private float authorizedAmount;
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public long getRequest_id() {
        return request_id;
    }

    public void setRequest_id(long request_id) {
        this.request_id = request_id;
    }

    public int getFuelingPoint_id() {
        return fuelingPoint_id;
    }

    public void setFuelingPoint_id(int fuelingPoint_id) {
        this.fuelingPoint_id = fuelingPoint_id;
    }

    public String getPanCard() {
        return panCard;
    }

    public void setPanCard(String panCard) {
        this.panCard = panCard;
    }

    public float getAuthorizedAmount() {
        return authorizedAmount;
    }

    public void setAuthorizedAmount(float authorizedAmount) {
        this.authorizedAmount = authorizedAmount;
    }
}
