/*
 * Runs a photo and video editor that previews a capture through a VHS-style shader and exports it
 * with the effect applied. Switches, seek bars, touches and a colour choice write into a shared
 * CapturePreviewViewModel and into the static FilterSettings. The view model answers by posting
 * integer codes to its status event. The observer in setupViews turns each code into a UI step:
 * loading media, building the preview view, starting an export, or finishing, failing or
 * cancelling it. Video export uses Mp4Composer and writes through MediaStore on Android 10 and
 * later, or to a DCIM folder before that, while image export goes through GlVideoView's export
 * listener. The descriptors, URI and path that an export needs are kept in this activity's fields
 * from the code that starts it until the code that finishes, fails or cancels it.
 */
package com.taltator.camcorder.plus.feature.editor;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.daasuu.mp4compose.FillMode;
import com.daasuu.mp4compose.composer.Mp4Composer;
import com.daasuu.mp4compose.player.GlPlayerView;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.taltator.camcorder.plus.R;
import app.capture.preview.*;
import app.base.BaseActivity;
import app.base.BaseViewModel;
import app.base.SingleLiveEvent;
import app.ui.titledialog.EnterTitleDialog;
import app.settings.AppPreferences;
import app.settings.ColorTheme;
import app.settings.PrefKey;
import app.ui.databinding.SeekBarPanelBinding;
import app.ui.databinding.ControlPanelEditorBinding;
import app.ui.databinding.ToolPanelBinding;
import app.di.ViewModelFactory;
import app.render.FilterSettings;
import com.taltator.camcorder.plus.feature.filter.GlFilter;
import app.render.VhsFilter;
import com.taltator.camcorder.plus.feature.gallery.GalleryActivity;
import app.home.library.MediaLibraryFragment;
import app.settings2.SettingsFragment;
import app.util.SchedulerTransformer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import kotlin.math.MathKt;

public final class EditorActivity extends BaseActivity {
    /**
     * Video preview view, created only by setupPlayerView. It stays null in image mode, so every
     * use checks it first.
     */
    public GlPlayerView videoView;
    /**
     * Output path, set only on the video export branch for Android versions before 10. The finish,
     * failure and cancel codes read it again to scan or delete that file.
     */
    public String videoPath;
    /**
     * Reused for the MediaStore insert and for the later is_pending update, so each use clears it
     * before filling it.
     */
    public ContentValues contentValues = new ContentValues();
    /**
     * MediaStore row inserted for a video export on Android 10 and later. Finishing clears its
     * pending flag, and failing or cancelling deletes it.
     */
    public Uri newVideoUri;
    /**
     * Both descriptors are opened when a video export starts and kept in these fields so the
     * finish, failure and cancel codes can close them.
     */
    public ParcelFileDescriptor sourceFD;
    public ParcelFileDescriptor destinationFD;
    /**
     * Only status 10 assigns this, and nothing here sets it back to false. After one failed
     * export, this instance keeps skipping the discard prompt.
     */
    public boolean exportFailed;
    /**
     * Taken from the tool panel binding in setupViews and null before that. The seek bar listener
     * targets and applySeekBarProgress depend on setupViews having run.
     */
    public SeekBarPanelBinding layoutManualFilterBinding;
    public ControlPanelEditorBinding layoutControlPanelEditorBinding;
    /**
     * Shader used by the video preview, created in setupPlayerView, with overlay bitmaps filled by
     * refreshBitmaps. It is separate from the filter built for each export.
     */
    public VhsFilter videoFilter;
    /**
     * Raw map from view id to view, created and filled lazily by findCachedViewById.
     */
    public HashMap viewCache;
    /**
     * Passed to the ViewModelProvider in createViewModel, so it must be set before that method
     * runs.
     */
    public ViewModelFactory vmFactory;
    /**
     * Assigned in createViewModel. Almost every method here dereferences it without a null check,
     * so it must exist before setupViews and every listener below.
     */
    public CapturePreviewViewModel editorViewModel;
    /**
     * Image preview view, created by setupGlView. onDestroy frees its GL program, surfaces and
     * texture.
     */
    public GlVideoView videoEditorView;

