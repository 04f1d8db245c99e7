/*
 * Stores SDK values in the private SharedPreferences file AUTH_PREF and holds key names for the
 * package's requests. Saves use apply, which updates the in-memory values at once and writes to
 * disk in the background. Reads return an empty string for a value never stored, or after
 * resetSharedPreference has cleared the file.
 */
package it.q8.dpay.sdk.api;

import android.content.Context;
import android.content.SharedPreferences;

import it.q8.dpay.sdk.Q8dpaySdk;

public class Utils {
    private static final String AUTH_PREF = "AUTH_PREF";
    private static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    private static final String APP_TOKEN = "APP_TOKEN";
    private static final String DUE_TOKEN = "DUE_TOKEN";
    private static final String CARD_TYPE = "CARD_TYPE";

    /**
     * Removes every key in the file, including the app token and the card type.
     */
    public static void resetSharedPreference(Context context) {
        SharedPreferences.Editor editPrefEditor = getSharedPreferences(context).edit();

        editPrefEditor.clear();
        editPrefEditor.apply();
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(AUTH_PREF, Context.MODE_PRIVATE);
    }
    static final String PLATFORM_VALUE = "android";
    static final String KEY_AUTH = "appId";
    static final String KEY_TOKEN = "token";

    static final String KEY_APP_TOKEN = "appToken";
    static final String PLATFORM = "platform";

    static final String VERSION = "version";
    static final String MODEL = "model";
    static final String MANUFACTURER = "manufacturer";
    static final String SDK = "sdk";
    static final String UDID = "udid";

    /**
     * getAppToken sees the new value as soon as this returns, even before the disk write finishes.
     */
    static void saveAppToken(Context context, String appToken) {
        Q8dpaySdk.logI("APP TOKEN saved");
        SharedPreferences.Editor editPrefEditor = getSharedPreferences(context).edit();
        editPrefEditor.putString(APP_TOKEN, appToken);
        editPrefEditor.apply();
    }

    public static void saveCardType(Context context, String cardType) {
        SharedPreferences.Editor editPrefEditor = getSharedPreferences(context).edit();
        editPrefEditor.putString(CARD_TYPE, cardType);
        editPrefEditor.apply();
        Q8dpaySdk.logI("save CardType "+cardType);

    }


    static String getAppToken(Context context) {
        return getSharedPreferences(context).getString(APP_TOKEN, "");
    }
    static String getCardType(Context context) {
        // The fallback text appears only in the log; the method itself returns an empty string
        // when no card type is stored.
        Q8dpaySdk.logI("CardType "+getSharedPreferences(context).getString(CARD_TYPE, "non impostata"));
        return getSharedPreferences(context).getString(CARD_TYPE, "");
    }
}
