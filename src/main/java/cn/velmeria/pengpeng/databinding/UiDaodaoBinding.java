/*
 * Binds the views of the ui_daodao layout to typed fields so callers reach them without repeated
 * lookups. Callers either inflate the layout through one of the two inflate overloads, which both
 * end in bind, or hand an already inflated root to bind directly. bind looks up thirteen child
 * views by id in a fixed order, casts the root to RelativeInputSmoothSwitchRoot, and passes
 * everything to the private constructor. Every public field is therefore set once and never
 * reassigned. A layout lacking any of the ids makes bind throw instead of returning a partly
 * filled binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import call.matchgame.widget.NotifySizeChangeRelativeLayout;

import chatroom.common.widget.RedPacketView;
import chatroom.core.widget.RoomMessageView;
import chatroom.daodao.widget.DaodaoLikeView;
import chatroom.daodao.widget.DaodaoTopView;

import cn.velmeria.pengpeng.R;

import common.widget.inputbox.ChatInputBox;
import common.widget.inputbox.RelativeInputSmoothSwitchRoot;

/**
 * Holds one reference per required view; instances come only from bind, since the constructor is
 * private.
 */
public final class UiDaodaoBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed through getRoot with its concrete type.
   */
  @NonNull
  private final RelativeInputSmoothSwitchRoot rootView;

  @NonNull
  public final RoomMessageView chatRoomMessageView;

  @NonNull
  public final ChatInputBox daodaoInputBox;

  @NonNull
  public final DaodaoLikeView daodaoLike;

  @NonNull
  public final RecyclerView daodaoListview;

  @NonNull
  public final RedPacketView daodaoRedPacket;

  @NonNull
  public final TextView daodaoSpreadCommandTips;

  @NonNull
  public final TextView daodaoSpreadCommandTipsA;

  @NonNull
  public final View daodaoSpreadCommandTipsDiv;

  @NonNull
  public final RelativeLayout daodaoSpreadCommandTipsLayout;

  @NonNull
  public final DaodaoTopView daodaoTopView;

  @NonNull
  public final NotifySizeChangeRelativeLayout layoutNotifySizeChange;

  @NonNull
  public final TextView tvNewMsg;

  @NonNull
  public final View videoSwitchView;

  /**
   * Only stores the already resolved views and does no lookups or checks of its own, so bind is
   * responsible for every argument being non-null.
   */
  private UiDaodaoBinding(@NonNull RelativeInputSmoothSwitchRoot rootView,
      @NonNull RoomMessageView chatRoomMessageView, @NonNull ChatInputBox daodaoInputBox,
      @NonNull DaodaoLikeView daodaoLike, @NonNull RecyclerView daodaoListview,
      @NonNull RedPacketView daodaoRedPacket, @NonNull TextView daodaoSpreadCommandTips,
      @NonNull TextView daodaoSpreadCommandTipsA, @NonNull View daodaoSpreadCommandTipsDiv,
      @NonNull RelativeLayout daodaoSpreadCommandTipsLayout,
      @NonNull DaodaoTopView daodaoTopView,
      @NonNull NotifySizeChangeRelativeLayout layoutNotifySizeChange, @NonNull TextView tvNewMsg,
      @NonNull View videoSwitchView) {
    this.rootView = rootView;
    this.chatRoomMessageView = chatRoomMessageView;
    this.daodaoInputBox = daodaoInputBox;
    this.daodaoLike = daodaoLike;
    this.daodaoListview = daodaoListview;
    this.daodaoRedPacket = daodaoRedPacket;
    this.daodaoSpreadCommandTips = daodaoSpreadCommandTips;
    this.daodaoSpreadCommandTipsA = daodaoSpreadCommandTipsA;
    this.daodaoSpreadCommandTipsDiv = daodaoSpreadCommandTipsDiv;
    this.daodaoSpreadCommandTipsLayout = daodaoSpreadCommandTipsLayout;
    this.daodaoTopView = daodaoTopView;
    this.layoutNotifySizeChange = layoutNotifySizeChange;
    this.tvNewMsg = tvNewMsg;
    this.videoSwitchView = videoSwitchView;
  }

  @Override
  @NonNull
  public RelativeInputSmoothSwitchRoot getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDaodaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; with a null parent the addView call below
   * throws NullPointerException.
   */
  @NonNull
  public static UiDaodaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params for the
    // parent's type, yet return the inflated root itself rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.ui_daodao, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation, so the same root is both added to the parent and
      // bound.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from ui_daodao; the root must be a
   * RelativeInputSmoothSwitchRoot or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static UiDaodaoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each lookup stores its id before searching, so a failed search can break out with that id
    // still set; views are checked in the order listed and only the first missing one is reported.
    missingId: {
      // For example, if daodao_like is absent, the first two lookups succeed, the third breaks out
      // with id equal to R.id.daodao_like, and the error names that resource.
      id = R.id.chat_room_message_view;
      RoomMessageView chatRoomMessageView = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMessageView == null) {
        break missingId;
      }

      id = R.id.daodao_input_box;
      ChatInputBox daodaoInputBox = ViewBindings.findChildViewById(rootView, id);
      if (daodaoInputBox == null) {
        break missingId;
      }

      id = R.id.daodao_like;
      DaodaoLikeView daodaoLike = ViewBindings.findChildViewById(rootView, id);
      if (daodaoLike == null) {
        break missingId;
      }

      id = R.id.daodao_listview;
      RecyclerView daodaoListview = ViewBindings.findChildViewById(rootView, id);
      if (daodaoListview == null) {
        break missingId;
      }

      id = R.id.daodao_red_packet;
      RedPacketView daodaoRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (daodaoRedPacket == null) {
        break missingId;
      }

      id = R.id.daodao_spread_command_tips;
      TextView daodaoSpreadCommandTips = ViewBindings.findChildViewById(rootView, id);
      if (daodaoSpreadCommandTips == null) {
        break missingId;
      }

      id = R.id.daodao_spread_command_tips_a;
      TextView daodaoSpreadCommandTipsA = ViewBindings.findChildViewById(rootView, id);
      if (daodaoSpreadCommandTipsA == null) {
        break missingId;
      }

      id = R.id.daodao_spread_command_tips_div;
      View daodaoSpreadCommandTipsDiv = ViewBindings.findChildViewById(rootView, id);
      if (daodaoSpreadCommandTipsDiv == null) {
        break missingId;
      }

      id = R.id.daodao_spread_command_tips_layout;
      RelativeLayout daodaoSpreadCommandTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (daodaoSpreadCommandTipsLayout == null) {
        break missingId;
      }

      id = R.id.daodao_top_view;
      DaodaoTopView daodaoTopView = ViewBindings.findChildViewById(rootView, id);
      if (daodaoTopView == null) {
        break missingId;
      }

      id = R.id.layout_notify_size_change;
      NotifySizeChangeRelativeLayout layoutNotifySizeChange = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotifySizeChange == null) {
        break missingId;
      }

      id = R.id.tv_new_msg;
      TextView tvNewMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNewMsg == null) {
        break missingId;
      }

      id = R.id.video_switch_view;
      View videoSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (videoSwitchView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root cast comes last, so a missing
      // child is reported before a wrong root type.
      return new UiDaodaoBinding((RelativeInputSmoothSwitchRoot) rootView, chatRoomMessageView,
          daodaoInputBox, daodaoLike, daodaoListview, daodaoRedPacket, daodaoSpreadCommandTips,
          daodaoSpreadCommandTipsA, daodaoSpreadCommandTipsDiv, daodaoSpreadCommandTipsLayout,
          daodaoTopView, layoutNotifySizeChange, tvNewMsg, videoSwitchView);
    }
    // Turns the numeric id into its full resource name so the message identifies the missing view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
