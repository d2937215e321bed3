package app.di.component;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import c.q.t;

import com.taltator.camcorder.plus.VhsPlusApp;
import com.taltator.camcorder.plus.feature.camera.CameraActivity;
import com.taltator.camcorder.plus.feature.editor.EditorActivity;
import com.taltator.camcorder.plus.feature.gallery.GalleryActivity;
import com.taltator.camcorder.plus.feature.home.HomeActivity;

import app.shared.outline.helper.Outline;
import app.vhs.plus.core.config.CommonConfig;
import app.vhs.plus.core.data.DefaultDataSource;
import app.vhs.plus.core.data.Repository;
import app.vhs.plus.core.di.ViewModelFactory;
import app.vhs.plus.core.di.ViewModelFactory_Factory;
import app.di.module.AppModule;
import app.vhs.plus.core.di.module.AppModule_ProvideCamDataFactory;
import app.vhs.plus.core.di.module.AppModule_ProvideCommonConfigFactory;
import app.vhs.plus.core.di.module.AppModule_ProvideContextFactory;
import app.vhs.plus.core.di.module.AppModule_ProvideGsonFactory;
import app.vhs.plus.core.di.module.AppModule_ProvideHandlerFactory;
import app.vhs.plus.core.di.module.AppModule_ProvideRepositoryFactory;
import app.vhs.plus.core.di.module.AppModule_ProvideSchedulerProviderFactory;
import app.vhs.plus.core.di.module.AppModule_ProvideVideoRecorderFactory;
import app.camera.ui.CamData;
import app.vhs.plus.core.feature.camera.CameraViewModel;
import app.vhs.plus.core.feature.camera.CameraViewModel_Factory;
import app.vhs.plus.core.feature.editor.EditorViewModel;
import app.vhs.plus.core.feature.editor.EditorViewModel_Factory;
import app.vhs.plus.core.feature.gallery.GalleryAdapter;
import app.gallery.ui.GalleryViewModel;
import app.vhs.plus.core.feature.gallery.GalleryViewModel_Factory;
import app.vhs.plus.core.feature.gallery.album.AlbumFragment;
import app.vhs.plus.core.feature.gallery.album.AlbumViewModel;
import app.vhs.plus.core.feature.gallery.album.AlbumViewModel_Factory;
import app.vhs.plus.core.feature.gallery.detail.DetailFragment;
import app.vhs.plus.core.feature.gallery.detail.DetailViewModel;
import app.vhs.plus.core.feature.gallery.detail.DetailViewModel_Factory;
import app.home.update.HomeViewModel;
import app.vhs.plus.core.feature.home.HomeViewModel_Factory;
import app.gallery.ui.MediaAdapter;
import app.vhs.plus.core.feature.media.MediaFragment;
import app.vhs.plus.core.feature.media.MediaViewModel;
import app.vhs.plus.core.feature.media.MediaViewModel_Factory;
import app.vhs.plus.core.feature.recorder.RecorderConfig;
import app.vhs.plus.core.feature.recorder.VideoRecorder;
import app.settings2.SettingsFragment;
import app.settings2.SettingsViewModel;
import app.settings2.SettingsViewModel_Factory;
import app.vhs.plus.core.ui.widget.GridSpacingItemDecoration;
import app.vhs.plus.core.util.scheduler.SchedulerProvider;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * Holds the object graph for the application. Providers wrapped in DoubleCheck hand out one shared
 * instance for the component's lifetime. The others get no caching added here.
 */
