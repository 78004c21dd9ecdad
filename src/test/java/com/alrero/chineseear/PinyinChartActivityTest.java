/*
 * Drives the pinyin chart: its grid of syllable cells, the floating button that swaps between two
 * tables, the popup of tone buttons that a cell opens, and the clip and highlight that a tone
 * button gives. Each test makes a fresh Players and then a fresh chart, so every MediaPlayer the
 * chart makes is recorded. The helpers find views by id, or by tag inside the grid, and read
 * drawables back as resource ids.
 */
package com.alrero.chineseear;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinyinChartActivityTest {

    private PinyinChartActivity chart;
    private Players players;

    @Before
    public void setUp() {
        // Made before the chart is built, so the create listener is already in place for every
        // player the chart makes.
        players = new Players();
        chart = Robolectric.buildActivity(PinyinChartActivity.class).setup().get();
    }

    /** The grid cell of the current screen that shows cell i of the table. */
    private Button cell(int i) {
        // Takes the grid as the last child of the scroll view's single layout, and looks it up
        // again on each call because what it shows changes with the floating button. Tags are
        // table indices, so the second table is reached with indices such as 409 and 791, not from
        // 0.
        View scrollView = chart.findViewById(R.id.scrollView);
        ViewGroup layout = (ViewGroup) ((ViewGroup) scrollView).getChildAt(0);
        ViewGroup grid = (ViewGroup) layout.getChildAt(layout.getChildCount() - 1);
        return (Button) grid.findViewWithTag(String.valueOf(i));
    }

    private Button tone(int n) {
        // n runs from 1 to 5; tone(5) holds the form without a tone mark, such as "ma" for cell
        // 72.
        int[] ids = {R.id.pinyinButton1, R.id.pinyinButton2, R.id.pinyinButton3, R.id.pinyinButton4, R.id.pinyinButton5};
        return (Button) chart.findViewById(ids[n - 1]);
    }

    private int resourceOf(int imageViewId) {
        // The resource id that the drawable was loaded from, so it can be compared with R.drawable
        // constants.
        return shadowOf(((ImageView) chart.findViewById(imageViewId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theFloatingButtonSwitchesBetweenTheTwoScreens() {
        assertEquals("ba", cell(0).getText().toString());
        assertTrue(cell(0).isEnabled());
        // Not every cell is enabled: cell 2 here and cell 396 on the second table are not.
        assertFalse(cell(2).isEnabled());
        assertEquals(R.drawable.s_header, resourceOf(R.id.headerImage));

        // A first click shows the second table and gives fab2 the s_pinyin_ue icon; a second click
        // brings back the first table and the s_pinyin_shita icon.
        chart.findViewById(R.id.fab2).performClick();
        assertEquals("ji", cell(409).getText().toString());
        assertFalse(cell(396).isEnabled());
        assertEquals("yun", cell(791).getText().toString());
        assertEquals(R.drawable.s_header2, resourceOf(R.id.headerImage));
        assertEquals(R.drawable.s_pinyin_ue, resourceOf(R.id.fab2));

        chart.findViewById(R.id.fab2).performClick();
        assertEquals("ba", cell(0).getText().toString());
        assertEquals(R.drawable.s_header, resourceOf(R.id.headerImage));
        assertEquals(R.drawable.s_pinyin_shita, resourceOf(R.id.fab2));
    }

    @Test
    public void tappingASyllableOpensThePopupWithItsTones() {
        ViewGroup mainView = (ViewGroup) chart.findViewById(R.id.MainView);
        int children = mainView.getChildCount();
        cell(1).performClick();

        assertEquals("bō bó bǒ bò", tone(1).getText() + " " + tone(2).getText() + " " + tone(3).getText() + " " + tone(4).getText());
        assertTrue(tone(4).isEnabled());
        assertFalse(tone(5).isEnabled());
        assertEquals(1.0f, chart.findViewById(R.id.popupIV).getAlpha(), 0f);
        // The popup is added to MainView as one more child, and fab2 is disabled while the popup
        // is open.
        assertEquals(children + 1, mainView.getChildCount());
        assertFalse(chart.findViewById(R.id.fab2).isEnabled());
    }

    /** Taps the view as a finger does: a touch down and up at its centre, sent through the window. */
    private void tap(View view) {
        // Idling first runs pending layout and posted work, so the location and size read below
        // are real. Example: a 100 by 40 view at (20, 300) in the window is touched at (70, 320).
        shadowOf(chart.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The events are sent through the activity rather than by performClick, so the touch
        // handling sees a down and an up 50 ms apart, as from a finger.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the touch posted before the test reads the screen.
        shadowOf(chart.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneAFingerOnASyllableOpensThePopupAndPlaysItsTones() {
        tap(cell(144));
        assertEquals("dā", tone(1).getText().toString());
        assertEquals(1.0f, chart.findViewById(R.id.popupIV).getAlpha(), 0f);

        tap(tone(1));
        // Only t_da1 is in STARTED state, so the tap on the first tone plays that one clip.
        assertEquals(Arrays.asList("t_da1"), players.playing());
    }

    @Test
    public void aToneButtonPlaysItsClipAndLightsUpForOneSecond() {
        cell(0).performClick();
        tone(3).performClick();

        // The clip plays and the label turns #FFBD02. giveClips makes each clip 1 s long, and
        // after 1000 ms of idle time the label is white again.
        assertEquals(Arrays.asList("t_ba3"), players.playing());
        assertEquals(Color.parseColor("#FFBD02"), tone(3).getCurrentTextColor());
        shadowOf(chart.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Color.WHITE, tone(3).getCurrentTextColor());
    }

    @Test
    public void closingThePopupClearsItSoThatTheNextSyllableOpens() {
        ViewGroup mainView = (ViewGroup) chart.findViewById(R.id.MainView);
        int children = mainView.getChildCount();
        cell(72).performClick();
        assertEquals("ma", tone(5).getText().toString());
        assertTrue(tone(5).isEnabled());

        chart.findViewById(R.id.closeButton).performClick();
        // Closing empties and disables all five tone buttons, hides popupIV with alpha 0, removes
        // the popup child again and enables fab2.
        for (int n = 1; n <= 5; n++) {
            assertEquals("", tone(n).getText().toString());
            assertFalse(tone(n).isEnabled());
        }
        assertEquals(0f, chart.findViewById(R.id.popupIV).getAlpha(), 0f);
        assertEquals(children, mainView.getChildCount());
        assertTrue(chart.findViewById(R.id.fab2).isEnabled());

        // A new cell still fills the popup, so closing left nothing behind that blocks the next
        // open.
        cell(0).performClick();
        assertEquals("bā", tone(1).getText().toString());
        assertEquals("ba", tone(5).getText().toString());
    }
}
