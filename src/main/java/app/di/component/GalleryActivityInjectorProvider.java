package app.di.component;

import javax.inject.Provider;

/**
 * Hands the dispatching injector a new GalleryActivityInjectorFactory of the component on each call.
 */
public final class GalleryActivityInjectorProvider implements Provider<Object> {
    public final AppComponent component;

    public GalleryActivityInjectorProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new GalleryActivityInjectorFactory(null);
    }
}