    /**
     * Sends each switch to its own view model setter, chosen by the view id. setupViews attaches
     * this single listener to all five control panel switches, and any id not listed is ignored.
     */
    public final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
            switch (v.getId()) {
                case R.id.toggleApplyOldFilter:
                    editorViewModel.setApplyOldFilter(isChecked);
                    break;
                case R.id.toggleShowDate:
                    editorViewModel.setShowDate(isChecked);
                    break;
                case R.id.toggleShowScanLine:
                    editorViewModel.setShowScanLine(isChecked);
                    break;
                case R.id.toggleShowScratch:
                    editorViewModel.setShowScratch(isChecked);
                    break;
                case R.id.toggleShowTitle:
                    editorViewModel.setShowTitle(isChecked);
                    break;
                default:
                    break;
            }
        }
    };

    public final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are forwarded. The setProgress calls in applySeekBarProgress report
            // fromUser as false, so loading the bars does not loop back into the view model.
            if (fromUser) {
                switch (seekBar.getId()) {
                    case R.id.sbBloom:
                        editorViewModel.seekBloom(progress);
                        break;
                    case R.id.sbFirst:
                        editorViewModel.seekFirst(progress);
                        break;
                    case R.id.sbGlitch:
                        editorViewModel.seekGlitch(progress);
                        break;
                    case R.id.sbSecond:
                        editorViewModel.seekSecond(progress);
                        break;
                    case R.id.sbThird: {
                        // The third bar skips the view model's seek methods. Its progress is
                        // scaled to a float and stored both in the static FilterSettings.contrast
                        // and in thirdLevel; for example, progress 150 gives 1.5 in both.
                        float contrast = FilterSettings.contrast = progress / 100.0F;
                        editorViewModel.thirdLevel.set(contrast);
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Receives the rendered bitmap from GlVideoView and moves the save onto the UI thread with
     * runOnUiThread, whichever thread delivers the bitmap.
     */
    public final GlVideoView.ExportListener exportListener = new GlVideoView.ExportListener() {
        @Override
        public final void onBitmapExported(final Bitmap exportedBitmap) {
            EditorActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    CapturePreviewViewModel viewModel = editorViewModel;
                    ContentResolver contentResolver = EditorActivity.this.getContentResolver();
                    // Loading is switched on before the save starts. The success and failure
                    // handlers are built around the same view model.
                    viewModel.setLoading(true);
                    // The quality is 100 when FULL_IMAGE_QUALITY is on, which is also the default
                    // when the key is unset, and 90 otherwise.
                    int quality = viewModel.getCommonConfig().getBoolean2(PrefKey.FULL_IMAGE_QUALITY.toString(), true) ? 100 : 90;
                    // SchedulerTransformer applies the view model's schedulers. The subscription
                    // goes into the view model's disposables so it is disposed with the rest of
                    // them.
                    viewModel.disposables.add(viewModel.getAppWorkHelper().saveImage(contentResolver, exportedBitmap, quality)
                            .compose(new SchedulerTransformer<>(viewModel.getSchedulerProvider()))
                            .subscribe(new FunctionConsumer(new SaveSuccessRef(viewModel)),
                                    new FunctionConsumer(new SaveFailedRef(viewModel))));
                }
            });
        }
    };

    /**
     * Handles status 2 by sliding the media library fragment into layoutContainer, entering from
     * the bottom and leaving to it in both directions.
     */
    public static final void showLibraryFragment(EditorActivity activity) {
        activity.showFragment(R.id.layoutContainer, MediaLibraryFragment.class, null, true, R.anim.in_from_bottom, R.anim.out_to_bottom,
                R.anim.in_from_bottom, R.anim.out_to_bottom);
    }

    /**
     * Handles status 7 by building the image preview: a GlVideoView that shows previewBitmap,
     * reports exports to exportListener and fills footerFrame.
     */
    public static final void setupGlView(EditorActivity activity) {
        GlVideoView view = activity.videoEditorView = new GlVideoView(activity);
        view.setImageBitmap(activity.editorViewModel.previewBitmap);
        GlVideoView videoEditorView = activity.videoEditorView;
        // The view was assigned two lines above, so this check always passes.
        if (videoEditorView != null) {
            videoEditorView.setExportListener(activity.exportListener);
        }
        ((ToolPanelBinding) activity.getBinding()).footerFrame.addView(activity.videoEditorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // refreshBitmaps only posts its work, so the overlay bitmaps reach the new view after it
        // has been added and laid out.
        activity.refreshBitmaps();
    }

    /**
     * Handles status 11 by building the video preview: a GlPlayerView with the view model's
     * aspect, centred in footerFrame and drawn through a fresh VhsFilter.
     */
    public static final void setupPlayerView(EditorActivity activity) {
        GlPlayerView view = activity.videoView = new GlPlayerView(activity);
        view.setVideoAspect(activity.editorViewModel.videoAspect);
        GlPlayerView videoView = activity.videoView;
        if (videoView != null) {
            // The surface listener is set before the view joins the hierarchy, so it is already in
            // place when the view's surface can first be created.
            videoView.setSurfaceListener(new SurfaceReadyCallback(activity));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        ((ToolPanelBinding) activity.getBinding()).footerFrame.addView(activity.videoView, params);
        if (activity.videoView != null) {
            // The new GL view is resumed at once, because this activity's onResume only restarts
            // the media player and does not forward to the view.
            activity.videoView.onResume();
        }
        activity.videoFilter = new VhsFilter(VhsFilter.FRAGMENT_SHADER);
        // refreshBitmaps only posts its work, and videoFilter is already set by then. So the date,
        // title and scratch bitmaps reach this filter even though setGlFilter is called
        // afterwards.
        activity.refreshBitmaps();
        GlPlayerView filteredView = activity.videoView;
        if (filteredView != null) {
            filteredView.setGlFilter(activity.videoFilter);
        }
    }

    /**
     * Loads the manual filter bars from three levels, one per bar: a colour's shadow and highlight
     * values with 0, or grey's desaturation, brightness and contrast.
     */
    public static final void applySeekBarProgress(EditorActivity activity, float firstLevel, float secondLevel, float thirdLevel) {
        // A positive third argument gives all three bars a fixed maximum of 200, so values up to
        // 2.0 fit. Otherwise each maximum is 100, raised to the value times 100 when the value is
        // above 1.0, so the progress set below never exceeds it. A firstLevel of 1.35 gives max
        // 135 and progress 135.
        if (thirdLevel > 0) {
            activity.layoutManualFilterBinding.sbFirst.setMax(MathKt.roundToInt(100 * 2.0F));
            activity.layoutManualFilterBinding.sbSecond.setMax(MathKt.roundToInt(100 * 2.0F));
            activity.layoutManualFilterBinding.sbThird.setMax(MathKt.roundToInt(100 * 2.0F));
        } else {
            SeekBar first = activity.layoutManualFilterBinding.sbFirst;
            if (firstLevel > 1.0F) {
                first.setMax(MathKt.roundToInt(100 * firstLevel));
            } else {
                first.setMax(100);
            }
            SeekBar second = activity.layoutManualFilterBinding.sbSecond;
            if (secondLevel > 1.0F) {
                second.setMax(MathKt.roundToInt(100 * secondLevel));
            } else {
                second.setMax(100);
            }
            SeekBar third = activity.layoutManualFilterBinding.sbThird;
            if (thirdLevel > 1.0F) {
                third.setMax(MathKt.roundToInt(100 * thirdLevel));
            } else {
                third.setMax(100);
            }
        }
        float scale = 100;
        activity.layoutManualFilterBinding.sbFirst.setProgress(MathKt.roundToInt(firstLevel * scale));
        activity.layoutManualFilterBinding.sbSecond.setProgress(MathKt.roundToInt(secondLevel * scale));
        activity.layoutManualFilterBinding.sbThird.setProgress(MathKt.roundToInt(thirdLevel * scale));
        // The glitch bar shows glitchFactor inverted over the range 0 to 4. A factor of 2.0 gives
        // (4 - 2) / 4 = 0.5 and progress 50, and a factor of 4.0 gives progress 0.
        float glitch = (4.0F - FilterSettings.glitchFactor) / 4.0F;
        activity.layoutManualFilterBinding.sbGlitch.setProgress(MathKt.roundToInt(glitch * scale));
        // The bloom bar shows bloomFactor in steps of 0.01. A factor of 0.005 gives 0.5 and
        // progress 50.
        float bloom = FilterSettings.bloomFactor / 0.01F;
        activity.layoutManualFilterBinding.sbBloom.setProgress(MathKt.roundToInt(scale * bloom));
        // The view model gets the normalised glitch and bloom values, not the raw factors,
        // together with the three levels. For colour themes the third level is 0, so the third bar
        // rests at progress 0.
        activity.editorViewModel.setLevels(firstLevel, secondLevel, thirdLevel, glitch, bloom);
    }

    /**
     * Opens the gallery with extra_show_preview set to true, then finishes, so this editor is not
     * left beneath the gallery on the back stack.
     */
    public static final void openGallery(EditorActivity activity) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("extra_show_preview", true);
        int[] animations = {R.anim.slide_in_right, R.anim.slide_out_left};
        activity.startActivity(intent);
        // Called right after startActivity so the slide-in and slide-out animations apply to this
        // transition.
        activity.overridePendingTransition(animations[0], animations[1]);
        activity.finish();
    }

    /**
     * Handles status 12. The OK button runs ExportCancelListener, which receives this activity,
     * and a dismissal does nothing here.
     */
    public static final void showCancelExportDialog(EditorActivity activity) {
        String title = activity.getString(R.string.title_confirm);
        String message = activity.getString(R.string.message_cancel_export);
        String label = activity.getString(android.R.string.ok);
        activity.showConfirmDialog(title, message, label, new ExportCancelListener(activity));
    }

    public static final void showDateTimeDialog(EditorActivity activity) {
        // Both colours come from colorPrimary and are boxed from int, so the null checks below
        // always pass, as does the one on displayAmPm.
        Integer mainColor = ResourcesCompat.getColor(activity.getResources(), R.color.colorPrimary, null);
        Integer backgroundColor = ResourcesCompat.getColor(activity.getResources(), R.color.colorPrimary, null);
        Boolean displayAmPm = Boolean.TRUE;
        String title = activity.getString(R.string.title_date_time_dialog);
        DateSelectListener listener = new DateSelectListener(activity);
        // Bottom-sheet picker with the minute wheel in steps of 5. DateSelectListener gets the
        // chosen value.
        SingleDateAndTimePickerDialog.Builder dialog = new SingleDateAndTimePickerDialog.Builder(activity).bottomSheet();
        dialog.title(title);
        dialog.listener(listener);
        dialog.minutesStep(5);
        if (backgroundColor != null) {
            dialog.backgroundColor(backgroundColor);
        }
        if (mainColor != null) {
            dialog.mainColor(mainColor.intValue());
        }
        if (displayAmPm != null) {
            dialog.displayAmPm(displayAmPm);
        }
        dialog.display();
    }

    /**
     * Handles status 5 with the same container and bottom slide animations as the library
     * fragment.
     */
    public static final void showSettingsFragment(EditorActivity activity) {
        activity.showFragment(R.id.layoutContainer, SettingsFragment.class, null, true, R.anim.in_from_bottom, R.anim.out_to_bottom,
                R.anim.in_from_bottom, R.anim.out_to_bottom);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setupViews(Bundle savedInstanceState) {
        // Each true or false sent on loading shows or hides the base activity's loading UI. The
        // null check skips this when the event is absent.
        SingleLiveEvent loading = editorViewModel.loading;
        if (loading != null) {
            loading.observe(this, new Observer<Object>() {
                @Override
                public void onChanged(Object value) {
                    Boolean isLoading = (Boolean) value;
                    if (isLoading) {
                        EditorActivity.this.showLoading();
                    } else {
                        EditorActivity.this.hideLoading();
                    }
                }
            });
        }
        // Turns each status code from the view model into one UI step. The descriptor opening,
        // closing and deleting in codes 8, 9, 10 and 13 can throw IOException, which the catch
        // below rethrows unchecked.
        editorViewModel.status.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                try {
                    Integer status = (Integer) value;
                    if (status == null) {
                        return;
                    }
                    // status codes posted by the editor view model
                    switch (status) {
                        // Goes through this activity's onBackPressed, so the discard prompt still
                        // appears unless exportFailed is set.
                        case 0:
                            EditorActivity.this.onBackPressed();
                            break;
                        case 1: {
                            EditorActivity activity = EditorActivity.this;
                            // The message is read from the view model when the code arrives, so
                            // the view model must set errorMessage before it posts code 1.
                            activity.showErrorDialog(null, activity.editorViewModel.errorMessage);
                            break;
                        }
                        case 2:
                            showLibraryFragment(EditorActivity.this);
                            break;
                        case 3:
                            showDateTimeDialog(EditorActivity.this);
                            break;
                        case 4: {
                            EditorActivity activity = EditorActivity.this;
                            AppPreferences preferences = activity.editorViewModel.getCommonConfig();
                            String key = PrefKey.TITLE.toString();
                            // The stored title, or the app name when none is stored, fills the
                            // dialog and is also passed to TitleChangeListener with the activity.
                            String title = preferences.getString(key, activity.getString(R.string.app_name));
                            EnterTitleDialog titleDialog = new EnterTitleDialog(activity, title);
                            titleDialog.listener = new TitleChangeListener(activity, title);
                            titleDialog.dialog.show();
                            break;
                        }
                        case 5:
                            showSettingsFragment(EditorActivity.this);
                            break;
                        case 6: {
                            EditorActivity activity = EditorActivity.this;
                            CapturePreviewViewModel viewModel = activity.editorViewModel;
                            // Loading is switched on before the work is subscribed. The success
                            // and error adapters chosen below are then expected to end it.
                            viewModel.setLoading(true);
                            io.reactivex.Observable loaded;
                            FunctionConsumer onSuccess;
                            FunctionConsumer onError;
                            // isVideoMode selects the video path, otherwise the image path. Statuses
                            // 8, 9 and 10 use the same choice.
                            if (viewModel.isVideoMode.get()) {
                                ContentResolver contentResolver = activity.getContentResolver();
                                loaded = viewModel.getAppWorkHelper().createPlayer(contentResolver, viewModel.captureUri)
                                        .compose(new SchedulerTransformer<>(viewModel.getSchedulerProvider()));
                                onSuccess = new FunctionConsumer(new LoadVideoSuccessAdapter(viewModel));
                                onError = new FunctionConsumer(new PreviewLoadFailedRef(viewModel));
                            } else {
                                ContentResolver contentResolver = activity.getContentResolver();
                                loaded = viewModel.getAppWorkHelper().loadThumbnail(contentResolver, viewModel.captureUri)
                                        .compose(new SchedulerTransformer<>(viewModel.getSchedulerProvider()));
                                onSuccess = new FunctionConsumer(new ImageLoadedRef(viewModel));
                                onError = new FunctionConsumer(new LoadFailedRef(viewModel));
                            }
                            // A single subscription is made for whichever branch was chosen, and
                            // it is kept in the view model's disposables.
                            viewModel.disposables.add(loaded.subscribe(onSuccess, onError));
                            break;
                        }
                        case 7:
                            setupGlView(EditorActivity.this);
                            break;
                        case 8: {
                            EditorActivity activity = EditorActivity.this;
                            // Crop mode fills the output frame while keeping the source's aspect
                            // ratio.
                            FillMode fillMode = FillMode.PRESERVE_ASPECT_CROP;
                            if (activity.editorViewModel.isVideoMode.get()) {
                                // The date, title and scratch bitmaps are rebuilt for the editor
                                // frame's current size before the export filter copies them below.
                                FrameLayout layout = (FrameLayout) activity.findCachedViewById(R.id.layoutEditor);
                                int width = layout.getWidth();
                                activity.updateFilterSize(width, layout.getHeight());
                                MediaPlayer player = activity.editorViewModel.mediaPlayer;
                                // The preview player is paused, stopped, released and set to null.
                                // After that, onPause, onResume and onDestroy skip it during and
                                // after the export.
                                if (player != null && player.isPlaying()) {
                                    player.pause();
                                }
                                CapturePreviewViewModel playerViewModel = activity.editorViewModel;
                                MediaPlayer stoppingPlayer = playerViewModel.mediaPlayer;
                                if (stoppingPlayer != null) {
                                    stoppingPlayer.stop();
                                }
                                MediaPlayer releasingPlayer = playerViewModel.mediaPlayer;
                                if (releasingPlayer != null) {
                                    releasingPlayer.release();
                                }
                                playerViewModel.mediaPlayer = null;
                                // This is the preview's shader from setupPlayerView, so exported
                                // video looks like the preview. This new filter takes the current
                                // date, title and scratch bitmaps from the view model.
                                VhsFilter filter = new VhsFilter(VhsFilter.FRAGMENT_SHADER);
                                CapturePreviewViewModel bitmapViewModel = activity.editorViewModel;
                                filter.dateBitmap = bitmapViewModel.dateBitmap;
                                filter.titleBitmap = bitmapViewModel.titleBitmap;
                                filter.noiseBitmap = bitmapViewModel.scratchBitmap;
                                ContentResolver contentResolver = activity.getContentResolver();
                                // Read-only descriptor on the capture. If it is null, no export
                                // starts and nothing further is posted from here.
                                ParcelFileDescriptor source = contentResolver.openFileDescriptor(activity.editorViewModel.captureUri, "r");
                                if (source != null) {
                                    activity.sourceFD = source;
                                    // From Android 10 the output goes through MediaStore under
                                    // DCIM/VHSPlus. The pending flag keeps the row hidden from
                                    // other apps until status 9 clears it.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        // Time-stamped base name, giving for example
                                        // vhs_1700000000000.mp4.
                                        String name = "vhs_" + System.currentTimeMillis();
                                        activity.contentValues.clear();
                                        activity.contentValues.put("_display_name", name + ".mp4");
                                        activity.contentValues.put("mime_type", "video/mp4");
                                        activity.contentValues.put("relative_path", Environment.DIRECTORY_DCIM + "/VHSPlus");
                                        activity.contentValues.put("is_pending", Integer.valueOf(1));
                                        Uri inserted = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                                activity.contentValues);
                                        activity.newVideoUri = inserted;
                                        if (inserted != null) {
                                            ParcelFileDescriptor destination = activity.getContentResolver()
                                                    .openFileDescriptor(inserted, "rw");
                                            if (destination != null) {
                                                activity.destinationFD = destination;
                                                CapturePreviewViewModel exportViewModel = activity.editorViewModel;
                                                Mp4Composer composer = new Mp4Composer(source.getFileDescriptor(),
                                                        destination.getFileDescriptor());
                                                composer.fillMode(fillMode);
                                                composer.filter(filter);
                                                // The view model's progress listener is given to the
                                                // composer, and the running composer is stored in
                                                // the view model.
                                                composer.listener(exportViewModel.progressListener);
                                                composer.start();
                                                exportViewModel.composer = composer;
                                            }
                                        }
                                    } else {
                                        // Before Android 10 the file is written by path into the
                                        // public DCIM/VHSPlus folder, which is created when it is
                                        // missing.
                                        String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                                .toString() + File.separator + "VHSPlus" + File.separator;
                                        File folder = new File(directory);
                                        if (!folder.exists()) {
                                            folder.mkdirs();
                                        }
                                        activity.videoPath = directory + ("vhs_" + System.currentTimeMillis() + ".mp4");
                                        CapturePreviewViewModel exportViewModel = activity.editorViewModel;
                                        Mp4Composer composer = new Mp4Composer(source.getFileDescriptor(), activity.videoPath);
                                        composer.fillMode(fillMode);
                                        composer.filter(filter);
                                        composer.listener(exportViewModel.progressListener);
                                        composer.start();
                                        exportViewModel.composer = composer;
                                    }
                                }
                            } else {
                                // In image mode the export is started by SetExportRunnable after a
                                // 100 ms delay instead of through Mp4Composer.
                                new Handler().postDelayed(new SetExportRunnable(activity), 100L);
                            }
                            break;
                        }
                        case 9: {
                            EditorActivity activity = EditorActivity.this;
                            CapturePreviewViewModel viewModel = activity.editorViewModel;
                            // In video mode both export descriptors are closed before the output
                            // is published.
                            if (viewModel.isVideoMode.get()) {
                                ParcelFileDescriptor source = activity.sourceFD;
                                if (source != null) {
                                    source.close();
                                }
                                ParcelFileDescriptor destination = activity.destinationFD;
                                if (destination != null) {
                                    destination.close();
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Uri uri = activity.newVideoUri;
                                    if (uri != null) {
                                        activity.contentValues.clear();
                                        // Clearing is_pending on the inserted row makes the
                                        // finished video visible to other apps.
                                        activity.contentValues.put("is_pending", Integer.valueOf(0));
                                        activity.getContentResolver().update(uri, activity.contentValues, null, null);
                                    }
                                } else {
                                    // Before Android 10 a media scanner broadcast for the new file
                                    // lets gallery apps see it.
                                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                    intent.setData(Uri.fromFile(new File(activity.videoPath)));
                                    activity.sendBroadcast(intent);
                                }
                            } else if (viewModel.getCaptureSavedPath().length() > 0) {
                                String path = activity.editorViewModel.getCaptureSavedPath();
                                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                intent.setData(Uri.fromFile(new File(path)));
                                activity.sendBroadcast(intent);
                            }
                            // EditorRunnable runs 500 ms later in both modes, after the publish or
                            // scan step above.
                            new Handler().postDelayed(new EditorRunnable(activity), 500L);
                            break;
                        }
                        case 10: {
                            EditorActivity activity = EditorActivity.this;
                            // Setting exportFailed before the error dialog means a later back press
                            // leaves directly, without the discard prompt.
                            activity.exportFailed = true;
                            CapturePreviewViewModel viewModel = activity.editorViewModel;
                            // Same descriptor closing as status 9, but the partial output is
                            // deleted: the MediaStore row from Android 10, the file by path before
                            // that.
                            if (viewModel.isVideoMode.get()) {
                                ParcelFileDescriptor source = activity.sourceFD;
                                if (source != null) {
                                    source.close();
                                }
                                ParcelFileDescriptor destination = activity.destinationFD;
                                if (destination != null) {
                                    destination.close();
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Uri uri = activity.newVideoUri;
                                    if (uri != null) {
                                        activity.getContentResolver().delete(uri, null, null);
                                    }
                                } else {
                                    new File(activity.videoPath).delete();
                                }
                            } else if (viewModel.getCaptureSavedPath().length() > 0) {
                                String path = activity.editorViewModel.getCaptureSavedPath();
                                new File(path).delete();
                            }
                            // The error dialog comes last, after the partial output is removed.
                            String message = activity.getString(R.string.export_error_message);
                            activity.showErrorDialog(null, message);
                            break;
                        }
                        case 11:
                            // Handles status 11; status 7 builds the image preview instead.
                            setupPlayerView(EditorActivity.this);
                            break;
                        case 12:
                            showCancelExportDialog(EditorActivity.this);
                            break;
                        case 13: {
                            EditorActivity activity = EditorActivity.this;
                            // Unlike statuses 9 and 10, cancel does not check isVideoMode. It closes
                            // whatever descriptors are held and deletes the video output.
                            ParcelFileDescriptor source = activity.sourceFD;
                            if (source != null) {
                                source.close();
                            }
                            ParcelFileDescriptor destination = activity.destinationFD;
                            if (destination != null) {
                                destination.close();
                            }
                            // The video output is removed the same way as in status 10: by URI
                            // from Android 10 and by path before it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                Uri uri = activity.newVideoUri;
                                if (uri != null) {
                                    activity.getContentResolver().delete(uri, null, null);
                                }
                            } else {
                                new File(activity.videoPath).delete();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                } catch (IOException e) {
                    // onChanged cannot declare IOException, so rethrow lets the checked exception
                    // escape as it is, without wrapping.
                    throw rethrow(e);
                }
            }

            // The unchecked cast to T lets the compiler treat the thrown value as unchecked. The
            // RuntimeException return type only lets callers write throw rethrow(e), because the
            // method itself always throws.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        // Both bindings must be set before the listeners below are attached and before any
        // colorChoice change calls applySeekBarProgress.
        layoutManualFilterBinding = ((ToolPanelBinding) getBinding()).layoutFilter;
        layoutControlPanelEditorBinding = ((ToolPanelBinding) getBinding()).layoutControl;
        // Without extra_uri nothing is loaded here and loading is not switched on.
        Uri uri = (Uri) getIntent().getParcelableExtra("extra_uri");
        if (uri != null) {
            boolean isVideo = getIntent().getBooleanExtra("extra_video", false);
            CapturePreviewViewModel viewModel = this.editorViewModel;
            viewModel.setLoading(true);
            // The URI and video flag reach the view model 100 ms later through SetUriRunnable,
            // while onLibraryItemSelected is called immediately, before that runnable runs.
            new Handler().postDelayed(new SetUriRunnable(viewModel, uri, isVideo), 100L);
            viewModel.onLibraryItemSelected();
        }
        ((ToolPanelBinding) getBinding()).contentLayout.performClick();
        ((ToolPanelBinding) getBinding()).contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                // touching is true only while a finger is down. Returning true consumes every
                // event, moves included.
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        editorViewModel.touching.set(false);
                    }
                } else {
                    editorViewModel.touching.set(true);
                }
                return true;
            }
        });
        // One listener serves all five bars and tells them apart by view id.
        layoutManualFilterBinding.sbFirst.setOnSeekBarChangeListener(seekBarListener);
        layoutManualFilterBinding.sbSecond.setOnSeekBarChangeListener(seekBarListener);
        layoutManualFilterBinding.sbThird.setOnSeekBarChangeListener(seekBarListener);
        layoutManualFilterBinding.sbGlitch.setOnSeekBarChangeListener(seekBarListener);
        layoutManualFilterBinding.sbBloom.setOnSeekBarChangeListener(seekBarListener);
        // When the colour theme changes, the bars are reloaded from the static FilterSettings for
        // that theme.
        editorViewModel.colorChoice.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (sender instanceof ObservableField) {
                    Object theme = ((ObservableField) sender).get();
                    float shadow;
                    float highlight;
                    // Red, green and blue load their shadow and highlight levels with a third
                    // level of 0, which keeps the bars on the 100-max branch. Grey loads
                    // desaturation, brightness and contrast. Any other theme leaves the bars
                    // unchanged.
                    if (theme == ColorTheme.RED) {
                        shadow = FilterSettings.redShadow;
                        highlight = FilterSettings.redHighs;
                    } else if (theme == ColorTheme.GREEN) {
                        shadow = FilterSettings.greenShadow;
                        highlight = FilterSettings.greenHighs;
                    } else {
                        if (theme != ColorTheme.BLUE) {
                            if (theme == ColorTheme.GREY) {
                                applySeekBarProgress(EditorActivity.this, FilterSettings.desaturation, FilterSettings.brightness,
                                        FilterSettings.contrast);
                            }
                            return;
                        }
                        shadow = FilterSettings.blueShadow;
                        highlight = FilterSettings.blueHighs;
                    }
                    applySeekBarProgress(EditorActivity.this, shadow, highlight, 0.0F);
                }
            }
        });
        // All five switches share checkedChangeListener, which tells them apart by view id.
        layoutControlPanelEditorBinding.shadowSwitch.setOnCheckedChangeListener(checkedChangeListener);
        layoutControlPanelEditorBinding.dateSwitch.setOnCheckedChangeListener(checkedChangeListener);
        layoutControlPanelEditorBinding.scanLineSwitch.setOnCheckedChangeListener(checkedChangeListener);
        layoutControlPanelEditorBinding.scratchSwitch.setOnCheckedChangeListener(checkedChangeListener);
        layoutControlPanelEditorBinding.titleSwitch.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped, released and set to null, the same sequence status 8 uses, so
        // nothing can restart it.
        CapturePreviewViewModel viewModel = this.editorViewModel;
        MediaPlayer player = viewModel.mediaPlayer;
        if (player != null) {
            player.stop();
        }
        MediaPlayer releasingPlayer = viewModel.mediaPlayer;
        if (releasingPlayer != null) {
            releasingPlayer.release();
        }
        viewModel.mediaPlayer = null;
        // Image preview GL cleanup, reached only when setupGlView has created the view.
        GlVideoView view = this.videoEditorView;
        if (view != null) {
            GlFilter filter = view.filter;
            if (filter != null) {
                int program = filter.program;
                // The program is deleted only when its id is non-negative and is then reset to -1,
                // so it is never deleted twice. The filter's frame buffer is released and the view
                // drops the filter.
                if (program >= 0) {
                    GLES20.glDeleteProgram(program);
                }
                filter.program = -1;
                filter.frameBuffer.release();
                view.filter = null;
            }
            Surface surface = view.surface;
            if (surface != null) {
                // The surface and its SurfaceTexture are released and cleared separately, each
                // only if present.
                surface.release();
                view.surface = null;
            }
            SurfaceTexture surfaceTexture = view.surfaceTexture;
            if (surfaceTexture != null) {
                surfaceTexture.release();
                view.surfaceTexture = null;
            }
            // The texture id is deleted whenever the image view exists, without checking whether
            // it was ever set.
            GLES20.glDeleteTextures(1, new int[]{view.textureId}, 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the preview player if it exists. It is null in image mode and after a video
        // export starts.
        MediaPlayer player = this.editorViewModel.mediaPlayer;
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the same player when the activity resumes, even if it was paused before
        // onPause.
        MediaPlayer player = this.editorViewModel.mediaPlayer;
        if (player != null) {
            player.start();
        }
    }

    @Override
    public BaseViewModel createViewModel() {
        // The ViewModelProvider keys the instance to this activity's ViewModelStore, so it
        // survives configuration changes. Storing it in editorViewModel is what every other method
        // reads.
        CapturePreviewViewModel viewModel = new ViewModelProvider(getViewModelStore(), vmFactory).get(CapturePreviewViewModel.class);
        return editorViewModel = viewModel;
    }

    /**
     * Static accessor returning the view model field as it is, with no check that createViewModel
     * has run.
     */
    public static final CapturePreviewViewModel requireViewModel(EditorActivity activity) {
        return activity.editorViewModel;
    }

    /**
     * The first lookup of an id calls findViewById and stores the result. If that result is null,
     * the next call finds no entry and looks the view up again.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View viewObj = (View) this.viewCache.get(id);
        if (viewObj == null) {
            viewObj = this.findViewById(id);
            this.viewCache.put(id, viewObj);
        }
        return viewObj;
    }

    public final void updateFilterSize(int width, int height) {
        // The scratch and text bitmaps are rebuilt in the view model for the given size before the
        // static sizes change. Callers then copy those bitmaps into their views or filters.
        this.editorViewModel.loadScratchBitmap(getResources());
        this.editorViewModel.generateTextBitmaps(this, width, height, 0);
        // The shader's resolution uniform is divided by, so it gets the editor frame's size.
        FilterSettings.width = width;
        FilterSettings.height = height;
    }

    /**
     * Posts to layoutEditor so the width and height are read on a later message, after the frame
     * is laid out, rather than as the zero size a view has before its first layout.
     */
    public final void refreshBitmaps() {
        ((FrameLayout) findCachedViewById(R.id.layoutEditor)).post(new Runnable() {
            @Override
            public final void run() {
                EditorActivity activity = EditorActivity.this;
                FrameLayout layout = (FrameLayout) activity.findCachedViewById(R.id.layoutEditor);
                int width = layout.getWidth();
                activity.updateFilterSize(width, layout.getHeight());
                GlVideoView view = activity.videoEditorView;
                if (view != null) {
                    // The image view and the video filter each receive the same date, title and
                    // scratch bitmaps. The null checks let this work in whichever mode set up only
                    // one of them.
                    view.dateBitmap = activity.editorViewModel.dateBitmap;
                    view.titleBitmap = activity.editorViewModel.titleBitmap;
                }
                GlVideoView noiseView = activity.videoEditorView;
                if (noiseView != null) {
                    noiseView.setNoiseBitmap(activity.editorViewModel.scratchBitmap);
                }
                VhsFilter filter = activity.videoFilter;
                if (filter != null) {
                    filter.dateBitmap = activity.editorViewModel.dateBitmap;
                    filter.titleBitmap = activity.editorViewModel.titleBitmap;
                }
                VhsFilter noiseFilter = activity.videoFilter;
                if (noiseFilter != null) {
                    noiseFilter.noiseBitmap = activity.editorViewModel.scratchBitmap;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // exportFailed is set only by status 10. While it is false, back asks to discard changes
        // first, and super.onBackPressed runs only on confirm.
        if (this.exportFailed) {
            super.onBackPressed();
        } else {
            String title = getString(R.string.text_discard_changes);
            String message = getString(R.string.message_discard_changes);
            String label = getString(R.string.text_ok);
            // On confirm the dialog calls the base onBackPressed directly, because calling this
            // override again would show the prompt a second time.
            showConfirmDialog(title, message, label, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    EditorActivity.super.onBackPressed();
                }
            });
        }
    }

    @Override
    public int getBindingVariable() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_editor;
    }
}
