/*
 * Bridges JavaScript calls to the Q8dpaySdk payment library as a Cordova plugin. pluginInitialize
 * prepares one Gson instance shared by all requests and installs a logging default
 * uncaught-exception handler. execute maps each action name to a method and reads its arguments by
 * position; every action except "version" runs on Cordova's thread pool, so execute returns before
 * the outcome is known. Each worker calls Q8dpaySdk.API() with a typed Q8dpayResponse whose
 * callbacks finish the same CallbackContext: success carries the response converted to a
 * JSONObject through Gson, and failure carries the SDK's error message. initializeSdk is the only
 * action that configures the SDK, through Q8dpaySdk.with.
 */
package it.pelvalix.cartissima.sdk.dpay;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import it.q8.dpay.sdk.Q8dpaySdk;
import it.q8.dpay.sdk.api.Q8dpayAPI;
import it.q8.dpay.sdk.api.Q8dpayEnvironment;
import it.q8.dpay.sdk.api.Q8dpayResponse;
import it.q8.dpay.sdk.api.ResponseObject;
import it.q8.dpay.sdk.api.model.Q8dpaySdkError;
import it.q8.dpay.sdk.api.model.dpay.DigitalPaymentList;
import it.q8.dpay.sdk.api.model.dpay.DigitalPaymentWrapper;
import it.q8.dpay.sdk.api.model.dpay.FuelingPointWrapper;
import it.q8.dpay.sdk.api.model.dpay.PreauthResponseWrapper;
import it.q8.dpay.sdk.api.model.storelocator.PvAnagraficaList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DPaySDK extends CordovaPlugin {

    private static final String LOG_TAG = "DPaySDK";
    /**
     * The plugin's own version string, logged at startup and returned unchanged by the "version"
     * action.
     */
    public static final String VERSION = "1.0.0";
    /**
     * Built once in pluginInitialize, which Cordova runs before any execute call. Every worker
     * task reads it, and Gson instances are thread-safe. serializeNulls makes null fields appear
     * as JSON null instead of being dropped.
     */
    private Gson gson;

    @Override
    protected void pluginInitialize() {
        Log.i(LOG_TAG, "DPaySDK version " + VERSION);
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        gson = builder.create();

        // This replaces the process-wide default handler, not just one for this plugin's threads.
        // An uncaught exception on any thread is logged here and then handed to the previous
        // default handler, so the platform's usual crash handling still runs.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e(LOG_TAG, "uncaughtException: " + e, e);
                // With no earlier default handler, the exception is only logged and nothing else
                // runs.
                if (previousHandler != null) {
                    previousHandler.uncaughtException(t, e);
                }
            }
        });
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // The try covers only the synchronous dispatch; work on the thread pool reports its own
        // failures through the callback.
        try {
            if (action.equals("initializeSdk")) {
                // Arguments are authKey, the environment name and the card type, at positions 0 to
                // 2.
                this.initializeSdk(callbackContext, args.getString(0), args.getString(1), args.getString(2));
            } else if (action.equals("fuelingPoints")) {
                // args[0] is the user token and args[1] is passed on as pvid.
                this.fuelingPoints(callbackContext, args.getString(0), args.getString(1));
            } else if (action.equals("startPayment")) {
                // Positional layout example: ["tok", "trx1", "123", 4, "pan", 15000] gives
                // fuelingpointId 4 and vehicleKilometers 15000. The ints are autoboxed into
                // startPayment's Integer parameters.
                String userToken = args.getString(0);
                String trxId = args.getString(1);
                String storeNumber = args.getString(2);
                // getInt throws JSONException when the element is missing or cannot be read as an
                // int. That is not an Error, so it passes the catch below and leaves execute as
                // declared.
                int fuelingpointId = args.getInt(3);
                String pan = args.getString(4);
                int vehicleKilometers = args.getInt(5);
                this.startPayment(callbackContext, userToken, trxId, storeNumber, fuelingpointId, pan,
                        vehicleKilometers);
            } else if (action.equals("abortPayment")) {
                this.abortPayment(callbackContext, args.getString(0), args.getString(1));
            } else if (action.equals("paymentStatus")) {
                // Arguments are user token, trxId and pan, at positions 0 to 2.
                this.paymentStatus(callbackContext, args.getString(0), args.getString(1), args.getString(2));
            } else if (action.equals("lastTransaction")) {
                // Arguments are user token and pan only.
                this.lastTransaction(callbackContext, args.getString(0), args.getString(1));
            } else if (action.equals("transactionsHistory")) {
                // Same two arguments as lastTransaction: user token, then pan.
                this.transactionsHistory(callbackContext, args.getString(0), args.getString(1));
            } else if (action.equals("pvAround")) {
                // args[0] is bound to longitude and args[1] to latitude; pvAround then hands them
                // to the SDK latitude first.
                this.pvAround(callbackContext, args.getString(0), args.getString(1), args.getString(2));
            } else if (action.equals("version")) {
                // Answered synchronously on the calling thread, with no SDK call.
                callbackContext.success(VERSION);
            } else {
                // Unknown action: false tells Cordova this plugin does not handle it, and no
                // callback is sent.
                return false;
            }
        } catch (Error e) {
            Log.e(LOG_TAG, "execute: " + e.getCause(), e);
            callbackContext.error("Init error");
        }
        // Also reached after the Error branch, so the action counts as handled once its error
        // callback has been sent.
        return true;
    }

    private void initializeSdk(final CallbackContext callbackContext, final String authKey, final String env,
            final String cardType) {

        // Captured on the calling thread before the task is queued; the application context is not
        // bound to the activity's lifetime.
        final Context context = cordova.getActivity().getApplicationContext();
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Resolves the environment from its name with valueOf and builds the API
                    // configuration from authKey before passing both to Q8dpaySdk.with. The other
                    // actions call Q8dpaySdk.API() without configuring anything themselves.
                    Q8dpaySdk.with(context, cardType, false, new Q8dpayAPI.Builder(authKey, Q8dpayEnvironment.valueOf(env)).build());
                    callbackContext.success();
                } catch (Throwable e) {
                    Log.e(LOG_TAG, e.getMessage(), e);
                    callbackContext.error(e.getMessage());
                }
            }
        });
    }

    /**
     * Runs the request off the calling thread. By the time one of the two response callbacks
     * fires, execute has already returned true.
     */
    private void fuelingPoints(final CallbackContext callbackContext, final String userToken,
            final String pvid) {
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Q8dpaySdk
                            .API()
                            .fuelingPoints(
                                    userToken,
                                    pvid,
                                    new Q8dpayResponse<FuelingPointWrapper>() {

                                        // The log gets both the message and the details, but only
                                        // the message is passed on to JavaScript.
                                        @Override
                                        protected void onErrorResponse(Q8dpaySdkError error) {
                                            Log.e(LOG_TAG,String.format("%s - %s",error.getErrorMessage(),error.getErrorDetails()));
                                            callbackContext.error(error.getErrorMessage());
                                        }

                                        @Override
                                        protected void onSuccessResponse(FuelingPointWrapper response) {
                                            // Gson turns the response into JSON text, and
                                            // JSONObject parses it back so Cordova can send it as
                                            // an object. If that text is not a JSON object, for
                                            // example "null" for a null response, the constructor
                                            // throws and the error path runs instead.
                                            try {
                                                callbackContext.success(new JSONObject(gson.toJson(response)));
                                            } catch (Exception e) {
                                                callbackContext.error(e.getMessage());
                                                Log.e(LOG_TAG, String.format("ERROR JSON %s",e.getMessage()),e);
                                            }
                                        }
                                    });
                } catch (Exception e) {
                    Log.e(LOG_TAG, e.getMessage(), e);
                    callbackContext.error(e.getMessage());
                }
            }
        });
    }

    /**
     * The Integer parameters receive the ints read in execute by autoboxing; the pvid parameter
     * receives storeNumber from args[2].
     */
    private void startPayment(final CallbackContext callbackContext,
            final String userToken,
            final String trxId,
            final String pvid,
            final Integer fuelingpointId,
            final String pan,
            final Integer kmAuto) {
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Q8dpaySdk
                            .API()
                            .startPayment(
                                    userToken,
                                    trxId,
                                    pvid,
                                    fuelingpointId,
                                    pan,
                                    kmAuto,
                                    new Q8dpayResponse<PreauthResponseWrapper>() {

                                        @Override
                                        protected void onErrorResponse(Q8dpaySdkError error) {
                                            Log.e(LOG_TAG,String.format("%s - %s",error.getErrorMessage(),error.getErrorDetails()));
                                            callbackContext.error(error.getErrorMessage());
                                        }

                                        @Override
                                        protected void onSuccessResponse(PreauthResponseWrapper response) {
                                            try {
                                                callbackContext.success(new JSONObject(gson.toJson(response)));
                                            } catch (Exception e) {
                                                callbackContext.error(e.getMessage());
                                                Log.e(LOG_TAG, String.format("ERROR JSON %s",e.getMessage()),e);
                                            }
                                        }
                                    });
                } catch (Exception e) {
                    Log.e(LOG_TAG, e.getMessage(), e);
                    callbackContext.error(e.getMessage());
                }
            }
        });
    }

    /**
     * Same off-thread pattern, keyed by user token and transaction id only. The success payload is
     * the SDK's ResponseObject serialized to JSON.
     */
    private void abortPayment(final CallbackContext callbackContext, final String userToken,
            final String trxId) {
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Q8dpaySdk
                            .API()
                            .abortPayment(userToken,
                                    trxId,
                                    new Q8dpayResponse<ResponseObject>() {

                                        @Override
                                        protected void onErrorResponse(Q8dpaySdkError error) {
                                            Log.e(LOG_TAG,String.format("%s - %s",error.getErrorMessage(),error.getErrorDetails()));
                                            callbackContext.error(error.getErrorMessage());
                                        }

                                        @Override
                                        protected void onSuccessResponse(ResponseObject response) {
                                            try {
                                                callbackContext.success(new JSONObject(gson.toJson(response)));
                                            } catch (Exception e) {
                                                callbackContext.error(e.getMessage());
                                                Log.e(LOG_TAG, String.format("ERROR JSON %s",e.getMessage()),e);
                                            }
                                        }
                                    });
                } catch (Exception e) {
                    Log.e(LOG_TAG, e.getMessage(), e);
                    callbackContext.error(e.getMessage());
                }
            }
        });
    }

    /**
     * Yields the same DigitalPaymentWrapper type as lastTransaction, but for the transaction
     * selected by trxId together with pan.
     */
    private void paymentStatus(final CallbackContext callbackContext, final String userToken,
            final String trxId, final String pan) {
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Q8dpaySdk
                            .API()
                            .paymentStatus(
                                    userToken,
                                    trxId,
                                    pan,
                                    new Q8dpayResponse<DigitalPaymentWrapper>() {

                                        @Override
                                        protected void onErrorResponse(Q8dpaySdkError error) {
                                            Log.e(LOG_TAG,String.format("%s - %s",error.getErrorMessage(),error.getErrorDetails()));
                                            callbackContext.error(error.getErrorMessage());
                                        }

                                        @Override
                                        protected void onSuccessResponse(DigitalPaymentWrapper response) {
                                            try {
                                                callbackContext.success(new JSONObject(gson.toJson(response)));
                                            } catch (Exception e) {
                                                callbackContext.error(e.getMessage());
                                                Log.e(LOG_TAG, String.format("ERROR JSON %s",e.getMessage()),e);
                                            }
                                        }
                                    });
                } catch (Exception e) {
                    Log.e(LOG_TAG, e.getMessage(), e);
                    callbackContext.error(e.getMessage());
                }
            }
        });
    }

    /**
     * Looks up by user token and pan, with no transaction id.
     */
    private void lastTransaction(final CallbackContext callbackContext, final String userToken,
            final String pan) {
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Q8dpaySdk
                            .API()
                            .lastTransaction(
                                    userToken,
                                    pan,
                                    new Q8dpayResponse<DigitalPaymentWrapper>() {

                                        @Override
                                        protected void onErrorResponse(Q8dpaySdkError error) {
                                            Log.e(LOG_TAG,String.format("%s - %s",error.getErrorMessage(),error.getErrorDetails()));
                                            callbackContext.error(error.getErrorMessage());
                                        }

                                        @Override
                                        protected void onSuccessResponse(DigitalPaymentWrapper response) {
                                            try {
                                                callbackContext.success(new JSONObject(gson.toJson(response)));
                                            } catch (Exception e) {
                                                callbackContext.error(e.getMessage());
                                                Log.e(LOG_TAG, String.format("ERROR JSON %s",e.getMessage()),e);
                                            }
                                        }
                                    });
                } catch (Exception e) {
                    Log.e(LOG_TAG, e.getMessage(), e);
                    callbackContext.error(e.getMessage());
                }
            }
        });
    }

    /**
     * DigitalPaymentList still goes through new JSONObject, so success requires Gson to serialize
     * it as a JSON object rather than as an array.
     */
    private void transactionsHistory(final CallbackContext callbackContext, final String userToken,
            final String pan) {
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Q8dpaySdk
                            .API()
                            .transactionsHistory(
                                    userToken,
                                    pan,
                                    new Q8dpayResponse<DigitalPaymentList>() {

                                        @Override
                                        protected void onErrorResponse(Q8dpaySdkError error) {
                                            Log.e(LOG_TAG,String.format("%s - %s",error.getErrorMessage(),error.getErrorDetails()));
                                            callbackContext.error(error.getErrorMessage());
                                        }

                                        @Override
                                        protected void onSuccessResponse(DigitalPaymentList response) {
                                            try {
                                                callbackContext.success(new JSONObject(gson.toJson(response)));
                                            } catch (Exception e) {
                                                callbackContext.error(e.getMessage());
                                                Log.e(LOG_TAG, String.format("ERROR JSON %s",e.getMessage()),e);
                                            }
                                        }
                                    });
                } catch (Exception e) {
                    Log.e(LOG_TAG, e.getMessage(), e);
                    callbackContext.error(e.getMessage());
                }
            }
        });
    }

    /**
     * Parameter order is longitude, latitude, radiusKm, matching args 0 to 2, while the SDK call
     * below receives latitude first. All three stay strings and are not parsed here, so a
     * non-numeric value reaches the SDK unchanged.
     */
    private void pvAround(final CallbackContext callbackContext, final String longitude,
            final String latitude,
            final String radiusKm) {
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Q8dpaySdk
                            .API()
                            .pvAround(
                                    latitude,
                                    longitude,
                                    radiusKm,
                                    new Q8dpayResponse<PvAnagraficaList>() {

                                        @Override
                                        protected void onErrorResponse(Q8dpaySdkError error) {
                                            Log.e(LOG_TAG,String.format("%s - %s",error.getErrorMessage(),error.getErrorDetails()));
                                            callbackContext.error(error.getErrorMessage());
                                        }

                                        @Override
                                        protected void onSuccessResponse(PvAnagraficaList response) {
                                            try {
                                                callbackContext.success(new JSONObject(gson.toJson(response)));
                                            } catch (Exception e) {
                                                callbackContext.error(e.getMessage());
                                                Log.e(LOG_TAG, String.format("ERROR JSON %s",e.getMessage()),e);
                                            }
                                        }
                                    });
                } catch (Exception e) {
                    Log.e(LOG_TAG, e.getMessage(), e);
                    callbackContext.error(e.getMessage());
                }
            }
        });
    }

}
