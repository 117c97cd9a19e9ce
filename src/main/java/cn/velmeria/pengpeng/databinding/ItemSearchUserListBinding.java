/*
 * Binds the item_search_user_list layout to seven typed child views under a LinearLayout root. The
 * inflate overloads create the tree from the layout and feed its root to bind. bind resolves each
 * child by id in order and either returns a fully populated binding or throws, naming the first id
 * it could not find. The fields are final references into that tree, reached through getRoot and
 * the public fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemSearchUserListBinding implements ViewBinding {
  /**
   * The LinearLayout root that bind searched; getRoot hands it out.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleWebImageProxyView userAvatar;

  @NonNull
  public final TextView userInRoomText;

  @NonNull
  public final TextView userLabel;

  @NonNull
  public final TextView userLocation;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userSexAndAge;

  @NonNull
  public final TextView userSignature;

  private ItemSearchUserListBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView userAvatar, @NonNull TextView userInRoomText,
      @NonNull TextView userLabel, @NonNull TextView userLocation, @NonNull TextView userName,
      @NonNull TextView userSexAndAge, @NonNull TextView userSignature) {
    this.rootView = rootView;
    this.userAvatar = userAvatar;
    this.userInRoomText = userInRoomText;
    this.userLabel = userLabel;
    this.userLocation = userLocation;
    this.userName = userName;
    this.userSexAndAge = userSexAndAge;
    this.userSignature = userSignature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only lends layout params to the inflater, and attaching is done afterwards by
   * addView, so the value given to bind is always the layout's root. Passing true with a null
   * parent fails at addView.
   */
  @NonNull
  public static ItemSearchUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run avatar first and signature last. With user_name and user_signature both missing,
   * the block exits at user_name and only that id is reported.
   */
  @NonNull
  public static ItemSearchUserListBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.user_avatar;
      CircleWebImageProxyView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_in_room_text;
      TextView userInRoomText = ViewBindings.findChildViewById(rootView, id);
      if (userInRoomText == null) {
        break missingId;
      }

      id = R.id.user_label;
      TextView userLabel = ViewBindings.findChildViewById(rootView, id);
      if (userLabel == null) {
        break missingId;
      }

      id = R.id.user_location;
      TextView userLocation = ViewBindings.findChildViewById(rootView, id);
      if (userLocation == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_sex_and_age;
      TextView userSexAndAge = ViewBindings.findChildViewById(rootView, id);
      if (userSexAndAge == null) {
        break missingId;
      }

      id = R.id.user_signature;
      TextView userSignature = ViewBindings.findChildViewById(rootView, id);
      if (userSignature == null) {
        break missingId;
      }

      // All seven children were found. Casting the root to LinearLayout is the last check and
      // throws ClassCastException for another root type.
      return new ItemSearchUserListBinding((LinearLayout) rootView, userAvatar, userInRoomText,
          userLabel, userLocation, userName, userSexAndAge, userSignature);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
