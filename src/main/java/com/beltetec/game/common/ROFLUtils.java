package com.beltetec.game.common;

import android.util.Log;

/**
 * Logging shared by the channel entries, under one tag.
 */
public final class ROFLUtils {
    /**
     * The tests read logs by this tag, so renaming it changes what they find.
     */
    public static final String TAG = "ROFL";

    private ROFLUtils() {
    }

    public static void debugLog(String msg) {
        Log.d(TAG, msg);
    }

    public static void errorLog(String msg) {
        Log.e(TAG, msg);
    }
}
