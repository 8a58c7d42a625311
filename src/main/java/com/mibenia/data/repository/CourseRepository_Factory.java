/*
 * Supplies CourseRepository objects. get() reads the API provider and then the course DAO
 * provider, and passes both to newInstance, which constructs a fresh CourseRepository on every
 * call. Nothing is cached here.
 */
package com.mibenia.data.repository;

import com.mibenia.db.CourseDAO;
import com.mibenia.service.APIService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseRepository_Factory implements Factory<CourseRepository> {
  private final Provider<APIService> apiProvider;

  private final Provider<CourseDAO> courseDAOProvider;

  public CourseRepository_Factory(Provider<APIService> apiProvider,
      Provider<CourseDAO> courseDAOProvider) {
    this.apiProvider = apiProvider;
    this.courseDAOProvider = courseDAOProvider;
  }

  @Override
  public CourseRepository get() {
    return newInstance(apiProvider.get(), courseDAOProvider.get());
  }

  public static CourseRepository_Factory create(Provider<APIService> apiProvider,
      Provider<CourseDAO> courseDAOProvider) {
    return new CourseRepository_Factory(apiProvider, courseDAOProvider);
  }

  /**
   * Usable without any providers when both dependencies are already available.
   */
  public static CourseRepository newInstance(APIService api, CourseDAO courseDAO) {
    return new CourseRepository(api, courseDAO);
  }
}
