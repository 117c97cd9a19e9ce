/*
 * Binds the stub_chat_room_note_info_layout_new layout: a RelativeLayout root and seven views
 * found by id, namely an avatar, a ConstraintLayout, the notice text and title, close and report
 * controls and a reply button. The inflate overloads inflate the layout and defer to bind, which
 * looks the seven up in a fixed order. The first missing child ends the lookups and raises a
 * NullPointerException naming its id; otherwise a new instance is returned with every field set.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class StubChatRoomNoteInfoLayoutNewBinding implements ViewBinding {
  /**
   * The RelativeLayout root; unlike chatRoomNoteInfoLayout it is not found by id but taken from
   * the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleWebImageProxyView chatRoomNoteAvatar;

  /**
   * Found by id among the root's descendants, so it is a separate view from rootView.
   */
  @NonNull
  public final ConstraintLayout chatRoomNoteInfoLayout;

  @NonNull
  public final TextView noticeInfo;

  @NonNull
  public final ImageView noticeInfoClosed;

  @NonNull
  public final TextView noticeInfoReport;

  @NonNull
  public final Button noticeReply;

  @NonNull
  public final TextView noticeTitle;

  private StubChatRoomNoteInfoLayoutNewBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleWebImageProxyView chatRoomNoteAvatar,
      @NonNull ConstraintLayout chatRoomNoteInfoLayout, @NonNull TextView noticeInfo,
      @NonNull ImageView noticeInfoClosed, @NonNull TextView noticeInfoReport,
      @NonNull Button noticeReply, @NonNull TextView noticeTitle) {
    this.rootView = rootView;
    this.chatRoomNoteAvatar = chatRoomNoteAvatar;
    this.chatRoomNoteInfoLayout = chatRoomNoteInfoLayout;
    this.noticeInfo = noticeInfo;
    this.noticeInfoClosed = noticeInfoClosed;
    this.noticeInfoReport = noticeInfoReport;
    this.noticeReply = noticeReply;
    this.noticeTitle = noticeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubChatRoomNoteInfoLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached; the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubChatRoomNoteInfoLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the inflater returns this layout's root; parent only provides layout
    // params, and attachToParent true requires parent to be non-null for addView.
    View root = inflater.inflate(R.layout.stub_chat_room_note_info_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubChatRoomNoteInfoLayoutNewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when several views are missing only the first, starting from
    // chat_room_note_avatar, is reported.
    missingId: {
      id = R.id.chat_room_note_avatar;
      CircleWebImageProxyView chatRoomNoteAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomNoteAvatar == null) {
        break missingId;
      }

      id = R.id.chat_room_note_info_layout;
      ConstraintLayout chatRoomNoteInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomNoteInfoLayout == null) {
        break missingId;
      }

      id = R.id.notice_info;
      TextView noticeInfo = ViewBindings.findChildViewById(rootView, id);
      if (noticeInfo == null) {
        break missingId;
      }

      id = R.id.notice_info_closed;
      ImageView noticeInfoClosed = ViewBindings.findChildViewById(rootView, id);
      if (noticeInfoClosed == null) {
        break missingId;
      }

      id = R.id.notice_info_report;
      TextView noticeInfoReport = ViewBindings.findChildViewById(rootView, id);
      if (noticeInfoReport == null) {
        break missingId;
      }

      id = R.id.notice_reply;
      Button noticeReply = ViewBindings.findChildViewById(rootView, id);
      if (noticeReply == null) {
        break missingId;
      }

      id = R.id.notice_title;
      TextView noticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all seven lookups succeed; a root of another
      // type throws ClassCastException here.
      return new StubChatRoomNoteInfoLayoutNewBinding((RelativeLayout) rootView,
          chatRoomNoteAvatar, chatRoomNoteInfoLayout, noticeInfo, noticeInfoClosed,
          noticeInfoReport, noticeReply, noticeTitle);
    }
    // getResourceName resolves id against the root's resources, and the exception carries that
    // name so the missing view can be traced in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
