/*
 * Cordova plugin that answers one JavaScript action, "biometricType", with "TOUCH" when
 * fingerprint hardware is present and at least one fingerprint is enrolled, and "NONE" otherwise.
 * initialize caches the package name and looks up the system services once. execute then reads
 * them on each call and reports through the CallbackContext it receives.
 */
package it.obtaria.cordova.biometrictype;

import android.app.KeyguardManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class BiometricType extends CordovaPlugin {
    private final static String mClientId = "CordovaTouchPlugin";
    /**
     * Static, so every plugin instance shares it; each execute call overwrites it with the context
     * of the latest request.
     */
    public static CallbackContext mCallbackContext;
    public static String packageName;
    public static PluginResult mPluginResult;
    public final static String TAG = "BiometricType";

    private String mLangCode = "en_US";
    private FingerprintManager mFingerPrintManager;
    KeyguardManager mKeyguardManager;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        Log.v(TAG, "Init BiometricType");
        packageName = cordova.getActivity().getApplicationContext().getPackageName();
        mPluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
        mKeyguardManager = cordova.getActivity().getSystemService(KeyguardManager.class);
        // Context.getSystemService can return null where the service is absent, which is why
        // isFingerprintAuthAvailable tests for null first.
        mFingerPrintManager = cordova.getActivity().getApplicationContext()
                .getSystemService(FingerprintManager.class);
    }

    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {
        mCallbackContext = callbackContext;
        Log.v(TAG, "FingerprintAuth action: " + action);

        if (action.equals("biometricType")) {
            mPluginResult = new PluginResult(PluginResult.Status.OK);
            // Below API 23 the answer is always "NONE" and the fingerprint manager looked up in
            // initialize is never asked.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mCallbackContext.success("NONE");
            } else {
                mCallbackContext.success(isFingerprintAuthAvailable() ? "TOUCH" : "NONE");
            }
            mCallbackContext.sendPluginResult(mPluginResult);
            return true;
        }

        // Any action other than "biometricType" returns false so Cordova treats it as not handled
        // by this plugin.
        return false;
    }

    /**
     * The && chain short-circuits, so hardware and enrollment are never queried on a null manager;
     * both must hold to return true.
     */
    private boolean isFingerprintAuthAvailable() {
        return mFingerPrintManager != null
                && mFingerPrintManager.isHardwareDetected() && mFingerPrintManager.hasEnrolledFingerprints();
    }
}
