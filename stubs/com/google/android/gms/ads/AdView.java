package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view; the ad service is not rebuilt here. It is a plain
 * View that the layouts place where the banner goes, and it shows no ad.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the request; there is no ad service to send it to. */
    public void loadAd(AdRequest request) {
    }
}
