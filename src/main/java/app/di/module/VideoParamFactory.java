package app.di.module;

import app.render.VideoParam;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VideoParamFactory implements Provider {
    public final AppModule module;

    public VideoParamFactory(AppModule appModule) {
        this.module = appModule;
    }

    /**
     * Hands out the VideoParam singleton, the same object CameraPreview writes picture and
     * preview sizes on. A null module throws NullPointerException.
     */
    @Override
    public Object get() {
        if (this.module != null) {
            VideoParam instance = VideoParam.getInstance();
            Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
            return instance;
        }
        throw null;
    }
}
