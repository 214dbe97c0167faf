package com.beltetec.game.common;

import android.app.Activity;
import android.content.Context;

/**
 * One channel's hooks into the game's application and activity lifecycle.
 */
public interface IEntry {
    /**
     * debug is true only when the application info carries FLAG_DEBUGGABLE.
     */
    void onApplicationCreate(Context ctx, boolean debug);

    void onApplicationTerminate(Context ctx);

    void onActivityCreate(Activity activity, boolean debug);
}
