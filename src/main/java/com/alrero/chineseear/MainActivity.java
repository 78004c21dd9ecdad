/*
 * Shows the activity_main menu. Each public handler takes the clicked View, as a layout click
 * handler does, and starts one screen with an explicit intent. No handler finishes the menu, so it
 * stays below the screen it opened.
 */
package com.alrero.chineseear;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher: a menu that opens the pinyin chart and the two listening quizzes.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void pinyinClicked(View view) {
        startActivity(new Intent(this, PinyinChartActivity.class));
    }

    public void syllableClicked(View view) {
        startActivity(new Intent(this, SyllableActivity.class));
    }

    public void wordClicked(View view) {
        startActivity(new Intent(this, WordActivity.class));
    }
}
