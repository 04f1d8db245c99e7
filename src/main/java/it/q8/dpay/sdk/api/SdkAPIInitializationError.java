/*
 * An Error that carries a Q8dpaySdkError and uses its error message as the throwable's message, so
 * a null error fails in the constructor.
 */
package it.q8.dpay.sdk.api;

import it.q8.dpay.sdk.api.model.Q8dpaySdkError;

public class SdkAPIInitializationError extends Error {
    private Q8dpaySdkError error;

    public SdkAPIInitializationError(Q8dpaySdkError error) {
        super(error.getErrorMessage());
        this.error = error;
    }

    public Q8dpaySdkError getSdkError() {
        return error;
    }
}
