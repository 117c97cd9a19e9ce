/*
 * Wraps the item_daily_reward_gift layout: a ConstraintLayout root with a SingleMatchLineView, a
 * web image view for the reward picture, and a text view for its label. inflate creates the tree
 * and defers to bind. bind resolves the three children by id and either returns a fully populated
 * binding or throws an exception naming the missing id.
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

import call.singlematch.widget.SingleMatchLineView;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemDailyRewardGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as SingleMatchLineView, so the view carrying giftLineView in the layout must be of that
   * class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SingleMatchLineView giftLineView;

  @NonNull
  public final WebImageProxyView rewardImg;

  @NonNull
  public final TextView rewardText;

  private ItemDailyRewardGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull SingleMatchLineView giftLineView, @NonNull WebImageProxyView rewardImg,
      @NonNull TextView rewardText) {
    this.rootView = rootView;
    this.giftLineView = giftLineView;
    this.rewardImg = rewardImg;
    this.rewardText = rewardText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyRewardGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyRewardGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the root is returned as the item view; a non-null
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.item_daily_reward_gift, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyRewardGiftBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: if giftLineView is found but rewardImg is not, id equals R.id.rewardImg at the
    // break, and rewardText is never searched for.
    missingId: {
      id = R.id.giftLineView;
      SingleMatchLineView giftLineView = ViewBindings.findChildViewById(rootView, id);
      if (giftLineView == null) {
        break missingId;
      }

      id = R.id.rewardImg;
      WebImageProxyView rewardImg = ViewBindings.findChildViewById(rootView, id);
      if (rewardImg == null) {
        break missingId;
      }

      id = R.id.rewardText;
      TextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemDailyRewardGiftBinding((ConstraintLayout) rootView, giftLineView, rewardImg,
          rewardText);
    }
    // Turns the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
