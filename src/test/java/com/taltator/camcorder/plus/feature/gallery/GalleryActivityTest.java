/*
 * Runs the gallery screen against an in-memory MediaStore holding one image and one video, then
 * drives the grid, selection and share, the preview pager, deletion, settings navigation and the
 * ad gates. The helpers are layered: setUp seeds the rows and switches ads off, each test may
 * rewrite the ad preferences, start launches the activity and advances the main looper, and cell
 * forces a layout so grid view holders can be read. RxJava io work is rerouted to the calling
 * thread, so every load finishes inside the looper idling each test does.
 */
package com.taltator.camcorder.plus.feature.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ui.MediaAdapter;
import app.media.MediaStoreRepository;
import app.settings2.SettingsFragment;
import app.ui.databinding.ListPanelBinding;
import app.ui.databinding.PreviewLayoutBinding;
import app.ui.pagepreview.PagePreviewFragment;
import app.ui.preview.PreviewFragment;

import com.google.android.gms.ads.AdView;
import com.taltator.camcorder.plus.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
  Uri image;
  Uri video;

  /** One MediaStore row in a bucket named after the first path part (Pictures or Movies). */
  public static Uri insert(String path, String mime, String bucketId, long duration) {
    ContentValues values = new ContentValues();
    // The name is everything after the first slash and the relative path everything up to and
    // including it, so "Pictures/a.jpg" gives "a.jpg" and "Pictures/".
    values.put("_display_name", path.substring(path.indexOf('/') + 1));
    values.put("relative_path", path.substring(0, path.indexOf('/') + 1));
    values.put("mime_type", mime);
    values.put("bucket_id", bucketId);
    values.put("duration", duration);
    // A mime type starting with "video" picks the video table; anything else goes to the images
    // table.
    Uri table = mime.startsWith("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    return RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
  }

  public static void mediaStore() {
    ProviderInfo info = new ProviderInfo();
    info.authority = "media";
    // Registers FakeMediaProvider under the "media" authority, so the activity's resolver queries,
    // updates and deletes reach it.
    Robolectric.buildContentProvider(FakeMediaProvider.class).create(info);
    // Trampoline runs io-scheduled work at once on the calling thread, so media loads finish
    // without waiting on a background thread; tearDown undoes this.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @Before
  public void setUp() {
    mediaStore();
    image = insert("Pictures/a.jpg", "image/jpeg", "1", 0);
    video = insert("Movies/b.mp4", "video/mp4", "2", 5000);
    ads(false, false);
  }

  @After
  public void tearDown() {
    RxJavaPlugins.reset();
  }

  static void ads(boolean showAds, boolean premium) {
    Application app = RuntimeEnvironment.getApplication();
    // The file is named after the package with mode 0, and commit writes at once, so the activity
    // reads these flags as soon as it is created.
    app.getSharedPreferences(app.getPackageName(), 0).edit()
        .putBoolean("show_ads", showAds).putBoolean("sku_premium", premium).commit();
  }

  static GalleryActivity start(boolean showPreview) {
    // setup() drives the activity through create, start and resume; the extra asks it to open the
    // preview straight away.
    GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class,
        new Intent().putExtra("extra_show_preview", showPreview)).setup().get();
    // Advances the main looper clock 400 ms so delayed posts, such as the first media load and its
    // transitions, run before the test looks.
    idle(400);
    return activity;
  }

  public static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  static ListPanelBinding binding(GalleryActivity activity) {
    return (ListPanelBinding) activity.getBinding();
  }

  static MediaAdapter.MediaViewHolder cell(GalleryActivity activity, int position) {
    RecyclerView grid = binding(activity).recyclerView;
    // Without an exact 1080 by 1920 measure and layout the RecyclerView has no attached children,
    // and findViewHolderForAdapterPosition would return null.
    grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    grid.layout(0, 0, 1080, 1920);
    return (MediaAdapter.MediaViewHolder) grid.findViewHolderForAdapterPosition(position);
  }

  static Fragment shown(GalleryActivity activity) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.layoutContainer);
  }

  @Test
  public void gridListsMediaNewestFirst() {
    ContentValues newer = new ContentValues();
    // Moves the image's date_added 60 seconds past now, so it must sort ahead of the video that
    // was inserted after it.
    newer.put("date_added", System.currentTimeMillis() / 1000 + 60);
    RuntimeEnvironment.getApplication().getContentResolver().update(image, newer, null, null);
    GalleryActivity activity = start(false);
    MediaAdapter adapter = (MediaAdapter) binding(activity).recyclerView.getAdapter();
    assertEquals(2, adapter.getItemCount());
    assertEquals(image, adapter.items.get(0).uri);
    assertEquals(video, adapter.items.get(1).uri);
    assertTrue(adapter.items.get(1).isVideo.get());
    assertEquals(Long.valueOf(5000), adapter.items.get(1).duration.get());
    // 0 is View.VISIBLE and 4 is View.INVISIBLE: the duration label shows only on the video cell.
    assertEquals(0, cell(activity, 1).binding.tvDuration.getVisibility());
    assertEquals(4, cell(activity, 0).binding.tvDuration.getVisibility());
  }

  @Test
  public void selectAndShare() {
    GalleryActivity activity = start(false);
    ListPanelBinding binding = binding(activity);
    // Before this long click no selection exists and a plain click would open the preview; the
    // long click selects position 0, the video, and later clicks toggle selection.
    cell(activity, 0).binding.itemContainer.performLongClick();
    cell(activity, 1).binding.itemContainer.performClick();
    idle(10);
    assertTrue(binding.tvSelectedCount.getText().toString().startsWith("2 "));
    binding.actionIcon.performClick();
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
    // The streams come in grid order, which here is also the order of the taps: video, then image.
    assertEquals(new ArrayList<>(Arrays.asList(video, image)), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    // Tapping both again leaves nothing selected: the share icon then only says so.
    cell(activity, 0).binding.itemContainer.performClick();
    cell(activity, 1).binding.itemContainer.performClick();
    binding.actionIcon.performClick();
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void previewSharesAndDeletesTappedItem() {
    GalleryActivity activity = start(false);
    // With no date change the video sorts first, so position 1 is the image.
    cell(activity, 1).binding.itemContainer.performClick();
    idle(500);
    PreviewFragment preview = (PreviewFragment) shown(activity);
    assertEquals(image, preview.previewViewModel.currentItem.uri);
    // The pager page for position 1 is held under tag "f1"; its argument must be the same image as
    // the view model's current item.
    PagePreviewFragment page = (PagePreviewFragment) activity.getSupportFragmentManager().findFragmentByTag("f1");
    assertEquals(image, page.getArguments().getParcelable("extra_uri"));
    ((PreviewLayoutBinding) preview.binding).imageRight.performClick();
    Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("image/*", share.getType());
    assertEquals(image, share.getParcelableExtra(Intent.EXTRA_STREAM));
    ((PreviewLayoutBinding) preview.binding).imageLeft.performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The delete runs once the confirmation is accepted; the wait lets the grid reload, and
    // afterwards the store, the adapter and the view model all hold just the video.
    idle(500);
    assertEquals(1, new MediaStoreRepository().loadAllMedia(activity.getContentResolver()).blockingFirst().size());
    assertEquals(1, binding(activity).recyclerView.getAdapter().getItemCount());
    assertEquals(video, activity.galleryViewModel.mediaItems.get(0).uri);
  }

  @Test
  public void exportOpensNewestWithoutAd() {
    ads(true, false);
    // The preview opens on the newest item, the video, and the interstitial stays loaded because
    // this route never shows it.
    GalleryActivity activity = start(true);
    PreviewFragment preview = (PreviewFragment) shown(activity);
    assertEquals(video, preview.previewViewModel.currentItem.uri);
    assertTrue(activity.interstitialAd.isLoaded());
  }

  @Test
  public void toolbarBackAndSettings() {
    GalleryActivity activity = start(false);
    // The footer icon opens settings in the fragment container; the first header tap pops it and
    // the second, with nothing left to pop, finishes the activity.
    binding(activity).footerIcon.performClick();
    idle(500);
    assertTrue(shown(activity) instanceof SettingsFragment);
    binding(activity).headerIcon.performClick();
    idle(500);
    assertNull(shown(activity));
    binding(activity).headerIcon.performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void adsShowBannerAndInterstitialBeforePreview() {
    ads(true, false);
    GalleryActivity activity = start(false);
    assertTrue(binding(activity).emptyFrame.getChildAt(0) instanceof AdView);
    // The banner takes its 50 dp and the grid the rest, with the media in it.
    assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), binding(activity).emptyFrame.getHeight());
    assertEquals(2, binding(activity).recyclerView.getChildCount());
    assertTrue(activity.interstitialAd.isLoaded());
    cell(activity, 0).binding.itemContainer.performClick();
    idle(500);
    // Opening an item shows the loaded interstitial first, so it is no longer loaded once the
    // preview fragment is up.
    assertFalse(activity.interstitialAd.isLoaded());
    assertTrue(shown(activity) instanceof PreviewFragment);
  }

  @Test
  public void premiumOrAdsOffSkipAds() {
    ads(true, true);
    GalleryActivity premium = start(false);
    // Premium skips both ads even while show_ads is true: no interstitial and an empty banner
    // frame; with ads off the banner is never created.
    assertNull(premium.interstitialAd);
    assertEquals(0, binding(premium).emptyFrame.getChildCount());
    ads(false, false);
    assertNull(start(false).bannerAd);
  }

  @Test
  public void emptyStoreAndNullCursorGiveEmptyGrid() {
    RuntimeEnvironment.getApplication().getContentResolver().delete(image, null, null);
    RuntimeEnvironment.getApplication().getContentResolver().delete(video, null, null);
    // With no rows, a preview request has no newest item to open, so no fragment is shown and
    // getItem(0) returns null.
    GalleryActivity activity = start(true);
    assertEquals(0, binding(activity).recyclerView.getAdapter().getItemCount());
    assertNull(shown(activity));
    assertNull(activity.galleryViewModel.getItem(0));
    // No media provider at all: the resolver answers null, which is no rows.
    ShadowContentResolver.reset();
    assertTrue(new MediaStoreRepository().loadFolders(activity.getContentResolver()).blockingFirst().isEmpty());
  }
}
