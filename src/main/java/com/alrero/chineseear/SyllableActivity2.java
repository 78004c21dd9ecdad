/*
 * Shows the quiz result screen. It reads the quiz answers, passed as a JSON string extra, and
 * fills up to ten rows, each with an item's text and a right or wrong mark, then shows the number
 * correct. All work happens once in onCreate, in a fixed order: fonts are chosen by locale, the
 * JSON is parsed into listData, drawable ids are picked by screen width, then the rows are filled
 * and the score band is chosen. The fraction of correct answers selects a panda picture, a message
 * string and a raw sound clip. Two click handlers either go back to the main screen, clearing the
 * activities above it, or close this screen.
 */
package com.alrero.chineseear;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the parsed answers, the label and the resolved drawable ids in fields, so that each later
 * phase of onCreate can read what an earlier phase set.
 */
public class SyllableActivity2 extends AppCompatActivity {
    /**
     * Parsed form of the jsonstring extra. Each element must be an object with string values under
     * the keys 正解 and 正誤; otherwise getString throws JSONException and parsing stops at that
     * element.
     */
    private JSONArray entries;
    /**
     * One map per quiz entry, in JSON order. An entry's index decides which result row it fills.
     */
    private List<Map> listData;
    /**
     * Scratch reference. It is pointed at a fresh HashMap for every entry, so each element of
     * listData is a separate map and not one shared object that is overwritten.
     */
    private Map<String, String> data;
    /**
     * Prefix shown before the score count. It is set by the locale branch in onCreate before the
     * score text is built.
     */
    private String correctLabel;
    private String resultText;
    /**
     * Screen width in density-independent pixels. It is written in onCreate before the image-size
     * branch reads it.
     */
    private float dpWidth;
    /**
     * Drawable ids looked up by name at runtime. getIdentifier returns 0 when no drawable has the
     * requested name.
     */
    private int resImgRight, resPanda_a, resPanda_b, resPanda_c, resPanda_d, resPanda_e, resPanda_f, resImgWrong;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllable2);
        setTitle(R.string.result);
        //set ad view
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //set action bar and status bar colors
        getSupportActionBar().setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.color.action_bar_background));
        getWindow().setStatusBarColor(Color.parseColor("#32B2CA"));
        //get the height and width of the display
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Dividing pixels by density gives dp. For example, a screen 1080 px wide at density 3.0
        // is 360 dp, which selects the small image set further down.
        float dpHeight = metrics.heightPixels / metrics.density;
        dpWidth = metrics.widthPixels / metrics.density;
        Log.d("kazoo", "Width->"+dpWidth+",Height=>"+dpHeight);
        //text for words
        final TextView resultTv1 = (TextView) findViewById(R.id.result_tv1);
        final TextView resultTv2 = (TextView) findViewById(R.id.result_tv2);
        final TextView resultTv3 = (TextView) findViewById(R.id.result_tv3);
        final TextView resultTv4 = (TextView) findViewById(R.id.result_tv4);
        final TextView resultTv5 = (TextView) findViewById(R.id.result_tv5);
        final TextView resultTv6 = (TextView) findViewById(R.id.result_tv6);
        final TextView resultTv7 = (TextView) findViewById(R.id.result_tv7);
        final TextView resultTv8 = (TextView) findViewById(R.id.result_tv8);
        final TextView resultTv9 = (TextView) findViewById(R.id.result_tv9);
        final TextView resultTv10 = (TextView) findViewById(R.id.result_tv10);
        final TextView resultTv = (TextView) findViewById(R.id.result_tv); //how many correct answers
        final TextView resultCall = (TextView) findViewById(R.id.result_call); //message for the overall result
        //image for whether each answer was right or wrong
        final ImageView resultIv1 = (ImageView) findViewById(R.id.result_iv1);
        final ImageView resultIv2 = (ImageView) findViewById(R.id.result_iv2);
        final ImageView resultIv3 = (ImageView) findViewById(R.id.result_iv3);
        final ImageView resultIv4 = (ImageView) findViewById(R.id.result_iv4);
        final ImageView resultIv5 = (ImageView) findViewById(R.id.result_iv5);
        final ImageView resultIv6 = (ImageView) findViewById(R.id.result_iv6);
        final ImageView resultIv7 = (ImageView) findViewById(R.id.result_iv7);
        final ImageView resultIv8 = (ImageView) findViewById(R.id.result_iv8);
        final ImageView resultIv9 = (ImageView) findViewById(R.id.result_iv9);
        final ImageView resultIv10 = (ImageView) findViewById(R.id.result_iv10);
        final ImageView resultPict = (ImageView) findViewById(R.id.resultpict_iv);
        final Button topButton = (Button) findViewById(R.id.topButton);
        final Button againButton = (Button) findViewById(R.id.againButton);

        topButton.setTextColor(Color.parseColor("#FF8200"));

        // Locale.equals compares language and country, so only exactly ja_JP takes the Japanese
        // label and fonts. Every other locale, including Japanese with no country set, takes the
        // English branch.
        if(Locale.getDefault().equals(Locale.JAPAN)){
            correctLabel = "正解数 ";
            // Fonts are loaded by file name from the assets folder. createFromAsset throws at
            // runtime if the named file is not packaged.
            Typeface texttype = Typeface.createFromAsset(getAssets(), "rounded-mplus-2c-medium.ttf");
            topButton.setTypeface(texttype);
            againButton.setTypeface(texttype);
            resultCall.setTypeface(Typeface.createFromAsset(getAssets(), "GamjaFlower-Regular.ttf"));
        } else {
            correctLabel = "Correct answers ";
            Typeface texttype = Typeface.createFromAsset(getAssets(), "Gaegu-Bold.ttf");
            topButton.setTypeface(texttype);
            againButton.setTypeface(texttype);
            resultCall.setTypeface(Typeface.createFromAsset(getAssets(), "GochiHand-Regular.ttf"));
        }
        // All ten word views share this one typeface in every locale, independent of the fonts
        // chosen above.
        Typeface texttype = Typeface.createFromAsset(getAssets(), "NotoSans-Condensed.ttf");
        resultTv1.setTypeface(texttype);
        resultTv2.setTypeface(texttype);
        resultTv3.setTypeface(texttype);
        resultTv4.setTypeface(texttype);
        resultTv5.setTypeface(texttype);
        resultTv6.setTypeface(texttype);
        resultTv7.setTypeface(texttype);
        resultTv8.setTypeface(texttype);
        resultTv9.setTypeface(texttype);
        resultTv10.setTypeface(texttype);

        //get data from extra(result of quiz)
        String jsonStr = "";
        Intent intent = getIntent();
        // The array arrives as text under the extra key jsonstring. listData is created before the
        // loop, so if one entry fails to parse, the catch leaves listData holding only the entries
        // read before it.
        try{
            jsonStr = intent.getStringExtra("jsonstring");
            Log.d("kazoo", jsonStr);
            entries = new JSONArray(jsonStr);
            listData = new ArrayList<>();
            for(int cnt = 0; cnt<entries.length(); cnt++){
                // A new map is created for each entry so that adding it to listData does not alias
                // an earlier entry.
                data = new HashMap<>();
                JSONObject entry = entries.getJSONObject(cnt);
                data.put("正解", entry.getString("正解"));
                data.put("正誤", entry.getString("正誤"));
                listData.add(data);
            }
        }catch(JSONException e){
            e.printStackTrace();
        }

        // Image appearance depends on screen size!
        if(dpWidth < 600){
            resImgRight = getResources().getIdentifier("s_quiz_result_right", "drawable", getPackageName());
            resImgWrong = getResources().getIdentifier("s_quiz_result_wrong", "drawable", getPackageName());
            resPanda_a = getResources().getIdentifier("s_quiz_result_panda_a_cn", "drawable", getPackageName());
            resPanda_b = getResources().getIdentifier("s_quiz_result_panda_b_cn", "drawable", getPackageName());
            resPanda_c = getResources().getIdentifier("s_quiz_result_panda_c_cn", "drawable", getPackageName());
            resPanda_d = getResources().getIdentifier("s_quiz_result_panda_d_cn", "drawable", getPackageName());
            resPanda_e = getResources().getIdentifier("s_quiz_result_panda_e_cn", "drawable", getPackageName());
            resPanda_f = getResources().getIdentifier("s_quiz_result_panda_f_cn", "drawable", getPackageName());
        } else if(dpWidth >= 600 && dpWidth < 800){
            resImgRight = getResources().getIdentifier("m_quiz_result_right", "drawable", getPackageName());
            resImgWrong = getResources().getIdentifier("m_quiz_result_wrong", "drawable", getPackageName());
            resPanda_a = getResources().getIdentifier("t_quiz_result_panda_a_cn", "drawable", getPackageName());
            resPanda_b = getResources().getIdentifier("t_quiz_result_panda_b_cn", "drawable", getPackageName());
            resPanda_c = getResources().getIdentifier("t_quiz_result_panda_c_cn", "drawable", getPackageName());
            resPanda_d = getResources().getIdentifier("t_quiz_result_panda_d_cn", "drawable", getPackageName());
            resPanda_e = getResources().getIdentifier("t_quiz_result_panda_e_cn", "drawable", getPackageName());
            resPanda_f = getResources().getIdentifier("t_quiz_result_panda_f_cn", "drawable", getPackageName());
        } else {
            resImgRight = getResources().getIdentifier("t_quiz_result_right", "drawable", getPackageName());
            resImgWrong = getResources().getIdentifier("t_quiz_result_wrong", "drawable", getPackageName());
            resPanda_a = getResources().getIdentifier("t_quiz_result_panda_a_cn", "drawable", getPackageName());
            resPanda_b = getResources().getIdentifier("t_quiz_result_panda_b_cn", "drawable", getPackageName());
            resPanda_c = getResources().getIdentifier("t_quiz_result_panda_c_cn", "drawable", getPackageName());
            resPanda_d = getResources().getIdentifier("t_quiz_result_panda_d_cn", "drawable", getPackageName());
            resPanda_e = getResources().getIdentifier("t_quiz_result_panda_e_cn", "drawable", getPackageName());
            resPanda_f = getResources().getIdentifier("t_quiz_result_panda_f_cn", "drawable", getPackageName());
        }

        // Walks listData once. For each entry it fills the matching row, adds to the correct
        // count, and appends the entry to resultText.
        Map<String, String> copied_data;
        resultText="";
        int numberOfCorrect=0;
        // Index 0 fills row 1, index 1 fills row 2, and so on. numberOfCorrect starts at 0 and
        // rises by one for each matching entry.
        for(int list_cnt=0; list_cnt<listData.size(); list_cnt++){
            copied_data = listData.get(list_cnt);
            // Each line has the form item, full-width colon, mark, then a newline. With two
            // entries, resultText holds two such lines.
            resultText += copied_data.get("正解")+"："
                    +copied_data.get("正誤")+"\n";
            Log.d("kazoo", copied_data.get("正解"));
            Log.d("kazoo", copied_data.get("正誤"));
            String q = copied_data.get("正解");
            String a = copied_data.get("正誤");
            // Only indices 0 to 9 have a row. The default case gives later entries no row and does
            // not add them to numberOfCorrect, although they still count in listData.size() below.
            switch(list_cnt){
                case 0:
                    resultTv1.setText(q);
                    // Only a value exactly equal to 正 counts as correct and shows the right mark.
                    // Any other value shows the wrong mark.
                    if(a.equals("正")){
                        resultIv1.setImageResource(resImgRight);
                        numberOfCorrect+=1;
                    } else {
                        resultIv1.setImageResource(resImgWrong);
                    }
                    break;
                case 1:
                    resultTv2.setText(q);
                    if(a.equals("正")){
                        resultIv2.setImageResource(resImgRight);
                        numberOfCorrect+=1;
                    } else {
                        resultIv2.setImageResource(resImgWrong);
                    }
                    break;
                case 2:
                    resultTv3.setText(q);
                    if(a.equals("正")){
                        resultIv3.setImageResource(resImgRight);
                        numberOfCorrect+=1;
                    } else {
                        resultIv3.setImageResource(resImgWrong);
                    }
                    break;
                case 3:
                    resultTv4.setText(q);
                    if(a.equals("正")){
                        resultIv4.setImageResource(resImgRight);
                        numberOfCorrect+=1;
                    } else {
                        resultIv4.setImageResource(resImgWrong);
                    }
                    break;
                case 4:
                    resultTv5.setText(q);
                    if(a.equals("正")){
                        resultIv5.setImageResource(resImgRight);
                        numberOfCorrect+=1;
                    } else {
                        resultIv5.setImageResource(resImgWrong);
                    }
                    break;
                case 5:
                    resultTv6.setText(q);
                    if(a.equals("正")){
                        resultIv6.setImageResource(resImgRight);
                        numberOfCorrect+=1;
                    } else {
                        resultIv6.setImageResource(resImgWrong);
                    }
                    break;
                case 6:
                    resultTv7.setText(q);
                    if(a.equals("正")){
                        resultIv7.setImageResource(resImgRight);
                        numberOfCorrect+=1;
                    } else {
                        resultIv7.setImageResource(resImgWrong);
                    }
                    break;
                case 7:
                    resultTv8.setText(q);
                    if(a.equals("正")){
                        resultIv8.setImageResource(resImgRight);
                        numberOfCorrect+=1;
                    } else {
                        resultIv8.setImageResource(resImgWrong);
                    }
                    break;
                case 8:
                    resultTv9.setText(q);
                    if(a.equals("正")){
                        resultIv9.setImageResource(resImgRight);
                        numberOfCorrect+=1;
                    } else {
                        resultIv9.setImageResource(resImgWrong);
                    }
                    break;
                case 9:
                    resultTv10.setText(q);
                    if(a.equals("正")){
                        resultIv10.setImageResource(resImgRight);
                        numberOfCorrect+=1;
                    } else {
                        resultIv10.setImageResource(resImgWrong);
                    }
                    break;
                default:
                    break;
            }
        }
        Map<String, String> data1 = listData.get(0);
        // correctLabel holds the label and numberOfCorrect the count, so with 7 of 10 right this
        // shows "Correct answers 7 / 10".
        resultTv.setText(correctLabel+String.valueOf(numberOfCorrect)
                +" / "+String.valueOf(listData.size()));

        //picture, message and voice depend on the ratio of correct answers
        float ratio = (float)numberOfCorrect/listData.size();
        Log.d("kazoo", String.valueOf(ratio));
        // The bands are tested in order, and each upper bound is inclusive. Zero correct takes the
        // first branch. 3 of 10 gives 0.3f, the same float as the literal, so it lands in the
        // second band. 6 of 10 lands in the third, 7 of 10 in the fourth, and 9 of 10 in the
        // fifth. Only ratios above 0.9, such as 10 of 10, reach the final else.
        if(ratio==0) {
            resultPict.setImageResource(resPanda_c);
            resultCall.setText(R.string.result1);
            // The clip is looked up by name in res/raw, and each band plays its own clip. Its player
            // is released when the clip ends.
            MediaPlayer mp = MediaPlayer.create(this, this.getResources().getIdentifier("yihan2", "raw", this.getPackageName()));
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        } else if(ratio>0 &&  ratio <= 0.3f){
            // Entered for any ratio above zero up to and including 0.3. For example, 1 of 4 gives
            // 0.25.
            resultPict.setImageResource(resPanda_d);
            resultCall.setText(R.string.result2);
            MediaPlayer mp = MediaPlayer.create(this, this.getResources().getIdentifier("haixujiayou", "raw", this.getPackageName()));
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        } else if(ratio>0.3f && ratio <= 0.6f){
            // Covers ratios above 0.3 up to and including 0.6. For example, 5 of 10 gives 0.5.
            resultPict.setImageResource(resPanda_e);
            resultCall.setText(R.string.result3);
            MediaPlayer mp = MediaPlayer.create(this, this.getResources().getIdentifier("zailaiyibianba", "raw", this.getPackageName()));
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        } else if(ratio>0.6f && ratio <= 0.8f){
            // Covers ratios above 0.6 up to and including 0.8. For example, 8 of 10 gives exactly
            // 0.8f and stays here, not in the next band.
            resultPict.setImageResource(resPanda_f);
            resultCall.setText(R.string.result4);
            MediaPlayer mp = MediaPlayer.create(this, this.getResources().getIdentifier("qingzainulia", "raw", this.getPackageName()));
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        } else if(ratio>0.8f && ratio <= 0.9f){
            // Covers ratios above 0.8 up to and including 0.9. With ten items, only 9 correct
            // lands here.
            resultPict.setImageResource(resPanda_a);
            resultCall.setText(R.string.result5);
            MediaPlayer mp = MediaPlayer.create(this, this.getResources().getIdentifier("wanmei", "raw", this.getPackageName()));
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        } else {
            // Reached only when the ratio is above 0.9. With ten items, that means all ten are
            // correct.
            resultPict.setImageResource(resPanda_b);
            resultCall.setText(R.string.result6);
            MediaPlayer mp = MediaPlayer.create(this, this.getResources().getIdentifier("jingcai", "raw", this.getPackageName()));
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        }
    }
    /**
     * Returns to MainActivity. The flags make it reuse an instance already in the task instead of
     * stacking a new one on top of this screen.
     */
    public void goTopClicked(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes every activity above an existing MainActivity in the task, including
        // this one. Combined with SINGLE_TOP, the existing instance receives the intent through
        // onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Finishing removes this screen, so the activity beneath it in the back stack shows again.
     */
    public void tryAgainClicked(View view) {
        finish();
    }

    /**
     * Does nothing beyond the superclass. The results, sound and ad are set up only in onCreate,
     * so coming back to this screen does not replay the clip or rebuild the rows.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
