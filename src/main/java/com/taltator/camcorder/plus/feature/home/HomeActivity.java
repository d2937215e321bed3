/*
 * Home screen that watches its view model's status to either go back or open the camera behind a
 * runtime permission check, and sets up Firebase Remote Config. createViewModel must run before
 * setupViews, because setupViews reads homeViewModel without a null check. setupViews sets the
 * fetch settings, loads defaults parsed from a bundled XML resource, then fetches and activates,
 * handing the result to the update listeners. Permission requests come back through
 * onRequestPermissionsResult, which opens the camera or shows a dialog leading to the app's system
 * settings page.
 */
package com.taltator.camcorder.plus.feature.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import app.base.BaseViewModel;
import app.di.ViewModelFactory;
import app.home.update.HomeViewModel;
import app.home.update.UpdateCheckListener;
import app.home.update.UpdateFailureListener;
import app.settings.AppPreferences;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.taltator.camcorder.plus.R;
import com.taltator.camcorder.plus.feature.camera.CameraActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class HomeActivity extends BaseActivity {
    /**
     * Used by createViewModel to build homeViewModel, so it must be set before that call.
     */
    public ViewModelFactory vmFactory;
    public AppPreferences commonConfig;
    /**
     * Assigned by createViewModel and read by setupViews.
     */
    public HomeViewModel homeViewModel;

    // Opens the camera when every permission is granted, otherwise asks for them.
    public static final void startCameraOrRequestPermissions(HomeActivity activity, String... permission) {
        // The varargs array is copied before checking. The scan stops at the first permission that
        // is not granted. An empty list counts as fully granted and opens the camera.
        String[] permissionArray = Arrays.copyOf(permission, permission.length);
        boolean hasRequiredPermissions = true;
        for (int i = 0; i < permissionArray.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissionArray[i]) != PackageManager.PERMISSION_GRANTED) {
                hasRequiredPermissions = false;
                break;
            }
        }
        if (hasRequiredPermissions) {
            // The transition passes the fade_in and slide_out_left animation resources.
            activity.startActivityTo(CameraActivity.class, true, R.anim.fade_in, R.anim.slide_out_left);
        } else {
            // The caller's original array is passed, not the copy, under request code 1001, and
            // the answer arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, permission, 1001);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Returns the field as it is, which stays null until createViewModel has run.
     */
    public static final HomeViewModel requireHomeViewModel(HomeActivity activity) {
        return activity.homeViewModel;
    }

    @Override
    public int getBindingVariable() {
        return 4;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // This relies on createViewModel having already assigned homeViewModel.
        BaseViewModel viewModel = this.homeViewModel;
        // Status 0 goes back, and status 2 checks the storage, camera and audio permissions. Null
        // or any other value does nothing, so 1 is ignored.
        viewModel.status.observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                Integer status = (Integer) value;
                if (status == null || status.intValue() != 0) {
                    if (status != null && status.intValue() == 2) {
                        HomeActivity.startCameraOrRequestPermissions(HomeActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"});
                    }
                } else {
                    HomeActivity.this.onBackPressed();
                }
            }
        });

        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance(firebaseApp);
        // A mutable long holder, so the listener can share and change the value after this method
        // returns.
        kotlin.jvm.internal.Ref.LongRef latestVersionCode = new kotlin.jvm.internal.Ref.LongRef();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // Fetches within 3600 seconds, one hour, of the last one can be served from the cached
        // values, and a fetch gives up after 3 seconds.
        settingsBuilder.setMinimumFetchIntervalInSeconds(3600L);
        settingsBuilder.setFetchTimeoutInSeconds(3L);
        FirebaseRemoteConfigSettings settings = settingsBuilder.build();
        // The call is asynchronous and is not waited on before the defaults and the fetch below.
        remoteConfig.setConfigSettingsAsync(settings);

        // Read the remote config defaults bundled as an XML resource
        Context context = getApplicationContext();
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = context.getResources();
            // With no resources the error is logged and defaults stays empty, yet it is still
            // applied below.
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                String tagName = null;
                String key = null;
                String value = null;
                // START_TAG records the tag name, TEXT under key or value stores its text, and the
                // end of an entry commits the pair if both parts are set, then resets them. Any
                // END_TAG clears tagName, so text between tags is skipped. For example,
                // <entry><key>a</key><value>b</value></entry> yields a→b, and a later duplicate
                // key replaces the earlier value in the HashMap.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        tagName = null;
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        switch (tagName) {
                            case "key":
                                key = xml.getText();
                                break;
                            case "value":
                                value = xml.getText();
                                break;
                            default:
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        // The map is copied into a HashMap<String, Object> because setDefaultsAsync takes that
        // type.
        remoteConfig.setDefaultsAsync(new HashMap<String, Object>(defaults));

        // Fetch and activate the remote config
        // latestVersionCode is shared with the listener, which also gets remoteConfig.
        UpdateCheckListener updateCheckListener = new UpdateCheckListener<>(this, latestVersionCode, remoteConfig);

        // This listener gets only the activity, not the config or the version holder.
        UpdateFailureListener updateFailureListener = new UpdateFailureListener(this);
        // Register the completion listener so that it is removed when this activity stops
        // The failure listener is attached directly to the task and is not registered with the
        // stop callback.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, updateCheckListener).addOnFailureListener(updateFailureListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, leads to no action.
        if (grantResults.length != 0) {
            boolean allPermissionsGranted = true;
            for (int grantResult : grantResults) {
                // A single denial makes the result false: [GRANTED, DENIED, GRANTED] gives false.
                allPermissionsGranted = allPermissionsGranted && grantResult == PackageManager.PERMISSION_GRANTED;
            }
            if (allPermissionsGranted) {
                startActivityTo(CameraActivity.class, true, R.anim.fade_in, R.anim.slide_out_left);
            } else {
                // The dialog has no title. Cancel only dismisses it, and the settings button opens
                // this app's details page.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(null);
                String message = getString(R.string.no_permission_write_message);
                builder.setMessage(message);
                String cancel = getString(R.string.cancel);
                builder.setNegativeButton(cancel, null);
                builder.setPositiveButton(getString(R.string.setting), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        Context context = HomeActivity.this;
                        // The package: URI carrying this app's package name picks which app the
                        // details screen shows.
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                Uri.fromParts("package", context.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
                builder.show();
            }
        }
    }

    @Override
    public BaseViewModel createViewModel() {
        // The provider is scoped to this activity, so the same HomeViewModel instance comes back
        // across configuration changes.
        ViewModel viewModel = new ViewModelProvider(this, vmFactory).get(HomeViewModel.class);
        // The field is set and the same object returned, so the base class gets the view model and
        // setupViews can read the field.
        return homeViewModel = (HomeViewModel) viewModel;
    }
}
