/*
 * Supplies a LifecycleCoroutineScope by asking the activity provider for a BaseActivity and
 * passing it to PresentationModule.INSTANCE.provideLifecycleCoroutineScope. get resolves the
 * activity again on every call, so the scope follows whichever activity the provider yields at
 * that moment. The static method lets callers that already hold an activity skip the provider.
 */
package co.veltador.appalloygo.presentation;

import androidx.lifecycle.LifecycleCoroutineScope;

import co.veltador.appalloygo.base.BaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvideLifecycleCoroutineScopeFactory implements Factory<LifecycleCoroutineScope> {
  private final Provider<BaseActivity> activityProvider;

  public PresentationModule_ProvideLifecycleCoroutineScopeFactory(
      Provider<BaseActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public LifecycleCoroutineScope get() {
    return provideLifecycleCoroutineScope(activityProvider.get());
  }

  public static PresentationModule_ProvideLifecycleCoroutineScopeFactory create(
      Provider<BaseActivity> activityProvider) {
    return new PresentationModule_ProvideLifecycleCoroutineScopeFactory(activityProvider);
  }

  public static LifecycleCoroutineScope provideLifecycleCoroutineScope(BaseActivity activity) {
    // checkNotNullFromProvides throws if the module method returns null, so a missing scope fails
    // here rather than later at the point of use.
    return Preconditions.checkNotNullFromProvides(PresentationModule.INSTANCE.provideLifecycleCoroutineScope(activity));
  }
}
