/*
 * Exposes the activity_base_compose layout as a binding object whose single view field is a
 * ComposeView. Each inflate or bind method without a component argument forwards to its deprecated
 * twin, passing DataBindingUtil's default component, and the twins hand the layout id to
 * ViewDataBinding so it can inflate the layout or wrap an existing view.
 */
package co.veltador.appalloygo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.veltador.appalloygo.R;

public abstract class ActivityBaseComposeBinding extends ViewDataBinding {
  public final ComposeView composeView;

  protected ActivityBaseComposeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }

  public static ActivityBaseComposeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBaseComposeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityBaseComposeBinding>inflateInternal(inflater, R.layout.activity_base_compose, root, attachToRoot, component);
  }

  public static ActivityBaseComposeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBaseComposeBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent with attachToRoot false inflates the layout detached, so the caller must add
    // the root view to a hierarchy itself.
    return ViewDataBinding.<ActivityBaseComposeBinding>inflateInternal(inflater, R.layout.activity_base_compose, null, false, component);
  }

  public static ActivityBaseComposeBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBaseComposeBinding bind(View view, Object component) {
    // The cast is needed because ViewDataBinding.bind returns the general binding type chosen by
    // the layout id.
    return (ActivityBaseComposeBinding)bind(component, view, R.layout.activity_base_compose);
  }
}
