/*
 * Drives the BiometricType plugin through CordovaHost: with no enrolled fingerprint the action
 * answers "NONE", and once the shadowed FingerprintManager reports hardware and one fingerprint it
 * answers "TOUCH", both at the run's own SDK level and with SDK_INT forced to 23.
 */
package it.obtaria.cordova.biometrictype;

import static org.junit.Assert.assertEquals;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.util.ReflectionHelpers;

import it.q8.dpay.sdk.example.CordovaHost;

@RunWith(RobolectricTestRunner.class)
public class BiometricTypeTest {

    @Test
    public void biometricTypeIsNoneWithoutAnEnrolledFinger() throws Exception {
        assertEquals("OK \"NONE\"", CordovaHost.describe(new CordovaHost().call("BiometricType", "biometricType", "[]")));
    }

    @Test
    public void biometricTypeIsTouchWithAnEnrolledFinger() throws Exception {
        // Robolectric's shadow of the application's fingerprint service; the two setters make it
        // report present hardware and one enrolled finger before the host is built.
        ShadowFingerprintManager fingerprints = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);

        CordovaHost host = new CordovaHost();
        assertEquals("OK \"TOUCH\"", CordovaHost.describe(host.call("BiometricType", "biometricType", "[]")));
        // The fingerprint service is there from API 23 on.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            assertEquals("OK \"TOUCH\"", CordovaHost.describe(host.call("BiometricType", "biometricType", "[]")));
        } finally {
            // Put back even when the assertion fails, so the forced 23 does not outlast this test.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
