/*
 * Wraps the item_sign_in_reward layout, a LinearLayout holding two plain progress views, a
 * WrapHeightGridView reward list, a label and a signed mark, in one holder object. Both inflate
 * overloads hand the new tree to bind. bind resolves all five children or throws, naming the first
 * one it could not find. The holder is built once, keeps only final references and exposes the
 * root through getRoot. Callers read the public fields to fill in the row's text, grid and
 * progress views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class ItemSignInRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View progressDown;

  @NonNull
  public final View progressUp;

  @NonNull
  public final WrapHeightGridView rewardList;

  @NonNull
  public final TextView signInText;

  @NonNull
  public final ImageView signedMark;

  /**
   * Private, so construction only happens in bind, where each of the five views has been checked
   * for null.
   */
  private ItemSignInRewardBinding(@NonNull LinearLayout rootView, @NonNull View progressDown,
      @NonNull View progressUp, @NonNull WrapHeightGridView rewardList,
      @NonNull TextView signInText, @NonNull ImageView signedMark) {
    this.rootView = rootView;
    this.progressDown = progressDown;
    this.progressUp = progressUp;
    this.rewardList = rewardList;
    this.signInText = signInText;
    this.signedMark = signedMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignInRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignInRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the returned view as the
    // item root rather than the parent. Passing true for attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.item_sign_in_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignInRewardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run progress_down, progress_up, reward_list, sign_in_text, signed_mark. If the first
    // three are found and sign_in_text is not, id equals sign_in_text when the block is left, and
    // that entry name goes into the message.
    missingId: {
      id = R.id.progress_down;
      // Both progress children are typed only as View, so any view class in the layout is accepted
      // for them.
      View progressDown = ViewBindings.findChildViewById(rootView, id);
      if (progressDown == null) {
        break missingId;
      }

      id = R.id.progress_up;
      View progressUp = ViewBindings.findChildViewById(rootView, id);
      if (progressUp == null) {
        break missingId;
      }

      id = R.id.reward_list;
      WrapHeightGridView rewardList = ViewBindings.findChildViewById(rootView, id);
      if (rewardList == null) {
        break missingId;
      }

      id = R.id.sign_in_text;
      TextView signInText = ViewBindings.findChildViewById(rootView, id);
      if (signInText == null) {
        break missingId;
      }

      id = R.id.signed_mark;
      ImageView signedMark = ViewBindings.findChildViewById(rootView, id);
      if (signedMark == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout root has another
      // type.
      return new ItemSignInRewardBinding((LinearLayout) rootView, progressDown, progressUp,
          rewardList, signInText, signedMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
