package app.di.component;

import javax.inject.Provider;

/**
 * Hands the dispatching injector a new MediaFragmentInjectorFactory of the component on each call.
 */
public final class MediaFragmentInjectorProvider implements Provider<Object> {
    public final AppComponent component;

    public MediaFragmentInjectorProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new MediaFragmentInjectorFactory(null);
    }
}
