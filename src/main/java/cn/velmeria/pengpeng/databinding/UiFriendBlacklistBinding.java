/*
 * Provides typed access to a layout consisting of a LinearLayout root containing one ListView. The
 * two inflate forms produce the view tree and pass it to bind. bind returns a holder when the list
 * is found, and otherwise raises a NullPointerException whose message carries the missing view's
 * resource name.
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

public final class UiFriendBlacklistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listBlacklist;

  /**
   * Instances come only from bind, after the list has been checked for null.
   */
  private UiFriendBlacklistBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listBlacklist) {
    this.rootView = rootView;
    this.listBlacklist = listBlacklist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiFriendBlacklistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_blacklist;
      ListView listBlacklist = ViewBindings.findChildViewById(rootView, R.id.list_blacklist);
      if (listBlacklist == null) {
        break missingId;
      }

      return new UiFriendBlacklistBinding((LinearLayout) rootView, listBlacklist);
    }
    // Reached only when the lookup above returned null; id still holds R.id.list_blacklist at that
    // point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UiFriendBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFriendBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attachment happens separately
    // below.
    View root = inflater.inflate(R.layout.ui_friend_blacklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
