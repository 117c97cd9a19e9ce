/*
 * Binds the item_farm_backpack_gift layout to typed fields so callers reach its eleven child views
 * without repeated id lookups. Both inflate overloads build the view tree and hand it to bind,
 * which looks up each child by id in a fixed order and creates the object only when all are found.
 * The constructor is private, so bind is the only way to get an instance, and each public field
 * then holds a non-null view for the binding's whole life. getRoot returns the ConstraintLayout
 * under which the views were found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemFarmBackpackGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cover;

  @NonNull
  public final TextView giftLockerPromptTv;

  @NonNull
  public final WebImageProxyView imgGift;

  @NonNull
  public final LinearLayoutCompat layoutBottom;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final AppCompatTextView sellLabel;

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
   * Stores views that bind has already checked and does no checks of its own.
   */
  private ItemFarmBackpackGiftBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cover,
      @NonNull TextView giftLockerPromptTv, @NonNull WebImageProxyView imgGift,
      @NonNull LinearLayoutCompat layoutBottom, @NonNull ConstraintLayout layoutTop,
      @NonNull AppCompatTextView sellLabel, @NonNull TextView tvCoinValue,
      @NonNull TextView tvGiftCount, @NonNull TextView tvGiftLeftTime, @NonNull TextView tvGiftName,
      @NonNull TextView tvProductTag) {
    this.rootView = rootView;
    this.cover = cover;
    this.giftLockerPromptTv = giftLockerPromptTv;
    this.imgGift = imgGift;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.sellLabel = sellLabel;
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
  public static ItemFarmBackpackGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes get no parent to build params from, and the
    // view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFarmBackpackGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are built for it; attachToRoot stays false so
    // inflate returns the item root itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.item_farm_backpack_gift, parent, false);
    // A true flag with a null parent fails at addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFarmBackpackGiftBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error below.
    int id;
    missingId: {
      // Order matters for the error: if both cover and imgGift are absent, the exception names
      // cover, because cover is checked first.
      id = R.id.cover;
      // findChildViewById searches the views below rootView, so the ids must belong to its
      // children and not to rootView itself.
      TextView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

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

      id = R.id.layoutBottom;
      LinearLayoutCompat layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.sellLabel;
      AppCompatTextView sellLabel = ViewBindings.findChildViewById(rootView, id);
      if (sellLabel == null) {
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

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemFarmBackpackGiftBinding((ConstraintLayout) rootView, cover,
          giftLockerPromptTv, imgGift, layoutBottom, layoutTop, sellLabel, tvCoinValue,
          tvGiftCount, tvGiftLeftTime, tvGiftName, tvProductTag);
    }
    // Gives the full resource name, such as "cn.velmeria.pengpeng:id/cover" when the cover view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning keeps the rule that no binding exists with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
