/*
 * Each test clears the SDK's singleton and builds a fresh CordovaHost, then sends DPaySDK actions
 * with their arguments packed as a JSON array. Results are checked in two ways: call compares the
 * "OK ..." or "ERROR ..." text from CordovaHost.describe, while value first asserts an OK status
 * and then parses the message as a JSON object. Most tests call initializeSdk first, since the
 * backend actions fail without it, and the last test swaps the default uncaught-exception handler,
 * which @After puts back.
 */
package it.pelvalix.cartissima.sdk.dpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import it.q8.dpay.sdk.Q8dpaySdk;
import it.q8.dpay.sdk.api.Utils;
import it.q8.dpay.sdk.example.CordovaHost;

/**
 * Each action through PluginManager.exec, as Cordova calls it from JavaScript, against the payment
 * backend stand-in. Its state lasts for the JVM, so each test uses its own transactions and pumps.
 */
@RunWith(RobolectricTestRunner.class)
public class DPaySDKTest {

    /**
     * Read once per test instance, which JUnit creates for each test, so it holds whatever handler
     * was in place before the test began.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    private CordovaHost host;

    @Before
    public void setUp() throws Exception {
        // The SDK keeps the first with() for the process; each test starts with its own.
        Field singleton = Q8dpaySdk.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // A null target is how Field.set writes a static field; with the singleton gone, the next
        // initializeSdk builds a new SDK rather than keeping an earlier test's.
        singleton.set(null, null);
        host = new CordovaHost();
    }

    @After
    public void restoreDefaultHandler() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    /**
     * Returns the described result, for example call("version") gives OK "1.0.0": the message is
     * JSON text, so a string arrives in quotes.
     */
    private String call(String action, Object... args) throws Exception {
        return CordovaHost.describe(host.call("DPaySDK", action, new JSONArray(args).toString()));
    }

    /**
     * The describe text is the failure message, so a rejected call shows its error; a message that
     * is not a JSON object makes the parse throw.
     */
    private JSONObject value(String action, Object... args) throws Exception {
        PluginResult result = host.call("DPaySDK", action, new JSONArray(args).toString());
        assertEquals(CordovaHost.describe(result), PluginResult.Status.OK.ordinal(), result.getStatus());
        return new JSONObject(result.getMessage());
    }

    private void initializeSdk() throws Exception {
        assertEquals("OK \"OK\"", call("initializeSdk", "test-app", "LOCAL", "CT01"));
    }

    private void start(String trxId, String pv, int fuelingPoint, String pan) throws Exception {
        // The preauthorization itself is not inspected; the call only has to succeed, after which
        // the pump counts as held.
        value("startPayment", "user-1", trxId, pv, fuelingPoint, pan, 1000);
    }

    @Test
    public void versionIsThePluginVersion() throws Exception {
        assertEquals("OK \"1.0.0\"", call("version"));
    }

    @Test
    public void unknownActionsAreInvalidInBothPlugins() throws Exception {
        assertEquals("ERROR \"Invalid action\"", call("refund"));
        assertEquals("ERROR \"Invalid action\"", CordovaHost.describe(host.call("BiometricType", "refund", "[]")));
    }

    @Test
    public void initializeSdkAuthorizesTheCallsAfterIt() throws Exception {
        // Before initializeSdk the cleared singleton makes the plugin answer with the SDK's own
        // error text.
        assertEquals("ERROR \"Must Initialize Q8dpaySdk before using singleton()\"", call("fuelingPoints", "user-1", "1001"));
        initializeSdk();
        assertEquals(4, value("fuelingPoints", "user-1", "1001").getJSONObject("value").getJSONArray("fuelingPoints").length());
    }

    @Test
    public void initializeSdkRejectsAnUnknownEnvironment() throws Exception {
        // Environment names must match the enum constant exactly: lower-case local fails in
        // Enum.valueOf, and that exception's message reaches JavaScript.
        assertEquals("ERROR \"No enum constant it.q8.dpay.sdk.api.Q8dpayEnvironment.local\"",
                call("initializeSdk", "test-app", "local", "CT01"));
    }

    @Test
    public void appTokenNotIssuedByTheBackendIsUnauthorized() throws Exception {
        initializeSdk();
        // With the stored preferences cleared, the token sent is not one the backend issued, so
        // its 401 comes back as the SDK's UnAuthorized! message.
        Utils.resetSharedPreference(Q8dpaySdk.getContext());
        assertEquals("ERROR \"UnAuthorized!\"", call("fuelingPoints", "user-1", "1001"));
    }

    @Test
    public void fuelingPointsShowsWhichPumpsAreBusy() throws Exception {
        initializeSdk();
        start("101", "2001", 3, "7000000000000101");
        JSONArray pumps = value("fuelingPoints", "user-1", "2001").getJSONObject("value").getJSONArray("fuelingPoints");
        assertEquals(8, pumps.length());
        // Index 1 is pump 2 and index 2 is pump 3, since ids start at 1; only pump 3, held by
        // transaction 101, is BUSY.
        assertEquals("FREE", pumps.getJSONObject(1).getString("status"));
        assertEquals(3, pumps.getJSONObject(2).getInt("id"));
        assertEquals("BUSY", pumps.getJSONObject(2).getString("status"));
    }

