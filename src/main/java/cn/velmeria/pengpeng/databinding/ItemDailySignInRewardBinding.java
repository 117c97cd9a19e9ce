/*
 * Binds the views of the item_daily_sign_in_reward layout to typed final fields, so callers reach
 * them without repeated lookups. Both inflate overloads inflate the layout and hand its root to
 * bind. bind finds nine required children by id and passes them, with the root, to the private
 * constructor. A binding exists only if every child was found. A missing child instead ends in a
 * NullPointerException that names the first id that failed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemDailySignInRewardBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same View that was passed to bind, cast to
   * ConstraintLayout.
   */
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

  @NonNull
  public final ImageView rewardImg;

  @NonNull
  public final ImageView signedMask;

  @NonNull
  public final AppCompatTextView supplementFlag;

  /**
   * Private so that bind is the only way to build an instance, which is how every field is
   * guaranteed to hold a found view.
   */
  private ItemDailySignInRewardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView animCoin,
      @NonNull ImageView backgroundIv, @NonNull TextView dayNum, @NonNull ImageView giftImg,
      @NonNull TextView goldAmount, @NonNull ImageView gou, @NonNull ImageView rewardImg,
      @NonNull ImageView signedMask, @NonNull AppCompatTextView supplementFlag) {
    this.rootView = rootView;
    this.animCoin = animCoin;
    this.backgroundIv = backgroundIv;
    this.dayNum = dayNum;
    this.giftImg = giftImg;
    this.goldAmount = goldAmount;
    this.gou = gou;
    this.rewardImg = rewardImg;
    this.signedMask = signedMask;
    this.supplementFlag = supplementFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailySignInRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailySignInRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attaching, so the inflater only uses parent for the root's
    // layout params; the attach is done by addView below.
    View root = inflater.inflate(R.layout.item_daily_sign_in_reward, parent, false);
    // attachToParent true requires a non-null parent, since parent.addView would otherwise throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailySignInRewardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // Each failed lookup breaks out of this block with id still holding that lookup's id, skipping
    // the return and reaching the throw.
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

      id = R.id.rewardImg;
      ImageView rewardImg = ViewBindings.findChildViewById(rootView, id);
      if (rewardImg == null) {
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

      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemDailySignInRewardBinding((ConstraintLayout) rootView, animCoin, backgroundIv,
          dayNum, giftImg, goldAmount, gou, rewardImg, signedMask, supplementFlag);
    }
    // If, say, goldAmount is absent, the first four lookups succeed, id stays R.id.goldAmount, and
    // the message ends with a name of the form package:id/goldAmount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
