/*
 * Holds typed references to the views of the item_chat_background layout, so callers reach them
 * without repeated id lookups. Both inflate overloads build the view tree and pass its root to
 * bind, which looks up ten child views by id in a fixed order and hands them, with the root, to
 * the private constructor. Instances come only from bind, so every public field is set once and is
 * non-null. A missing view stops binding with an exception naming the first id that was not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemChatBackgroundBinding implements ViewBinding {
  /**
   * The layout's top view, cast to LinearLayout in bind and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout itemBg;

  @NonNull
  public final FrameLayout itemBgSelect;

  @NonNull
  public final FrameLayout itemDownloadIngLay;

  @NonNull
  public final ProgressBar itemDownloadIngProgress;

  @NonNull
  public final TextView itemDownloadIngProgressTxt;

  @NonNull
  public final SimpleDraweeView itemImg;

  @NonNull
  public final SimpleDraweeView itemImgPlaceholder;

  @NonNull
  public final LinearLayout itemImgTipLay;

  @NonNull
  public final TextView itemImgTipLayText;

  @NonNull
  public final TextView itemTitle;

  /**
   * Private so that instances come only from bind, which has already checked that each argument
   * was found.
   */
  private ItemChatBackgroundBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout itemBg,
      @NonNull FrameLayout itemBgSelect, @NonNull FrameLayout itemDownloadIngLay,
      @NonNull ProgressBar itemDownloadIngProgress, @NonNull TextView itemDownloadIngProgressTxt,
      @NonNull SimpleDraweeView itemImg, @NonNull SimpleDraweeView itemImgPlaceholder,
      @NonNull LinearLayout itemImgTipLay, @NonNull TextView itemImgTipLayText,
      @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemBg = itemBg;
    this.itemBgSelect = itemBgSelect;
    this.itemDownloadIngLay = itemDownloadIngLay;
    this.itemDownloadIngProgress = itemDownloadIngProgress;
    this.itemDownloadIngProgressTxt = itemDownloadIngProgressTxt;
    this.itemImg = itemImg;
    this.itemImgPlaceholder = itemImgPlaceholder;
    this.itemImgTipLay = itemImgTipLay;
    this.itemImgTipLayText = itemImgTipLayText;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container; callers add
    // it to a hierarchy themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params suited to that
    // parent's type; attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.item_chat_background, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatBackgroundBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error below can name the missing view.
    int id;
    // A break out of this block skips the return and lands at the error code with id still holding
    // the lookup that failed; e.g. if item_bg and item_bg_select are found but
    // item_downloadIng_lay is not, id is R.id.item_downloadIng_lay and the later seven lookups
    // never run.
    missingId: {
      id = R.id.item_bg;
      FrameLayout itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.item_bg_select;
      FrameLayout itemBgSelect = ViewBindings.findChildViewById(rootView, id);
      if (itemBgSelect == null) {
        break missingId;
      }

      id = R.id.item_downloadIng_lay;
      FrameLayout itemDownloadIngLay = ViewBindings.findChildViewById(rootView, id);
      if (itemDownloadIngLay == null) {
        break missingId;
      }

      id = R.id.item_downloadIng_progress;
      ProgressBar itemDownloadIngProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemDownloadIngProgress == null) {
        break missingId;
      }

      id = R.id.item_downloadIng_progress_txt;
      TextView itemDownloadIngProgressTxt = ViewBindings.findChildViewById(rootView, id);
      if (itemDownloadIngProgressTxt == null) {
        break missingId;
      }

      id = R.id.item_img;
      SimpleDraweeView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_img_placeholder;
      SimpleDraweeView itemImgPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (itemImgPlaceholder == null) {
        break missingId;
      }

      id = R.id.item_img_tip_lay;
      LinearLayout itemImgTipLay = ViewBindings.findChildViewById(rootView, id);
      if (itemImgTipLay == null) {
        break missingId;
      }

      id = R.id.item_img_tip_lay_text;
      TextView itemImgTipLayText = ViewBindings.findChildViewById(rootView, id);
      if (itemImgTipLayText == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // given root is not a LinearLayout, even though every child was found.
      return new ItemChatBackgroundBinding((LinearLayout) rootView, itemBg, itemBgSelect,
          itemDownloadIngLay, itemDownloadIngProgress, itemDownloadIngProgressTxt, itemImg,
          itemImgPlaceholder, itemImgTipLay, itemImgTipLayText, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so bind either returns a complete binding or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
