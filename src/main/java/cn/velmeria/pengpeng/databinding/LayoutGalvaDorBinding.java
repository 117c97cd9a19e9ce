/*
 * Binds the layout_cp_house layout, whose ConstraintLayout root contains eight included
 * sub-layouts, each exposed as its own binding rather than as a plain view. bind finds each
 * sub-layout's root by id and at once calls that binding class's bind on it, so the child views of
 * every section are resolved and checked in the same pass. A returned instance therefore holds
 * eight fully bound sections. The first missing view, whether a section root or a view inside a
 * section, stops the whole bind with an exception.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class LayoutGalvaDorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the view with id layoutBarrage, whose root must be a LinearLayout for
   * LayoutGalvaDorBarrageRootBinding.bind to succeed.
   */
  @NonNull
  public final LayoutGalvaDorBarrageRootBinding layoutBarrage;

  @NonNull
  public final LayoutGalvaDorActionBarBinding layoutGalvaDorActionBar;

  @NonNull
  public final LayoutGalvaDorHeaderBinding layoutGalvaDorHeader;

  @NonNull
  public final LayoutGalvaDorLoveHeartBinding layoutGalvaDorLoveHeart;

  @NonNull
  public final LayoutMainGalvaDorBinding layoutGalvaDorMain;

  @NonNull
  public final LayoutGalvaDorSpreadBinding layoutGalvaDorSpread;

  /**
   * The field name follows the id layoutDressUpList, while its type is
   * LayoutGalvaDorOrnamentBinding.
   */
  @NonNull
  public final LayoutGalvaDorOrnamentBinding layoutDressUpList;

  /**
   * Likewise named after the id layoutUnlockMaskLayer and typed as LayoutGalvaDorUnlockBinding.
   */
  @NonNull
  public final LayoutGalvaDorUnlockBinding layoutUnlockMaskLayer;

  /**
   * Receives only sections that are already bound, so callers reach nested views through them, for
   * example layoutGalvaDorActionBar.btnPraise.
   */
  private LayoutGalvaDorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutGalvaDorBarrageRootBinding layoutBarrage,
      @NonNull LayoutGalvaDorActionBarBinding layoutGalvaDorActionBar,
      @NonNull LayoutGalvaDorHeaderBinding layoutGalvaDorHeader,
      @NonNull LayoutGalvaDorLoveHeartBinding layoutGalvaDorLoveHeart,
      @NonNull LayoutMainGalvaDorBinding layoutGalvaDorMain,
      @NonNull LayoutGalvaDorSpreadBinding layoutGalvaDorSpread,
      @NonNull LayoutGalvaDorOrnamentBinding layoutDressUpList,
      @NonNull LayoutGalvaDorUnlockBinding layoutUnlockMaskLayer) {
    this.rootView = rootView;
    this.layoutBarrage = layoutBarrage;
    this.layoutGalvaDorActionBar = layoutGalvaDorActionBar;
    this.layoutGalvaDorHeader = layoutGalvaDorHeader;
    this.layoutGalvaDorLoveHeart = layoutGalvaDorLoveHeart;
    this.layoutGalvaDorMain = layoutGalvaDorMain;
    this.layoutGalvaDorSpread = layoutGalvaDorSpread;
    this.layoutDressUpList = layoutDressUpList;
    this.layoutUnlockMaskLayer = layoutUnlockMaskLayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGalvaDorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGalvaDorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root; parent only supplies layout
    // params until the optional addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_cp_house, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGalvaDorBinding bind(@NonNull View rootView) {
    // Holds the id last looked up at this level; ids checked inside nested bind calls are not
    // stored here.
    int id;
    missingId: {
      // Sections are resolved in this order: barrage, action bar, header, love heart, main,
      // spread, dress-up list, unlock mask layer.
      id = R.id.layoutBarrage;
      View layoutBarrage = ViewBindings.findChildViewById(rootView, id);
      if (layoutBarrage == null) {
        break missingId;
      }
      // A nested bind can throw its own exception naming an id inside the sub-layout, and then the
      // later sections here are never looked up.
      LayoutGalvaDorBarrageRootBinding binding_layoutBarrage = LayoutGalvaDorBarrageRootBinding.bind(layoutBarrage);

      id = R.id.layoutGalvaDorActionBar;
      View layoutGalvaDorActionBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutGalvaDorActionBar == null) {
        break missingId;
      }
      // For example, if the action bar root exists but lacks btnRecord, the exception comes from
      // LayoutGalvaDorActionBarBinding.bind and names btnRecord, not layoutGalvaDorActionBar.
      LayoutGalvaDorActionBarBinding binding_layoutGalvaDorActionBar = LayoutGalvaDorActionBarBinding.bind(layoutGalvaDorActionBar);

      id = R.id.layoutGalvaDorHeader;
      View layoutGalvaDorHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutGalvaDorHeader == null) {
        break missingId;
      }
      LayoutGalvaDorHeaderBinding binding_layoutGalvaDorHeader = LayoutGalvaDorHeaderBinding.bind(layoutGalvaDorHeader);

      id = R.id.layoutGalvaDorLoveHeart;
      View layoutGalvaDorLoveHeart = ViewBindings.findChildViewById(rootView, id);
      if (layoutGalvaDorLoveHeart == null) {
        break missingId;
      }
      LayoutGalvaDorLoveHeartBinding binding_layoutGalvaDorLoveHeart = LayoutGalvaDorLoveHeartBinding.bind(layoutGalvaDorLoveHeart);

      id = R.id.layoutGalvaDorMain;
      View layoutGalvaDorMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutGalvaDorMain == null) {
        break missingId;
      }
      LayoutMainGalvaDorBinding binding_layoutGalvaDorMain = LayoutMainGalvaDorBinding.bind(layoutGalvaDorMain);

      id = R.id.layoutGalvaDorSpread;
      View layoutGalvaDorSpread = ViewBindings.findChildViewById(rootView, id);
      if (layoutGalvaDorSpread == null) {
        break missingId;
      }
      LayoutGalvaDorSpreadBinding binding_layoutGalvaDorSpread = LayoutGalvaDorSpreadBinding.bind(layoutGalvaDorSpread);

      id = R.id.layoutDressUpList;
      View layoutDressUpList = ViewBindings.findChildViewById(rootView, id);
      if (layoutDressUpList == null) {
        break missingId;
      }
      LayoutGalvaDorOrnamentBinding binding_layoutDressUpList = LayoutGalvaDorOrnamentBinding.bind(layoutDressUpList);

      id = R.id.layoutUnlockMaskLayer;
      View layoutUnlockMaskLayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnlockMaskLayer == null) {
        break missingId;
      }
      LayoutGalvaDorUnlockBinding binding_layoutUnlockMaskLayer = LayoutGalvaDorUnlockBinding.bind(layoutUnlockMaskLayer);

      // Reached only when all eight sections are bound; the root is cast to ConstraintLayout, so a
      // different root type throws ClassCastException.
      return new LayoutGalvaDorBinding((ConstraintLayout) rootView, binding_layoutBarrage,
          binding_layoutGalvaDorActionBar, binding_layoutGalvaDorHeader, binding_layoutGalvaDorLoveHeart,
          binding_layoutGalvaDorMain, binding_layoutGalvaDorSpread, binding_layoutDressUpList,
          binding_layoutUnlockMaskLayer);
    }
    // Only lookups at this level end up here, so the message names one of the eight section ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
