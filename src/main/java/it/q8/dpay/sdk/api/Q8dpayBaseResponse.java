/*
 * Turns an HTTP status and body into a call on either the subclass or the caller's Q8dpayResponse.
 * onResponse sends any 2xx status to onSuccessResponse and 401 to onUnAuthorizedResponse. Every
 * other status goes to onErrorResponse, which parses the body with Gson into a Q8dpaySdkError,
 * stamps the status on it and passes it to the wrapped Q8dpayResponse.
 */
package it.q8.dpay.sdk.api;

import android.content.Context;

import com.google.gson.Gson;

import it.q8.dpay.sdk.api.model.Q8dpaySdkError;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

abstract class Q8dpayBaseResponse implements ResponseListener {

    private Q8dpayResponse<?> mResponse;

    Q8dpayBaseResponse(Q8dpayResponse<?> pResponse) {
        mResponse = pResponse;
    }

    @Override
    public void onResponse(Context context, int statusCode, BufferedReader content) {
        // The range is inclusive, so 200, 204 and 299 all count as success.
        if (statusCode >= 200 && statusCode <= 299) {
            onSuccessResponse(content);
            return;
        }

        if (statusCode == 401) {
            onUnAuthorizedResponse();

        } else if (statusCode == 404) {
            // A 404 body is replaced with a serialized error carrying only the status, so parsing
            // always finds an error object.
            Q8dpaySdkError error = new Q8dpaySdkError(statusCode, "", "");
            String jsonError = new Gson().toJson(error);
            InputStream is = new ByteArrayInputStream(jsonError.getBytes());
            onErrorResponse(statusCode, new BufferedReader(new InputStreamReader(is)));
        } else {
            onErrorResponse(statusCode, content);
        }
    }

    abstract void onSuccessResponse(BufferedReader content);

    abstract void onUnAuthorizedResponse();

    private void onErrorResponse(int pStatusCode, BufferedReader content) {
        Q8dpaySdkError jsonError = null;
        try {
            Gson gson = new Gson();
            // An empty body makes Gson return null, so setStatusCode throws and the catch below
            // reports a generic-error instead.
            jsonError = gson.fromJson(content, Q8dpaySdkError.class);
            jsonError.setStatusCode(pStatusCode);
            mResponse.onErrorResponse(jsonError);
        } catch (Exception e) {
            // This is reached when parsing fails or when the caller's handler throws. In the
            // second case jsonError is already set, so no second error callback is made.
            try {
                String line;
                // This prints only what Gson left unread in the reader.
                while ((line = content.readLine()) != null) {
                    System.err.println(line);
                }
            } catch (Exception e2) {
            }
            // A body that is not an error object, or none, still ends the call with an error.
            if (jsonError == null) {
                mResponse.onErrorResponse(new Q8dpaySdkError(pStatusCode, "generic-error", e.getMessage()));
            }
        }
    }

}
