/*
 * Wraps the item_recomment_subscribe layout with fields for its avatar, check box and user name,
 * plus avatarRoot for the root container. inflate feeds the inflated tree to bind. bind checks
 * three ids in turn and builds the object only when all of them resolve.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemRecommentSubscribeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatar;

  /**
   * Refers to the same RelativeLayout object that getRoot returns, not to a separate child.
   */
  @NonNull
  public final RelativeLayout avatarRoot;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView userName;

  private ItemRecommentSubscribeBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleWebImageProxyView avatar, @NonNull RelativeLayout avatarRoot,
      @NonNull CheckBox checkBox, @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarRoot = avatarRoot;
    this.checkBox = checkBox;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommentSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommentSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.item_recomment_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommentSubscribeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.avatar;
      CircleWebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Reuses the root itself rather than looking up an id, so this step cannot break out, and id
      // keeps R.id.avatar until the next assignment.
      RelativeLayout avatarRoot = (RelativeLayout) rootView;

      // Only check_box and user_name remain, and whichever is missing first becomes the id in the
      // error.
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root is cast twice, once above for avatarRoot and once here. A root that is not a
      // RelativeLayout throws ClassCastException at the first cast.
      return new ItemRecommentSubscribeBinding((RelativeLayout) rootView, avatar, avatarRoot,
          checkBox, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
