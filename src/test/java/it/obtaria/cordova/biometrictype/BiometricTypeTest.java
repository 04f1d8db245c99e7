package it.obtaria.cordova.biometrictype;

import static org.junit.Assert.assertEquals;

import android.hardware.fingerprint.FingerprintManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import it.q8.dpay.sdk.example.CordovaHost;

@RunWith(RobolectricTestRunner.class)
public class BiometricTypeTest {

    @Test
    public void biometricTypeIsNoneWithoutAnEnrolledFinger() throws Exception {
        assertEquals("OK \"NONE\"", CordovaHost.describe(new CordovaHost().call("BiometricType", "biometricType", "[]")));
    }

    @Test
    public void biometricTypeIsTouchWithAnEnrolledFinger() throws Exception {
        ShadowFingerprintManager fingerprints = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);

        assertEquals("OK \"TOUCH\"", CordovaHost.describe(new CordovaHost().call("BiometricType", "biometricType", "[]")));
    }
}
