/*
 * Callback a caller extends to receive either a parsed result of type T or an error.
 */
package it.q8.dpay.sdk.api;

import it.q8.dpay.sdk.api.model.Q8dpaySdkError;

public abstract class Q8dpayResponse<T> {

    protected abstract void onSuccessResponse(T response);

    protected abstract void onErrorResponse(Q8dpaySdkError error);
}
