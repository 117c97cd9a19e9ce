/*
 * Inflates or wraps the dialog_luckdraw_gift_result layout and exposes a WebImageProxyView and
 * three AppCompatTextViews under a ConstraintLayout root. Both inflate paths end in bind. bind
 * resolves the four ids in a fixed order and invokes the private constructor only when all are
 * present, so no public field of a returned binding is null. On the first missing view, the later
 * lookups are skipped and a NullPointerException reports that view's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class DialogLuckdrawGiftResultBinding implements ViewBinding {
  /**
   * Assigned by casting the bound view. A root that is not a ConstraintLayout fails with
   * ClassCastException once all four lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the WebImageProxyView widget class; callers load the icon through that class's own
   * API.
   */
  @NonNull
  public final WebImageProxyView giftIcon;

  @NonNull
  public final AppCompatTextView giftNameTv;

  @NonNull
  public final AppCompatTextView giftPriceTv;

  @NonNull
  public final AppCompatTextView giftPromptTv;

  /**
   * Private, so each instance comes from bind with four views already confirmed non-null.
   */
  private DialogLuckdrawGiftResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageProxyView giftIcon, @NonNull AppCompatTextView giftNameTv,
      @NonNull AppCompatTextView giftPriceTv, @NonNull AppCompatTextView giftPromptTv) {
    this.rootView = rootView;
    this.giftIcon = giftIcon;
    this.giftNameTv = giftNameTv;
    this.giftPriceTv = giftPriceTv;
    this.giftPromptTv = giftPromptTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLuckdrawGiftResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root is detached and gets no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLuckdrawGiftResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is kept from attaching so that it returns this layout's root, which is what
    // bind needs, and not parent.
    View root = inflater.inflate(R.layout.dialog_luckdraw_gift_result, parent, false);
    // parent has to be non-null here, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLuckdrawGiftResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Checks gift_icon, gift_name_tv, gift_price_tv, gift_prompt_tv in that order. For example, if
    // gift_price_tv is absent, id is R.id.gift_price_tv, gift_prompt_tv is never searched, and the
    // exception names gift_price_tv.
    missingId: {
      id = R.id.gift_icon;
      WebImageProxyView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.gift_name_tv;
      AppCompatTextView giftNameTv = ViewBindings.findChildViewById(rootView, id);
      if (giftNameTv == null) {
        break missingId;
      }

      id = R.id.gift_price_tv;
      AppCompatTextView giftPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (giftPriceTv == null) {
        break missingId;
      }

      id = R.id.gift_prompt_tv;
      AppCompatTextView giftPromptTv = ViewBindings.findChildViewById(rootView, id);
      if (giftPromptTv == null) {
        break missingId;
      }

      return new DialogLuckdrawGiftResultBinding((ConstraintLayout) rootView, giftIcon, giftNameTv,
          giftPriceTv, giftPromptTv);
    }
    // getResourceName maps the recorded id back to its name so the error identifies the view
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
