/*
 * Runs the home screen with Remote Config values supplied per test and checks the flow to the
 * camera. A server version_code above the app's shows an update dialog that holds the flow until
 * it is dismissed. Otherwise a date and time label appears and, one second later, the three
 * permissions are requested or, if already granted, the camera starts and home finishes. A denied
 * answer shows a dialog leading to the app's system settings.
 */
package com.taltator.camcorder.plus.feature.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.home.update.UpdateCheckListener;
import app.home.update.UpdateFailureListener;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.taltator.camcorder.plus.R;
import com.taltator.camcorder.plus.feature.camera.CameraActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Requests must list these in this exact order, since assertArrayEquals compares element by
     * element.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /** Starts home with the given server values in the Remote Config stand-in (none: the XML defaults). */
    static HomeActivity start(Object... keysAndValues) {
        Map<String, Object> values = new HashMap<>();
        // Arguments are read as key, value pairs: each even index must be a String key, and an odd
        // count runs past the end of the array.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        FirebaseRemoteConfig.getInstance().setValues(values);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling zero ms runs only tasks already due, so the one-second timers are still pending
        // when a test begins.
        idle(0);
        return home;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void grant() {
        // Granting before start lets the one-second step go straight to the camera instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionShowsUpdateDialogAndLaterGoesOn() {
        grant();
        HomeActivity home = start("version_code", 11L, "show_ads", true);
        assertTrue(home.commonConfig.getBoolean2("show_ads", false));
        assertTrue(dialog().isShowing());
        // Two seconds pass with the update dialog open and nothing moves: no label message and no
        // activity started.
        idle(2000);
        assertNull(home.homeViewModel.message.get());
        assertNull(shadowOf(home).getNextStartedActivity());

        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The positive button opens the app's Play Store details page for this package.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + home.getPackageName()),
                store.getData());
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        // Dismissing the dialog lets the flow go on; the message is set and the camera starts only
        // after the further second.
        idle(1000);
        assertNotNull(home.homeViewModel.message.get());
        assertEquals(CameraActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void currentVersionShowsDateLabelThenAsksPermissionsAfterOneSecond() {
        HomeActivity home = start();
        // The XML defaults (version_code 10 = the manifest's, show_ads false) reach the stand-in.
        assertFalse(home.commonConfig.getBoolean2("show_ads", true));
        assertNull(ShadowDialog.getLatestDialog());
        String label = ((TextView) home.findViewById(R.id.tvSubtitle)).getText().toString();
        assertEquals(home.homeViewModel.message.get(), label);
        // The label is an AM or PM marker, hour and minutes, a line break, then a three-letter
        // uppercase month with a period, a two-digit day and a four-digit year.
        assertTrue(label, label.matches("[AP]M \\d{1,2}:\\d{2}\n[A-Z]{3}\\. \\d{2} \\d{4}"));

        // At 900 ms nothing has been asked; the next 100 ms crosses the one-second mark and the
        // request goes out with code 1001.
        idle(900);
        assertNull(shadowOf(home).getLastRequestedPermission());
        idle(100);
        assertArrayEquals(PERMISSIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertEquals(1001, shadowOf(home).getLastRequestedPermission().requestCode);
    }

    @Test
    public void grantedPermissionsStartCameraAndFinishHome() {
        grant();
        HomeActivity home = start();
        idle(1000);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // Only one activity is started, the camera.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void deniedPermissionShowsDialogWhoseSettingOpensAppDetails() {
        HomeActivity home = start();
        idle(1000);
        assertEquals(1001, shadowOf(home).getLastRequestedPermission().requestCode);
        // Drains anything already started, so the null check below covers only what the denial
        // does.
        shadowOf(home).getNextStartedActivity();
        // 0 is PERMISSION_GRANTED and -1 PERMISSION_DENIED; one denial among the three is enough
        // for the dialog.
        home.onRequestPermissionsResult(1001, PERMISSIONS, new int[]{0, -1, 0});
        assertTrue(dialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals(Uri.fromParts("package", home.getPackageName(), null), details.getData());
        // The settings screen opens in a new task, and home stays open under it.
        assertTrue((details.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(home.isFinishing());
    }

    @Test
    public void permissionResultsGrantedOrEmpty() {
        HomeActivity home = start();
        // No answer (an interrupted request) does nothing.
        home.onRequestPermissionsResult(1001, new String[0], new int[0]);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(home).getNextStartedActivity());
        // All granted in the system dialog: the camera, whatever the request code.
        home.onRequestPermissionsResult(7, PERMISSIONS, new int[]{0, 0, 0});
        assertEquals(CameraActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A full grant goes straight to the camera without any dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedFetchAdvancesOnce() {
        grant();
        // The update dialog holds the flow, so only the failed task below can advance it.
        HomeActivity home = start("version_code", 11L);
        // Both listeners on one failed task, as onSetup attaches them.
        Tasks.<Boolean>forException(new Exception("offline"))
                .addOnCompleteListener(home, new UpdateCheckListener<>(home, new Ref.LongRef(),
                        FirebaseRemoteConfig.getInstance()))
                .addOnFailureListener(new UpdateFailureListener(home));
        idle(0);
        // After the failed task is handled, exactly one activity starts: the second poll is null,
        // so the two listeners together advance the flow only once.
        idle(1000);
        assertNotNull(shadowOf(home).getNextStartedActivity());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
