/*
 * Base for AppLockedActivity that runs field injection once the activity's context is available.
 * The constructor registers a listener, and inject looks up the AppLockedActivity injector on the
 * attached component and applies it to this object.
 */
package co.veltador.appalloygo.presentation.locked;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import co.veltador.appalloygo.base.BaseComposeActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AppLockedActivity extends BaseComposeActivity {
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  Hilt_AppLockedActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag makes inject run once; later calls, including a repeated context event, do nothing.
    if (!injected) {
      injected = true;
      ((AppLockedActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Hilt_AppLockedActivity>unsafeCast(this)).generatedComponent()).injectAppLockedActivity(UnsafeCasts.<AppLockedActivity>unsafeCast(this));
    }
  }
}
