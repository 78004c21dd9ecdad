/*
 * Plays rounds of the word quiz: a word's clip plays and four choices show answers. After a tap
 * the screen shows the answer, the word and a translation, marks the tapped choice and fills a
 * count image. Entries of word.json are looked up by the clip name that Players reports. Each test
 * builds its own quiz, so a test can change the default locale first, and the locale is restored
 * after every test.
 */
package com.alrero.chineseear;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordActivityTest {

    private static final int[] CHOICES = {R.id.syllable_button_a, R.id.syllable_button_b, R.id.syllable_button_c, R.id.syllable_button_d};
    private static final int[] TEXTS = {R.id.syllable_textview_a, R.id.syllable_textview_b, R.id.syllable_textview_c, R.id.syllable_textview_d};
    private static final int[] SPEAKERS = {R.id.soundButton_a, R.id.soundButton_b, R.id.soundButton_c, R.id.soundButton_d};
    private static final int[] RIGHT_MARKS = {R.id.syllable_IVa1, R.id.syllable_IVb1, R.id.syllable_IVc1, R.id.syllable_IVd1};
    private static final int[] WRONG_MARKS = {R.id.syllable_IVa2, R.id.syllable_IVb2, R.id.syllable_IVc2, R.id.syllable_IVd2};
    private static final int[] COUNTS = {R.id.countIV1, R.id.countIV2, R.id.countIV3, R.id.countIV4, R.id.countIV5,
            R.id.countIV6, R.id.countIV7, R.id.countIV8, R.id.countIV9, R.id.countIV10};

    /**
     * Read when the test object is created, before any test changes it, so tearDown can restore
     * the JVM-wide default.
     */
    private final Locale locale = Locale.getDefault();
    private Players players;
    private WordActivity quiz;
    /** The entries of word.json by their clip. */
    private final Map<String, JSONObject> words = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // Made before any test builds a quiz, so the first question's clip is recorded.
        players = new Players();
        InputStream json = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.word);
        JSONArray entries = new JSONArray(new Scanner(json, "UTF-8").useDelimiter("\\A").next());
        for (int i = 0; i < entries.length(); i++) {
            // Keyed by the データ field, which is the clip name that playing() returns for the word.
            words.put(entries.getJSONObject(i).getString("データ"), entries.getJSONObject(i));
        }
    }

    @After
    public void tearDown() {
        // Locale.setDefault is JVM-wide; without this, the Japanese test would change the
        // translation that every later test sees.
        Locale.setDefault(locale);
    }

    private String text(int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    /** The choice that shows the answer of the word whose clip plays. */
    private int rightChoice(JSONObject word) throws Exception {
        for (int choice = 0; choice < 4; choice++) {
            // A choice is right when its text equals the entry's 問題7（正解） field.
            if (text(TEXTS[choice]).equals(word.getString("問題7（正解）"))) {
                return choice;
            }
        }
        throw new AssertionError("no choice shows " + word);
    }

    private void idle(int millis) {
        shadowOf(quiz.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aRoundShowsEachAnswerWithItsWordAndTranslation() throws Exception {
        quiz = Robolectric.buildActivity(WordActivity.class).setup().get();
        for (int q = 0; q < 10; q++) {
            String question = players.playing().get(0);
            JSONObject word = words.get(question);
            // Questions 1, 5 and 9 are answered wrong and the other seven right; a wrong tap goes
            // to the next choice round the four.
            boolean right = q % 4 != 1;
            int choice = rightChoice(word);
            quiz.findViewById(CHOICES[right ? choice : (choice + 1) % 4]).performClick();

            // Whichever choice was tapped, the screen shows the answer, the word in full-width
            // parentheses and the 英訳 field.
            assertEquals(word.getString("問題7（正解）"), text(R.id.seikaiTextView));
            assertEquals("（" + word.getString("単語") + "）", text(R.id.tangoTextView));
            assertEquals(word.getString("英訳"), text(R.id.wayakuTextView));
            int mark = shadowOf(((ImageView) quiz.findViewById(COUNTS[q])).getDrawable()).getCreatedFromResId();
            assertEquals(right ? R.drawable.s_kyukyoku_quizright : R.drawable.s_kyukyoku_quizwrong, mark);
            // Only the right choice's speaker is enabled and visible at alpha 1; the other three
            // are disabled at alpha 0.
            for (int speaker = 0; speaker < 4; speaker++) {
                View view = quiz.findViewById(SPEAKERS[speaker]);
                assertEquals(speaker == choice, view.isEnabled());
                assertEquals(speaker == choice ? 1f : 0f, view.getAlpha(), 0f);
            }
            // Idling 1000 ms ends the feedback clip, so only the replayed question clip is listed
            // after the speaker tap.
            idle(1000);
            quiz.findViewById(SPEAKERS[choice]).performClick();
            assertEquals(Arrays.asList(question), players.playing());
            idle(1000);
            quiz.findViewById(R.id.nextButton).performClick();
        }

        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(SyllableActivity2.class.getName(), result.getComponent().getClassName());
        // The result gets ten entries, one for each question.
        assertEquals(10, new JSONArray(result.getStringExtra("jsonstring")).length());
    }

    /** Asserts that only the given mark of each kind shows; -1 for none. */
    private void assertMarks(int right, int wrong) {
        // Choices run from 0 to 3, so -1 matches none of them and asserts that every mark of that
        // kind is hidden at alpha 0.
        for (int choice = 0; choice < 4; choice++) {
            assertEquals(choice == right ? 1f : 0f, quiz.findViewById(RIGHT_MARKS[choice]).getAlpha(), 0f);
            assertEquals(choice == wrong ? 1f : 0f, quiz.findViewById(WRONG_MARKS[choice]).getAlpha(), 0f);
        }
    }

    @Test
    public void onlyTheTappedChoiceShowsItsRightOrWrongMark() throws Exception {
        quiz = Robolectric.buildActivity(WordActivity.class).setup().get();
        assertMarks(-1, -1);
        int choice = rightChoice(words.get(players.playing().get(0)));
        quiz.findViewById(CHOICES[choice]).performClick();
        assertMarks(choice, -1);

        idle(1000);
        // Moving to the next question hides both marks again.
        quiz.findViewById(R.id.nextButton).performClick();
        assertMarks(-1, -1);
        int wrong = (rightChoice(words.get(players.playing().get(0))) + 1) % 4;
        quiz.findViewById(CHOICES[wrong]).performClick();
        assertMarks(-1, wrong);
    }

    @Test
    public void aRoundGoesOnAfterTheScreenIsTurnedOffAndOn() throws Exception {
        ActivityController<WordActivity> controller = Robolectric.buildActivity(WordActivity.class).setup();
        quiz = controller.get();
        quiz.findViewById(CHOICES[rightChoice(words.get(players.playing().get(0)))]).performClick();
        idle(1000);
        quiz.findViewById(R.id.nextButton).performClick();
        JSONObject word = words.get(players.playing().get(0));
        // Runs the stop and restart of a screen turned off and on; the word whose clip played
        // before it must still be the question afterwards.
        controller.pause().stop().restart().start().resume();

        quiz.findViewById(CHOICES[(rightChoice(word) + 1) % 4]).performClick();
        // The first count keeps its right mark and the second gets the wrong one, so the round was
        // kept across the restart.
        assertEquals(R.drawable.s_kyukyoku_quizright, shadowOf(((ImageView) quiz.findViewById(COUNTS[0])).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.s_kyukyoku_quizwrong, shadowOf(((ImageView) quiz.findViewById(COUNTS[1])).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void inJapaneseTheTranslationIsTheJapaneseOne() throws Exception {
        // Set before the quiz is built; under Locale.JAPAN the translation shown is the 和訳 field
        // instead of 英訳.
        Locale.setDefault(Locale.JAPAN);
        quiz = Robolectric.buildActivity(WordActivity.class).setup().get();
        JSONObject word = words.get(players.playing().get(0));
        quiz.findViewById(CHOICES[rightChoice(word)]).performClick();

        assertEquals(word.getString("和訳"), text(R.id.wayakuTextView));
    }

    @Test
    public void skipReplaysTheClipAndShowsTheNextQuestionTwoSecondsLater() {
        quiz = Robolectric.buildActivity(WordActivity.class).setup().get();
        String question = players.playing().get(0);
        idle(1000);
        quiz.findViewById(R.id.skipButton).performClick();
        assertEquals(Arrays.asList(question), players.playing());
        // Checks only the state at 2000 ms: by then a single question clip plays, and it differs
        // from the skipped one.
        idle(2000);
        assertEquals(1, players.playing().size());
        assertNotEquals(question, players.playing().get(0));
    }
}
