/*
 * Plays rounds of the syllable quiz: a clip plays, four choices show syllables, and tapping one
 * plays a right or wrong sound, marks the choice and fills one of ten count images. The tests read
 * the playing clip through Players and map each choice's syllable to its clip with the pinyin.json
 * table. They move time on the main looper so that 1-second clips end. After ten questions the
 * quiz starts SyllableActivity2 with the answers as JSON.
 */
package com.alrero.chineseear;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SyllableActivityTest {

    /**
     * These id arrays are indexed by choice, 0 to 3 for a to d; COUNTS is indexed by question, 0
     * to 9.
     */
    private static final int[] CHOICES = {R.id.syllable_button_a, R.id.syllable_button_b, R.id.syllable_button_c, R.id.syllable_button_d};
    private static final int[] TEXTS = {R.id.syllable_textview_a, R.id.syllable_textview_b, R.id.syllable_textview_c, R.id.syllable_textview_d};
    private static final int[] SPEAKERS = {R.id.soundButton_a, R.id.soundButton_b, R.id.soundButton_c, R.id.soundButton_d};
    private static final int[] RIGHT_MARKS = {R.id.syllable_IVa1, R.id.syllable_IVb1, R.id.syllable_IVc1, R.id.syllable_IVd1};
    private static final int[] WRONG_MARKS = {R.id.syllable_IVa2, R.id.syllable_IVb2, R.id.syllable_IVc2, R.id.syllable_IVd2};
    private static final int[] COUNTS = {R.id.countIV1, R.id.countIV2, R.id.countIV3, R.id.countIV4, R.id.countIV5,
            R.id.countIV6, R.id.countIV7, R.id.countIV8, R.id.countIV9, R.id.countIV10};

    private Players players;
    private ActivityController<SyllableActivity> controller;
    private SyllableActivity quiz;
    /** Each clip of the pinyin chart by the syllable it says, from pinyin.json: "mā" to "t_ma1". */
    private final Map<String, String> clips = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // Made before the quiz is built, so the first question's clip, which starts during setup,
        // is recorded.
        players = new Players();
        controller = Robolectric.buildActivity(SyllableActivity.class).setup();
        quiz = controller.get();
        InputStream json = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.pinyin);
        // The \A delimiter makes the whole stream a single token.
        JSONArray cells = new JSONArray(new Scanner(json, "UTF-8").useDelimiter("\\A").next());
        for (int i = 0; i < cells.length(); i++) {
            JSONObject cell = cells.getJSONObject(i);
            // Empty cells of the table have no keys and are skipped. Every other cell gives five
            // pairs, mapping the marked syllable under 音記号n to the clip name under 音声n, for n from
            // 1 to 5.
            for (int tone = 1; cell.length() > 0 && tone <= 5; tone++) {
                clips.put(cell.getString("音記号" + tone), cell.getString("音声" + tone));
            }
        }
    }

    private String text(int choice) {
        return ((TextView) quiz.findViewById(TEXTS[choice])).getText().toString();
    }

    /** The choice that says the question's clip. */
    private int rightChoice(String question) {
        for (int choice = 0; choice < 4; choice++) {
            // A choice is right when the clip of its syllable is the clip that played.
            if (clips.get(text(choice)).equals(question)) {
                return choice;
            }
        }
        throw new AssertionError("no choice says " + question);
    }

    private int resourceOf(View view, boolean background) {
        return shadowOf(background ? view.getBackground() : ((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private void idle(int millis) {
        shadowOf(quiz.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Answers the question on screen, right or wrong, and lets every clip end. */
    private String answer(String question, boolean right) {
        int choice = rightChoice(question);
        String answer = text(choice);
        // A wrong answer taps the next choice round the four, so a right choice of 3 gives a tap
        // on 0.
        quiz.findViewById(CHOICES[right ? choice : (choice + 1) % 4]).performClick();
        // Checks only that the feedback sound is among the playing clips, then idles 1000 ms so
        // every 1-s clip ends before the next step.
        assertTrue(players.playing().contains(right ? "correct" : "incorrect"));
        idle(1000);
        // The right answer's text is returned even when a wrong choice was tapped, since that is
        // what the result list records.
        return answer;
    }

    @Test
    public void aRoundOfTenAnswersEndsOnTheResultScreen() throws Exception {
        List<String> expected = new ArrayList<>();
        for (int q = 0; q < 10; q++) {
            List<String> question = players.playing();
            // Exactly one clip plays at the start of each question: the question clip, because
            // answer() let the earlier clips end.
            assertEquals(1, question.size());
            // Questions 0, 3, 6 and 9 are answered wrong and the other six right.
            boolean right = q % 3 != 0;
            int choice = rightChoice(question.get(0));
            String answer = answer(question.get(0), right);
            int tapped = right ? choice : (choice + 1) % 4;
            assertEquals(1f, quiz.findViewById(right ? RIGHT_MARKS[tapped] : WRONG_MARKS[tapped]).getAlpha(), 0f);
            assertEquals(right ? R.drawable.s_kyukyoku_quizright : R.drawable.s_kyukyoku_quizwrong,
                    resourceOf(quiz.findViewById(COUNTS[q]), false));
            // The right choice gets the s_onsetsu_select_b background whichever choice was tapped.
            assertEquals(R.drawable.s_onsetsu_select_b, resourceOf(quiz.findViewById(CHOICES[choice]), true));
            // After an answer, every speaker and the next button are enabled.
            for (int speaker : SPEAKERS) {
                assertTrue(quiz.findViewById(speaker).isEnabled());
            }
            assertTrue(quiz.findViewById(R.id.nextButton).isEnabled());
            // Built with the full-width colon, the same form as the list read back from the result
            // intent below.
            expected.add(answer + (right ? "：正" : "：誤"));
            quiz.findViewById(R.id.nextButton).performClick();
        }

        // The tenth click on the next button starts the result screen with the answers under
        // jsonstring, in question order.
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(SyllableActivity2.class.getName(), result.getComponent().getClassName());
        JSONArray answers = new JSONArray(result.getStringExtra("jsonstring"));
        List<String> got = new ArrayList<>();
        for (int i = 0; i < answers.length(); i++) {
            got.add(answers.getJSONObject(i).getString("正解") + "：" + answers.getJSONObject(i).getString("正誤"));
        }
        assertEquals(expected, got);
    }

    @Test
    public void eachSpeakerPlaysItsOwnClip() {
        Button soundButton = (Button) quiz.findViewById(R.id.soundButton);
        // This is the question clip that has played since setup; idling 1000 ms ends it, so that
        // playing() below lists only the replay.
        String question = players.playing().get(0);
        idle(1000);
        soundButton.performClick();
        assertEquals(Arrays.asList(question), players.playing());
        // The button shows its on background while the clip plays and its off background once 1 s
        // has passed, and it stays enabled.
        assertEquals(R.drawable.s_kyukyoku_select_speaker_on, resourceOf(soundButton, true));
        idle(1000);
        assertEquals(R.drawable.s_kyukyoku_select_speaker_off, resourceOf(soundButton, true));
        assertTrue(soundButton.isEnabled());

        answer(question, true);
        // After answering, each choice's speaker plays the clip of its own syllable and shows the
        // after-answer on and off backgrounds.
        for (int choice = 0; choice < 4; choice++) {
            View speaker = quiz.findViewById(SPEAKERS[choice]);
            speaker.performClick();
            assertEquals(Arrays.asList(clips.get(text(choice))), players.playing());
            assertEquals(R.drawable.s_kyukyoku_answer_after_speaker_on, resourceOf(speaker, true));
            idle(1000);
            assertEquals(R.drawable.s_kyukyoku_answer_after_speaker_off, resourceOf(speaker, true));
        }
    }

    @Test
    public void skipReplaysTheClipAndShowsTheNextQuestionTwoSecondsLater() {
        String question = players.playing().get(0);
        idle(1000);
        // Skip replays the question clip, which ends at 1000 ms. Nothing plays at 1999 ms, and at
        // 2000 ms the next question's clip starts, which differs from the skipped one.
        quiz.findViewById(R.id.skipButton).performClick();
        assertEquals(Arrays.asList(question), players.playing());
        idle(1999);
        assertEquals(Arrays.asList(), players.playing());
        idle(1);
        assertEquals(1, players.playing().size());
        assertNotEquals(question, players.playing().get(0));
    }

    @Test
    public void aRoundGoesOnAfterTheScreenIsTurnedOffAndOn() {
        answer(players.playing().get(0), true);
        quiz.findViewById(R.id.nextButton).performClick();
        String question = players.playing().get(0);
        // Runs the activity through stop and restart, as when the screen is turned off and on; the
        // question read just before must still be the one answered afterwards.
        controller.pause().stop().restart().start().resume();

        answer(question, false);
        // The count images keep the first right answer and add the second as wrong, so the round
        // carried on across the restart.
        assertEquals(R.drawable.s_kyukyoku_quizright, resourceOf(quiz.findViewById(COUNTS[0]), false));
        assertEquals(R.drawable.s_kyukyoku_quizwrong, resourceOf(quiz.findViewById(COUNTS[1]), false));
    }

    @Test
    public void aQuizComingBackFromTheResultStartsANewRound() {
        for (int q = 0; q < 10; q++) {
            // Even-numbered questions are answered right, odd-numbered ones wrong.
            answer(players.playing().get(0), q % 2 == 0);
            quiz.findViewById(R.id.nextButton).performClick();
        }
        assertEquals(SyllableActivity2.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        // Coming back from the result goes through the same restart. All ten count images return
        // to s_kyukyoku_quizcount, and the next answer fills the first one.
        controller.pause().stop().restart().start().resume();

        for (int count : COUNTS) {
            assertEquals(R.drawable.s_kyukyoku_quizcount, resourceOf(quiz.findViewById(count), false));
        }
        answer(players.playing().get(0), true);
        assertEquals(R.drawable.s_kyukyoku_quizright, resourceOf(quiz.findViewById(COUNTS[0]), false));
    }
}
