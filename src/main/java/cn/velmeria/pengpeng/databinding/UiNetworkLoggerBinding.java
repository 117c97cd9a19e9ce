/*
 * Binds the ui_network_logger layout to a typed object. inflate builds the view tree from that
 * layout and hands its root to bind. bind looks up the one required ListView below the root and
 * pairs it with the LinearLayout root. Callers that already hold an inflated root can call bind
 * directly.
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

public final class UiNetworkLoggerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView networkContentView;

  private UiNetworkLoggerBinding(@NonNull LinearLayout rootView,
      @NonNull ListView networkContentView) {
    this.rootView = rootView;
    this.networkContentView = networkContentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiNetworkLoggerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiNetworkLoggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the inflater can build the root's layout params from it.
    // attachToRoot stays false, and the attaching is done by addView below. Passing attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.ui_network_logger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiNetworkLoggerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ListView networkContentView = ViewBindings.findChildViewById(rootView, R.id.network_content_view);
      if (networkContentView == null) {
        id = R.id.network_content_view;
        break missingId;
      }

      return new UiNetworkLoggerBinding((LinearLayout) rootView, networkContentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
