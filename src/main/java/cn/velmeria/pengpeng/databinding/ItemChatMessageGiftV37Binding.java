/*
 * Binds the views of the item_chat_message_gift_v37 layout, whose root is a LinearLayout, to eight
 * typed final fields. Callers either inflate the layout through one of the two inflate overloads
 * or pass an already inflated root to bind. Both paths end in bind, which looks up every child
 * view by id and only then calls the private constructor, so a returned binding never holds a null
 * view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemChatMessageGiftV37Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, unlike the child view fields, which are public.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView giftCntIv;

  @NonNull
  public final RelativeLayout giftCntRl;

  @NonNull
  public final TextView giftContent;

  @NonNull
  public final WebImageProxyView giftIcon;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView tvGiftRebate;

  @NonNull
  public final View viewDivider;

  private ItemChatMessageGiftV37Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView giftCntIv, @NonNull RelativeLayout giftCntRl,
      @NonNull TextView giftContent, @NonNull WebImageProxyView giftIcon,
      @NonNull TextView giftName, @NonNull TextView textDate, @NonNull TextView tvGiftRebate,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.giftCntIv = giftCntIv;
    this.giftCntRl = giftCntRl;
    this.giftContent = giftContent;
    this.giftIcon = giftIcon;
    this.giftName = giftName;
    this.textDate = textDate;
    this.tvGiftRebate = tvGiftRebate;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageGiftV37Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and takes no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageGiftV37Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand afterwards; when attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_message_gift_v37, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageGiftV37Binding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      // Lookups run in field order and each one sets id first, so after a break id still holds the
      // id of the view that was not found.
      id = R.id.gift_cnt_iv;
      ImageView giftCntIv = ViewBindings.findChildViewById(rootView, id);
      if (giftCntIv == null) {
        break missingId;
      }

      id = R.id.gift_cnt_rl;
      RelativeLayout giftCntRl = ViewBindings.findChildViewById(rootView, id);
      if (giftCntRl == null) {
        break missingId;
      }

      id = R.id.gift_content;
      TextView giftContent = ViewBindings.findChildViewById(rootView, id);
      if (giftContent == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      WebImageProxyView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.gift_name;
      TextView giftName = ViewBindings.findChildViewById(rootView, id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.tv_gift_rebate;
      TextView tvGiftRebate = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftRebate == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemChatMessageGiftV37Binding((LinearLayout) rootView, giftCntIv, giftCntRl,
          giftContent, giftIcon, giftName, textDate, tvGiftRebate, viewDivider);
    }
    // Turns the numeric id left by the failed lookup into its resource name, so the exception
    // names the view, for example one ending in gift_icon when that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
