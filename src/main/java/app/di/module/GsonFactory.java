/*
 * Provider that creates a new default-configured Gson on each get call. A null module makes it
 * throw NullPointerException.
 */
package app.di.module;

import com.google.gson.Gson;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GsonFactory implements Provider {
    public final AppModule module;

    public GsonFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public Object get() {
        if (this.module != null) {
            Gson gson = new Gson();
            Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable @Provides method");
            return gson;
        }
        throw null;
    }
}
