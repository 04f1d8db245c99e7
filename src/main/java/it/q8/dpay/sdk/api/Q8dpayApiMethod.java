/*
 * Implements every call of the payment and store-locator interfaces plus a device registration
 * call, each as a thin public method that forwards to a private one. Each private method builds an
 * SdkRequest with the HTTP method, URL, shared headers and a Q8dpayBaseResponse subclass, fills a
 * parameter map and hands the request to a new SdkHttpClient. The response subclass maps an
 * unauthorized reply to a 401 Q8dpaySdkError, parses the body with Gson and routes it to the
 * callback's success or error path. All calls but pvAround send the app token saved by Q8dpayAPI's
 * authorize step, and three also send the card type saved by Q8dpaySdk at startup.
 */
package it.q8.dpay.sdk.api;

import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import it.q8.dpay.sdk.Q8dpaySdk;
import it.q8.dpay.sdk.R;
import it.q8.dpay.sdk.api.model.Q8dpaySdkError;
import it.q8.dpay.sdk.api.model.dpay.DigitalPaymentList;
import it.q8.dpay.sdk.api.model.dpay.DigitalPaymentWrapper;
import it.q8.dpay.sdk.api.model.dpay.FuelingPointWrapper;
import it.q8.dpay.sdk.api.model.dpay.PreauthResponseWrapper;
import it.q8.dpay.sdk.api.model.storelocator.PvAnagrafica;
import it.q8.dpay.sdk.api.model.storelocator.PvAnagraficaList;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract, so it is used through Q8dpayAPI, which inherits all these calls; the environment URL
 * and headers come from Q8dpayApiWrap's static state.
 */
abstract class Q8dpayApiMethod extends Q8dpayApiWrap implements ApiDpay, ApiStoreLocator {

    private static final String DEVICE = "/profile/device";

    @Override
    public void fuelingPoints(final @NonNull String userToken, final @NonNull String pvCode,
                              final @NonNull Q8dpayResponse<FuelingPointWrapper> callback) {
        // Each public method only forwards its arguments unchanged to its private twin.
        _fuelingPoints(userToken, pvCode, callback);
    }

    private void _fuelingPoints(final @NonNull String userToken, final @NonNull String pvCode,
                                final @NonNull Q8dpayResponse<FuelingPointWrapper> callback) {
        // The handler defined here runs later, when the client delivers the reply; the callback is
        // final so the anonymous subclass can capture it.
        final SdkRequest request = new SdkRequest(SdkRequest.Method.GET, getUrl() + String.format(FUELING_POINTS, pvCode),
                getBaseHeaders(),
                new Q8dpayBaseResponse(callback) {
                    @Override
                    void onUnAuthorizedResponse() {
                        // The 401 is a literal built here, not read from the reply, so every
                        // unauthorized outcome reaches the callback with the same code and
                        // message.
                        Q8dpaySdkError error = new Q8dpaySdkError(401, "UnAuthorized!", "");
                        callback.onErrorResponse(error);
                    }

                    @Override
                    void onSuccessResponse(BufferedReader stream) {
                        // serializeNulls only affects output from toJson; parsing with fromJson
                        // below does not depend on it.
                        GsonBuilder builder = new GsonBuilder();
                        builder.serializeNulls();
                        Gson gson = builder.create();
                        FuelingPointWrapper fuelingPointWrapper = gson.fromJson(stream, FuelingPointWrapper.class);
                        // A reply counts as success only when errorMessage is absent; a present
                        // message becomes a 500 error carrying that text, regardless of the HTTP
                        // status.
                        if(fuelingPointWrapper.getErrorMessage() == null){
                            callback.onSuccessResponse(fuelingPointWrapper);
                        } else {
                            Q8dpaySdkError error = new Q8dpaySdkError(500, fuelingPointWrapper.getErrorMessage(), "");
                            callback.onErrorResponse(error);
                        }
                    }
                });

        Map<String, String> parRequest = new HashMap<>();
        // The app token comes from shared preferences, written by authorize(); until that succeeds
        // this sends whatever Utils.getAppToken returns when no token is stored.
        parRequest.put(Utils.KEY_APP_TOKEN, Utils.getAppToken(Q8dpaySdk.getContext()));
        parRequest.put(KEY_USER_TOKEN, userToken);

        // GET calls in this class pass their map through applyParameters, while POST calls use
        // setParams.
        request.applyParameters(parRequest);

        // A new client is created for each request; nothing in this class keeps or reuses it.
        SdkHttpClient client = new SdkHttpClient();
        client.execute(request);
    }

