/*
 * Drives the camcorder screen: it builds the camera preview once its layout has a size, maps the
 * view model's status codes to actions, and runs recording. startRecording builds a recorder with
 * a video encoder and an optional audio encoder, prepares both and then starts both. stopRecording
 * stops and drops them, closes the descriptor, and then publishes or deletes the output. On API 29
 * and later the output is a pending MediaStore row written through a descriptor; earlier it is a
 * file under DCIM/VHSPlus that is announced with a media scan broadcast. The view model's
 * isRecording, timer task and overlay bitmaps are shared with the preview and encoder renderers.
 */
package com.taltator.camcorder.plus.feature.camera;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.taltator.camcorder.plus.R;
import app.base.BaseActivity;
import app.base.BaseViewModel;
import app.base.SingleLiveEvent;
import app.ui.titledialog.EnterTitleDialog;
import app.ui.databinding.MainPanelBinding;
import app.ui.databinding.MenuItemBinding;
import app.ui.databinding.SeekBarPanelBinding;
import app.di.ViewModelFactory;
import com.taltator.camcorder.plus.feature.gallery.GalleryActivity;
import app.settings.AspectRatio;
import app.settings.ColorTheme;
import app.settings.PrefKey;
import app.home.library.MediaLibraryFragment;
import com.taltator.camcorder.plus.ui.camera.AspectRatioChangedTask;
import app.camera.ui.CamData;
import app.camera.ui.CameraCallbacks;
import app.camera.ui.CameraPreview;
import app.camera.ui.CaptureSaveViewModel;
import app.camera.ui.RefreshRunnable;
import app.camera.ui.DateSelectedListener;
import app.camera.ui.FunctionConsumer;
import app.camera.ui.SaveFailureReference;
import app.camera.ui.SaveSuccessReference;
import app.camera.ui.TitleChangeListener;
import com.taltator.camcorder.plus.ui.media.AudioEncoder;
import app.render.CameraHelper;
import com.taltator.camcorder.plus.ui.media.Encoder;
import app.render.FilterSettings;
import app.render.VhsRenderer;
import app.render.VideoEncoder;
import app.render.VideoParam;
import com.taltator.camcorder.plus.ui.media.VideoRecordParam;
import com.taltator.camcorder.plus.ui.media.VideoRecorder;
import app.settings2.SettingsFragment;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import app.util.SchedulerTransformer;

