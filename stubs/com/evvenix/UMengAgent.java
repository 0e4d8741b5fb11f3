// Stand-in for the maker's UMeng analytics wrapper: logs the calls instead of reporting them.
package com.evvenix;

import android.content.Context;
import android.util.Log;

public class UMengAgent {
    private static final String TAG = "UMengAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "onEvent " + eventId);
    }
}
