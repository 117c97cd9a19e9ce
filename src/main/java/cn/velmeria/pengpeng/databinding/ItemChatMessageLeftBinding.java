/*
 * Declares the data binding for the item_chat_message_left layout: nine public view fields plus a
 * bindable Message2 variable. Static inflate and bind methods build an instance for that layout
 * id, and the subclass ItemChatMessageLeftBindingImpl supplies setMessage and the code that
 * applies the message to the views. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads that take one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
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

public abstract class ItemChatMessageLeftBinding extends ViewDataBinding {
  @NonNull
  public final CircleWebImageProxyView leftIconAvatar;

  @NonNull
  public final ImageView leftLayoutSuperAccountIcon;

  @NonNull
  public final MessageLeftLayout leftMessageLayout;

  @NonNull
  public final MessageShareLinkView leftMessageShare;

  @NonNull
  public final ImageView leftNewIcon;

  @NonNull
  public final TextView leftTextDate;

  @NonNull
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final Space nobleIconSpace;

  @NonNull
  public final Space saSpace;

  /**
   * The currently bound message. In the shown subclass only setMessage writes it, and getMessage
   * returns it unchanged, so it is null until a message is set.
   */
  @Bindable
  protected Message2 mMessage;

  protected ItemChatMessageLeftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleWebImageProxyView leftIconAvatar, ImageView leftLayoutSuperAccountIcon,
      MessageLeftLayout leftMessageLayout, MessageShareLinkView leftMessageShare,
      ImageView leftNewIcon, TextView leftTextDate, WebImageProxyView nobleIcon,
      Space nobleIconSpace, Space saSpace) {
    // _localFieldCount is the number of observable slots the superclass tracks for change
    // listeners; the subclass passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIconAvatar = leftIconAvatar;
    this.leftLayoutSuperAccountIcon = leftLayoutSuperAccountIcon;
    this.leftMessageLayout = leftMessageLayout;
    this.leftMessageShare = leftMessageShare;
    this.leftNewIcon = leftNewIcon;
    this.leftTextDate = leftTextDate;
    this.nobleIcon = nobleIcon;
    this.nobleIconSpace = nobleIconSpace;
    this.saSpace = saSpace;
  }

  /**
   * Implemented by the subclass, which stores the message, marks it dirty and schedules a rebind.
   */
  public abstract void setMessage(@Nullable Message2 message);

  @Nullable
  public Message2 getMessage() {
    return mMessage;
  }

  @NonNull
  public static ItemChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemChatMessageLeftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through, so here the inflater itself attaches the root when it is
    // true.
    return ViewDataBinding.<ItemChatMessageLeftBinding>inflateInternal(inflater, R.layout.item_chat_message_left, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChatMessageLeftBinding>inflateInternal(inflater, R.layout.item_chat_message_left, null, false, component);
  }

  @Deprecated
  public static ItemChatMessageLeftBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view by the layout id, so the view must come from
    // item_chat_message_left for the cast to hold.
    return (ItemChatMessageLeftBinding)bind(component, view, R.layout.item_chat_message_left);
  }
}
