/*
 * Base for LoginActivity that registers a context-available listener in its constructor. When the
 * listener fires, it injects the activity through the component obtained from the
 * GeneratedComponentManagerHolder cast of this.
 */
package co.veltador.appalloygo.presentation.auth;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import co.veltador.appalloygo.base.BaseComposeActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LoginActivity extends BaseComposeActivity {
    private boolean injected = false;

    Hilt_LoginActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_LoginActivity.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag is set before injecting, so a second call, even one made during injection,
        // returns without injecting again.
        if (!this.injected) {
            this.injected = true;
            ((LoginActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLoginActivity(UnsafeCasts.<LoginActivity>unsafeCast(this));
        }

    }
}
