/*
 * Runs a ten-question listening quiz. Each question plays a syllable recording and offers four
 * written choices: the correct one and three picked from six alternatives stored with it in a
 * bundled JSON resource. makeQuestion parses the JSON, shuffles the rows and builds ten question
 * maps in resultArray. RandomDisp shows the map at index kaisuu, recreates the five question
 * players and advances kaisuu. A choice click grades against the stored correct index, sets one of
 * ten progress images through seikai or gokai and appends to answerArray; Next then calls
 * PreRandomDisp, which shows the next question or, after the tenth, sends answerArray as JSON to
 * SyllableActivity2.
 */
package com.alrero.chineseear;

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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State passes between callbacks through fields: data holds the current question map from
 * RandomDisp until the click handlers read it, and kaisuu ties the shown question to the progress
 * mark that grading sets.
 */
public class SyllableActivity extends AppCompatActivity {
    /**
     * Parsed array of source rows from the raw JSON resource; every element must carry all
     * fourteen keys read in makeQuestion.
     */
    private JSONArray entries;

    private AdView mAdView;

    /**
     * myMediaPlayer plays the question recording, and _a to _d play the recordings of the texts on
     * buttons a to d; RandomDisp releases and recreates all five for each question.
     */
    private MediaPlayer myMediaPlayer,myMediaPlayer_a,myMediaPlayer_b,myMediaPlayer_c,myMediaPlayer_d;
    /**
     * Effect players for the grading result, created once in onCreate and reused for every answer
     * until onDestroy releases them.
     */
    private MediaPlayer myMediaPlayer_correct,myMediaPlayer_incorrect;


    // 画面サイズ別の画像
    private int resButtonIDa,resButtonIDb;
    /**
     * Like the button images above, these ids are resolved by name in onCreate: resQuizCount is
     * the blank progress mark, resQuizRight and resQuizWrong the marks set by seikai and gokai.
     */
    private int resQuizCount,resQuizRight,resQuizWrong;

    //選択肢ボタン用画面上の部品
    private Button button_a,button_b,button_c,button_d;
    //サウンドボタン用画面上の部品
    private Button nextButton,soundButton,soundButton_a,soundButton_b,soundButton_c,soundButton_d;
    //Syllable用画面上の部品
    private TextView textview_a, textview_b, textview_c, textview_d;
    /**
     * Per-choice overlays shown only through alpha: IVx1 appears when choice x is picked and
     * correct, IVx2 when picked and wrong; RandomDisp hides all eight again.
     */
    private ImageView IVa1,IVb1,IVc1,IVd1,IVa2,IVb2,IVc2,IVd2;

    // サウンドボタン画像
    private int resSoundButton_on_ID,resSoundButton_off_ID;
    /**
     * The first pair is for the question sound button, the S pair for the four per-choice sound
     * buttons shown after an answer.
     */
    private int resSoundButtonS_on_ID,resSoundButtonS_off_ID;

