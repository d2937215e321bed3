/*
 * Stand-in for com.daasuu.mp4compose.composer.Mp4Composer of Mp4Composer-android (published on JitPack only,
 * not served here; obfuscated in the app as d.c.a.a.h_2, its Listener as d.c.a.a.h_2.a). The library
 * transcodes the video through a GL filter; this plain stand-in copies the source to the destination on its
 * executor and reports progress, completion, failure and cancel through its listener. The fill mode and filter
 * are kept and not applied. Only the members the app calls, under the library's names.
 */
package com.daasuu.mp4compose.composer;

import com.daasuu.mp4compose.FillMode;
import com.daasuu.mp4compose.filter.GlFilter;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Mp4Composer {
    private final FileDescriptor srcFileDescriptor;
    private final FileDescriptor destFileDescriptor;
    private final String destPath;
    private FillMode fillMode;
    private GlFilter filter;
    private Listener listener;
    private ExecutorService executorService;
    private volatile boolean canceled;

    public interface Listener {
        /**
         * @param progress 0.0 to 1.0
         */
        void onProgress(double progress);

        void onCompleted();

        void onCanceled();

        void onFailed(Exception exception);
    }

    public Mp4Composer(FileDescriptor srcFileDescriptor, FileDescriptor destFileDescriptor) {
        this.srcFileDescriptor = srcFileDescriptor;
        this.destFileDescriptor = destFileDescriptor;
        this.destPath = null;
    }

    public Mp4Composer(FileDescriptor srcFileDescriptor, String destPath) {
        this.srcFileDescriptor = srcFileDescriptor;
        this.destFileDescriptor = null;
        this.destPath = destPath;
    }

    public Mp4Composer fillMode(FillMode fillMode) {
        this.fillMode = fillMode;
        return this;
    }

    public Mp4Composer filter(GlFilter filter) {
        this.filter = filter;
        return this;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    private ExecutorService getExecutorService() {
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        return executorService;
    }

    public Mp4Composer start() {
        getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                compose();
            }
        });
        return this;
    }

    /**
     * Stops the executor. A running copy reports onCanceled; a copy that never started is reported here.
     */
    public void cancel() {
        canceled = true;
        if (!getExecutorService().shutdownNow().isEmpty() && listener != null) {
            listener.onCanceled();
        }
    }

    private void compose() {
        OutputStream output = null;
        try {
            // The descriptors belong to the caller, which closes them; only a stream opened on destPath is
            // closed here.
            FileInputStream input = new FileInputStream(srcFileDescriptor);
            output = destFileDescriptor != null ? new FileOutputStream(destFileDescriptor) : new FileOutputStream(destPath);
            long total = input.getChannel().size();
            long written = 0;
            byte[] buffer = new byte[64 * 1024];
            int read;
            while (!canceled && !Thread.currentThread().isInterrupted() && (read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                written += read;
                if (listener != null && total > 0) {
                    listener.onProgress(Math.min(1.0, (double) written / total));
                }
            }
            if (canceled || Thread.currentThread().isInterrupted()) {
                if (listener != null) {
                    listener.onCanceled();
                }
                return;
            }
            output.flush();
            if (destFileDescriptor == null) {
                output.close();
            }
            if (listener != null) {
                listener.onProgress(1.0);
                listener.onCompleted();
            }
        } catch (Exception e) {
            if (destFileDescriptor == null && output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
            if (listener != null) {
                listener.onFailed(e);
            }
        }
    }
}
