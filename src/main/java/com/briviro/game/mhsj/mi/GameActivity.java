package com.briviro.game.mhsj.mi;

import android.app.Activity;
import android.os.Bundle;

import com.beltetec.game.common.IEntry;

/**
 * The launcher: each start runs the channel entries' activity hook.
 */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This cast throws ClassCastException unless GameApplication is this app's Application
        // class.
        GameApplication app = (GameApplication) getApplication();
        // Runs on every activity creation, so entries may see this more than once per process.
        for (IEntry entry : app.entries) {
            entry.onActivityCreate(this, app.isDebug());
        }
    }
}
