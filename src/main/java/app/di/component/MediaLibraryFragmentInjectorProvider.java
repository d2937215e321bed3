package app.di.component;

import javax.inject.Provider;

/**
 * Hands the dispatching injector a new MediaLibraryFragmentInjectorFactory of the component on each call.
 */
public final class MediaLibraryFragmentInjectorProvider implements Provider<Object> {
    public final AppComponent component;

    public MediaLibraryFragmentInjectorProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new MediaLibraryFragmentInjectorFactory(null);
    }
}
