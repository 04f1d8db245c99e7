package it.q8.dpay.sdk.example;

import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import backend.PaymentBackend;

/**
 * The Cordova Android host's part, under Robolectric: an activity, the real CordovaInterfaceImpl,
 * ConfigXmlParser over res/xml/config.xml and PluginManager. A WebView without an engine stands in
 * for the JavaScript side and hands each plugin result to the call that waits for it. The payment
 * backend stand-in is started with the first host.
 */
public class CordovaHost {

    /**
     * Longer than the SDK's own 30 second HTTP timeout.
     */
    private static final long TIMEOUT_MS = 40000;

    private static final AtomicInteger sdkRequests = new AtomicInteger();

    private final BlockingQueue<PluginResult> results = new LinkedBlockingQueue<>();
    private final PluginManager pluginManager;
    private int callbackId;

    public CordovaHost() throws Exception {
        PaymentBackend.start();
        // AsyncTask's own pool counts a task only once a thread has taken it: count them here.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(final Runnable task) {
                sdkRequests.incrementAndGet();
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            task.run();
                        } finally {
                            sdkRequests.decrementAndGet();
                        }
                    }
                });
            }
        });
        final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        final ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(activity);
        CordovaWebViewImpl webView = new CordovaWebViewImpl(null) {
            @Override
            public void sendPluginResult(PluginResult result, String callbackId) {
                results.add(result);
            }

            @Override
            public CordovaPreferences getPreferences() {
                return parser.getPreferences();
            }

            @Override
            public Context getContext() {
                return activity;
            }
        };
        pluginManager = new PluginManager(webView, new CordovaInterfaceImpl(activity), parser.getPluginEntries());
        pluginManager.init();
    }

    /**
     * Calls a plugin as Cordova's JavaScript bridge does, and waits for its result and then for the
     * SDK's HTTP work: initializeSdk answers before its authorize request ends.
     */
    public PluginResult call(String service, String action, String jsonArgs) throws InterruptedException {
        pluginManager.exec(service, action, service + (++callbackId), jsonArgs);
        PluginResult result = results.poll(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        waitForSdk();
        return result;
    }

    /**
     * Waits until the SDK's HTTP requests, which it runs as AsyncTasks, have all ended.
     */
    public static void waitForSdk() throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (sdkRequests.get() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    /**
     * OK or ERROR, then the message as JavaScript receives it.
     */
    public static String describe(PluginResult result) {
        if (result == null) {
            return "ERROR no result";
        }
        return (result.getStatus() == PluginResult.Status.OK.ordinal() ? "OK " : "ERROR ") + result.getMessage();
    }
}
