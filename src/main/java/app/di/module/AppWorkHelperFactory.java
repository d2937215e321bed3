/*
 * Provider that passes the MediaStoreRepository from another provider through unchanged, after
 * null checks on the module and the repository.
 */
package app.di.module;

import app.media.MediaStoreRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AppWorkHelperFactory implements Provider {
    public final AppModule module;
    public final Provider<MediaStoreRepository> workHelperProvider;

    public AppWorkHelperFactory(AppModule appModule, Provider<MediaStoreRepository> workHelperProvider) {
        this.module = appModule;
        this.workHelperProvider = workHelperProvider;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        MediaStoreRepository appWorkHelper = this.workHelperProvider.get();
        if (appModule != null) {
            // A null repository fails here with NullPointerException naming appWorkHelper, so the
            // Preconditions check after it cannot fail. The inner provider is queried even when
            // the module is null.
            Intrinsics.checkNotNullParameter(appWorkHelper, "appWorkHelper");
            Preconditions.checkNotNull(appWorkHelper, "Cannot return null from a non-@Nullable @Provides method");
            return appWorkHelper;
        }
        throw null;
    }
}
