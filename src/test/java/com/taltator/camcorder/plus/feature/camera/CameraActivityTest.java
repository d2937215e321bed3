/*
 * Robolectric tests of CameraActivity on a host with two cameras. The GLES20 and GLUtils shadows
 * record uniform values by name and texture uploads by id, so tests can assert what the renderer
 * would have drawn. The IO scheduler is swapped for trampoline so background work runs inline.
 * start() resets the shared static recorders and the CamData and VideoParam singletons, builds the
 * activity, and then calls onSurfaceCreated and onSurfaceChanged at 240x320 itself. The click, tap
 * and draw helpers drive the UI and the renderer. The Refusing provider is swapped in when a
 * recording must fail at the media store.
 */
package com.taltator.camcorder.plus.feature.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.camera.ui.CamData;
import app.camera.ui.CameraOrientationListener;
import app.home.library.MediaLibraryFragment;
import app.render.VideoParam;
import app.render.FilterSettings;
import app.render.VhsRenderer;
import app.settings.AspectRatio;
import app.settings.ColorTheme;
import app.settings.PrefKey;
import app.settings2.SettingsFragment;
import com.taltator.camcorder.plus.R;
import com.taltator.camcorder.plus.feature.gallery.GalleryActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The camera screen started through the app, with two cameras on the host. The host never calls a
 * GLSurfaceView's renderer, so the tests call its callbacks as the GL thread would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraActivityTest.Gl.class, CameraActivityTest.Tex.class})
public class CameraActivityTest {
    /** GLES20 with the camera-texture extension, recording each uniform's last value by name. */
    @Implements(GLES20.class)
    public static class Gl extends ShadowGLES20 {
        /**
         * Uniform names in the order they were first looked up. A name's location is its index
         * plus 1. For example, if "resolution" is looked up first it gets 1, so glUniform2f(1,
         * 240, 320) records resolution as {240, 320}.
         */
        static final List<String> names = new ArrayList<>();
        /**
         * The last value set for each uniform name. It is static, so start() clears it before each
         * test.
         */
        static final Map<String, float[]> values = new HashMap<>();
        /**
         * The texture id bound last, whatever the target. Tex uses it to key uploads.
         */
        static int bound;

        /**
         * Every glGetString query returns the external-image extension, so the renderer finds
         * camera textures supported on the host.
         */
        @Implementation protected static String glGetString(int name) { return "GL_OES_EGL_image_external"; }
        /**
         * Attributes whose names begin with "a" get location 0; any other name gets -1, meaning
         * not found.
         */
        @Implementation protected static int glGetAttribLocation(int p, String name) { return name.startsWith("a") ? 0 : -1; }
        @Implementation protected static int glGetUniformLocation(int p, String name) {
            if (!names.contains(name)) names.add(name);
            return names.indexOf(name) + 1;
        }
        /**
         * Ignores locations of 0 or below, so a write to an unknown location records nothing.
         * glUniform1i's int argument widens to float, so an int 1 is stored as 1f.
         */
        static void set(int location, float... v) { if (location > 0) values.put(names.get(location - 1), v); }
        @Implementation protected static void glUniform1i(int l, int v) { set(l, v); }
        @Implementation protected static void glUniform1f(int l, float v) { set(l, v); }
        @Implementation protected static void glUniform2f(int l, float x, float y) { set(l, x, y); }
        /**
         * Records only the first two floats from offset o and ignores the count n.
         */
        @Implementation protected static void glUniform2fv(int l, int n, float[] v, int o) { set(l, v[o], v[o + 1]); }
        @Implementation protected static void glBindTexture(int target, int id) { bound = id; }
    }

    /** Remembers which bitmap went into which texture. */
    @Implements(GLUtils.class)
    public static class Tex {
        static final Map<Integer, Bitmap> uploads = new HashMap<>();
        /**
         * Keys each upload by the texture bound at the time. A second upload to the same id
         * replaces the first, so the map holds the latest bitmap per texture.
         */
        @Implementation protected static void texImage2D(int t, int level, Bitmap bitmap, int b) { uploads.put(Gl.bound, bitmap); }
    }

    /** The media store, refusing new rows. */
    public static class Refusing extends ContentProvider {
        /**
         * Captures the existing media provider when Refusing is built, which happens before
         * registerProviderInternal replaces it. Queries and deletes still reach the real rows,
         * while insert returns null and update changes nothing.
         */
        final ContentProvider media = ShadowContentResolver.getProvider(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return media.query(u, p, s, a, o); }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return media.delete(u, s, a); }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private ActivityController<CameraActivity> controller;
    private CameraActivity activity;

