package app.home.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AlertController;

import app.settings.AppPreferences;
import app.util.RateAppClickListener;

import com.taltator.camcorder.plus.R;
import com.taltator.camcorder.plus.feature.home.HomeActivity;

import d.e.b.b.g.h_2;
import d.e.d.u.g_2;
import d.e.d.u.q.f_2;
import d.e.d.u.q.m;

import h.n.c.o;

import org.json.JSONException;

/**
 * Completion listener for the remote-config task. On success it stores the published version code
 * and the ads flag, then either shows the update dialog or lets the home flow continue.
 */
public final class UpdateCheckListener<TResult> implements d.e.b.b.g.c_2<Boolean> {
    public final HomeActivity activity;
    public final o latestVersionCode;
    public final g_2 remoteConfig;

    public UpdateCheckListener(HomeActivity activity, o latestVersionCode, g_2 remoteConfig) {
        this.activity = activity;
        this.latestVersionCode = latestVersionCode;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final void a(h_2<Boolean> task) {
        try {
            // When the task fails, nothing is read, and control drops to finishWithMessage below,
            // so the home flow still moves on.
            if (task.j()) {
                // "version_code": the activated value first, then the default one, else 0
                o versionCodeRef = this.latestVersionCode;
                m versionHandler = this.remoteConfig.h;
                Long activatedVersion = m.c(versionHandler.c, "version_code");
                long versionCode;
                if (activatedVersion != null) {
                    versionHandler.a("version_code", m.b(versionHandler.c));
                    versionCode = activatedVersion;
                } else {
                    Long defaultVersion = m.c(versionHandler.d_5, "version_code");
                    if (defaultVersion != null) {
                        versionCode = defaultVersion;
                    } else {
                        m.e("version_code", "Long");
                        versionCode = 0L;
                    }
                }
                versionCodeRef.d = versionCode;
                // "show_ads": the activated value first, then the default one
                m adsHandler = this.remoteConfig.h;
                // A JSONException counts as a missing key, so the default layer is read instead.
                f_2 activatedConfigs = m.b(adsHandler.c);
                String activatedValue;
                if (activatedConfigs != null) {
                    try {
                        activatedValue = activatedConfigs.b.getString("show_ads");
                    } catch (JSONException ignored) {
                        activatedValue = null;
                    }
                } else {
                    activatedValue = null;
                }
                // This ends true only when the chosen value matches m.e. A value matching neither
                // pattern, or no value in either layer, ends false.
                boolean showAds = true;
                // A break skips the default lookup once the activated value has matched either
                // pattern. An activated value matching neither still falls through to the default.
                resolve:
                {
                    if (activatedValue != null) {
                        if (m.e.matcher(activatedValue).matches()) {
                            adsHandler.a("show_ads", m.b(adsHandler.c));
                            break resolve;
                        }
                        if (m.f.matcher(activatedValue).matches()) {
                            adsHandler.a("show_ads", m.b(adsHandler.c));
                            showAds = false;
                            break resolve;
                        }
                    }
                    f_2 defaultConfigs = m.b(adsHandler.d_5);
                    String defaultValue;
                    if (defaultConfigs != null) {
                        try {
                            defaultValue = defaultConfigs.b.getString("show_ads");
                        } catch (JSONException ignored) {
                            defaultValue = null;
                        }
                    } else {
                        defaultValue = null;
                    }
                    if (defaultValue != null) {
                        if (!m.e.matcher(defaultValue).matches()) {
                            if (!m.f.matcher(defaultValue).matches()) {
                                m.e("show_ads", "Boolean");
                            }
                            showAds = false;
                        }
                    } else {
                        m.e("show_ads", "Boolean");
                        showAds = false;
                    }
                }
                AppPreferences commonConfig = this.activity.commonConfig;
                // This is stored before the version check, so it persists even when the method
                // returns early below.
                commonConfig.putBoolean("show_ads", showAds);
                PackageManager packageManager = this.activity.getPackageManager();
                PackageInfo packageInfo;
                if (packageManager != null) {
                    packageInfo = packageManager.getPackageInfo(this.activity.getPackageName(), 0);
                } else {
                    packageInfo = null;
                }
                // Without package info the method returns without calling finishWithMessage, so
                // the home flow does not advance.
                if (packageInfo == null) {
                    return;
                }
                // getLongVersionCode exists only from API 28. Older devices read the int
                // versionCode.
                long installedVersionCode = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : (long) packageInfo.versionCode;
                if (installedVersionCode < this.latestVersionCode.d) {
                    // This avoids attaching a dialog to an activity that is already going away.
                    if (!this.activity.isFinishing()) {
                        Context context = this.activity;
                        // Only "Later" continues the home flow. The dialog path itself never calls
                        // finishWithMessage.
                        DialogInterface.OnClickListener laterListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                HomeActivity.requireHomeViewModel(UpdateCheckListener.this.activity).finishWithMessage();
                            }
                        };
                        c.b.k.g_2.a builder = new c.b.k.g_2.a(context);
                        AlertController.b params = builder.a;
                        params.f = null;
                        params.h = "New version is available on Play Store.";
                        String laterText = context.getString(R.string.action_later);
                        AlertController.b laterParams = builder.a;
                        laterParams.k = laterText;
                        laterParams.l = laterListener;
                        builder.c(context.getString(R.string.action_update), new RateAppClickListener(context));
                        builder.e();
                    }
                    // Returning here keeps finishWithMessage from running before the user has
                    // chosen.
                    return;
                }
            }
            // This is reached when the task failed or the installed version is current.
            HomeActivity.requireHomeViewModel(this.activity).finishWithMessage();
        } catch (Throwable th) {
            // Checked exceptions from getPackageInfo propagate unwrapped.
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows checked exceptions (getPackageInfo) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable is thrown as is. The return type lets callers
        // write "throw".
        throw (T) thrown;
    }
}
