/*
 * Supplies AppDatabase, the type that the DAO factories in this package request through their
 * providers. It hands the MMApplication from its provider to ApplicationModule.provideCardDatabase
 * and checks that the result is not null.
 */
package com.mibenia.di.module;

import com.mibenia.MMApplication;
import com.mibenia.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvideCardDatabaseFactory implements Factory<AppDatabase> {
    private final ApplicationModule module;

    private final Provider<MMApplication> applicationProvider;

    public ApplicationModule_ProvideCardDatabaseFactory(ApplicationModule module,
                                                        Provider<MMApplication> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AppDatabase get() {
        // Every call fetches the application and reruns the module method, so two get() calls ask
        // the module for a database twice. Sharing one database depends on the module or on a
        // wrapper around this factory.
        return provideCardDatabase(module, applicationProvider.get());
    }

    public static ApplicationModule_ProvideCardDatabaseFactory create(ApplicationModule module,
                                                                      Provider<MMApplication> applicationProvider) {
        return new ApplicationModule_ProvideCardDatabaseFactory(module, applicationProvider);
    }

    // Static so the same creation path can be used without a factory instance. A null from the
    // module throws NullPointerException with the given message.
    public static AppDatabase provideCardDatabase(ApplicationModule instance,
                                                  MMApplication application) {
        return Preconditions.checkNotNull(instance.provideCardDatabase(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
