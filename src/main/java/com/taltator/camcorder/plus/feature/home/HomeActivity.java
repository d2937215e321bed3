package com.taltator.camcorder.plus.feature.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;

import app.base.BaseActivity;
import app.base.BaseViewModel;
import app.factory.ViewModelFactory;
import app.home.update.HomeViewModel;
import app.home.update.UpdateCheckListener;
import app.home.update.UpdateFailureListener;
import app.settings.AppPreferences;
import app.text.StringUtils;

import c.q.v;
import c.q.w;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.taltator.camcorder.plus.R;
import com.taltator.camcorder.plus.feature.camera.CameraActivity;

import d.e.b.b.b.l.f_2;
import d.e.b.b.g.e0;
import d.e.b.b.g.g0;
import d.e.b.b.g.u;
import d.e.d.u.e_2;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class HomeActivity extends BaseActivity {
    public ViewModelFactory vmFactory;
    public AppPreferences contentHelper;
    public HomeViewModel homeViewModel;

    // Opens the camera when every permission is granted, otherwise asks for them.
    public static final void startCameraOrRequestPermissions(HomeActivity activity, String... permission) {
        // The varargs array is copied before checking. The scan stops at the first permission that
        // is not granted (0 means granted). An empty list counts as fully granted and opens the
        // camera.
        String[] permissionArray = Arrays.copyOf(permission, permission.length);
        boolean hasRequiredPermissions = true;
        for (int i = 0; i < permissionArray.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissionArray[i]) != 0) {
                hasRequiredPermissions = false;
                break;
            }
        }
        if (hasRequiredPermissions) {
            activity.startActivityTo(CameraActivity.class, true, R.anim.fade_in, R.anim.slide_out_left);
        } else {
            // Request code 1001 is sent, but onRequestPermissionsResult handles every result the
            // same way regardless of its code.
            ActivityCompat.requestPermissions(activity, permission, 1001);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Returns the field as it is, which stays null until createHomeViewModel has run.
     */
    public static final HomeViewModel requireHomeViewModel(HomeActivity activity) {
        return activity.homeViewModel;
    }

    @Override
    public int getMaxPermissionCount() {
        return 4;
    }

    @Override
    public void onSetup(Bundle savedInstanceState) {
        // This relies on createHomeViewModel having already assigned homeViewModel.
        BaseViewModel viewModel = this.homeViewModel;
        viewModel.status.observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                Integer status = (Integer) value;
                // Status 0 closes the screen, status 2 starts the permission flow, and null or any
                // other value does nothing.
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
        firebaseApp.a();
        FirebaseRemoteConfig remoteConfig = firebaseApp.d_5.a(RemoteConfigComponent.class).c();
        h.n.c.o updateFailed = new h.n.c.o();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.b = 3600L;
        settingsBuilder.a = 3L;
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(settingsBuilder, null);
        f_2.f(remoteConfig.c, new e_2(remoteConfig, settings));

        // Read the remote config defaults bundled as an XML resource
        Context context = remoteConfig.a;
        // This map is filled even if parsing stops partway. Whatever was read before an error is
        // still applied below.
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                String tagName = null;
                String key = null;
                String value = null;
                // Text counts only while tagName is set. Because every end tag clears it,
                // whitespace between elements is ignored.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // An entry is kept only if both its key and value were read. Duplicate
                        // keys across entries resolve to the last one, since HashMap.put
                        // overwrites.
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            // This reset stops a key from one entry pairing with the value of the
                            // next.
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

        applyDefaults: {
            ConfigContainer defaultsContainer;
            try {
                if (false) {
                    throw (JSONException) null;
                }
                ConfigContainer.Builder containerBuilder = ConfigContainer.newBuilder();
                containerBuilder.a = new JSONObject(defaults);
                defaultsContainer = new ConfigContainer(containerBuilder.a, containerBuilder.b, containerBuilder.c, containerBuilder.d_5);
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                f_2.F(null);
                break applyDefaults;
            }
            remoteConfig.f.e(defaultsContainer).k(d.e.d.u.f_2.a);
        }

        // Fetch and activate the remote config
        ConfigFetchHandler fetchHandler = remoteConfig.g;
        // Reads the stored value under "minimum_fetch_interval_in_seconds", or the library default
        // if none is stored. It is read once here and captured by the lambda, so later changes do
        // not affect this fetch.
        long minimumFetchInterval = fetchHandler.h.a.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
        Task fetchAndActivateTask = fetchHandler.f.b().f(fetchHandler.c, task -> ConfigFetchHandler.b(fetchHandler, minimumFetchInterval, task)).k(d.e.d.u.d_2.a).l(remoteConfig.c, new d.e.d.u.b(remoteConfig));
        // updateFailed is shared with the listener, which also gets remoteConfig.
        UpdateCheckListener updateCheckListener = new UpdateCheckListener<>(this, updateFailed, remoteConfig);

        // Register the completion listener so that it is removed when this activity stops
        e0 taskImpl = (e0) fetchAndActivateTask;
        Executor executor = TaskExecutors.a;
        g0.a(executor);
        u completionListener = new u<>(executor, updateCheckListener);
        taskImpl.b.b(completionListener);
        c.b.k.k.i_2.r(this, "Activity must not be null");
        // Cache of one lifecycle fragment per activity, held weakly. A missing entry or a cleared
        // reference falls back to the fragment manager lookup.
        WeakReference<d.e.b.b.b.i.a.e_2> fragmentReference = d.e.b.b.b.i.a.e_2.b0.get(this);
        d.e.b.b.b.i.a.e_2 lifecycleFragment;
        if (fragmentReference == null || (lifecycleFragment = fragmentReference.get()) == null) {
            try {
                lifecycleFragment = (d.e.b.b.b.i.a.e_2) getSupportFragmentManager().findFragmentByTag("SupportLifecycleFragmentImpl");
            } catch (ClassCastException e) {
                // A fragment already holding this tag with a different type is treated as a fatal
                // state, not replaced.
                throw new IllegalStateException("Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl",
                        e);
            }
            // A new fragment is added when none exists or when the found one has its o flag set.
            if (lifecycleFragment == null || lifecycleFragment.o) {
                lifecycleFragment = new d.e.b.b.b.i.a.e_2();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = new c.n.d.a(fragmentManager);
                transaction.f(0, lifecycleFragment, "SupportLifecycleFragmentImpl", 1);
                transaction.d();
            }
            // Caching the reference lets later calls on this activity reuse the same fragment.
            d.e.b.b.b.i.a.e_2.b0.put(this, new WeakReference<>(lifecycleFragment));
        }
        // An existing callback stored under "TaskOnStopCallback" is reused, so repeated setups
        // share one callback.
        e0.a stopCallback = lifecycleFragment.d0("TaskOnStopCallback", e0.a.class);
        if (stopCallback == null) {
            stopCallback = new e0.a(lifecycleFragment);
        }
        synchronized (stopCallback.b) {
            // Only a weak reference to the completion listener is stored, and it is added under
            // the list's own lock.
            stopCallback.b.add(new WeakReference(completionListener));
        }
        taskImpl.p();
        UpdateFailureListener updateFailureListener = new UpdateFailureListener(this);
        // The failure listener is attached directly to the task and is not registered with the
        // stop callback.
        taskImpl.b(TaskExecutors.a, updateFailureListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array does nothing: no camera and no dialog.
        if (grantResults.length != 0) {
            boolean allPermissionsGranted = true;
            for (int grantResult : grantResults) {
                allPermissionsGranted = allPermissionsGranted && grantResult == 0;
            }
            if (allPermissionsGranted) {
                startActivityTo(CameraActivity.class, true, R.anim.fade_in, R.anim.slide_out_left);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.a.f = null;
                String message = getString(R.string.no_permission_write_message);
                builder.a.h = message;
                String cancel = getString(R.string.cancel);
                AlertController.AlertParams params = builder.a;
                params.k = cancel;
                params.l = null;
                // This button opens the app's system settings page so the user can grant
                // permissions by hand.
                builder.c(getString(R.string.setting), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        Context context = HomeActivity.this;
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                Uri.fromParts("package", context.getPackageName(), null));
                        intent.addFlags(268435456);
                        context.startActivity(intent);
                    }
                });
                builder.e();
            }
        }
    }

    @Override
    public BaseViewModel createHomeViewModel() {
        ViewModelFactory factory = vmFactory;
        ViewModelStore store = getViewModelStore();
        String canonicalName = HomeViewModel.class.getCanonicalName();
        // Local and anonymous classes have no canonical name, so they cannot form a store key.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<HomeViewModel> modelClass = HomeViewModel.class;
        // Builds the same default key that ViewModelProvider uses. This lets an instance stored
        // earlier in this ViewModelStore be found and reused.
        String key = StringUtils.concatStrings("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        ViewModel viewModel = store.a.get(key);
        if (modelClass.isInstance(viewModel)) {
            if ((Object) factory instanceof w) {
                w requeryFactory = (w) (Object) factory;
            }
        } else {
            // Factories of type v receive the key as well as the class. Other factories receive
            // only the class.
            viewModel = (Object) factory instanceof v ? ((v) (Object) factory).a(key, HomeViewModel.class) : factory.a(HomeViewModel.class);
            ViewModel oldViewModel = store.a.put(key, viewModel);
            // Whatever was stored under the key before gets a() called once it is replaced.
            if (oldViewModel != null) {
                oldViewModel.a();
            }
        }
        // This is the only place shown that assigns homeViewModel.
        return homeViewModel = (HomeViewModel) viewModel;
    }
}
