/*
 * Binds the stub_chat_room_owner_dice layout, a RelativeLayout root with three ImageViews for the
 * dice animation, refresh control and result. inflate produces the view and passes it to bind.
 * bind finds the three images by id in order, throws naming the first one absent, and otherwise
 * wraps them together with the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class StubChatRoomOwnerDiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chatRoomOwnerDiceAnim;

  @NonNull
  public final ImageView chatRoomOwnerDiceRefresh;

  @NonNull
  public final ImageView chatRoomOwnerDiceResult;

  private StubChatRoomOwnerDiceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chatRoomOwnerDiceAnim, @NonNull ImageView chatRoomOwnerDiceRefresh,
      @NonNull ImageView chatRoomOwnerDiceResult) {
    this.rootView = rootView;
    this.chatRoomOwnerDiceAnim = chatRoomOwnerDiceAnim;
    this.chatRoomOwnerDiceRefresh = chatRoomOwnerDiceRefresh;
    this.chatRoomOwnerDiceResult = chatRoomOwnerDiceResult;
  }

  /**
   * Gives the RelativeLayout type directly instead of ViewBinding's View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubChatRoomOwnerDiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubChatRoomOwnerDiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns this layout's root; the caller's flag decides
    // whether it is then added to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.stub_chat_room_owner_dice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubChatRoomOwnerDiceBinding bind(@NonNull View rootView) {
    int id;
    // If chat_room_owner_dice_anim is missing, the later two ids are never looked up and the
    // message names only the anim id.
    missingId: {
      id = R.id.chat_room_owner_dice_anim;
      ImageView chatRoomOwnerDiceAnim = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOwnerDiceAnim == null) {
        break missingId;
      }

      id = R.id.chat_room_owner_dice_refresh;
      ImageView chatRoomOwnerDiceRefresh = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOwnerDiceRefresh == null) {
        break missingId;
      }

      id = R.id.chat_room_owner_dice_result;
      ImageView chatRoomOwnerDiceResult = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOwnerDiceResult == null) {
        break missingId;
      }

      // The root cast runs last, after the three images were found; a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new StubChatRoomOwnerDiceBinding((RelativeLayout) rootView, chatRoomOwnerDiceAnim,
          chatRoomOwnerDiceRefresh, chatRoomOwnerDiceResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
