/*
 * Describes one HTTP call for SdkHttpClient: its method code, URL, timeout, default and added
 * headers, optional body and the listener for the reply. The body comes from either form
 * parameters or an object serialized to JSON. When both are set, non-empty parameters win, and
 * getBody and getBodyContentType apply the same order, so body and content type agree. For GET,
 * applyParameters appends parameters to the URL instead, and it must run before execution, when
 * the URL is read.
 */
package it.q8.dpay.sdk.api;

import com.google.gson.Gson;

import it.q8.dpay.sdk.Q8dpaySdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class SdkRequest {

    /**
     * One of the Method codes; any other value makes SdkHttpClient fail with status -1.
     */
    private final int mMethod;

    private Map<String, String> params;
    private String json;
    /**
     * In milliseconds, applied to both the connect timeout and the read timeout.
     */
    private int mTimeout;
    /**
     * Sent first; entries in additionalHeaders with the same name replace these at send time.
     */
    private Map<String, String> headers;
    private Map<String, String> additionalHeaders;
    private ResponseListener mResponseListener;
    private String mUrl;

    private Gson mGson;

    /**
     * 30000 ms, which is 30 seconds.
     */
    private final static int DEFAULT_TIMEOUT = 30000;
    private final static String DEFAULT_PARAMS_ENCODING = "UTF-8";

    /**
     * Supported request methods.
     */
    interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
    }

    /**
     * @param method           the HTTP method to use
     * @param urlPath          URL to fetch the string at
     * @param sdkHttpHeader    source of the default headers
     * @param responseListener receives the response
     */
    SdkRequest(int method, String urlPath, SdkHttpHeader sdkHttpHeader, Q8dpayBaseResponse responseListener) {
        // The default headers are taken once, here, so the language and offset reflect the moment
        // the request is built.
        mMethod = method;
        mUrl = urlPath;
        this.mResponseListener = responseListener;
        mTimeout = DEFAULT_TIMEOUT;
        headers = sdkHttpHeader.getDefaultHeader();
        this.additionalHeaders = new HashMap<>();
        mGson = new Gson();
    }

    int getMethod() {
        return mMethod;
    }

    ResponseListener getResponseListener() {
        return mResponseListener;
    }

    String getUrl() {
        return mUrl;
    }

    Map<String, String> getHeaders() {
        return headers;
    }

    Map<String, String> getAdditionalHeaders() {
        return additionalHeaders;
    }

    /**
     * A repeated name replaces the earlier value, and it also overrides a default header of that
     * name.
     */
    void addHeader(String name, String value) {
        additionalHeaders.put(name, value);
    }

    private Map<String, String> getParams() {
        return params;
    }

    /**
     * An empty map counts as absent, so a JSON body set with setJson is used instead.
     */
    void setParams(Map<String, String> params) {
        this.params = params;
    }

    private String getJson() {
        return json;
    }

    /**
     * Serialized now, so later changes to obj are not sent. Gson turns null into the text null,
     * which would then be sent as the body.
     */
    void setJson(Object obj) {
        json = mGson.toJson(obj);
    }

    String getBodyContentType() {
        Map<String, String> params = getParams();
        String json = getJson();
        // For example, params {a=1} plus setJson(x) gives a form-encoded type, because parameters
        // are checked first.
        if (params != null && params.size() > 0) {
            return getParamBodyContentType();
        }
        if (json != null) {
            return getJsonBodyContentType();
        }

        // With no body, addBodyIfExists writes nothing and sets no content type.
        return null;
    }


    private String getParamBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    private String getJsonBodyContentType() {
        return "application/json; charset=" + getParamsEncoding();
    }

    /**
     * Returns the raw POST body to be sent.
     */
    byte[] getBody() {
        // Called only for PUT and POST.
        Map<String, String> params = getParams();
        String json = getJson();
        if (params != null && params.size() > 0) {
            return encodeParameters(params, getParamsEncoding());
        }
        if (json != null) {
            return encodeBody(json, getParamsEncoding());
        }
        return null;
    }

    /**
     * Converts <code>params</code> into an application/x-www-form-urlencoded
     * encoded string.
     */
    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        // Entries with an empty value are skipped, and each kept pair ends with '&'; for example,
        // {a=1, b=""} gives "a=1&". A null value makes URLEncoder throw. Pair order follows the
        // map's iteration order.
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!"".equalsIgnoreCase(entry.getValue())) {
                    encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                    encodedParams.append('=');
                    encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                    encodedParams.append('&');
                }
            }
            Q8dpaySdk.logI("PARAM BODY: " + encodedParams.toString());

            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    /**
     * The builder only copies the string; the result is its UTF-8 bytes.
     */
    private byte[] encodeBody(String json, String jsonEncoding) {
        StringBuilder encodedBody = new StringBuilder();
        try {
            encodedBody.append(json);
            Q8dpaySdk.logI("PARAM BODY: " + encodedBody.toString());
            return encodedBody.toString().getBytes(jsonEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + jsonEncoding, uee);
        }
    }

    /**
     * Only GET requests are affected; other methods leave the URL as it is and need setParams.
     * Values are encoded and keys are not, so {id="a b"} appends "?id=a+b". Each call appends
     * again, and an empty map changes nothing.
     */
    void applyParameters(Map<String, String> params) {
        if (getMethod() == Method.GET) {
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            for (String key : params.keySet()) {
                if (first) {
                    first = false;
                    builder.append("?");
                } else {
                    builder.append("&");
                }
                try {
                    builder.append(key).append("=").append(URLEncoder.encode(params.get(key), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }

            mUrl = mUrl + builder;
        }
    }

    int getTimeout() {
        return mTimeout;
    }

    /**
     * In milliseconds; HttpURLConnection treats 0 as no limit and rejects negative values.
     */
    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    private String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }
}