    @Override
    public void startPayment(final @NonNull String userToken, final @NonNull String pvCode,
                             final @NonNull String pv, final @NonNull Integer fuelingPoint,
                             final @NonNull String pan, final Integer kilometers,
                             final @NonNull Q8dpayResponse<PreauthResponseWrapper> callback) {

        _startPayment(userToken, pvCode, pv, fuelingPoint, pan, kilometers, callback);
    }

    private void _startPayment(final @NonNull String userToken, final @NonNull String pvCode,
                               final @NonNull String pv, final @NonNull Integer fuelingPoint,
                               final @NonNull String pan, final Integer kilometers,
                               final @NonNull Q8dpayResponse callback) {

        // pvCode goes into the path while pv is sent separately as the pv parameter; the two are
        // independent arguments.
        final SdkRequest request = new SdkRequest(SdkRequest.Method.POST, getUrl() + String.format(START_PAYMENT, pvCode), getBaseHeaders(), new Q8dpayBaseResponse(callback) {
            @Override
            void onUnAuthorizedResponse() {
                Q8dpaySdkError error = new Q8dpaySdkError(401, "UnAuthorized!", "");
                callback.onErrorResponse(error);
            }

            @Override
            void onSuccessResponse(BufferedReader stream) {
                GsonBuilder builder = new GsonBuilder();
                builder.serializeNulls();
                Gson gson = builder.create();
                PreauthResponseWrapper paymentResponse = gson.fromJson(stream, PreauthResponseWrapper.class);
                if(paymentResponse.getErrorMessage() == null){
                    callback.onSuccessResponse(paymentResponse);
                } else {
                    Q8dpaySdkError error = new Q8dpaySdkError(500, paymentResponse.getErrorMessage(), "");
                    callback.onErrorResponse(error);
                }
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put(Utils.KEY_APP_TOKEN, Utils.getAppToken(Q8dpaySdk.getContext()));
        params.put(KEY_USER_TOKEN, userToken);
        // Card type is read from shared preferences, where Q8dpaySdk.init() stored the value given
        // to with(); the caller does not pass it.
        params.put(KEY_CARD_TYPE, Utils.getCardType(Q8dpaySdk.getContext()));
        params.put(KEY_PV_CODE, pv);
        // Integers are sent as decimal strings: for fuelingPoint 3 and kilometers null the map
        // holds fp=3 and no km key at all.
        params.put(KEY_FUELING_POINT, fuelingPoint.toString());
        params.put(KEY_PAN, pan);

        if (kilometers != null) {
            params.put(KEY_KILOMETERS, kilometers.toString());
        }

        request.setParams(params);
        SdkHttpClient client = new SdkHttpClient();
        client.execute(request);
    }

    @Override
    public void abortPayment(final @NonNull String userToken, final @NonNull String transactionId, final @NonNull Q8dpayResponse callback) {
        _abortPayment(userToken, transactionId, callback);
    }

    private void _abortPayment(final @NonNull String userToken, final @NonNull String transactionId,
                               final @NonNull Q8dpayResponse<ResponseObject> callback) {
        // Aborting uses GET with the transaction id in the path; on success the parsed
        // ResponseObject itself is handed to the caller.
        final SdkRequest request = new SdkRequest(SdkRequest.Method.GET, getUrl() + String.format(ABORT_PAYMENT, transactionId), getBaseHeaders(), new Q8dpayBaseResponse(callback) {
            @Override
            void onUnAuthorizedResponse() {
                Q8dpaySdkError error = new Q8dpaySdkError(401, "UnAuthorized!", "");
                callback.onErrorResponse(error);
            }

            @Override
            void onSuccessResponse(BufferedReader stream) {
                GsonBuilder builder = new GsonBuilder();
                builder.serializeNulls();
                Gson gson = builder.create();
                ResponseObject responseObject = gson.fromJson(stream, ResponseObject.class);
                if(responseObject.getErrorMessage() == null){
                    callback.onSuccessResponse(responseObject);
                } else {
                    Q8dpaySdkError error = new Q8dpaySdkError(500, responseObject.getErrorMessage(), "");
                    callback.onErrorResponse(error);
                }
            }
        });

        // Only the two tokens are sent; the transaction to abort is identified by the path alone.
        Map<String, String> params = new HashMap<>();
        params.put(Utils.KEY_APP_TOKEN, Utils.getAppToken(Q8dpaySdk.getContext()));
        params.put(KEY_USER_TOKEN, userToken);

        request.applyParameters(params);

        SdkHttpClient client = new SdkHttpClient();
        client.execute(request);
    }

    @Override
    public void paymentStatus(final @NonNull String userToken, final @NonNull String transactionId,
                              final @NonNull String cardType, final @NonNull Q8dpayResponse<DigitalPaymentWrapper> callback) {

        _paymentStatus(userToken, transactionId, cardType, callback);
    }

    private void _paymentStatus(final @NonNull String userToken, final @NonNull String transactionId,
                                final @NonNull String cardType,  final @NonNull Q8dpayResponse<DigitalPaymentWrapper> callback) {

        final SdkRequest request = new SdkRequest(SdkRequest.Method.GET, getUrl() + String.format(PAYMENT_STATUS, transactionId), getBaseHeaders(), new Q8dpayBaseResponse(callback) {
            @Override
            void onUnAuthorizedResponse() {
                Q8dpaySdkError error = new Q8dpaySdkError(401, "UnAuthorized!", "");
                callback.onErrorResponse(error);
            }

            @Override
            void onSuccessResponse(BufferedReader stream) {
                GsonBuilder builder = new GsonBuilder();
                builder.serializeNulls();
                Gson gson = builder.create();
                DigitalPaymentWrapper responseObject = gson.fromJson(stream, DigitalPaymentWrapper.class);
                // Logged before the error check, so failed replies are logged too, but only when
                // the SDK was created as debuggable.
                Q8dpaySdk.logI(responseObject.toString());
                if(responseObject.getErrorMessage() == null){
                    callback.onSuccessResponse(responseObject);
                } else {
                    Q8dpaySdkError error = new Q8dpaySdkError(500, responseObject.getErrorMessage(), "");
                    callback.onErrorResponse(error);
                }
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put(Utils.KEY_APP_TOKEN, Utils.getAppToken(Q8dpaySdk.getContext()));
        params.put(KEY_USER_TOKEN, userToken);

        request.applyParameters(params);

        SdkHttpClient client = new SdkHttpClient();
        client.execute(request);

    }

    @Override
    public void lastTransaction(final @NonNull String userToken, final @NonNull String accountId,
                                final @NonNull Q8dpayResponse<DigitalPaymentWrapper> callback) {

        _lastTransaction(userToken, accountId, callback);
    }

    private void _lastTransaction(final @NonNull String userToken, final @NonNull String accountId,
                                  final @NonNull Q8dpayResponse<DigitalPaymentWrapper> callback) {

        // Same flow as paymentStatus, except that the path carries the account id and the card
        // type is added to the parameters.
        final SdkRequest request = new SdkRequest(SdkRequest.Method.GET, getUrl() + String.format(LAST_TRANSACTION, accountId), getBaseHeaders(), new Q8dpayBaseResponse(callback) {
            @Override
            void onUnAuthorizedResponse() {
                Q8dpaySdkError error = new Q8dpaySdkError(401, "UnAuthorized!", "");
                callback.onErrorResponse(error);
            }

            @Override
            void onSuccessResponse(BufferedReader stream) {
                GsonBuilder builder = new GsonBuilder();
                builder.serializeNulls();
                Gson gson = builder.create();
                DigitalPaymentWrapper responseObject = gson.fromJson(stream, DigitalPaymentWrapper.class);
                if(responseObject.getErrorMessage() == null){
                    callback.onSuccessResponse(responseObject);
                } else {
                    Q8dpaySdkError error = new Q8dpaySdkError(500, responseObject.getErrorMessage(), "");
                    callback.onErrorResponse(error);
                }
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put(Utils.KEY_APP_TOKEN, Utils.getAppToken(Q8dpaySdk.getContext()));
        params.put(KEY_USER_TOKEN, userToken);
        // Card type again comes from the value stored at startup, so all calls share the type
        // chosen in with().
        params.put(KEY_CARD_TYPE, Utils.getCardType(Q8dpaySdk.getContext()));

        request.applyParameters(params);

        SdkHttpClient client = new SdkHttpClient();
        client.execute(request);

    }

    @Override
    public void transactionsHistory(final @NonNull String userToken, final @NonNull String accountId,
                                    final @NonNull Q8dpayResponse<DigitalPaymentList> callback) {
        _transactionsHistory(userToken, accountId, callback);
    }

    private void _transactionsHistory(final @NonNull String userToken, final @NonNull String accountId,
                                      final @NonNull Q8dpayResponse<DigitalPaymentList> callback) {

        // History is requested with POST, unlike the other reads here, so its parameters go
        // through setParams.
        final SdkRequest request = new SdkRequest(SdkRequest.Method.POST, getUrl() + String.format(TRANSACTIONS_HISTORY, accountId), getBaseHeaders(), new Q8dpayBaseResponse(callback) {
            @Override
            void onUnAuthorizedResponse() {
                Q8dpaySdkError error = new Q8dpaySdkError(401, "UnAuthorized!", "");
                callback.onErrorResponse(error);
            }

            @Override
            void onSuccessResponse(BufferedReader stream) {
                GsonBuilder builder = new GsonBuilder();
                builder.serializeNulls();
                Gson gson = builder.create();
                DigitalPaymentList responseObject = gson.fromJson(stream, DigitalPaymentList.class);
                if(responseObject.getErrorMessage() == null){
                    callback.onSuccessResponse(responseObject);
                } else {
                    Q8dpaySdkError error = new Q8dpaySdkError(500, responseObject.getErrorMessage(), "");
                    callback.onErrorResponse(error);
                }
            }
        });

        // Parameters match lastTransaction's: app token, user token and card type.
        Map<String, String> params = new HashMap<>();
        params.put(Utils.KEY_APP_TOKEN, Utils.getAppToken(Q8dpaySdk.getContext()));
        params.put(KEY_USER_TOKEN, userToken);
        params.put(KEY_CARD_TYPE, Utils.getCardType(Q8dpaySdk.getContext()));

        request.setParams(params);
        SdkHttpClient client = new SdkHttpClient();
        client.execute(request);
    }

    @Override
    public void pvAround(final @NonNull String latitude, final @NonNull String longitude, final @NonNull String radius,
                         final @NonNull Q8dpayResponse<PvAnagraficaList> callback) {
        _pvAround(latitude, longitude, radius, callback);
    }

    private void _pvAround(final @NonNull String latitude, final @NonNull String longitude, final @NonNull String radius,
                           final @NonNull Q8dpayResponse callback) {
        // Uses the absolute store-locator URL, not the environment URL, and sends neither app
        // token nor user token; the shared headers are still attached.
        final SdkRequest request = new SdkRequest(SdkRequest.Method.GET, PV_AROUND, getBaseHeaders(), new Q8dpayBaseResponse(callback) {
            @Override
            void onUnAuthorizedResponse() {
                Q8dpaySdkError error = new Q8dpaySdkError(401, "UnAuthorized!", "");
                callback.onErrorResponse(error);
            }

            @Override
            void onSuccessResponse(BufferedReader stream) {
                GsonBuilder builder = new GsonBuilder();
                builder.serializeNulls();
                Gson gson = builder.create();
                // The body is a bare JSON array, so it is parsed as an array and wrapped in a
                // PvAnagraficaList; there is no errorMessage check on this path.
                PvAnagrafica[] responseArray = gson.fromJson(stream, PvAnagrafica[].class);

                PvAnagraficaList pvAnagraficaList = new PvAnagraficaList();
                pvAnagraficaList.setValues(Arrays.asList(responseArray));

                callback.onSuccessResponse(pvAnagraficaList);
            }
        });

        // Coordinates and radius are passed on as the caller's strings, without parsing or range
        // checks.
        Map<String, String> params = new HashMap<>();
        params.put(KEY_LATITUDE, latitude);
        params.put(KEY_LONGITUDE, longitude);
        params.put(KEY_RADIUS, radius);
        // The flag parameter is fixed to DPAY; callers choose only the position and the radius.
        params.put(KEY_FLAG, DPAY);

        request.applyParameters(params);

        SdkHttpClient client = new SdkHttpClient();
        client.execute(request);
    }

    /**
     * Public but not part of ApiDpay, so it is reached only through a Q8dpayAPI reference, not
     * through the interface.
     */
    public void device(final @NonNull String userToken, final @NonNull Q8dpayResponse<String> callback) {
        _device(userToken, callback);
    }

    private void _device(final @NonNull String userToken, final @NonNull Q8dpayResponse<String> q8dpayResponse) {
        final SdkRequest request = new SdkRequest(SdkRequest.Method.POST, getUrl() + DEVICE, getBaseHeaders(), new Q8dpayBaseResponse(q8dpayResponse) {
            @Override
            void onUnAuthorizedResponse() {
                Q8dpaySdkError error = new Q8dpaySdkError(401, "UnAuthorized!", "");
                q8dpayResponse.onErrorResponse(error);
            }

            @Override
            void onSuccessResponse(BufferedReader stream) {
                // The body is returned as raw text: lines are joined without separators, so a
                // reply of lines a and b yields ab.
                StringBuilder s = new StringBuilder();
                String line;
                try {
                    while ((line = stream.readLine()) != null) {
                        s.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a read failure the partial text is dropped, the error goes out with code
                    // -1, and the return keeps the success callback from also firing.
                    q8dpayResponse.onErrorResponse(new Q8dpaySdkError(-1, "generic-error", e.getMessage()));
                    return;
                }
                q8dpayResponse.onSuccessResponse(s.toString());
            }
        });

        // Describes the device: model, manufacturer and OS release from android.os.Build, a fixed
        // platform value, the ANDROID_ID from secure settings and the SDK version string.
        Map<String, String> param = new HashMap<>();
        param.put(KEY_USER_TOKEN, userToken);
        param.put(Utils.KEY_APP_TOKEN, Utils.getAppToken(Q8dpaySdk.getContext()));
        param.put(Utils.MODEL, Build.MODEL);
        param.put(Utils.MANUFACTURER, Build.MANUFACTURER);
        param.put(Utils.VERSION, Build.VERSION.RELEASE);
        param.put(Utils.PLATFORM, Utils.PLATFORM_VALUE);
        // ANDROID_ID is read through the context of the SDK instance, so with() must have run
        // first or getContext() throws.
        param.put(Utils.UDID, Settings.Secure.getString(Q8dpaySdk.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        // The version string is a resource of the SDK, resolved through the application context
        // stored at startup.
        param.put(Utils.SDK, Q8dpaySdk.getContext().getString(R.string.q8dpaySdk_version));

        request.setParams(param);

        SdkHttpClient client = new SdkHttpClient();
        client.execute(request);
    }

}
