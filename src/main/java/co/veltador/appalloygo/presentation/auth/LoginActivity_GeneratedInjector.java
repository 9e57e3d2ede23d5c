/*
 * Contract a component implements to fill the injected members of a LoginActivity.
 */
package co.veltador.appalloygo.presentation.auth;

public interface LoginActivity_GeneratedInjector {
    void injectLoginActivity(LoginActivity loginActivity);
}
