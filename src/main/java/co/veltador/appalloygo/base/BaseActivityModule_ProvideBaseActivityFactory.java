/*
 * Supplies a BaseCapacitorBindingActivity to the Dagger graph by taking the current Activity from
 * an injected provider and passing it to BaseActivityModule.INSTANCE.provideBaseActivity. Both
 * get() and the static provideBaseActivity follow this one path.
 */
package co.veltador.appalloygo.base;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseActivityModule_ProvideBaseActivityFactory implements Factory<BaseCapacitorBindingActivity<?>> {
  private final Provider<Activity> activityProvider;

  public BaseActivityModule_ProvideBaseActivityFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public BaseCapacitorBindingActivity<?> get() {
    return provideBaseActivity(activityProvider.get());
  }

  public static BaseActivityModule_ProvideBaseActivityFactory create(
      Provider<Activity> activityProvider) {
    return new BaseActivityModule_ProvideBaseActivityFactory(activityProvider);
  }

  public static BaseCapacitorBindingActivity<?> provideBaseActivity(Activity activity) {
    // checkNotNullFromProvides throws if the module returns null, so consumers never receive a
    // null activity reference.
    return Preconditions.checkNotNullFromProvides(BaseActivityModule.INSTANCE.provideBaseActivity(activity));
  }
}