    // 正解数　カウント
    protected ImageView countIV1 ,countIV2 ,countIV3 ,countIV4 ,countIV5
            ,countIV6 ,countIV7 ,countIV8 ,countIV9 ,countIV10;
    // ハッシュマップなど
    private ContentValues cv;
    // リスト
    private List<Map> listData, resultArray, answerArray;
    // マップ
    private Map<String, String> data;
    // 音声データ名
    private String soundData,soundData_a,soundData_b,soundData_c,soundData_d;
    /**
     * Number of questions shown in the round. RandomDisp shows resultArray.get(kaisuu) and then
     * increments it, so while a question is being answered it holds that question's 1-based
     * number: once the third question is shown it is 3.
     */
    private int kaisuu;
    // True until the first resume and again once the result screen is opened: only then does
    // onResume start a new round.
    private boolean newRound = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllable);
        setTitle(R.string.Syllable);

        // The banner ad is requested once per creation of the screen.
        mAdView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //以下、actionbar の設定
        ActionBar actionBar = getSupportActionBar();
        // アクションバーに戻るボタンを表示させる
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.color.action_bar_background));

         getWindow().setStatusBarColor(Color.parseColor("#32B2CA"));

        // デバイスサイズを調べる
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        //dp(dpi、dp値は密度依存が無い)
        float devHeightPerDp = metrics.heightPixels / metrics.density;
        // Widths in dp are pixels divided by density: a 1080 px wide screen at density 3.0 gives
        // 360 dp, which takes the small-screen branch below.
        float devWitdhPerDp = metrics.widthPixels / metrics.density;

        Log.d("kazoo","Width->"+devWitdhPerDp+",Height=>"+devHeightPerDp);

        //画面サイズによって使用する画像を変える
        if(devWitdhPerDp < 600) {
            // Drawables are looked up by name at run time, and getIdentifier returns 0 when no
            // resource has that name. Widths under 600 dp use the s_ set.
            resButtonIDa = getResources().getIdentifier("s_onsetsu_select_a","drawable",getPackageName());
            resButtonIDb = getResources().getIdentifier("s_onsetsu_select_b","drawable",getPackageName());
            resQuizCount = getResources().getIdentifier("s_kyukyoku_quizcount","drawable",getPackageName());
            resQuizRight = getResources().getIdentifier("s_kyukyoku_quizright","drawable",getPackageName());
            resQuizWrong = getResources().getIdentifier("s_kyukyoku_quizwrong","drawable",getPackageName());
            resSoundButton_on_ID = getResources().getIdentifier("s_kyukyoku_select_speaker_on","drawable",getPackageName());
            resSoundButton_off_ID = getResources().getIdentifier("s_kyukyoku_select_speaker_off","drawable",getPackageName());
            resSoundButtonS_on_ID = getResources().getIdentifier("s_kyukyoku_answer_after_speaker_on","drawable",getPackageName());
            resSoundButtonS_off_ID = getResources().getIdentifier("s_kyukyoku_answer_after_speaker_off","drawable",getPackageName());
        }else if(devWitdhPerDp >= 600 && devWitdhPerDp < 800) {
            // Widths of 600 dp and above use the t set; this branch and the else branch resolve
            // the same names.
            resButtonIDa = getResources().getIdentifier("onsetsu_t_select_a","drawable",getPackageName());
            resButtonIDb = getResources().getIdentifier("onsetsu_t_select_b","drawable",getPackageName());
            resQuizCount = getResources().getIdentifier("kyukyoku_t_quizcount","drawable",getPackageName());
            resQuizRight = getResources().getIdentifier("kyukyoku_t_quizright","drawable",getPackageName());
            resQuizWrong = getResources().getIdentifier("kyukyoku_t_quizwrong","drawable",getPackageName());
            resSoundButton_on_ID = getResources().getIdentifier("t_kyukyoku_select_speaker_on","drawable",getPackageName());
            resSoundButton_off_ID = getResources().getIdentifier("t_kyukyoku_select_speaker_off","drawable",getPackageName());
            resSoundButtonS_on_ID = getResources().getIdentifier("t_kyukyoku_answer_after_speaker_on","drawable",getPackageName());
            resSoundButtonS_off_ID = getResources().getIdentifier("t_kyukyoku_answer_after_speaker_off","drawable",getPackageName());
        }else{
            resButtonIDa = getResources().getIdentifier("onsetsu_t_select_a","drawable",getPackageName());
            resButtonIDb = getResources().getIdentifier("onsetsu_t_select_b","drawable",getPackageName());
            resQuizCount = getResources().getIdentifier("kyukyoku_t_quizcount","drawable",getPackageName());
            resQuizRight = getResources().getIdentifier("kyukyoku_t_quizright","drawable",getPackageName());
            resQuizWrong = getResources().getIdentifier("kyukyoku_t_quizwrong","drawable",getPackageName());
            resSoundButton_on_ID = getResources().getIdentifier("t_kyukyoku_select_speaker_on","drawable",getPackageName());
            resSoundButton_off_ID = getResources().getIdentifier("t_kyukyoku_select_speaker_off","drawable",getPackageName());
            resSoundButtonS_on_ID = getResources().getIdentifier("t_kyukyoku_answer_after_speaker_on","drawable",getPackageName());
            resSoundButtonS_off_ID = getResources().getIdentifier("t_kyukyoku_answer_after_speaker_off","drawable",getPackageName());
        }

        // 画面上のButtonの取得
        button_a = (Button)findViewById(R.id.syllable_button_a);
        button_b = (Button)findViewById(R.id.syllable_button_b);
        button_c = (Button)findViewById(R.id.syllable_button_c);
        button_d = (Button)findViewById(R.id.syllable_button_d);

        // 画面上のButtonの取得
        soundButton_a = (Button) findViewById(R.id.soundButton_a);
        // アルファ値を０に
        soundButton_a.setAlpha(0.0f);
        // ボタンを押せなくする
        soundButton_a.setEnabled(false);

        // 画面上のButtonの取得
        soundButton_b = (Button) findViewById(R.id.soundButton_b);
        // アルファ値を０に
        soundButton_b.setAlpha(0.0f);
        // ボタンを押せなくする
        soundButton_b.setEnabled(false);

        // 画面上のButtonの取得
        soundButton_c = (Button) findViewById(R.id.soundButton_c);
        // アルファ値を０に
        soundButton_c.setAlpha(0.0f);
        // ボタンを押せなくする
        soundButton_c.setEnabled(false);

        // 画面上のButtonの取得
        soundButton_d = (Button) findViewById(R.id.soundButton_d);
        // アルファ値を０に
        soundButton_d.setAlpha(0.0f);
        // ボタンを押せなくする
        soundButton_d.setEnabled(false);

        // 画面上のButtonの取得
        soundButton =(Button)findViewById(R.id.soundButton);

        // 画面上のButtonの取得
        nextButton =(Button)findViewById(R.id.nextButton);
        // アルファ値を０に
        nextButton.setAlpha(0.0f);
        // ボタンを押せなくする
        nextButton.setEnabled(false);


        //Syllable用画面上の部品の取得
        textview_a = (TextView)findViewById(R.id.syllable_textview_a);
        textview_b = (TextView)findViewById(R.id.syllable_textview_b);
        textview_c = (TextView)findViewById(R.id.syllable_textview_c);
        textview_d = (TextView)findViewById(R.id.syllable_textview_d);

        //正解png の取得
        IVa1 = (ImageView)findViewById(R.id.syllable_IVa1);
        IVb1 = (ImageView)findViewById(R.id.syllable_IVb1);
        IVc1 = (ImageView)findViewById(R.id.syllable_IVc1);
        IVd1 = (ImageView)findViewById(R.id.syllable_IVd1);

        // Overlays start hidden by alpha rather than by visibility, so they keep their place in
        // the layout.
        IVa1.setAlpha(0.0f);
        IVb1.setAlpha(0.0f);
        IVc1.setAlpha(0.0f);
        IVd1.setAlpha(0.0f);


        //不正解png の取得
        IVa2 = (ImageView)findViewById(R.id.syllable_IVa2);
        IVb2 = (ImageView)findViewById(R.id.syllable_IVb2);
        IVc2 = (ImageView)findViewById(R.id.syllable_IVc2);
        IVd2 = (ImageView)findViewById(R.id.syllable_IVd2);

        IVa2.setAlpha(0.0f);
        IVb2.setAlpha(0.0f);
        IVc2.setAlpha(0.0f);
        IVd2.setAlpha(0.0f);


        // 正解　回数部品
        countIV1 = (ImageView)findViewById(R.id.countIV1);
        countIV2 = (ImageView)findViewById(R.id.countIV2);
        countIV3 = (ImageView)findViewById(R.id.countIV3);
        countIV4 = (ImageView)findViewById(R.id.countIV4);
        countIV5 = (ImageView)findViewById(R.id.countIV5);
        countIV6 = (ImageView)findViewById(R.id.countIV6);
        countIV7 = (ImageView)findViewById(R.id.countIV7);
        countIV8 = (ImageView)findViewById(R.id.countIV8);
        countIV9 = (ImageView)findViewById(R.id.countIV9);
        countIV10= (ImageView)findViewById(R.id.countIV10);

        // フォントの設定
        Typeface plain = Typeface.createFromAsset(getAssets(), "NotoSans-ExtraCondensedSemiBold.ttf");
        // Textviewに適用
        textview_a.setTypeface(plain);
        textview_b.setTypeface(plain);
        textview_c.setTypeface(plain);
        textview_d.setTypeface(plain);

        // 正解・不正解効果音
        myMediaPlayer_correct = MediaPlayer.create(this, getResources().getIdentifier("correct", "raw", getPackageName()));
        // The effect sounds are resolved by name among the raw resources of this package.
        myMediaPlayer_incorrect = MediaPlayer.create(this, getResources().getIdentifier("incorrect", "raw", getPackageName()));

        soundData = "";
        // answerArray is created once and emptied only in onResume when a new round starts, so
        // each round's results begin from an empty list.
        answerArray = new ArrayList<Map>();
        cv = new ContentValues();
        // 問題と解答の提示（JSON）
        makeQuestion();
    }

    /**
     * Builds a round: reads and parses the raw JSON, shuffles all rows, turns the first ten into
     * question maps, then resets kaisuu and shows the first one. Any exception, such as a row
     * missing a key or fewer than ten rows, ends in the empty catch, and RandomDisp is then not
     * called from here.
     */
    public void makeQuestion(){
        try{
            // Resourceからjsonファイルを読み込み
            InputStream is = getResources().openRawResource(R.raw.syllable2);
            // available() sizes the buffer and read is called until it returns -1 at end of
            // stream; new String below decodes the bytes with the platform default charset, which
            // is UTF-8 on Android.
            byte[] buffer = new byte[is.available()];
            while (is.read(buffer) != -1) {
                ;
            }
            is.close();
            // JSONオブジェクトに渡す変数
            String jsonstr = new String(buffer);
            Log.d("kazoo",jsonstr);
            // JSON読み込み
            entries = new JSONArray(jsonstr);

            // Hash Map(data)にjsonデータを読み込み
            // リスト(listData)を代入作成
            listData = new ArrayList<Map>();

            // getString throws JSONException for a row lacking any of the fourteen keys, which
            // stops the whole build. 問題1 to 問題6 hold the six alternative texts, each ...データ key
            // the matching sound name, 問題7（正解） the correct text and データ its sound name.
            for (int i = 0; i < entries.length(); i++) {
                // A new map per row is needed because listData keeps references; reusing one map
                // would leave every element pointing at the last row's values.
                data = new HashMap<String, String>();
                JSONObject result = entries.getJSONObject(i);
                data.put ( "問題1",        result.getString("問題1")    )  ;
                data.put ( "問題2",        result.getString("問題2")    )  ;
                data.put ( "問題3",        result.getString("問題3")    )  ;
                data.put ( "問題4",        result.getString("問題4")    )  ;
                data.put ( "問題5",        result.getString("問題5")    )  ;
                data.put ( "問題6",        result.getString("問題6")    )  ;
                data.put ( "問題1データ",  result.getString("問題1データ")    )  ;
                data.put ( "問題2データ",  result.getString("問題2データ")    )  ;
                data.put ( "問題3データ",  result.getString("問題3データ")    )  ;
                data.put ( "問題4データ",  result.getString("問題4データ")    )  ;
                data.put ( "問題5データ",  result.getString("問題5データ")    )  ;
                data.put ( "問題6データ",  result.getString("問題6データ")    )  ;
                data.put ( "問題7（正解）",  result.getString("問題7（正解）")    )  ;
                data.put ( "データ",       result.getString("データ")    )  ;
                listData.add(data);
            }

            // Shuffling the whole list and then taking indices 0 to 9 gives ten different rows in
            // random order; the loop below needs at least ten rows.
            Collections.shuffle(listData);

            // 選択肢としての、問題のみの List（対象リスト）を作成
            List<String> mondai_for_ansList= new ArrayList<String>(
                    Arrays.asList("問題1", "問題2", "問題3", "問題4", "問題5", "問題6")
            );

            // 解答群のためのArray 作成 問10回
            resultArray = new ArrayList<Map>();

            // 解答群のMapsの作成
            for (int i=0; i < 10; i++) {
                // メインの問題の設定
                // 正解は answer、その音声は answerSound に入る
                data = listData.get(i);
                // The correct text and its sound come from fixed keys; the three wrong choices
                // come from the first three of the six alternative keys after a shuffle, so each
                // question shows three distinct alternatives out of six.
                String answer =  data.get("問題7（正解）");
                // Sound names get the t_ prefix here and are resolved as raw resource names in
                // RandomDisp, so a row whose データ is x plays the raw resource t_x.
                String answerSound = "t_"+data.get("データ");

                // 乱数で問題のみの List（対象リスト）をシャッフル
                Collections.shuffle(mondai_for_ansList);
                // 1　選択肢の出題-------------------------------------------
                // 選択肢
                String wrong1 = data.get(mondai_for_ansList.get(0));
                String wrong2 = data.get(mondai_for_ansList.get(1));
                String wrong3 = data.get(mondai_for_ansList.get(2));
                // 選択肢の発音声

                String wrongSound1 ="t_"+ data.get(mondai_for_ansList.get(0)+"データ");
                // Each wrong choice's sound sits under its key plus データ: if the shuffle put 問題4
                // first, wrong1 is the 問題4 text and wrongSound1 is t_ plus the 問題4データ value.
                String wrongSound2 ="t_"+ data.get(mondai_for_ansList.get(1)+"データ");
                String wrongSound3 ="t_"+ data.get(mondai_for_ansList.get(2)+"データ");


                // Maps each shown text to its sound so the sound still follows its text after the
                // four choices are shuffled. If two texts are equal, the later put overwrites the
                // earlier sound for both.
                Map<String,String> soundByText = new HashMap<>();
                soundByText.put(answer,answerSound);
                soundByText.put(wrong1,wrongSound1);
                soundByText.put(wrong2,wrongSound2);
                soundByText.put(wrong3,wrongSound3);

                // 選択肢だけのリスト
                List<String> Q_List= new ArrayList<String>(
                        Arrays.asList(
                                answer,wrong1,wrong2,wrong3
                        )
                );

                //シャッフル
                Collections.shuffle(Q_List);


                // 選択肢・音声・正解番号をまとめる
                Map<String,String>  result = new HashMap<>();
                // Stores the text at each position as Q0 to Q3, its sound as Q0S to Q3S, and Anum
                // where the text equals the answer. If [answer, w1, w2, w3] shuffles to [w2,
                // answer, w3, w1], Anum is "1" and button b is correct. Should a wrong text equal
                // the answer, Anum ends as the later matching position.
                for (int idx=0; idx<4; idx++) {
                    result.put("Q" + idx, Q_List.get(idx));
                    result.put("Q" + idx + "S", soundByText.get(Q_List.get(idx)));
                    if (Q_List.get(idx).equals(answer)) {
                        result.put("Anum", String.valueOf(idx));
                    }
                    // RandomDisp reads データ as the question sound, and seikai and gokai copy 正解
                    // into the results.
                    result.put("データ", answerSound);  // 正解のデータ名

                    result.put("正解", answer);  // 正解の文字列
                }
            // 選択肢と答えの分を、結果リストに入れる
            resultArray.add(result);
            }

            // Starts at the first of the ten maps; RandomDisp shows resultArray index 0 and leaves
            // kaisuu at 1.
            kaisuu=0;
            RandomDisp();

        }catch(Exception e){}
    }
    /**
     * Plays the current question sound, then 2 s later on the main looper shows the next question
     * through RandomDisp without the button resets or the ten-question check that PreRandomDisp
     * does. Past the tenth question resultArray.get in RandomDisp throws first and its catch
     * leaves the screen as it was.
     */
    public void onButtonClick(View v){
        // 音声再生
        myMediaPlayer.start();
        // 2s後にRDに飛ぶ
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RandomDisp();
            }
        }, 2000);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()) {
            // The action bar back arrow enabled in onCreate arrives as android.R.id.home;
            // finishing closes the screen, and onDestroy then releases the players.
            case android.R.id.home:
                finish();
                return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows question kaisuu: reads its five sound names, resets button images, hides the eight
     * overlays, sets the four texts, replaces the five players, plays the question sound, enables
     * the choices and advances kaisuu. All steps share one try with an empty catch, so an error
     * partway leaves the later steps undone, kaisuu included.
     */
    private void RandomDisp(){

        try {
            // 設定する目の前の問題をDataに代入
            data = resultArray.get(kaisuu);
            //出力する音声をsoundDataに代入
            soundData = data.get("データ");
            // Q0S to Q3S follow the shuffled order of the texts, so player _a always speaks the
            // text placed on button a.
            soundData_a = data.get("Q0S");
            soundData_b = data.get("Q1S");
            soundData_c = data.get("Q2S");
            soundData_d = data.get("Q3S");

            Log.d("kazoo","soundData_a->"+soundData_a);
            Log.d("kazoo","soundData_b->"+soundData_b);
            Log.d("kazoo","soundData_c->"+soundData_c);
            Log.d("kazoo","soundData_d->"+soundData_d);

            //button　再設定
            button_a.setBackgroundResource(resButtonIDa);
            // Together with button_a above, all four backgrounds return to resButtonIDa, clearing
            // the resButtonIDb highlight left by the previous answer.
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

            //画面テキストの再設定
            textview_a.setText(data.get("Q0"));
            textview_b.setText(data.get("Q1"));
            textview_c.setText(data.get("Q2"));
            textview_d.setText(data.get("Q3"));

            // デバッグ用
            Log.d("kazoo",String.valueOf(kaisuu));
            Log.d("kazoo",soundData);

            // The previous question's players are released before new ones are made, and each
            // field is nulled so a released player is neither started nor released again in
            // onDestroy if the creation below does not replace it.
            if (myMediaPlayer != null) {
                myMediaPlayer.release();
                myMediaPlayer = null;  // null値に
            }
            if (myMediaPlayer_a != null) {
                myMediaPlayer_a.release();
                myMediaPlayer_a = null;  // null値に
            }
            if (myMediaPlayer_b != null) {
                myMediaPlayer_b.release();
                myMediaPlayer_b = null;  // null値に
            }
            if (myMediaPlayer_c != null) {
                myMediaPlayer_c.release();
                myMediaPlayer_c = null;  // null値に
            }
            if (myMediaPlayer_d != null) {
                myMediaPlayer_d.release();
                myMediaPlayer_d = null;  // null値に
            }

            // Each sound name is resolved among this package's raw resources; the players are made
            // once per question and started on demand by the sound buttons.
            myMediaPlayer    = MediaPlayer.create(this, getResources().getIdentifier(soundData, "raw", getPackageName()));
            myMediaPlayer_a    = MediaPlayer.create(this, getResources().getIdentifier(soundData_a, "raw", getPackageName()));
            myMediaPlayer_b    = MediaPlayer.create(this, getResources().getIdentifier(soundData_b, "raw", getPackageName()));
            myMediaPlayer_c    = MediaPlayer.create(this, getResources().getIdentifier(soundData_c, "raw", getPackageName()));
            myMediaPlayer_d    = MediaPlayer.create(this, getResources().getIdentifier(soundData_d, "raw", getPackageName()));


            // Playing at once makes the question audible as soon as it is displayed; the sound
            // button can play it again.
            myMediaPlayer.start();

            // The choices become tappable again only here, after the previous answer disabled
            // them.
            button_a.setEnabled(true);
            button_b.setEnabled(true);
            button_c.setEnabled(true);
            button_d.setEnabled(true);

            // Incremented last, so if any step above throws, kaisuu still refers to the same
            // question.
            kaisuu++;
        } catch (Exception e) {
        }
    }


    /**
     * Grades a tap on choice a: position 0 equal to Anum means correct, showing IVa1, playing the
     * correct sound and recording through seikai; otherwise IVa2, the incorrect sound and gokai.
     * It then disables the four choices so a question is graded once, shows Next, hides the
     * question sound button, highlights the correct choice whichever was tapped, and reveals the
     * four choice sound buttons.
     */
    public void onSyllableButton_aClick(View view){
        if(Integer.parseInt(data.get("Anum"))==0){
            //画像表示
            IVa1.setAlpha(1.0f);
            // 正解サウンド
            myMediaPlayer_correct.start();
        //配列に格納・正解数カウント
            seikai();
        }else {
            //画像表示
            IVa2.setAlpha(1.0f);
            // 不正解サウンド
            myMediaPlayer_incorrect.start();
            //配列に格納・不正解数カウント
                gokai();
        }

        // ボタン処理
        button_a.setEnabled(false);
        button_b.setEnabled(false);
        button_c.setEnabled(false);
        button_d.setEnabled(false);

        // Next is enabled only by the four answer handlers, so PreRandomDisp runs once per graded
        // question.
        nextButton.setAlpha(1.0f);
        nextButton.setEnabled(true);

        soundButton.setAlpha(0.0f);
        soundButton.setEnabled(false);

        // 正解ボタン表示
        switch (Integer.parseInt(data.get("Anum"))){
            case 0:
                button_a.setBackgroundResource(resButtonIDb);
                break;
            case 1:
                button_b.setBackgroundResource(resButtonIDb);
                break;
            case 2:
                button_c.setBackgroundResource(resButtonIDb);
                break;
            case 3:
                button_d.setBackgroundResource(resButtonIDb);
                break;
        }
        // サウンドボタン表示
        soundButton_a.setAlpha(1.0f);
        soundButton_a.setEnabled(true);

        soundButton_b.setAlpha(1.0f);
        soundButton_b.setEnabled(true);

        soundButton_c.setAlpha(1.0f);
        soundButton_c.setEnabled(true);

        soundButton_d.setAlpha(1.0f);
        soundButton_d.setEnabled(true);

    }

    /**
     * Same grading and screen changes as choice a, for position 1 with IVb1 and IVb2.
     */
    public void onSyllableButton_bClick(View view){
        if(Integer.parseInt(data.get("Anum"))==1){
            //画像表示
            IVb1.setAlpha(1.0f);
            // 正解サウンド
            myMediaPlayer_correct.start();
            //配列に格納・正解数カウント
            seikai();
        }else {
            //画像表示
            IVb2.setAlpha(1.0f);
            // 不正解サウンド
            myMediaPlayer_incorrect.start();
            //配列に格納・不正解数カウント
            gokai();
        }

        // ボタン処理
        button_a.setEnabled(false);
        button_b.setEnabled(false);
        button_c.setEnabled(false);
        button_d.setEnabled(false);

        nextButton.setAlpha(1.0f);
        nextButton.setEnabled(true);

        soundButton.setAlpha(0.0f);
        soundButton.setEnabled(false);
        // 正解ボタン表示
        switch (Integer.parseInt(data.get("Anum"))){
            case 0:
                button_a.setBackgroundResource(resButtonIDb);
                break;
            case 1:
                button_b.setBackgroundResource(resButtonIDb);
                break;
            case 2:
                button_c.setBackgroundResource(resButtonIDb);
                break;
            case 3:
                button_d.setBackgroundResource(resButtonIDb);
                break;
        }
        // サウンドボタン表示
        soundButton_a.setAlpha(1.0f);
        soundButton_a.setEnabled(true);

        soundButton_b.setAlpha(1.0f);
        soundButton_b.setEnabled(true);

        soundButton_c.setAlpha(1.0f);
        soundButton_c.setEnabled(true);

        soundButton_d.setAlpha(1.0f);
        soundButton_d.setEnabled(true);
    }

    /**
     * Same grading and screen changes as choice a, for position 2 with IVc1 and IVc2.
     */
    public void onSyllableButton_cClick(View view){
        if(Integer.parseInt(data.get("Anum"))==2){
            //画像表示
            IVc1.setAlpha(1.0f);
            // 正解サウンド
            myMediaPlayer_correct.start();
            //配列に格納・正解数カウント
            seikai();
        }else {
            //画像表示
            IVc2.setAlpha(1.0f);
            // 不正解サウンド
            myMediaPlayer_incorrect.start();
            //配列に格納・不正解数カウント
            gokai();
        }
        // ボタン処理
        button_a.setEnabled(false);
        button_b.setEnabled(false);
        button_c.setEnabled(false);
        button_d.setEnabled(false);

        nextButton.setAlpha(1.0f);
        nextButton.setEnabled(true);

        soundButton.setAlpha(0.0f);
        soundButton.setEnabled(false);
        // 正解ボタン表示
        switch (Integer.parseInt(data.get("Anum"))){
            case 0:
                button_a.setBackgroundResource(resButtonIDb);
                break;
            case 1:
                button_b.setBackgroundResource(resButtonIDb);
                break;
            case 2:
                button_c.setBackgroundResource(resButtonIDb);
                break;
            case 3:
                button_d.setBackgroundResource(resButtonIDb);
                break;
        }
        // サウンドボタン表示
        soundButton_a.setAlpha(1.0f);
        soundButton_a.setEnabled(true);

        soundButton_b.setAlpha(1.0f);
        soundButton_b.setEnabled(true);

        soundButton_c.setAlpha(1.0f);
        soundButton_c.setEnabled(true);

        soundButton_d.setAlpha(1.0f);
        soundButton_d.setEnabled(true);
    }

    /**
     * Same grading and screen changes as choice a, for position 3 with IVd1 and IVd2.
     */
    public void onSyllableButton_dClick(View view){
        if(Integer.parseInt(data.get("Anum"))==3){
            //画像表示
            IVd1.setAlpha(1.0f);
            // 正解サウンド
            myMediaPlayer_correct.start();
            //配列に格納・正解数カウント
            seikai();
        }else {
            //画像表示
            IVd2.setAlpha(1.0f);
            // 不正解サウンド
            myMediaPlayer_incorrect.start();
            //配列に格納・不正解数カウント
                gokai();
        }
        // ボタン処理
        button_a.setEnabled(false);
        button_b.setEnabled(false);
        button_c.setEnabled(false);
        button_d.setEnabled(false);

        nextButton.setAlpha(1.0f);
        nextButton.setEnabled(true);

        soundButton.setAlpha(0.0f);
        soundButton.setEnabled(false);

        // 正解ボタン表示
        switch (Integer.parseInt(data.get("Anum"))){
            case 0:
                button_a.setBackgroundResource(resButtonIDb);
                break;
            case 1:
                button_b.setBackgroundResource(resButtonIDb);
                break;
            case 2:
                button_c.setBackgroundResource(resButtonIDb);
                break;
            case 3:
                button_d.setBackgroundResource(resButtonIDb);
                break;
        }
        // サウンドボタン表示
        soundButton_a.setAlpha(1.0f);
        soundButton_a.setEnabled(true);

        soundButton_b.setAlpha(1.0f);
        soundButton_b.setEnabled(true);

        soundButton_c.setAlpha(1.0f);
        soundButton_c.setEnabled(true);

        soundButton_d.setAlpha(1.0f);
        soundButton_d.setEnabled(true);
    }


    /**
     * Records a correct answer as a map of 正解 to the correct text and 正誤 to 正, then sets this
     * question's progress mark to resQuizRight. kaisuu is one ahead of the shown question's index,
     * so kaisuu - 1 picks the mark: on the first question kaisuu is 1 and countIV1 changes. Values
     * outside 0 to 9 match no case and set no mark.
     */
    public void seikai(){
        //配列に格納
        Map<String,String> tempMap = new HashMap<String,String>() ;
        tempMap.put("正解",data.get("正解"));
        tempMap.put("正誤","正");
        answerArray.add(tempMap) ;

        switch (kaisuu-1){
            case 0:
                //正解数カウント
                countIV1.setImageResource(resQuizRight);
                break;
            case 1:
                //正解数カウント
                countIV2.setImageResource(resQuizRight);
                break;
            case 2:
                //正解数カウント
                countIV3.setImageResource(resQuizRight);
                break;
            case 3:
                //正解数カウント
                countIV4.setImageResource(resQuizRight);
                break;
            case 4:
                //正解数カウント
                countIV5.setImageResource(resQuizRight);
                break;
            case 5:
                //正解数カウント
                countIV6.setImageResource(resQuizRight);
                break;
            case 6:
                //正解数カウント
                countIV7.setImageResource(resQuizRight);
                break;
            case 7:
                //正解数カウント
                countIV8.setImageResource(resQuizRight);
                break;
            case 8:
                //正解数カウント
                countIV9.setImageResource(resQuizRight);
                break;
            case 9:
                //正解数カウント
                countIV10.setImageResource(resQuizRight);
                break;
        }
    }

    /**
     * Same as seikai for a wrong answer: 正誤 is 誤 and the mark for kaisuu - 1 becomes resQuizWrong.
     */
    public void gokai(){
        //配列に格納
        Map<String,String> tempMap = new HashMap<String,String>() ;
        tempMap.put("正解",data.get("正解"));
        tempMap.put("正誤","誤");
        answerArray.add(tempMap);

        switch (kaisuu-1){
            case 0:
                // 不正解数カウント
                countIV1.setImageResource(resQuizWrong);
                break;
            case 1:
                // 不正解数カウント
                countIV2.setImageResource(resQuizWrong);
                break;
            case 2:
                // 不正解数カウント
                countIV3.setImageResource(resQuizWrong);
                break;
            case 3:
                // 不正解数カウント
                countIV4.setImageResource(resQuizWrong);
                break;
            case 4:
                // 不正解数カウント
                countIV5.setImageResource(resQuizWrong);
                break;
            case 5:
                // 不正解数カウント
                countIV6.setImageResource(resQuizWrong);
                break;
            case 6:
                // 不正解数カウント
                countIV7.setImageResource(resQuizWrong);
                break;
            case 7:
                // 不正解数カウント
                countIV8.setImageResource(resQuizWrong);
                break;
            case 8:
                // 不正解数カウント
                countIV9.setImageResource(resQuizWrong);
                break;
            case 9:
                // 不正解数カウント
                countIV10.setImageResource(resQuizWrong);
                break;
        }
    }

    //NextButtonが押された時の処理
    public void onNextButtonClick(View view){
        // The hiding of answer controls and the end-of-round check both live in PreRandomDisp.
        PreRandomDisp();
    }


    // 次の問題の表示、または結果画面への遷移
    public void PreRandomDisp(){
        // ボタン処理
        button_a.setEnabled(false);
        button_b.setEnabled(false);
        button_c.setEnabled(false);
        button_d.setEnabled(false);

        // The answer handlers' changes are reversed: the per-choice sound buttons and Next are
        // hidden and disabled, and the question sound button is shown again.
        soundButton_a.setAlpha(0.0f);
        soundButton_a.setEnabled(false);

        soundButton_b.setAlpha(0.0f);
        soundButton_b.setEnabled(false);

        soundButton_c.setAlpha(0.0f);
        soundButton_c.setEnabled(false);

        soundButton_d.setAlpha(0.0f);
        soundButton_d.setEnabled(false);

        nextButton.setAlpha(0.0f);
        nextButton.setEnabled(false);

        soundButton.setAlpha(1.0f);
        soundButton.setEnabled(true);

        // After the tenth answer kaisuu is 10, so the round ends here instead of asking for
        // resultArray index 10, which does not exist.
        if(kaisuu < 10){
            RandomDisp();
        }else{
            newRound = true;
            Intent intent = new Intent(this, SyllableActivity2.class);
            // answerArray becomes a JSON array with one object per answered question, in order,
            // each holding 正解 and 正誤, passed under the extra key jsonstring.
            String jsonString = new JSONArray(answerArray).toString();
            intent.putExtra("jsonstring",jsonString);
            startActivity(intent);
        }
    }

    // サウンドボタン　クリック処理
    public void onSoundButtonClick(View view){
        // The button stays disabled for 1 s while the on image shows, so taps in that time are
        // ignored. It comes back enabled only if an answer has not hidden it meanwhile.
        soundButton.setBackgroundResource(resSoundButton_on_ID);
        soundButton.setEnabled(false);

        // myMediaPlayer is the question recording that RandomDisp created for the shown question.
        myMediaPlayer.start();  //音声再生

        // 1sec後に呼ばれる処理　サウンドボタンのOFF
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                soundButton.setBackgroundResource(resSoundButton_off_ID);
                soundButton.setEnabled(soundButton.getAlpha() > 0);
            }
        }, 1000);
    }

    // サウンドボタン　クリック処理
    public void onSoundButton_a_Click(View view){
        // Unlike the question sound button, this one is not disabled while playing. The handler
        // swaps the image back after 1 s, and leaves it enabled only if Next has not hidden it.
        soundButton_a.setBackgroundResource(resSoundButtonS_on_ID);
        // Plays the recording of the text on button a. Each tap posts its own handler, so with two
        // taps inside a second the image turns off 1 s after the first one.
        myMediaPlayer_a.start();  //音声再生

        // 1sec後に呼ばれる処理　サウンドボタンのOFF
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                soundButton_a.setBackgroundResource(resSoundButtonS_off_ID);
                soundButton_a.setEnabled(soundButton_a.getAlpha() > 0);
            }
        }, 1000);
    }

    // サウンドボタン　クリック処理
    public void onSoundButton_b_Click(View view){
        // Same as choice a, using player _b and soundButton_b.
        soundButton_b.setBackgroundResource(resSoundButtonS_on_ID);
        myMediaPlayer_b.start();  //音声再生
        // 1sec後に呼ばれる処理　サウンドボタンのOFF
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                soundButton_b.setBackgroundResource(resSoundButtonS_off_ID);
                soundButton_b.setEnabled(soundButton_b.getAlpha() > 0);
            }
        }, 1000);
    }

    // サウンドボタン　クリック処理
    public void onSoundButton_c_Click(View view){
        // Same as choice a, using player _c and soundButton_c.
        soundButton_c.setBackgroundResource(resSoundButtonS_on_ID);
        myMediaPlayer_c.start();  //音声再生
        // 1sec後に呼ばれる処理　サウンドボタンのOFF
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                soundButton_c.setBackgroundResource(resSoundButtonS_off_ID);
                soundButton_c.setEnabled(soundButton_c.getAlpha() > 0);
            }
        }, 1000);
    }
    // サウンドボタン　クリック処理
    public void onSoundButton_d_Click(View view){
        // Same as choice a, using player _d and soundButton_d.
        soundButton_d.setBackgroundResource(resSoundButtonS_on_ID);
        myMediaPlayer_d.start();  //音声再生
        // 1sec後に呼ばれる処理　サウンドボタンのOFF
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                soundButton_d.setBackgroundResource(resSoundButtonS_off_ID);
                soundButton_d.setEnabled(soundButton_d.getAlpha() > 0);
            }
        }, 1000);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate, whose makeQuestion already showed a question; with
        // newRound still true, that round is rebuilt here.
        if (!newRound) return;
        newRound = false;
        // All ten progress marks return to the blank image before the new round.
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

        // The first resume and coming back from the result screen rebuild and reshuffle the ten
        // questions, so a new round starts with the ten marks reset above. A resume in the middle
        // of a round, after the screen was off or an ad was opened, returned early and keeps it.
        makeQuestion();
        // makeQuestion above already set kaisuu to 0 and showed index 0, leaving kaisuu at 1; this
        // reset makes RandomDisp show index 0 again with new players, and the round starts at
        // question one with an empty answerArray.
        kaisuu = 0;
        answerArray.clear();
        RandomDisp();
    }

    // The players are released when the screen is closed, so that their native resources are
    // freed.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The two effect players are released only here; each of the five question players may be
        // null if its last creation did not replace it.
        if (myMediaPlayer_correct != null) myMediaPlayer_correct.release();
        if (myMediaPlayer_incorrect != null) myMediaPlayer_incorrect.release();
        if (myMediaPlayer != null) myMediaPlayer.release();
        if (myMediaPlayer_a != null) myMediaPlayer_a.release();
        if (myMediaPlayer_b != null) myMediaPlayer_b.release();
        if (myMediaPlayer_c != null) myMediaPlayer_c.release();
        if (myMediaPlayer_d != null) myMediaPlayer_d.release();
    }
}
