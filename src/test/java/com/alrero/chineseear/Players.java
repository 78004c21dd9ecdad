package com.alrero.chineseear;

import android.media.MediaPlayer;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/** Reads an activity's private MediaPlayer field, to see which clip it plays. */
final class Players {

    static ShadowMediaPlayer player(Object activity, String field) throws Exception {
        Field f = activity.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return shadowOf((MediaPlayer) f.get(activity));
    }

    static boolean plays(Object activity, String field, int clip) throws Exception {
        ShadowMediaPlayer player = player(activity, field);
        return player.getSourceResId() == clip && player.getState() == ShadowMediaPlayer.State.STARTED;
    }
}
