/*
 * Lets a Dagger component fill the fields of an AppLockedActivity.
 */
package co.veltador.appalloygo.presentation.locked;

public interface AppLockedActivity_GeneratedInjector {
  void injectAppLockedActivity(AppLockedActivity appLockedActivity);
}
