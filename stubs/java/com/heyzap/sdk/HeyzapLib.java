/* Stand-in for the Heyzap ad service: it logs what it is asked and contacts nothing. */
package com.heyzap.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class HeyzapLib {
    private static final String TAG = "HeyzapLib";

    public static void load(final Context context, final boolean showNotification) {
        Log.i(TAG, "loaded, notification " + showNotification);
    }

    public static void enableAds(final Context context) {
        Log.i(TAG, "ads enabled");
    }

    public static void showAd(final Activity activity) {
        Log.i(TAG, "full-screen ad asked for");
    }
}
