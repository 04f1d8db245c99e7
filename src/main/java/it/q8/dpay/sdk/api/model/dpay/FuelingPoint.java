package it.q8.dpay.sdk.api.model.dpay;

import java.io.Serializable;

/**
 * One pump of a station. Its id is what startPayment takes as the fueling point, and status tells
 * whether the pump is free or held by a transaction.
 */
public class FuelingPoint implements Serializable {

    private int id;
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
