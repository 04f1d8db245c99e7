package it.q8.dpay.sdk.api.model;

import java.io.Serializable;

/**
 * Error handed to Q8dpayResponse.onErrorResponse. It is built by the SDK for 401, 404, error
 * messages in a success body and connection failures, or parsed by Gson from a server's error
 * body, in which case the HTTP status code is set afterwards.
 */
public class Q8dpaySdkError implements Serializable {

    private int statusCode;
    private String errorMessage;
    private String errorDetails;

    public Q8dpaySdkError(int statusCode, String errorMessage, String errorDetails) {
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;
        this.errorDetails = errorDetails;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
