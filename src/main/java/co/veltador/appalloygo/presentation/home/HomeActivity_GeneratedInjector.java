/*
 * Lets the component fill a HomeActivity's injected fields in one call.
 */
package co.veltador.appalloygo.presentation.home;

public interface HomeActivity_GeneratedInjector {
  void injectHomeActivity(HomeActivity homeActivity);
}
