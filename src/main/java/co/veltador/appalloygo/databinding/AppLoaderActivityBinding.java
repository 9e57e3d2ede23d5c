/*
 * Holds typed references to the sixteen views of the app_loader_activity layout that carry ids,
 * among them a FrameLayout, two LinearLayouts, a RelativeLayout, a plain ProgressBar, a Material
 * LinearProgressIndicator, image views and text views. The constructor receives every view already
 * located by a subclass and stores it in a final field, so a binding's views never change after
 * creation. Static inflate and bind methods resolve the layout id and return the matching binding,
 * using the default component when none is given.
 */
package co.veltador.appalloygo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.veltador.appalloygo.R;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class AppLoaderActivityBinding extends ViewDataBinding {
  public final FrameLayout appHostContainer;

  public final RelativeLayout bottomAction;

  public final AppCompatTextView btnRetry;

  public final View dividerView;

  public final LinearProgressIndicator downloadProgressbar;

  public final ImageView imvClose;

  public final AppCompatImageView imvError;

  public final ImageView imvIconApp;

  public final LinearLayout layoutDownloading;

  public final LinearLayout layoutError;

  public final ProgressBar progressBar;

  public final AppCompatTextView tvDownloadProgress;

  public final AppCompatTextView tvDownloadingMsg;

  public final AppCompatTextView tvErrorMsg;

  public final TextView tvPreviewModeEnabled;

  public final AppCompatTextView tvTitleError;

  /**
   * Parameters come sorted by field name, not in layout order; a subclass must pass each located
   * view in exactly this position, because swapping two views of the same type, such as btnRetry
   * and tvDownloadProgress, would compile but wire the wrong widget.
   */
  protected AppLoaderActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout appHostContainer, RelativeLayout bottomAction, AppCompatTextView btnRetry,
      View dividerView, LinearProgressIndicator downloadProgressbar, ImageView imvClose,
      AppCompatImageView imvError, ImageView imvIconApp, LinearLayout layoutDownloading,
      LinearLayout layoutError, ProgressBar progressBar, AppCompatTextView tvDownloadProgress,
      AppCompatTextView tvDownloadingMsg, AppCompatTextView tvErrorMsg,
      TextView tvPreviewModeEnabled, AppCompatTextView tvTitleError) {
    // _localFieldCount tells ViewDataBinding how many observable fields it tracks for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.appHostContainer = appHostContainer;
    this.bottomAction = bottomAction;
    this.btnRetry = btnRetry;
    this.dividerView = dividerView;
    this.downloadProgressbar = downloadProgressbar;
    this.imvClose = imvClose;
    this.imvError = imvError;
    this.imvIconApp = imvIconApp;
    this.layoutDownloading = layoutDownloading;
    this.layoutError = layoutError;
    this.progressBar = progressBar;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvDownloadingMsg = tvDownloadingMsg;
    this.tvErrorMsg = tvErrorMsg;
    this.tvPreviewModeEnabled = tvPreviewModeEnabled;
    this.tvTitleError = tvTitleError;
  }

  public static AppLoaderActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppLoaderActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // component arrives as a plain Object; through the shorter overloads it is whatever
    // DataBindingUtil holds as the default, which may be null.
    return ViewDataBinding.<AppLoaderActivityBinding>inflateInternal(inflater, R.layout.app_loader_activity, root, attachToRoot, component);
  }

  public static AppLoaderActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppLoaderActivityBinding inflate(LayoutInflater inflater,
      Object component) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return ViewDataBinding.<AppLoaderActivityBinding>inflateInternal(inflater, R.layout.app_loader_activity, null, false, component);
  }

  public static AppLoaderActivityBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppLoaderActivityBinding bind(View view, Object component) {
    // No views are inflated here; the existing hierarchy is wrapped, and the layout id tells
    // ViewDataBinding which binding class to create for it.
    return (AppLoaderActivityBinding)bind(component, view, R.layout.app_loader_activity);
  }
}
