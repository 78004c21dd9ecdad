/*
 * Checks the result screen that the quizzes start. It lists ten answers with right or wrong marks
 * and a count, and picks a picture, message and voice clip by the number right. It also offers a
 * way back to the menu and a way back to the quiz. Each screen is built from an intent carrying a
 * JSON array, in the form the quizzes send.
 */
package com.alrero.chineseear;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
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
public class SyllableActivity2Test {

    private Players players;

    @Before
    public void setUp() {
        // Made before any screen is built, so the voice clip that the result plays is recorded.
        players = new Players();
    }

    /** The result screen for ten answers, the first `right` of them right. */
    private SyllableActivity2 result(int right) throws Exception {
        // Each entry holds 正解, the answer text, and 正誤, which is 正 for right or 誤 for wrong. With
        // right = 3, entries 0 to 2 get 正 and 3 to 9 get 誤. The answers mā0 to mā9 all differ, so
        // each row can be told apart.
        JSONArray answers = new JSONArray();
        for (int i = 0; i < 10; i++) {
            answers.put(new JSONObject().put("正解", "mā" + i).put("正誤", i < right ? "正" : "誤"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyllableActivity2.class);
        // This is the same jsonstring extra that the syllable quiz test reads from the intent the
        // quiz starts.
        intent.putExtra("jsonstring", answers.toString());
        return Robolectric.buildActivity(SyllableActivity2.class, intent).setup().get();
    }

    private static int imageOf(SyllableActivity2 screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String textOf(SyllableActivity2 screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void eachAnswerIsListedWithItsMarkAndTheCount() throws Exception {
        SyllableActivity2 screen = result(3);

        assertEquals("mā0", textOf(screen, R.id.result_tv1));
        assertEquals(R.drawable.s_quiz_result_right, imageOf(screen, R.id.result_iv1));
        assertEquals("mā9", textOf(screen, R.id.result_tv10));
        assertEquals(R.drawable.s_quiz_result_wrong, imageOf(screen, R.id.result_iv10));
        // Three of the ten entries carry 正, so the count reads 3 / 10.
        assertEquals("Correct answers 3 / 10", textOf(screen, R.id.result_tv));
    }

    @Test
    public void theShareRightPicksThePictureMessageAndVoice() throws Exception {
        // Each row holds a number right, followed by the picture, message and voice expected for
        // it; the rows run from 0 to 10 right.
        int[][] bands = {
                {0, R.drawable.s_quiz_result_panda_c_cn, R.string.result1, R.raw.yihan2},
                {3, R.drawable.s_quiz_result_panda_d_cn, R.string.result2, R.raw.haixujiayou},
                {5, R.drawable.s_quiz_result_panda_e_cn, R.string.result3, R.raw.zailaiyibianba},
                {8, R.drawable.s_quiz_result_panda_f_cn, R.string.result4, R.raw.qingzainulia},
                {9, R.drawable.s_quiz_result_panda_a_cn, R.string.result5, R.raw.wanmei},
                {10, R.drawable.s_quiz_result_panda_b_cn, R.string.result6, R.raw.jingcai}};
        for (int[] band : bands) {
            // A fresh Players for each row points the create listener at a new list, so playing()
            // sees only this row's voice and not a clip still playing from the previous row.
            players = new Players();
            SyllableActivity2 screen = result(band[0]);
            assertEquals(band[1], imageOf(screen, R.id.resultpict_iv));
            assertEquals(screen.getString(band[2]), textOf(screen, R.id.result_call));
            assertEquals(Arrays.asList(screen.getResources().getResourceEntryName(band[3])), players.playing());
        }
    }

    @Test
    public void topBringsTheMenuBackAndTryAgainClosesTheResult() throws Exception {
        SyllableActivity2 screen = result(10);
        screen.findViewById(R.id.topButton).performClick();
        Intent top = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), top.getComponent().getClassName());
        // getFlags must equal exactly these two flags, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, top.getFlags());

        screen.findViewById(R.id.againButton).performClick();
        assertTrue(screen.isFinishing());
    }
}
