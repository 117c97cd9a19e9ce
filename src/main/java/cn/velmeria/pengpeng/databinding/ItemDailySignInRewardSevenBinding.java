/*
 * Binds the item_daily_sign_in_reward_seven layout: inflate turns the layout resource into a view
 * tree, and bind resolves ten required descendants into public final fields. These include a
 * Guideline named guide and a nested ConstraintLayout named origin. The root and those ten views
 * are handed to a private constructor, so a returned binding never holds a null view. bind can
 * also be called directly on an already inflated tree, which must have a ConstraintLayout root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemDailySignInRewardSevenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView animCoin;

  @NonNull
  public final ImageView backgroundIv;

  @NonNull
  public final TextView dayNum;

  @NonNull
  public final ImageView giftImg;

  @NonNull
  public final TextView goldAmount;

  @NonNull
  public final ImageView gou;

  /**
   * guide is a Guideline, so it is bound like any view and is still required; removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline guide;

  /**
   * origin is a ConstraintLayout found among the descendants, distinct from the root held in
   * rootView.
   */
  @NonNull
  public final ConstraintLayout origin;

  @NonNull
  public final ImageView signedMask;

  @NonNull
  public final AppCompatTextView supplementFlag;

  /**
   * Takes the views in the same order bind finds them; only bind calls it.
   */
  private ItemDailySignInRewardSevenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView animCoin, @NonNull ImageView backgroundIv, @NonNull TextView dayNum,
      @NonNull ImageView giftImg, @NonNull TextView goldAmount, @NonNull ImageView gou,
      @NonNull Guideline guide, @NonNull ConstraintLayout origin, @NonNull ImageView signedMask,
      @NonNull AppCompatTextView supplementFlag) {
    this.rootView = rootView;
    this.animCoin = animCoin;
    this.backgroundIv = backgroundIv;
    this.dayNum = dayNum;
    this.giftImg = giftImg;
    this.goldAmount = goldAmount;
    this.gou = gou;
    this.guide = guide;
    this.origin = origin;
    this.signedMask = signedMask;
    this.supplementFlag = supplementFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailySignInRewardSevenBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach; the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailySignInRewardSevenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; passing false keeps the inflater from attaching, while
    // parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.item_daily_sign_in_reward_seven, parent, false);
    if (attachToParent) {
      // Here parent must be non-null; the @Nullable annotation only holds when attachToParent is
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailySignInRewardSevenBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // A break from any lookup leaves id set to the view that was not found and falls through to
    // the throw after this block.
    missingId: {
      id = R.id.animCoin;
      TextView animCoin = ViewBindings.findChildViewById(rootView, id);
      if (animCoin == null) {
        break missingId;
      }

      id = R.id.backgroundIv;
      ImageView backgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIv == null) {
        break missingId;
      }

      id = R.id.dayNum;
      TextView dayNum = ViewBindings.findChildViewById(rootView, id);
      if (dayNum == null) {
        break missingId;
      }

      id = R.id.giftImg;
      ImageView giftImg = ViewBindings.findChildViewById(rootView, id);
      if (giftImg == null) {
        break missingId;
      }

      id = R.id.goldAmount;
      TextView goldAmount = ViewBindings.findChildViewById(rootView, id);
      if (goldAmount == null) {
        break missingId;
      }

      id = R.id.gou;
      ImageView gou = ViewBindings.findChildViewById(rootView, id);
      if (gou == null) {
        break missingId;
      }

      id = R.id.guide;
      // findChildViewById searches the subtrees of rootView's children, so guide need not be a
      // direct child, but rootView itself is never matched.
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.origin;
      ConstraintLayout origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.signedMask;
      ImageView signedMask = ViewBindings.findChildViewById(rootView, id);
      if (signedMask == null) {
        break missingId;
      }

      id = R.id.supplementFlag;
      AppCompatTextView supplementFlag = ViewBindings.findChildViewById(rootView, id);
      if (supplementFlag == null) {
        break missingId;
      }

      return new ItemDailySignInRewardSevenBinding((ConstraintLayout) rootView, animCoin,
          backgroundIv, dayNum, giftImg, goldAmount, gou, guide, origin, signedMask,
          supplementFlag);
    }
    // Example: a layout without origin lets the first seven lookups pass, id stays R.id.origin,
    // and getResourceName turns it into a package:id/origin name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
