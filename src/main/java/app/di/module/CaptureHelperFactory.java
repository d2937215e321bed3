package app.di.module;

import android.content.Context;

import app.settings.AppPreferences;
import d.e.b.b.b.l.f_2;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureHelperFactory implements g.a.a {
    public final AppModule module;
    public final g.a.a<Context> contextProvider;

    public CaptureHelperFactory(AppModule appModule, g.a.a<Context> contextProvider) {
        this.module = appModule;
        this.contextProvider = contextProvider;
    }

    /**
     * Builds a new AppPreferences on each call. The context provider is queried before the module
     * check, so it runs even when the module is null.
     */
    @Override
    public Object get() {
        AppModule appModule = this.module;
        Context context = this.contextProvider.get();
        if (appModule != null) {
            Intrinsics.checkNotNullParameter(context, "context");
            AppPreferences appPreferences = new AppPreferences(context);
            f_2.r(appPreferences, "Cannot return null from a non-@Nullable @Provides method");
            return appPreferences;
        }
        throw null;
    }
}
