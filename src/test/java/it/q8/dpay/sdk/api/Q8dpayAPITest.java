package it.q8.dpay.sdk.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import it.q8.dpay.sdk.Q8dpaySdk;
import it.q8.dpay.sdk.R;
import it.q8.dpay.sdk.api.model.Q8dpaySdkError;
import it.q8.dpay.sdk.example.CordovaHost;

@RunWith(RobolectricTestRunner.class)
public class Q8dpayAPITest {

    @Test
    public void deviceRegistersThisDeviceWithTheSdkVersion() throws Exception {
        new CordovaHost();
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Field singleton = Q8dpaySdk.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Q8dpaySdk.with(context, "CT01", false, new Q8dpayAPI.Builder("java-app", Q8dpayEnvironment.LOCAL).build());
        CordovaHost.waitForSdk();

        final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        Q8dpaySdk.API().device("user-1", new Q8dpayResponse<String>() {
            @Override
            protected void onSuccessResponse(String response) {
                bodies.add(response);
            }

            @Override
            protected void onErrorResponse(Q8dpaySdkError error) {
                bodies.add("error " + error.getErrorMessage());
            }
        });
        JSONObject device = new JSONObject(bodies.poll(40, TimeUnit.SECONDS));
        assertEquals("device-1", device.getString("udid"));
        assertEquals(context.getString(R.string.q8dpaySdk_version), device.getString("sdk"));
        assertEquals("android", device.getString("platform"));
    }
}