    @Before
    public void start() {
        Gl.names.clear();
        Gl.values.clear();
        Tex.uploads.clear();
        // Background work runs synchronously on the calling thread, so its results exist as soon
        // as the calling code returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Ids 0 and 1 get facing values 0 and 1, which are CAMERA_FACING_BACK and
        // CAMERA_FACING_FRONT. Both have sensor orientation 90.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(id, info);
        }
        // These singletons are static and can keep values from an earlier test. The back camera
        // and rotation 0 are set before the activity reads them.
        CamData.getInstance().cameraFacing = 0;
        VideoParam.getInstance().rotation = 0;
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        activity = controller.get();
        idle(0);
        // The host never starts a GL thread, so the surface callbacks are called here by hand with
        // null GL objects. The idle between them runs work the first callback posts.
        activity.myCameraView.onSurfaceCreated(null, null);
        idle(0);
        // The 240x320 surface size reappears later as the resolution uniform and as the width of a
        // saved picture.
        activity.myCameraView.onSurfaceChanged(null, 240, 320);
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    /** A tap through the window at the middle of the view, where a finger gives it. */
    private void tap(View view) {
        idle(20);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    // Marks a camera frame as available and then draws it, in the order the GL thread would.
    private void draw() {
        activity.myCameraView.onFrameAvailable(activity.myCameraView.surfaceTexture);
        activity.myCameraView.onDrawFrame(null);
    }

    // Fails unless at least one video row exists. It returns the cursor placed on the first row.
    private Cursor videos() {
        Cursor c = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        assertTrue(c.moveToFirst());
        return c;
    }

    private static String text(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    @Test
    public void previewDrawsThroughTheVhsShaderWithTheFilterSettings() {
        assertNotNull(activity.cameraHelper.camera);
        assertSame(activity.cameraHelper, activity.myCameraView.cameraHelper);
        ((CompoundButton) activity.findViewById(R.id.toggleShowDate)).setChecked(false);
        draw();
        assertEquals(0, Gl.values.get("showDate")[0], 0);
        // The resolution uniform equals the surface size set in start().
        assertArrayEquals(new float[]{240, 320}, Gl.values.get("resolution"), 0);
        // 640x480 is the host camera's largest 3:4 preview size.
        assertArrayEquals(new float[]{0.75f, 1}, Gl.values.get("uAspectRatioPreview"), 0);
        VhsRenderer renderer = activity.myCameraView.renderer;
        // Each texture-id array's first entry must have received the view model's current bitmap.
        assertSame(activity.cameraViewModel.dateBitmap, Tex.uploads.get(renderer.uniforms.dateTextureIds[0]));
        assertSame(activity.cameraViewModel.titleBitmap, Tex.uploads.get(renderer.uniforms.titleTextureIds[0]));
        assertSame(activity.cameraViewModel.scratchBitmap, Tex.uploads.get(renderer.uniforms.noiseTextureIds[0]));
        ((CompoundButton) activity.findViewById(R.id.toggleShowDate)).setChecked(true);
        draw();
        assertEquals(1, Gl.values.get("showDate")[0], 0);
    }

    @Test
    public void captureSavesAJpegToMediaStoreAndLoadsItsThumbnail() {
        click(R.id.btnFlash);
        click(R.id.btnCapture);
        // The torch blink ends with the flash off.
        assertEquals("off", activity.cameraHelper.camera.getParameters().getFlashMode());
        // A frame is drawn and the posted work is run before the image row is queried.
        draw();
        idle(0);
        Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("image/jpeg", text(c, "mime_type"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(text(c, "_data"), size);
        // The decoded width of the saved JPEG is 240, which matches the surface width.
        assertEquals(240, size.outWidth);
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        // savedUri is still null right after the save. After 500 ms it equals the content URI
        // built from the new row's _id.
        assertNull(activity.cameraViewModel.savedUri);
        idle(500);
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                c.getLong(c.getColumnIndexOrThrow("_id"))), activity.cameraViewModel.savedUri);
        // At 1:1 the picture is the centred square of the view.
        click(R.id.btnAspectRatio);
        click(R.id.btnCapture);
        draw();
        idle(0);
        // requery picks up the second picture, and moveToLast reads that newer row.
        assertTrue(c.requery() && c.moveToLast());
        BitmapFactory.decodeFile(text(c, "_data"), size);
        assertEquals(size.outWidth, size.outHeight);
    }

    @Test
    public void recordingPublishesTheMuxedVideoRow() {
        click(R.id.btnRecord);
        assertTrue(activity.cameraViewModel.isRecording.get());
        Cursor row = videos();
        assertEquals("video/mp4", text(row, "mime_type"));
        // The row is inserted as pending when recording starts. Stopping clears is_pending and
        // leaves a file that is not empty.
        assertEquals("1", text(row, "is_pending"));
        idle(2100);
        // After 2.1 s of recording, the timer reads 00:02.
        assertEquals("00:02", activity.cameraViewModel.timeText.get());
        click(R.id.btnRecord);
        assertFalse(activity.cameraViewModel.isRecording.get());
        row = videos();
        assertEquals("0", text(row, "is_pending"));
        assertTrue(new File(text(row, "_data")).length() > 0);
        // A recording whose row the store refuses fails alone; the one saved before stays.
        ShadowContentResolver.registerProviderInternal("media", new Refusing());
        // With the store refusing inserts, recording never starts and the error toast appears.
        // Refusing's query still reads the real provider, so the earlier video row is counted.
        click(R.id.btnRecord);
        assertFalse(activity.cameraViewModel.isRecording.get());
        assertEquals(activity.getString(R.string.message_cannot_record), ShadowToast.getTextOfLatestToast());
        assertEquals(1, videos().getCount());
    }

    @Test
    public void controlsSwitchCameraFlashRatioAndZoom() {
        // Switching moves the helper to camera id 1.
        click(R.id.btnSwitchCamera);
        assertEquals(1, activity.camData.cameraFacing);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        click(R.id.btnFlash);
        assertTrue(activity.cameraViewModel.getCommonConfig().getPrefs().getBoolean(PrefKey.FLASH.toString(), false));
        // The flash preference is stored and its message is shown in tvMessage.
        assertEquals(activity.getString(R.string.message_flash_on), ((TextView) activity.findViewById(R.id.tvMessage)).getText().toString());
        // 3:4 -> 1:1 keeps the running camera (the square is cut from the 3:4 picture); 1:1 -> 9:16 reopens it.
        Camera camera = activity.cameraHelper.camera;
        click(R.id.btnAspectRatio);
        assertEquals(AspectRatio.R11, activity.camData.aspectRatio);
        assertSame(camera, activity.cameraHelper.camera);
        click(R.id.btnAspectRatio);
        assertEquals(AspectRatio.R916, activity.camData.aspectRatio);
        assertNotSame(camera, activity.cameraHelper.camera);
        // The zoom range is 0 to 10. The second finger lands 50 px from the first, then the spread
        // grows to 150 and 250. Two steps of 100 px end at zoom 2.
        zoomRange(10);
        pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50);
        pinch(MotionEvent.ACTION_MOVE, 150);
        pinch(MotionEvent.ACTION_MOVE, 250);
        assertEquals(2, activity.cameraHelper.camera.getParameters().getZoom());
    }

    // Six moves widen the spread from 50 to 650 px, in 100 px steps, to reach zoom 6 of 10. After
    // the switch, the range is 0 to 4, and one 100 px step gives 1. The new pinch therefore starts
    // from the new camera's zoom, not from 6.
    @Test
    public void pinchAfterSwitchingToASmallerZoomRangeStaysInIt() {
        zoomRange(10);
        pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50);
        for (int spread = 150; spread <= 650; spread += 100) pinch(MotionEvent.ACTION_MOVE, spread);
        assertEquals(6, activity.cameraHelper.camera.getParameters().getZoom());
        click(R.id.btnSwitchCamera);
        zoomRange(4);
        pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50);
        pinch(MotionEvent.ACTION_MOVE, 150);
        assertEquals(1, activity.cameraHelper.camera.getParameters().getZoom());
    }

    private void zoomRange(int max) {
        // Adds zoom support and a maximum zoom to the camera's parameters, then restarts through
        // the helper, so the new range is in place before the pinch.
        Camera.Parameters parameters = activity.cameraHelper.camera.getParameters();
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", max);
        parameters.setZoom(0);
        activity.cameraHelper.restartCamera();
        idle(0);
    }

    // Builds a two-pointer event with both fingers at y 0, the first at x 100 and the second
    // spread px to its right. For a pointer-down, the caller puts pointer index 1 into the action
    // bits. The event goes straight to the camera view's onTouchEvent.
    private void pinch(int action, float spread) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        ids[1].id = 1;
        at[0].x = 100;
        at[1].x = 100 + spread;
        activity.myCameraView.onTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void switchesAndSlidersSetTheFilterAndThePreferences() {
        int[] ids = {R.id.toggleShowDate, R.id.toggleShowTitle, R.id.toggleShowScratch, R.id.toggleShowScanLine, R.id.toggleApplyOldFilter};
        PrefKey[] keys = {PrefKey.SHOW_DATETIME, PrefKey.SHOW_TITLE, PrefKey.SHOW_SCRATCH, PrefKey.SHOW_SCAN_LINE, PrefKey.APPLY_OLD_FILTER};
        boolean[] set = new boolean[5];
        // Each switch is flipped from its current state. Its preference must hold the new value
        // right away; the default passed in is the opposite value, so a missing key fails.
        for (int i = 0; i < 5; i++) {
            CompoundButton toggle = activity.findViewById(ids[i]);
            set[i] = !toggle.isChecked();
            toggle.setChecked(set[i]);
            assertEquals(set[i], activity.cameraViewModel.getCommonConfig().getPrefs().getBoolean(keys[i].toString(), !set[i]));
        }
        // The static FilterSettings flags must mirror the five switches in the same order.
        assertArrayEquals(set, new boolean[]{FilterSettings.showDate, FilterSettings.showTitle,
                FilterSettings.showScratch, FilterSettings.showScanLine, FilterSettings.applyOldFilter});
        // The static green values are preset before the green tab opens. The sliders then show
        // shadow 0.4 as progress 40, and the second slider's maximum is 150.
        FilterSettings.greenShadow = 0.4f;
        FilterSettings.greenHighs = 1.5f;
        click(R.id.btnGreen);
        SeekBar first = activity.findViewById(R.id.sbFirst);
        SeekBar second = activity.findViewById(R.id.sbSecond);
        assertEquals(40, first.getProgress());
        assertEquals(150, second.getMax());
        drag(first, 70);
        SeekBar glitch = activity.findViewById(R.id.sbGlitch);
        SeekBar bloom = activity.findViewById(R.id.sbBloom);
        drag(glitch, glitch.getMax());
        drag(bloom, bloom.getMax());
        // Dragging the first slider to 70 sets greenShadow to 0.7. With glitch at its maximum,
        // glitchFactor is 0; with bloom at its maximum, bloomFactor is 0.01.
        assertEquals(0.7f, FilterSettings.greenShadow, 1e-6);
        assertEquals(0f, FilterSettings.glitchFactor, 1e-6);
        assertEquals(0.01f, FilterSettings.bloomFactor, 1e-6);
    }

    @Test
    public void filterPanelOverTheToolsPanelTakesItsOwnTaps() {
        // The filter panel is opened over the open tools panel. From here on every tap is routed
        // through the root, so it reaches whichever panel lies on top.
        tap(activity.findViewById(R.id.btnTools));
        tap(activity.findViewById(R.id.btnFilterPanel));
        for (int id : new int[]{R.id.sbFirst, R.id.sbSecond, R.id.sbGlitch, R.id.sbBloom}) {
            SeekBar bar = activity.findViewById(id);
            bar.setProgress(0);
            tap(bar);
            // A slider tapped at its middle must jump to about half its maximum, within 5% of the
            // maximum.
            assertEquals(bar.getMax() / 2f, bar.getProgress(), bar.getMax() / 20f);
        }
        tap(activity.findViewById(R.id.btnGreen));
        assertEquals(ColorTheme.GREEN, activity.cameraViewModel.colorChoice.get());
        tap(activity.findViewById(R.id.btnGrey));
        assertEquals(ColorTheme.GREY, activity.cameraViewModel.colorChoice.get());
        tap(activity.findViewById(R.id.btnFilterClose));
        assertFalse(activity.cameraViewModel.filterPanelOpen.get());
        // Closing the panel leaves no fragment in the activity.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    private static void drag(SeekBar bar, int progress) {
        // setProgress by itself reports fromUser as false. The listener is then called again with
        // true, as a finger drag would.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    @Test
    public void orientationTurnsTheControlsButWaitsForTheRecordingToEnd() {
        // A reading of 250 degrees maps the device rotation to 90.
        CameraOrientationListener orientation = new CameraOrientationListener(activity, activity, 3);
        orientation.onOrientationChanged(250);
        assertEquals(90, activity.camData.deviceRotation);
        click(R.id.btnRecord);
        // While recording, a new reading of 180 is held back. It is applied only once the
        // recording stops.
        orientation.onOrientationChanged(180);
        assertEquals(90, activity.camData.deviceRotation);
        click(R.id.btnRecord);
        assertEquals(180, activity.camData.deviceRotation);
    }

    @Test
    public void eachReadyCameraKeepsOneOrientationListenerUntilTheScreenEnds() {
        SensorManager sensors = activity.getSystemService(SensorManager.class);
        // An accelerometer must exist, or no orientation listener can register. Two restarts must
        // still leave exactly one registered listener, and destroying the screen removes it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        activity.cameraHelper.restartCamera();
        activity.cameraHelper.restartCamera();
        idle(0);
        assertEquals(1, shadowOf(sensors).getListeners().size());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void dateAndTitleStampsAreStoredAndRedrawn() {
        Bitmap oldDate = activity.cameraViewModel.dateBitmap;
        click(R.id.btnEditDate);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Minutes are picked in steps of 5.
        assertTrue(activity.cameraViewModel.getCommonConfig().getPrefs().getString(PrefKey.DATETIME.toString(), "")
                .matches("[AP]M \\d{1,2}:\\d[05]\\n[A-Z]{3}\\. \\d{2} \\d{4}"));
        // Confirming the date dialog replaces the date bitmap with a new one.
        assertNotSame(oldDate, activity.cameraViewModel.dateBitmap);
        click(R.id.btnEditTitle);
        AlertDialog titleDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(titleDialog).getView()).setText("MY TAPE");
        titleDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("MY TAPE", activity.cameraViewModel.getCommonConfig().getPrefs().getString(PrefKey.TITLE.toString(), ""));
        draw();
        VhsRenderer renderer = activity.myCameraView.renderer;
        // After the next frame, both textures hold the new bitmaps.
        assertSame(activity.cameraViewModel.dateBitmap, Tex.uploads.get(renderer.uniforms.dateTextureIds[0]));
        assertSame(activity.cameraViewModel.titleBitmap, Tex.uploads.get(renderer.uniforms.titleTextureIds[0]));
    }

    @Test
    public void thumbnailOpensTheGalleryAndThePanelsTheirScreens() {
        click(R.id.imageThumbnail);
        assertEquals(GalleryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.btnLibrary);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.layoutContainer) instanceof MediaLibraryFragment);
        click(R.id.btnSettings);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.layoutContainer) instanceof SettingsFragment);
    }

    @Test
    public void backWhileRecordingAsksThenSavesAndLeaves() {
        click(R.id.btnRecord);
        // Back while recording only opens the dialog. The recording continues and the activity
        // stays open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.cameraViewModel.isRecording.get());
        assertFalse(activity.isFinishing());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Confirming stops the recording, publishes the row and finishes the screen. Destroying it
        // afterwards releases the camera.
        assertFalse(activity.cameraViewModel.isRecording.get());
        assertEquals("0", text(videos(), "is_pending"));
        assertTrue(activity.isFinishing());
        Camera camera = activity.cameraHelper.camera;
        controller.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
        idle(800); // the thumbnail load meant for the left screen does nothing
    }

    @Test
    public void encoderErrorDiscardsTheRecording() {
        click(R.id.btnRecord);
        // The error callback is called directly, as the encoder would call it on failure.
        // Recording stops, the pending row is removed so none is left, and the error toast shows.
        activity.encoderListener.onError();
        assertFalse(activity.cameraViewModel.isRecording.get());
        Cursor c = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        assertEquals(0, c.getCount());
        assertEquals(activity.getString(R.string.message_cannot_record), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void volumeKeysTakeAPictureOnlyWhenVolumeCaptureIsOn() {
        // With volume capture off, a volume key requests no picture. With it on, the volume key
        // sets captureRequested on the camera view.
        activity.cameraViewModel.getCommonConfig().getPrefs().edit().putBoolean(PrefKey.VOLUME_CAPTURE.toString(), false).commit();
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
        idle(0);
        assertFalse(activity.myCameraView.captureRequested);
        activity.cameraViewModel.getCommonConfig().getPrefs().edit().putBoolean(PrefKey.VOLUME_CAPTURE.toString(), true).commit();
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
        idle(0);
        assertTrue(activity.myCameraView.captureRequested);
    }
}
