/*
 * Handles the completion of a Boolean task from Firebase Remote Config. On success it writes
 * version_code into the shared LongRef, stores show_ads in the activity's preferences, and
 * compares the installed version code with the remote one. A higher remote code shows an update
 * dialog whose Later button continues the home flow through HomeViewModel.finishWithMessage. An
 * equal or lower remote code continues directly.
 */
package app.home.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import app.settings.AppPreferences;
import app.util.RateAppClickListener;

import com.taltator.camcorder.plus.R;
import com.taltator.camcorder.plus.feature.home.HomeActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.jvm.internal.Ref;

public final class UpdateCheckListener<TResult> implements OnCompleteListener<Boolean> {
    public final HomeActivity activity;
    /**
     * Shared with the code that created this listener: element is written here, so anyone holding
     * the same LongRef sees the fetched version code.
     */
    public final Ref.LongRef latestVersionCode;
    public final FirebaseRemoteConfig remoteConfig;

    public UpdateCheckListener(HomeActivity activity, Ref.LongRef latestVersionCode, FirebaseRemoteConfig remoteConfig) {
        this.activity = activity;
        this.latestVersionCode = latestVersionCode;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        try {
            // When the task fails, nothing is read and nothing is done here: UpdateFailureListener
            // moves the home flow on, once.
            if (task.isSuccessful()) {
                // "version_code": the activated value first, then the default one, else 0
                this.latestVersionCode.element = this.remoteConfig.getLong("version_code");
                // "show_ads": the activated value first, then the default one
                boolean showAds = this.remoteConfig.getBoolean("show_ads");
                AppPreferences commonConfig = this.activity.commonConfig;
                // show_ads is saved before the version check, so it is stored even when the method
                // returns early.
                commonConfig.putBoolean2("show_ads", showAds);
                PackageManager packageManager = this.activity.getPackageManager();
                PackageInfo packageInfo;
                // With no PackageManager or no PackageInfo, the method returns without showing a
                // dialog and without calling finishWithMessage.
                if (packageManager != null) {
                    packageInfo = packageManager.getPackageInfo(this.activity.getPackageName(), 0);
                } else {
                    packageInfo = null;
                }
                if (packageInfo == null) {
                    return;
                }
                // API 28 and later give the long version code; older devices use the int
                // versionCode widened to long.
                long installedVersionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : (long) packageInfo.versionCode;
                // Example: installed 41 and remote 42 gives 41 < 42, so the update dialog shows;
                // installed 42 with remote 42, or a remote value of 0, skips the dialog and
                // reaches finishWithMessage.
                if (installedVersionCode < this.latestVersionCode.element) {
                    // A finishing activity gets no dialog, and the return below still skips
                    // finishWithMessage.
                    if (!this.activity.isFinishing()) {
                        Context context = this.activity;
                        DialogInterface.OnClickListener laterListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                // Later continues the home flow exactly as when no update is
                                // needed.
                                HomeActivity.requireHomeViewModel(UpdateCheckListener.this.activity).finishWithMessage();
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(null);
                        builder.setMessage("New version is available on Play Store.");
                        String laterText = context.getString(R.string.action_later);
                        builder.setNegativeButton(laterText, laterListener);
                        // Update hands the context to RateAppClickListener; this path does not
                        // call finishWithMessage here.
                        builder.setPositiveButton(context.getString(R.string.action_update), new RateAppClickListener(context));
                        builder.show();
                    }
                    return;
                }
                // This is reached when the installed version is current.
                HomeActivity.requireHomeViewModel(this.activity).finishWithMessage();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows checked exceptions (getPackageInfo) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, so no throws clause is needed, and the
        // erased cast rethrows the original throwable unchanged; the return type only lets callers
        // write throw.
        throw (T) thrown;
    }
}
