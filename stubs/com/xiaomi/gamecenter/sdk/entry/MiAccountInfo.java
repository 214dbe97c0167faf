// Stand-in for Xiaomi's game-centre SDK, which no registry serves: only what the app calls.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
    private final long uid;

    public MiAccountInfo(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
