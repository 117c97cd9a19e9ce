/*
 * Binds a layout inflated straight into a caller-given parent, which then serves as the binding's
 * root view. Two ImageViews are found by ID in a fixed order. The first one missing stops binding
 * and throws, naming its resource.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ViewPetUnreadMsgBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView petUnreadMsgFinger;

  @NonNull
  public final ImageView petUnreadMsgFingerBubble;

  private ViewPetUnreadMsgBinding(@NonNull View rootView, @NonNull ImageView petUnreadMsgFinger,
      @NonNull ImageView petUnreadMsgFingerBubble) {
    this.rootView = rootView;
    this.petUnreadMsgFinger = petUnreadMsgFinger;
    this.petUnreadMsgFingerBubble = petUnreadMsgFingerBubble;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPetUnreadMsgBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required, because the layout's children are added to it and it becomes the
    // root. A null parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches the inflated views to parent, and bind then searches parent
    // for them, so getRoot returns parent itself.
    inflater.inflate(R.layout.view_pet_unread_msg, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPetUnreadMsgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in declaration order, and id is updated before each one, so the failure
      // message always names the first child not found.
      id = R.id.pet_unread_msg_finger;
      ImageView petUnreadMsgFinger = ViewBindings.findChildViewById(rootView, id);
      if (petUnreadMsgFinger == null) {
        break missingId;
      }

      // For example, a layout that has the finger image but lacks the bubble passes the first
      // check and breaks here, reporting pet_unread_msg_finger_bubble.
      id = R.id.pet_unread_msg_finger_bubble;
      ImageView petUnreadMsgFingerBubble = ViewBindings.findChildViewById(rootView, id);
      if (petUnreadMsgFingerBubble == null) {
        break missingId;
      }

      return new ViewPetUnreadMsgBinding(rootView, petUnreadMsgFinger, petUnreadMsgFingerBubble);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
