/*
 * Binds the ui_switch_account layout, exposing the single ListView under its LinearLayout root.
 * inflate inflates the layout and delegates to bind. bind requires the account_list_view ID to be
 * present below the root, or it throws a NullPointerException carrying that ID's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiSwitchAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView accountListView;

  private UiSwitchAccountBinding(@NonNull LinearLayout rootView,
      @NonNull ListView accountListView) {
    this.rootView = rootView;
    this.accountListView = accountListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSwitchAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSwitchAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is left to the check below.
    View root = inflater.inflate(R.layout.ui_switch_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSwitchAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, any failure is reported under account_list_view's name.
      id = R.id.account_list_view;
      ListView accountListView = ViewBindings.findChildViewById(rootView, id);
      if (accountListView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new UiSwitchAccountBinding((LinearLayout) rootView, accountListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
