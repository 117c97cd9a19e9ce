/*
 * Wraps the chat_room_left_invite_first layout, whose RelativeLayout root is the only view
 * exposed. bind does no child lookups, so apart from the root's type there is nothing that can be
 * missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ChatRoomLeftInviteFirstBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root into both fields.
   */
  @NonNull
  public final RelativeLayout distributeGiftGuideLayout;

  private ChatRoomLeftInviteFirstBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout distributeGiftGuideLayout) {
    this.rootView = rootView;
    this.distributeGiftGuideLayout = distributeGiftGuideLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomLeftInviteFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomLeftInviteFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.chat_room_left_invite_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomLeftInviteFirstBinding bind(@NonNull View rootView) {
    // Because no lookup runs, this check is the only failure path besides the cast. It reports a
    // null root as a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws a ClassCastException here.
    RelativeLayout distributeGiftGuideLayout = (RelativeLayout) rootView;

    return new ChatRoomLeftInviteFirstBinding((RelativeLayout) rootView,
        distributeGiftGuideLayout);
  }
}
