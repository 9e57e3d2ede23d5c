/*
 * Wraps the base_alert_dialog layout, whose one exposed view is a ComposeView, in a binding
 * object. The non-deprecated inflate and bind methods supply DataBindingUtil's default component
 * and delegate to their deprecated forms, which pass the layout id to ViewDataBinding to inflate
 * the layout or attach to views that already exist.
 */
package co.veltador.appalloygo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.veltador.appalloygo.R;

public abstract class BaseAlertDialogBinding extends ViewDataBinding {
  public final ComposeView composeView;

  protected BaseAlertDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }

  public static BaseAlertDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root joins the parent now; with false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseAlertDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<BaseAlertDialogBinding>inflateInternal(inflater, R.layout.base_alert_dialog, root, attachToRoot, component);
  }

  public static BaseAlertDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseAlertDialogBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<BaseAlertDialogBinding>inflateInternal(inflater, R.layout.base_alert_dialog, null, false, component);
  }

  public static BaseAlertDialogBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseAlertDialogBinding bind(View view, Object component) {
    // Unlike inflate, this creates no views; it builds the binding around the given root.
    return (BaseAlertDialogBinding)bind(component, view, R.layout.base_alert_dialog);
  }
}
