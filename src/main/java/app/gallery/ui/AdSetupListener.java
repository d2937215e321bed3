/*
 * Runs when mobile-ads initialization completes and builds the gallery activity's ads. It creates
 * an interstitial, gives it a unit id and the activity's adListener, and starts loading it. It
 * then creates a banner whose listener adds it to the binding's emptyFrame once an ad loads, and
 * requests that banner. Both ad objects are kept in fields on the activity.
 */
package app.gallery.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.taltator.camcorder.plus.feature.gallery.GalleryActivity;

import app.ui.databinding.ListPanelBinding;

public final class AdSetupListener implements OnInitializationCompleteListener {
   public final GalleryActivity activity;

   @Override
   public final void onInitializationComplete(InitializationStatus status) {
      GalleryActivity galleryActivity = this.activity;
      galleryActivity.interstitialAd = new InterstitialAd(galleryActivity);
      InterstitialAd interstitialAd = this.activity.interstitialAd;
      if (interstitialAd != null) {
         interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
      }

      galleryActivity = this.activity;
      interstitialAd = galleryActivity.interstitialAd;
      if (interstitialAd != null) {
         interstitialAd.setAdListener(galleryActivity.adListener);
      }

      // Request an interstitial only when none is pending or ready
      interstitialAd = this.activity.interstitialAd;
      // Checking isLoading and isLoaded avoids a second request while one ad is still being
      // fetched or is already waiting to be shown.
      if (interstitialAd != null && !interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
         interstitialAd.loadAd((new AdRequest.Builder()).build());
      }

      // The banner is not placed in any view here. It reaches emptyFrame only from onAdLoaded, so
      // if no ad ever loads, the frame stays empty.
      this.activity.bannerAd = new AdView(this.activity);
      AdView bannerAd = this.activity.bannerAd;
      if (bannerAd != null) {
         bannerAd.setAdSize(AdSize.BANNER);
      }

      bannerAd = this.activity.bannerAd;
      if (bannerAd != null) {
         bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
      }

      AdRequest request = (new AdRequest.Builder()).build();
      bannerAd = this.activity.bannerAd;
      if (bannerAd != null) {
         bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
               ((ListPanelBinding)AdSetupListener.this.activity.getBinding()).emptyFrame.addView(AdSetupListener.this.activity.bannerAd);
            }
         });
      }

      // loadAd runs after setAdListener, so the listener is attached before any load callback can
      // arrive.
      bannerAd = this.activity.bannerAd;
      if (bannerAd != null) {
         bannerAd.loadAd(request);
      }
   }

   public AdSetupListener(GalleryActivity activity) {
      this.activity = activity;
   }
}
