/*
 * Builds the service's dependency component on first use and injects GoFirebaseMessagingService's
 * fields once, before FirebaseMessagingService's onCreate runs. componentManager() holds the
 * lazily created ServiceComponentManager, generatedComponent() reads the component from it, and
 * inject() casts that component to the service's injector.
 */
package co.veltador.appalloygo.presentation.service;

import androidx.annotation.CallSuper;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of GoFirebaseMessagingService. Its component is a child of the application's singleton
 * component; the fields are injected at the start of onCreate.
 */
public abstract class Hilt_GoFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Fields are injected before super.onCreate so base-class startup can already use them.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // The volatile field and the second check inside the lock stop two threads from each building
    // a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    // The flag keeps a second call from injecting again.
    if (!injected) {
      injected = true;
      ((GoFirebaseMessagingService_GeneratedInjector) this.generatedComponent()).injectGoFirebaseMessagingService(UnsafeCasts.<GoFirebaseMessagingService>unsafeCast(this));
    }
  }
}
