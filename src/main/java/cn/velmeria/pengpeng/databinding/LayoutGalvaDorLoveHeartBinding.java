/*
 * Binds the heart panel layout, layout_cp_house_love_heart, to typed fields. inflate creates the
 * tree, and bind collects ten child views beneath the ConstraintLayout root, including two nested
 * ConstraintLayouts, two avatar views, a LinearLayout, a Space and four text views. All fields are
 * final and set once in the private constructor, so callers read the views directly from the
 * public fields. bind also works on an existing tree and rejects it at the first required id it
 * cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class LayoutGalvaDorLoveHeartBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it already typed as ConstraintLayout so callers
   * need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHeartRoot;

  @NonNull
  public final ConstraintLayout clRandomBubbleRoot;

  @NonNull
  public final CircleWebImageProxyView ivCpAvatar;

  @NonNull
  public final CircleWebImageProxyView ivMasterAvatar;

  @NonNull
  public final LinearLayout llWarmValueRoot;

  @NonNull
  public final Space randomBubbleAnchorView;

  @NonNull
  public final AppCompatTextView tvCpValueTip;

  /**
   * Declared as a plain TextView, unlike the AppCompatTextView fields, so callers get only the
   * TextView API for it.
   */
  @NonNull
  public final TextView tvHeartCpValue;

  @NonNull
  public final AppCompatTextView tvIncreaseWarmValue;

  @NonNull
  public final AppCompatTextView tvWarmValue;

  private LayoutGalvaDorLoveHeartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeartRoot, @NonNull ConstraintLayout clRandomBubbleRoot,
      @NonNull CircleWebImageProxyView ivCpAvatar, @NonNull CircleWebImageProxyView ivMasterAvatar,
      @NonNull LinearLayout llWarmValueRoot, @NonNull Space randomBubbleAnchorView,
      @NonNull AppCompatTextView tvCpValueTip, @NonNull TextView tvHeartCpValue,
      @NonNull AppCompatTextView tvIncreaseWarmValue, @NonNull AppCompatTextView tvWarmValue) {
    this.rootView = rootView;
    this.clHeartRoot = clHeartRoot;
    this.clRandomBubbleRoot = clRandomBubbleRoot;
    this.ivCpAvatar = ivCpAvatar;
    this.ivMasterAvatar = ivMasterAvatar;
    this.llWarmValueRoot = llWarmValueRoot;
    this.randomBubbleAnchorView = randomBubbleAnchorView;
    this.tvCpValueTip = tvCpValueTip;
    this.tvHeartCpValue = tvHeartCpValue;
    this.tvIncreaseWarmValue = tvIncreaseWarmValue;
    this.tvWarmValue = tvWarmValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGalvaDorLoveHeartBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no container: nothing is attached and no parent layout params
    // are created for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGalvaDorLoveHeartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false keeps the return value the new root and still lets parent
    // shape the root's layout params. addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_cp_house_love_heart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGalvaDorLoveHeartBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Each step writes the id before the lookup, so on a break id names exactly the view that
      // was missing.
      id = R.id.clHeartRoot;
      ConstraintLayout clHeartRoot = ViewBindings.findChildViewById(rootView, id);
      if (clHeartRoot == null) {
        break missingId;
      }

      id = R.id.clRandomBubbleRoot;
      ConstraintLayout clRandomBubbleRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRandomBubbleRoot == null) {
        break missingId;
      }

      id = R.id.ivCpAvatar;
      CircleWebImageProxyView ivCpAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCpAvatar == null) {
        break missingId;
      }

      id = R.id.ivMasterAvatar;
      CircleWebImageProxyView ivMasterAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMasterAvatar == null) {
        break missingId;
      }

      id = R.id.llWarmValueRoot;
      LinearLayout llWarmValueRoot = ViewBindings.findChildViewById(rootView, id);
      if (llWarmValueRoot == null) {
        break missingId;
      }

      id = R.id.randomBubbleAnchorView;
      Space randomBubbleAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (randomBubbleAnchorView == null) {
        break missingId;
      }

      id = R.id.tvCpValueTip;
      AppCompatTextView tvCpValueTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCpValueTip == null) {
        break missingId;
      }

      id = R.id.tvHeartCpValue;
      // findChildViewById is generic, so the element found here must be a TextView or subclass. A
      // view of another type fails with ClassCastException rather than the missing-view message.
      TextView tvHeartCpValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartCpValue == null) {
        break missingId;
      }

      id = R.id.tvIncreaseWarmValue;
      AppCompatTextView tvIncreaseWarmValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIncreaseWarmValue == null) {
        break missingId;
      }

      id = R.id.tvWarmValue;
      AppCompatTextView tvWarmValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWarmValue == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; only then is the root cast to ConstraintLayout.
      return new LayoutGalvaDorLoveHeartBinding((ConstraintLayout) rootView, clHeartRoot,
          clRandomBubbleRoot, ivCpAvatar, ivMasterAvatar, llWarmValueRoot, randomBubbleAnchorView,
          tvCpValueTip, tvHeartCpValue, tvIncreaseWarmValue, tvWarmValue);
    }
    // Example: a layout that has both nested ConstraintLayouts and ivCpAvatar but lacks
    // ivMasterAvatar breaks at the fourth check, so the message names the ivMasterAvatar id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
