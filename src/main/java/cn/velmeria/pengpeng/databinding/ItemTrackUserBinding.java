/*
 * Gives typed access to twelve views of the item_track_user layout under a LinearLayout root,
 * including a CircleWebImageProxyView avatar, four TextViews and four ImageViews. inflate creates
 * the tree from the layout resource and hands it to bind. bind checks each child in a fixed order
 * and throws at the first missing one. Fields are final and filled once by the private
 * constructor, which only bind calls. Every binding therefore holds all twelve views, each with
 * its declared class.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemTrackUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView charmImage;

  /**
   * Declared as plain View, so any view class with the dividing_line id is accepted.
   */
  @NonNull
  public final View dividingLine;

  @NonNull
  public final CircleWebImageProxyView friendAvatar;

  @NonNull
  public final TextView friendGenderAndAge;

  @NonNull
  public final TextView friendLastLoginTime;

  @NonNull
  public final TextView friendLocation;

  @NonNull
  public final TextView friendName;

  @NonNull
  public final LinearLayout friendUserNameLayout;

  @NonNull
  public final ImageView iconNetworkType;

  @NonNull
  public final RelativeLayout layoutItem;

  @NonNull
  public final ImageView onlineImage;

  @NonNull
  public final ImageView wealthImage;

  /**
   * Private, so the only way to get an instance is bind, which calls this after all twelve lookups
   * returned non-null.
   */
  private ItemTrackUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView charmImage,
      @NonNull View dividingLine, @NonNull CircleWebImageProxyView friendAvatar,
      @NonNull TextView friendGenderAndAge, @NonNull TextView friendLastLoginTime,
      @NonNull TextView friendLocation, @NonNull TextView friendName,
      @NonNull LinearLayout friendUserNameLayout, @NonNull ImageView iconNetworkType,
      @NonNull RelativeLayout layoutItem, @NonNull ImageView onlineImage,
      @NonNull ImageView wealthImage) {
    this.rootView = rootView;
    this.charmImage = charmImage;
    this.dividingLine = dividingLine;
    this.friendAvatar = friendAvatar;
    this.friendGenderAndAge = friendGenderAndAge;
    this.friendLastLoginTime = friendLastLoginTime;
    this.friendLocation = friendLocation;
    this.friendName = friendName;
    this.friendUserNameLayout = friendUserNameLayout;
    this.iconNetworkType = iconNetworkType;
    this.layoutItem = layoutItem;
    this.onlineImage = onlineImage;
    this.wealthImage = wealthImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. addView attaches when attachToParent is true, which
    // then needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_track_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackUserBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the failed view. Checks
    // run in alphabetical field order from charm_image to wealth_image. With online_image and
    // friend_name both missing, the break at friend_name fires first, and the message names
    // friend_name.
    missingId: {
      id = R.id.charm_image;
      ImageView charmImage = ViewBindings.findChildViewById(rootView, id);
      if (charmImage == null) {
        break missingId;
      }

      id = R.id.dividing_line;
      View dividingLine = ViewBindings.findChildViewById(rootView, id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.friend_avatar;
      // findChildViewById is generic, so the cast to CircleWebImageProxyView happens here. A view
      // of another class under friend_avatar throws ClassCastException rather than the
      // missing-view exception.
      CircleWebImageProxyView friendAvatar = ViewBindings.findChildViewById(rootView, id);
      if (friendAvatar == null) {
        break missingId;
      }

      id = R.id.friend_gender_and_age;
      TextView friendGenderAndAge = ViewBindings.findChildViewById(rootView, id);
      if (friendGenderAndAge == null) {
        break missingId;
      }

      id = R.id.friend_last_login_time;
      TextView friendLastLoginTime = ViewBindings.findChildViewById(rootView, id);
      if (friendLastLoginTime == null) {
        break missingId;
      }

      id = R.id.friend_location;
      TextView friendLocation = ViewBindings.findChildViewById(rootView, id);
      if (friendLocation == null) {
        break missingId;
      }

      id = R.id.friend_name;
      TextView friendName = ViewBindings.findChildViewById(rootView, id);
      if (friendName == null) {
        break missingId;
      }

      id = R.id.friend_user_name_layout;
      // Two LinearLayouts are involved: this child, looked up by id, and the root, which is only
      // cast. They are separate fields.
      LinearLayout friendUserNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendUserNameLayout == null) {
        break missingId;
      }

      id = R.id.icon_network_type;
      ImageView iconNetworkType = ViewBindings.findChildViewById(rootView, id);
      if (iconNetworkType == null) {
        break missingId;
      }

      id = R.id.layout_item;
      RelativeLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.online_image;
      ImageView onlineImage = ViewBindings.findChildViewById(rootView, id);
      if (onlineImage == null) {
        break missingId;
      }

      id = R.id.wealth_image;
      ImageView wealthImage = ViewBindings.findChildViewById(rootView, id);
      if (wealthImage == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ItemTrackUserBinding((LinearLayout) rootView, charmImage, dividingLine,
          friendAvatar, friendGenderAndAge, friendLastLoginTime, friendLocation, friendName,
          friendUserNameLayout, iconNetworkType, layoutItem, onlineImage, wealthImage);
    }
    // Resolves the id kept from the failed step to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
