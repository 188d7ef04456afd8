/* Stand-in for the Google Analytics tracker: it logs what it is asked and contacts nothing. */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {
    private static final String TAG = "GoogleAnalyticsTracker";
    private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

    public static GoogleAnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void startNewSession(final String accountId, final int dispatchPeriod, final Context context) {
        Log.i(TAG, "session started for " + accountId + ", dispatch every " + dispatchPeriod + " s");
    }

    public void stopSession() {
        Log.i(TAG, "session stopped");
    }
}
