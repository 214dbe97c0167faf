// Stand-in for Xiaomi's ad-mediation SDK, which no registry serves: only what the app calls.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
