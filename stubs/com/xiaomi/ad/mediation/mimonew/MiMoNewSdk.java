// Stand-in for Xiaomi's ad-mediation SDK, which no registry serves: it serves no ads, and only
// checks what init is given.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public final class MiMoNewSdk {
    /** The code onFailed gets when the app id or name is empty. */
    public static final int ERROR_EMPTY_APP = 1001;

    private static boolean debugLog;
    private static boolean staging;

    private MiMoNewSdk() {
    }

    public static void init(Context ctx, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        if (appId == null || appId.isEmpty() || appName == null || appName.isEmpty()) {
            listener.onFailed(ERROR_EMPTY_APP);
        } else {
            listener.onSuccess();
        }
    }

    public static void setDebugLog(boolean debugLog) {
        MiMoNewSdk.debugLog = debugLog;
    }

    public static void setStaging(boolean staging) {
        MiMoNewSdk.staging = staging;
    }
}
