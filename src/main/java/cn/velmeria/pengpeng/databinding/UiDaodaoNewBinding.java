/*
 * Binds the views of the ui_daodao_new layout to typed fields, with the top view typed as
 * DaodaoTopViewNew. Both inflate overloads build the view tree and pass its root to bind, and
 * callers holding an inflated root can call bind themselves. bind resolves thirteen child views by
 * id in a fixed order, casts the root to RelativeInputSmoothSwitchRoot and hands all of them to
 * the private constructor. The fields are final and assigned once. Any missing id stops binding
 * with an exception that names it.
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
import chatroom.daodao.widget.DaodaoTopViewNew;

import cn.velmeria.pengpeng.R;

import common.widget.inputbox.ChatInputBox;
import common.widget.inputbox.RelativeInputSmoothSwitchRoot;

/**
 * Instances exist only through bind, since the constructor is private, so every field is known to
 * be non-null.
 */
public final class UiDaodaoNewBinding implements ViewBinding {
  /**
   * The inflated root, exposed through getRoot with its concrete type.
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

  /**
   * Declared as DaodaoTopViewNew, so the view under daodao_top_view in this layout must be of that
   * class.
   */
  @NonNull
  public final DaodaoTopViewNew daodaoTopView;

  @NonNull
  public final NotifySizeChangeRelativeLayout layoutNotifySizeChange;

  @NonNull
  public final TextView tvNewMsg;

  @NonNull
  public final View videoSwitchView;

  /**
   * Copies the resolved views into the final fields without any lookup or check; bind guarantees
   * each argument is non-null.
   */
  private UiDaodaoNewBinding(@NonNull RelativeInputSmoothSwitchRoot rootView,
      @NonNull RoomMessageView chatRoomMessageView, @NonNull ChatInputBox daodaoInputBox,
      @NonNull DaodaoLikeView daodaoLike, @NonNull RecyclerView daodaoListview,
      @NonNull RedPacketView daodaoRedPacket, @NonNull TextView daodaoSpreadCommandTips,
      @NonNull TextView daodaoSpreadCommandTipsA, @NonNull View daodaoSpreadCommandTipsDiv,
      @NonNull RelativeLayout daodaoSpreadCommandTipsLayout,
      @NonNull DaodaoTopViewNew daodaoTopView,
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
  public static UiDaodaoNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, otherwise addView below throws
   * NullPointerException.
   */
  @NonNull
  public static UiDaodaoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root, not the parent, while parent
    // still shapes the layout params.
    View root = inflater.inflate(R.layout.ui_daodao_new, parent, false);
    if (attachToParent) {
      // Attaching separately keeps the same root both added to the parent and passed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere; it must be a RelativeInputSmoothSwitchRoot or the final
   * cast throws ClassCastException.
   */
  @NonNull
  public static UiDaodaoNewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // id is written before each search, so breaking out leaves it naming the first view not found;
    // later views are not checked once one is missing.
    missingId: {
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

      // The lookup result is assigned to a DaodaoTopViewNew, so a view of another class under this
      // id throws ClassCastException here rather than reaching the null check.
      id = R.id.daodao_top_view;
      // For example, if chat_room_message_view and daodao_top_view are both missing, the block is
      // left at the first lookup and only chat_room_message_view is reported.
      DaodaoTopViewNew daodaoTopView = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only after all thirteen views were found; the root cast comes last, so missing
      // children are reported first.
      return new UiDaodaoNewBinding((RelativeInputSmoothSwitchRoot) rootView, chatRoomMessageView,
          daodaoInputBox, daodaoLike, daodaoListview, daodaoRedPacket, daodaoSpreadCommandTips,
          daodaoSpreadCommandTipsA, daodaoSpreadCommandTipsDiv, daodaoSpreadCommandTipsLayout,
          daodaoTopView, layoutNotifySizeChange, tvNewMsg, videoSwitchView);
    }
    // Converts the numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps callers from ever holding a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
