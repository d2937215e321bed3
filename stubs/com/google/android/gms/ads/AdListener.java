/*
 * Stand-in for com.google.android.gms.ads.AdListener (play-services-ads): the ad event callbacks the
 * stand-in ads report (loaded, failed to load, closed). Only the members the app uses.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
