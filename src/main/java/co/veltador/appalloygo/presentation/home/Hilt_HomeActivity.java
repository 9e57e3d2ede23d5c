/*
 * Wires injection into HomeActivity: the constructor registers a context-available listener whose
 * callback calls inject(). inject() casts the activity to a component holder, takes its
 * HomeActivity_GeneratedInjector and hands it the activity.
 */
package co.veltador.appalloygo.presentation.home;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import co.veltador.appalloygo.base.BaseBridgeCapacitorActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_HomeActivity extends BaseBridgeCapacitorActivity {
  private boolean injected = false;

  Hilt_HomeActivity() {
    super();

    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so later calls skip injection even if this one throws.
      injected = true;
      ((HomeActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectHomeActivity(UnsafeCasts.<HomeActivity>unsafeCast(this));
    }
  }
}