public final class AppComponent {
    public final AppModule appModule;
    public Provider<Object> homeActivityInjectorProvider;
    public Provider<Object> editorActivityInjectorProvider;
    public Provider<Object> cameraActivityInjectorProvider;
    public Provider<Object> galleryActivityInjectorProvider;
    public Provider<Object> detailFragmentInjectorProvider;
    public Provider<Object> settingsFragmentInjectorProvider;
    public Provider<Object> mediaFragmentInjectorProvider;
    public Provider<Object> albumFragmentInjectorProvider;
    public Provider<Repository> repositoryProvider;
    public Provider<SchedulerProvider> schedulerProvider;
    public Provider<d.e.e.h_2> gsonProvider;
    public Provider<HomeViewModel> homeViewModelProvider;
    public Provider<VhsPlusApp> appInstanceProvider;
    public Provider<Context> contextProvider;
    public Provider<CommonConfig> commonConfigProvider;
    public Provider<EditorViewModel> editorViewModelProvider;
    public Provider<Handler> handlerProvider;
    public Provider<CamData> camDataProvider;
    public Provider<VideoRecorder> videoRecorderProvider;
    public Provider<CameraViewModel> cameraViewModelProvider;
    public Provider<GalleryViewModel> galleryViewModelProvider;
    public Provider<DetailViewModel> detailViewModelProvider;
    public Provider<SettingsViewModel> settingsViewModelProvider;
    public Provider<MediaViewModel> mediaViewModelProvider;
    public Provider<AlbumViewModel> albumViewModelProvider;
    public Provider<Map<Class<? extends t>, Provider<t>>> viewModelProvidersMapProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Assignment order matters. Each provider is built from providers assigned earlier in this
     * constructor, and a field read before its assignment would pass null into the factory.
     */
    public AppComponent(AppModule appModule, VhsPlusApp app, HomeActivityInjectorProvider ignored) {
        this.appModule = appModule;
        // Each injector provider receives the component before the providers below are assigned.
        homeActivityInjectorProvider = new HomeActivityInjectorProvider(this);
        editorActivityInjectorProvider = new EditorActivityInjectorProvider(this);
        cameraActivityInjectorProvider = new CameraActivityInjectorProvider(this);
        galleryActivityInjectorProvider = new GalleryActivityInjectorProvider(this);
        detailFragmentInjectorProvider = new DetailFragmentInjectorProvider(this);
        settingsFragmentInjectorProvider = new SettingsFragmentInjectorProvider(this);
        mediaFragmentInjectorProvider = new MediaFragmentInjectorProvider(this);
        albumFragmentInjectorProvider = new AlbumFragmentInjectorProvider(this);
        repositoryProvider = DoubleCheck.provider(new AppModule_ProvideRepositoryFactory(appModule, DefaultDataSource.INSTANCE));
        schedulerProvider = DoubleCheck.provider(new AppModule_ProvideSchedulerProviderFactory(appModule));
        gsonProvider = DoubleCheck.provider(new AppModule_ProvideGsonFactory(appModule));
        homeViewModelProvider = new HomeViewModel_Factory(repositoryProvider, schedulerProvider, gsonProvider);
        // The app instance is wrapped first because contextProvider is built from it, and
        // commonConfigProvider is built from the context.
        d.e.b.b.b.l.f_2.r(app, "instance cannot be null");
        e.b.c_2 appInstanceFactory = (e.b.c_2) (appInstanceProvider = new e.b.c_2(app));
        contextProvider = DoubleCheck.provider(new AppModule_ProvideContextFactory(appModule, appInstanceFactory));
        commonConfigProvider = DoubleCheck.provider(new AppModule_ProvideCommonConfigFactory(appModule, contextProvider));
        editorViewModelProvider = new EditorViewModel_Factory(repositoryProvider, schedulerProvider, gsonProvider, commonConfigProvider);
        // Unlike its neighbours, this provider is not wrapped in DoubleCheck.
        handlerProvider = new AppModule_ProvideHandlerFactory(appModule);
        camDataProvider = DoubleCheck.provider(new AppModule_ProvideCamDataFactory(appModule));
        videoRecorderProvider = DoubleCheck.provider(new AppModule_ProvideVideoRecorderFactory(appModule));
        // The camera view model takes the most dependencies. Every provider it receives must
        // already be assigned above.
        cameraViewModelProvider = new CameraViewModel_Factory(repositoryProvider, schedulerProvider, gsonProvider, commonConfigProvider, handlerProvider, camDataProvider, videoRecorderProvider);
        galleryViewModelProvider = new GalleryViewModel_Factory(repositoryProvider, schedulerProvider, gsonProvider);
        detailViewModelProvider = new DetailViewModel_Factory(repositoryProvider, schedulerProvider, gsonProvider);
        settingsViewModelProvider = new SettingsViewModel_Factory(repositoryProvider, schedulerProvider, gsonProvider, commonConfigProvider);
        mediaViewModelProvider = new MediaViewModel_Factory(repositoryProvider, schedulerProvider, gsonProvider);
        albumViewModelProvider = new AlbumViewModel_Factory(repositoryProvider, schedulerProvider, gsonProvider);
        // Keys are ViewModel classes, and eight entries follow. The map keeps insertion order, and
        // each class appears exactly once.
        LinkedHashMap map = d.e.b.b.b.l.f_2.c0(8);
        Outline.checkAndPut(HomeViewModel.class, "key", homeViewModelProvider, "provider", map, HomeViewModel.class, homeViewModelProvider);
        Outline.checkAndPut(EditorViewModel.class, "key", editorViewModelProvider, "provider", map, EditorViewModel.class, editorViewModelProvider);
        Outline.checkAndPut(CameraViewModel.class, "key", cameraViewModelProvider, "provider", map, CameraViewModel.class, cameraViewModelProvider);
        Outline.checkAndPut(GalleryViewModel.class, "key", galleryViewModelProvider, "provider", map, GalleryViewModel.class, galleryViewModelProvider);
        Outline.checkAndPut(DetailViewModel.class, "key", detailViewModelProvider, "provider", map, DetailViewModel.class, detailViewModelProvider);
        Outline.checkAndPut(SettingsViewModel.class, "key", settingsViewModelProvider, "provider", map, SettingsViewModel.class, settingsViewModelProvider);
        Outline.checkAndPut(MediaViewModel.class, "key", mediaViewModelProvider, "provider", map, MediaViewModel.class, mediaViewModelProvider);
        // The last entry goes in through a direct map.put after separate checks on the key and the
        // provider, rather than through Outline.checkAndPut.
        Provider<AlbumViewModel> albumViewModel = albumViewModelProvider;
        d.e.b.b.b.l.f_2.r(AlbumViewModel.class, "key");
        d.e.b.b.b.l.f_2.r(albumViewModel, "provider");
        map.put(AlbumViewModel.class, albumViewModel);
        e.b.d_2 viewModelMapFactory = (e.b.d_2) (viewModelProvidersMapProvider = new e.b.d_2(map, null));
        // This is wrapped in DoubleCheck, so every injector below receives the same
        // ViewModelFactory.
        viewModelFactoryProvider = DoubleCheck.provider(new ViewModelFactory_Factory(viewModelMapFactory));
    }

