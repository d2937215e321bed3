/*
 * Defers reading the view-model map until get, so each call builds a new ViewModelFactory over the
 * map the provider returns at that moment.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

/**
 * Builds a ViewModelFactory over the map of view-model providers.
 */
public final class ViewModelFactory_Factory implements Provider<ViewModelFactory> {
    public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

    public ViewModelFactory_Factory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        this.creatorsProvider = creatorsProvider;
    }

    @Override
    public ViewModelFactory get() {
        // Nothing is cached: two calls give two factories.
        return new ViewModelFactory(creatorsProvider.get());
    }
}
