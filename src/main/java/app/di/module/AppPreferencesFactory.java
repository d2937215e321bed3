/*
 * Provider that builds a new AppPreferences over the context from another provider on every get
 * call.
 */
package app.di.module;

import android.content.Context;

import app.settings.AppPreferences;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AppPreferencesFactory implements Provider {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public AppPreferencesFactory(AppModule appModule, Provider<Context> contextProvider) {
        this.module = appModule;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        Context context = this.contextProvider.get();
        if (appModule != null) {
            // A null context throws NullPointerException naming context, and a null module throws
            // NullPointerException through throw null. The context provider is queried before the
            // module check.
            Intrinsics.checkNotNullParameter(context, "context");
            AppPreferences appPreferences = new AppPreferences(context);
            Preconditions.checkNotNull(appPreferences, "Cannot return null from a non-@Nullable @Provides method");
            return appPreferences;
        }
        throw null;
    }
}
