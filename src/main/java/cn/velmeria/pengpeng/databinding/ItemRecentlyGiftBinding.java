/*
 * Binds the item_recently_gift layout, a RelativeLayout root with nine named descendants, to typed
 * fields that callers read directly. inflate builds the tree and forwards it to bind, and bind can
 * also wrap a tree inflated elsewhere. Each descendant is found by id in the same order as the
 * constructor's parameters. The instance is created only once all nine are present; otherwise bind
 * throws with the name of the first id it could not find.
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

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class ItemRecentlyGiftBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a RelativeLayout instead of
   * a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView datetime;

  @NonNull
  public final TextView giveModule;

  @NonNull
  public final CircleWebImageProxyView iconAvatar;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final WebImageProxyView roseImageview;

  @NonNull
  public final LinearLayout roseImageviewLayout;

  @NonNull
  public final TextView roseNumber;

  @NonNull
  public final TextView textNickname;

  @NonNull
  public final TextView tvRecentlySendDesc;

  /**
   * Arguments arrive already null-checked by bind, so the constructor stores them without further
   * checks.
   */
  private ItemRecentlyGiftBinding(@NonNull RelativeLayout rootView, @NonNull TextView datetime,
      @NonNull TextView giveModule, @NonNull CircleWebImageProxyView iconAvatar,
      @NonNull LinearLayout linearLayout, @NonNull WebImageProxyView roseImageview,
      @NonNull LinearLayout roseImageviewLayout, @NonNull TextView roseNumber,
      @NonNull TextView textNickname, @NonNull TextView tvRecentlySendDesc) {
    this.rootView = rootView;
    this.datetime = datetime;
    this.giveModule = giveModule;
    this.iconAvatar = iconAvatar;
    this.linearLayout = linearLayout;
    this.roseImageview = roseImageview;
    this.roseImageviewLayout = roseImageviewLayout;
    this.roseNumber = roseNumber;
    this.textNickname = textNickname;
    this.tvRecentlySendDesc = tvRecentlySendDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentlyGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the returned root has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentlyGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. When attachToParent is true, the root is added to parent
    // afterwards, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_recently_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentlyGiftBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Falling through the end of this block is impossible because its last statement returns, so
    // the code after it runs only after a break.
    missingId: {
      id = R.id.datetime;
      TextView datetime = ViewBindings.findChildViewById(rootView, id);
      if (datetime == null) {
        break missingId;
      }

      id = R.id.give_module;
      TextView giveModule = ViewBindings.findChildViewById(rootView, id);
      if (giveModule == null) {
        break missingId;
      }

      id = R.id.icon_avatar;
      CircleWebImageProxyView iconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (iconAvatar == null) {
        break missingId;
      }

      // Lookup stops at the first null, so if linearLayout and rose_number are both missing, only
      // linearLayout appears in the message.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.rose_imageview;
      WebImageProxyView roseImageview = ViewBindings.findChildViewById(rootView, id);
      if (roseImageview == null) {
        break missingId;
      }

      id = R.id.rose_imageview_layout;
      LinearLayout roseImageviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (roseImageviewLayout == null) {
        break missingId;
      }

      id = R.id.rose_number;
      TextView roseNumber = ViewBindings.findChildViewById(rootView, id);
      if (roseNumber == null) {
        break missingId;
      }

      id = R.id.text_nickname;
      TextView textNickname = ViewBindings.findChildViewById(rootView, id);
      if (textNickname == null) {
        break missingId;
      }

      id = R.id.tv_recently_send_desc;
      TextView tvRecentlySendDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentlySendDesc == null) {
        break missingId;
      }

      // Throws ClassCastException when the root view passed to bind is not a RelativeLayout.
      return new ItemRecentlyGiftBinding((RelativeLayout) rootView, datetime, giveModule, iconAvatar,
          linearLayout, roseImageview, roseImageviewLayout, roseNumber, textNickname,
          tvRecentlySendDesc);
    }
    // A failed lookup reaches here. The message reads "Missing required view with ID:" followed by
    // a name like cn.velmeria.pengpeng:id/give_module.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
