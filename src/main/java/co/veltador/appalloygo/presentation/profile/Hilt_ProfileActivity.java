/*
 * Base for ProfileActivity that injects its fields once a context is available. The constructor
 * registers the listener, and inject asks the attached component for the ProfileActivity injector
 * and applies it to this object.
 */
package co.veltador.appalloygo.presentation.profile;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import co.veltador.appalloygo.base.BaseComposeActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ProfileActivity extends BaseComposeActivity {
  private boolean injected = false;

  /**
   * Package-private constructor, so only classes in this package can extend this base.
   */
  Hilt_ProfileActivity() {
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
    // Guards against a second injection; the flag is set before the component is reached.
    if (!injected) {
      injected = true;
      ((ProfileActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Hilt_ProfileActivity>unsafeCast(this)).generatedComponent()).injectProfileActivity(UnsafeCasts.<ProfileActivity>unsafeCast(this));
    }
  }
}
