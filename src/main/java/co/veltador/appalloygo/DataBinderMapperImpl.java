/*
 * Turns a layout resource id and its inflated root view into the matching generated binding class,
 * and maps root tags and variable ids back to layout ids and names. getDataBinder first turns the
 * R.layout id into a small local code through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root's
 * tag against that layout and builds the binding. getLayoutId goes the other way, from a root tag
 * to the R.layout id. The two lookup tables sit in nested static classes, so each is filled the
 * first time its method reads it.
 */
package co.veltador.appalloygo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.veltador.appalloygo.databinding.ActivityBaseComposeBindingImpl;
import co.veltador.appalloygo.databinding.AppLoaderActivityBindingImpl;
import co.veltador.appalloygo.databinding.BaseAlertDialogBindingImpl;
import co.veltador.appalloygo.databinding.DialogTeamSelectionBindingImpl;
import co.veltador.appalloygo.databinding.FragmentBaseComposeBindingImpl;
import co.veltador.appalloygo.databinding.ItemTeamBindingImpl;

import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks the binding class for a layout inflated through DataBindingUtil. A layout's root view
 * must carry the tag layout/NAME_0, or the layout is rejected.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * id is not one of these six layouts.
   */
  private static final int LAYOUT_ACTIVITYBASECOMPOSE = 1;

  private static final int LAYOUT_APPLOADERACTIVITY = 2;

  private static final int LAYOUT_BASEALERTDIALOG = 3;

  private static final int LAYOUT_DIALOGTEAMSELECTION = 4;

  private static final int LAYOUT_FRAGMENTBASECOMPOSE = 5;

  private static final int LAYOUT_ITEMTEAM = 6;

  /**
   * Keys are R.layout ids and values are the local codes above; the capacity of 6 matches the six
   * layouts put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(co.veltador.appalloygo.R.layout.activity_base_compose, LAYOUT_ACTIVITYBASECOMPOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(co.veltador.appalloygo.R.layout.app_loader_activity, LAYOUT_APPLOADERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(co.veltador.appalloygo.R.layout.base_alert_dialog, LAYOUT_BASEALERTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(co.veltador.appalloygo.R.layout.dialog_team_selection, LAYOUT_DIALOGTEAMSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(co.veltador.appalloygo.R.layout.fragment_base_compose, LAYOUT_FRAGMENTBASECOMPOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(co.veltador.appalloygo.R.layout.item_team, LAYOUT_ITEMTEAM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_team yields 6 and reaches the LAYOUT_ITEMTEAM case. An id from
    // another module yields 0, so the method returns null and the caller can look elsewhere.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is compared by calling equals on each string literal, so a tag that is not a
      // String fails the match and reaches that case's IllegalArgumentException rather than a
      // ClassCastException.
      final Object tag = view.getTag();
      // A missing tag fails before any layout case is checked, with a RuntimeException instead of
      // the per-layout IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's tag. A root inflated from a different layout, such
      // as item_team's view passed with activity_base_compose's id, throws, and the message quotes
      // the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBASECOMPOSE: {
          if ("layout/activity_base_compose_0".equals(tag)) {
            return new ActivityBaseComposeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_compose is invalid. Received: " + tag);
        }
        case  LAYOUT_APPLOADERACTIVITY: {
          if ("layout/app_loader_activity_0".equals(tag)) {
            return new AppLoaderActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_loader_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEALERTDIALOG: {
          if ("layout/base_alert_dialog_0".equals(tag)) {
            return new BaseAlertDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_alert_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTEAMSELECTION: {
          if ("layout/dialog_team_selection_0".equals(tag)) {
            return new DialogTeamSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_team_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASECOMPOSE: {
          if ("layout/fragment_base_compose_0".equals(tag)) {
            return new FragmentBaseComposeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_compose is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEAM: {
          if ("layout/item_team_0".equals(tag)) {
            return new ItemTeamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_team is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local code is 0, because every code from 1 to 6 has a case that either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of the app has a merge root, so there is never more than one root view.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only views[0] is read after the null or empty check above, which returns null for both.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so this overload returns null even for a known layout whose first
      // view has a non-null tag.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that matches no layout.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/item_team_0" gives R.layout.item_team, while "layout/item_team_1" or any
    // other string gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 2 give "_all", "isTeamSelected" and "teamName"; any other id has no entry, and
    // SparseArray.get returns null for it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new base-adapters mapper is created on every call, and the list is sized for that one
    // entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Keys are BR ids and values are their names; only convertBrIdToString reads this table.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.isTeamSelected, "isTeamSelected");
      sKeys.put(BR.teamName, "teamName");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The reverse of the tags checked in getDataBinder: tag string to R.layout id. Every key ends
     * in _0 because each layout has a single root.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_base_compose_0", co.veltador.appalloygo.R.layout.activity_base_compose);
      sKeys.put("layout/app_loader_activity_0", co.veltador.appalloygo.R.layout.app_loader_activity);
      sKeys.put("layout/base_alert_dialog_0", co.veltador.appalloygo.R.layout.base_alert_dialog);
      sKeys.put("layout/dialog_team_selection_0", co.veltador.appalloygo.R.layout.dialog_team_selection);
      sKeys.put("layout/fragment_base_compose_0", co.veltador.appalloygo.R.layout.fragment_base_compose);
      sKeys.put("layout/item_team_0", co.veltador.appalloygo.R.layout.item_team);
    }
  }
}
