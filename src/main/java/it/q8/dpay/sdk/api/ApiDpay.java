/*
 * Declares the digital payment calls and the constants they share. Each path template has one %s,
 * filled with a point-of-sale code, transaction id or account id and appended to the environment
 * URL, and the KEY_ names are request parameter names. For example, FUELING_POINTS with pvCode
 * "123" becomes "/digitalpayment/fuelingPoints/123". Results and failures arrive only through the
 * Q8dpayResponse callback, never as return values.
 */
package it.q8.dpay.sdk.api;

import androidx.annotation.NonNull;

import it.q8.dpay.sdk.api.model.dpay.DigitalPaymentList;
import it.q8.dpay.sdk.api.model.dpay.DigitalPaymentWrapper;
import it.q8.dpay.sdk.api.model.dpay.FuelingPointWrapper;
import it.q8.dpay.sdk.api.model.dpay.PreauthResponseWrapper;

interface ApiDpay {


    String FUELING_POINTS = "/digitalpayment/fuelingPoints/%s";
    String START_PAYMENT = "/digitalpayment/start/%s";
    String ABORT_PAYMENT = "/digitalpayment/abort/%s";
    String PAYMENT_STATUS = "/digitalpayment/status/%s";
    String LAST_TRANSACTION = "/digitalpayment/lastTx/%s";
    String TRANSACTIONS_HISTORY = "/digitalpayment/history/%s";

    String KEY_AUTH = "appId";
    String KEY_USER_TOKEN = "token";
    String KEY_CARD_TYPE = "ct";
    String KEY_PV_CODE = "pv";
    String KEY_FUELING_POINT = "fp";
    String KEY_PAN = "pan";
    String KEY_KILOMETERS = "km";

    void fuelingPoints(@NonNull String userToken, @NonNull String pvCode, @NonNull Q8dpayResponse<FuelingPointWrapper> callback);

    void startPayment(@NonNull String userToken, @NonNull String pvCode, @NonNull String pv, @NonNull Integer fuelingPoint,
                      @NonNull String pan, Integer kilometers, @NonNull Q8dpayResponse<PreauthResponseWrapper> callback);

    void abortPayment(@NonNull String userToken, @NonNull String transactionId, @NonNull Q8dpayResponse<ResponseObject> callback);

    void paymentStatus(@NonNull String userToken, @NonNull String transactionId,
                       @NonNull String cardType, @NonNull Q8dpayResponse<DigitalPaymentWrapper> callback);

    void lastTransaction(@NonNull String userToken, @NonNull String accountId, @NonNull Q8dpayResponse<DigitalPaymentWrapper> callback);

    void transactionsHistory(@NonNull String userToken, @NonNull String accountId, @NonNull Q8dpayResponse<DigitalPaymentList> callback);

}
