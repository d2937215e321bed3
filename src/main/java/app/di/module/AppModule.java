package app.di.module;

// Module instance checked by the provider factories in this package.
public final class AppModule {}
