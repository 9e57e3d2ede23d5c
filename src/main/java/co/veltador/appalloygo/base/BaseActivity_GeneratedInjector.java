/*
 * Declares the entry point that fills a BaseActivity's injected members.
 */
package co.veltador.appalloygo.base;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
