/*
 * Supplies LoadFileService to the object graph by calling ApplicationModule.loadFileService with
 * the MMApplication taken from a provider. The module and the provider are fixed at construction,
 * and the application is fetched at each get().
 */
package com.mibenia.di.module;

import com.mibenia.MMApplication;
import com.mibenia.service.LoadFileService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_LoadFileServiceFactory implements Factory<LoadFileService> {
  private final ApplicationModule module;

  // Held as a Provider rather than an application instance, so the application is not requested
  // until get() runs.
  private final Provider<MMApplication> applicationProvider;

  public ApplicationModule_LoadFileServiceFactory(ApplicationModule module,
      Provider<MMApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LoadFileService get() {
    // Each call fetches the application and runs the module method again. This class caches
    // nothing, so any single-instance behaviour has to come from whatever wraps it.
    return loadFileService(module, applicationProvider.get());
  }

  public static ApplicationModule_LoadFileServiceFactory create(ApplicationModule module,
      Provider<MMApplication> applicationProvider) {
    return new ApplicationModule_LoadFileServiceFactory(module, applicationProvider);
  }

  // Static so callers can produce the service without a factory instance. A null from the module
  // raises NullPointerException with this message, because the binding is not declared nullable.
  public static LoadFileService loadFileService(ApplicationModule instance,
      MMApplication application) {
    return Preconditions.checkNotNull(instance.loadFileService(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
