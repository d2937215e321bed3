package app.di.module;

import com.taltator.camcorder.plus.VhsPlusApp;

import d.e.b.b.b.l.f_2;

public final class AppFactory implements g.a.a {
    public final AppModule module;
    public final g.a.a<VhsPlusApp> appProvider;

    public AppFactory(AppModule appModule, g.a.a<VhsPlusApp> appProvider) {
        this.module = appModule;
        this.appProvider = appProvider;
    }

    /**
     * Returns the application from its provider unchanged. A null module or a null application
     * both end in NullPointerException rather than a null result.
     */
    @Override
    public Object get() {
        AppModule appModule = this.module;
        VhsPlusApp camcorderVhsApp = this.appProvider.get();
        if (appModule == null) {
            throw null;
        } else if (camcorderVhsApp != null) {
            f_2.r(camcorderVhsApp, "Cannot return null from a non-@Nullable @Provides method");
            return camcorderVhsApp;
        } else {
            throw null;
        }
    }
}
