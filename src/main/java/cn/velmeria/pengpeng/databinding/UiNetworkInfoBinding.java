/*
 * Binds the ui_network_info layout, a LinearLayout root with two TextViews, a Button and a
 * ProgressBar. bind finds all four beneath the root or throws a NullPointerException naming the
 * first missing id, and the inflate overloads feed it a freshly inflated root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiNetworkInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkContentView;

  @NonNull
  public final Button checkNetwork;

  /**
   * Only the reference is held; nothing here sets the bar's progress or range.
   */
  @NonNull
  public final ProgressBar checkNetworkBar;

  @NonNull
  public final TextView checkNetworkPercent;

  private UiNetworkInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkContentView, @NonNull Button checkNetwork,
      @NonNull ProgressBar checkNetworkBar, @NonNull TextView checkNetworkPercent) {
    this.rootView = rootView;
    this.checkContentView = checkContentView;
    this.checkNetwork = checkNetwork;
    this.checkNetworkBar = checkNetworkBar;
    this.checkNetworkPercent = checkNetworkPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiNetworkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only for layout params. The root is attached by hand when attachToParent
   * is true, which needs a non-null parent.
   */
  @NonNull
  public static UiNetworkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_network_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiNetworkInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order check_content_view, check_network, check_network_bar,
    // check_network_percent. A layout lacking only check_network_percent passes three lookups and
    // then reports check_network_percent.
    missingId: {
      id = R.id.check_content_view;
      TextView checkContentView = ViewBindings.findChildViewById(rootView, id);
      if (checkContentView == null) {
        break missingId;
      }

      id = R.id.check_network;
      Button checkNetwork = ViewBindings.findChildViewById(rootView, id);
      if (checkNetwork == null) {
        break missingId;
      }

      id = R.id.check_network_bar;
      ProgressBar checkNetworkBar = ViewBindings.findChildViewById(rootView, id);
      if (checkNetworkBar == null) {
        break missingId;
      }

      id = R.id.check_network_percent;
      TextView checkNetworkPercent = ViewBindings.findChildViewById(rootView, id);
      if (checkNetworkPercent == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a LinearLayout.
      return new UiNetworkInfoBinding((LinearLayout) rootView, checkContentView, checkNetwork,
          checkNetworkBar, checkNetworkPercent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
