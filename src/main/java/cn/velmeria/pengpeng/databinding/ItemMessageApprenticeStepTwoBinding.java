/*
 * Binds the item_message_apprentice_step_two layout to a holder of eleven child views plus its
 * LinearLayout root. Both inflate overloads end in bind, which looks each ID up in the order the
 * fields are declared. bind stops at the first null and throws with that ID's resource name;
 * otherwise it passes all views to the private constructor. Since the constructor is reachable
 * only from bind, every public field is non-null and fixed for the holder's lifetime.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemMessageApprenticeStepTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemApprenticeContent;

  @NonNull
  public final WebImageProxyView itemApprenticeFlower;

  @NonNull
  public final TextView itemApprenticeFooters;

  @NonNull
  public final ImageView itemApprenticeHelp;

  @NonNull
  public final TextView itemApprenticeRewardContent;

  /**
   * This Button and the ImageView below come from two distinct IDs, so both must exist in the
   * layout for bind to succeed.
   */
  @NonNull
  public final Button itemApprenticeSendFlowerButton;

  @NonNull
  public final ImageView itemApprenticeSendFlowerImageView;

  @NonNull
  public final TextView itemApprenticeTitle;

  @NonNull
  public final TextView itemTextDate;

  @NonNull
  public final ImageView ivShardPoint;

  @NonNull
  public final LinearLayout llRight;

  /**
   * Arguments are positional and several share a type, so swapping two TextViews in the call from
   * bind would compile but bind the wrong views.
   */
  private ItemMessageApprenticeStepTwoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemApprenticeContent, @NonNull WebImageProxyView itemApprenticeFlower,
      @NonNull TextView itemApprenticeFooters, @NonNull ImageView itemApprenticeHelp,
      @NonNull TextView itemApprenticeRewardContent,
      @NonNull Button itemApprenticeSendFlowerButton,
      @NonNull ImageView itemApprenticeSendFlowerImageView,
      @NonNull TextView itemApprenticeTitle, @NonNull TextView itemTextDate,
      @NonNull ImageView ivShardPoint, @NonNull LinearLayout llRight) {
    this.rootView = rootView;
    this.itemApprenticeContent = itemApprenticeContent;
    this.itemApprenticeFlower = itemApprenticeFlower;
    this.itemApprenticeFooters = itemApprenticeFooters;
    this.itemApprenticeHelp = itemApprenticeHelp;
    this.itemApprenticeRewardContent = itemApprenticeRewardContent;
    this.itemApprenticeSendFlowerButton = itemApprenticeSendFlowerButton;
    this.itemApprenticeSendFlowerImageView = itemApprenticeSendFlowerImageView;
    this.itemApprenticeTitle = itemApprenticeTitle;
    this.itemTextDate = itemTextDate;
    this.ivShardPoint = ivShardPoint;
    this.llRight = llRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same instance bind stored; the override narrows the return type to LinearLayout.
    return rootView;
  }

  @NonNull
  public static ItemMessageApprenticeStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, so the root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageApprenticeStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps one path for both cases. attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_message_apprentice_step_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageApprenticeStepTwoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // All eleven lookups share one break target, and whichever null comes first decides the
    // message. For example, item_apprentice_content is named ahead of ll_right if both are absent.
    missingId: {
      id = R.id.item_apprentice_content;
      TextView itemApprenticeContent = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeContent == null) {
        break missingId;
      }

      id = R.id.item_apprentice_flower;
      // Assigning the generic lookup to WebImageProxyView casts it, so a view of another class
      // under this ID throws ClassCastException instead of breaking.
      WebImageProxyView itemApprenticeFlower = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeFlower == null) {
        break missingId;
      }

      id = R.id.item_apprentice_footers;
      TextView itemApprenticeFooters = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeFooters == null) {
        break missingId;
      }

      id = R.id.item_apprentice_help;
      ImageView itemApprenticeHelp = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeHelp == null) {
        break missingId;
      }

      id = R.id.item_apprentice_reward_content;
      TextView itemApprenticeRewardContent = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeRewardContent == null) {
        break missingId;
      }

      id = R.id.item_apprentice_send_flower_button;
      Button itemApprenticeSendFlowerButton = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeSendFlowerButton == null) {
        break missingId;
      }

      id = R.id.item_apprentice_send_flower_imageView;
      ImageView itemApprenticeSendFlowerImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeSendFlowerImageView == null) {
        break missingId;
      }

      id = R.id.item_apprentice_title;
      TextView itemApprenticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemApprenticeTitle == null) {
        break missingId;
      }

      id = R.id.item_text_date;
      TextView itemTextDate = ViewBindings.findChildViewById(rootView, id);
      if (itemTextDate == null) {
        break missingId;
      }

      id = R.id.iv_shard_point;
      ImageView ivShardPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivShardPoint == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      // The root cast comes last, after all eleven children are confirmed, and throws
      // ClassCastException if the inflated root is not a LinearLayout.
      return new ItemMessageApprenticeStepTwoBinding((LinearLayout) rootView, itemApprenticeContent,
          itemApprenticeFlower, itemApprenticeFooters, itemApprenticeHelp,
          itemApprenticeRewardContent, itemApprenticeSendFlowerButton,
          itemApprenticeSendFlowerImageView, itemApprenticeTitle, itemTextDate, ivShardPoint,
          llRight);
    }
    // id was declared before the labelled block, so it survives the break and names the view whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
