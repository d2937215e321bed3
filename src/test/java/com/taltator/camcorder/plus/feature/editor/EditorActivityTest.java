/*
 * Robolectric tests that drive EditorActivity through the same intent extras the media library
 * sends, using Robolectric's fake media provider to seed source rows and inspect exported ones.
 * Helpers insert media, open the activity and idle the main looper, fire seek-bar and dialog
 * callbacks, and reach into the view model's composer executor. A GLES20 shadow records uniform
 * values by name so a drawn frame can be checked. Setup runs Rx io work on the calling thread and
 * fakes every media player as a 640x480, 1000 ms clip. FilterSettings is static shared state, so
 * some tests set its fields before opening the activity.
 */
package com.taltator.camcorder.plus.feature.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.Observable;

import com.taltator.camcorder.plus.R;
import com.taltator.camcorder.plus.feature.gallery.GalleryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import app.capture.preview.CapturePreviewViewModel;
import app.capture.preview.GlVideoView;
import app.home.library.MediaLibraryFragment;
import app.render.FilterSettings;
import app.settings.PrefKey;
import app.settings2.SettingsFragment;
import app.ui.databinding.ToolPanelBinding;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The editor's jobs, started as the media library starts it: extra_uri and extra_video. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EditorActivityTest.UniformRecorder.class)
public class EditorActivityTest {
    final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    /**
     * Every helper reads and writes media through this one application resolver, so the rows a
     * test inserts are the rows the activity loads and exports into.
     */
    final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /** The GLES20 shadow, also keeping the last value given to each uniform, by name. */
    @Implements(GLES20.class)
    public static class UniformRecorder extends ShadowGLES20 {
        static final List<String> names = new ArrayList<>();
        static final Map<String, float[]> values = new HashMap<>();

        @Implementation
        protected static int glGetUniformLocation(int program, String name) {
            // Skipping names already present keeps indexOf returning the first index, so a
            // location handed out earlier still maps to the same name.
            if (!names.contains(name)) names.add(name);
            return names.indexOf(name);
        }

        @Implementation
        protected static void glUniform1f(int location, float x) { values.put(names.get(location), new float[]{x}); }

        @Implementation
        protected static void glUniform2f(int location, float x, float y) { values.put(names.get(location), new float[]{x, y}); }

        @Implementation
        protected static void glUniform1i(int location, int x) { values.put(names.get(location), new float[]{x}); }
    }

