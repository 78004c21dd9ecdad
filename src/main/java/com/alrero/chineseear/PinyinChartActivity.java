/*
 * Shows a horizontally scrolling pinyin chart split across two screens, and plays recorded
 * syllables. onCreate loads a JSON array from a raw resource, derives cell sizes from the screen
 * width in dp, and builds the first screen. The floating action button switches between
 * firstviewDisply (the first 11 table rows) and secondviewDisply (the last 11), and the field
 * which records which screen is showing. Tapping a chart cell stores its JSON entry in post,
 * labels up to five pop-up buttons from it, and shows a dimming cover with a close button. Each
 * pop-up button then plays the raw sound named in post through its own MediaPlayer, and
 * closeButtonClicked resets the pop-up.
 */
package com.alrero.chineseear;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All chart, pop-up and playback state lives in fields because the anonymous listeners and the
 * public click handlers below share it between calls.
 */
public class PinyinChartActivity extends AppCompatActivity {

    private Button closeButton;
    private ImageView popupIV;
    private Button pinyinButton1;
    private Button pinyinButton2;
    private Button pinyinButton3;
    private Button pinyinButton4;
    private Button pinyinButton5;
    /**
     * Slots 0–431 belong to the first screen and 432–863 to the second; each visit to a screen
     * recreates the buttons in its own range, so a slot holds the button created most recently for
     * it.
     */
    private Button[] button = new Button[865];
    /**
     * Entry of the chart cell tapped most recently; the five pinyinButtonNClicked handlers read
     * its 音声1–音声5 names, and those buttons are only enabled after a tap has assigned it.
     */
    JSONObject post;
    /**
     * Parsed contents of R.raw.pinyin; position n must describe the syllable at table index n,
     * because chart buttons use their table index as the lookup key. It stays null if loading
     * fails.
     */
    JSONArray entries;
    private FloatingActionButton fab;
    private View coverView;
    ConstraintLayout MainView;
    /**
     * Holds "first" or "second"; the fab listener and firstviewDisply branch on it, so it must be
     * non-null before firstviewDisply first runs.
     */
    private String which;
    /**
     * Child of the horizontal scroll view that holds backImage and each screen's grid; without
     * layout rules every child sits at the top-left, so later children draw over earlier ones.
     */
    private RelativeLayout layout;
    private ImageView headerImage;
    private ImageView backImage;
    /**
     * There is one player per pop-up button, so sounds from different buttons can overlap; each
     * one is released before its own button plays again.
     */
    private MediaPlayer myMediaPlayer1;
    private MediaPlayer myMediaPlayer2;
    private MediaPlayer myMediaPlayer3;
    private MediaPlayer myMediaPlayer4;
    private MediaPlayer myMediaPlayer5;
    /**
     * Cell size in pixels, converted from a dp size in onCreate; the minimum fields get the same
     * values, so cells neither shrink nor grow below them.
     */
    private int buttonWidth;
    private int buttonHeigt;
    private int minButtonWidth;
    private int minButtonHeight;
    private int onsuu;
    /**
     * Flat, row-major pinyin chart with 36 columns per row; an empty string marks a cell with no
     * syllable and produces a disabled button.
     */
    private List<String> table;
    private Typeface typeface2;
    /**
     * Text size in sp, the unit TextView.setTextSize(float) uses.
     */
    private int fontSize;
    /**
     * Screen width in dp, 0 until onCreate computes it; the three size tiers split at 600 and 800.
     */
    private float dpWidth;

