/*
 * Binds the dialog_chat_room_speak_order layout: a RelativeLayout root containing a header
 * LinearLayout, two tip or label TextViews, an empty-list TextView, a PtrWithListView and a nested
 * RelativeLayout. Both inflate overloads funnel into bind, which resolves six children by id in a
 * fixed order and throws on the first one missing. Only bind calls the private constructor, so a
 * returned binding has all six views and its root set.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class DialogChatRoomSpeakOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chatRoomNoPeopleOrderList;

  @NonNull
  public final TextView headerTip;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final PtrWithListView ptrListview;

  @NonNull
  public final TextView speakOrder;

  /**
   * This is a separate RelativeLayout below the root, not the root itself. getRoot returns the
   * outer layout.
   */
  @NonNull
  public final RelativeLayout speakOrderLayout;

  private DialogChatRoomSpeakOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chatRoomNoPeopleOrderList, @NonNull TextView headerTip,
      @NonNull LinearLayout layoutHeader, @NonNull PtrWithListView ptrListview,
      @NonNull TextView speakOrder, @NonNull RelativeLayout speakOrderLayout) {
    this.rootView = rootView;
    this.chatRoomNoPeopleOrderList = chatRoomNoPeopleOrderList;
    this.headerTip = headerTip;
    this.layoutHeader = layoutHeader;
    this.ptrListview = ptrListview;
    this.speakOrder = speakOrder;
    this.speakOrderLayout = speakOrderLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatRoomSpeakOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatRoomSpeakOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching only happens through addView below, so a true
    // attachToParent with a null parent fails with NullPointerException.
    View root = inflater.inflate(R.layout.dialog_chat_room_speak_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatRoomSpeakOrderBinding bind(@NonNull View rootView) {
    // Checks run empty-list text, header tip, header layout, list, speak order text, speak order
    // layout. On a break, id still holds the failing lookup's id for the message.
    int id;
    missingId: {
      id = R.id.chat_room_no_people_order_list;
      TextView chatRoomNoPeopleOrderList = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomNoPeopleOrderList == null) {
        break missingId;
      }

      id = R.id.header_tip;
      TextView headerTip = ViewBindings.findChildViewById(rootView, id);
      if (headerTip == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.ptr_listview;
      // The lookup's result is cast to the declared type at this assignment, so a view with this
      // id of another class gives ClassCastException rather than a null.
      PtrWithListView ptrListview = ViewBindings.findChildViewById(rootView, id);
      if (ptrListview == null) {
        break missingId;
      }

      id = R.id.speak_order;
      TextView speakOrder = ViewBindings.findChildViewById(rootView, id);
      if (speakOrder == null) {
        break missingId;
      }

      id = R.id.speak_order_layout;
      RelativeLayout speakOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (speakOrderLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which fails with ClassCastException if the layout's
      // root type differs.
      return new DialogChatRoomSpeakOrderBinding((RelativeLayout) rootView,
          chatRoomNoPeopleOrderList, headerTip, layoutHeader, ptrListview, speakOrder,
          speakOrderLayout);
    }
    // Reached only via a break. For a layout lacking ptr_listview, the message ends in
    // id/ptr_listview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