import kotlin.math.MathKt;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class CameraActivity extends BaseActivity {
    /**
     * Owns the Camera and its parameters. initCameraView gives it its callbacks, status cases 6
     * and 7 restart it, case 10 drives the flash through cameraParameters, and onDestroy releases
     * it.
     */
    public CameraHelper cameraHelper;
    /**
     * Supplies the picture width and height that each VideoEncoder is built with.
     */
    public VideoParam videoParam;
    /**
     * Non-null only while a recording runs. startRecording builds one only when this is null, and
     * stopRecording always sets it back to null.
     */
    public VideoRecorder videoRecorder;
    /**
     * The MediaStore target of the current recording on API 29 and later, or null for a path-based
     * recording; stopRecording reads its uri to publish or delete the row.
     */
    public VideoRecordParam videoRecordParam;
    /**
     * Opened for writing in status case 9, then closed and cleared in stopRecording, where a close
     * error is ignored.
     */
    public ParcelFileDescriptor recordDescriptor;
    /**
     * Full path of a path-based recording, DCIM/VHSPlus/vhs_<millis>.mp4. It is set only when
     * startRecording gets a null param, and stopRecording reads it before API 29.
     */
    public String videoPath;
    /**
     * Reused for the MediaStore insert and for the later is_pending update, so it is cleared
     * before each use.
     */
    public ContentValues contentValues;
    public int savedRotation;
    public int savedDeviceRotation;
    /**
     * Read and cleared by a stop that does not finish the screen, which then applies savedRotation
     * and savedDeviceRotation through updateRotation.
     */
    public boolean pendingRotationChange;
    public SeekBarPanelBinding layoutManualFilterBinding;
    /**
     * Created in initCameraView and null until that deferred task runs; onDestroy checks for null
     * before releasing anything.
     */
    public CameraPreview myCameraView;
    public OrientationEventListener orientationListener;
    public MenuItemBinding layoutControlPanelBinding;
    public ViewModelFactory vmFactory;
    /**
     * Set by createViewModel; setupViews and every listener here dereference it without a null
     * check.
     */
    public CaptureSaveViewModel cameraViewModel;
    /**
     * Shared camera state: this class writes its aspect ratio, its facing (0 or 1) and its device
     * rotation.
     */
    public CamData camData;
    /**
     * Dispatch is by view id, so a switch reaches its setter only if its id matches one of the
     * five cases; any other id is ignored.
     */
    public final CompoundButton.OnCheckedChangeListener toggleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
            switch (button.getId()) {
                case R.id.toggleApplyOldFilter:
                    cameraViewModel.setApplyOldFilter(isChecked);
                    break;
                case R.id.toggleShowDate:
                    cameraViewModel.setShowDate(isChecked);
                    break;
                case R.id.toggleShowScanLine:
                    cameraViewModel.setShowScanLine(isChecked);
                    break;
                case R.id.toggleShowScratch:
                    cameraViewModel.setShowScratch(isChecked);
                    break;
                case R.id.toggleShowTitle:
                    cameraViewModel.setShowTitle(isChecked);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * An encoder error ends the recording unsaved, which deletes the output and shows the
     * cannot-record message.
     */
    public final Encoder.EncoderListener encoderListener = new Encoder.EncoderListener() {
        @Override
        public void onError() {
            stopRecording(false, false);
        }

        @Override
        public void onPrepared(Encoder encoder) {
            // Only a video encoder is handed to the preview; an audio encoder that reaches
            // onPrepared is ignored.
            if (encoder instanceof VideoEncoder) {
                myCameraView.setVideoEncoder((VideoEncoder) encoder);
            }
        }

        @Override
        public void onStopped(Encoder encoder) {
            // Clears the preview's encoder, whichever encoder stopped.
            myCameraView.setVideoEncoder(null);
        }
    };
    public final CameraPreview.PictureCallback takePictureListener = new CameraPreview.PictureCallback() {
        @Override
        public final void onPictureTaken(Bitmap bitmap) {
            // The view model is updated on the UI thread. The save is composed with
            // SchedulerTransformer using the view model's scheduler provider.
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    CaptureSaveViewModel viewModel = cameraViewModel;
                    ContentResolver contentResolver = getContentResolver();
                    viewModel.setLoading(true);
                    // FULL_IMAGE_QUALITY defaults to true, which gives quality 100; with it turned
                    // off the image is saved at 90.
                    int quality = viewModel.getCommonConfig().getBoolean2(PrefKey.FULL_IMAGE_QUALITY.toString(), true) ? 100 : 90;
                    // The subscription joins the view model's disposables. Success and failure
                    // each go to a view model reference wrapped in a FunctionConsumer.
                    viewModel.disposables.add(viewModel.getAppWorkHelper()
                            .saveImage(contentResolver, bitmap, quality)
                            .compose(new SchedulerTransformer<>(viewModel.getSchedulerProvider()))
                            .subscribe(new FunctionConsumer(new SaveSuccessReference(viewModel)),
                                    new FunctionConsumer(new SaveFailureReference(viewModel))));
                }
            });
        }
    };

    /**
     * Order matters. refreshCameraLayout reads myCameraView.renderer, so the preview is created
     * first. The helper gets its callbacks before it is registered as observer and surface holder
     * callback, and the view is added to the layout last.
     */
    final void initCameraView() {
        myCameraView = new CameraPreview(this);
        refreshCameraLayout();
        cameraHelper.callbacks = new CameraCallbacks(this);
        myCameraView.setObserver(cameraHelper);
        myCameraView.setTakePictureListener(takePictureListener);
        myCameraView.getHolder().addCallback(cameraHelper);
        ((MainPanelBinding) getBinding()).layoutCamera.addView(myCameraView);
    }

    /**
     * isRecording is set first. If a recorder already exists, nothing else happens. A null param
     * records to a file path; a non-null param records into its descriptor on API 29 and later.
     */
    public final void startRecording(VideoRecordParam videoRecordParam) {
        this.videoRecordParam = videoRecordParam;
        cameraViewModel.isRecording.set(true);
        if (this.videoRecorder == null) {
            try {
                if (this.videoRecordParam == null) {
                    // The directory is created on first use. The file name carries the current
                    // time in milliseconds, so each recording gets its own name.
                    String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()
                            + File.separator + "VHSPlus" + File.separator;
                    File file = new File(directory);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String fileName = "vhs_" + System.currentTimeMillis() + ".mp4";
                    this.videoPath = directory + fileName;
                    this.videoRecorder = new VideoRecorder(this.videoPath);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    this.videoRecorder = new VideoRecorder(this.videoRecordParam.fileDescriptor);
                }
                // The encoder is sized from videoParam's picture dimensions. The layout size is
                // used only for the text bitmaps below.
                VideoEncoder videoEncoder = new VideoEncoder(this.videoRecorder, encoderListener, videoParam.pictureWidth, videoParam.pictureHeight);
                // The scratch, date and title bitmaps are rebuilt at the current layout size and
                // rotation and given to this encoder's renderer, so the recording carries the same
                // overlays as the preview.
                cameraViewModel.loadScratchBitmap(getResources());
                int width = ((MainPanelBinding) getBinding()).layoutCamera.getWidth();
                int height = ((MainPanelBinding) getBinding()).layoutCamera.getHeight();
                cameraViewModel.generateTextBitmaps(this, width, height, cameraViewModel.deviceRotation.get());
                videoEncoder.renderer.dateBitmap = cameraViewModel.dateBitmap;
                videoEncoder.renderer.titleBitmap = cameraViewModel.titleBitmap;
                videoEncoder.renderer.noiseBitmap = cameraViewModel.scratchBitmap;
                // Only a positive helper orientation overrides the encoder's rotation; 0 leaves it
                // as the encoder set it.
                if (cameraHelper.orientation > 0) {
                    videoEncoder.rotation = cameraHelper.orientation;
                }
                // AUDIO_RECORDING defaults to true. Without it the recorder has no audio encoder,
                // and the null checks below skip audio.
                if (cameraViewModel.getCommonConfig().getBoolean2(PrefKey.AUDIO_RECORDING.toString(), true)) {
                    // the encoder attaches itself to the recorder
                    new AudioEncoder(this.videoRecorder, encoderListener);
                }
                // For the 1:1 aspect ratio the muxer gets an orientation hint: device rotation 90
                // gives 270, 270 gives 90, and any other rotation gives 0.
                if (camData.aspectRatio == AspectRatio.R11) {
                    int deviceRotation = cameraViewModel.deviceRotation.get();
                    VideoRecorder videoRecorder;
                    if (deviceRotation != 90) {
                        if (deviceRotation != 270) {
                            videoRecorder = this.videoRecorder;
                            if (videoRecorder != null) {
                                videoRecorder.muxer.setOrientationHint(0);
                            }
                        } else {
                            videoRecorder = this.videoRecorder;
                            if (videoRecorder != null) {
                                videoRecorder.muxer.setOrientationHint(90);
                            }
                        }
                    } else {
                        videoRecorder = this.videoRecorder;
                        if (videoRecorder != null) {
                            videoRecorder.muxer.setOrientationHint(270);
                        }
                    }
                }
                // Every encoder is prepared before any encoder is started.
                VideoRecorder recorder = this.videoRecorder;
                if (recorder != null) {
                    Encoder encoder = recorder.videoEncoder;
                    if (encoder != null) {
                        encoder.prepare();
                    }
                    Encoder audioEncoder = recorder.audioEncoder;
                    if (audioEncoder != null) {
                        audioEncoder.prepare();
                    }
                }
                recorder = this.videoRecorder;
                if (recorder != null) {
                    Encoder encoder = recorder.videoEncoder;
                    if (encoder != null) {
                        encoder.startRecording();
                    }
                    Encoder audioEncoder = recorder.audioEncoder;
                    if (audioEncoder != null) {
                        audioEncoder.startRecording();
                    }
                }
                CaptureSaveViewModel viewModel = cameraViewModel;
                // The view model's timer task starts 100 ms later. stopRecording removes it and
                // resets elapsedTicks to 0.
                viewModel.handler.postDelayed(viewModel.timerTask, 100L);
                // The screen stays on until stopRecording clears this flag.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (IOException | NullPointerException e) {
                stopRecording(false, false);
            }
        }
    }

    /**
     * Rebuilds the date and title bitmaps for the current layout size and device rotation. It
     * hands them, with the scratch bitmap, to the preview renderer, so myCameraView must already
     * exist.
     */
    public final void refreshCameraLayout() {
        int width = ((MainPanelBinding) getBinding()).layoutCamera.getWidth();
        int height = ((MainPanelBinding) getBinding()).layoutCamera.getHeight();
        cameraViewModel.generateTextBitmaps(this, width, height, cameraViewModel.deviceRotation.get());
        CameraPreview cameraPreview = myCameraView;
        VhsRenderer filter = cameraPreview.renderer;
        filter.dateBitmap = cameraViewModel.dateBitmap;
        filter.titleBitmap = cameraViewModel.titleBitmap;
        cameraPreview.setNoiseBitmap(cameraViewModel.scratchBitmap);
    }

    /**
     * saved chooses between publishing and deleting the output, and finishing leaves the screen
     * afterwards. A saved recording is published when finishing too.
     */
    public final void stopRecording(boolean saved, boolean finishing) {
        // Teardown comes first: the encoders are stopped and detached, the recorder is dropped,
        // the descriptor is closed and the timer is stopped. Only then is the output published or
        // deleted.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        VideoRecorder recorder = this.videoRecorder;
        if (recorder != null) {
            Encoder encoder = recorder.videoEncoder;
            if (encoder != null) {
                encoder.stopRecording();
            }
            recorder.videoEncoder = null;
            Encoder audioEncoder = recorder.audioEncoder;
            if (audioEncoder != null) {
                audioEncoder.stopRecording();
            }
            recorder.audioEncoder = null;
        }
        this.videoRecorder = null;
        if (this.recordDescriptor != null) {
            try {
                this.recordDescriptor.close();
            } catch (IOException ignored) {
            }
            this.recordDescriptor = null;
        }
        CaptureSaveViewModel viewModel = cameraViewModel;
        viewModel.isRecording.set(false);
        viewModel.handler.removeCallbacks(viewModel.timerTask);
        viewModel.elapsedTicks = 0;
        // A finishing stop without saving leaves the screen straight away; it neither publishes
        // nor deletes the output and shows no message.
        if (finishing && !saved) {
            super.onBackPressed();
        } else {
            if (saved) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    VideoRecordParam recordParam = this.videoRecordParam;
                    if (recordParam != null) {
                        Uri uri = recordParam.uri;
                        // Setting is_pending to 0 makes the row inserted in status case 9 visible
                        // to other apps. Its thumbnail loads 800 ms later.
                        contentValues.clear();
                        contentValues.put("is_pending", Integer.valueOf(0));
                        getContentResolver().update(uri, contentValues, null, null);
                        loadThumbnail(uri, 800L);
                    }
                } else {
                    // Before API 29 the finished file is announced with a media scanner broadcast,
                    // and its thumbnail loads 500 ms later.
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(Uri.fromFile(new File(this.videoPath)));
                    sendBroadcast(intent);
                    loadThumbnail(Uri.fromFile(new File(this.videoPath)), 500L);
                }
            } else {
                // The unsaved path deletes the file before API 29, or the MediaStore row on later
                // versions, and then shows the cannot-record message.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    new File(this.videoPath).delete();
                } else {
                    VideoRecordParam recordParam = this.videoRecordParam;
                    if (recordParam != null) {
                        Uri uri = recordParam.uri;
                        if (uri != null) {
                            getContentResolver().delete(uri, null, null);
                        }
                    }
                }
                Toast.makeText(this, getString(R.string.message_cannot_record), Toast.LENGTH_SHORT).show();
            }
            // Calls the base class directly, so this class's recording check and confirmation
            // dialog are skipped.
            if (finishing) {
                super.onBackPressed();
                return;
            }
            // A rotation held back in pendingRotationChange is applied only after a stop that does
            // not finish the screen.
            if (this.pendingRotationChange) {
                this.pendingRotationChange = false;
                updateRotation(this.savedRotation, this.savedDeviceRotation);
            }
        }
    }

    /**
     * Sets the five filter seek bars from levels where 1.0 means progress 100, then passes the
     * levels to the view model. A positive third level gives the first three bars a max of 200
     * each. Otherwise each max is 100, or 100 times its level when the level is above 1. Example:
     * levels 1.5, 0.8 and 0 give maxes 150, 100 and 100 and progress 150, 80 and 0.
     */
    private void applyFilterSeekBars(float first, float second, float third) {
        if (third > 0) {
            layoutManualFilterBinding.sbFirst.setMax(MathKt.roundToInt(100 * 2.0f));
            layoutManualFilterBinding.sbSecond.setMax(MathKt.roundToInt(100 * 2.0f));
            layoutManualFilterBinding.sbThird.setMax(MathKt.roundToInt(100 * 2.0f));
        } else {
            SeekBar firstSeekBar = layoutManualFilterBinding.sbFirst;
            if (first > 1.0f) {
                firstSeekBar.setMax(MathKt.roundToInt(100 * first));
            } else {
                firstSeekBar.setMax(100);
            }
            SeekBar secondSeekBar = layoutManualFilterBinding.sbSecond;
            if (second > 1.0f) {
                secondSeekBar.setMax(MathKt.roundToInt(100 * second));
            } else {
                secondSeekBar.setMax(100);
            }
            SeekBar thirdSeekBar = layoutManualFilterBinding.sbThird;
            if (third > 1.0f) {
                thirdSeekBar.setMax(MathKt.roundToInt(100 * third));
            } else {
                thirdSeekBar.setMax(100);
            }
        }
        float scale = 100;
        layoutManualFilterBinding.sbFirst.setProgress(MathKt.roundToInt(first * scale));
        layoutManualFilterBinding.sbSecond.setProgress(MathKt.roundToInt(second * scale));
        layoutManualFilterBinding.sbThird.setProgress(MathKt.roundToInt(third * scale));
        // Glitch progress is inverted: glitchFactor 0 gives 100, 2 gives 50, and 4 gives 0.
        float glitch = (4.0f - FilterSettings.glitchFactor) / 4.0f;
        layoutManualFilterBinding.sbGlitch.setProgress(MathKt.roundToInt(glitch * scale));
        // Bloom is measured in steps of 0.01: bloomFactor 0.005 gives 0.5, so progress 50.
        float bloom = FilterSettings.bloomFactor / 0.01f;
        layoutManualFilterBinding.sbBloom.setProgress(MathKt.roundToInt(scale * bloom));
        // The view model receives these fractions, not the integer progress values.
        cameraViewModel.setLevels(first, second, third, glitch, bloom);
    }

    /**
     * Stores both rotations in the view model, the preview and camData. The overlays are rebuilt
     * in a post to layoutCamera, so the layout size is read after layout work already queued.
     */
    public final void updateRotation(int previousRotation, int deviceRotation) {
        cameraViewModel.previousRotation.set(previousRotation);
        cameraViewModel.deviceRotation.set(deviceRotation);
        myCameraView.setDeviceRotation(deviceRotation);
        camData.deviceRotation = deviceRotation;
        ((MainPanelBinding) getBinding()).layoutCamera.post(new Runnable() {
            @Override
            public final void run() {
                refreshCameraLayout();
            }
        });
    }

    /**
     * The Handler uses the calling thread's looper. After the delay, the image is loaded at 300 by
     * 300 into imCameraFocusIndicator.
     */
    public final void loadThumbnail(Uri mediaUri, long delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                // A screen left in the meantime gets no thumbnail: Glide refuses destroyed activities.
                if (isDestroyed()) {
                    return;
                }
                Glide.with(CameraActivity.this)
                        .load(mediaUri)
                        .override(300, 300)
                        .into(((MainPanelBinding) getBinding()).imCameraFocusIndicator);
            }
        }, delay);
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // When the loading event is null, no loading indicator is wired.
        SingleLiveEvent<Boolean> loading = cameraViewModel.loading;
        if (loading != null) {
            loading.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isLoading) {
                    if (isLoading) {
                        showLoading();
                    } else {
                        hideLoading();
                    }
                }
            });
        }
        // Each status code from the view model selects one action. A null code is ignored, and
        // codes with no case do nothing.
        cameraViewModel.status.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer action) {
                if (action == null) {
                    return;
                }
                switch (action) {
                    case 0:
                        CameraActivity.this.onBackPressed();
                        break;
                    case 6:
                        // The camera restarts for every aspect ratio except 1:1. In every case,
                        // AspectRatioChangedTask runs after layout.
                        camData.aspectRatio = cameraViewModel.getCommonConfig().getAspectRatio();
                        if (cameraViewModel.getCommonConfig().getAspectRatio() != AspectRatio.R11) {
                            cameraHelper.restartCamera();
                        }
                        ((MainPanelBinding) getBinding()).layoutCamera.post(new AspectRatioChangedTask(CameraActivity.this));
                        break;
                    case 7:
                        // Facing flips between 1 and 0; any value other than 1 becomes 1.
                        if (camData.cameraFacing == 1) {
                            camData.cameraFacing = 0;
                        } else {
                            camData.cameraFacing = 1;
                        }
                        cameraHelper.restartCamera();
                        break;
                    case 8: {
                        ObservableField<String> message = cameraViewModel.message;
                        int resId;
                        // Only the message is set here, chosen from the current flashOn value.
                        if (cameraViewModel.flashOn.get()) {
                            resId = R.string.message_flash_on;
                        } else {
                            resId = R.string.message_flash_off;
                        }
                        message.set(getString(resId));
                        break;
                    }
                    case 9:
                        // Case 9 toggles recording: when idle it starts a recording, and while
                        // recording it stops and saves.
                        if (!cameraViewModel.isRecording.get()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // On API 29 and later a pending MediaStore row is inserted under
                                // DCIM/VHSPlus first. The video stays hidden until stopRecording
                                // clears is_pending.
                                String name = "vhs_" + System.currentTimeMillis();
                                contentValues.clear();
                                contentValues.put("_display_name", name + ".mp4");
                                contentValues.put("mime_type", "video/mp4");
                                contentValues.put("relative_path", Environment.DIRECTORY_DCIM + "/VHSPlus");
                                contentValues.put("is_pending", Integer.valueOf(1));
                                Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                                if (uri != null) {
                                    // The descriptor stays open until stopRecording, as the muxer
                                    // writes through it for the whole recording.
                                    try {
                                        ParcelFileDescriptor descriptor = getContentResolver().openFileDescriptor(uri, "w");
                                        recordDescriptor = descriptor;
                                        if (descriptor != null) {
                                            startRecording(new VideoRecordParam(descriptor.getFileDescriptor(), uri));
                                        }
                                    } catch (IOException e) {
                                        // An open failure is rethrown as the checked IOException
                                        // itself, without a throws clause.
                                        throw CameraActivity.<RuntimeException>sneakyThrow(e);
                                    }
                                } else {
                                    // A null insert result goes straight to the failure path,
                                    // with no earlier recording's row left there to delete.
                                    videoRecordParam = null;
                                    stopRecording(false, false);
                                }
                            } else {
                                startRecording(null);
                            }
                        } else {
                            stopRecording(true, false);
                        }
                        break;
                    case 10:
                        if (cameraViewModel.flashOn.get()) {
                            CameraHelper helper = cameraHelper;
                            Camera.Parameters parameters = helper.cameraParameters;
                            List<String> supportedFlashModes;
                            // The flash counts as present when a flash mode is set and the
                            // supported list is non-empty and not just off.
                            boolean flashSupported = parameters.getFlashMode() != null
                                    && (supportedFlashModes = parameters.getSupportedFlashModes()) != null
                                    && !supportedFlashModes.isEmpty()
                                    && (supportedFlashModes.size() != 1 || !supportedFlashModes.get(0).equals("off"));
                            if (flashSupported) {
                                // blink the torch before the picture is taken
                                for (int i = 0; i < 10; i++) {
                                    if ("0101010101".charAt(i) == '0') {
                                        helper.cameraParameters.setFlashMode("torch");
                                    } else {
                                        helper.cameraParameters.setFlashMode("off");
                                    }
                                    helper.camera.setParameters(helper.cameraParameters);
                                    try {
                                        Thread.sleep(50L);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // The capture is only requested here; the bitmap arrives later through
                        // takePictureListener.
                        myCameraView.captureRequested = true;
                        break;
                    case 11: {
                        // An empty filePath skips the scan broadcast, but the refresh still runs
                        // 500 ms later.
                        String path = cameraViewModel.filePath;
                        if (path.length() > 0) {
                            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            intent.setData(Uri.fromFile(new File(cameraViewModel.filePath)));
                            sendBroadcast(intent);
                        }
                        new Handler().postDelayed(new RefreshRunnable(CameraActivity.this), 500L);
                        break;
                    }
                    case 13:
                        loadThumbnail(cameraViewModel.savedUri, 0L);
                        break;
                    case 14:
                        openGallery();
                        break;
                    case 5:
                        showSettingsPanel();
                        break;
                    case 3:
                        showDateTimeDialog();
                        break;
                    case 4: {
                        // The current title defaults to the app name. The dialog starts with it,
                        // and TitleChangeListener is also given that old title.
                        String title = cameraViewModel.getCommonConfig().getString(PrefKey.TITLE.toString(),
                                getString(R.string.app_name));
                        EnterTitleDialog dialog = new EnterTitleDialog(CameraActivity.this, title);
                        dialog.listener = new TitleChangeListener(CameraActivity.this, title);
                        dialog.dialog.show();
                        break;
                    }
                    case 2:
                        showBottomPanel();
                        break;
                    default:
                        break;
                }
            }
        });
        // Both sub-bindings are read before any listener is attached to their views.
        layoutManualFilterBinding = ((MainPanelBinding) getBinding()).seekBarBinding;
        layoutControlPanelBinding = ((MainPanelBinding) getBinding()).menuBinding;
        CaptureSaveViewModel viewModel = cameraViewModel;
        // Flash defaults to off. The flash state, aspect ratio and other saved preferences are
        // loaded into the view model before the seek bar and switch listeners are attached.
        viewModel.flashOn.set(viewModel.getCommonConfig().getPrefs().getBoolean(PrefKey.FLASH.toString(), false));
        viewModel.aspectRatio.set(viewModel.getCommonConfig().getAspectRatio());
        viewModel.camData.aspectRatio = viewModel.getCommonConfig().getAspectRatio();
        viewModel.loadPreferences();
        cameraViewModel.loadScratchBitmap(getResources());
        // All five bars share one listener held by the view model.
        layoutManualFilterBinding.sbFirst.setOnSeekBarChangeListener(cameraViewModel.seekBarListener);
        layoutManualFilterBinding.sbSecond.setOnSeekBarChangeListener(cameraViewModel.seekBarListener);
        layoutManualFilterBinding.sbThird.setOnSeekBarChangeListener(cameraViewModel.seekBarListener);
        layoutManualFilterBinding.sbGlitch.setOnSeekBarChangeListener(cameraViewModel.seekBarListener);
        layoutManualFilterBinding.sbBloom.setOnSeekBarChangeListener(cameraViewModel.seekBarListener);
        // A theme change resets the bars from FilterSettings. Red, green and blue pass their
        // shadow and highs with a third level of 0, so their maxes follow the per-level rule. Grey
        // passes desaturation, brightness and contrast.
        cameraViewModel.colorChoice.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (sender instanceof ObservableField) {
                    Object color = ((ObservableField<?>) sender).get();
                    if (color == ColorTheme.RED) {
                        applyFilterSeekBars(FilterSettings.redShadow, FilterSettings.redHighs, 0.0f);
                    } else if (color == ColorTheme.GREEN) {
                        applyFilterSeekBars(FilterSettings.greenShadow, FilterSettings.greenHighs, 0.0f);
                    } else if (color == ColorTheme.BLUE) {
                        applyFilterSeekBars(FilterSettings.blueShadow, FilterSettings.blueHighs, 0.0f);
                    } else if (color == ColorTheme.GREY) {
                        applyFilterSeekBars(FilterSettings.desaturation, FilterSettings.brightness, FilterSettings.contrast);
                    }
                }
            }
        });
        // Task 0 runs loadLatestUri after 300 ms. Task 1 is posted to layoutCamera, so
        // initCameraView runs once the layout has a size.
        new Handler().postDelayed(new DeferredCameraTask(0, this), 300L);
        ((MainPanelBinding) getBinding()).layoutCamera.post(new DeferredCameraTask(1, this));
        // One listener serves all five switches and tells them apart by view id.
        layoutControlPanelBinding.switchSecond.setOnCheckedChangeListener(toggleListener);
        layoutControlPanelBinding.switchFifth.setOnCheckedChangeListener(toggleListener);
        layoutControlPanelBinding.switchFourth.setOnCheckedChangeListener(toggleListener);
        layoutControlPanelBinding.switchThird.setOnCheckedChangeListener(toggleListener);
        layoutControlPanelBinding.switchFirst.setOnCheckedChangeListener(toggleListener);
    }

    @Override
    public BaseViewModel createViewModel() {
        // The view model comes from the provider built with vmFactory, so vmFactory must be set
        // before this runs. The same instance is kept in cameraViewModel.
        cameraViewModel = new ViewModelProvider(this, vmFactory).get(CaptureSaveViewModel.class);
        return cameraViewModel;
    }

    @Override
    public void onBackPressed() {
        // Leaving while recording needs confirmation; OK saves the recording and then leaves from
        // inside stopRecording.
        if (cameraViewModel.isRecording.get()) {
            showConfirmDialog(getString(R.string.text_confirm), getString(R.string.message_save_and_back),
                    getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            stopRecording(true, true);
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        // The program is deleted only if it was created (>= 0), then marked -1. Filter and surface
        // texture are nulled after release, so each is released once. The texture id is deleted
        // unconditionally.
        // This runs on the GL thread, where the context is current, once the camera has stopped
        // sending frames that would draw with them.
        CameraPreview cameraPreview = myCameraView;
        // If the preview was never built, there is nothing to release.
        if (cameraPreview == null) {
            return;
        }
        // The camera is released before the GL cleanup is queued.
        cameraHelper.releaseCamera();
        cameraPreview.queueEvent(new Runnable() {
            @Override
            public void run() {
        VhsRenderer filter = cameraPreview.renderer;
        if (filter != null) {
            int program = filter.previewProgram.programId;
            if (program >= 0) {
                GLES20.glDeleteProgram(program);
            }
            filter.previewProgram.programId = -1;
            filter.shaderProgram.release();
            cameraPreview.renderer = null;
        }
        SurfaceTexture surfaceTexture = cameraPreview.surfaceTexture;
        if (surfaceTexture != null) {
            surfaceTexture.release();
            cameraPreview.surfaceTexture = null;
        }
        GLES20.glDeleteTextures(1, new int[]{cameraPreview.textureId}, 0);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed, because this always returns true. The back key goes straight to
        // onBackPressed, which asks for confirmation while recording. The volume keys
        // post capture action 10 when VOLUME_CAPTURE is on (its default); otherwise the result
        // of super.onKeyDown is discarded.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (cameraViewModel.getCommonConfig().getBoolean2(PrefKey.VOLUME_CAPTURE.toString(), true)) {
                cameraViewModel.status.postValue(10);
            } else {
                super.onKeyDown(keyCode, event);
            }
        }
        return true;
    }

    private void openGallery() {
        startActivityTo(GalleryActivity.class, false, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void showBottomPanel() {
        showFragment(R.id.layoutContainer, MediaLibraryFragment.class, null, true, R.anim.in_from_bottom, R.anim.out_to_bottom, R.anim.in_from_bottom, R.anim.out_to_bottom);
    }

    private void showSettingsPanel() {
        showFragment(R.id.layoutContainer, SettingsFragment.class, null, true, R.anim.in_from_bottom, R.anim.out_to_bottom, R.anim.in_from_bottom, R.anim.out_to_bottom);
    }

    /**
     * Both colors come from colorPrimary. The bottom-sheet picker steps minutes by 5, shows AM/PM,
     * and passes the chosen date to DateSelectedListener.
     */
    private void showDateTimeDialog() {
        Integer primaryColor = ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null);
        Integer backgroundColor = ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null);
        Boolean enabled = Boolean.TRUE;
        String title = getString(R.string.title_date_time_dialog);
        DateSelectedListener dateSelectedListener = new DateSelectedListener(this);
        SingleDateAndTimePickerDialog.Builder dialog = new SingleDateAndTimePickerDialog.Builder(this)
                .bottomSheet()
                .title(title)
                .listener(dateSelectedListener)
                .minutesStep(5);
        if (backgroundColor != null) {
            dialog.backgroundColor(backgroundColor);
        }
        if (primaryColor != null) {
            dialog.mainColor(primaryColor.intValue());
        }
        if (enabled != null) {
            dialog.displayAmPm(enabled);
        }
        dialog.display();
    }

    // rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, so the checked exception passes without a
        // throws clause. The return type only lets a caller write throw.
        throw (T) thrown;
    }
}
