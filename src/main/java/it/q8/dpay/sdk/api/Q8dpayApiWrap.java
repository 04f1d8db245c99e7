/*
 * Keeps the auth key, environment and header object in static fields, so every API instance shares
 * the values set by the most recent initLib call; getUrl() needs initLib to have run, since it
 * dereferences the environment.
 */
package it.q8.dpay.sdk.api;

import it.q8.dpay.sdk.Q8dpaySdkService;

abstract class Q8dpayApiWrap extends Q8dpaySdkService {

    private static String authKey;
    private static Q8dpayEnvironment mEnvironment;
    private static SdkHttpHeader mSdkHttpHeader;

    protected void initLib(String authKey, Q8dpayEnvironment mEnvironment) {
        Q8dpayApiWrap.authKey = authKey;
        Q8dpayApiWrap.mEnvironment = mEnvironment;
        Q8dpayApiWrap.mSdkHttpHeader = new SdkHttpHeader();
    }

    protected String getAuthKey() {
        return authKey;
    }

    protected String getUrl() {
        return mEnvironment.getUrl();
    }

    protected Q8dpayEnvironment getEnvironment() {
        return mEnvironment;
    }

    protected SdkHttpHeader getBaseHeaders() {
        return mSdkHttpHeader;
    }

}
