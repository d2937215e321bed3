/*
 * Stand-in for com.google.android.gms.ads.AdSize (play-services-ads): the banner size a banner view is given.
 * Only the members the app uses.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
