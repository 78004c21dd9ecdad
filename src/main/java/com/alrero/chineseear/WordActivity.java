/*
 * Runs a ten-question listening quiz in which each question plays a clip and offers four written
 * choices, one of them correct. makeQuestion reads a JSON array from the raw resource word,
 * shuffles it, and turns the first ten entries into question maps in resultArray. Each map holds
 * choices Q0 to Q3, the correct slot in Anum, and the answer, word, translation and clip name.
 * RandomDisp shows question number kaisuu through the shared field data, plays its clip and
 * advances kaisuu; the four answer handlers grade against Anum, and seikai or gokai log the
 * outcome to answerArray and mark one of ten progress images. The next button runs PreRandomDisp,
 * which shows the next question or, after the tenth, sends the log as JSON to SyllableActivity2
 * and sets newRound so that onResume deals a fresh round on return.
 */
package com.alrero.chineseear;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WordActivity extends AppCompatActivity {

    /**
     * Drawable ids for the unhighlighted (a) and correct-answer (b) choice backgrounds, chosen
     * once in onCreate from the screen width.
     */
    private int resButtonIDa,resButtonIDb;
    /**
     * Progress-mark images: neutral, right and wrong. onResume sets all ten marks to the neutral
     * one, and seikai or gokai replace one mark per answer.
     */
    private  int resQuizCount,resQuizRight,resQuizWrong;
    /**
     * Speaker images for the main replay button (on/off) and for the small speakers beside the
     * revealed answer (S on/off), swapped while a clip plays.
     */
    private int resSoundButton_on_ID,resSoundButton_off_ID,resSoundButtonS_on_ID,resSoundButtonS_off_ID;

    /**
     * Index of the next question RandomDisp will show, from 0 to 10. RandomDisp increments it
     * after display, so while the user is answering it is one more than the shown question's
     * index.
     */
    private int kaisuu;
    // True until the first resume and again once the result screen is opened: only then does
    // onResume start a new round.
    private boolean newRound = true;

    /**
     * Builds the views, picks size-dependent images and fonts, and loads the two feedback sounds
     * before drawing a first question set.
     */
    @Override
    @SuppressLint("WrongViewCast")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word);
        setTitle(R.string.Word);//action bar title

        //Ads
        mAdView = findViewById(R.id.adView);
        // A default request with no extra targeting; loading runs asynchronously and does not
        // block the rest of setup.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        //Bar background
        ActionBar action = getSupportActionBar();
        action.setDisplayHomeAsUpEnabled(true);//戻るボタンを表示させる
        // A color resource fetched as a drawable gives a plain color fill for the bar.
        action.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.color.action_bar_background));
        //top bar background
        getWindow().setStatusBarColor(Color.parseColor("#32B2CA"));


        //device size
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Pixels divided by density give dp, so for example 1920 px at density 2.625 is about 731
        // dp. Height is only logged.
        float heightInDP = metrics.heightPixels / metrics.density;// heightPixelsは px単位の画面高
        float widthInDP = metrics.widthPixels / metrics.density;
        Log.d("kazoo", "Width->" + widthInDP + ",Height=>" + heightInDP);


        // Width in dp picks the image set; for example 1080 px at density 2.625 is about 411 dp,
        // so the s_ set is used. The 600–800 band and the 800-and-wider case load the same t_
        // images.
        if (widthInDP < 600 ){ //s_size
            // getIdentifier looks the drawable up by name at run time and returns 0 when no
            // drawable of that name exists.
            resButtonIDa = getResources().getIdentifier("s_onsetsu_select_a", "drawable", getPackageName());
            resButtonIDb = getResources().getIdentifier("s_onsetsu_select_b", "drawable", getPackageName());

            resQuizCount = getResources().getIdentifier("s_kyukyoku_quizcount", "drawable", getPackageName());
            resQuizRight = getResources().getIdentifier("s_kyukyoku_quizright", "drawable", getPackageName());
            resQuizWrong = getResources().getIdentifier("s_kyukyoku_quizwrong", "drawable", getPackageName());

            resSoundButton_on_ID = getResources().getIdentifier("s_kyukyoku_select_speaker_on", "drawable", getPackageName());
            resSoundButton_off_ID = getResources().getIdentifier("s_kyukyoku_select_speaker_off", "drawable", getPackageName());
            resSoundButtonS_on_ID = getResources().getIdentifier("s_kyukyoku_answer_after_speaker_on", "drawable", getPackageName());
            resSoundButtonS_off_ID = getResources().getIdentifier("s_kyukyoku_answer_after_speaker_off", "drawable", getPackageName());
        } else if (widthInDP >= 600 && widthInDP < 800) {//t_size
            resButtonIDa = getResources().getIdentifier("onsetsu_t_select_a", "drawable", getPackageName());
            resButtonIDb = getResources().getIdentifier("onsetsu_t_select_b", "drawable", getPackageName());

            resQuizCount = getResources().getIdentifier("kyukyoku_t_quizcount", "drawable", getPackageName());
            resQuizRight = getResources().getIdentifier("kyukyoku_t_quizright", "drawable", getPackageName());
            resQuizWrong = getResources().getIdentifier("kyukyoku_t_quizwrong", "drawable", getPackageName());

            resSoundButton_on_ID = getResources().getIdentifier("t_kyukyoku_select_speaker_on", "drawable", getPackageName());
            resSoundButton_off_ID = getResources().getIdentifier("t_kyukyoku_select_speaker_off", "drawable", getPackageName());
            resSoundButtonS_on_ID = getResources().getIdentifier("t_kyukyoku_answer_after_speaker_on", "drawable", getPackageName());
            resSoundButtonS_off_ID = getResources().getIdentifier("t_kyukyoku_answer_after_speaker_off", "drawable", getPackageName());

        }else //l_size
        {
            resButtonIDa = getResources().getIdentifier("onsetsu_t_select_a", "drawable", getPackageName());
            resButtonIDb = getResources().getIdentifier("onsetsu_t_select_b", "drawable", getPackageName());
            resQuizCount = getResources().getIdentifier("kyukyoku_t_quizcount", "drawable", getPackageName());
            resQuizRight = getResources().getIdentifier("kyukyoku_t_quizright", "drawable", getPackageName());
            resQuizWrong = getResources().getIdentifier("kyukyoku_t_quizwrong", "drawable", getPackageName());

            resSoundButton_on_ID = getResources().getIdentifier("t_kyukyoku_select_speaker_on", "drawable", getPackageName());
            resSoundButton_off_ID = getResources().getIdentifier("t_kyukyoku_select_speaker_off", "drawable", getPackageName());
            resSoundButtonS_on_ID = getResources().getIdentifier("t_kyukyoku_answer_after_speaker_on", "drawable", getPackageName());
            resSoundButtonS_off_ID = getResources().getIdentifier("t_kyukyoku_answer_after_speaker_off", "drawable", getPackageName());
        }


        button_a=findViewById(R.id.syllable_button_a);
        button_b=findViewById(R.id.syllable_button_b);
        button_c=findViewById(R.id.syllable_button_c);
        button_d=findViewById(R.id.syllable_button_d);

        // The four small speakers start hidden and disabled. An answer handler reveals only the
        // one beside the correct slot, and the delayed tasks use alpha above zero as the sign that
        // a speaker is still shown.
        soundButton_a=findViewById(R.id.soundButton_a);
        soundButton_a.setAlpha(0);
        soundButton_a.setEnabled(false);
        soundButton_b=findViewById(R.id.soundButton_b);
        soundButton_b.setAlpha(0);
        soundButton_b.setEnabled(false);
        soundButton_c=findViewById(R.id.soundButton_c);
        soundButton_c.setAlpha(0);
        soundButton_c.setEnabled(false);
        soundButton_d=findViewById(R.id.soundButton_d);
        soundButton_d.setAlpha(0);
        soundButton_d.setEnabled(false);
        soundButton=findViewById(R.id.soundButton);

        // Hidden until a choice has been graded, so the user cannot skip ahead before answering.
        nextButton=findViewById(R.id.nextButton);
        nextButton.setAlpha(0);
        nextButton.setEnabled(false);

        textview_a=findViewById(R.id.syllable_textview_a);
        textview_b=findViewById(R.id.syllable_textview_b);
        textview_c=findViewById(R.id.syllable_textview_c);
        textview_d=findViewById(R.id.syllable_textview_d);

        // The IV*1 images mark a correct pick on a slot and the IV*2 images a wrong pick; both are
        // hidden again each time RandomDisp runs.
        IVa1=findViewById(R.id.syllable_IVa1);
        IVb1=findViewById(R.id.syllable_IVb1);
        IVc1=findViewById(R.id.syllable_IVc1);
        IVd1=findViewById(R.id.syllable_IVd1);
        IVa1.setAlpha(0.0f);
        IVb1.setAlpha(0.0f);
        IVc1.setAlpha(0.0f);
        IVd1.setAlpha(0.0f);

        IVa2=findViewById(R.id.syllable_IVa2);
        IVb2=findViewById(R.id.syllable_IVb2);
        IVc2=findViewById(R.id.syllable_IVc2);
        IVd2=findViewById(R.id.syllable_IVd2);
        IVa2.setAlpha(0.0f);
        IVb2.setAlpha(0.0f);
        IVc2.setAlpha(0.0f);
        IVd2.setAlpha(0.0f);

        // One progress mark per question, updated at index kaisuu - 1 by seikai and gokai.
        countIV1=findViewById(R.id.countIV1);
        countIV2=findViewById(R.id.countIV2);
        countIV3=findViewById(R.id.countIV3);
        countIV4=findViewById(R.id.countIV4);
        countIV5=findViewById(R.id.countIV5);
        countIV6=findViewById(R.id.countIV6);
        countIV7=findViewById(R.id.countIV7);
        countIV8=findViewById(R.id.countIV8);
        countIV9=findViewById(R.id.countIV9);
        countIV10=findViewById(R.id.countIV10);

        seikaiTextView=findViewById(R.id.seikaiTextView);
        tangoTextView=findViewById(R.id.tangoTextView);

        wayakuTextView=findViewById(R.id.wayakuTextView);
        // This is the same color as the status bar, 0x32B2CA written as 50, 178, 202.
        wayakuTextView.setTextColor(Color.rgb(50, 178, 202));

        Typeface fonts=Typeface.createFromAsset(getAssets(),"NotoSans-ExtraCondensedSemiBold.ttf");
        textview_a.setTypeface(fonts);
        textview_b.setTypeface(fonts);
        textview_c.setTypeface(fonts);
        textview_d.setTypeface(fonts);
        seikaiTextView.setTypeface(fonts);

        Typeface fonts2=Typeface.createFromAsset(getAssets(),"NotoSansMonoCJKtc-Regular.otf");
        tangoTextView.setTypeface(fonts2);

        // Locale.equals compares language and country, so only ja_JP uses the rounded font.
        // Japanese with any other or no country falls to the else branch.
        if (Locale.getDefault().equals(Locale.JAPAN)){
            Typeface fonts3=Typeface.createFromAsset(getAssets(),"rounded-mplus-2c-medium.ttf");
            wayakuTextView.setTypeface(fonts3);
        }else {
            Typeface fonts3=Typeface.createFromAsset(getAssets(),"Delius-Regular.ttf");
            wayakuTextView.setTypeface(fonts3);
        }

        // Raw resource ids for the feedback sounds; these two players are created once and
        // replayed for every answer.
        int correct=getResources().getIdentifier("correct", "raw", getPackageName());
        int incorrect=getResources().getIdentifier("incorrect", "raw", getPackageName());

        // Calling start again on a player that has finished playing restarts it from the
        // beginning, so one player per sound is enough.
        myMediaPlayer_correct=MediaPlayer.create(WordActivity.this,correct);
        myMediaPlayer_incorrect=MediaPlayer.create(WordActivity.this,incorrect);

        soundData = "";
        answerArray=new ArrayList<>();
        cv=new ContentValues();


        // Because newRound starts true, the first onResume builds and shows a new set, replacing
        // the one drawn here.
        makeQuestion();

    }

    private TextView tangoTextView,wayakuTextView;
    private Button soundButton, nextButton, button_a, button_b, button_c, button_d, soundButton_a, soundButton_b, soundButton_c, soundButton_d;
    private TextView textview_a, textview_b, textview_c, textview_d;
    private TextView seikaiTextView;

    private String debugText;
    /**
     * JSON key of the translation column to read, chosen by locale; its value is always stored
     * under 和訳 so later code needs only one key.
     */
    private String yaku;
    /**
     * Raw resource name of the current question's clip, taken from the question map's データ field.
     */
    private String soundData;

    private ImageView IVa1, IVb1, IVc1, IVd1;
    private ImageView IVa2, IVb2, IVc2, IVd2;

    private ImageView countIV1,countIV2,countIV3,countIV4,countIV5,countIV6,countIV7,countIV8,countIV9,countIV10;

    /**
     * myMediaPlayer holds only the current question's clip. RandomDisp releases it and creates a
     * new one per question, and every replay button starts this same player.
     */
    private MediaPlayer myMediaPlayer_correct, myMediaPlayer, myMediaPlayer_incorrect;

    private ContentValues cv;

    //JSON
    private List<Map> listData,resultArray,answerArray;
    /**
     * Shared current map. In makeQuestion it holds each raw entry in turn; from RandomDisp on it
     * holds the displayed question, and the answer handlers, seikai and gokai read Anum, 正解, 単語
     * and 和訳 from it.
     */
    private Map<String, String> data;
    private JSONArray entries;

    /**
     * Parses the word list, builds ten questions and shows the first. Any exception, such as bad
     * JSON, a missing key or fewer than ten entries, ends the method silently at the empty catch.
     */
    public void makeQuestion(){
        try {
            debugText = "";

            InputStream is = getResources().openRawResource(R.raw.word);
            // Each read writes from index 0, so the whole text is intact only if available()
            // covered the full resource in one buffer.
            byte[] buffer = new byte[is.available()];
            while (is.read(buffer) != -1) ;
            is.close();
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String jsonstr = new String(buffer);
            Log.d("kazoo", jsonstr);

            entries = new JSONArray(jsonstr);
            listData = new ArrayList<>();

            //和訳選択
            if(Locale.getDefault().equals(Locale.JAPAN)){yaku="和訳";}
            else{yaku="英訳";}

            // Every entry must have all ten keys; getString throws on a missing one and aborts the
            // whole build.
            for (int j = 0; j < entries.length(); j++) {
                data = new HashMap<>();
                JSONObject orderObject = entries.getJSONObject(j);
                data.put("問題1", orderObject.getString("問題1"));
                data.put("問題2", orderObject.getString("問題2"));
                data.put("問題3", orderObject.getString("問題3"));
                data.put("問題4", orderObject.getString("問題4"));
                data.put("問題5", orderObject.getString("問題5"));
                data.put("問題6", orderObject.getString("問題6"));
                data.put("問題7（正解）", orderObject.getString("問題7（正解）"));
                data.put("データ", orderObject.getString("データ"));
                data.put("単語", orderObject.getString("単語"));
                data.put("和訳", orderObject.getString(yaku));

                listData.add(data);
            }

            // After shuffling the full list, the first ten entries become this round's words, so
            // no entry is asked twice in a round.
            Collections.shuffle(listData);

            // The six wrong-choice keys are reshuffled per question and the first three are taken,
            // giving three different distractor fields out of six.
            List<String> mondai_for_ansList = new ArrayList<>(Arrays.asList("問題1", "問題2", "問題3", "問題4", "問題5", "問題6"));

            resultArray=new ArrayList<>();
            // Requires at least ten entries; with fewer, listData.get throws and no question is
            // built.
            for (int i=0;i<10;i++){

                data = listData.get(i);
                String answer = data.get("問題7（正解）");
                String answerSound = data.get("データ");
                String tango = data.get("単語");
                String wayaku = data.get("和訳");

                Collections.shuffle(mondai_for_ansList);

                String wrong1 = data.get(mondai_for_ansList.get(0));
                String wrong2 = data.get(mondai_for_ansList.get(1));
                String wrong3 = data.get(mondai_for_ansList.get(2));


                // The answer and three distractors are shuffled into display order. For example,
                // [x, answer, y, z] puts the answer in Q1 and sets Anum to "1".
                List<String> Q_List = new ArrayList<>(Arrays.asList(answer, wrong1, wrong2, wrong3));

                Collections.shuffle(Q_List);

                // Until RandomDisp runs, the field data still points at the last raw entry read in
                // this loop (listData.get(9)), not at a built question.
                Map<String, String> result = new HashMap<>();

                for (int j = 0; j < 4; j++) {
                    //Q番号で問題を保持
                    result.put("Q" + j, Q_List.get(j));
                    // Matching is by text, so if a distractor's text equals the answer, Anum ends
                    // on the last matching slot.
                    if (Q_List.get(j).equals(answer)) {
                        //Anumで正解の番号を保持
                        result.put("Anum", String.valueOf(j));
                    }
                    // These four values are the same on each of the four passes; they are simply
                    // rewritten.
                    result.put("データ", answerSound);
                    result.put("正解", answer);
                    result.put("単語",tango);
                    result.put("和訳",wayaku);
                }
                resultArray.add(result);
            }

            // Starts the round at question index 0; RandomDisp shows it and moves kaisuu to 1.
            kaisuu=0;
            RandomDisp();

        } catch (Exception e) {
        }
    }

    /**
     * Replays the current clip, then after 2000 ms shows the next question by calling RandomDisp
     * directly. This skips PreRandomDisp's button reset and its ten-question check; past the last
     * question, resultArray.get throws and RandomDisp's catch leaves the screen as it is.
     */
    public void onButtonClick(View v) {

        myMediaPlayer.start();

        //2秒後に次の問題を表示
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RandomDisp();
            }
        }, 2000);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 戻るボタン
        switch (item.getItemId()) {
            // The action bar's up arrow closes this screen; other items go to the default
            // handling.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows question kaisuu: clears the previous answer text, resets backgrounds and marks, fills
     * the four choices, swaps in and plays the new clip, and only then enables the choices. If
     * anything throws, the catch leaves the choices disabled and kaisuu unchanged.
     */
    private void RandomDisp() {
        debugText = "JSON parsed.\nThere are [" + listData.size() +  "]\n\n";
        debugText += "問題数"+resultArray.size()+"\n";
        debugText+="No."+kaisuu+"\n";

        try {

            //前問の答えを消す
            data = resultArray.get(kaisuu);
            seikaiTextView.setText("");
            tangoTextView.setText("");
            wayakuTextView.setText("");

            //画像
            soundData =data.get("データ");
            // All four slots return to the unhighlighted image; the answer handler later paints
            // only the correct slot with the b image.
            button_a.setBackgroundResource(resButtonIDa);
            button_b.setBackgroundResource(resButtonIDa);
            button_c.setBackgroundResource(resButtonIDa);
            button_d.setBackgroundResource(resButtonIDa);

            IVa1.setAlpha(0.0f);
            IVb1.setAlpha(0.0f);
            IVc1.setAlpha(0.0f);
            IVd1.setAlpha(0.0f);

            IVa2.setAlpha(0.0f);
            IVb2.setAlpha(0.0f);
            IVc2.setAlpha(0.0f);
            IVd2.setAlpha(0.0f);


            textview_a.setText(data.get("Q0"));
            textview_b.setText(data.get("Q1"));
            textview_c.setText(data.get("Q2"));
            textview_d.setText(data.get("Q3"));

            Log.d("kazoo",String.valueOf(kaisuu));
            Log.d("kazoo",soundData);

            // The previous clip's player is released before a new one is created, so only one
            // question player exists at a time.
            if (myMediaPlayer != null) {
                myMediaPlayer.release();
                myMediaPlayer = null;
            }

            // The clip is found by the name stored in データ. If no raw resource has that name,
            // create returns null and start throws, which skips enabling the choices below.
            myMediaPlayer = MediaPlayer.create(WordActivity.this, getResources().getIdentifier(soundData, "raw", getPackageName()));
            myMediaPlayer.start();

            // The choices become enabled only after the clip has started; PreRandomDisp disables
            // them before this call.
            button_a.setEnabled(true);
            button_b.setEnabled(true);
            button_c.setEnabled(true);
            button_d.setEnabled(true);

            // Incremented last, so a failure above keeps kaisuu on the same question.
            kaisuu++;

        } catch (Exception e) {
        }
    }

    /**
     * Grades slot A, shows the tick or cross on it, then locks all choices so each question is
     * answered once. It then reveals the next button and the correct slot's speaker, whichever
     * slot was tapped.
     */
    public void onSyllableButton_aClick(View v) {
        // Correct only when the stored correct slot is 0, which is A's position in Q0 to Q3.
        if (Integer.parseInt(data.get("Anum"))==0){
            IVa1.setAlpha(1.0f);
            myMediaPlayer_correct.start();
            seikai();
        }else{
            IVa2.setAlpha(1.0f);
            myMediaPlayer_incorrect.start();
            gokai();
        }
        // Without this lock a second tap would call seikai or gokai again and add another record,
        // leaving answerArray with more than ten entries.
        button_a.setEnabled(false);
        button_b.setEnabled(false);
        button_c.setEnabled(false);
        button_d.setEnabled(false);
        nextButton.setAlpha(1);
        nextButton.setEnabled(true);
        // The main replay button is hidden while the answer shows; the speaker beside the correct
        // slot takes its place.
        soundButton.setAlpha(0);
        soundButton.setEnabled(false);

        // The correct slot is highlighted and its speaker shown whether the user was right or
        // wrong.
        switch (Integer.parseInt(data.get("Anum"))) {
            case 0:
                button_a.setBackgroundResource(resButtonIDb);
                soundButton_a.setAlpha(1);
                soundButton_a.setEnabled(true);
                break;
            case 1:
                button_b.setBackgroundResource(resButtonIDb);
                soundButton_b.setAlpha(1);
                soundButton_b.setEnabled(true);
                break;
            case 2:
                button_c.setBackgroundResource(resButtonIDb);
                soundButton_c.setAlpha(1);
                soundButton_c.setEnabled(true);
                break;
            case 3:
                button_d.setBackgroundResource(resButtonIDb);
                soundButton_d.setAlpha(1);
                soundButton_d.setEnabled(true);
                break;
        }

    }

    /**
     * Same grading as slot A, for slot B; correct when Anum is 1.
     */
    public void onSyllableButton_bClick(View v) {
        if (Integer.parseInt(data.get("Anum"))==1){
            IVb1.setAlpha(1.0f);
            myMediaPlayer_correct.start();
            seikai();
        }else{
            IVb2.setAlpha(1.0f);
            myMediaPlayer_incorrect.start();
            gokai();
        }
        button_a.setEnabled(false);
        button_b.setEnabled(false);
        button_c.setEnabled(false);
        button_d.setEnabled(false);
        nextButton.setAlpha(1);
        nextButton.setEnabled(true);
        soundButton.setAlpha(0);
        soundButton.setEnabled(false);

        switch (Integer.parseInt(data.get("Anum"))) {
            case 0:
                button_a.setBackgroundResource(resButtonIDb);
                soundButton_a.setAlpha(1);
                soundButton_a.setEnabled(true);
                break;
            case 1:
                button_b.setBackgroundResource(resButtonIDb);
                soundButton_b.setAlpha(1);
                soundButton_b.setEnabled(true);
                break;
            case 2:
                button_c.setBackgroundResource(resButtonIDb);
                soundButton_c.setAlpha(1);
                soundButton_c.setEnabled(true);
                break;
            case 3:
                button_d.setBackgroundResource(resButtonIDb);
                soundButton_d.setAlpha(1);
                soundButton_d.setEnabled(true);
                break;
        }

    }
    /**
     * Same grading as slot A, for slot C; correct when Anum is 2.
     */
    public void onSyllableButton_cClick(View v) {
        if (Integer.parseInt(data.get("Anum"))==2){
            IVc1.setAlpha(1.0f);
            myMediaPlayer_correct.start();
            seikai();
        }else{
            IVc2.setAlpha(1.0f);
            myMediaPlayer_incorrect.start();
            gokai();
        }
        button_a.setEnabled(false);
        button_b.setEnabled(false);
        button_c.setEnabled(false);
        button_d.setEnabled(false);
        nextButton.setAlpha(1);
        nextButton.setEnabled(true);
        soundButton.setAlpha(0);
        soundButton.setEnabled(false);

        switch (Integer.parseInt(data.get("Anum"))) {
            case 0:
                button_a.setBackgroundResource(resButtonIDb);
                soundButton_a.setAlpha(1);
                soundButton_a.setEnabled(true);
                break;
            case 1:
                button_b.setBackgroundResource(resButtonIDb);
                soundButton_b.setAlpha(1);
                soundButton_b.setEnabled(true);
                break;
            case 2:
                button_c.setBackgroundResource(resButtonIDb);
                soundButton_c.setAlpha(1);
                soundButton_c.setEnabled(true);
                break;
            case 3:
                button_d.setBackgroundResource(resButtonIDb);
                soundButton_d.setAlpha(1);
                soundButton_d.setEnabled(true);
                break;
        }

    }
    /**
     * Same grading as slot A, for slot D; correct when Anum is 3.
     */
    public void onSyllableButton_dClick(View v) {
        if (Integer.parseInt(data.get("Anum"))==3){
            IVd1.setAlpha(1.0f);
            myMediaPlayer_correct.start();
            seikai();
        }else{
            IVd2.setAlpha(1.0f);
            myMediaPlayer_incorrect.start();
            gokai();
        }
        button_a.setEnabled(false);
        button_b.setEnabled(false);
        button_c.setEnabled(false);
        button_d.setEnabled(false);
        nextButton.setAlpha(1);
        nextButton.setEnabled(true);
        soundButton.setAlpha(0);
        soundButton.setEnabled(false);

        switch (Integer.parseInt(data.get("Anum"))) {
            case 0:
                button_a.setBackgroundResource(resButtonIDb);
                soundButton_a.setAlpha(1);
                soundButton_a.setEnabled(true);
                break;
            case 1:
                button_b.setBackgroundResource(resButtonIDb);
                soundButton_b.setAlpha(1);
                soundButton_b.setEnabled(true);
                break;
            case 2:
                button_c.setBackgroundResource(resButtonIDb);
                soundButton_c.setAlpha(1);
                soundButton_c.setEnabled(true);
                break;
            case 3:
                button_d.setBackgroundResource(resButtonIDb);
                soundButton_d.setAlpha(1);
                soundButton_d.setEnabled(true);
                break;
        }
    }

    /**
     * Shows the answer with its word and translation, appends {正解, 正誤=正} to answerArray, and turns
     * this question's progress mark to the right image.
     */
    public void seikai(){
        //正解表示
        seikaiTextView.setText(data.get("正解"));
        // The word is wrapped in full-width parentheses.
        tangoTextView.setText("（"+data.get("単語")+"）");
        wayakuTextView.setText(data.get("和訳"));

        //回答結果を記録・戻り値
        Map<String, String> tempMap = new HashMap<>();
        tempMap.put("正解",data.get("正解"));
        tempMap.put("正誤","正");
        answerArray.add(tempMap);
        //問題数の色を変える
        switch (kaisuu - 1) {
            case 0:
                countIV1.setImageResource(resQuizRight);
                break;
            case 1:
                countIV2.setImageResource(resQuizRight);
                break;
            case 2:
                countIV3.setImageResource(resQuizRight);
                break;
            case 3:
                countIV4.setImageResource(resQuizRight);
                break;
            case 4:
                countIV5.setImageResource(resQuizRight);
                break;
            case 5:
                countIV6.setImageResource(resQuizRight);
                break;
            case 6:
                countIV7.setImageResource(resQuizRight);
                break;
            case 7:
                countIV8.setImageResource(resQuizRight);
                break;
            case 8:
                countIV9.setImageResource(resQuizRight);
                break;
            case 9:
                countIV10.setImageResource(resQuizRight);
                break;
        }
    }

    /**
     * Same as seikai but logs 正誤=誤 and uses the wrong image for the progress mark.
     */
    public void gokai(){
        //正解表示
        seikaiTextView.setText(data.get("正解"));
        tangoTextView.setText("（"+data.get("単語")+"）");
        wayakuTextView.setText(data.get("和訳"));

        //回答結果を記録・戻り値
        Map<String, String> tempMap = new HashMap<>();
        tempMap.put("正解",data.get("正解"));
        tempMap.put("正誤","誤");
        answerArray.add(tempMap);
        //問題数の色を変える
        switch (kaisuu - 1) {
            case 0:
                countIV1.setImageResource(resQuizWrong);
                break;
            case 1:
                countIV2.setImageResource(resQuizWrong);
                break;
            case 2:
                countIV3.setImageResource(resQuizWrong);
                break;
            case 3:
                countIV4.setImageResource(resQuizWrong);
                break;
            case 4:
                countIV5.setImageResource(resQuizWrong);
                break;
            case 5:
                countIV6.setImageResource(resQuizWrong);
                break;
            case 6:
                countIV7.setImageResource(resQuizWrong);
                break;
            case 7:
                countIV8.setImageResource(resQuizWrong);
                break;
            case 8:
                countIV9.setImageResource(resQuizWrong);
                break;
            case 9:
                countIV10.setImageResource(resQuizWrong);
                break;
        }
    }

    public void onNextButtonClick(View v) {
        PreRandomDisp();
    }

    /**
     * Returns the screen to its pre-answer state, with choices disabled, speakers and the next
     * button hidden and the main replay button shown, then either shows the next question or ends
     * the round.
     */
    public void PreRandomDisp(){

        button_a.setEnabled(false);
        button_b.setEnabled(false);
        button_c.setEnabled(false);
        button_d.setEnabled(false);

        soundButton_a.setAlpha(0);
        soundButton_a.setEnabled(false);
        soundButton_b.setAlpha(0);
        soundButton_b.setEnabled(false);
        soundButton_c.setAlpha(0);
        soundButton_c.setEnabled(false);
        soundButton_d.setAlpha(0);
        soundButton_d.setEnabled(false);

        nextButton.setAlpha(0);
        nextButton.setEnabled(false);
        soundButton.setAlpha(1);
        soundButton.setEnabled(true);

        // After the tenth question is shown, kaisuu is 10, so the next tap goes to the results
        // instead.
        if (kaisuu<10)
        {
            RandomDisp();
        }
        else
        {
            // Set before leaving, so that onResume starts a new round when the user comes back
            // from the results screen.
            newRound = true;
            Intent intent2=new Intent(WordActivity.this,SyllableActivity2.class);
            // Each logged map becomes a JSON object, giving an array of ten {"正解": ..., "正誤": "正"
            // or "誤"} entries in question order.
            JSONArray jsonArray=new JSONArray(answerArray);
            intent2.putExtra("jsonstring",jsonArray.toString());
            startActivity(intent2);

        }



    }

    public void onSoundButtonClick(View v) {

        // The size-picked images, as for the answer speakers.
        soundButton.setBackgroundResource(resSoundButton_on_ID);
        // Disabled for 1000 ms so repeated taps cannot restart the clip. The delayed task restores
        // the off image and re-enables it, unless an answer has hidden it meanwhile.
        soundButton.setEnabled(false);
        // Restarts the current question's clip from the beginning if it has finished.
        myMediaPlayer.start();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                soundButton.setBackgroundResource(resSoundButton_off_ID);
                soundButton.setEnabled(soundButton.getAlpha() > 0);
            }
        }, 1000);

    }

    /**
     * Replays the current question's clip from the speaker beside correct slot A. Unlike the main
     * button it stays enabled, and after 1000 ms it restores the off image, staying enabled only
     * if the speaker is still shown.
     */
    public void onSoundButton_a_Click(View v) {

        soundButton_a.setBackgroundResource(resSoundButtonS_on_ID);
        myMediaPlayer.start();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                soundButton_a.setBackgroundResource(resSoundButtonS_off_ID);
                soundButton_a.setEnabled(soundButton_a.getAlpha() > 0);
            }
        }, 1000);
    }
    /**
     * Same as the slot A speaker, for slot B.
     */
    public void onSoundButton_b_Click(View v) {

        soundButton_b.setBackgroundResource(resSoundButtonS_on_ID);
        myMediaPlayer.start();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                soundButton_b.setBackgroundResource(resSoundButtonS_off_ID);
                soundButton_b.setEnabled(soundButton_b.getAlpha() > 0);
            }
        }, 1000);

    }
    /**
     * Same as the slot A speaker, for slot C.
     */
    public void onSoundButton_c_Click(View v) {

        soundButton_c.setBackgroundResource(resSoundButtonS_on_ID);
        myMediaPlayer.start();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                soundButton_c.setBackgroundResource(resSoundButtonS_off_ID);
                soundButton_c.setEnabled(soundButton_c.getAlpha() > 0);
            }
        }, 1000);

    }
    /**
     * Same as the slot A speaker, for slot D.
     */
    public void onSoundButton_d_Click(View v) {

        soundButton_d.setBackgroundResource(resSoundButtonS_on_ID);
        myMediaPlayer.start();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                soundButton_d.setBackgroundResource(resSoundButtonS_off_ID);
                soundButton_d.setEnabled(soundButton_d.getAlpha() > 0);
            }
        }, 1000);

    }

    private AdView mAdView;

    /**
     * Returning from the result screen also lands here, since this activity is never finished
     * after a round. The marks are reset, a new set of 10 is drawn and the old answers are
     * cleared. A resume in the middle of a round, after the screen was off or an ad was opened,
     * keeps the round as it is.
     */
    @Override
    protected void onResume(){
        super.onResume();
        if (!newRound) return;
        newRound = false;
        //問題数の表示をリセット
        countIV1.setImageResource(resQuizCount);
        countIV2.setImageResource(resQuizCount);
        countIV3.setImageResource(resQuizCount);
        countIV4.setImageResource(resQuizCount);
        countIV5.setImageResource(resQuizCount);
        countIV6.setImageResource(resQuizCount);
        countIV7.setImageResource(resQuizCount);
        countIV8.setImageResource(resQuizCount);
        countIV9.setImageResource(resQuizCount);
        countIV10.setImageResource(resQuizCount);

        // Reshuffles the whole list, so the new ten may differ from the last round's.
        makeQuestion();
        //回数をリセット
        kaisuu=0;

        //回答結果をクリア
        answerArray.clear();

        // makeQuestion has already shown question 0 and moved kaisuu to 1. With kaisuu set back to
        // 0, this call shows that same first question again, releasing the player just started and
        // creating a new one.
        RandomDisp();

    }

    // The players are released when the screen is closed, so that their native resources are
    // freed.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myMediaPlayer_correct != null) myMediaPlayer_correct.release();
        if (myMediaPlayer_incorrect != null) myMediaPlayer_incorrect.release();
        // Only the current question's player is still held here; RandomDisp released the earlier
        // ones.
        if (myMediaPlayer != null) myMediaPlayer.release();
    }
}
