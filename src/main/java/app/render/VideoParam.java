/*
 * Process-wide holder of camera preview and picture sizes, rotation and a temp path, created
 * lazily by getInstance() with double-checked locking on a volatile field. The constructor throws
 * UnsupportedOperationException when no camera is reported. instance then stays null, so
 * getInstance() throws and tries again on its next call.
 */
package app.render;

import android.hardware.Camera;

public class VideoParam {

    public static volatile VideoParam instance;
    public int previewHeight;
    public int previewWidth;
    public int pictureHeight;
    public int pictureWidth;
    public int rotation;
    public String tempFilePath = "VHSPlus/temp.mp4";
    public static final Object instanceLock = new Object();

    public VideoParam() {

        if (Camera.getNumberOfCameras() < 1) {
            throw new UnsupportedOperationException("No camera");
        }

    }

    public static VideoParam getInstance() {

        if (instance == null) {

            synchronized (instanceLock) {

                if (instance == null) {

                    instance = new VideoParam();
                }
            }
        }

        return instance;
    }
}
