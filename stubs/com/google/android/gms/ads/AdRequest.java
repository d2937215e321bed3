/*
 * Stand-in for com.google.android.gms.ads.AdRequest (play-services-ads): an ad request carries nothing here,
 * since the stand-in ads load no content. Only the members the app calls.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
