/*
 * Builds the app's object graph by hand. The constructor creates one provider per dependency and
 * caches the shared ones with DoubleCheck. It puts eight view-model providers into a read-only map
 * behind a single cached ViewModelFactory. Activities and fragments are filled in by per-class
 * injector objects, whose providers are keyed by class in the map that dispatchingAndroidInjector
 * builds. Every injector reads the provider fields of its enclosing AppComponent, so the
 * constructor must finish before any inject call. Layout managers, adapters, decorations,
 * CameraHelper and ContentValues are built fresh on each injection rather than cached.
 */
package app.di.component;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.lifecycle.ViewModel;

import com.taltator.camcorder.plus.VhsPlusApp;
import com.taltator.camcorder.plus.feature.camera.CameraActivity;
import com.taltator.camcorder.plus.feature.editor.EditorActivity;
import com.taltator.camcorder.plus.feature.gallery.GalleryActivity;
import com.taltator.camcorder.plus.feature.home.HomeActivity;

import app.text.StringUtils;
import app.settings.AppPreferences;
import app.media.ModelFactory;
import app.media.MediaRepository;
import app.di.ViewModelFactory;
import app.di.ViewModelFactory_Factory;
import app.di.module.AppModule;
import app.di.module.CamDataFactory;
import app.di.module.AppPreferencesFactory;
import app.di.module.AppFactory;
import app.di.module.GsonFactory;
import app.di.module.HandlerFactory;
import app.di.module.AppWorkHelperFactory;
import app.di.module.SchedulerProviderFactory;
import app.di.module.VideoParamFactory;
import app.camera.ui.CamData;
import app.camera.ui.CaptureSaveViewModel;
import app.camera.ui.CaptureSaveViewModelFactory;
import app.capture.preview.CapturePreviewViewModel;
import app.capture.preview.CapturePreviewViewModelFactory;
import app.home.library.FolderAdapter;
import app.gallery.ui.GalleryViewModel;
import app.gallery.ui.GalleryViewModelFactory;
import app.ui.pagepreview.PagePreviewFragment;
import app.ui.pagepreview.PagePreviewViewModel;
import app.ui.pagepreview.PagePreviewViewModel_Factory;
import app.ui.preview.PreviewFragment;
import app.ui.preview.PreviewViewModel;
import app.ui.preview.PreviewViewModel_Factory;
import app.home.update.HomeViewModel;
import app.home.update.HomeViewModelFactory;
import app.gallery.ui.MediaAdapter;
import app.home.library.MediaLibraryFragment;
import app.home.library.MediaLibraryViewModel;
import app.home.library.MediaLibraryViewModel_Factory;
import app.render.CameraHelper;
import app.render.VideoParam;
import app.settings2.SettingsFragment;
import app.settings2.SettingsViewModel;
import app.settings2.SettingsViewModel_Factory;
import app.ui.titledialog.SpacingItemDecoration;
import app.util.SchedulerProvider;

