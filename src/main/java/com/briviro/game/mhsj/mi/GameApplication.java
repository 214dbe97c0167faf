/*
 * Holds the two channel entries for the whole life of the app. onCreate hands each entry the
 * application and the manifest's debuggable flag, and onTerminate lets each one shut down before
 * the platform does. GameActivity reads this same array to run each entry's activity hook.
 */
package com.briviro.game.mhsj.mi;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.beltetec.game.adshelper.mi.MIEntry;
import com.beltetec.game.adshelper.miol.Entry;
import com.beltetec.game.common.IEntry;

/**
 * Starts the Xiaomi channel entries with the application and hands them to the activity.
 */
public class GameApplication extends Application {
    /**
     * The array order is the call order, so MIEntry's hooks run before Entry's in every loop.
     */
    final IEntry[] entries = {new MIEntry(), new Entry()};

    boolean isDebug() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        for (IEntry entry : entries) {
            entry.onApplicationCreate(this, isDebug());
        }
    }

    @Override
    public void onTerminate() {
        for (IEntry entry : entries) {
            entry.onApplicationTerminate(this);
        }
        super.onTerminate();
    }
}
