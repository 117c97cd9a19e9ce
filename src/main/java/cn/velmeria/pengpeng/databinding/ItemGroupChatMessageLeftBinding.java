/*
 * Exposes the views of the left-hand group chat message row and the Message2 it shows, as an
 * abstract ViewDataBinding. A subclass supplies every view through the constructor and implements
 * setMessage. The inflate overloads inflate R.layout.item_group_chat_message_left through
 * ViewDataBinding.inflateInternal. The bind overloads attach a binding to a view already inflated
 * from that layout. The overloads without a component pass DataBindingUtil's default component to
 * the deprecated overloads that take one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.message.data.Message2;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import message.widget.MessageLeftLayout;
import message.widget.MessageShareLinkView;

public abstract class ItemGroupChatMessageLeftBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned exactly once in the constructor, so callers can read
   * them directly after inflate or bind returns.
   */
  @NonNull
  public final CircleWebImageProxyView itemChatRoomGroupChatLeftAvatar;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftCharm;

  @NonNull
  public final TextView itemChatRoomGroupChatLeftDate;

  @NonNull
  public final TextView itemChatRoomGroupChatLeftName;

  @NonNull
  public final TextView itemChatRoomGroupChatLeftNameType;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftOnline;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftWealth;

  @NonNull
  public final MessageLeftLayout leftMessageLayout;

  @NonNull
  public final MessageShareLinkView leftMessageShare;

  @NonNull
  public final ImageView leftNewIcon;

  @NonNull
  public final WebImageProxyView nobleIcon;

  /**
   * Holds the last value given to setMessage; it stays null until a message is set, and getMessage
   * returns it unchanged.
   */
  @Bindable
  protected Message2 mMessage;

  /**
   * _localFieldCount tells the base class how many observables the subclass may register for
   * change callbacks; Java requires it to reach super before any view field is stored.
   */
  protected ItemGroupChatMessageLeftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleWebImageProxyView itemChatRoomGroupChatLeftAvatar, ImageView itemChatRoomGroupChatLeftCharm,
      TextView itemChatRoomGroupChatLeftDate, TextView itemChatRoomGroupChatLeftName,
      TextView itemChatRoomGroupChatLeftNameType, ImageView itemChatRoomGroupChatLeftOnline,
      ImageView itemChatRoomGroupChatLeftWealth, MessageLeftLayout leftMessageLayout,
      MessageShareLinkView leftMessageShare, ImageView leftNewIcon, WebImageProxyView nobleIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemChatRoomGroupChatLeftAvatar = itemChatRoomGroupChatLeftAvatar;
    this.itemChatRoomGroupChatLeftCharm = itemChatRoomGroupChatLeftCharm;
    this.itemChatRoomGroupChatLeftDate = itemChatRoomGroupChatLeftDate;
    this.itemChatRoomGroupChatLeftName = itemChatRoomGroupChatLeftName;
    this.itemChatRoomGroupChatLeftNameType = itemChatRoomGroupChatLeftNameType;
    this.itemChatRoomGroupChatLeftOnline = itemChatRoomGroupChatLeftOnline;
    this.itemChatRoomGroupChatLeftWealth = itemChatRoomGroupChatLeftWealth;
    this.leftMessageLayout = leftMessageLayout;
    this.leftMessageShare = leftMessageShare;
    this.leftNewIcon = leftNewIcon;
    this.nobleIcon = nobleIcon;
  }

  /**
   * The subclass stores the message in mMessage, marks it dirty and schedules a rebind, so
   * getMessage and the row's views follow it.
   */
  public abstract void setMessage(@Nullable Message2 Message);

  @Nullable
  public Message2 getMessage() {
    return mMessage;
  }

  @NonNull
  public static ItemGroupChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with DataBindingUtil's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated row is added to root; either way a non-null root
    // supplies the layout parameters for the row's root view.
    return ViewDataBinding.<ItemGroupChatMessageLeftBinding>inflateInternal(inflater, R.layout.item_group_chat_message_left, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the row root's layout parameters are not
    // resolved against any container.
    return ViewDataBinding.<ItemGroupChatMessageLeftBinding>inflateInternal(inflater, R.layout.item_group_chat_message_left, null, false, component);
  }

  public static ItemGroupChatMessageLeftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupChatMessageLeftBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from this layout; the cast holds
    // only when the view really comes from item_group_chat_message_left.
    return (ItemGroupChatMessageLeftBinding)bind(component, view, R.layout.item_group_chat_message_left);
  }
}
