/*
 * Wraps the item_message_recv_family_invite row and gives typed, non-null references to its title,
 * family name, avatar, accept and refuse labels, result label, and two plain views. A caller
 * either inflates the layout through inflate, which then calls bind, or passes an existing row
 * straight to bind. bind finds each child by id in a fixed order and builds the holder only when
 * every child is found. If any child is missing, it throws a NullPointerException that names the
 * first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemMessageRecvFamilyInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView accept;

  @NonNull
  public final WebImageProxyView familyAvatar;

  @NonNull
  public final AppCompatTextView familyName;

  /**
   * This is the same object as rootView, because bind casts rootView itself instead of looking up
   * a child. So this field and getRoot return one instance.
   */
  @NonNull
  public final ConstraintLayout itemInviteView;

  @NonNull
  public final View lh;

  @NonNull
  public final View lv;

  @NonNull
  public final AppCompatTextView refuse;

  @NonNull
  public final AppCompatTextView result;

  @NonNull
  public final AppCompatTextView title;

  private ItemMessageRecvFamilyInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView accept, @NonNull WebImageProxyView familyAvatar,
      @NonNull AppCompatTextView familyName, @NonNull ConstraintLayout itemInviteView,
      @NonNull View lh, @NonNull View lv, @NonNull AppCompatTextView refuse,
      @NonNull AppCompatTextView result, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.accept = accept;
    this.familyAvatar = familyAvatar;
    this.familyName = familyName;
    this.itemInviteView = itemInviteView;
    this.lh = lh;
    this.lv = lv;
    this.refuse = refuse;
    this.result = result;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageRecvFamilyInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row has no container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageRecvFamilyInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets layout params sized for it, but always with attach set to
    // false. Attaching happens below, so bind receives the row itself rather than the parent. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_message_recv_family_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageRecvFamilyInviteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id holding the first id
    // that was not found. For example, if family_name is missing, the message names family_name
    // and the later ids are never checked.
    missingId: {
      id = R.id.accept;
      AppCompatTextView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.family_avatar;
      WebImageProxyView familyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (familyAvatar == null) {
        break missingId;
      }

      id = R.id.family_name;
      AppCompatTextView familyName = ViewBindings.findChildViewById(rootView, id);
      if (familyName == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's top view is not a ConstraintLayout.
      ConstraintLayout itemInviteView = (ConstraintLayout) rootView;

      id = R.id.lh;
      View lineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (lineHorizontal == null) {
        break missingId;
      }

      id = R.id.lv;
      View lineVertical = ViewBindings.findChildViewById(rootView, id);
      if (lineVertical == null) {
        break missingId;
      }

      id = R.id.refuse;
      AppCompatTextView refuse = ViewBindings.findChildViewById(rootView, id);
      if (refuse == null) {
        break missingId;
      }

      id = R.id.result;
      AppCompatTextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemMessageRecvFamilyInviteBinding((ConstraintLayout) rootView, accept,
          familyAvatar, familyName, itemInviteView, lineHorizontal, lineVertical, refuse, result,
          title);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
