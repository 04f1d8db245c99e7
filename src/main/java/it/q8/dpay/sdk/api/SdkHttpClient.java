/*
 * Runs an SdkRequest on AsyncTask's thread pool and hands the outcome to the request's
 * ResponseListener. execute merges the headers, opens the connection with the request's timeout,
 * sets the HTTP method and writes any body. It then reads the status and the whole body as one
 * string. The listener receives the real status and body, or -1 with a serialized generic-error
 * when any step throws. Nothing returns to the caller; every result arrives on the background
 * thread.
 */
package it.q8.dpay.sdk.api;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import it.q8.dpay.sdk.Q8dpaySdk;
import it.q8.dpay.sdk.api.model.Q8dpaySdkError;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Incapsula la logica per eseguire la connessione.
 */
class SdkHttpClient {

    /**
     * Declared on GET and DELETE, which send no body; PUT and POST take their content type from
     * the request.
     */
    private static final String BASE_CONTENT_TYPE = "application/json; charset=UTF-8";
    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private final SSLSocketFactory mSslSocketFactory;
    /**
     * execute overwrites this and the background task reads it when it finishes, so the listener
     * used is the one from the latest execute call on this client.
     */
    private ResponseListener mResponseListener;

    /**
     * With a null factory, openConnection never sets a socket factory of its own.
     */
    SdkHttpClient() {
        this(null);
    }

    private SdkHttpClient(SSLSocketFactory sslSocketFactory) {
        this.mSslSocketFactory = sslSocketFactory;
    }

