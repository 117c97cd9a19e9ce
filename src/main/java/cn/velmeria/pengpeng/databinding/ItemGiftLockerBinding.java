/*
 * Gives typed access to the views of one gift-locker list item. inflate builds the view tree from
 * the layout, adds it to a parent only when asked, and then hands it to bind. bind looks up each
 * required child by id under the given root. It builds the binding through the private constructor
 * only when every lookup succeeds; otherwise it throws and names the first id it could not find.
 * The binding keeps no state beyond these view references.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * Views of the item_gift_locker layout that callers reach by field. bind either finds all 8 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class ItemGiftLockerBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the passed view to ConstraintLayout, so a
   * root of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView giftLockerPromptTv;

  @NonNull
  public final WebImageProxyView imgGift;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final TextView tvCoinValue;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final TextView tvGiftLeftTime;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvProductTag;

  /**
   * Private so that bind is the only way to build one, which keeps the all-found guarantee; it
   * only stores the references.
   */
  private ItemGiftLockerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView giftLockerPromptTv,
      @NonNull WebImageProxyView imgGift,
      @NonNull ConstraintLayout layoutTop,
      @NonNull TextView tvCoinValue,
      @NonNull TextView tvGiftCount,
      @NonNull TextView tvGiftLeftTime,
      @NonNull TextView tvGiftName,
      @NonNull TextView tvProductTag) {
    this.rootView = rootView;
    this.giftLockerPromptTv = giftLockerPromptTv;
    this.imgGift = imgGift;
    this.layoutTop = layoutTop;
    this.tvCoinValue = tvCoinValue;
    this.tvGiftCount = tvGiftCount;
    this.tvGiftLeftTime = tvGiftLeftTime;
    this.tvGiftName = tvGiftName;
    this.tvProductTag = tvProductTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftLockerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no parent until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftLockerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.item_gift_locker, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException, so attaching needs
    // a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftLockerBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed; only a run where all lookups succeed reaches the return inside it.
    missingId: {
      id = R.id.gift_locker_prompt_tv;
      TextView giftLockerPromptTv = ViewBindings.findChildViewById(rootView, id);
      if (giftLockerPromptTv == null) {
        break missingId;
      }

      id = R.id.imgGift;
      WebImageProxyView imgGift = ViewBindings.findChildViewById(rootView, id);
      if (imgGift == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.tvCoinValue;
      TextView tvCoinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinValue == null) {
        break missingId;
      }

      id = R.id.tvGiftCount;
      TextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      id = R.id.tvGiftLeftTime;
      TextView tvGiftLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftLeftTime == null) {
        break missingId;
      }

      id = R.id.tvGiftName;
      TextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tvProductTag;
      TextView tvProductTag = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTag == null) {
        break missingId;
      }

      return new ItemGiftLockerBinding((ConstraintLayout) rootView,
          giftLockerPromptTv,
          imgGift,
          layoutTop,
          tvCoinValue,
          tvGiftCount,
          tvGiftLeftTime,
          tvGiftName,
          tvProductTag);
    }
    // Reached only through a break; the numeric id is turned into its resource name, in the
    // package:id/entry form, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