import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DaggerCollections;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class AppComponent {
    /**
     * Passed to every module factory in the constructor and read again by the static provide
     * helpers and several injectors. Each of those reads throws NullPointerException when it is
     * null.
     */
    public final AppModule appModule;
    /**
     * One injector provider per activity or fragment class, eight in all.
     * dispatchingAndroidInjector copies them into a new map on every call, so they must be set
     * before any injection runs.
     */
    public Provider<Object> homeActivityInjectorProvider;
    public Provider<Object> editorActivityInjectorProvider;
    public Provider<Object> cameraActivityInjectorProvider;
    public Provider<Object> galleryActivityInjectorProvider;
    public Provider<Object> previewFragmentInjectorProvider;
    public Provider<Object> settingsFragmentInjectorProvider;
    public Provider<Object> mediaLibraryFragmentInjectorProvider;
    public Provider<Object> pagePreviewFragmentInjectorProvider;
    /**
     * Wrapped in DoubleCheck, so the first get() builds the repository and every later get()
     * returns that same object. The scheduler, Gson, context, preferences, CamData and VideoParam
     * providers below behave the same way.
     */
    public Provider<MediaRepository> repositoryProvider;
    public Provider<SchedulerProvider> schedulerProvider;
    public Provider<Gson> gsonProvider;
    /**
     * The view-model providers are not wrapped in DoubleCheck, so this class adds no caching to
     * them. Whether a get() reuses an object is up to each factory class.
     */
    public Provider<HomeViewModel> homeViewModelProvider;
    public Provider<VhsPlusApp> appInstanceProvider;
    public Provider<Context> contextProvider;
    public Provider<AppPreferences> commonConfigProvider;
    public Provider<CapturePreviewViewModel> editorViewModelProvider;
    /**
     * Unlike most of its neighbours, the Handler provider is not wrapped in DoubleCheck, so any
     * reuse of a Handler would have to come from HandlerFactory itself.
     */
    public Provider<Handler> handlerProvider;
    public Provider<CamData> camDataProvider;
    public Provider<VideoParam> videoParamProvider;
    public Provider<CaptureSaveViewModel> cameraViewModelProvider;
    public Provider<GalleryViewModel> galleryViewModelProvider;
    public Provider<PreviewViewModel> previewViewModelProvider;
    public Provider<SettingsViewModel> settingsViewModelProvider;
    public Provider<MediaLibraryViewModel> mediaLibraryViewModelProvider;
    public Provider<PagePreviewViewModel> pagePreviewViewModelProvider;
    /**
     * Holds an unmodifiable map from view-model class to provider, so the ViewModelFactory built
     * from it cannot add or remove entries after construction.
     */
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersMapProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Assignment order matters here. Each factory captures the provider fields that exist when it
     * is built, so a provider must be assigned before any factory that takes it. For example, the
     * preferences provider needs contextProvider, which in turn needs appInstanceProvider;
     * swapping those lines would pass a null provider.
     */
    public AppComponent(AppModule appModule, VhsPlusApp app, HomeActivityInjectorProvider ignored) {
        this.appModule = appModule;
        // Each injector provider receives this component before any other provider is built. This
        // class reads them later in dispatchingAndroidInjector.
        homeActivityInjectorProvider = new HomeActivityInjectorProvider(this);
        editorActivityInjectorProvider = new EditorActivityInjectorProvider(this);
        cameraActivityInjectorProvider = new CameraActivityInjectorProvider(this);
        galleryActivityInjectorProvider = new GalleryActivityInjectorProvider(this);
        previewFragmentInjectorProvider = new PreviewFragmentInjectorProvider(this);
        settingsFragmentInjectorProvider = new SettingsFragmentInjectorProvider(this);
        mediaLibraryFragmentInjectorProvider = new MediaLibraryFragmentInjectorProvider(this);
        pagePreviewFragmentInjectorProvider = new PagePreviewFragmentInjectorProvider(this);
        // ModelFactory.INSTANCE is passed alongside the module as the repository factory's second
        // input.
        repositoryProvider = DoubleCheck.provider(new AppWorkHelperFactory(appModule, ModelFactory.INSTANCE));
        schedulerProvider = DoubleCheck.provider(new SchedulerProviderFactory(appModule));
        gsonProvider = DoubleCheck.provider(new GsonFactory(appModule));
        homeViewModelProvider = new HomeViewModelFactory(repositoryProvider, schedulerProvider, gsonProvider);
        // A null app stops construction here with NullPointerException and the message "instance
        // cannot be null", before the app is wrapped.
        Preconditions.checkNotNull(app, "instance cannot be null");
        // InstanceFactory hands back the given app on every get(); no module method is involved.
        appInstanceProvider = InstanceFactory.create(app);
        // The context is derived from the app instance through the module and cached, so the
        // preferences and every layout helper share one context.
        contextProvider = DoubleCheck.provider(new AppFactory(appModule, appInstanceProvider));
        commonConfigProvider = DoubleCheck.provider(new AppPreferencesFactory(appModule, contextProvider));
        editorViewModelProvider = new CapturePreviewViewModelFactory(repositoryProvider, schedulerProvider, gsonProvider, commonConfigProvider);
        handlerProvider = new HandlerFactory(appModule);
        // CamData and VideoParam are cached, so whatever the camera view model obtains from these
        // providers is the same object CameraActivity receives at injection.
        camDataProvider = DoubleCheck.provider(new CamDataFactory(appModule));
        videoParamProvider = DoubleCheck.provider(new VideoParamFactory(appModule));
        // The camera view model takes the most inputs: the three common providers plus
        // preferences, Handler, CamData and VideoParam.
        cameraViewModelProvider = new CaptureSaveViewModelFactory(repositoryProvider, schedulerProvider, gsonProvider, commonConfigProvider, handlerProvider, camDataProvider, videoParamProvider);
        galleryViewModelProvider = new GalleryViewModelFactory(repositoryProvider, schedulerProvider, gsonProvider);
        // PreviewViewModel, MediaLibraryViewModel and PagePreviewViewModel take the same three
        // shared inputs as HomeViewModel and GalleryViewModel.
        previewViewModelProvider = new PreviewViewModel_Factory(repositoryProvider, schedulerProvider, gsonProvider);
        settingsViewModelProvider = new SettingsViewModel_Factory(repositoryProvider, schedulerProvider, gsonProvider, commonConfigProvider);
        mediaLibraryViewModelProvider = new MediaLibraryViewModel_Factory(repositoryProvider, schedulerProvider, gsonProvider);
        pagePreviewViewModelProvider = new PagePreviewViewModel_Factory(repositoryProvider, schedulerProvider, gsonProvider);
        // The expected size of 8 matches the eight view-model entries that follow, and
        // LinkedHashMap keeps them in insertion order.
        LinkedHashMap map = DaggerCollections.newLinkedHashMapWithExpectedSize(8);
        StringUtils.putNonNullEntries(HomeViewModel.class, "key", homeViewModelProvider, "provider", map, HomeViewModel.class, homeViewModelProvider);
        StringUtils.putNonNullEntries(CapturePreviewViewModel.class, "key", editorViewModelProvider, "provider", map, CapturePreviewViewModel.class, editorViewModelProvider);
        StringUtils.putNonNullEntries(CaptureSaveViewModel.class, "key", cameraViewModelProvider, "provider", map, CaptureSaveViewModel.class, cameraViewModelProvider);
        StringUtils.putNonNullEntries(GalleryViewModel.class, "key", galleryViewModelProvider, "provider", map, GalleryViewModel.class, galleryViewModelProvider);
        StringUtils.putNonNullEntries(PreviewViewModel.class, "key", previewViewModelProvider, "provider", map, PreviewViewModel.class, previewViewModelProvider);
        StringUtils.putNonNullEntries(SettingsViewModel.class, "key", settingsViewModelProvider, "provider", map, SettingsViewModel.class, settingsViewModelProvider);
        StringUtils.putNonNullEntries(MediaLibraryViewModel.class, "key", mediaLibraryViewModelProvider, "provider", map, MediaLibraryViewModel.class, mediaLibraryViewModelProvider);
        // The last entry goes in through a direct map.put after separate checks on the key and the
        // provider, rather than through StringUtils.putNonNullEntries.
        Provider<PagePreviewViewModel> pagePreviewProvider = pagePreviewViewModelProvider;
        // A null provider here would stop construction with NullPointerException before the map is
        // frozen on the next lines.
        Preconditions.checkNotNull(PagePreviewViewModel.class, "key");
        Preconditions.checkNotNull(pagePreviewProvider, "provider");
        map.put(PagePreviewViewModel.class, pagePreviewProvider);
        // After this wrap the map cannot change. A new view model therefore needs its provider
        // field and its map entry added before this line.
        viewModelProvidersMapProvider = InstanceFactory.create(Collections.unmodifiableMap(map));
        // One cached ViewModelFactory is shared by every injector that sets a vmFactory or
        // viewModelFactory field.
        viewModelFactoryProvider = DoubleCheck.provider(new ViewModelFactory_Factory(viewModelProvidersMapProvider));
    }

    /**
     * Builds a new manager on each call. A LayoutManager can be attached to only one RecyclerView,
     * so sharing one instance would fail. The span count of 3 must match the 3 columns given to
     * SpacingItemDecoration.
     */
    public static GridLayoutManager provideGridLayoutManager(AppComponent component) {
        // contextProvider.get() runs before the module null check, so the cached context is
        // created even when that check then throws.
        AppModule module = component.appModule;
        Context context = component.contextProvider.get();
        // Throwing null raises NullPointerException, the same outcome as dereferencing a null
        // module.
        if (module == null) {
            throw null;
        }
        // Kotlin's parameter check throws if the context is null, before any layout manager is
        // built.
        Intrinsics.checkNotNullParameter(context, "context");
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        // A constructor result is never null, so this check cannot throw; it only mirrors the
        // provider contract.
        Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }

    /**
     * Builds a new decoration on every call with 3 columns, after the same module and context
     * checks as provideGridLayoutManager. GalleryActivity and MediaLibraryFragment each pair one
     * of these with a grid manager.
     */
    public static SpacingItemDecoration provideGridSpacingDecoration(AppComponent component) {
        AppModule module = component.appModule;
        Context context = component.contextProvider.get();
        if (module == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        SpacingItemDecoration decoration = new SpacingItemDecoration(context, 3);
        Preconditions.checkNotNull(decoration, "Cannot return null from a non-@Nullable @Provides method");
        return decoration;
    }

    /**
     * Builds a new eight-entry map and a new DispatchingAndroidInjector on every call, so each
     * activity injection gets its own dispatcher. No injectors are registered under the second,
     * empty map.
     */
    public final DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
        Map injectorFactories = DaggerCollections.newLinkedHashMapWithExpectedSize(8);
        // Four activity entries and four fragment entries. A class missing from this map has no
        // injector in the returned dispatcher.
        injectorFactories.put(HomeActivity.class, homeActivityInjectorProvider);
        injectorFactories.put(EditorActivity.class, editorActivityInjectorProvider);
        injectorFactories.put(CameraActivity.class, cameraActivityInjectorProvider);
        injectorFactories.put(GalleryActivity.class, galleryActivityInjectorProvider);
        injectorFactories.put(PreviewFragment.class, previewFragmentInjectorProvider);
        injectorFactories.put(SettingsFragment.class, settingsFragmentInjectorProvider);
        injectorFactories.put(MediaLibraryFragment.class, mediaLibraryFragmentInjectorProvider);
        injectorFactories.put(PagePreviewFragment.class, pagePreviewFragmentInjectorProvider);
        return DispatchingAndroidInjector_Factory.newInstance(injectorFactories, Collections.emptyMap());
    }

    /**
     * Injects only the shared view-model factory into a PagePreviewFragment.
     */
    public final class PagePreviewFragmentInjector implements AndroidInjector {
        /**
         * The constructor argument is not stored; inject works only on the object it is handed.
         */
        public PagePreviewFragmentInjector(PagePreviewFragment fragment) {}

        /**
         * The cast throws ClassCastException for any other type. The factory comes from the cached
         * provider, so every PagePreviewFragment shares one instance.
         */
        @Override
        public void inject(Object instance) {
            ((PagePreviewFragment) instance).viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
        }
    }

    /**
     * Like the other injector factories, it ignores its constructor argument and builds a new
     * injector on each create call.
     */
    public final class PagePreviewFragmentInjectorFactory implements AndroidInjector.Factory {
        public PagePreviewFragmentInjectorFactory(HomeActivityInjectorProvider ignored) {}

        @Override
        public AndroidInjector create(Object instance) {
            // Throws ClassCastException when called with anything other than a PagePreviewFragment.
            PagePreviewFragment fragment = (PagePreviewFragment) instance;
            // The fragment is passed in, but the injector keeps nothing of it.
            return new PagePreviewFragmentInjector(fragment);
        }
    }

    public final class MediaLibraryFragmentInjector implements AndroidInjector {
        public MediaLibraryFragmentInjector(MediaLibraryFragment fragment) {}

        @Override
        public void inject(Object instance) {
            // Sets six fields in order: the view-model factory, two adapters, the grid manager,
            // the spacing decoration and the linear manager.
            MediaLibraryFragment fragment = (MediaLibraryFragment) instance;
            fragment.vmFactory = AppComponent.this.viewModelFactoryProvider.get();
            // This module null check and the ones below throw NullPointerException and leave every
            // later field unset.
            if (AppComponent.this.appModule == null) {
                throw null;
            }
            // A new MediaAdapter is built per injection, so two fragments never share an adapter.
            MediaAdapter mediaAdapter = new MediaAdapter();
            Preconditions.checkNotNull(mediaAdapter, "Cannot return null from a non-@Nullable @Provides method");
            fragment.mediaAdapter = mediaAdapter;
            if (AppComponent.this.appModule == null) {
                throw null;
            }
            // FolderAdapter is likewise new for each injection.
            FolderAdapter folderAdapter = new FolderAdapter();
            Preconditions.checkNotNull(folderAdapter, "Cannot return null from a non-@Nullable @Provides method");
            fragment.folderAdapter = folderAdapter;
            // MediaLibraryFragment receives both a grid and a linear layout manager. Each is a separate
            // instance, because a RecyclerView cannot share its layout manager.
            fragment.gridLayoutManager = AppComponent.provideGridLayoutManager(AppComponent.this);
            // The decoration uses the same column count of 3 as the grid manager, so the spacing
            // lines up with the columns.
            fragment.itemInsetDecoration = AppComponent.provideGridSpacingDecoration(AppComponent.this);
            AppComponent component = AppComponent.this;
            AppModule module = component.appModule;
            // The linear manager is built inline, using the same module and context checks as the
            // static helpers.
            Context context = component.contextProvider.get();
            if (module == null) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(context, "context");
            // false keeps the layout unreversed.
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
            fragment.linearLayoutManager = manager;
        }
    }

    /**
     * create casts its argument and returns a new MediaLibraryFragmentInjector; any other argument
     * type throws ClassCastException.
     */
    public final class MediaLibraryFragmentInjectorFactory implements AndroidInjector.Factory {
        public MediaLibraryFragmentInjectorFactory(HomeActivityInjectorProvider ignored) {}

        @Override
        public AndroidInjector create(Object instance) {
            MediaLibraryFragment fragment = (MediaLibraryFragment) instance;
            return new MediaLibraryFragmentInjector(fragment);
        }
    }

    public final class SettingsFragmentInjector implements AndroidInjector {
        public SettingsFragmentInjector(SettingsFragment fragment) {}

        @Override
        public void inject(Object instance) {
            // Gives the fragment the shared view-model factory and the cached AppPreferences. That
            // is the same preferences object the settings view model was built with.
            SettingsFragment fragment = (SettingsFragment) instance;
            fragment.vmFactory = AppComponent.this.viewModelFactoryProvider.get();
            fragment.commonConfig = AppComponent.this.commonConfigProvider.get();
        }
    }

    public final class SettingsFragmentInjectorFactory implements AndroidInjector.Factory {
        public SettingsFragmentInjectorFactory(HomeActivityInjectorProvider ignored) {}

        @Override
        public AndroidInjector create(Object instance) {
            // The cast throws ClassCastException when given anything but a SettingsFragment.
            SettingsFragment fragment = (SettingsFragment) instance;
            return new SettingsFragmentInjector(fragment);
        }
    }

    public final class PreviewFragmentInjector implements AndroidInjector {
        public PreviewFragmentInjector(PreviewFragment fragment) {}

        @Override
        public void inject(Object instance) {
            ((PreviewFragment) instance).viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
            AppPreferences commonConfig = AppComponent.this.commonConfigProvider.get();
        }
    }

    public final class PreviewFragmentInjectorFactory implements AndroidInjector.Factory {
        public PreviewFragmentInjectorFactory(HomeActivityInjectorProvider ignored) {}

        @Override
        public AndroidInjector create(Object instance) {
            PreviewFragment fragment = (PreviewFragment) instance;
            return new PreviewFragmentInjector(fragment);
        }
    }

    public final class GalleryActivityInjector implements AndroidInjector {
        public GalleryActivityInjector(GalleryActivity activity) {}

        @Override
        public void inject(Object instance) {
            // Sets six fields: the dispatching injector, the view-model factory, the grid manager,
            // the media adapter, the spacing decoration and the preferences.
            GalleryActivity activity = (GalleryActivity) instance;
            // A fresh dispatching injector holding all eight injector entries is built for this
            // activity.
            activity.androidInjector = AppComponent.this.dispatchingAndroidInjector();
            activity.vmFactory = AppComponent.this.viewModelFactoryProvider.get();
            // The grid manager and the decoration both use 3 columns, so the spacing lines up with
            // the grid.
            activity.layoutManager = AppComponent.provideGridLayoutManager(AppComponent.this);
            if (AppComponent.this.appModule == null) {
                throw null;
            }
            // This media adapter is new for each injection and is separate from the one given to
            // MediaLibraryFragment.
            MediaAdapter mediaAdapter = new MediaAdapter();
            Preconditions.checkNotNull(mediaAdapter, "Cannot return null from a non-@Nullable @Provides method");
            activity.mediaAdapter = mediaAdapter;
            activity.itemInsetDecoration = AppComponent.provideGridSpacingDecoration(AppComponent.this);
            // The preferences are the cached shared instance, as in the home and settings
            // injections.
            activity.commonConfig = AppComponent.this.commonConfigProvider.get();
        }
    }

    public final class GalleryActivityInjectorFactory implements AndroidInjector.Factory {
        public GalleryActivityInjectorFactory(HomeActivityInjectorProvider ignored) {}

        @Override
        public AndroidInjector create(Object instance) {
            GalleryActivity activity = (GalleryActivity) instance;
            return new GalleryActivityInjector(activity);
        }
    }

    public final class CameraActivityInjector implements AndroidInjector {
        public CameraActivityInjector(CameraActivity activity) {}

        @Override
        public void inject(Object instance) {
            CameraActivity activity = (CameraActivity) instance;
            // CameraActivity gets CamData from the same DoubleCheck provider twice. Both reads
            // return one shared instance, so the activity and its CameraHelper see the same
            // camera state.
            activity.androidInjector = AppComponent.this.dispatchingAndroidInjector();
            activity.vmFactory = AppComponent.this.viewModelFactoryProvider.get();
            activity.camData = AppComponent.this.camDataProvider.get();
            AppComponent component = AppComponent.this;
            AppModule module = component.appModule;
            CamData camData = component.camDataProvider.get();
            AppPreferences commonConfig = component.commonConfigProvider.get();
            if (module == null) {
                throw null;
            }
            // Kotlin null checks on both inputs throw before CameraHelper is built.
            Intrinsics.checkNotNullParameter(camData, "camData");
            Intrinsics.checkNotNullParameter(commonConfig, "commonConfig");
            // CameraHelper is rebuilt on every injection from the shared CamData and
            // AppPreferences. It is not cached.
            CameraHelper cameraHelper = new CameraHelper(camData, commonConfig);
            Preconditions.checkNotNull(cameraHelper, "Cannot return null from a non-@Nullable @Provides method");
            activity.cameraHelper = cameraHelper;
            // The VideoParam is wrapped in DoubleCheck, so every CameraActivity injection
            // receives the same instance.
            activity.videoParam = AppComponent.this.videoParamProvider.get();
            // A null module stops injection here, leaving contentValues unset while the earlier
            // camera fields stay assigned.
            if (AppComponent.this.appModule == null) {
                throw null;
            }
            // A fresh, empty ContentValues is built for each injection; EditorActivity gets a
            // separate one of its own.
            ContentValues values = new ContentValues();
            Preconditions.checkNotNull(values, "Cannot return null from a non-@Nullable @Provides method");
            activity.contentValues = values;
        }
    }

    public final class CameraActivityInjectorFactory implements AndroidInjector.Factory {
        public CameraActivityInjectorFactory(HomeActivityInjectorProvider ignored) {}

        @Override
        public AndroidInjector create(Object instance) {
            CameraActivity activity = (CameraActivity) instance;
            return new CameraActivityInjector(activity);
        }
    }

    public final class EditorActivityInjector implements AndroidInjector {
        public EditorActivityInjector(EditorActivity activity) {}

        @Override
        public void inject(Object instance) {
            // Sets three fields: a new dispatching injector, the shared view-model factory and an
            // empty ContentValues built per injection.
            EditorActivity activity = (EditorActivity) instance;
            activity.androidInjector = AppComponent.this.dispatchingAndroidInjector();
            activity.vmFactory = AppComponent.this.viewModelFactoryProvider.get();
            // A null module throws NullPointerException after the first two fields are already
            // set.
            if (AppComponent.this.appModule == null) {
                throw null;
            }
            ContentValues values = new ContentValues();
            Preconditions.checkNotNull(values, "Cannot return null from a non-@Nullable @Provides method");
            activity.contentValues = values;
        }
    }

    public final class EditorActivityInjectorFactory implements AndroidInjector.Factory {
        public EditorActivityInjectorFactory(HomeActivityInjectorProvider ignored) {}

        @Override
        public AndroidInjector create(Object instance) {
            // The cast throws ClassCastException when given anything but an EditorActivity.
            EditorActivity activity = (EditorActivity) instance;
            return new EditorActivityInjector(activity);
        }
    }

    public final class HomeActivityInjector implements AndroidInjector {
        public HomeActivityInjector(HomeActivity activity) {}

        @Override
        public void inject(Object instance) {
            // HomeActivity receives the shared ViewModelFactory and AppPreferences, plus a
            // dispatching map of its own.
            HomeActivity activity = (HomeActivity) instance;
            activity.androidInjector = AppComponent.this.dispatchingAndroidInjector();
            activity.vmFactory = AppComponent.this.viewModelFactoryProvider.get();
            // The same cached AppPreferences also feeds the editor, camera and settings view
            // models built in the constructor.
            activity.commonConfig = AppComponent.this.commonConfigProvider.get();
        }
    }

    public final class HomeActivityInjectorFactory implements AndroidInjector.Factory {
        public HomeActivityInjectorFactory(HomeActivityInjectorProvider ignored) {}

        @Override
        public AndroidInjector create(Object instance) {
            // The cast throws ClassCastException when given anything but a HomeActivity.
            HomeActivity activity = (HomeActivity) instance;
            return new HomeActivityInjector(activity);
        }
    }
}
