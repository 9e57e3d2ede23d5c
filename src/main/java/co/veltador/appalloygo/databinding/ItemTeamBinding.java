/*
 * Typed binding for the item_team row, holding its radio button, logo image, container and title
 * views plus two bindable variables: a selection flag and a team name. The setters are abstract,
 * so the subclass decides how a change reaches the views. The getters only return the stored
 * field. All inflate and bind paths pass the item_team layout id to ViewDataBinding, with the
 * short overloads supplying DataBindingUtil's default component.
 */
package co.veltador.appalloygo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.veltador.appalloygo.R;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemTeamBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton btnSelected;

  @NonNull
  public final ShapeableImageView imvLogo;

  @NonNull
  public final LinearLayoutCompat layoutTeamItem;

  @NonNull
  public final TextView tvTeamTitle;

  /**
   * Boxed, so it can be null; ItemTeamBindingImpl treats null the same as false and shows the
   * button unchecked.
   */
  @Bindable
  protected Boolean mIsTeamSelected;

  /**
   * Null until setTeamName is called; after that the title view shows whatever was last set.
   */
  @Bindable
  protected String mTeamName;

  protected ItemTeamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton btnSelected, ShapeableImageView imvLogo, LinearLayoutCompat layoutTeamItem,
      TextView tvTeamTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSelected = btnSelected;
    this.imvLogo = imvLogo;
    this.layoutTeamItem = layoutTeamItem;
    this.tvTeamTitle = tvTeamTitle;
  }

  /**
   * An implementation stores the value before updating views, so the getter reflects the last call
   * even while the views still wait for a rebind.
   */
  public abstract void setIsTeamSelected(@Nullable Boolean isTeamSelected);

  @Nullable
  public Boolean getIsTeamSelected() {
    return mIsTeamSelected;
  }

  public abstract void setTeamName(@Nullable String teamName);

  @Nullable
  public String getTeamName() {
    return mTeamName;
  }

  @NonNull
  public static ItemTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTeamBinding>inflateInternal(inflater, R.layout.item_team, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach; the caller must add the returned root itself.
    return ViewDataBinding.<ItemTeamBinding>inflateInternal(inflater, R.layout.item_team, null, false, component);
  }

  public static ItemTeamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTeamBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTeamBinding)bind(component, view, R.layout.item_team);
  }
}
