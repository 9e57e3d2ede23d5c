/*
 * Lets a component inject the dependency fields of an existing GoFirebaseMessagingService.
 */
package co.veltador.appalloygo.presentation.service;

public interface GoFirebaseMessagingService_GeneratedInjector {
  void injectGoFirebaseMessagingService(GoFirebaseMessagingService service);
}
