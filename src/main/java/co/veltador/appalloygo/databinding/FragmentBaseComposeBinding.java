/*
 * Wraps the fragment_base_compose layout in a typed binding that exposes its ComposeView. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with that layout id. The shorter
 * overloads only fill in DataBindingUtil's default component or a null parent. bind works the
 * other way, attaching a binding to a view tree that is already inflated.
 */
package co.veltador.appalloygo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.veltador.appalloygo.R;

public abstract class FragmentBaseComposeBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never reassigned, since the field is final.
   */
  @NonNull
  public final ComposeView composeView;

  protected FragmentBaseComposeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }

  @NonNull
  public static FragmentBaseComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBaseComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root (if given) only
    // supplies layout params.
    return ViewDataBinding.<FragmentBaseComposeBinding>inflateInternal(inflater, R.layout.fragment_base_compose, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBaseComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBaseComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<FragmentBaseComposeBinding>inflateInternal(inflater, R.layout.fragment_base_compose, null, false, component);
  }

  public static FragmentBaseComposeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBaseComposeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBaseComposeBinding)bind(component, view, R.layout.fragment_base_compose);
  }
}
