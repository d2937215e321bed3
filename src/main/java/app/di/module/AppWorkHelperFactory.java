package app.di.module;

import app.media.MediaStoreRepository;
import d.e.b.b.b.l.f_2;
import kotlin.jvm.internal.Intrinsics;

public final class AppWorkHelperFactory implements g.a.a {
    public final AppModule module;
    public final g.a.a<MediaStoreRepository> workHelperProvider;

    public AppWorkHelperFactory(AppModule appModule, g.a.a<MediaStoreRepository> workHelperProvider) {
        this.module = appModule;
        this.workHelperProvider = workHelperProvider;
    }

    /**
     * Returns the repository from its provider unchanged. The provider is queried before the
     * module check, and a null repository fails the Kotlin parameter check.
     */
    @Override
    public Object get() {
        AppModule appModule = this.module;
        MediaStoreRepository appWorkHelper = this.workHelperProvider.get();
        if (appModule != null) {
            Intrinsics.checkNotNullParameter(appWorkHelper, "appWorkHelper");
            f_2.r(appWorkHelper, "Cannot return null from a non-@Nullable @Provides method");
            return appWorkHelper;
        }
        throw null;
    }
}