    @Before
    public void setUp() {
        // A trampoline scheduler runs io work right away on the calling thread, so loading
        // finishes during activity setup and looper idling instead of on a background thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Only recorded values are cleared; names is kept so locations from earlier tests still
        // resolve.
        UniformRecorder.values.clear();
        // Every media source reports a duration of 1000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Writing the shadow's size fields gives every created player a 640x480 video, so the
        // video test expects an aspect of 640 / 480 ≈ 1.333.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 640);
            ReflectionHelpers.setField(shadow, "videoHeight", 480);
        });
    }

    @After
    public void tearDown() {
        // Undoes the io scheduler override so later test classes get real schedulers.
        RxJavaPlugins.reset();
    }

    /**
     * Inserts a row with the given name and MIME type, writes content through the URI the insert
     * returned, and returns that URI for use as the editor's extra_uri.
     */
    Uri addMedia(Uri table, String name, String mime, byte[] content) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        Uri uri = resolver.insert(table, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            out.write(content);
        }
        return uri;
    }

    /**
     * id is the row's _id as read from a cursor, appended to the table URI to reach that row's
     * bytes.
     */
    byte[] read(Uri table, String id) throws Exception {
        try (InputStream in = resolver.openInputStream(Uri.withAppendedPath(table, id))) {
            return in.readAllBytes();
        }
    }

    /** The fake provider's tables hold every file, so rows are told apart by MIME type. */
    int count(Uri table) {
        // Any table other than IMAGES is counted as videos, e.g. count(VIDEOS) matches only rows
        // whose MIME type starts with "video/".
        String mime = table.equals(IMAGES) ? "image/%" : "video/%";
        try (Cursor cursor = resolver.query(table, null, "mime_type LIKE ?", new String[]{mime}, null)) {
            return cursor.getCount();
        }
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock by millis, running posted and delayed tasks that
        // fall due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    EditorActivity open(Uri uri, boolean video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class)
                .putExtra("extra_uri", uri).putExtra("extra_video", video);
        // setup() takes the activity through create, start and resume; idle(150) then lets the
        // loading work it posts or delays finish before the test checks results.
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        idle(150);
        return activity;
    }

    EditorActivity openPhoto() throws Exception {
        // The row holds three bytes under an image/jpeg type; opening it with extra_video false
        // takes the photo path.
        return open(addMedia(IMAGES, "photo.jpg", "image/jpeg", new byte[]{1, 2, 3}), false);
    }

    static ToolPanelBinding binding(EditorActivity activity) {
        return (ToolPanelBinding) activity.getBinding();
    }

    static void slide(EditorActivity activity, int id, int progress) {
        SeekBar bar = activity.findViewById(id);
        // Calls the bar's listener directly with fromUser true, the way a drag reports; a plain
        // setProgress call does not write the setting back.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    static SharedPreferences prefs() {
        // The file is named after the package, so tests read the same preferences the editor
        // writes its PrefKey entries to.
        return RuntimeEnvironment.getApplication().getSharedPreferences(
                RuntimeEnvironment.getApplication().getPackageName(), 0);
    }

    static androidx.appcompat.app.AlertDialog latestDialog() {
        // Casts to the AndroidX dialog; the date and title prompts are instead read as platform
        // dialogs.
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(androidx.appcompat.app.AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void confirm(DialogInterface dialog) {
        ((android.app.Dialog) dialog).findViewById(android.R.id.button1).performClick();
        idle(10);
    }

    /** Opens a video and starts its export; the composer waits after its first chunk until hold opens. */
    EditorActivity startVideoExport(CountDownLatch hold) throws Exception {
        // 200,000 zero bytes give the composer more than one chunk to write, so it is still
        // running when the test acts.
        EditorActivity activity = open(addMedia(VIDEOS, "clip.mp4", "video/mp4", new byte[200_000]), true);
        // progressText changes on both threads; only a change seen off the main thread blocks, for
        // at most 10 seconds, so the composer stalls after its first progress update while
        // main-thread updates pass freely.
        activity.editorViewModel.progressText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                try {
                    if (Looper.myLooper() != Looper.getMainLooper()) hold.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException cancelled) {
                    // cancel interrupts the composer's thread.
                }
            }
        });
        // iconTop starts the export for both photos and videos.
        binding(activity).iconTop.performClick();
        return activity;
    }

    static ExecutorService composerThread(CapturePreviewViewModel viewModel) {
        // Reads the composer's private executorService field by reflection so tests can queue work
        // on it or wait for it to terminate.
        return ReflectionHelpers.getField(viewModel.composer, "executorService");
    }

    @Test
    public void openPhotoShowsItThroughTheVhsShader() throws Exception {
        // Set before opening so the values reach the shader as the fContrast and glitchFactor
        // uniforms.
        FilterSettings.contrast = 1.25f;
        FilterSettings.glitchFactor = 2f;
        EditorActivity activity = openPhoto();
        CapturePreviewViewModel viewModel = activity.editorViewModel;
        GlVideoView view = activity.videoEditorView;
        assertSame(view, binding(activity).footerFrame.getChildAt(0));
        assertNotNull(viewModel.previewBitmap);
        assertSame(viewModel.previewBitmap, view.imageBitmap);
        assertFalse(activity.loading.isShowing());
        // The shader divides by its resolution: the editor gives it the frame's size.
        View frame = activity.findViewById(R.id.layoutEditor);
        assertTrue(frame.getWidth() > 0);
        // The shader's resolution follows the layoutEditor frame, so FilterSettings must hold its
        // exact width and height.
        assertEquals(frame.getWidth(), FilterSettings.width, 0f);
        assertEquals(frame.getHeight(), FilterSettings.height, 0f);
        assertNotNull(view.dateBitmap);
        assertSame(viewModel.scratchBitmap, view.noiseBitmap);

        // With GLES20 shadowed, the GL object is never used, so the renderer callbacks are invoked
        // by hand with null.
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, 300, 200);
        view.onDrawFrame(null);
        // onSurfaceChanged sets the resolution uniform, so it reads 300x200 here, not the frame's
        // size.
        assertArrayEquals(new float[]{300, 200}, UniformRecorder.values.get("resolution"), 0f);
        assertEquals(1.25f, UniformRecorder.values.get("fContrast")[0], 0f);
        assertEquals(2f, UniformRecorder.values.get("glitchFactor")[0], 0f);
        assertEquals(1f, UniformRecorder.values.get("showDate")[0], 0f);
        assertNotNull(view.uniforms.dateTextureIds);
    }

    @Test
    public void switchesAndSlidersChangeFilterSettingsAndPreferences() throws Exception {
        FilterSettings.greenShadow = 0.3f;
        FilterSettings.greenHighs = 0.6f;
        EditorActivity activity = openPhoto();
        // Picking a colour loads its levels into the bars, without writing them back.
        activity.findViewById(R.id.btnGreen).performClick();
        // Levels show on the bars times 100: a greenShadow of 0.3 gives progress 30 and a
        // greenHighs of 0.6 gives 60.
        assertEquals(30, ((SeekBar) activity.findViewById(R.id.sbFirst)).getProgress());
        assertEquals(60, ((SeekBar) activity.findViewById(R.id.sbSecond)).getProgress());
        assertEquals(0.3f, FilterSettings.greenShadow, 0f);

        slide(activity, R.id.sbFirst, 70);
        slide(activity, R.id.sbSecond, 20);
        // Traced mappings: sbFirst 70 gives greenShadow 0.7, sbSecond 20 gives greenHighs 0.2,
        // sbThird 150 gives contrast 1.5, sbGlitch 100 gives glitchFactor 0 and sbBloom 50 gives
        // bloomFactor 0.005.
        slide(activity, R.id.sbThird, 150);
        slide(activity, R.id.sbGlitch, 100);
        slide(activity, R.id.sbBloom, 50);
        assertEquals(0.7f, FilterSettings.greenShadow, 1e-6f);
        assertEquals(0.2f, FilterSettings.greenHighs, 1e-6f);
        assertEquals(1.5f, FilterSettings.contrast, 1e-6f);
        assertEquals(0f, FilterSettings.glitchFactor, 1e-6f);
        assertEquals(0.005f, FilterSettings.bloomFactor, 1e-6f);
        ((SeekBar) activity.findViewById(R.id.sbFirst)).setProgress(10);
        // A setProgress call made by code, not by the user, leaves the setting at 0.7.
        assertEquals(0.7f, FilterSettings.greenShadow, 1e-6f);

        CompoundButton oldFilter = activity.findViewById(R.id.toggleApplyOldFilter);
        boolean checked = !oldFilter.isChecked();
        oldFilter.setChecked(checked);
        assertEquals(checked, FilterSettings.applyOldFilter);
        // The default is the opposite value, so the check fails if the key was never written.
        assertEquals(checked, prefs().getBoolean(PrefKey.APPLY_OLD_FILTER.toString(), !checked));
        CompoundButton title = activity.findViewById(R.id.toggleShowTitle);
        title.setChecked(!title.isChecked());
        assertEquals(title.isChecked(), FilterSettings.showTitle);
        assertEquals(title.isChecked(), prefs().getBoolean(PrefKey.SHOW_TITLE.toString(), !title.isChecked()));

        // The panel toggles; the UI hides only while a finger is down.
        View panel = binding(activity).layoutControl.getRoot();
        int shown = panel.getVisibility();
        binding(activity).iconExtra.performClick();
        // Forces data-bound visibility to update now rather than on the next frame.
        binding(activity).executePendingBindings();
        assertNotEquals(shown, panel.getVisibility());
        View content = binding(activity).contentLayout;
        View.OnTouchListener hold = shadowOf(content).getOnTouchListener();
        // Only the action matters here: down sets touching and up clears it.
        hold.onTouch(content, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(activity.editorViewModel.touching.get());
        hold.onTouch(content, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertFalse(activity.editorViewModel.touching.get());
    }

    @Test
    public void dateAndTitleStampsAreStoredAndRedrawn() throws Exception {
        EditorActivity activity = openPhoto();
        CapturePreviewViewModel viewModel = activity.editorViewModel;
        Bitmap date = viewModel.dateBitmap;
        // previewImage opens the date prompt; confirming it stores DATETIME and draws a new date
        // bitmap that the view then shares.
        binding(activity).layoutControl.previewImage.performClick();
        confirm(ShadowDialog.getLatestDialog());
        assertFalse(prefs().getString(PrefKey.DATETIME.toString(), "").isEmpty());
        assertNotSame(date, viewModel.dateBitmap);
        assertSame(viewModel.dateBitmap, activity.videoEditorView.dateBitmap);

        Bitmap title = viewModel.titleBitmap;
        binding(activity).layoutControl.clearImage.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText("Summer 1989");
        confirm(dialog);
        assertEquals("Summer 1989", prefs().getString(PrefKey.TITLE.toString(), ""));
        assertNotSame(title, viewModel.titleBitmap);
        // An unchanged title is neither stored again nor redrawn.
        title = viewModel.titleBitmap;
        // Confirming again without editing resubmits the stored title unchanged.
        binding(activity).layoutControl.clearImage.performClick();
        confirm(ShadowDialog.getLatestDialog());
        assertSame(title, viewModel.titleBitmap);
    }

    @Test
    public void exportPhotoWritesJpegAndOpensGallery() throws Exception {
        EditorActivity activity = openPhoto();
        GlVideoView view = activity.videoEditorView;
        // The export is captured on a drawn frame, so the surface must exist before iconTop is
        // clicked and a frame must be drawn after it.
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, 300, 200);
        binding(activity).iconTop.performClick();
        idle(100);
        view.onDrawFrame(null);
        idle(10);
        // Two image rows: the source photo plus the exported JPEG.
        assertEquals(2, count(IMAGES));
        // Sorting by _id descending puts the newest row, the export, first.
        try (Cursor cursor = resolver.query(IMAGES, new String[]{"_id", "_display_name"}, null, null, "_id DESC")) {
            cursor.moveToFirst();
            assertTrue(cursor.getString(1).matches("vhs_\\d+\\.jpg"));
            byte[] jpeg = read(IMAGES, cursor.getString(0));
            // FF D8 is the JPEG start-of-image marker, so the bytes are an encoded JPEG, not the
            // three-byte source.
            assertEquals((byte) 0xFF, jpeg[0]);
            assertEquals((byte) 0xD8, jpeg[1]);
        }
        // The gallery launch is delayed, so the clock must advance before the next started
        // activity is checked.
        idle(500);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("extra_show_preview", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openAndExportVideoCopiesItIntoNewMp4Row() throws Exception {
        byte[] content = new byte[100_000];
        // A fixed seed makes the content reproducible and non-zero, so a byte-for-byte match
        // proves a real copy.
        new Random(7).nextBytes(content);
        EditorActivity activity = open(addMedia(VIDEOS, "clip.mp4", "video/mp4", content), true);
        CapturePreviewViewModel viewModel = activity.editorViewModel;
        MediaPlayer player = viewModel.mediaPlayer;
        assertEquals(640, viewModel.previewWidth.get());
        assertEquals(640 / 480f, viewModel.videoAspect, 1e-6f);
        assertSame(activity.videoView, binding(activity).footerFrame.getChildAt(0));
        activity.videoView.onSurfaceCreated(null, null);
        // Playback starts once the video view's surface is created.
        assertTrue(player.isPlaying());

        binding(activity).iconTop.performClick();
        // Starting the export releases the preview player and clears the field.
        assertNull(viewModel.mediaPlayer);
        // Waits for a no-op task on the composer's executor; the test relies on it running only
        // after the export's work.
        composerThread(viewModel).submit(() -> { }).get(10, TimeUnit.SECONDS);
        binding(activity).executePendingBindings();
        assertEquals(View.VISIBLE, binding(activity).layoutExporting.getRoot().getVisibility());
        assertEquals("100%", binding(activity).layoutExporting.titleText.getText().toString());
        idle(10);
        try (Cursor cursor = resolver.query(VIDEOS, new String[]{"_id", "mime_type", "relative_path", "is_pending"},
                "mime_type LIKE 'video/%'", null, "_id DESC")) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("video/mp4", cursor.getString(1));
            // The copy lands under DCIM/VHSPlus with is_pending 0, so the row is published.
            assertEquals("DCIM/VHSPlus", cursor.getString(2));
            assertEquals(0, cursor.getInt(3));
            assertArrayEquals(content, read(VIDEOS, cursor.getString(0)));
        }
        idle(500);
        assertEquals(GalleryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelExportRemovesTheOutput() throws Exception {
        CountDownLatch hold = new CountDownLatch(1);
        EditorActivity activity = startVideoExport(hold);
        CapturePreviewViewModel viewModel = activity.editorViewModel;
        // Two rows while the composer is held: the source plus the output row already inserted.
        assertEquals(2, count(VIDEOS));
        // footerText asks to cancel; confirming that dialog cancels the composer.
        binding(activity).layoutExporting.footerText.performClick();
        confirm(latestDialog());
        // Releases the held progress callback so the composer's thread can end.
        hold.countDown();
        assertTrue(composerThread(viewModel).awaitTermination(10, TimeUnit.SECONDS));
        idle(10);
        // Only the source remains, so the cancelled output row was deleted.
        assertEquals(1, count(VIDEOS));
        assertEquals("0%", viewModel.progressText.get());
        assertFalse(viewModel.saving.get());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loadErrorShowsTheErrorDialog() {
        // No row 404 was inserted, so loading fails and the error dialog replaces the player.
        EditorActivity activity = open(Uri.withAppendedPath(VIDEOS, "404"), true);
        assertFalse(activity.loading.isShowing());
        androidx.appcompat.app.AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(message(dialog).isEmpty());
        assertNull(activity.videoView);
    }

    @Test
    public void iconsOpenOtherScreensAndBackAsksToDiscard() throws Exception {
        EditorActivity activity = openPhoto();
        binding(activity).iconCenter.performClick();
        idle(10);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.layoutContainer) instanceof MediaLibraryFragment);
        binding(activity).iconBottom.performClick();
        idle(10);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.layoutContainer) instanceof SettingsFragment);

        // Back first asks to discard changes instead of finishing.
        activity.onBackPressed();
        androidx.appcompat.app.AlertDialog dialog = latestDialog();
        assertEquals(activity.getString(R.string.message_discard_changes), message(dialog));
        assertFalse(activity.isFinishing());
        confirm(dialog);
        // After confirming, one back stack entry remains and the activity keeps running.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void failedExportDeletesOutputAndBackThenLeaves() throws Exception {
        // A composer that stops without the user's cancel is a failed export.
        EditorActivity activity = startVideoExport(new CountDownLatch(1));
        // Cancelling the composer directly skips the footer's confirmation, so the editor treats
        // the stop as a failed export.
        activity.editorViewModel.composer.cancel();
        assertTrue(composerThread(activity.editorViewModel).awaitTermination(10, TimeUnit.SECONDS));
        idle(10);
        assertEquals(1, count(VIDEOS));
        assertEquals(activity.getString(R.string.export_error_message), message(latestDialog()));
        // After a failed export, back finishes the activity without the discard prompt.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
