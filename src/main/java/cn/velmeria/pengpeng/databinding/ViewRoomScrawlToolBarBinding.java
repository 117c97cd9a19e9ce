/*
 * Binds the room scrawl tool bar: six ImageView icons (scrawl cancel, scrawling, video close,
 * video paster, video reverse and voice), a HintBubbleView bound from the paster tips id, and a
 * LinearLayout for the content. inflate places the layout inside the given parent and binds that
 * parent, so the parent is the root. bind may also be used on an existing tree that already
 * contains these ids. Binding is all-or-nothing, and the first missing id in lookup order ends it
 * with a NullPointerException naming that id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.core.widget.HintBubbleView;

import cn.velmeria.pengpeng.R;

public final class ViewRoomScrawlToolBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView chatRoomIconScrawlCancel;

  @NonNull
  public final ImageView chatRoomIconScrawling;

  @NonNull
  public final ImageView chatRoomIconVideoClose;

  @NonNull
  public final ImageView chatRoomIconVideoPaster;

  /**
   * This is the only member whose type comes from chatroom.core.widget rather than the platform
   * widgets.
   */
  @NonNull
  public final HintBubbleView chatRoomIconVideoPasterTips;

  @NonNull
  public final ImageView chatRoomIconVideoReverse;

  @NonNull
  public final ImageView chatRoomIconVoice;

  /**
   * It is bound from R.id.content_layout, the same id the gift danmaku binding stores as a
   * RelativeLayout; in this layout the view found under it is used as a LinearLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private ViewRoomScrawlToolBarBinding(@NonNull View rootView,
      @NonNull ImageView chatRoomIconScrawlCancel, @NonNull ImageView chatRoomIconScrawling,
      @NonNull ImageView chatRoomIconVideoClose, @NonNull ImageView chatRoomIconVideoPaster,
      @NonNull HintBubbleView chatRoomIconVideoPasterTips,
      @NonNull ImageView chatRoomIconVideoReverse, @NonNull ImageView chatRoomIconVoice,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.chatRoomIconScrawlCancel = chatRoomIconScrawlCancel;
    this.chatRoomIconScrawling = chatRoomIconScrawling;
    this.chatRoomIconVideoClose = chatRoomIconVideoClose;
    this.chatRoomIconVideoPaster = chatRoomIconVideoPaster;
    this.chatRoomIconVideoPasterTips = chatRoomIconVideoPasterTips;
    this.chatRoomIconVideoReverse = chatRoomIconVideoReverse;
    this.chatRoomIconVoice = chatRoomIconVoice;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomScrawlToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required at runtime because the layout is inflated into it; a null parent
    // fails with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which is what lets bind(parent) find the tool
    // bar's children below it.
    inflater.inflate(R.layout.view_room_scrawl_tool_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRoomScrawlToolBarBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.chat_room_icon_scrawl_cancel;
      // findChildViewById returns its result through an unchecked generic cast, so a view of the
      // wrong widget type shows up as a ClassCastException at an assignment like this one, not as
      // a missing id.
      ImageView chatRoomIconScrawlCancel = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomIconScrawlCancel == null) {
        break missingId;
      }

      id = R.id.chat_room_icon_scrawling;
      ImageView chatRoomIconScrawling = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomIconScrawling == null) {
        break missingId;
      }

      id = R.id.chat_room_icon_video_close;
      ImageView chatRoomIconVideoClose = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomIconVideoClose == null) {
        break missingId;
      }

      id = R.id.chat_room_icon_video_paster;
      ImageView chatRoomIconVideoPaster = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomIconVideoPaster == null) {
        break missingId;
      }

      id = R.id.chat_room_icon_video_paster_tips;
      HintBubbleView chatRoomIconVideoPasterTips = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomIconVideoPasterTips == null) {
        break missingId;
      }

      id = R.id.chat_room_icon_video_reverse;
      ImageView chatRoomIconVideoReverse = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomIconVideoReverse == null) {
        break missingId;
      }

      id = R.id.chat_room_icon_voice;
      ImageView chatRoomIconVoice = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomIconVoice == null) {
        break missingId;
      }

      // content_layout is checked last, so it is named in the exception only when all six icons
      // and the tips view were found.
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new ViewRoomScrawlToolBarBinding(rootView, chatRoomIconScrawlCancel,
          chatRoomIconScrawling, chatRoomIconVideoClose, chatRoomIconVideoPaster,
          chatRoomIconVideoPasterTips, chatRoomIconVideoReverse, chatRoomIconVoice, contentLayout);
    }
    // The id that failed is turned into its resource name so the message identifies the view
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