    /**
     * Builds a new manager on each call. A LayoutManager can be attached to only one RecyclerView,
     * so sharing one instance would fail. The span count of 3 must match the 3 columns given to
     * GridSpacingItemDecoration.
     */
    public static GridLayoutManager provideGridLayoutManager(AppComponent component) {
        AppModule module = component.appModule;
        Context context = component.contextProvider.get();
        // The throw raises a NullPointerException. A null module therefore fails here, after the
        // context is fetched but before any view object is created.
        if (module == null) {
            throw null;
        }
        h.n.c.i_2.e(context, "context");
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        d.e.b.b.b.l.f_2.r(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }

    /**
     * The column count of 3 must match the span count in provideGridLayoutManager, or the item
     * spacing will not line up with the grid.
     */
    public static GridSpacingItemDecoration provideGridSpacingDecoration(AppComponent component) {
        AppModule module = component.appModule;
        Context context = component.contextProvider.get();
        if (module == null) {
            throw null;
        }
        h.n.c.i_2.e(context, "context");
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(context, 3);
        d.e.b.b.b.l.f_2.r(decoration, "Cannot return null from a non-@Nullable @Provides method");
        return decoration;
    }

    /**
     * Builds a new injector map on every call. Each activity injector calls this, so every
     * injected activity gets its own instance. The eight class keys must stay distinct, and the
     * capacity of 8 matches the eight entries added.
     */
    public final e.a.b<Object> dispatchingAndroidInjector() {
        d.e.b.b.b.l.f_2.m(8, "expectedSize");
        d.e.c.a.d_2.a builder = new d.e.c.a.d_2.a<>(8);
        // The keys are the concrete Activity and Fragment classes. An Activity or Fragment whose
        // class is not listed here has no injector in this map.
        builder.a(HomeActivity.class, homeActivityInjectorProvider);
        builder.a(EditorActivity.class, editorActivityInjectorProvider);
        builder.a(CameraActivity.class, cameraActivityInjectorProvider);
        builder.a(GalleryActivity.class, galleryActivityInjectorProvider);
        builder.a(DetailFragment.class, detailFragmentInjectorProvider);
        builder.a(SettingsFragment.class, settingsFragmentInjectorProvider);
        builder.a(MediaFragment.class, mediaFragmentInjectorProvider);
        builder.a(AlbumFragment.class, albumFragmentInjectorProvider);
        builder.c = true;
        int size = builder.b;
        Object[] entries = builder.a;
        // Builds the immutable injector map: entries are stored as key/value pairs,
        // the hash table holds the index of each key in the entries array.
        d.e.c.a.g_2 injectorFactories;
        if (size == 0) {
            injectorFactories = (d.e.c.a.g_2) d.e.c.a.g_2.j;
        } else {
            Object hashTable = null;
            if (size == 1) {
                d.e.b.b.b.l.f_2.l(entries[0], entries[1]);
                injectorFactories = new d.e.c.a.g_2<>(null, entries, 1);
            } else {
                d.e.b.b.b.l.f_2.t(size, entries.length >> 1);
                int tableSize = d.e.c.a.e_2.l(size);
                if (size == 1) {
                    d.e.b.b.b.l.f_2.l(entries[0], entries[1]);
                } else {
                    int mask = tableSize - 1;
                    // The slot width follows the table size. Each slot stores an even index into
                    // entries, so it can never equal the all-ones empty marker (255, 65535 or -1).
                    // For example, with 128 slots and at most 127 entries, the largest stored
                    // index is 252, which stays below 255.
                    if (tableSize <= 128) {
                        byte[] table = new byte[tableSize];
                        hashTable = table;
                        Arrays.fill(table, (byte) -1);
                        int entry = 0;
                        while (entry < size) {
                            // Keys sit at even positions and values at the next odd one. Because
                            // keyIndex is even, keyIndex ^ 1 is keyIndex + 1: entry 3 gives key 6
                            // and value 7.
                            int keyIndex = entry * 2;
                            Object key = entries[keyIndex];
                            Object value = entries[keyIndex ^ 1];
                            d.e.b.b.b.l.f_2.l(key, value);
                            int bucket = d.e.b.b.b.l.f_2.q0(key.hashCode());
                            // This probe loop ends only when it reaches a slot still holding the
                            // empty marker. tableSize must therefore stay larger than size, or the
                            // loop never exits.
                            while (true) {
                                // Masking with tableSize - 1 works as a modulo only when tableSize
                                // is a power of two. It also wraps probing past the last slot back
                                // to slot 0.
                                bucket &= mask;
                                // Masking with 0xff reads the byte as unsigned, so stored indices
                                // 128..254 come back positive and the -1 fill reads as 255.
                                int existing = table[bucket] & 0xff;
                                if (existing == 255) {
                                    table[bucket] = (byte) keyIndex;
                                    entry++;
                                    break;
                                }
                                // The stored index points at the earlier key, so this compares
                                // keys, not values. Registering the same class twice aborts the
                                // whole build with the exception from g_2.c.
                                if (entries[existing].equals(key)) {
                                    throw d.e.c.a.g_2.c(key, value, entries, existing);
                                }
                                bucket++;
                            }
                        }
                    } else if (tableSize <= 32768) {
                        short[] table = new short[tableSize];
                        hashTable = table;
                        Arrays.fill(table, (short) -1);
                        int entry = 0;
                        while (entry < size) {
                            int keyIndex = entry * 2;
                            Object key = entries[keyIndex];
                            Object value = entries[keyIndex ^ 1];
                            d.e.b.b.b.l.f_2.l(key, value);
                            int bucket = d.e.b.b.b.l.f_2.q0(key.hashCode());
                            while (true) {
                                bucket &= mask;
                                // Masking with 0xffff reads the short as unsigned, so the -1 fill
                                // reads as 65535 and indices up to 65534 stay usable.
                                int existing = table[bucket] & 0xffff;
                                if (existing == 65535) {
                                    table[bucket] = (short) keyIndex;
                                    entry++;
                                    break;
                                }
                                if (entries[existing].equals(key)) {
                                    throw d.e.c.a.g_2.c(key, value, entries, existing);
                                }
                                bucket++;
                            }
                        }
                    } else {
                        int[] table = new int[tableSize];
                        hashTable = table;
                        Arrays.fill(table, -1);
                        int entry = 0;
                        while (entry < size) {
                            int keyIndex = entry * 2;
                            Object key = entries[keyIndex];
                            Object value = entries[keyIndex ^ 1];
                            d.e.b.b.b.l.f_2.l(key, value);
                            int bucket = d.e.b.b.b.l.f_2.q0(key.hashCode());
                            while (true) {
                                bucket &= mask;
                                int existing = table[bucket];
                                if (existing == -1) {
                                    table[bucket] = keyIndex;
                                    entry++;
                                    break;
                                }
                                if (entries[existing].equals(key)) {
                                    throw d.e.c.a.g_2.c(key, value, entries, existing);
                                }
                                bucket++;
                            }
                        }
                    }
                }
                // hashTable stays null only on the single-entry path above, where no table is
                // built.
                injectorFactories = new d.e.c.a.g_2<>(hashTable, entries, size);
            }
        }
        d.e.c.a.d_2 emptyMap = d.e.c.a.g_2.j;
        return new e.a.b<>(injectorFactories, emptyMap);
    }

    /**
     * Injects only the shared view-model factory into an AlbumFragment.
     */
    public final class AlbumFragmentInjector implements AndroidInjector {
        public AlbumFragmentInjector(AlbumFragment fragment) {}

        @Override
        public void inject(Object instance) {
            ((AlbumFragment) instance).viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
        }
    }

    public final class AlbumFragmentInjectorFactory implements AndroidInjector.Factory {
        public AlbumFragmentInjectorFactory(HomeActivityInjectorProvider ignored) {}

        @Override
        public AndroidInjector create(Object instance) {
            // Throws ClassCastException when called with anything other than an AlbumFragment.
            AlbumFragment fragment = (AlbumFragment) instance;
            return new AlbumFragmentInjector(fragment);
        }
    }

    public final class MediaFragmentInjector implements AndroidInjector {
        public MediaFragmentInjector(MediaFragment fragment) {}

        @Override
        public void inject(Object instance) {
            MediaFragment fragment = (MediaFragment) instance;
            fragment.viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
            if (AppComponent.this.appModule == null) {
                throw null;
            }
            MediaAdapter mediaAdapter = new MediaAdapter();
            d.e.b.b.b.l.f_2.r(mediaAdapter, "Cannot return null from a non-@Nullable @Provides method");
            fragment.mediaAdapter = mediaAdapter;
            if (AppComponent.this.appModule == null) {
                throw null;
            }
            GalleryAdapter galleryAdapter = new GalleryAdapter();
            d.e.b.b.b.l.f_2.r(galleryAdapter, "Cannot return null from a non-@Nullable @Provides method");
            fragment.galleryAdapter = galleryAdapter;
            // MediaFragment receives both a grid and a linear layout manager. Each is a separate
            // instance, because a RecyclerView cannot share its layout manager.
            fragment.gridLayoutManager = AppComponent.provideGridLayoutManager(AppComponent.this);
            fragment.gridSpacingDecoration = AppComponent.provideGridSpacingDecoration(AppComponent.this);
            AppComponent component = AppComponent.this;
            AppModule module = component.appModule;
            Context context = component.contextProvider.get();
            if (module == null) {
                throw null;
            }
            h.n.c.i_2.e(context, "context");
            // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the layout
            // unreversed.
            LinearLayoutManager manager = new LinearLayoutManager(context, 1, false);
            d.e.b.b.b.l.f_2.r(manager, "Cannot return null from a non-@Nullable @Provides method");
            fragment.linearLayoutManager = manager;
        }
    }

    public final class MediaFragmentInjectorFactory implements AndroidInjector.Factory {
        public MediaFragmentInjectorFactory(HomeActivityInjectorProvider ignored) {}

        @Override
        public AndroidInjector create(Object instance) {
            MediaFragment fragment = (MediaFragment) instance;
            return new MediaFragmentInjector(fragment);
        }
    }

    public final class SettingsFragmentInjector implements AndroidInjector {
        public SettingsFragmentInjector(SettingsFragment fragment) {}

        @Override
        public void inject(Object instance) {
            SettingsFragment fragment = (SettingsFragment) instance;
            fragment.viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
            fragment.commonConfig = AppComponent.this.commonConfigProvider.get();
        }
    }

    public final class SettingsFragmentInjectorFactory implements AndroidInjector.Factory {
        public SettingsFragmentInjectorFactory(HomeActivityInjectorProvider ignored) {}

        @Override
        public AndroidInjector create(Object instance) {
            SettingsFragment fragment = (SettingsFragment) instance;
            return new SettingsFragmentInjector(fragment);
        }
    }

    public final class DetailFragmentInjector implements AndroidInjector {
        public DetailFragmentInjector(DetailFragment fragment) {}

        @Override
        public void inject(Object instance) {
            ((DetailFragment) instance).viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
            CommonConfig commonConfig = AppComponent.this.commonConfigProvider.get();
        }
    }

    public final class DetailFragmentInjectorFactory implements AndroidInjector.Factory {
        public DetailFragmentInjectorFactory(HomeActivityInjectorProvider ignored) {}

        @Override
        public AndroidInjector create(Object instance) {
            DetailFragment fragment = (DetailFragment) instance;
            return new DetailFragmentInjector(fragment);
        }
    }

    public final class GalleryActivityInjector implements AndroidInjector {
        public GalleryActivityInjector(GalleryActivity activity) {}

        @Override
        public void inject(Object instance) {
            GalleryActivity activity = (GalleryActivity) instance;
            // The activity gets its own dispatching map, built by this call, for injecting its
            // child fragments.
            activity.androidInjector = AppComponent.this.dispatchingAndroidInjector();
            activity.viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
            // The grid manager and the spacing decoration both use 3 columns, and they must be
            // changed together.
            activity.gridLayoutManager = AppComponent.provideGridLayoutManager(AppComponent.this);
            if (AppComponent.this.appModule == null) {
                throw null;
            }
            // Each GalleryActivity gets its own adapter instance.
            GalleryAdapter galleryAdapter = new GalleryAdapter();
            d.e.b.b.b.l.f_2.r(galleryAdapter, "Cannot return null from a non-@Nullable @Provides method");
            activity.galleryAdapter = galleryAdapter;
            activity.gridSpacingDecoration = AppComponent.provideGridSpacingDecoration(AppComponent.this);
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
            // return one shared instance, so the activity and its RecorderConfig see the same
            // camera state.
            activity.androidInjector = AppComponent.this.dispatchingAndroidInjector();
            activity.viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
            activity.camData = AppComponent.this.camDataProvider.get();
            AppComponent component = AppComponent.this;
            AppModule module = component.appModule;
            CamData camData = component.camDataProvider.get();
            CommonConfig commonConfig = component.commonConfigProvider.get();
            if (module == null) {
                throw null;
            }
            h.n.c.i_2.e(camData, "camData");
            h.n.c.i_2.e(commonConfig, "commonConfig");
            // RecorderConfig is rebuilt on every injection from the shared CamData and
            // CommonConfig. It is not cached.
            RecorderConfig recorderConfig = new RecorderConfig(camData, commonConfig);
            d.e.b.b.b.l.f_2.r(recorderConfig, "Cannot return null from a non-@Nullable @Provides method");
            activity.recorderConfig = recorderConfig;
            // The VideoRecorder is wrapped in DoubleCheck, so every CameraActivity injection
            // receives the same recorder.
            activity.videoRecorder = AppComponent.this.videoRecorderProvider.get();
            if (AppComponent.this.appModule == null) {
                throw null;
            }
            // A new ContentValues is created per activity, so the camera and editor activities
            // never share one mutable instance.
            ContentValues values = new ContentValues();
            d.e.b.b.b.l.f_2.r(values, "Cannot return null from a non-@Nullable @Provides method");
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
            EditorActivity activity = (EditorActivity) instance;
            // EditorActivity also gets a dispatching map of its own, built by this call.
            activity.androidInjector = AppComponent.this.dispatchingAndroidInjector();
            activity.viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
            if (AppComponent.this.appModule == null) {
                throw null;
            }
            // This is a separate ContentValues instance from the one given to CameraActivity.
            ContentValues values = new ContentValues();
            d.e.b.b.b.l.f_2.r(values, "Cannot return null from a non-@Nullable @Provides method");
            activity.contentValues = values;
        }
    }

    public final class EditorActivityInjectorFactory implements AndroidInjector.Factory {
        public EditorActivityInjectorFactory(HomeActivityInjectorProvider ignored) {}

        @Override
        public AndroidInjector create(Object instance) {
            EditorActivity activity = (EditorActivity) instance;
            return new EditorActivityInjector(activity);
        }
    }

    public final class HomeActivityInjector implements AndroidInjector {
        public HomeActivityInjector(HomeActivity activity) {}

        @Override
        public void inject(Object instance) {
            // HomeActivity receives the shared ViewModelFactory and CommonConfig, plus a
            // dispatching map of its own.
            HomeActivity activity = (HomeActivity) instance;
            activity.androidInjector = AppComponent.this.dispatchingAndroidInjector();
            activity.viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
            activity.commonConfig = AppComponent.this.commonConfigProvider.get();
        }
    }

    public final class HomeActivityInjectorFactory implements AndroidInjector.Factory {
        public HomeActivityInjectorFactory(HomeActivityInjectorProvider ignored) {}

        @Override
        public AndroidInjector create(Object instance) {
            // Throws ClassCastException when called with anything other than a HomeActivity.
            HomeActivity activity = (HomeActivity) instance;
            return new HomeActivityInjector(activity);
        }
    }
}
