package com.briviro.game.mhsj.mi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as its launcher does, on Robolectric: mvn -q test -Dtest=Launch -Drobolectric.logging=stdout */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        // setup drives create, start and resume; idling the looper then runs posted work such as
        // the consent dialog.
        Robolectric.buildActivity(GameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
