/*
 * Adds CourseFragment to the class-keyed map of injector factories, so Dagger's Android support
 * can build a CourseFragment subcomponent and inject it.
 */
package com.mibenia.di.module;

import com.mibenia.ui.fragments.course.CourseFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModule_ContributeCourseFragment$app_release.CourseFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeCourseFragment$app_release {
  /**
   * The private constructor blocks instantiation; the single binding is abstract and needs no
   * module object.
   */
  private FragmentModule_ContributeCourseFragment$app_release() {}

  @Binds
  @IntoMap
  @ClassKey(CourseFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CourseFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CourseFragmentSubcomponent extends AndroidInjector<CourseFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CourseFragment> {
    }
  }
}
