/*
 * Inflates or wraps the item_account_list layout, whose root is a LinearLayout, and exposes a
 * CircleWebImageProxyView, two TextViews and an ImageView as final fields. inflate always leads to
 * bind, which resolves the four children in a fixed order, stops at the first missing one and
 * throws with that id's resource name. A returned binding therefore holds only non-null views that
 * callers reach directly, without repeated findViewById calls.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemAccountListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleWebImageProxyView accountAvatar;

  @NonNull
  public final TextView accountId;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final ImageView accountSelected;

  private ItemAccountListBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView accountAvatar, @NonNull TextView accountId,
      @NonNull TextView accountName, @NonNull ImageView accountSelected) {
    this.rootView = rootView;
    this.accountAvatar = accountAvatar;
    this.accountId = accountId;
    this.accountName = accountName;
    this.accountSelected = accountSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is done separately, so bind always
    // receives the inflated item root rather than the parent.
    View root = inflater.inflate(R.layout.item_account_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.account_avatar;
      // findChildViewById is generic, so the result type comes from this declaration; a view with
      // this id but of another class would fail with ClassCastException at this assignment.
      CircleWebImageProxyView accountAvatar = ViewBindings.findChildViewById(rootView, id);
      if (accountAvatar == null) {
        break missingId;
      }

      id = R.id.account_id;
      TextView accountId = ViewBindings.findChildViewById(rootView, id);
      if (accountId == null) {
        break missingId;
      }

      id = R.id.account_name;
      TextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.account_selected;
      ImageView accountSelected = ViewBindings.findChildViewById(rootView, id);
      if (accountSelected == null) {
        break missingId;
      }

      return new ItemAccountListBinding((LinearLayout) rootView, accountAvatar, accountId,
          accountName, accountSelected);
    }
    // Only reachable by a break, so id is the first lookup that found nothing, e.g. account_name
    // when account_avatar and account_id were both present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
