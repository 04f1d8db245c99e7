package it.q8.dpay.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import it.q8.dpay.sdk.Q8dpaySdk;
import it.q8.dpay.sdk.R;
import it.q8.dpay.sdk.api.model.Q8dpaySdkError;
import it.q8.dpay.sdk.api.model.dpay.FuelingPointWrapper;
import it.q8.dpay.sdk.api.model.dpay.PurchaseStatusWrapper;
import it.q8.dpay.sdk.example.CordovaHost;

@RunWith(RobolectricTestRunner.class)
public class Q8dpayAPITest {

    private final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Kept only for its constructor's effects: the backend starts and AsyncTasks are counted,
        // which waitForSdk needs.
        new CordovaHost();
        context = RuntimeEnvironment.getApplication();
        Field singleton = Q8dpaySdk.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Q8dpaySdk.with(context, "CT01", false, new Q8dpayAPI.Builder("java-app", Q8dpayEnvironment.LOCAL).build());
        CordovaHost.waitForSdk();
    }

    /**
     * Both outcomes go to one queue, an error as the string "error <message>", so a failed call
     * shows up in the test's cast or instanceof check instead of as a timeout.
     */
    private <T> Q8dpayResponse<T> answer() {
        return new Q8dpayResponse<T>() {
            @Override
            protected void onSuccessResponse(T response) {
                answers.add(response);
            }

            @Override
            protected void onErrorResponse(Q8dpaySdkError error) {
                answers.add("error " + error.getErrorMessage());
            }
        };
    }

    @Test
    public void deviceRegistersThisDeviceWithTheSdkVersion() throws Exception {
        // Robolectric's secure settings supply the id the SDK sends as udid; the answer is read
        // back as a JSON object of the registered fields.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Q8dpaySdk.API().device("user-1", this.<String>answer());
        JSONObject device = new JSONObject((String) answers.poll(40, TimeUnit.SECONDS));
        assertEquals("device-1", device.getString("udid"));
        assertEquals(context.getString(R.string.q8dpaySdk_version), device.getString("sdk"));
        assertEquals("android", device.getString("platform"));
    }

    @Test
    public void responsesSerializeAndPrint() throws Exception {
        Q8dpaySdk.API().fuelingPoints("user-1", "1001", this.<FuelingPointWrapper>answer());
        Object fuelingPoints = answers.poll(40, TimeUnit.SECONDS);
        assertTrue(String.valueOf(fuelingPoints), fuelingPoints instanceof FuelingPointWrapper);
        // Throws NotSerializableException if any object reachable from the wrapper is not
        // Serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(fuelingPoints);
        // A wrapper without a value still prints.
        assertTrue(new PurchaseStatusWrapper().toString().endsWith("\n\rnull"));
    }
}
