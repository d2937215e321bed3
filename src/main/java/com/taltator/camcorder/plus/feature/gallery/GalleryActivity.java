/*
 * Shows a grid of media items from the device and reacts to integer status codes from
 * GalleryViewModel by going back, sharing the selected items, showing a message, stopping the
 * refresh spinner, opening the preview or opening settings. createViewModel must run before
 * setupViews, because setupViews and every listener read galleryViewModel and throw while it is
 * unset. setupViews wires the observers, the list and the adapter's selection listener, then
 * schedules the first media load 300 ms later. Swipe-to-refresh reloads the list. For users who
 * are not premium and have ads on, it starts the ads SDK. A loaded interstitial can be shown
 * before the preview, and closing that ad opens the preview.
 */
package com.taltator.camcorder.plus.feature.gallery;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.BuildConfig;
import app.base.BaseActivity;
import app.base.BaseViewModel;
import app.base.SelectionListener;
import app.base.SingleLiveEvent;
import app.ui.titledialog.SpacingItemDecoration;
import app.ui.databinding.ListPanelBinding;
import app.di.ViewModelFactory;
import app.gallery.ui.AdSetupListener;
import app.gallery.ui.GalleryViewModel;
import app.gallery.ui.LoadGalleryRunnable;
import app.gallery.ui.MediaAdapter;
import app.ui.preview.PreviewFragment;
import app.settings2.SettingsFragment;
import app.media.MediaModel;
import app.settings.AppPreferences;

import com.taltator.camcorder.plus.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 相册
 */
