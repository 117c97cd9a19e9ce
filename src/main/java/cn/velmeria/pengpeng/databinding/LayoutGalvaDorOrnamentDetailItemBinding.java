/*
 * Holds typed references to the root and sixteen child views of one ornament detail item, so
 * callers can reach each view without looking it up again. Inflation creates the tree, then bind
 * resolves the children in a fixed order and builds the binding only if all are present. The first
 * absent id aborts the whole bind with an exception naming it. The instance holds no other state,
 * and every field is assigned once in the constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class LayoutGalvaDorOrnamentDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final ConstraintLayout clContentRoot;

  @NonNull
  public final View clickView;

  @NonNull
  public final AppCompatImageView grayMaskView;

  @NonNull
  public final AppCompatImageView ivDynamicTag;

  @NonNull
  public final WebImageProxyView ivOrnamentIcon;

  @NonNull
  public final LinearLayout llCostCoins;

  @NonNull
  public final LinearLayout llCpValue;

  @NonNull
  public final AppCompatTextView tvActionBtn;

  @NonNull
  public final AppCompatTextView tvActivityUnlock;

  @NonNull
  public final AppCompatTextView tvCostCoins;

  @NonNull
  public final AppCompatTextView tvCpValue;

  @NonNull
  public final AppCompatTextView tvGiftBagUnlock;

  @NonNull
  public final AppCompatTextView tvLimitTime;

  @NonNull
  public final AppCompatTextView tvOrnamentName;

  @NonNull
  public final AppCompatTextView tvWarmValue;

  private LayoutGalvaDorOrnamentDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bgView, @NonNull ConstraintLayout clContentRoot, @NonNull View clickView,
      @NonNull AppCompatImageView grayMaskView, @NonNull AppCompatImageView ivDynamicTag,
      @NonNull WebImageProxyView ivOrnamentIcon, @NonNull LinearLayout llCostCoins,
      @NonNull LinearLayout llCpValue, @NonNull AppCompatTextView tvActionBtn,
      @NonNull AppCompatTextView tvActivityUnlock, @NonNull AppCompatTextView tvCostCoins,
      @NonNull AppCompatTextView tvCpValue, @NonNull AppCompatTextView tvGiftBagUnlock,
      @NonNull AppCompatTextView tvLimitTime, @NonNull AppCompatTextView tvOrnamentName,
      @NonNull AppCompatTextView tvWarmValue) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.clContentRoot = clContentRoot;
    this.clickView = clickView;
    this.grayMaskView = grayMaskView;
    this.ivDynamicTag = ivDynamicTag;
    this.ivOrnamentIcon = ivOrnamentIcon;
    this.llCostCoins = llCostCoins;
    this.llCpValue = llCpValue;
    this.tvActionBtn = tvActionBtn;
    this.tvActivityUnlock = tvActivityUnlock;
    this.tvCostCoins = tvCostCoins;
    this.tvCpValue = tvCpValue;
    this.tvGiftBagUnlock = tvGiftBagUnlock;
    this.tvLimitTime = tvLimitTime;
    this.tvOrnamentName = tvOrnamentName;
    this.tvWarmValue = tvWarmValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGalvaDorOrnamentDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for inflating with no parent; the root is left detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGalvaDorOrnamentDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching happens separately. The layout params come
    // from parent, while the add is governed by attachToParent alone.
    View root = inflater.inflate(R.layout.layout_cp_house_ornament_detail_item, parent, false);
    if (attachToParent) {
      // Runs before bind, so if a child is missing the exception is thrown after the root is
      // already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGalvaDorOrnamentDetailItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id left in "id".
    int id;
    missingId: {
      id = R.id.bgView;
      // Lookups go in alphabetical order of id names, bgView first; that order decides which id
      // the message reports when several views are missing.
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.clContentRoot;
      // Found as a descendant of the LinearLayout root. A view with this id but a different class
      // fails at this assignment with ClassCastException, not with the missing-view exception.
      ConstraintLayout clContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (clContentRoot == null) {
        break missingId;
      }

      id = R.id.clickView;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.grayMaskView;
      AppCompatImageView grayMaskView = ViewBindings.findChildViewById(rootView, id);
      if (grayMaskView == null) {
        break missingId;
      }

      id = R.id.ivDynamicTag;
      AppCompatImageView ivDynamicTag = ViewBindings.findChildViewById(rootView, id);
      if (ivDynamicTag == null) {
        break missingId;
      }

      id = R.id.ivOrnamentIcon;
      // The lookup is generic, so the check that this view really is a WebImageProxyView happens
      // at this typed assignment.
      WebImageProxyView ivOrnamentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOrnamentIcon == null) {
        break missingId;
      }

      id = R.id.llCostCoins;
      LinearLayout llCostCoins = ViewBindings.findChildViewById(rootView, id);
      if (llCostCoins == null) {
        break missingId;
      }

      id = R.id.llCpValue;
      LinearLayout llCpValue = ViewBindings.findChildViewById(rootView, id);
      if (llCpValue == null) {
        break missingId;
      }

      id = R.id.tvActionBtn;
      AppCompatTextView tvActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvActionBtn == null) {
        break missingId;
      }

      id = R.id.tvActivityUnlock;
      AppCompatTextView tvActivityUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityUnlock == null) {
        break missingId;
      }

      id = R.id.tvCostCoins;
      AppCompatTextView tvCostCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCostCoins == null) {
        break missingId;
      }

      id = R.id.tvCpValue;
      AppCompatTextView tvCpValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCpValue == null) {
        break missingId;
      }

      id = R.id.tvGiftBagUnlock;
      AppCompatTextView tvGiftBagUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftBagUnlock == null) {
        break missingId;
      }

      id = R.id.tvLimitTime;
      AppCompatTextView tvLimitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitTime == null) {
        break missingId;
      }

      id = R.id.tvOrnamentName;
      AppCompatTextView tvOrnamentName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrnamentName == null) {
        break missingId;
      }

      id = R.id.tvWarmValue;
      AppCompatTextView tvWarmValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWarmValue == null) {
        // Last check; reaching the line after it means all sixteen views were found and none of
        // the fields set below will be null.
        break missingId;
      }

      // The cast requires the supplied root to be a LinearLayout. That holds when it came from
      // inflate, but must be kept when bind is called on a view from elsewhere.
      return new LayoutGalvaDorOrnamentDetailItemBinding((LinearLayout) rootView, bgView,
          clContentRoot, clickView, grayMaskView, ivDynamicTag, ivOrnamentIcon, llCostCoins,
          llCpValue, tvActionBtn, tvActivityUnlock, tvCostCoins, tvCpValue, tvGiftBagUnlock,
          tvLimitTime, tvOrnamentName, tvWarmValue);
    }
    // Reached only through a break, when id holds the first missing view's id; getResourceName
    // turns it into a "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; callers get either all views or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
