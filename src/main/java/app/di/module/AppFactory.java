/*
 * Provider that returns the application object supplied by another provider, after checking that
 * the module and the application are non-null.
 */
package app.di.module;

import com.taltator.camcorder.plus.VhsPlusApp;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppFactory implements Provider {
    public final AppModule module;
    public final Provider<VhsPlusApp> appProvider;

    public AppFactory(AppModule appModule, Provider<VhsPlusApp> appProvider) {
        this.module = appModule;
        this.appProvider = appProvider;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        VhsPlusApp camcorderVhsApp = this.appProvider.get();
        // throw null raises NullPointerException, so a missing module or a null application fails
        // here. Because of that, the later checkNotNull cannot fail.
        if (appModule == null) {
            throw null;
        } else if (camcorderVhsApp != null) {
            Preconditions.checkNotNull(camcorderVhsApp, "Cannot return null from a non-@Nullable @Provides method");
            return camcorderVhsApp;
        } else {
            throw null;
        }
    }
}
