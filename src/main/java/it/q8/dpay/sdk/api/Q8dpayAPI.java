/*
 * Provides the public entry point to the payment API. A Builder checks the auth key and
 * environment, and the constructor stores them in the shared static state of Q8dpayApiWrap. When
 * Q8dpaySdk runs this service, execute() posts the auth key to the authorize endpoint and saves
 * the returned value as the app token, which the requests in Q8dpayApiMethod read back from shared
 * preferences.
 */
package it.q8.dpay.sdk.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import it.q8.dpay.sdk.Q8dpaySdk;
import it.q8.dpay.sdk.api.model.Q8dpaySdkError;

import java.io.BufferedReader;
import java.util.HashMap;
import java.util.Map;

public class Q8dpayAPI extends Q8dpayApiMethod {

    private static final String AUTHORIZE = "/public/authorize";

    /**
     * Because initLib writes static fields, building a second instance replaces the key,
     * environment and headers used by every instance.
     */
    private Q8dpayAPI(String authKey, Q8dpayEnvironment mEnvironment) {
        initLib(authKey, mEnvironment);
    }

    @Override
    public void execute() {
        authorize(Q8dpaySdk.getContext(), new Q8dpayResponse<String>() {
            @Override
            protected void onSuccessResponse(String responseMessage) {
                //nothing to do
            }

            @Override
            protected void onErrorResponse(Q8dpaySdkError sdkError) {
                // Failure is raised as an unchecked error from inside the callback instead of
                // being passed on to a caller.
                throw new SdkAPIInitializationError(sdkError);
            }
        });
    }

    private void authorize(@NonNull final Context context, @NonNull final Q8dpayResponse<String> q8dpayResponse) {
        final SdkRequest request = new SdkRequest(SdkRequest.Method.POST, getUrl() + AUTHORIZE, getBaseHeaders(), new Q8dpayBaseResponse(q8dpayResponse) {
            @Override
            void onUnAuthorizedResponse() {
                Q8dpaySdkError error = new Q8dpaySdkError(401, "UnAuthorized!", "");
                q8dpayResponse.onErrorResponse(error);
            }

            @Override
            void onSuccessResponse(BufferedReader stream) {
                GsonBuilder builder = new GsonBuilder();
                builder.serializeNulls();
                Gson gson = builder.create();
                ResponseObject authResponse = gson.fromJson(stream, ResponseObject.class);
                Q8dpaySdk.logI("onSuccessResponse: " + authResponse);

                // A body with errorMessage set becomes a 500 error whatever the HTTP status was;
                // otherwise the token is stored before the success callback fires, so that
                // callback can already make requests.
                if (authResponse.getErrorMessage() != null) {
                    Q8dpaySdkError error = new Q8dpaySdkError(500, authResponse.getErrorMessage(), "");
                    q8dpayResponse.onErrorResponse(error);
                } else {
                    //Save the App Token to use in each request.
                    Utils.saveAppToken(context, authResponse.getValue());
                    q8dpayResponse.onSuccessResponse(authResponse.getSuccessMessage());
                }
            }
        });

        // The auth key travels as the appId parameter, set with setParams like the other POST
        // requests.
        Map<String, String> params = new HashMap<>();
        params.put(KEY_AUTH, getAuthKey());
        request.setParams(params);

        SdkHttpClient client = new SdkHttpClient();
        client.execute(request);
    }

    public static class Builder {

        private String authKey;
        private Q8dpayEnvironment mEnvironment;

        /**
         * Null checks happen here, so build() cannot create an instance without a key or an
         * environment.
         */
        public Builder(String authKey, Q8dpayEnvironment mEnvironment) {
            if (authKey == null)
                throw new NullPointerException("AuthKey must not be null.");

            if (mEnvironment == null)
                throw new NullPointerException("Q8dpayEnvironment must not be null.");

            this.authKey = authKey;
            this.mEnvironment = mEnvironment;
        }

        public Q8dpayAPI build() {
            return new Q8dpayAPI(authKey, mEnvironment);
        }
    }

}
