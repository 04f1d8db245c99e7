/*
 * Builds the default headers each SdkRequest starts with: the default locale's language code and
 * the device's current UTC offset in seconds. Each call returns a new map, so requests never share
 * one.
 */
package it.q8.dpay.sdk.api;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

class SdkHttpHeader {

    private static final String HEADER_KEY_LANGUAGE = "Accept-language";
    private static final String HEADER_KEY_TIME_ZONE = "Device-TimeZone";

    Map<String, String> getDefaultHeader() {
        Map<String, String> headers = new HashMap<>();
        // Accept-language
        headers.put(HEADER_KEY_LANGUAGE, Locale.getDefault().getLanguage());
        // Device-Timezone
        headers.put(HEADER_KEY_TIME_ZONE, getHeaderTimeZone());
        return headers;
    }

    @NonNull
    private String getHeaderTimeZone() {
        // The offset includes daylight saving at the current instant; for example, UTC+2 gives
        // 7200 and UTC-5 gives -18000.
        int offsetSeconds = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
        return String.valueOf(offsetSeconds);
    }

}
