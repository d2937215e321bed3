/*
 * Turns raw device orientation in degrees into one of four quadrant codes and, whenever the
 * quadrant changes, works out the rotation angles to animate from and to. It assumes the concrete
 * instance is a CameraOrientationListener and drives that listener's CameraActivity. When not
 * recording, the rotation is applied at once; while recording, it is stored as a pending change.
 * lastOrientation keeps the last quadrant seen, starting at 0.
 */
package app.settings;

import android.content.Context;
import android.view.OrientationEventListener;

import com.taltator.camcorder.plus.feature.camera.CameraActivity;

import app.camera.ui.CameraOrientationListener;

import kotlin.jvm.internal.Intrinsics;

public abstract class OrientationListener extends OrientationEventListener {
  public OrientationListener(Context context, int rate) {
    super(context, rate);
    Intrinsics.checkNotNullParameter(context, "context");
  }

  public int lastOrientation;

  @Override
  public void onOrientationChanged(int orientation) {
    int newRotation;
    // OrientationEventListener reports ORIENTATION_UNKNOWN (-1) when the device lies flat, so
    // negative readings are ignored.
    if (orientation < 0) {
      return;
    }
    int newOrientation = 0;
    // Quadrant codes: 0 for 0..45 and 316..359 degrees, 3 for 46..135, 2 for 136..225 and 1 for
    // 226..315; e.g. 100 degrees gives 3.
    if (orientation > 45) {
      if (orientation <= 135) {
        newOrientation = 3;
      } else if (orientation <= 225) {
        newOrientation = 2;
      } else if (orientation <= 315) {
        newOrientation = 1;
      } else {
        newOrientation = 0;
      }
    }
    if (newOrientation == this.lastOrientation) {
      return;
    }
    int previousRotation = this.lastOrientation;
    // Leaving quadrant 0 for quadrant 3 starts from 360 rather than 0, so 360 to 270 turns the
    // short 90 degrees.
    if (previousRotation != 0) {
      if (previousRotation == 1) {
        previousRotation = 90;
      } else if (previousRotation == 2) {
        previousRotation = 180;
      } else {
        previousRotation = 270;
      }
    } else if (newOrientation == 3) {
      previousRotation = 360;
    } else {
      previousRotation = 0;
    }
    if (newOrientation != 0) {
      if (newOrientation == 1) {
        newRotation = 90;
      } else if (newOrientation == 2) {
        newRotation = 180;
      } else {
        newRotation = 270;
      }
    } else if (this.lastOrientation == 1) {
      newRotation = 0;
    } else {
      newRotation = 360;
    }
    // Throws ClassCastException unless the instance is a CameraOrientationListener.
    CameraOrientationListener cameraListener = (CameraOrientationListener) this;
    if (!cameraListener.activity.cameraViewModel.isRecording.get()) {
      cameraListener.activity.updateRotation(previousRotation, newRotation);
    } else if (previousRotation != cameraListener.activity.cameraViewModel.previousRotation.get() && newRotation != cameraListener.activity.cameraViewModel.deviceRotation.get()) {
      // While recording, the rotation is stored and applied later.
      CameraActivity cameraActivity = cameraListener.activity;
      // Stored only when both angles differ from the view model's current previousRotation and
      // deviceRotation.
      cameraActivity.savedRotation = previousRotation;
      cameraActivity.savedDeviceRotation = newRotation;
      cameraActivity.pendingRotationChange = true;
    }
    // Updated on every quadrant change, including while recording when nothing was stored.
    this.lastOrientation = newOrientation;
  }
}