    /**
     * Order matters: the size fields, typeface2, table and which must all be set before
     * firstviewDisply runs, since it reads each of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinyin_chart);

        //set Title
        setTitle(R.string.Pinyin);

        //actionbar settings
        ActionBar actionbar = getSupportActionBar();
        // Shows the up arrow, whose android.R.id.home selection onOptionsItemSelected turns into
        // finish().
        actionbar.setDisplayHomeAsUpEnabled(true);
        Drawable drawable = getApplicationContext().getResources().getDrawable(R.color.action_bar_background);
        actionbar.setBackgroundDrawable(drawable);

        //statusbar color
        getWindow().setStatusBarColor(Color.parseColor("#32B2CA"));

        // The chart is wider than a phone screen (36 columns × 60 dp = 2160 dp in the smallest
        // tier), so its content goes into this horizontal scroll view.
        HorizontalScrollView hS = (HorizontalScrollView) findViewById(R.id.scrollView);
        MainView = (ConstraintLayout) findViewById(R.id.MainView);
        MainView.setBackgroundColor(Color.rgb(255, 205, 2));

        //hearderImage
        headerImage = (ImageView) findViewById(R.id.headerImage);
        // dpWidth still holds its default of 0 here because it is computed further down;
        // firstviewDisply picks the header again once the real width is known.
        if(dpWidth < 600) {
            headerImage.setImageResource(R.drawable.s_header);
        }else if(dpWidth >=600 && dpWidth < 800){
            headerImage.setImageResource(R.drawable.m_header);
        }else{
            headerImage.setImageResource(R.drawable.t_header);
        }

        // Built once and attached to the scroll view; firstviewDisply and secondviewDisply add
        // backImage and a new grid to it on every switch.
        layout = new RelativeLayout(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        hS.addView(layout);

        // The whole resource is read into a buffer sized from available() and decoded with the
        // platform default charset before parsing; any exception is swallowed and leaves entries
        // null.
        try {
            //rawリソースのjsonファイルを読み取り、Stringに格納。それをJSONArrayへ。
            InputStream is = getResources().openRawResource(R.raw.pinyin);
            byte[] buffer = new byte[is.available()];
            while (is.read(buffer) != -1);
            is.close();
            String jsonstr = new String(buffer);
            entries = new JSONArray(jsonstr);
            Log.d("kazoo", String.valueOf(entries.length()));
        }catch(Exception e){}

        // Converts the pixel width to dp: for example, 1080 px at density 2.0 gives 540 dp, which
        // is the smallest tier.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density  = metrics.density;
        dpWidth  = metrics.widthPixels / metrics.density;

        // At density 2.0 the smallest tier gives 120 × 84 px cells; the int cast truncates, so 42
        // dp at density 1.5 becomes 63 px.
        if(dpWidth < 600){
            buttonWidth = (int)(60*density);
            buttonHeigt = (int)(42*density);
            minButtonWidth = buttonWidth;
            minButtonHeight = buttonHeigt;
            fontSize = 16;
        }else if(dpWidth >= 600 && dpWidth < 800){
            buttonWidth = (int)(100*density);
            buttonHeigt = (int)(60*density);
            minButtonWidth = buttonWidth;
            minButtonHeight = buttonHeigt;
            fontSize = 25;
        }else{
            buttonWidth = (int)(120*density);
            buttonHeigt = (int)(80*density);
            minButtonWidth = buttonWidth;
            minButtonHeight = buttonHeigt;
            fontSize = 35;
        }

        // Full-screen layer of 50% black, added to MainView while the pop-up is open and removed
        // by closeButtonClicked; the same instance is reused, so it must be removed before it can
        // be added again.
        coverView = new View(this);
        coverView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        coverView.setBackgroundColor(Color.rgb(0, 0, 0));
        coverView.setAlpha(0.5F);

        //背後のビューへのタップを遮る
        coverView.setOnClickListener(new View.OnClickListener() {
            // Because the cover consumes every tap while it is attached, no chart button can fire
            // again until the pop-up closes, which keeps coverView from being added to MainView a
            // second time.
            @Override
            public void onClick(View view) {
            }
        });

        //get widget id
        popupIV = (ImageView)findViewById(R.id.popupIV);
        // The pop-up image and the close button stay in the layout but start invisible (alpha 0)
        // and disabled; the chart tap handlers reveal them and closeButtonClicked hides them
        // again.
        popupIV.setAlpha(0.0F);
        popupIV.setEnabled(false);
        closeButton = (Button)findViewById(R.id.closeButton);
        closeButton.setAlpha(0.0F);
        closeButton.setEnabled(false);
        pinyinButton1 = (Button)findViewById(R.id.pinyinButton1);
        pinyinButton2 = (Button)findViewById(R.id.pinyinButton2);
        pinyinButton3 = (Button)findViewById(R.id.pinyinButton3);
        pinyinButton4 = (Button)findViewById(R.id.pinyinButton4);
        pinyinButton5 = (Button)findViewById(R.id.pinyinButton5);
        // The five pop-up buttons stay disabled until a chart tap loads an entry into post,
        // because their handlers read from it.
        pinyinButton1.setEnabled(false);
        pinyinButton2.setEnabled(false);
        pinyinButton3.setEnabled(false);
        pinyinButton4.setEnabled(false);
        pinyinButton5.setEnabled(false);
        // Keeps lowercase pinyin such as "nüe" as written instead of upper-casing it.
        pinyinButton1.setAllCaps(false);
        pinyinButton2.setAllCaps(false);
        pinyinButton3.setAllCaps(false);
        pinyinButton4.setAllCaps(false);
        pinyinButton5.setAllCaps(false);

        Typeface typeface = Typeface.createFromAsset(getAssets(),"NotoSans-Condensed.ttf");
        pinyinButton1.setTypeface(typeface);
        pinyinButton2.setTypeface(typeface);
        pinyinButton3.setTypeface(typeface);
        pinyinButton4.setTypeface(typeface);
        pinyinButton5.setTypeface(typeface);

        // A second Typeface from the same asset for the chart cells, kept in a field because the
        // screen builders run after onCreate has returned.
        typeface2 = Typeface.createFromAsset(getAssets(),"NotoSans-Condensed.ttf");

        //拼音表のボタン名のリスト（1行36列）
        table = new ArrayList<String>(Arrays.asList(
                "ba",   "bo",   "",     "",     "bai",  "bei",  "bao",  "",     "ban",  "ben",  "bang", "beng",  "",     "bi",   "",     "biao", "bie",  "",     "bian", "bin",  "",     "bing",   "",    "bu",        "",     "",     "",     "",     "",     "",     "",     "",     "",     "",     "",     "",
                "pa",   "po",   "",     "",     "pai",  "pei",  "pao",  "pou",  "pan",  "pen",  "pang", "peng",  "",     "pi",   "",     "piao", "pie",  "",     "pian", "pin",  "",     "ping",   "",    "pu",        "",     "",     "",     "",     "",     "",     "",     "",     "",     "",     "",     "",
                "ma",   "mo",   "me",   "",     "mai",  "mei",  "mao",  "mou",  "man",  "men",  "mang", "meng",  "",     "mi",   "",     "miao", "mie",  "miu",  "mian", "min",  "",     "ming",   "",    "mu",        "",     "",     "",     "",     "",     "",     "",     "",     "",     "",     "",     "",
                "fa",   "fo",   "",     "",     "",     "fei",  "",     "fou",  "fan",  "fen",  "fang", "feng",  "",     "",     "",     "",     "",     "",     "",     "",     "",     "",       "",    "fu",        "",     "",     "",     "",     "",     "",     "",     "",     "",     "",     "",     "",
                "da",   "",     "de",   "",     "dai",  "dei",  "dao",  "dou",  "dan",  "den",  "dang", "deng",  "dong", "di",   "dia",  "diao", "die",  "diu",  "dian", "",     "",     "ding",   "",    "du",        "",     "duo",  "",     "dui",  "duan", "dun",  "",     "",     "",     "",     "",     "",
                "ta",   "",     "te",   "",     "tai",  "",     "tao",  "tou",  "tan",  "",     "tang", "teng",  "tong", "ti",   "",     "tiao", "tie",  "",     "tian", "",     "",     "ting",   "",    "tu",        "",     "tuo",  "",     "tui",  "tuan", "tun",  "",     "",     "",     "",     "",     "",
                "na",   "",     "ne",   "",     "nai",  "nei",  "nao",  "nou",  "nan",  "nen",  "nang", "neng",  "nong", "ni",   "",     "niao", "nie",  "niu",  "nian", "nin",  "niang","ning",   "",    "nu",        "",     "nuo",  "",     "",     "nuan", "nun",  "",     "",    "nü", "nüe",        "",      "",
                "la",   "lo",   "le",   "",     "lai",  "lei",  "lao",  "lou",  "lan",  "",     "lang", "leng",  "long", "li",   "lia",  "liao", "lie",  "liu",  "lian", "lin",  "liang","ling",   "",    "lu",        "",     "luo",  "",     "",     "luan", "lun",  "",     "",    "lü", "lüe",        "",      "",
                "ga",   "",     "ge",   "",     "gai",  "gei",  "gao",  "gou",  "gan",  "gen",  "gang", "geng",  "gong", "",     "",     "",     "",     "",     "",     "",     "",     "",       "",    "gu",        "gua",  "guo",  "guai", "gui",  "guan", "gun",  "guang","",     "",     "",     "",     "",
                "ka",   "",     "ke",   "",     "kai",  "kei",  "kao",  "kou",  "kan",  "ken",  "kang", "keng",  "kong", "",     "",     "",     "",     "",     "",     "",     "",     "",       "",    "ku",        "kua",  "kuo",  "kuai", "kui",  "kuan", "kun",  "kuang","",     "",     "",     "",     "",
                "ha",   "",     "he",   "",     "hai",  "hei",  "hao",  "hou",  "han",  "hen",  "hang", "heng",  "hong", "",     "",     "",     "",     "",     "",     "",     "",     "",       "",    "hu",        "hua",  "huo",  "huai", "hui",  "huan", "hun",  "huang","",     "",     "",     "",     "",
                "",     "",     "",     "",     "",     "",     "",     "",     "",     "",     "",     "",      "",     "ji",   "jia",  "jiao", "jie",  "jiu",  "jian", "jin",  "jiang","jing",   "jiong","",          "",     "",     "",     "",     "",     "",     "",     "",     "ju",   "jue",  "juan", "jun",
                "",     "",     "",     "",     "",     "",     "",     "",     "",     "",     "",     "",      "",     "qi",   "qia",  "qiao", "qie",  "qiu",  "qian", "qin",  "qiang","qing",   "qiong","",          "",     "",     "",     "",     "",     "",     "",     "",     "qu",   "que",  "quan", "qun",
                "",     "",     "",     "",     "",     "",     "",     "",     "",     "",     "",     "",      "",     "xi",   "xia",  "xiao", "xie",  "xiu",  "xian", "xin",  "xiang","xing",   "xiong","",          "",     "",     "",     "",     "",     "",     "",     "",     "xu",   "xue",  "xuan", "xun",
                "zha",  "",     "zhe",  "",     "zhai", "zhei", "zhao", "zhou", "zhan", "zhen", "zhang","zheng", "zhong","zhi",  "",     "",     "",     "",     "",     "",     "",     "",       "",    "zhu",       "zhua", "zhuo", "zhuai","zhui", "zhuan","zhun", "zhuang","",     "",     "",     "",     "",
                "cha",  "",     "che",  "",     "chai", "",     "chao", "chou", "chan", "chen", "chang","cheng", "chong","chi",  "",     "",     "",     "",     "",     "",     "",     "",       "",    "chu",       "chua", "chuo", "chuai","chui", "chuan","chun", "chuang","",     "",     "",     "",     "",
                "sha",  "",     "she",  "",     "shai", "shei", "shao", "shou", "shan", "shen", "shang","sheng", "",     "shi",  "",     "",     "",     "",     "",     "",     "",     "",       "",    "shu",       "shua", "shuo", "shuai","shui", "shuan","shun", "shuang","",     "",     "",     "",     "",
                "",     "",     "re",   "",     "",     "",     "rao",  "rou",  "ran",  "ren",  "rang", "reng",  "rong", "ri",   "",     "",     "",     "",     "",     "",     "",     "",       "",    "ru",        "rua",  "ruo",  "",     "rui",  "ruan", "run",  "",     "",     "",     "",     "",     "",
                "za",   "",     "ze",   "",     "zai",  "zei",  "zao",  "zou",  "zan",  "zen",  "zang", "zeng",  "zong", "zi",   "",     "",     "",     "",     "",     "",     "",     "",       "",    "zu",        "",     "zuo",  "",     "zui",  "zuan", "zun",  "",     "",     "",     "",     "",     "",
                "ca",   "",     "ce",   "",     "cai",  "",     "cao",  "cou",  "can",  "cen",  "cang", "ceng",  "cong", "ci",   "",     "",     "",     "",     "",     "",     "",     "",       "",    "cu",        "",     "cuo",  "",     "cui",  "cuan", "cun",  "",     "",     "",     "",     "",     "",
                "sa",   "",     "se",   "",     "sai",  "",     "sao",  "sou",  "san",  "sen",  "sang", "seng",  "song", "si",   "",     "",     "",     "",     "",     "",     "",     "",       "",    "su",        "",     "suo",  "",     "sui",  "suan", "sun",  "",     "",     "",     "",     "",     "",
                "a",    "o",    "e",    "er",   "ai",   "ei",   "ao",   "ou",   "an",   "en",   "ang",  "eng",   "",    "yi",   "ya",   "yao",  "ye",   "you",  "yan",  "yin",  "yang", "ying",   "yong", "wu",        "wa",   "wo",   "wai",  "wei",  "wan",  "wen",  "wang", "weng", "yu",   "yue",  "yuan", "yun"));

        // Created once and moved between screens; the builders remove it from its parent before
        // adding it again, because a view can have only one parent.
        backImage = new ImageView(this);
        //拼音の最初の画面を表示
        which = "first";
        // which was set to "first" just above, so firstviewDisply's equals check has a non-null
        // value and skips removing backImage, which has no parent yet.
        firstviewDisply();

        //fab click listener
        fab = (FloatingActionButton)findViewById(R.id.fab2);
        // Toggles screens: on the first screen it builds the second, and the other way round; each
        // builder records the new screen in which, so successive taps alternate.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(which.equals("first")) {
                    secondviewDisply();
                    fab.setImageResource(R.drawable.s_pinyin_ue);
                }else{
                    firstviewDisply();
                    fab.setImageResource(R.drawable.s_pinyin_shita);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here; any other item goes to the superclass.
        switch(item.getItemId()){
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds the first chart screen: it picks the header and background images for the width tier,
     * then fills a new 36-column grid with 36 blank spacer buttons followed by 396 chart buttons
     * for table indices 0–395. Chart button i shows table.get(i - 36) and carries that index as
     * its tag for the tap handler.
     */
    private void firstviewDisply(){

        //2枚目の画面から戻るとき backImageを削除
        if(which.equals("second")) {
            ((ViewGroup) backImage.getParent()).removeView(backImage);
        }

        //背景画像（頭の子音）
        if(dpWidth < 600) {
            headerImage.setImageResource(R.drawable.s_header);
            backImage.setImageResource(R.drawable.s_firstview);
        }else if(dpWidth >=600 && dpWidth < 800){
            headerImage.setImageResource(R.drawable.m_header);
            backImage.setImageResource(R.drawable.m_firstview);
        }else{
            headerImage.setImageResource(R.drawable.t_header);
            backImage.setImageResource(R.drawable.t_firstview);
        }
        // backImage is added before the grid, so the transparent chart buttons draw over it.
        layout.addView(backImage);

        //parent
        GridLayout gridLayout = new GridLayout(this);
        // 36 columns match the row width of table, so each table row fills exactly one grid row.
        gridLayout.setColumnCount(36);

        //追加ボタンの作成
        for(int i=0;i < 432; i++){
            // Every call creates new Button objects for slots 0–431 and replaces the earlier ones
            // in the array.
            button[i] = new Button(this);
            button[i].setMinimumWidth(minButtonWidth);
            button[i].setWidth(buttonWidth);
            button[i].setMinimumHeight(minButtonHeight);
            button[i].setHeight(buttonHeigt);
            // A fully transparent background lets backImage show through behind the labels.
            button[i].setBackgroundColor(Color.argb(0, 0, 0, 0));

            //==========レイアウトを整えるために、透明ボタンを36個追加したあと、拼音ボタン==============

            //透明ボタン
            if(i <= 35) {
                // Indices 0–35 fill the grid's first row with blank buttons that have no click
                // listener.
                button[i].setText("");
                gridLayout.addView(button[i]);
            }else{ //拼音ボタン
                //フォントの設定
                button[i].setTypeface(typeface2);
                button[i].setAllCaps(false);
                //ボタン名の設定

                button[i].setTag(String.valueOf(i-36));
                // The tag stores the table index as a string: button 40 gets tag "4" and text
                // table.get(4) = "bai", and the same index selects the JSON entry on a tap.
                button[i].setText(table.get(i-36));
                button[i].setTextSize(fontSize);

                //ない音には空文字を設定。続いて、押せないようにDisableを設定。
                if(table.get(i -36).equals("")){
                    // Cells without a syllable are disabled, so only real syllables can open the
                    // pop-up.
                    button[i].setEnabled(false);
                }else{
                    button[i].setEnabled(true);
                }

                //ボタンを押したときの動作
                button[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("kazoo", "Button Tapped" + view.getTag().toString());
                        // The tag, not the loop variable, carries the index into the listener;
                        // parsing it turns "4" back into 4 for the entries lookup.
                        int i = Integer.parseInt((String) view.getTag());

                        try {
                            // Throws JSONException if the index is past the end of entries or a
                            // 音記号 key is missing; the catch logs it, the pop-up buttons keep
                            // whatever state they had reached, and the pop-up is still shown
                            // below.
                            post = entries.getJSONObject(i);
                            Log.d("kazoo", String.valueOf(post.get("音記号1")));
                            Log.d("kazoo", String.valueOf(post.get("音記号2")));
                            Log.d("kazoo", String.valueOf(post.get("音記号3")));
                            Log.d("kazoo", String.valueOf(post.get("音記号4")));
                            Log.d("kazoo", String.valueOf(post.get("音記号5")));
                            // All five are enabled first, then each one whose 音記号 value is empty
                            // is disabled. An entry with three non-empty values leaves buttons 4
                            // and 5 disabled, with the blank text closeButtonClicked gave them.
                            pinyinButton1.setEnabled(true);
                            pinyinButton2.setEnabled(true);
                            pinyinButton3.setEnabled(true);
                            pinyinButton4.setEnabled(true);
                            pinyinButton5.setEnabled(true);
                            if(String.valueOf(post.get("音記号1")).equals("")) {
                                pinyinButton1.setEnabled(false);
                            }
                            else {
                                pinyinButton1.setText(String.valueOf(post.get("音記号1")));
                            }
                            if(String.valueOf(post.get("音記号2")).equals("")) {
                                pinyinButton2.setEnabled(false);
                            }
                            else {
                                pinyinButton2.setText(String.valueOf(post.get("音記号2")));
                            }
                            if(String.valueOf(post.get("音記号3")).equals("")) {
                                pinyinButton3.setEnabled(false);
                            }
                            else {
                                pinyinButton3.setText(String.valueOf(post.get("音記号3")));
                            }
                            if(String.valueOf(post.get("音記号4")).equals("")) {
                                pinyinButton4.setEnabled(false);
                            }
                            else {
                                pinyinButton4.setText(String.valueOf(post.get("音記号4")));
                            }
                            if(String.valueOf(post.get("音記号5")).equals("")) {
                                pinyinButton5.setEnabled(false);
                            }
                            else {
                                pinyinButton5.setText(String.valueOf(post.get("音記号5")));
                            }

                        }catch(JSONException e) {
                            Log.e("kazoo", "unexpected JSON exception");
                        }

                        //メインの半透明
                        MainView.addView(coverView);
                        //ポップアップ画像
                        popupIV.bringToFront();
                        // popupIV was moved to the front of its parent just after the cover was
                        // added; it is made visible and enabled here.
                        popupIV.setAlpha(1.0F);
                        popupIV.setEnabled(true);
                        //クローズボタン
                        closeButton.setAlpha(1.0F);
                        // The fab is disabled right after this, so the screen cannot be rebuilt
                        // while the pop-up is open; closeButtonClicked enables it again.
                        closeButton.setEnabled(true);
                        //浮き出しボタンをdisabled
                        fab.setEnabled(false);
                    }
                });
                // Buttons are added in index order, so GridLayout wraps them into rows of 36 that
                // match table's rows.
                gridLayout.addView(button[i]);
            }
        }

        layout.addView(gridLayout);

        // Records the screen so that the fab's next tap builds the second one.
        which = "first";

    }

    /**
     * Builds the second screen the same way in slots 432–863: slots 432–467 are spacers and
     * 468–863 map to table indices 396–791, the last 11 rows. It uses the *_header2 headers with
     * the same *_firstview backgrounds. backImage must already have a parent, which holds because
     * this screen is only reached from the fab after firstviewDisply has added it.
     */
    private void secondviewDisply() {

        ((ViewGroup) backImage.getParent()).removeView(backImage);

        //背景画像（頭の子音）
        if(dpWidth < 600) {
            headerImage.setImageResource(R.drawable.s_header2);
            backImage.setImageResource(R.drawable.s_firstview);
        }else if(dpWidth >=600 && dpWidth < 800){
            headerImage.setImageResource(R.drawable.m_header2);
            backImage.setImageResource(R.drawable.m_firstview);
        }else {
            headerImage.setImageResource(R.drawable.t_header2);
            backImage.setImageResource(R.drawable.t_firstview);
        }
        layout.addView(backImage);

        //parent
        GridLayout gridLayout = new GridLayout(this);
        gridLayout.setColumnCount(36);

        //追加ボタンの作成
        for(int i=432;i < 864; i++){
            // Slots 432–863 are rebuilt on each visit, separately from the first screen's slots.
            button[i] = new Button(this);
            button[i].setMinimumWidth(minButtonWidth);
            button[i].setWidth(buttonWidth);
            button[i].setMinimumHeight(minButtonHeight);
            button[i].setHeight(buttonHeigt);
            button[i].setBackgroundColor(Color.argb(0, 0, 0, 0));

            //==========レイアウトを整えるために、透明ボタンを36個追加したあと、拼音ボタン==============

            //透明ボタン
            if(i <= 467) {

                // Slots 432–467 make the blank first grid row of this screen.
                button[i].setText("");
                gridLayout.addView(button[i]);

            }else{ //拼音ボタン

                //フォントの設定
                button[i].setTypeface(typeface2);
                button[i].setAllCaps(false);

                //ボタン名の設定
                button[i].setTag(String.valueOf(i-72));
                // Subtracting 72 removes both screens' 36 spacers from the index: slot 481 gives
                // table index 409, which is "ji". The tag passes 409 to the tap handler, so
                // entries must reach index 791.
                button[i].setText(table.get(i-72));
                button[i].setTextSize(fontSize);

                //ない音には空文字を設定。続いて、押せないようにDisableを設定。
                if(table.get(i -72).equals("")){
                    button[i].setEnabled(false);
                }else{
                    button[i].setEnabled(true);
                }

                //ボタンを押したときの動作
                button[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Log.d("kazoo", "Button Tapped" + view.getTag().toString());

                        // Same handling as the first screen's listener; the tag already holds the
                        // absolute table index, so no offset is applied here.
                        int i = Integer.parseInt((String) view.getTag());

                        try {
                            post = entries.getJSONObject(i);
                            Log.d("kazoo", String.valueOf(post.get("音記号1")));
                            Log.d("kazoo", String.valueOf(post.get("音記号2")));
                            Log.d("kazoo", String.valueOf(post.get("音記号3")));
                            Log.d("kazoo", String.valueOf(post.get("音記号4")));
                            Log.d("kazoo", String.valueOf(post.get("音記号5")));

                            // As on the first screen, enabling all five and then disabling the
                            // empty ones leaves exactly the non-empty values usable.
                            pinyinButton1.setEnabled(true);
                            pinyinButton2.setEnabled(true);
                            pinyinButton3.setEnabled(true);
                            pinyinButton4.setEnabled(true);
                            pinyinButton5.setEnabled(true);
                            if(String.valueOf(post.get("音記号1")).equals("")) {
                                pinyinButton1.setEnabled(false);
                            }
                            else {
                                pinyinButton1.setText(String.valueOf(post.get("音記号1")));
                            }
                            if(String.valueOf(post.get("音記号2")).equals("")) {
                                pinyinButton2.setEnabled(false);
                            }
                            else {
                                pinyinButton2.setText(String.valueOf(post.get("音記号2")));
                            }
                            if(String.valueOf(post.get("音記号3")).equals("")) {
                                pinyinButton3.setEnabled(false);
                            }
                            else {
                                pinyinButton3.setText(String.valueOf(post.get("音記号3")));
                            }
                            if(String.valueOf(post.get("音記号4")).equals("")) {
                                pinyinButton4.setEnabled(false);
                            }
                            else {
                                pinyinButton4.setText(String.valueOf(post.get("音記号4")));
                            }
                            if(String.valueOf(post.get("音記号5")).equals("")) {
                                pinyinButton5.setEnabled(false);
                            }
                            else {
                                pinyinButton5.setText(String.valueOf(post.get("音記号5")));
                            }
                        }catch(JSONException e) {
                            Log.e("kazoo", "unexpected JSON exception");
                        }


                        //メインの半透明
                        MainView.addView(coverView);
                        //ポップアップ画像
                        popupIV.bringToFront();
                        // Same reveal order as the first screen: cover added, popupIV raised, then
                        // shown.
                        popupIV.setAlpha(1.0F);
                        popupIV.setEnabled(true);
                        //クローズボタン
                        closeButton.setAlpha(1.0F);
                        closeButton.setEnabled(true);
                        //浮き出しボタンをdisabled
                        fab.setEnabled(false);
                    }
                });
                // Added in index order, so table rows 11–21 line up with grid rows 1–11 below the
                // spacer row.
                gridLayout.addView(button[i]);
            }
        }

        layout.addView(gridLayout);

        // Records the screen so that the fab's next tap returns to the first one.
        which = "second";

    }

    /**
     * Reverses the pop-up state set by a chart tap and resets the five buttons to blank and
     * disabled. Its public void (View) shape is the one an XML onClick attribute requires.
     */
    public void closeButtonClicked(View v){
        //ポップアップ画像
        popupIV.setAlpha(0.0F);
        popupIV.setEnabled(false);

        //ポップアップの閉じるボタンを非表示
        closeButton.setAlpha(0.0F);
        closeButton.setEnabled(false);

        //浮き出しボタンTouch許可
        fab.setEnabled(true);

        //ピンインボタン配置を一旦全解除
        pinyinButton1.setText("");
        pinyinButton2.setText("");
        pinyinButton3.setText("");
        pinyinButton4.setText("");
        pinyinButton5.setText("");
        // Disabled until the next chart tap. The text was blanked above because a tap only writes
        // text for non-empty values, so without this reset a button for an empty value would show
        // the previous syllable's label.
        pinyinButton1.setEnabled(false);
        pinyinButton2.setEnabled(false);
        pinyinButton3.setEnabled(false);
        pinyinButton4.setEnabled(false);
        pinyinButton5.setEnabled(false);

        //メインの半透明(0.5)クリア
        MainView.removeView(coverView);

    }

    /**
     * Plays the sound named by post's 音声1 value: the name is looked up as a raw resource id in
     * this package, a new MediaPlayer plays it, and the label turns #FFBD02 for 1000 ms before a
     * main-thread Handler sets it back to white.
     */
    public void pinyinButton1Clicked(View v){

        // Releasing the previous player stops an earlier playback from this button and frees it
        // before the field is overwritten.
        if(myMediaPlayer1 != null){
            myMediaPlayer1.release();
            myMediaPlayer1 = null;
        }

        try {
            //音声idの取得
            int i = getResources().getIdentifier(String.valueOf(post.get("音声1")), "raw", getPackageName());
            //音声idからMediaPlayerのインスタンスの生成
            myMediaPlayer1 = MediaPlayer.create(getApplicationContext(), i);
            //音声再生
            myMediaPlayer1.start();
            // The colour change and its reset happen only when the lookup succeeds; on
            // JSONException nothing plays and the colour stays as it was.
            pinyinButton1.setTextColor(Color.parseColor("#FFBD02"));
            //文字色を1秒後にもとの色に戻すための処理
            Handler handler = new Handler(Looper.getMainLooper());
            // Posting to the main looper runs the reset on the UI thread; if the button is tapped
            // again within the second, the earlier reset still fires on its own schedule.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pinyinButton1.setTextColor(Color.parseColor("#FFFFFF"));
                    Log.e("kazoo", "handler呼ばれた！");
                }
            }, 1000);
        }catch (JSONException  e){
            Log.e("kazoo", "unexpected JSON exception");
        }
    }


    /**
     * Same steps as pinyinButton1Clicked, using 音声2, myMediaPlayer2 and pinyinButton2.
     */
    public void pinyinButton2Clicked(View v){

        if(myMediaPlayer2 != null){
            myMediaPlayer2.release();
            myMediaPlayer2 = null;
        }

        try {
            //音声idの取得
            int i = getResources().getIdentifier(String.valueOf(post.get("音声2")), "raw", getPackageName());
            //音声idからMediaPlayerのインスタンスの生成
            myMediaPlayer2 = MediaPlayer.create(getApplicationContext(), i);
            //音声再生
            myMediaPlayer2.start();
            // Highlighted for one second, like button 1, so the label shows which sound is
            // playing.
            pinyinButton2.setTextColor(Color.parseColor("#FFBD02"));
            //文字色を1秒後にもとの色に戻すための処理
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pinyinButton2.setTextColor(Color.parseColor("#FFFFFF"));
                    Log.e("kazoo", "handler呼ばれた！");
                }
            }, 1000);
        }catch (JSONException  e){
            Log.e("kazoo", "unexpected JSON exception");
        }
    }

    /**
     * Same steps as pinyinButton1Clicked, using 音声3, myMediaPlayer3 and pinyinButton3.
     */
    public void pinyinButton3Clicked(View v){

        if(myMediaPlayer3 != null){
            myMediaPlayer3.release();
            myMediaPlayer3 = null;
        }

        try {
            //音声idの取得
            int i = getResources().getIdentifier(String.valueOf(post.get("音声3")), "raw", getPackageName());
            //音声idからMediaPlayerのインスタンスの生成
            myMediaPlayer3 = MediaPlayer.create(getApplicationContext(), i);
            //音声再生
            myMediaPlayer3.start();
            // The reset below runs 1000 ms later on the main thread.
            pinyinButton3.setTextColor(Color.parseColor("#FFBD02"));
            //文字色を1秒後にもとの色に戻すための処理
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pinyinButton3.setTextColor(Color.parseColor("#FFFFFF"));
                    Log.e("kazoo", "handler呼ばれた！");
                }
            }, 1000);
        }catch (JSONException  e){
            Log.e("kazoo", "unexpected JSON exception");
        }
    }

    /**
     * Same steps as pinyinButton1Clicked, using 音声4, myMediaPlayer4 and pinyinButton4.
     */
    public void pinyinButton4Clicked(View v){

        if(myMediaPlayer4 != null){
            myMediaPlayer4.release();
            myMediaPlayer4 = null;
        }

        try {
            //音声idの取得
            int i = getResources().getIdentifier(String.valueOf(post.get("音声4")), "raw", getPackageName());
            //音声idからMediaPlayerのインスタンスの生成
            myMediaPlayer4 = MediaPlayer.create(getApplicationContext(), i);
            //音声再生
            myMediaPlayer4.start();
            // The reset below runs 1000 ms later on the main thread.
            pinyinButton4.setTextColor(Color.parseColor("#FFBD02"));
            //文字色を1秒後にもとの色に戻すための処理
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pinyinButton4.setTextColor(Color.parseColor("#FFFFFF"));
                    Log.e("kazoo", "handler呼ばれた！");
                }
            }, 1000);
        }catch (JSONException  e){
            Log.e("kazoo", "unexpected JSON exception");
        }
    }

    /**
     * Same steps as pinyinButton1Clicked, using 音声5, myMediaPlayer5 and pinyinButton5.
     */
    public void pinyinButton5Clicked(View v){

        if(myMediaPlayer5 != null){
            myMediaPlayer5.release();
            myMediaPlayer5 = null;
        }

        try {
            //音声idの取得
            int i = getResources().getIdentifier(String.valueOf(post.get("音声5")), "raw", getPackageName());
            //音声idからMediaPlayerのインスタンスの生成
            myMediaPlayer5 = MediaPlayer.create(getApplicationContext(), i);
            //音声再生
            myMediaPlayer5.start();
            // The reset below runs 1000 ms later on the main thread.
            pinyinButton5.setTextColor(Color.parseColor("#FFBD02"));
            //文字色を1秒後にもとの色に戻すための処理
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pinyinButton5.setTextColor(Color.parseColor("#FFFFFF"));
                    Log.e("kazoo", "handler呼ばれた！");
                }
            }, 1000);
        }catch (JSONException  e){
            Log.e("kazoo", "unexpected JSON exception");
        }
    }

    // The players are released when the screen is closed, so that their native resources are
    // freed.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each field is non-null only if its button has played at least once; the click handlers
        // release the previous player before replacing it, so only the latest player for each
        // button is left to release here.
        if (myMediaPlayer1 != null) myMediaPlayer1.release();
        if (myMediaPlayer2 != null) myMediaPlayer2.release();
        if (myMediaPlayer3 != null) myMediaPlayer3.release();
        if (myMediaPlayer4 != null) myMediaPlayer4.release();
        if (myMediaPlayer5 != null) myMediaPlayer5.release();
    }
}
