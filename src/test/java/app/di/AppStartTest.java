/*
 * Robolectric tests of how the app is wired at start. The launcher intent must resolve to
 * HomeActivity. The application's injector must fill every listed activity and fragment, and one
 * shared view-model factory must build each mapped view model. startHome runs the whole setup()
 * lifecycle, so injection and binding happen as they would on a device. The other tests build
 * activities with get() only, which creates nothing, and then inject each target by hand through
 * app.androidInjector(), so no lifecycle callback runs first.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.taltator.camcorder.plus.R;
import com.taltator.camcorder.plus.VhsPlusApp;
import com.taltator.camcorder.plus.feature.camera.CameraActivity;
import com.taltator.camcorder.plus.feature.editor.EditorActivity;
import com.taltator.camcorder.plus.feature.gallery.GalleryActivity;
import com.taltator.camcorder.plus.feature.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

import app.base.BaseViewModel;
import app.camera.ui.CaptureSaveViewModel;
import app.capture.preview.CapturePreviewViewModel;
import app.gallery.ui.GalleryViewModel;
import app.home.library.MediaLibraryFragment;
import app.home.library.MediaLibraryViewModel;
import app.home.update.HomeViewModel;
import app.settings2.SettingsFragment;
import app.settings2.SettingsViewModel;
import app.ui.pagepreview.PagePreviewFragment;
import app.ui.pagepreview.PagePreviewViewModel;
import app.ui.preview.PreviewFragment;
import app.ui.preview.PreviewViewModel;

/**
 * The start: VhsPlusApp builds AppComponent, whose injector map and view-model factory
 * BaseActivity and BaseBindingFragment rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Runs before every test and registers id 0 as the only camera on the host, facing back.
     * Screens built later in the test can then find a camera.
     */
    @Before
    public void addCamera() {
        // The camera screen's VideoParam is built only where a camera exists.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    /**
     * Resolves MAIN/LAUNCHER within this package the way the system would and checks that the
     * first match is HomeActivity. It then launches exactly that component. get(0) throws if the
     * manifest declares no launcher activity. setup() drives create, start, post-create, resume
     * and visible, so the activity is fully bound when this returns.
     */
    private static HomeActivity startHome() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        assertEquals(HomeActivity.class.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(HomeActivity.class, launch.setClassName(info.activityInfo.packageName,
                info.activityInfo.name)).setup().get();
    }

    @Test
    public void launcherStartsHomeWithTheDateLabel() {
        HomeActivity home = startHome();
        assertTrue(home.getApplication() instanceof VhsPlusApp);
        // BaseActivity injected the factory and bound the factory's HomeViewModel as variable 4.
        assertNotNull(home.vmFactory);
        assertNotNull(home.commonConfig);
        // ViewModelProvider hands back the instance already held in the activity's store for that
        // class. assertSame therefore passes only if BaseActivity got homeViewModel through this
        // store and factory instead of constructing its own.
        assertSame(home.homeViewModel, new ViewModelProvider(home, home.vmFactory).get(HomeViewModel.class));
        // The remote-config check completes on the main looper and sets the date label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String label = home.homeViewModel.message.get();
        assertNotNull(label);
        assertFalse(label.isEmpty());
        // The text shown in tvSubtitle must equal the observable field, so the binding pushed the
        // field's value into the view.
        assertEquals(label, ((TextView) home.findViewById(R.id.tvSubtitle)).getText().toString());
    }

    /**
     * None of these activities is created, so nothing injects them on its own. Each of the eight
     * targets goes through the app's injector directly. inject throws for a class the map lacks,
     * so a clean pass proves every screen key is present.
     */
    @Test
    public void injectorMapServesEveryScreenKey() {
        VhsPlusApp app = (VhsPlusApp) RuntimeEnvironment.getApplication();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).get();
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).get();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).get();
        MediaLibraryFragment library = new MediaLibraryFragment();
        SettingsFragment settings = new SettingsFragment();
        PreviewFragment preview = new PreviewFragment();
        PagePreviewFragment pagePreview = new PagePreviewFragment();
        for (Object target : new Object[]{home, camera, editor, gallery, library, settings, preview, pagePreview}) {
            app.androidInjector().inject(target);
        }
        // One factory and one preferences object for the whole app (DoubleCheck).
        ViewModelFactory factory = home.vmFactory;
        assertNotNull(factory);
        // Preview and page-preview fragments name the field viewModelFactory, while the others
        // name it vmFactory. All seven must hold the same instance as home.
        for (ViewModelFactory f : new ViewModelFactory[]{camera.vmFactory, editor.vmFactory, gallery.vmFactory,
                library.vmFactory, settings.vmFactory, preview.viewModelFactory, pagePreview.viewModelFactory}) {
            assertSame(factory, f);
        }
        assertNotNull(home.commonConfig);
        assertSame(home.commonConfig, gallery.commonConfig);
        assertSame(home.commonConfig, settings.commonConfig);
        // Each activity gets its own dispatching injector for the fragments it hosts.
        assertNotNull(home.androidInjector);
        // Home and camera must hold different injector instances, which shows the dispatching
        // injector is provided per activity and is not shared across the app.
        assertNotSame(home.androidInjector, camera.androidInjector);
        assertNotNull(editor.androidInjector);
        assertNotNull(gallery.androidInjector);
        // Screen-specific members.
        assertNotNull(camera.camData);
        assertNotNull(camera.cameraHelper);
        assertNotNull(camera.videoParam);
        assertNotNull(camera.contentValues);
        // Camera and editor each get their own ContentValues. The same holds for the layout
        // managers checked below, so these bindings are not app-wide singletons.
        assertNotSame(camera.contentValues, editor.contentValues);
        assertNotNull(gallery.layoutManager);
        assertNotNull(gallery.mediaAdapter);
        assertNotNull(gallery.itemInsetDecoration);
        assertNotNull(library.mediaAdapter);
        assertNotNull(library.folderAdapter);
        assertNotNull(library.gridLayoutManager);
        assertNotNull(library.itemInsetDecoration);
        assertNotNull(library.linearLayoutManager);
        assertNotSame(library.gridLayoutManager, gallery.layoutManager);
        // A class outside the map has no injector.
        assertThrows(IllegalArgumentException.class, () -> app.androidInjector().inject(new Fragment()));
    }

    /**
     * Checks the normal path: a fragment added by the activity is injected through that activity
     * and gets the same app-wide objects.
     */
    @Test
    public void fragmentAddedToAnActivityIsInjectedThroughIt() {
        HomeActivity home = startHome();
        home.showFragment(android.R.id.content, SettingsFragment.class, null, false, 0, 0, 0, 0);
        // Runs the fragment transaction that showFragment queued. Without it, the lookup below
        // finds nothing.
        shadowOf(Looper.getMainLooper()).idle();
        // The lookup uses the fragment's class name as its tag, so this test depends on
        // showFragment tagging fragments that way.
        SettingsFragment settings = (SettingsFragment) home.getSupportFragmentManager()
                .findFragmentByTag(SettingsFragment.class.getName());
        assertNotNull(settings);
        assertSame(home.vmFactory, settings.vmFactory);
        assertSame(home.commonConfig, settings.commonConfig);
    }

    @Test
    public void factoryBuildsEachMappedViewModelWithItsDependenciesAndRefusesOthers() {
        // vmFactory is filled by injecting by hand into an activity that was never created, so no
        // view model is built through the lifecycle first.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        ((VhsPlusApp) RuntimeEnvironment.getApplication()).androidInjector().inject(home);
        Class<?>[] mapped = {HomeViewModel.class, CapturePreviewViewModel.class, CaptureSaveViewModel.class,
                GalleryViewModel.class, PreviewViewModel.class, SettingsViewModel.class, MediaLibraryViewModel.class,
                PagePreviewViewModel.class};
        for (Class<?> cls : mapped) {
            // asSubclass throws ClassCastException if a listed class is not a ViewModel. The cast
            // to BaseViewModel requires every mapped model to extend it, and the class check below
            // rules out a subclass or proxy being returned.
            BaseViewModel model = (BaseViewModel) home.vmFactory.create(cls.asSubclass(ViewModel.class));
            assertSame(cls, model.getClass());
            assertNotNull(model.getAppWorkHelper());
            assertNotNull(model.getSchedulerProvider());
        }
        // The two capture view models also receive the common config, on top of the helpers every
        // model gets.
        assertNotNull(((CaptureSaveViewModel) home.vmFactory.create(CaptureSaveViewModel.class)).getCommonConfig());
        assertNotNull(((CapturePreviewViewModel) home.vmFactory.create(CapturePreviewViewModel.class)).getCommonConfig());
        // Each call builds a new model: the view-model providers are not cached.
        assertNotSame(home.vmFactory.create(HomeViewModel.class), home.vmFactory.create(HomeViewModel.class));
        // The factory throws IllegalArgumentException for a class with no provider in its map and
        // does not fall back to reflection.
        assertThrows(IllegalArgumentException.class, () -> home.vmFactory.create(UnmappedViewModel.class));
    }

    /**
     * A ViewModel type deliberately left out of the factory's map. It is used only to check that
     * the factory refuses such a class.
     */
    public static final class UnmappedViewModel extends ViewModel {
    }
}