public final class GalleryActivity
  extends BaseActivity {

  /**
   * While this is null, status 5 goes straight to the preview and onResume requests nothing.
   */
  public InterstitialAd interstitialAd;
  /**
   * Destroyed in onDestroy only when non-null.
   */
  public AdView bannerAd;
  /**
   * A long-press toggles selection mode and gives the pressed item the new mode as its selected
   * flag. A click is passed to the view model's selectItem.
   */
  public final SelectionListener mediaListener = new SelectionListener() {
    @Override
    public void onItemLongClick(int position) {
      GalleryViewModel viewModel = getGalleryViewModel(GalleryActivity.this);
      // A position at or past the end of the list, such as one left over after a reload shrank it,
      // is ignored.
      if (position >= viewModel.mediaItems.size()) {
        return;
      }
      // Example: with the mode off, a long-press on item 4 turns the mode on and selects item 4. A
      // second long-press on it turns the mode off and deselects only item 4.
      viewModel.selectionMode.set(!viewModel.selectionMode.get());
      viewModel.mediaItems.get(position).isSelected.set(viewModel.selectionMode.get());
      // Recounts after the flags change so the selection count matches them.
      viewModel.refreshSelectionCount();
    }

    @Override
    public void onItemClick(int position) {
      getGalleryViewModel(GalleryActivity.this).selectItem(position);
    }
  };
  public GridLayoutManager layoutManager;
  public ViewModelFactory vmFactory;
  public GalleryViewModel galleryViewModel;
  public MediaAdapter mediaAdapter;
  public SpacingItemDecoration itemInsetDecoration;
  public AppPreferences commonConfig;
  /**
   * Error codes are ignored. onAdClosed() continues to the preview through navigateToNextScreen.
   */
  public final AdListener adListener = new AdListener() {
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdClosed() {
      navigateToNextScreen(GalleryActivity.this);
    }
  };

  @Override
  public int getBindingVariable() {
    return 3;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_gallery;
  }

  @Override
  public BaseViewModel createViewModel() {
    ViewModelFactory factory = vmFactory;
    if (factory == null) {
      Intrinsics.throwUninitializedPropertyAccessException("vmFactory");
      throw null;
    }
    // Looks the GalleryViewModel up in this activity's store, creating and storing it when missing
    // This uses the same key format as androidx's default key, so a ViewModelProvider lookup of
    // GalleryViewModel for this activity returns this instance.
    ViewModel viewModel = new ViewModelProvider(this, factory).get(GalleryViewModel.class);
    // The model is also stored in galleryViewModel. setupViews and the listeners read that field and
    // throw if this method has not run.
    return galleryViewModel = (GalleryViewModel) viewModel;
  }

  /**
   * Static accessor used by the anonymous listeners. It throws if createViewModel has not set the
   * field.
   */
  public static final GalleryViewModel getGalleryViewModel(GalleryActivity galleryActivity) {
    GalleryViewModel viewModel = galleryActivity.galleryViewModel;
    if (viewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("galleryViewModel");
    }

    return viewModel;
  }

  /**
   * Only opens the preview. adListener calls it after an interstitial closes.
   */
  public static final void navigateToNextScreen(GalleryActivity galleryActivity) {
    galleryActivity.showPreviewFragment();
  }

  @Override
  public void setupViews(Bundle savedInstanceState) {
    GalleryViewModel loadingViewModel = galleryViewModel;
    if (loadingViewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("galleryViewModel");
    }

    // The loading event may be null, in which case no observer is attached. A true value shows the
    // loading UI, false hides it and null does nothing.
    SingleLiveEvent loading = loadingViewModel.loading;
    if (loading != null) {
      loading.observe(this, new Observer() {
        @Override
        public void onChanged(Object value) {
          Boolean isLoading = (Boolean) value;
          if (Intrinsics.areEqual(isLoading, true)) {
            showLoading();
          } else if (Intrinsics.areEqual(isLoading, false)) {
            hideLoading();
          }

        }
      });
    }

    GalleryViewModel statusViewModel = galleryViewModel;
    if (statusViewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("galleryViewModel");
    }

    // Dispatches on the status code: 0 goes back, 2 shares, 3 shows the no-item message, 4 stops
    // refreshing, 5 opens the preview and 6 opens settings. Null and any other code are ignored.
    statusViewModel.status.observe(this, new Observer() {
      @Override
      public void onChanged(Object value) {
        Integer code = (Integer) value;
        if (code != null && code == 0) {
          onBackPressed();
        } else if (code != null && code == 2) {
          GalleryActivity galleryActivity = GalleryActivity.this;
          GalleryViewModel viewModel = GalleryActivity
            .getGalleryViewModel(GalleryActivity.this);
          Intrinsics.checkNotNullParameter(galleryActivity, "context");
          // Builds a multi-item share of every selected item's URI. With nothing selected the
          // stream list is empty, and the chooser still opens.
          Intent intentShare = new Intent("android.intent.action.SEND_MULTIPLE");
          intentShare.setType("*/*");
          ArrayList uriList = new ArrayList();
          for (MediaModel mediaModel : viewModel.mediaItems) {
            if (mediaModel.isSelected.get()) {
              uriList.add(mediaModel.uri);
            }
          }

          // Lets the receiving app read the content URIs passed in the stream extra.
          intentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          intentShare.putParcelableArrayListExtra("android.intent.extra.STREAM", uriList);
          galleryActivity.startActivity(Intent.createChooser(intentShare, "Share to"));
        } else if (code != null && code == 3) {
          showNoItemMessage(GalleryActivity.this);
        } else if (code != null && code == 4) {
          stopRefreshing(GalleryActivity.this);
        } else {
          GalleryViewModel viewModel;
          if (code != null && code == 5) {
            GalleryActivity activity = GalleryActivity.this;
            viewModel = activity.galleryViewModel;
            if (viewModel == null) {
              Intrinsics.throwUninitializedPropertyAccessException("galleryViewModel");
            }

            // pendingSelect comes from the extra_show_preview launch flag. The first status 5
            // after such a launch clears the flag and opens the preview without an ad. Later ones
            // may show the interstitial.
            if (viewModel.pendingSelect) {
              viewModel.pendingSelect = false;
            } else {
              if (activity.commonConfig == null) {
                Intrinsics.throwUninitializedPropertyAccessException("commonConfig");
              }
              // Ads apply only when sku_premium is false and show_ads is true. With both keys
              // missing, the defaults false and true mean ads apply.
              if (!activity.commonConfig.getBoolean2("sku_premium", false)
                && activity.commonConfig.getBoolean2("show_ads", true)) {
                // A loaded interstitial is shown instead of opening the preview
                InterstitialAd ad = activity.interstitialAd;
                // Returning here skips showPreviewFragment. adListener.onAdClosed() is the other
                // route to the preview.
                if (ad != null && ad.isLoaded()) {
                  ad.show();
                  return;
                }
              }
            }

            activity.showPreviewFragment();
          } else if (code != null && code == 6) {
            showSettingsFragment(GalleryActivity.this);
          }
        }

      }
    });

    // The list gets its layout manager, spacing decoration and adapter in that order. The
    // adapter's selection listener is set before the adapter is attached.
    RecyclerView mediaList = ((ListPanelBinding) getBinding()).recyclerView;
    Intrinsics.checkNotNullExpressionValue(mediaList, "binding.rvMedias");
    GridLayoutManager gridLayoutManager = layoutManager;
    if (gridLayoutManager == null) Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
    mediaList.setLayoutManager(gridLayoutManager);

    RecyclerView decoratedList = ((ListPanelBinding) getBinding()).recyclerView;
    SpacingItemDecoration itemDecoration = itemInsetDecoration;
    if (itemDecoration == null) Intrinsics.throwUninitializedPropertyAccessException("itemInsetDecoration");
    decoratedList.addItemDecoration(itemDecoration);
    MediaAdapter listenerAdapter = mediaAdapter;
    if (listenerAdapter == null) Intrinsics.throwUninitializedPropertyAccessException("mediaAdapter");

    SelectionListener listener = mediaListener;
    Intrinsics.checkNotNullParameter(listener, "listener");
    listenerAdapter.selectionListener = listener;

    RecyclerView adapterList = ((ListPanelBinding) getBinding()).recyclerView;
    Intrinsics.checkNotNullExpressionValue(adapterList, "binding.rvMedias");
    MediaAdapter adapter = mediaAdapter;
    if (adapter == null) Intrinsics.throwUninitializedPropertyAccessException("mediaAdapter");
    adapterList.setAdapter(adapter);

    // Defaults to false when the launch intent lacks the extra.
    boolean showPreview = this.getIntent().getBooleanExtra("extra_show_preview", false);
    GalleryViewModel viewModel = galleryViewModel;
    if (viewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("galleryViewModel");
    }

    ContentResolver contentResolver = this.getContentResolver();
    Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
    // Set before the load is posted, so any status 5 that follows the load already sees it.
    viewModel.pendingSelect = showPreview;
    (new Handler()).postDelayed(new LoadGalleryRunnable(viewModel, contentResolver), 300L);
    ((ListPanelBinding) getBinding()).refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public final void onRefresh() {
        // Turns selection mode off and recounts before reloading, so the refreshed list starts
        // outside selection mode.
        GalleryViewModel viewModel = GalleryActivity
          .getGalleryViewModel(GalleryActivity.this);
        viewModel.selectionMode.set(false);
        viewModel.refreshSelectionCount();
        viewModel = GalleryActivity
          .getGalleryViewModel(GalleryActivity.this);
        ContentResolver resolver = getContentResolver();
        viewModel.loadMedia(resolver);
      }
    });

    if (commonConfig == null) {
      Intrinsics.throwUninitializedPropertyAccessException("commonConfig");
    }
    // Same premium and show_ads gate as status 5, so ad setup and interstitial display follow the
    // same preferences.
    if (!commonConfig.getBoolean2("sku_premium", false) && commonConfig
      .getBoolean2("show_ads", true)) {
      ((ListPanelBinding) getBinding()).emptyFrame.removeAllViews();
      Boolean debugMode = BuildConfig.DEBUG_MODE;
      Intrinsics.checkNotNullExpressionValue(debugMode, "BuildConfig.DEBUG_MODE");
      // In debug builds a test device ID is registered with MobileAds before initialize, so the
      // configuration is in place before any request.
      if (debugMode) {
        ArrayList testDeviceIds = new ArrayList();
        String[] elements = new String[]{"6AD7FE03C269EE79A83BA17B030EF6C7"};
        Intrinsics.checkNotNullParameter(elements, "elements");
        ArrayList deviceIdList = new ArrayList(Arrays.asList(elements));
        testDeviceIds.clear();
        testDeviceIds.addAll(deviceIdList);
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
      }

      AdSetupListener initListener = new AdSetupListener(this);
      // Starts the ads SDK. The listener receives this activity and is called once initialization
      // completes.
      MobileAds.initialize(this, initListener);
    }
  }

  /**
   * Puts PreviewFragment into layoutContainer with slide-in and slide-out animations from the
   * right.
   */
  public final void showPreviewFragment() {
    this.showFragment(R.id.layoutContainer, PreviewFragment.class, null, true,
      R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R
      .anim.slide_out_right);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // bannerAd is null if no banner was ever created, so destroy is skipped in that case.
    BaseAdView adView = bannerAd;
    if (adView != null) {
      adView.destroy();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    InterstitialAd ad = interstitialAd;
    // Requests a new interstitial on resume only when none is loading or loaded, so repeated
    // resumes do not send duplicate requests.
    if (ad != null && !ad.isLoading() && !ad.isLoaded()) {
      ad.loadAd((new AdRequest.Builder()).build());
    }
  }

  /**
   * Shows the no-item-chosen string through the base class's showMessage, passing null as the
   * first argument. Triggered by status 3.
   */
  public static final void showNoItemMessage(GalleryActivity activity) {
    String message = activity.getString(R.string.message_no_item_chosen);
    activity.showMessage(null, message);
  }

  /**
   * Puts SettingsFragment into layoutContainer with bottom enter and exit animations. Triggered by
   * status 6.
   */
  public static final void showSettingsFragment(GalleryActivity activity) {
    if (activity == null) {
      throw null;
    }
    activity.showFragment(R.id.layoutContainer, SettingsFragment.class, null,
      true, R.anim
      .in_from_bottom, R.anim.out_to_bottom, R.anim.in_from_bottom, R.anim.out_to_bottom);
  }

  /**
   * Stops the swipe-to-refresh spinner. Triggered by status 4.
   */
  public static final void stopRefreshing(GalleryActivity activity) {
    SwipeRefreshLayout refreshLayout = ((ListPanelBinding) activity.getBinding())
      .refreshLayout;
    Intrinsics.checkNotNullExpressionValue(refreshLayout, "binding.refreshLayoutMedias");
    refreshLayout.setRefreshing(false);
  }
}
