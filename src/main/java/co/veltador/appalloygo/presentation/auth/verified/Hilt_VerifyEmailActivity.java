/*
 * Wires injection into VerifyEmailActivity: the constructor registers a listener that calls
 * inject() once a context is available. inject() casts the activity to
 * GeneratedComponentManagerHolder, takes its VerifyEmailActivity_GeneratedInjector and has it fill
 * the fields.
 */
package co.veltador.appalloygo.presentation.auth.verified;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import co.veltador.appalloygo.base.BaseComposeActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VerifyEmailActivity extends BaseComposeActivity {
  private boolean injected = false;

  Hilt_VerifyEmailActivity() {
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
      // The flag is set before injecting, so any repeat call does nothing, even when injection
      // throws.
      injected = true;
      ((VerifyEmailActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectVerifyEmailActivity(UnsafeCasts.<VerifyEmailActivity>unsafeCast(this));
    }
  }
}
