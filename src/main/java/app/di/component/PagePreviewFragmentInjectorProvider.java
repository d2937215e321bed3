package app.di.component;

import javax.inject.Provider;

/**
 * Hands the dispatching injector a new PagePreviewFragmentInjectorFactory of the component on each call.
 */
public final class PagePreviewFragmentInjectorProvider implements Provider<Object> {
    public final AppComponent component;

    public PagePreviewFragmentInjectorProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new PagePreviewFragmentInjectorFactory(null);
    }
}
