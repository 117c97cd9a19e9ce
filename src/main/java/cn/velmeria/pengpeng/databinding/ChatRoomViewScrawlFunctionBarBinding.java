/*
 * Binds the chat_room_view_scrawl_function_bar layout: a RelativeLayout root and six LinearLayout
 * children, five of them icon containers plus contentLayout. bind finds the children in field
 * order and builds the binding only when all six are present. The inflate overloads create the
 * hierarchy and optionally attach it before handing it to bind. Because every child has the same
 * declared type, a view with a listed ID that is not a LinearLayout fails with ClassCastException
 * instead of the missing-ID error.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ChatRoomViewScrawlFunctionBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout chatRoomIconScrawlBack;

  @NonNull
  public final LinearLayout chatRoomIconScrawlBrush;

  @NonNull
  public final LinearLayout chatRoomIconScrawlClearMyself;

  @NonNull
  public final LinearLayout chatRoomIconScrawlPackUp;

  @NonNull
  public final LinearLayout chatRoomIconScrawlSetting;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Private, reached only from bind once all six children have been checked non-null.
   */
  private ChatRoomViewScrawlFunctionBarBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout chatRoomIconScrawlBack,
      @NonNull LinearLayout chatRoomIconScrawlBrush,
      @NonNull LinearLayout chatRoomIconScrawlClearMyself,
      @NonNull LinearLayout chatRoomIconScrawlPackUp,
      @NonNull LinearLayout chatRoomIconScrawlSetting, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.chatRoomIconScrawlBack = chatRoomIconScrawlBack;
    this.chatRoomIconScrawlBrush = chatRoomIconScrawlBrush;
    this.chatRoomIconScrawlClearMyself = chatRoomIconScrawlClearMyself;
    this.chatRoomIconScrawlPackUp = chatRoomIconScrawlPackUp;
    this.chatRoomIconScrawlSetting = chatRoomIconScrawlSetting;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomViewScrawlFunctionBarBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the layout params on the layout's root element are not applied and the
    // view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomViewScrawlFunctionBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument leaves attaching to addView, while a non-null parent still supplies
    // layout params. Passing attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.chat_room_view_scrawl_function_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomViewScrawlFunctionBarBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out with id on the missing view. For example, if
    // chat_room_icon_scrawl_pack_up is absent, back, brush and clear_myself have been found, and
    // the setting and content_layout lookups never run.
    missingId: {
      id = R.id.chat_room_icon_scrawl_back;
      LinearLayout chatRoomIconScrawlBack = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomIconScrawlBack == null) {
        break missingId;
      }

      id = R.id.chat_room_icon_scrawl_brush;
      LinearLayout chatRoomIconScrawlBrush = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomIconScrawlBrush == null) {
        break missingId;
      }

      id = R.id.chat_room_icon_scrawl_clear_myself;
      LinearLayout chatRoomIconScrawlClearMyself = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomIconScrawlClearMyself == null) {
        break missingId;
      }

      id = R.id.chat_room_icon_scrawl_pack_up;
      LinearLayout chatRoomIconScrawlPackUp = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomIconScrawlPackUp == null) {
        break missingId;
      }

      id = R.id.chat_room_icon_scrawl_setting;
      LinearLayout chatRoomIconScrawlSetting = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomIconScrawlSetting == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout, otherwise this throws ClassCastException.
      return new ChatRoomViewScrawlFunctionBarBinding((RelativeLayout) rootView,
          chatRoomIconScrawlBack, chatRoomIconScrawlBrush, chatRoomIconScrawlClearMyself,
          chatRoomIconScrawlPackUp, chatRoomIconScrawlSetting, contentLayout);
    }
    // Reports the resource name of the first view in lookup order that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
