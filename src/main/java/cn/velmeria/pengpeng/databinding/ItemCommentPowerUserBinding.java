/*
 * Binds a user row layout with a LinearLayout root to six typed child views: an avatar image, a
 * network-type ImageView, an inner LinearLayout, and the text views textNickname, myGenderAndAge
 * and myTorvedorLocation. Inflation goes through the inflate overloads and always ends in bind.
 * bind resolves the six ids in order and either builds the holder with all of them or throws,
 * naming the first id it could not find.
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

public final class ItemCommentPowerUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleWebImageProxyView iconAvatar;

  @NonNull
  public final ImageView iconNetworkType;

  /**
   * A LinearLayout found by id below the root and distinct from rootView; bind requires it like
   * any other child.
   */
  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView myGenderAndAge;

  @NonNull
  public final TextView myTorvedorLocation;

  @NonNull
  public final TextView textNickname;

  private ItemCommentPowerUserBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView iconAvatar, @NonNull ImageView iconNetworkType,
      @NonNull LinearLayout layoutItem, @NonNull TextView myGenderAndAge,
      @NonNull TextView myTorvedorLocation, @NonNull TextView textNickname) {
    this.rootView = rootView;
    this.iconAvatar = iconAvatar;
    this.iconNetworkType = iconNetworkType;
    this.layoutItem = layoutItem;
    this.myGenderAndAge = myGenderAndAge;
    this.myTorvedorLocation = myTorvedorLocation;
    this.textNickname = textNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentPowerUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent: the root is created without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentPowerUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comment_power_user, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentPowerUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the failure message can name the missing view.
    int id;
    // Lookups run in the order written, so when several views are missing the exception names only
    // the first. For example, with both icon_network_type and text_nickname absent, the message
    // names icon_network_type.
    missingId: {
      id = R.id.icon_avatar;
      CircleWebImageProxyView iconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (iconAvatar == null) {
        break missingId;
      }

      id = R.id.icon_network_type;
      ImageView iconNetworkType = ViewBindings.findChildViewById(rootView, id);
      if (iconNetworkType == null) {
        break missingId;
      }

      id = R.id.layout_item;
      LinearLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.my_gender_and_age;
      TextView myGenderAndAge = ViewBindings.findChildViewById(rootView, id);
      if (myGenderAndAge == null) {
        break missingId;
      }

      id = R.id.my_torvedor_location;
      TextView myTorvedorLocation = ViewBindings.findChildViewById(rootView, id);
      if (myTorvedorLocation == null) {
        break missingId;
      }

      id = R.id.text_nickname;
      TextView textNickname = ViewBindings.findChildViewById(rootView, id);
      if (textNickname == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout; a layout with another root type fails here with
      // ClassCastException rather than with the missing-view message.
      return new ItemCommentPowerUserBinding((LinearLayout) rootView, iconAvatar, iconNetworkType,
          layoutItem, myGenderAndAge, myTorvedorLocation, textNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
