package app.di.component;

import javax.inject.Provider;

/**
 * Hands the dispatching injector a new AlbumFragmentInjectorFactory of the component on each call.
 */
public final class AlbumFragmentInjectorProvider implements Provider<Object> {
    public final AppComponent component;

    public AlbumFragmentInjectorProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AlbumFragmentInjectorFactory(null);
    }
}
