/*
 * Binds the views of the custom_chat_room_notice_dialog layout to typed final fields, so callers
 * can reach them without repeated lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind finds ten required descendants and passes them, with the root, to the
 * private constructor. The object only holds these references, each set once at construction, and
 * keeps no other state.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.core.widget.NoticeSeatView;

import cn.velmeria.pengpeng.R;

public final class CustomChatRoomNoticeDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind casts the passed view to
   * RelativeLayout, so a root of any other type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox auditReceiveCheckbox;

  @NonNull
  public final NoticeSeatView chatRoomNote10Seat;

  @NonNull
  public final NoticeSeatView chatRoomNoteOwnerSeat;

  @NonNull
  public final EditText content;

  @NonNull
  public final RelativeLayout layoutContent;

  /**
   * Found among the root's descendants by findChildViewById, so it is always a different object
   * from rootView.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutSpeakingUsers;

  @NonNull
  public final TextView numTip;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final GridView seatsGridview;

  private CustomChatRoomNoticeDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox auditReceiveCheckbox, @NonNull NoticeSeatView chatRoomNote10Seat,
      @NonNull NoticeSeatView chatRoomNoteOwnerSeat, @NonNull EditText content,
      @NonNull RelativeLayout layoutContent, @NonNull LinearLayout layoutRoot,
      @NonNull LinearLayout layoutSpeakingUsers, @NonNull TextView numTip,
      @NonNull ScrollView scrollContainer, @NonNull GridView seatsGridview) {
    this.rootView = rootView;
    this.auditReceiveCheckbox = auditReceiveCheckbox;
    this.chatRoomNote10Seat = chatRoomNote10Seat;
    this.chatRoomNoteOwnerSeat = chatRoomNoteOwnerSeat;
    this.content = content;
    this.layoutContent = layoutContent;
    this.layoutRoot = layoutRoot;
    this.layoutSpeakingUsers = layoutSpeakingUsers;
    this.numTip = numTip;
    this.scrollContainer = scrollContainer;
    this.seatsGridview = seatsGridview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomChatRoomNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes have no parent to build
    // LayoutParams from and the returned tree is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomChatRoomNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater builds the root's LayoutParams from it; with
    // attach false the call returns the layout's own root, which bind needs. A true attachToParent
    // therefore requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.custom_chat_room_notice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomChatRoomNoticeDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.audit_receive_checkbox;
      // findChildViewById searches only the descendants of rootView, never rootView itself; a view
      // under this id that is not a CheckBox fails the implicit cast at this assignment with
      // ClassCastException.
      CheckBox auditReceiveCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (auditReceiveCheckbox == null) {
        break missingId;
      }

      id = R.id.chat_room_note_10_seat;
      NoticeSeatView chatRoomNote10Seat = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomNote10Seat == null) {
        break missingId;
      }

      id = R.id.chat_room_note_owner_seat;
      NoticeSeatView chatRoomNoteOwnerSeat = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomNoteOwnerSeat == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.layout_content;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_root;
      LinearLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.layout_speaking_users;
      LinearLayout layoutSpeakingUsers = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeakingUsers == null) {
        break missingId;
      }

      id = R.id.num_tip;
      TextView numTip = ViewBindings.findChildViewById(rootView, id);
      if (numTip == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.seats_gridview;
      GridView seatsGridview = ViewBindings.findChildViewById(rootView, id);
      if (seatsGridview == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. For example, if both content and num_tip are
      // absent, the checks stop at content and only that id is reported.
      return new CustomChatRoomNoticeDialogBinding((RelativeLayout) rootView, auditReceiveCheckbox,
          chatRoomNote10Seat, chatRoomNoteOwnerSeat, content, layoutContent, layoutRoot,
          layoutSpeakingUsers, numTip, scrollContainer, seatsGridview);
    }
    // id still holds the lookup that failed, and getResourceName turns it into its
    // package:type/entry form for the message; a missing view is reported as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
