package app.render;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.view.Surface;

import com.taltator.camcorder.plus.ui.media.Encoder;
import com.taltator.camcorder.plus.ui.media.VideoRecorder;

import java.io.IOException;

/**
 * Encodes H.264 from an input surface. The preview hands over its EGL context and camera texture
 * through attachContext; renderer then draws every frame queued by updateTransform through the
 * VHS filter into the codec's surface. Building one registers it as the recorder's videoEncoder.
 */
public final class VideoEncoder extends Encoder {
    public static final String MIME_TYPE = "video/avc";
    public static final int FRAME_RATE = 30;
    public static final int I_FRAME_INTERVAL = 1;

    public final RenderThread renderer = new RenderThread();
    public final int width;
    public final int height;
    public int rotation;
    public Surface surface;

    public VideoEncoder(VideoRecorder recorder, EncoderListener listener, int width, int height) {
        super(recorder, listener);
        recorder.videoEncoder = this;
        // H.264 encoders need even sizes.
        this.width = width & ~1;
        this.height = height & ~1;
    }

    @Override
    public void prepare() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, (int) (0.25f * FRAME_RATE * width * height));
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
        codec = MediaCodec.createEncoderByType(MIME_TYPE);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        surface = codec.createInputSurface();
        renderer.start();
        listener.onPrepared(this);
    }

    /**
     * Runs on the preview's GL thread: the drawing thread shares that context, so it can sample
     * the camera texture.
     */
    public void attachContext(EGLContext eglContext, int textureId) {
        renderer.setup(eglContext, textureId, surface, true);
    }

    /**
     * Queues one frame drawn with the preview's texture transform.
     */
    public void updateTransform(float[] texMatrix) {
        renderer.queueFrame(texMatrix);
    }

    @Override
    public void encode() {
    }

    @Override
    public void signalEndOfStream() {
        renderer.requestStop();
        codec.signalEndOfInputStream();
    }

    @Override
    public void release() {
        renderer.requestStop();
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}
