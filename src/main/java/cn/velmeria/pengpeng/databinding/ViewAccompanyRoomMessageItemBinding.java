/*
 * Holds references to the views of one message row from the view_accompany_room_message_item
 * layout. The row has separate system and user containers, text, picture and gif content views, a
 * user name and a right-side state text. bind requires and resolves all ten children together, so
 * every binding carries the views for all of these message parts at once. Which of them are shown
 * is left to the code that fills the row. Both inflate methods end in bind, and bind can also wrap
 * a root inflated elsewhere.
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

import image.view.WebImageProxyView;

public final class ViewAccompanyRoomMessageItemBinding implements ViewBinding {
  /**
   * Root of the row; bind casts it to RelativeLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout detailView;

  @NonNull
  public final RelativeLayout itemAccompanyMsgContentLayout;

  /**
   * The gif and picture slots use the same view class and are told apart only by their IDs,
   * item_accompany_msg_gif and item_accompany_msg_picture.
   */
  @NonNull
  public final WebImageProxyView itemAccompanyMsgGif;

  @NonNull
  public final WebImageProxyView itemAccompanyMsgPicture;

  /**
   * Container for system messages, with its text in itemAccompanyMsgSystemTxt. User messages have
   * their own container in itemAccompanyMsgUser.
   */
  @NonNull
  public final RelativeLayout itemAccompanyMsgSystem;

  @NonNull
  public final TextView itemAccompanyMsgSystemTxt;

  @NonNull
  public final TextView itemAccompanyMsgTextContent;

  @NonNull
  public final RelativeLayout itemAccompanyMsgUser;

  @NonNull
  public final TextView itemAccompanyMsgUserName;

  @NonNull
  public final TextView itemAccompanyRoomGroupChatRightState;

  /**
   * Private and called only from bind after every lookup has succeeded. It therefore does no
   * checks of its own, and its parameter order must match the call in bind.
   */
  private ViewAccompanyRoomMessageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout detailView,
      @NonNull RelativeLayout itemAccompanyMsgContentLayout,
      @NonNull WebImageProxyView itemAccompanyMsgGif,
      @NonNull WebImageProxyView itemAccompanyMsgPicture,
      @NonNull RelativeLayout itemAccompanyMsgSystem,
      @NonNull TextView itemAccompanyMsgSystemTxt,
      @NonNull TextView itemAccompanyMsgTextContent,
      @NonNull RelativeLayout itemAccompanyMsgUser,
      @NonNull TextView itemAccompanyMsgUserName,
      @NonNull TextView itemAccompanyRoomGroupChatRightState) {
    this.rootView = rootView;
    this.detailView = detailView;
    this.itemAccompanyMsgContentLayout = itemAccompanyMsgContentLayout;
    this.itemAccompanyMsgGif = itemAccompanyMsgGif;
    this.itemAccompanyMsgPicture = itemAccompanyMsgPicture;
    this.itemAccompanyMsgSystem = itemAccompanyMsgSystem;
    this.itemAccompanyMsgSystemTxt = itemAccompanyMsgSystemTxt;
    this.itemAccompanyMsgTextContent = itemAccompanyMsgTextContent;
    this.itemAccompanyMsgUser = itemAccompanyMsgUser;
    this.itemAccompanyMsgUserName = itemAccompanyMsgUserName;
    this.itemAccompanyRoomGroupChatRightState = itemAccompanyRoomGroupChatRightState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccompanyRoomMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccompanyRoomMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the row root is returned rather than parent, while parent still
    // supplies the layout params type. Attaching, if requested, happens below.
    View root = inflater.inflate(R.layout.view_accompany_room_message_item, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccompanyRoomMessageItemBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in a fixed order, each storing its ID in id before the null check.
    // Suppose item_accompany_msg_system_txt and item_accompany_msg_user_name are both absent. The
    // first five lookups pass, the sixth breaks with id set to item_accompany_msg_system_txt, and
    // the later absence is never checked or reported.
    missingId: {
      id = R.id.detail_view;
      RelativeLayout detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.item_accompany_msg_content_layout;
      RelativeLayout itemAccompanyMsgContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemAccompanyMsgContentLayout == null) {
        break missingId;
      }

      id = R.id.item_accompany_msg_gif;
      WebImageProxyView itemAccompanyMsgGif = ViewBindings.findChildViewById(rootView, id);
      if (itemAccompanyMsgGif == null) {
        break missingId;
      }

      id = R.id.item_accompany_msg_picture;
      WebImageProxyView itemAccompanyMsgPicture = ViewBindings.findChildViewById(rootView, id);
      if (itemAccompanyMsgPicture == null) {
        break missingId;
      }

      id = R.id.item_accompany_msg_system;
      RelativeLayout itemAccompanyMsgSystem = ViewBindings.findChildViewById(rootView, id);
      if (itemAccompanyMsgSystem == null) {
        break missingId;
      }

      id = R.id.item_accompany_msg_system_txt;
      TextView itemAccompanyMsgSystemTxt = ViewBindings.findChildViewById(rootView, id);
      if (itemAccompanyMsgSystemTxt == null) {
        break missingId;
      }

      id = R.id.item_accompany_msg_text_content;
      TextView itemAccompanyMsgTextContent = ViewBindings.findChildViewById(rootView, id);
      if (itemAccompanyMsgTextContent == null) {
        break missingId;
      }

      id = R.id.item_accompany_msg_user;
      RelativeLayout itemAccompanyMsgUser = ViewBindings.findChildViewById(rootView, id);
      if (itemAccompanyMsgUser == null) {
        break missingId;
      }

      id = R.id.item_accompany_msg_user_name;
      TextView itemAccompanyMsgUserName = ViewBindings.findChildViewById(rootView, id);
      if (itemAccompanyMsgUserName == null) {
        break missingId;
      }

      id = R.id.item_accompany_room_group_chat_right_state;
      TextView itemAccompanyRoomGroupChatRightState = ViewBindings.findChildViewById(rootView, id);
      if (itemAccompanyRoomGroupChatRightState == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all children are found, so a missing child
      // is reported before a wrong root type would be.
      return new ViewAccompanyRoomMessageItemBinding((RelativeLayout) rootView, detailView,
          itemAccompanyMsgContentLayout, itemAccompanyMsgGif, itemAccompanyMsgPicture,
          itemAccompanyMsgSystem, itemAccompanyMsgSystemTxt, itemAccompanyMsgTextContent,
          itemAccompanyMsgUser, itemAccompanyMsgUserName, itemAccompanyRoomGroupChatRightState);
    }
    // Reached only through a break. The failing ID becomes its package:type/entry name in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
