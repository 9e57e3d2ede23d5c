/*
 * Base activity that injects AppLoaderActivity's dependencies once its context becomes available.
 * The constructor registers a context listener. When the listener fires, inject casts this to a
 * component holder, takes its component as an AppLoaderActivity injector and injects the activity
 * as AppLoaderActivity.
 */
package co.veltador.appalloygo.presentation.app_loader;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;

import co.veltador.appalloygo.base.BaseCapacitorBindingActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AppLoaderActivity<DB extends ViewDataBinding> extends BaseCapacitorBindingActivity<DB> {
    private boolean injected = false;

    Hilt_AppLoaderActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_AppLoaderActivity.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The injected flag makes every call after the first, whether from the listener or a
        // subclass, do nothing.
        if (!this.injected) {
            this.injected = true;
            ((AppLoaderActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAppLoaderActivity(UnsafeCasts.<AppLoaderActivity>unsafeCast(this));
        }

    }
}
