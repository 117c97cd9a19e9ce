/*
 * Exposes the views of the right-hand group chat message row and the Message2 it shows, as an
 * abstract ViewDataBinding. A subclass supplies every view through the constructor and implements
 * setMessage. Inflation goes through ViewDataBinding.inflateInternal with
 * R.layout.item_group_chat_message_right. Binding an existing view goes through the base bind with
 * the same layout id. The shorter overloads supply DataBindingUtil's default component.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

import message.widget.MessageRightLayout;
import message.widget.MessageShareLinkView;

public abstract class ItemGroupChatMessageRightBinding extends ViewDataBinding {
  /**
   * View fields are final and set only in the constructor, from the views the subclass maps out of
   * the layout.
   */
  @NonNull
  public final CircleWebImageProxyView itemChatRoomGroupChatRightAvatar;

  @NonNull
  public final TextView itemChatRoomGroupChatRightDate;

  @NonNull
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final RelativeLayout rightIconAvatar;

  @NonNull
  public final MessageRightLayout rightMessageLayout;

  @NonNull
  public final MessageShareLinkView rightMessageShare;

  @NonNull
  public final ProgressBar rightTextProgress;

  @NonNull
  public final ImageView rightTextState;

  /**
   * Last message passed to setMessage; it stays null until one is set.
   */
  @Bindable
  protected Message2 mMessage;

  /**
   * _localFieldCount is the number of observables the subclass may register, and it goes to super
   * before any field is stored.
   */
  protected ItemGroupChatMessageRightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleWebImageProxyView itemChatRoomGroupChatRightAvatar,
      TextView itemChatRoomGroupChatRightDate, WebImageProxyView nobleIcon,
      RelativeLayout rightIconAvatar, MessageRightLayout rightMessageLayout,
      MessageShareLinkView rightMessageShare, ProgressBar rightTextProgress,
      ImageView rightTextState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemChatRoomGroupChatRightAvatar = itemChatRoomGroupChatRightAvatar;
    this.itemChatRoomGroupChatRightDate = itemChatRoomGroupChatRightDate;
    this.nobleIcon = nobleIcon;
    this.rightIconAvatar = rightIconAvatar;
    this.rightMessageLayout = rightMessageLayout;
    this.rightMessageShare = rightMessageShare;
    this.rightTextProgress = rightTextProgress;
    this.rightTextState = rightTextState;
  }

  /**
   * The message must be stored in mMessage for getMessage to return it.
   */
  public abstract void setMessage(@Nullable Message2 Message);

  @Nullable
  public Message2 getMessage() {
    return mMessage;
  }

  @NonNull
  public static ItemGroupChatMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the row is added to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupChatMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGroupChatMessageRightBinding>inflateInternal(inflater, R.layout.item_group_chat_message_right, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupChatMessageRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupChatMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the root's layout parameters are not resolved against any
    // container.
    return ViewDataBinding.<ItemGroupChatMessageRightBinding>inflateInternal(inflater, R.layout.item_group_chat_message_right, null, false, component);
  }

  public static ItemGroupChatMessageRightBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupChatMessageRightBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from item_group_chat_message_right.
    return (ItemGroupChatMessageRightBinding)bind(component, view, R.layout.item_group_chat_message_right);
  }
}
