package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request, as the activities build it: new AdRequest.Builder().build().
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
