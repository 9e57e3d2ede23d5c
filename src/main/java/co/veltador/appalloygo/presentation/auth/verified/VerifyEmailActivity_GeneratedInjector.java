/*
 * Lets the component fill a VerifyEmailActivity's injected fields in one call.
 */
package co.veltador.appalloygo.presentation.auth.verified;

public interface VerifyEmailActivity_GeneratedInjector {
  void injectVerifyEmailActivity(VerifyEmailActivity verifyEmailActivity);
}
