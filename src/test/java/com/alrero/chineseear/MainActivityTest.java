/*
 * Checks three things: the manifest's launch intent names MainActivity, each of the three menu
 * buttons starts its own screen, and the up arrow of each opened screen finishes that screen.
 */
package com.alrero.chineseear;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // MediaPlayer.create gives no player under Robolectric until clips have media info, so
        // this runs before any screen that plays a clip is set up.
        AppHost.giveClips();
    }

    @Test
    public void theLauncherMenuOpensEachScreenAndTheUpArrowClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        Activity menu = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        int[] entries = {R.id.pinyinButton, R.id.syllableButton, R.id.wordButton};
        Class<?>[] screens = {PinyinChartActivity.class, SyllableActivity.class, WordActivity.class};
        for (int i = 0; i < entries.length; i++) {
            menu.findViewById(entries[i]).performClick();
            // Takes the intent that this click started off Robolectric's queue, so the next pass
            // sees only the next button's intent.
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The screen is built from the started intent itself, so whatever that intent carries
            // reaches the screen.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            // Sends the home item, as the action bar's up arrow does.
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screens[i].getSimpleName(), screen.isFinishing());
        }
    }
}
