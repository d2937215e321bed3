package app.di.module;

import app.render.CameraConfig2;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VideoParamFactory implements Provider {
    public final AppModule module;

    public VideoParamFactory(AppModule appModule) {
        this.module = appModule;
    }

    /**
     * Hands out the CameraConfig2 singleton, the same object CameraPreview writes picture and
     * preview sizes on. A null module throws NullPointerException.
     */
    @Override
    public Object get() {
        if (this.module != null) {
            CameraConfig2 instance = CameraConfig2.getInstance();
            Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
            return instance;
        }
        throw null;
    }
}
