/*
 * Supplies CourseDAO by passing the AppDatabase from a provider to
 * ApplicationModule.provideCourseDao. It is the same shape as the other DAO factories here: one
 * provider, resolved on each get(), and a non-null check on the module's result.
 */
package com.mibenia.di.module;

import com.mibenia.db.AppDatabase;
import com.mibenia.db.CourseDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvideCourseDaoFactory implements Factory<CourseDAO> {
    private final ApplicationModule module;

    // Stored as a Provider so the database is requested only when a CourseDAO is asked for.
    private final Provider<AppDatabase> databaseProvider;

    public ApplicationModule_ProvideCourseDaoFactory(ApplicationModule module,
                                                     Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public CourseDAO get() {
        // The database is fetched before the module method runs, and nothing is cached between
        // calls.
        return provideCourseDao(module, databaseProvider.get());
    }

    public static ApplicationModule_ProvideCourseDaoFactory create(ApplicationModule module,
                                                                   Provider<AppDatabase> databaseProvider) {
        return new ApplicationModule_ProvideCourseDaoFactory(module, databaseProvider);
    }

    // Throws NullPointerException if the module returns null, since the binding is not declared
    // nullable.
    public static CourseDAO provideCourseDao(ApplicationModule instance, AppDatabase database) {
        return Preconditions.checkNotNull(instance.provideCourseDao(database), "Cannot return null from a non-@Nullable @Provides method");
    }
}
