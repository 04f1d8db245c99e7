/*
 * The common base for the response wrappers in the dpay package. It holds a tag and optional
 * success and error messages next to whatever value a subclass adds. It is Serializable, so a
 * subclass's own fields must also be serializable for Java serialization to succeed.
 */
package it.q8.dpay.sdk.api.model;

import java.io.Serializable;

public class Q8dpayBaseObject implements Serializable {

    private String tag;
    private String successMessage;
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public String toString() {
        // The "Q8payPaymentCode" prefix is a literal, so every subclass shown here prints this
        // same label, and a subclass's value is not part of the text. A null field prints as the
        // word null.
        return "Q8payPaymentCode{" +
                "errorMessage='" + getErrorMessage() + '\'' +
                ", successMessage='" + getSuccessMessage() + '\'' +
                ", tag='" + getTag() + '\'' +
                '}';
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
