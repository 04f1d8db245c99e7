/*
 * Holds one process-wide SDK instance that the host app creates through with(), passing a card
 * type, a debug flag and the services to run. Creation goes through the private Builder and keeps
 * the application context. init() then resets shared preferences, stores the card type and calls
 * execute() on each service in the order given. Static helpers read the instance afterwards:
 * getContext() for requests, log methods gated on the debug flag, and API() for the registered
 * Q8dpayAPI.
 */
package it.q8.dpay.sdk;

import android.content.Context;
import android.util.Log;

import it.q8.dpay.sdk.api.Q8dpayAPI;
import it.q8.dpay.sdk.api.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Q8dpaySdk {

    private static final String TAG = "DPaySDK";
    /**
     * Volatile so the unlocked null check in with() sees an instance published by another thread.
     */
    private static volatile Q8dpaySdk singleton = null;

    private final Context context;
    private final List<Q8dpaySdkService> services;
    private final boolean debuggable;
    private final String cardType;
    private Q8dpayAPI q8dpayAPI;

    private Q8dpaySdk(Context context, List<Q8dpaySdkService> services, String cardType, boolean debuggable) {
        this.context = context.getApplicationContext();
        this.services = services;
        this.debuggable = debuggable;
        this.cardType = cardType;
    }

    /**
     * Only the first call builds anything; later calls return the existing instance and ignore all
     * their arguments, including a different card type or service list.
     */
    public static Q8dpaySdk with(Context context, String cardType, boolean debuggable, Q8dpaySdkService... services) {
        if (singleton == null) {
            synchronized (Q8dpaySdk.class) {
                if (singleton == null) {
                    // Creation and init() both run while the class lock is held, so concurrent
                    // first calls build just one instance.
                    setDpaySDK(new Q8dpaySdk.Builder(context)
                            .config(services)
                            .debuggable(debuggable)
                            .cardType(cardType).build());
                }
            }
        }
        return singleton;
    }

    /**
     * The field is assigned before init() runs because services call Q8dpaySdk.getContext() from
     * execute(), and that method reads this field.
     */
    private static void setDpaySDK(Q8dpaySdk sdk) {
        Q8dpaySdk.singleton = sdk;
        singleton.init();
    }

    private static Q8dpaySdk singleton() {
        if (Q8dpaySdk.singleton == null) {
            throw new IllegalStateException("Must Initialize Q8dpaySdk before using singleton()");
        }
        return Q8dpaySdk.singleton;
    }

    private Collection<Q8dpaySdkService> getServices() {
        return services;
    }

    private void init() {
        final List<Q8dpaySdkService> q8dpaySdkServices = new ArrayList<>(getServices());

        // Reset Shared Preference
        Utils.resetSharedPreference(context);

        //Save card Type on Shared Preference to use in the Methods
        Utils.saveCardType(context, cardType);

        // Execute single SDKService
        for (Q8dpaySdkService service : q8dpaySdkServices) {
            // If several Q8dpayAPI services are passed, the last one is kept for API(); every
            // service, of any type, is still executed.
            if (service instanceof Q8dpayAPI) {
                q8dpayAPI = (Q8dpayAPI) service;
            }
            service.execute();
        }
    }

    /**
     * False until with() has assigned the instance, so the log methods below stay silent until
     * then.
     */
    private static boolean isDebuggable() {
        return ((singleton != null) && singleton.debuggable);
    }

    public static void logI(String msg) {
        if (isDebuggable()) {
            Log.i(TAG, msg);
        }
    }

    public static void logW(String msg) {
        if (isDebuggable()) {
            Log.w(TAG, msg);
        }
    }

    public static void logE(String msg) {
        if (isDebuggable()) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Throws NullPointerException if called before with(), since it dereferences the instance
     * without a check.
     */
    public static Context getContext() {
        return singleton.context;
    }

    /**
     * Throws IllegalStateException before with(), and returns null when no Q8dpayAPI service was
     * registered. It waits for a with() that is still initializing.
     */
    public static synchronized Q8dpayAPI API() {
        // Also throws NullPointerException when a Q8dpayAPI is registered but not yet assigned, as
        // when this is called from an earlier service's execute() during init().
        for (Q8dpaySdkService sdkService : singleton().services) {
            if (sdkService instanceof Q8dpayAPI) {
                if (singleton().q8dpayAPI == null)
                    throw new NullPointerException("Q8dpayAPI must be initialized.");
            }
        }
        return singleton().q8dpayAPI;
    }


    private static class Builder {

        private final Context context;
        private Q8dpaySdkService[] services;
        private boolean debuggable;
        private String cardType;

        Builder(Context context) {
            if (context == null)
                throw new IllegalArgumentException("Context must not be null.");

            this.context = context;
        }

        /**
         * May be called once per builder; a second call throws even if the first passed no
         * services.
         */
        Builder config(Q8dpaySdkService... services) {
            if (this.services != null)
                throw new IllegalStateException("SDKServices already set.");

            this.services = services;
            return this;
        }

        Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        Builder cardType(String cardType) {
            this.cardType = cardType;
            return this;
        }

        Q8dpaySdk build() {
            List<Q8dpaySdkService> services;
            // Only null when config() was never called or received a null array; with() called
            // without services passes an empty array instead.
            if (this.services == null) {
                services = new ArrayList<>();
            } else {
                services = Arrays.asList(this.services);
            }
            return new Q8dpaySdk(context, services, cardType, debuggable);
        }
    }

}