    private void trustEveryone(HttpsURLConnection connection) {
        try {
            connection.setHostnameVerifier(new HostnameVerifier() {
                        public boolean verify(String hostname, SSLSession session) {
                            return true;
                        }
                    }
            );
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new X509TrustManager[]{new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain,
                                               String authType) throws CertificateException {
                }

                public void checkServerTrusted(X509Certificate[] chain,
                                               String authType) throws CertificateException {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, new SecureRandom());
            connection.setSSLSocketFactory(
                    context.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This returns at once. onResponse runs on a pool thread, not the main thread, so listeners
     * must switch threads before touching views.
     */
    void execute(final SdkRequest request) {
        final long start = System.currentTimeMillis();
        mResponseListener = request.getResponseListener();
        new ProgressTask() {
            @Override
            protected Void doInBackground(Void... params) {

                HttpURLConnection connection = null;
                try {
                    Map<String, String> httpHeaders = new HashMap<>();
                    // Additional headers are added second, so they replace a default of the same
                    // name; for example, addHeader("Accept-language", "it") overrides the device
                    // language.
                    httpHeaders.putAll(request.getHeaders());
                    httpHeaders.putAll(request.getAdditionalHeaders());
                    URL url = new URL(request.getUrl());
                    Q8dpaySdk.logI(String.format("HTTP: >> [%s] ", url));
                    connection = openConnection(url, request);
                    // Headers must be set before setConnectionParametersForRequest, because
                    // writing a body opens the connection, and request properties can't be changed
                    // after that.
                    for (String headerName : httpHeaders.keySet()) {
                        String headerValue = httpHeaders.get(headerName);
                        connection.addRequestProperty(headerName, headerValue);
                    }
                    setConnectionParametersForRequest(connection, request);
                    // This sends the request and blocks until the status line arrives or the read
                    // timeout expires.
                    int statusCode = connection.getResponseCode();
                    Q8dpaySdk.logI(String.format("HTTP: response code %s time elapsed: %s", statusCode, System.currentTimeMillis() - start));
                    // A -1 means the reply was not valid HTTP. Throwing routes it through the
                    // catch, so the listener still gets a result.
                    if (statusCode == -1) {
                        throw new IOException("Could not retrieve response code from HttpUrlConnection.");
                    }
                    // For error statuses getInputStream throws, so the error stream is read
                    // whenever it exists, and 4xx and 5xx bodies reach the listener.
                    BufferedInputStream buf = new BufferedInputStream(
                            connection.getErrorStream() == null ? connection.getInputStream()
                                    : connection.getErrorStream());
                    // The delimiter \A matches only the start of input, so next() returns the
                    // whole stream as one token; an empty stream gives "".
                    Scanner scanner = new Scanner(buf).useDelimiter("\\A");
                    String responseString = scanner.hasNext() ? scanner.next() : "";

                    Q8dpaySdk.logI(String.format("HTTP: << %s", responseString));
                    if (mResponseListener != null) {
                        mResponseListener.onResponse(Q8dpaySdk.getContext(), statusCode, new BufferedReader(new StringReader(responseString)));
                    }
                } catch (Throwable th) {
                    Log.e("Q8DpaySdk", th.getMessage(), th);
                    Q8dpaySdkError error = new Q8dpaySdkError(-1, "generic-error", th.getMessage());
                    Q8dpaySdk.logE("RESPONSE: " + new Gson().toJson(error));
                    if (mResponseListener != null) {
                        // Q8dpayBaseResponse handles -1 in its general branch: it parses this JSON
                        // back into a Q8dpaySdkError with status -1.
                        mResponseListener.onResponse(Q8dpaySdk.getContext(), -1,
                                new BufferedReader(new InputStreamReader(new ByteArrayInputStream(new Gson().toJson(error).getBytes()))));
                    }
                } finally {
                    // Runs on both paths. Disconnecting is possible here because the body has
                    // already been copied into a string.
                    Q8dpaySdk.logI(String.format("HTTP: execute completed in %s ms", System.currentTimeMillis() - start));
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Follows redirects according to the global HttpURLConnection default.
     */
    private HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        return connection;
    }

    private HttpURLConnection openConnection(URL url, SdkRequest request)
            throws IOException {

        HttpURLConnection connection = createConnection(url);
        if ("https".equals(url.getProtocol()) && Q8dpayEnvironment.PROD != Q8dpaySdk.API().getEnvironment()) {
            trustEveryone((HttpsURLConnection) connection);
        }
        // The same value, 30000 ms unless changed, limits connecting and, separately, each read.
        int timeoutMs = request.getTimeout();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        // Prevents replies from being served out of an HTTP cache.
        connection.setUseCaches(false);

        if ("https".equals(url.getProtocol()) && mSslSocketFactory != null) {
            ((HttpsURLConnection) connection)
                    .setSSLSocketFactory(mSslSocketFactory);
        }
        return connection;
    }

    /**
     * Maps the method code to an HTTP verb. An unknown code throws IllegalStateException, which
     * execute's catch turns into status -1.
     */
    private static void setConnectionParametersForRequest(HttpURLConnection connection,
                                                          SdkRequest request) throws IOException {
        switch (request.getMethod()) {
            case SdkRequest.Method.GET:
                connection.setRequestMethod("GET");
                connection.addRequestProperty(HEADER_CONTENT_TYPE, BASE_CONTENT_TYPE);
                break;
            case SdkRequest.Method.PUT:
                connection.setRequestMethod("PUT");
                addBodyIfExists(connection, request);
                break;
            case SdkRequest.Method.DELETE:
                connection.setRequestMethod("DELETE");
                connection.addRequestProperty(HEADER_CONTENT_TYPE, BASE_CONTENT_TYPE);
                break;
            case SdkRequest.Method.POST:
                connection.setRequestMethod("POST");
                addBodyIfExists(connection, request);
                break;

            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }


    private static void addBodyIfExists(HttpURLConnection connection, SdkRequest request)
            throws IOException {
        byte[] body = request.getBody();
        if (body != null) {
            // Output mode and chunked streaming must both be set before getOutputStream. With
            // chunks of 1024 bytes, a 2500-byte body goes out as 1024, 1024 and 452 bytes, with no
            // Content-Length header.
            connection.setDoOutput(true);
            // Only a request with a body streams: a GET in streaming mode fails on the JVM.
            connection.setChunkedStreamingMode(1024);
            // Form-encoded when parameters are set, otherwise JSON, matching the bytes from
            // getBody.
            connection.addRequestProperty(HEADER_CONTENT_TYPE, request.getBodyContentType());
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.write(body);
            // Closing ends the chunked body; the response code is read only after this.
            out.close();
        }
    }

    /**
     * Fixes AsyncTask's type arguments; nothing here publishes progress.
     */
    private abstract class ProgressTask extends AsyncTask<Void, Object, Void> {

    }

}
