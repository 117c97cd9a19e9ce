/*
 * Connects the item_visitor layout, rooted in a LinearLayout, to twelve typed child views. Callers
 * get an instance from either inflate overload or by calling bind on an existing view. Both routes
 * converge on bind, which finds the twelve children in a fixed order and throws for the first
 * absent one instead of returning a partly filled holder. The fields are public and final, so
 * callers read the views directly and cannot reassign them.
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
import image.view.WebImageProxyView;

/**
 * A private constructor leaves bind as the only way to create an instance.
 */
public final class ItemVisitorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a CircleWebImageProxyView in the layout. The unchecked generic lookup result is cast
   * at the assignment in bind, so a different view class throws ClassCastException there rather
   * than the missing-view error.
   */
  @NonNull
  public final CircleWebImageProxyView avatar;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView friendGenderAndAge;

  @NonNull
  public final ImageView friendLastCharm;

  @NonNull
  public final ImageView friendLastOnline;

  @NonNull
  public final ImageView friendLastWealth;

  @NonNull
  public final TextView friendLocation;

  @NonNull
  public final TextView friendName;

  @NonNull
  public final LinearLayout friendUserNameLayout;

  @NonNull
  public final ImageView friendUserSuperAccountIcon;

  /**
   * Looked up by the nobleIcon id, which is written in camel case unlike the other ids bind uses
   * here.
   */
  @NonNull
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final TextView visitDate;

  /**
   * Stores the twelve views in the order bind supplies them. Runs of same-typed parameters, such
   * as the three ImageViews friendLastCharm, friendLastOnline and friendLastWealth, would still
   * compile if swapped.
   */
  private ItemVisitorBinding(@NonNull LinearLayout rootView, @NonNull CircleWebImageProxyView avatar,
      @NonNull TextView duration, @NonNull TextView friendGenderAndAge,
      @NonNull ImageView friendLastCharm, @NonNull ImageView friendLastOnline,
      @NonNull ImageView friendLastWealth, @NonNull TextView friendLocation,
      @NonNull TextView friendName, @NonNull LinearLayout friendUserNameLayout,
      @NonNull ImageView friendUserSuperAccountIcon, @NonNull WebImageProxyView nobleIcon,
      @NonNull TextView visitDate) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.duration = duration;
    this.friendGenderAndAge = friendGenderAndAge;
    this.friendLastCharm = friendLastCharm;
    this.friendLastOnline = friendLastOnline;
    this.friendLastWealth = friendLastWealth;
    this.friendLocation = friendLocation;
    this.friendName = friendName;
    this.friendUserNameLayout = friendUserNameLayout;
    this.friendUserSuperAccountIcon = friendUserSuperAccountIcon;
    this.nobleIcon = nobleIcon;
    this.visitDate = visitDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the item's root, which is the view bind
    // must receive. Attaching is done afterwards by addView and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisitorBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first one missing.
    int id;
    // id is reassigned just before each lookup so that, after a break, it identifies the view that
    // failed.
    missingId: {
      id = R.id.avatar;
      CircleWebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.friend_gender_and_age;
      TextView friendGenderAndAge = ViewBindings.findChildViewById(rootView, id);
      if (friendGenderAndAge == null) {
        break missingId;
      }

      id = R.id.friend_last_charm;
      ImageView friendLastCharm = ViewBindings.findChildViewById(rootView, id);
      if (friendLastCharm == null) {
        break missingId;
      }

      id = R.id.friend_last_online;
      ImageView friendLastOnline = ViewBindings.findChildViewById(rootView, id);
      if (friendLastOnline == null) {
        break missingId;
      }

      id = R.id.friend_last_wealth;
      ImageView friendLastWealth = ViewBindings.findChildViewById(rootView, id);
      if (friendLastWealth == null) {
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
      LinearLayout friendUserNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendUserNameLayout == null) {
        break missingId;
      }

      id = R.id.friend_user_super_account_icon;
      ImageView friendUserSuperAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (friendUserSuperAccountIcon == null) {
        break missingId;
      }

      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = ViewBindings.findChildViewById(rootView, id);
      if (nobleIcon == null) {
        break missingId;
      }

      id = R.id.visit_date;
      TextView visitDate = ViewBindings.findChildViewById(rootView, id);
      if (visitDate == null) {
        break missingId;
      }

      // The root cast needs rootView itself to be a LinearLayout; other types raise
      // ClassCastException.
      return new ItemVisitorBinding((LinearLayout) rootView, avatar, duration, friendGenderAndAge,
          friendLastCharm, friendLastOnline, friendLastWealth, friendLocation, friendName,
          friendUserNameLayout, friendUserSuperAccountIcon, nobleIcon, visitDate);
    }
    // For example, with avatar and duration present but friend_gender_and_age missing, the block
    // breaks with id set to R.id.friend_gender_and_age. The thrown NullPointerException then names
    // only that id, whatever else is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
