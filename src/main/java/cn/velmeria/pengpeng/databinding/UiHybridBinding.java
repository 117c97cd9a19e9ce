/*
 * Binds the views of the ui_hybrid layout to typed fields: a RelativeLayout root that holds a
 * WebView, a FrameLayout header with a return ImageButton, title and share TextViews, and a
 * ProgressBar. Callers either use an inflate overload, which inflates the layout and then calls
 * bind, or pass an already inflated root straight to bind. bind looks up all six required children
 * by id and builds the instance only when every one is found. Otherwise it throws with the
 * resource name of the first id it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiHybridBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. bind casts the given root to this type, so a layout
   * whose root is another view class fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView browser;

  @NonNull
  public final ImageButton browserHeaderReturn;

  @NonNull
  public final TextView browserShareTo;

  @NonNull
  public final TextView browserTitle;

  @NonNull
  public final ProgressBar loadingProgressbar;

  @NonNull
  public final FrameLayout v5CommonHeader;

  private UiHybridBinding(@NonNull RelativeLayout rootView, @NonNull WebView browser,
      @NonNull ImageButton browserHeaderReturn, @NonNull TextView browserShareTo,
      @NonNull TextView browserTitle, @NonNull ProgressBar loadingProgressbar,
      @NonNull FrameLayout v5CommonHeader) {
    this.rootView = rootView;
    this.browser = browser;
    this.browserHeaderReturn = browserHeaderReturn;
    this.browserShareTo = browserShareTo;
    this.browserTitle = browserTitle;
    this.loadingProgressbar = loadingProgressbar;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiHybridBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the inflater has no parent from which to build layout
    // params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiHybridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand below. Passing the
    // parent still lets the inflater build layout params that suit it.
    View root = inflater.inflate(R.layout.ui_hybrid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiHybridBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.browser;
      WebView browser = ViewBindings.findChildViewById(rootView, id);
      if (browser == null) {
        break missingId;
      }

      id = R.id.browser_header_return;
      ImageButton browserHeaderReturn = ViewBindings.findChildViewById(rootView, id);
      if (browserHeaderReturn == null) {
        break missingId;
      }

      id = R.id.browser_share_to;
      TextView browserShareTo = ViewBindings.findChildViewById(rootView, id);
      if (browserShareTo == null) {
        break missingId;
      }

      id = R.id.browser_title;
      TextView browserTitle = ViewBindings.findChildViewById(rootView, id);
      if (browserTitle == null) {
        break missingId;
      }

      id = R.id.loading_progressbar;
      ProgressBar loadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressbar == null) {
        break missingId;
      }

      id = R.id.v5_common_header;
      FrameLayout v5CommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (v5CommonHeader == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root is cast rather than looked up, because
      // it is the layout's top view, not a child.
      return new UiHybridBinding((RelativeLayout) rootView, browser, browserHeaderReturn,
          browserShareTo, browserTitle, loadingProgressbar, v5CommonHeader);
    }
    // Reached only through a break, when id holds the first id whose lookup returned null. For
    // example, if browser and browser_header_return resolve but browser_share_to does not, the
    // message names browser_share_to.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
