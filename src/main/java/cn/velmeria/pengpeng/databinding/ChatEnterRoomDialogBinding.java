/*
 * Binds the chat_enter_room_dialog layout to typed fields for its RelativeLayout root and five
 * TextViews. Both inflate overloads build the view tree from that layout and pass it to bind. bind
 * looks each TextView up by id and builds an immutable holder only when all five are present. If
 * any view is absent, bind throws a NullPointerException that names the first missing id, so a
 * caller never receives a partly filled holder.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ChatEnterRoomDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accompanyRoomView;

  @NonNull
  public final TextView commonEnterDialogList;

  @NonNull
  public final TextView commonRoomManager;

  @NonNull
  public final TextView commonRoomView;

  @NonNull
  public final TextView musicRoomView;

  /**
   * Private, so every instance comes from bind, after each of the five views has been found
   * non-null.
   */
  private ChatEnterRoomDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accompanyRoomView, @NonNull TextView commonEnterDialogList,
      @NonNull TextView commonRoomManager, @NonNull TextView commonRoomView,
      @NonNull TextView musicRoomView) {
    this.rootView = rootView;
    this.accompanyRoomView = accompanyRoomView;
    this.commonEnterDialogList = commonEnterDialogList;
    this.commonRoomManager = commonRoomManager;
    this.commonRoomView = commonRoomView;
    this.musicRoomView = musicRoomView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatEnterRoomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no parent to generate params from, and the
    // returned view is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatEnterRoomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so that layout params are generated for the root, and
    // attaching always waits for the next step. If attachToParent is true, parent must be
    // non-null, or the addView call fails.
    View root = inflater.inflate(R.layout.chat_enter_room_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatEnterRoomDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view is reported below.
    int id;
    missingId: {
      // Lookups run in a fixed order. If, for example, accompany_room_view and music_room_view are
      // both absent, the break happens here and only accompany_room_view is reported.
      id = R.id.accompany_room_view;
      TextView accompanyRoomView = ViewBindings.findChildViewById(rootView, id);
      if (accompanyRoomView == null) {
        break missingId;
      }

      id = R.id.common_enter_dialog_list;
      TextView commonEnterDialogList = ViewBindings.findChildViewById(rootView, id);
      if (commonEnterDialogList == null) {
        break missingId;
      }

      id = R.id.common_room_manager;
      TextView commonRoomManager = ViewBindings.findChildViewById(rootView, id);
      if (commonRoomManager == null) {
        break missingId;
      }

      id = R.id.common_room_view;
      TextView commonRoomView = ViewBindings.findChildViewById(rootView, id);
      if (commonRoomView == null) {
        break missingId;
      }

      id = R.id.music_room_view;
      TextView musicRoomView = ViewBindings.findChildViewById(rootView, id);
      if (musicRoomView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root type fails here with
      // a ClassCastException, after all five lookups have succeeded.
      return new ChatEnterRoomDialogBinding((RelativeLayout) rootView, accompanyRoomView,
          commonEnterDialogList, commonRoomManager, commonRoomView, musicRoomView);
    }
    // This line is reached only through a break, with id holding the lookup that returned null.
    // getResourceName turns that id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
