package com.alrero.chineseear;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Gives the clips (as the start does) and records every MediaPlayer that the app creates. */
final class Players {

    private final List<ShadowMediaPlayer> created = new ArrayList<>();

    Players() {
        AppHost.giveClips();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(shadow));
    }

    /** The names of the clips that are playing now. */
    List<String> playing() {
        List<String> names = new ArrayList<>();
        for (ShadowMediaPlayer player : created) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                names.add(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(player.getSourceResId()));
            }
        }
        return names;
    }
}
