/*
 * Supplies the Play Core ReviewManager by passing the MMApplication to
 * ApplicationModule.reviewManager. The application provider is resolved on every get(), and the
 * static helper makes sure the module never hands back null.
 */
package com.mibenia.di.module;

import com.google.android.play.core.review.ReviewManager;
import com.mibenia.MMApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ReviewManagerFactory implements Factory<ReviewManager> {
  private final ApplicationModule module;

  private final Provider<MMApplication> applicationProvider;

  public ApplicationModule_ReviewManagerFactory(ApplicationModule module,
      Provider<MMApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ReviewManager get() {
    return reviewManager(module, applicationProvider.get());
  }

  public static ApplicationModule_ReviewManagerFactory create(ApplicationModule module,
      Provider<MMApplication> applicationProvider) {
    return new ApplicationModule_ReviewManagerFactory(module, applicationProvider);
  }

  /**
   * Lets code that already holds the application build the ReviewManager without a Provider; the
   * null check still applies.
   */
  public static ReviewManager reviewManager(ApplicationModule instance, MMApplication application) {
    return Preconditions.checkNotNull(instance.reviewManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