    @Test
    public void startPaymentPreauthorizesAFreePumpOnly() throws Exception {
        initializeSdk();
        JSONObject preauth = value("startPayment", "user-1", "201", "1002", 1, "7000000000000201", 1000)
                .getJSONObject("value");
        assertEquals(1, preauth.getInt("fuelingPoint_id"));
        assertEquals("7000000000000201", preauth.getString("panCard"));
        // Code "0" marks success; the next call reuses pump 1 of 1002 with a new transaction id,
        // so only the busy pump can make it fail.
        assertEquals("0", preauth.getJSONObject("result").getString("code"));
        // An errorMessage in a 200 body is the SDK's 500 error.
        assertEquals("ERROR \"Fueling point 1 is busy\"", call("startPayment", "user-1", "202", "1002", 1, "7000000000000202", 1000));
    }

    @Test
    public void abortPaymentAbortsAStartedTransaction() throws Exception {
        initializeSdk();
        start("301", "1002", 2, "7000000000000301");
        // Abort answers with successMessage at the top level rather than under value.
        assertEquals("Transaction 301 aborted", value("abortPayment", "user-1", "301").getString("successMessage"));
        assertEquals("ABORTED", value("paymentStatus", "user-1", "301", "7000000000000301").getJSONObject("value").getString("status"));
    }

    @Test
    public void paymentStatusGivesTheTransactionOrTheNotFoundError() throws Exception {
        initializeSdk();
        start("401", "1002", 3, "7000000000000401");
        JSONObject payment = value("paymentStatus", "user-1", "401", "7000000000000401").getJSONObject("value");
        // txId is the trxId string sent to startPayment, read back as a number.
        assertEquals(401, payment.getLong("txId"));
        assertEquals("STARTED", payment.getString("status"));
        assertEquals("1002", payment.getJSONObject("puntoVendita").getString("codice"));
        // The SDK answers a 404 with an empty message.
        assertEquals("ERROR \"\"", call("paymentStatus", "user-1", "499", "7000000000000401"));
    }

    @Test
    public void lastTransactionIsTheCardsNewest() throws Exception {
        initializeSdk();
        start("501", "1002", 4, "7000000000000501");
        // Same card on two pumps of one station; the one started later is the newest.
        start("502", "1002", 5, "7000000000000501");
        assertEquals(502, value("lastTransaction", "user-1", "7000000000000501").getJSONObject("value").getLong("txId"));
    }

    @Test
    public void transactionsHistoryListsTheCardsTransactionsNewestFirst() throws Exception {
        initializeSdk();
        start("601", "1001", 1, "7000000000000601");
        start("602", "1001", 2, "7000000000000601");
        JSONArray history = value("transactionsHistory", "user-1", "7000000000000601").getJSONArray("value");
        assertEquals(2, history.length());
        // Newest first: 602 before 601, and each entry carries its station as fuelingpoint.
        assertEquals(602, history.getJSONObject(0).getLong("id"));
        assertEquals("1001", history.getJSONObject(1).getJSONObject("fuelingpoint").getString("codice"));
    }

    @Test
    public void pvAroundFindsTheNearestDigitalPaymentStationsFirst() throws Exception {
        initializeSdk();
        // Saved before the call so the asserts below can show that pvAround leaves the
        // process-wide HTTPS defaults as they were.
        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        SSLSocketFactory sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        // Longitude first; the station of 1003 lies within the radius but takes no DPAY.
        JSONArray stations = value("pvAround", "12.4922", "41.8902", "30").getJSONArray("values");
        // From 41.8902, 12.4922 the haversine distance is about 5.3 km to 1002 and 6.6 km to 1001,
        // so 1002 comes first; 1003, about 25 km away, is left out by its payment methods and 2001
        // by distance.
        assertEquals(2, stations.length());
        assertEquals("1002", stations.getJSONObject(0).getString("codPv"));
        assertEquals("1001", stations.getJSONObject(1).getString("codPv"));
        // Trusting the test environment's server is kept to the SDK's own connection.
        assertSame(hostnameVerifier, HttpsURLConnection.getDefaultHostnameVerifier());
        assertSame(sslSocketFactory, HttpsURLConnection.getDefaultSSLSocketFactory());
    }

    @Test
    public void pvAroundReportsAnErrorThatIsNotJson() throws Exception {
        initializeSdk();
        // The store locator answers a radius that is not a number in plain text.
        assertEquals("ERROR \"generic-error\"", call("pvAround", "12.4922", "41.8902", "30km"));
    }

    @Test
    public void uncaughtExceptionsStillReachThePreviousHandler() throws Exception {
        final List<Throwable> handled = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handled.add(e);
            }
        });
        // Called after the recording handler is installed, so any handler set while the plugin
        // runs must pass exceptions on to it for exactly one to be recorded.
        call("version");
        RuntimeException crash = new RuntimeException("crash");
        // The test passes only if this same crash object reaches the list exactly once.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(1, handled.size());
        assertSame(crash, handled.get(0));
    }
}
