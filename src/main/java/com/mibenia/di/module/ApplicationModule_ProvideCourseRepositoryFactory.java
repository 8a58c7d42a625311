/*
 * Builds CourseRepository from two dependencies, an APIService and a CourseDAO, each supplied by
 * its own provider. At each get() both providers are resolved and passed in that order to
 * ApplicationModule.provideCourseRepository, whose result must not be null.
 */
package com.mibenia.di.module;

import com.mibenia.data.repository.CourseRepository;
import com.mibenia.db.CourseDAO;
import com.mibenia.service.APIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideCourseRepositoryFactory implements Factory<CourseRepository> {
  private final ApplicationModule module;

  private final Provider<APIService> apiServiceProvider;

  private final Provider<CourseDAO> courseDAOProvider;

  public ApplicationModule_ProvideCourseRepositoryFactory(ApplicationModule module,
      Provider<APIService> apiServiceProvider, Provider<CourseDAO> courseDAOProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.courseDAOProvider = courseDAOProvider;
  }

  @Override
  public CourseRepository get() {
    // Java evaluates arguments from left to right, so the API service is obtained before the DAO.
    // The DAO provider's own chain then reaches the database only after the API service exists.
    return provideCourseRepository(module, apiServiceProvider.get(), courseDAOProvider.get());
  }

  // The parameters follow the same order as the constructor; the providers differ in type, so a
  // swapped pair would not compile.
  public static ApplicationModule_ProvideCourseRepositoryFactory create(ApplicationModule module,
      Provider<APIService> apiServiceProvider, Provider<CourseDAO> courseDAOProvider) {
    return new ApplicationModule_ProvideCourseRepositoryFactory(module, apiServiceProvider, courseDAOProvider);
  }

  // Static so callers that already hold both dependencies can build the repository directly. A
  // null return throws NullPointerException.
  public static CourseRepository provideCourseRepository(ApplicationModule instance,
      APIService apiService, CourseDAO courseDAO) {
    return Preconditions.checkNotNull(instance.provideCourseRepository(apiService, courseDAO), "Cannot return null from a non-@Nullable @Provides method");
  }
}
