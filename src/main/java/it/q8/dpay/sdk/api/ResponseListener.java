/*
 * Receives the status and body of each finished request, with -1 for local failures.
 */
package it.q8.dpay.sdk.api;

import android.content.Context;

import java.io.BufferedReader;

interface ResponseListener {
    void onResponse(Context context, int statusCode, BufferedReader content);
}
