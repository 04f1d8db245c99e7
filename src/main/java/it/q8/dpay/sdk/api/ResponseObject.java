/*
 * Holds a response body mapped by Gson: a value, error and success messages, and a tag. Gson fills
 * the fields by their serialized names, and the package reads them through getters.
 */
package it.q8.dpay.sdk.api;

import com.google.gson.annotations.SerializedName;

public class ResponseObject {

    @SerializedName("value")
    private String value;

    @SerializedName("errorMessage")
    private String errorMessage;

    @SerializedName("successMessage")
    private String successMessage;

    @SerializedName("tag")
    private String tag;

    String getErrorMessage() {
        return errorMessage;
    }

    String getSuccessMessage() {
        return successMessage;
    }

    String getTag() {
        return tag;
    }

    String getValue() {
        return value;
    }

}
