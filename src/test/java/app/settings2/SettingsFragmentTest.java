/*
 * Robolectric tests of the settings screen, reached the way a user reaches it, through the gallery
 * footer button. The switches must write booleans into the package-named shared preferences, and a
 * reopened screen must read them back. The rating entry must open its dialog exactly 200 ms after
 * the tap, and then branch on the star count. Feedback sends a mail chooser, or shows a toast when
 * no mail app exists. Back pops only the fragment. Each test reads the stored values directly
 * through prefs(), so assertions do not depend on the screen's own state.
 */
package app.settings2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taltator.camcorder.plus.R;
import com.taltator.camcorder.plus.feature.gallery.GalleryActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    GalleryActivity gallery;
    SettingsFragment settings;

    /**
     * Advances the main looper clock by the given time and runs every task due by then. idle(0)
     * runs only what is already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static SharedPreferences prefs() {
        Application app = RuntimeEnvironment.getApplication();
        // Mode 0 is private mode, and the file is named after the package. The tests expect the
        // app to store its settings in this same file.
        return app.getSharedPreferences(app.getPackageName(), 0);
    }

    /** Opens settings the way a user does: the gallery's footer settings button. */
    @Before
    public void openFromGalleryFooter() {
        // commit writes synchronously, so the flag is in place before the gallery reads its
        // preferences during setup.
        prefs().edit().putBoolean("show_ads", false).commit();
        gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        idle(400);
        gallery.findViewById(R.id.btnGallerySettings).performClick();
        idle(500);
        // Settings is expected in the gallery's layoutContainer. Every view lookup below goes
        // through this fragment's view.
        settings = (SettingsFragment) gallery.getSupportFragmentManager().findFragmentById(R.id.layoutContainer);
    }

    <T extends android.view.View> T view(int id) {
        // requireView throws IllegalStateException if the fragment has no view yet. A failed open
        // therefore fails the first lookup instead of returning null.
        return settings.requireView().findViewById(id);
    }

    @Test
    public void switchesWritePreferences() {
        ((CompoundButton) view(R.id.toggleAudioRecording)).setChecked(false);
        ((CompoundButton) view(R.id.toggleImageQuality)).setChecked(false);
        ((CompoundButton) view(R.id.toggleVolumeCapture)).setChecked(false);
        // The preference writes are checked after only the tasks due now have run. The label is
        // checked after a further 100 ms.
        idle(0);
        assertFalse(prefs().getBoolean("AUDIO_RECORDING", true));
        assertFalse(prefs().getBoolean("FULL_IMAGE_QUALITY", true));
        assertFalse(prefs().getBoolean("VOLUME_CAPTURE", true));
        idle(100);
        // With full image quality off, the label reads 90%. Switching it back on below turns it to
        // 100%.
        assertEquals("JPEG quality 90%", ((TextView) view(R.id.tvJpegQuality)).getText().toString());

        ((CompoundButton) view(R.id.toggleImageQuality)).setChecked(true);
        idle(100);
        assertTrue(prefs().getBoolean("FULL_IMAGE_QUALITY", false));
        assertEquals("JPEG quality 100%", ((TextView) view(R.id.tvJpegQuality)).getText().toString());
    }

    @Test
    public void reopenedSettingsShowStoredValues() {
        ((CompoundButton) view(R.id.toggleAudioRecording)).setChecked(false);
        ((CompoundButton) view(R.id.toggleImageQuality)).setChecked(false);
        // Leaving and reopening builds a fresh fragment, so the checked states below can only come
        // from stored values.
        view(R.id.btnSettingsBack).performClick();
        idle(500);
        gallery.findViewById(R.id.btnGallerySettings).performClick();
        idle(500);
        settings = (SettingsFragment) gallery.getSupportFragmentManager().findFragmentById(R.id.layoutContainer);
        assertFalse(((CompoundButton) view(R.id.toggleAudioRecording)).isChecked());
        assertFalse(((CompoundButton) view(R.id.toggleImageQuality)).isChecked());
        // Volume capture was never touched, so it keeps its default of on. The JPEG label follows
        // the stored quality switch.
        assertTrue(((CompoundButton) view(R.id.toggleVolumeCapture)).isChecked());
        assertEquals("JPEG quality 90%", ((TextView) view(R.id.tvJpegQuality)).getText().toString());
    }

    /**
     * Taps the rate entry and checks the timing: after 199 ms the latest dialog is still the
     * earlier one, which is null if no dialog has been shown yet. One more millisecond brings up a
     * new dialog that is showing. The dialog therefore opens exactly 200 ms after the tap.
     */
    Dialog rate() {
        Dialog before = ShadowDialog.getLatestDialog();
        view(R.id.tvRateApp).performClick();
        idle(199);
        assertSame(before, ShadowDialog.getLatestDialog());
        idle(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void fiveStarsOpenStoreAndStoreHighRating() {
        ((RatingBar) rate().findViewById(R.id.ratingBar)).setRating(5f);
        // A five-star rating starts the store page for this package with ACTION_VIEW. It stores
        // both high_rating and rating_disable, and dismisses the dialog.
        Intent store = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + gallery.getPackageName()),
                store.getData());
        assertTrue(prefs().getBoolean("high_rating", false));
        assertTrue(prefs().getBoolean("rating_disable", false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void lowRatingThanksAndLaterDisableClose() {
        ((RatingBar) rate().findViewById(R.id.ratingBar)).setRating(3f);
        // A three-star rating only thanks the user. It starts no activity, stores high_rating as
        // false, and still sets rating_disable.
        assertEquals("Thank you for your rating!", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("high_rating", true));
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertTrue(prefs().getBoolean("rating_disable", false));

        // Clearing all preferences removes the stored rating flags, so the Later and Disable paths
        // start from no stored state.
        prefs().edit().clear().commit();
        Dialog later = rate();
        later.findViewById(R.id.tvLater).performClick();
        assertFalse(later.isShowing());
        // Later closes the dialog without storing anything, so the next rate() call below can
        // still open a dialog.
        assertFalse(prefs().contains("rating_disable"));
        Dialog disable = rate();
        disable.findViewById(R.id.tvDisable).performClick();
        assertFalse(disable.isShowing());
        // Disable stores rating_disable as true and closes the dialog.
        assertTrue(prefs().getBoolean("rating_disable", false));
    }

    @Test
    public void feedbackOpensMailChooser() {
        view(R.id.tvFeedback).performClick();
        // Runs the posted work so the chooser has been started before it is read back.
        idle(0);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent typed message/rfc822. Its subject is built from
        // the app name.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Feedback - " + gallery.getString(R.string.app_name) + " App",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void feedbackWithoutMailAppShowsToast() {
        // With checkActivities on, Robolectric makes startActivity throw ActivityNotFoundException
        // for any intent no activity resolves. The screen must catch this and show the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        view(R.id.tvFeedback).performClick();
        idle(0);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backPopsSettings() {
        view(R.id.btnSettingsBack).performClick();
        idle(500);
        // Back empties layoutContainer but leaves the gallery running.
        assertNull(gallery.getSupportFragmentManager().findFragmentById(R.id.layoutContainer));
        assertFalse(gallery.isFinishing());
    }
}
