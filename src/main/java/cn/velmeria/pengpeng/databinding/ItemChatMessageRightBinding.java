/*
 * Declares the view fields and the bindable message variable for the right-side chat item layout,
 * and leaves the binding logic to an implementation subclass. The inflate and bind factories all
 * go through the data binding library, which resolves the implementation for the
 * item_chat_message_right layout. The overloads that take no binding component use the default
 * component. Calling setMessage is what drives the item's view updates.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public abstract class ItemChatMessageRightBinding extends ViewDataBinding {
  @NonNull
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final CircleWebImageProxyView rightIconAvatar;

  @NonNull
  public final ImageView rightIconSuperAccount;

  @NonNull
  public final MessageRightLayout rightMessageLayout;

  @NonNull
  public final MessageShareLinkView rightMessageShare;

  @NonNull
  public final TextView rightTextDate;

  @NonNull
  public final ProgressBar rightTextProgress;

  @NonNull
  public final ImageView rightTextState;

  /**
   * Holds the last message passed to setMessage; it stays null until one is set, and getMessage
   * returns it as is.
   */
  @Bindable
  protected Message2 mMessage;

  /**
   * _localFieldCount tells the base class how many observable objects this binding can watch. The
   * subclass passes in view references already resolved from the layout.
   */
  protected ItemChatMessageRightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebImageProxyView nobleIcon, CircleWebImageProxyView rightIconAvatar,
      ImageView rightIconSuperAccount, MessageRightLayout rightMessageLayout,
      MessageShareLinkView rightMessageShare, TextView rightTextDate,
      ProgressBar rightTextProgress, ImageView rightTextState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nobleIcon = nobleIcon;
    this.rightIconAvatar = rightIconAvatar;
    this.rightIconSuperAccount = rightIconSuperAccount;
    this.rightMessageLayout = rightMessageLayout;
    this.rightMessageShare = rightMessageShare;
    this.rightTextDate = rightTextDate;
    this.rightTextProgress = rightTextProgress;
    this.rightTextState = rightTextState;
  }

  /**
   * The subclass implements this by storing the message, marking it dirty and scheduling a rebind.
   */
  public abstract void setMessage(@Nullable Message2 message);

  @Nullable
  public Message2 getMessage() {
    return mMessage;
  }

  @NonNull
  public static ItemChatMessageRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemChatMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and unattached; inflateInternal creates the binding that matches the
    // layout ID, and the cast narrows it to this type.
    return (ItemChatMessageRightBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_chat_message_right, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemChatMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return (ItemChatMessageRightBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_chat_message_right, parent, attachToParent, bindingComponent);
  }

  /**
   * The view must be the root of an item_chat_message_right layout, because the binding is looked
   * up by that layout ID.
   */
  public static ItemChatMessageRightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatMessageRightBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ItemChatMessageRightBinding)bind(bindingComponent, view, R.layout.item_chat_message_right);
  }
}
