/*
 * Binds the dialog_team_selection layout, exposing a TextView btnDone, a RecyclerView rcvLayout
 * and a TextView tvEmptyTeam. The constructor stores whatever views a subclass located, so the
 * three fields are fixed for the binding's lifetime. Callers get a binding either by inflating the
 * layout, optionally into a parent, or by wrapping an already inflated root with bind; overloads
 * lacking a component fall back to DataBindingUtil's default.
 */
package co.veltador.appalloygo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import co.veltador.appalloygo.R;

public abstract class DialogTeamSelectionBinding extends ViewDataBinding {
  public final TextView btnDone;

  public final RecyclerView rcvLayout;

  public final TextView tvEmptyTeam;

  /**
   * The two TextViews share a type, so a subclass must pass btnDone before rcvLayout and
   * tvEmptyTeam after it; swapping them would still compile.
   */
  protected DialogTeamSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnDone, RecyclerView rcvLayout, TextView tvEmptyTeam) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDone = btnDone;
    this.rcvLayout = rcvLayout;
    this.tvEmptyTeam = tvEmptyTeam;
  }

  public static DialogTeamSelectionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTeamSelectionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<DialogTeamSelectionBinding>inflateInternal(inflater, R.layout.dialog_team_selection, root, attachToRoot, component);
  }

  public static DialogTeamSelectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTeamSelectionBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<DialogTeamSelectionBinding>inflateInternal(inflater, R.layout.dialog_team_selection, null, false, component);
  }

  public static DialogTeamSelectionBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTeamSelectionBinding bind(View view, Object component) {
    // The layout id selects which binding class ViewDataBinding creates for the view.
    return (DialogTeamSelectionBinding)bind(component, view, R.layout.dialog_team_selection);
  }
}
