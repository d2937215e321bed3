/*
 * Stand-in for com.google.android.gms.ads.AdView (play-services-ads), the banner view: an empty view whose
 * load completes at once (see BaseAdView). Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
