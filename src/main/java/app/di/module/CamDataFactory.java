/*
 * Provider that returns the process-wide CamData singleton, created on first use, when the module
 * is non-null.
 */
package app.di.module;

import app.camera.ui.CamData;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CamDataFactory implements Provider {
    public final AppModule module;

    public CamDataFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public Object get() {
        if (this.module != null) {
            CamData instance = CamData.getInstance();
            Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
            return instance;
        }
        // throw null raises NullPointerException when the module is missing.
        throw null;
    }
}
