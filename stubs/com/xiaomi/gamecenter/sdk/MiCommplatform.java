// Stand-in for Xiaomi's game-centre SDK, which no registry serves: no account server, no splash;
// login succeeds once init had an app id and the user agreed.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.Collections;

public final class MiCommplatform {
    /** The code finishLoginProcess gets, with no account, when login cannot go ahead. */
    public static final int LOGIN_FAILED = -1;

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private MiAppInfo appInfo;
    private boolean userAgreed;

    private MiCommplatform() {
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public static void Init(Context ctx, MiAppInfo appInfo, OnInitProcessListener listener) {
        INSTANCE.appInfo = appInfo;
        listener.finishInitProcess(Collections.<String>emptyList(), 0);
        listener.onMiSplashEnd();
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        String appId = appInfo == null ? null : appInfo.getAppId();
        if (appId == null || appId.isEmpty() || !userAgreed) {
            listener.finishLoginProcess(LOGIN_FAILED, null);
        } else {
            listener.finishLoginProcess(0, new MiAccountInfo(appId.hashCode() & 0xFFFFFFFFL));
        }
    }
}
