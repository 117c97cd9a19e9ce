/*
 * Pushes SellViewModel state into the selling screen views, using a bit mask of pending changes.
 * Setting the model or a change in any of its three observed LiveData values (the selected item,
 * the in-progress flag and the submit-enabled flag) sets a bit and requests a rebind.
 * executeBindings then takes a snapshot of the mask and recomputes only the view properties that
 * depend on the set bits. The constructor maps 16 views from the root, clears their tags and
 * invalidates everything, so the first pass binds every expression. Access to mDirtyFlags is
 * guarded by synchronizing on this, because change callbacks and the bind pass can set the mask at
 * different moments.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import binding.BindingUtils;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import app.gift.GiftLocker;
import app.gift.ProductDetail;

import trading.SellViewModel;

public class ActivityMySellingContentBindingImpl extends ActivityMySellingContentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views that have ids but no binding expressions take the slots 12 to 15 of the mapped array;
    // slots 0 to 11 go to views that do have expressions.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.span, 12);
    sViewsWithIds.put(R.id.label1, 13);
    sViewsWithIds.put(R.id.label3, 14);
    sViewsWithIds.put(R.id.v_title, 15);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  // dirty flags: 0x1 product, 0x2 processing, 0x4 submitEnable, 0x8 viewmodel, 0x10 invalidate all
  private long mDirtyFlags = -1L;
  public ActivityMySellingContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 16-slot array from the view tree, and the private constructor below
    // reads its views out of it by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ActivityMySellingContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 reserves the observable slots 0, 1 and 2, which match the indexes passed to
    // updateLiveDataRegistration in executeBindings.
    super(bindingComponent, root, 3
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
        , (android.widget.TextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
        , (image.view.CircleWebImageProxyView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (android.view.View) bindings[12]
        , (androidx.appcompat.widget.AppCompatButton) bindings[10]
        , (android.view.View) bindings[15]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
        , (android.widget.ProgressBar) bindings[11]
        );
    // Clears the tags that mapBindings used to find the bound views, so the views carry no binding
    // markers after setup.
    this.add.setTag(null);
    this.del.setTag(null);
    this.label4.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.minus.setTag(null);
    this.plus.setTag(null);
    this.price.setTag(null);
    this.productAvatar.setTag(null);
    this.productName.setTag(null);
    this.submit.setTag(null);
    this.value.setTag(null);
    this.waitingProgressbar.setTag(null);
    // Attaches this binding to the root view, so library lookups on that root can find it again.
    setRootTag(root);
    // Sets only the invalidate-all bit; every mask tested in executeBindings includes it, so the
    // first pass sets every bound property.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the mask rather than OR-ing into it, because the invalidate-all bit already
        // covers every other branch.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any bit that is still set means a change has not yet reached the views.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 44 is handled here, the same id that setViewmodel passes to notifyPropertyChanged;
    // any other id returns false, so the caller can tell that the variable does not belong to this
    // layout.
    if (44 == variableId) {
      setViewmodel((trading.SellViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewmodel(@Nullable trading.SellViewModel Viewmodel) {
    this.mViewmodel = Viewmodel;
    synchronized(this) {
        // Bit 0x8 makes the next pass read the listeners again and register the LiveData objects
        // from the new model.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(44);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 is the selected item, 1 is
    // the in-progress flag and 2 is the submit-enabled flag; any other id is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeViewmodelProduct((androidx.lifecycle.LiveData<app.gift.GiftLocker>) object, fieldId);
      case 1 :
        return onChangeViewmodelProcessing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeViewmodelSubmitEnable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewmodelProduct(androidx.lifecycle.LiveData<app.gift.GiftLocker> ViewmodelProduct, int fieldId) {
    // fieldId 0 means the whole LiveData value changed; returning true tells the base class to
    // schedule a rebind for the bit that was just set.
    switch (fieldId) {
      // 0: all properties changed
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewmodelProcessing(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelProcessing, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewmodelSubmitEnable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelSubmitEnable, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies the mask and zeroes it under the lock, so a change that arrives while the views are
    // being updated sets a new bit for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SellViewModel viewmodel = mViewmodel;
    OnSingleClickListener viewmodelConfirmClickListener = null;
    OnSingleClickListener viewmodelDialogClickListener = null;
    OnSingleClickListener viewmodelClearClickListener = null;
    GiftLocker viewmodelProductGet = null;
    int viewmodelProductId = 0;
    boolean viewmodelProductIdIsZero = false;
    boolean viewmodelProductIdNotZero = false;
    int delVisibility = 0;
    int productAvatarVisibility = 0;
    int addVisibility = 0;
    java.lang.String valueText = null;
    int viewmodelProcessingVisibleZeroGone = 0;
    boolean viewmodelSubmitEnableGet = false;

    // 0x1f covers the five known bits, that is the three LiveData slots, the viewmodel bit and
    // invalidate-all.
    if ((dirtyFlags & 0x1fL) != 0) {
      // The click listeners are read through plain getters and are not observed, so they are read
      // again only when the model is replaced or everything is invalidated.
      if ((dirtyFlags & 0x18L) != 0 && viewmodel != null) {
        // read viewmodel.confirmClickListener
        viewmodelConfirmClickListener = viewmodel.getConfirmClickListener();
        // read viewmodel.dialogClickListener
        viewmodelDialogClickListener = viewmodel.getDialogClickListener();
        // read viewmodel.clearClickListener
        viewmodelClearClickListener = viewmodel.getClearClickListener();
      }

      viewmodelProcessingVisibleZeroGone = View.GONE;

      if ((dirtyFlags & 0x19L) != 0) {
        // read viewmodel.getSelectedItemLive()
        LiveData<GiftLocker> viewmodelProduct = (viewmodel != null) ? viewmodel.getSelectedItemLive() : null;
        // Points slot 0 at the current model's LiveData and replaces any earlier registration; a
        // null model passes null.
        updateLiveDataRegistration(0, viewmodelProduct);

        if (viewmodelProduct != null) {
          // read viewmodel.getSelectedItemLive().getValue()
          viewmodelProductGet = viewmodelProduct.getValue();
        }

        if (viewmodelProductGet != null) {
          // read viewmodel.getSelectedItemLive().getValue().productId
          viewmodelProductId = viewmodelProductGet.getProductId();
        }

        // The product id decides the layout state. With id 0 (no item or no model), add is
        // VISIBLE, del is GONE, the avatar is INVISIBLE and value is "". With id 7, add is GONE,
        // del and the avatar are VISIBLE and value is "1".
        viewmodelProductIdIsZero = viewmodelProductId == 0;
        viewmodelProductIdNotZero = viewmodelProductId != 0;

        if (viewmodelProductIdIsZero) {
          dirtyFlags |= 0x40L;
          dirtyFlags |= 0x100L;
          dirtyFlags |= 0x400L;
          dirtyFlags |= 0x4000L;
        }
        else {
          // 0x2000 is the bit read further down to decide whether to look up the display name, so
          // that name is fetched only for a non-zero id.
          dirtyFlags |= 0x20L;
          dirtyFlags |= 0x80L;
          dirtyFlags |= 0x200L;
          dirtyFlags |= 0x2000L;
        }
        if (viewmodelProductIdNotZero) {
          dirtyFlags |= 0x10000L;
        }
        else {
          dirtyFlags |= 0x8000L;
        }

        delVisibility = viewmodelProductIdIsZero ? View.GONE : View.VISIBLE;
        productAvatarVisibility = viewmodelProductIdIsZero ? View.INVISIBLE : View.VISIBLE;
        addVisibility = viewmodelProductIdIsZero ? View.VISIBLE : View.GONE;
        valueText = viewmodelProductIdNotZero ? java.lang.String.valueOf(1) : "";
      }

      if ((dirtyFlags & 0x1aL) != 0) {
        // read viewmodel.getSellInProgressLive()
        LiveData<Boolean> viewmodelProcessing = (viewmodel != null) ? viewmodel.getSellInProgressLive() : null;
        updateLiveDataRegistration(1, viewmodelProcessing);
        // safeUnbox maps a null LiveData or a null value to false, which leaves the progress bar
        // GONE.
        boolean viewmodelProcessingGet = safeUnbox(viewmodelProcessing != null ? viewmodelProcessing.getValue() : null);
        if (viewmodelProcessingGet) {
          dirtyFlags |= 0x1000L;
        }
        else {
          dirtyFlags |= 0x800L;
        }
        if (viewmodelProcessingGet) {
          viewmodelProcessingVisibleZeroGone = View.VISIBLE;
        }
      }
      else {
        viewmodelProcessingVisibleZeroGone = View.VISIBLE;
      }

      if ((dirtyFlags & 0x1cL) != 0) {
        // read viewmodel.submitEnableLive
        LiveData<Boolean> viewmodelSubmitEnable = (viewmodel != null) ? viewmodel.getSubmitEnableLive() : null;
        updateLiveDataRegistration(2, viewmodelSubmitEnable);
        // A missing model or a missing value gives false, so the submit button is disabled.
        viewmodelSubmitEnableGet = safeUnbox(viewmodelSubmitEnable != null ? viewmodelSubmitEnable.getValue() : null);
      }
    }

    java.lang.String viewmodelProductDisplayName = null;
    // getProduct and getDisplayName are reached only through a non-null GiftLocker and product;
    // either null leaves the name null.
    if ((dirtyFlags & 0x2000L) != 0) {
        ProductDetail viewmodelProductGetProduct = null;
        if (viewmodelProductGet != null) {
            // read viewmodel.getSelectedItemLive().getValue().product
            viewmodelProductGetProduct = viewmodelProductGet.getProduct();
        }

        if (viewmodelProductGetProduct != null) {
            // read viewmodel.getSelectedItemLive().getValue().product.displayName
            viewmodelProductDisplayName = viewmodelProductGetProduct.getDisplayName();
        }
    }

    java.lang.String productNameText = null;
    if ((dirtyFlags & 0x19L) != 0) {
        // With no selection the name view shows the "please select" string resource; otherwise it
        // shows the display name, which can be null.
        productNameText = viewmodelProductIdIsZero
            ? this.productName.getResources().getString(R.string.common_please_select)
            : viewmodelProductDisplayName;
    }

    // Every view whose value depends on the product id is updated together, so the enabled state,
    // the visibility, the image and the text all match one snapshot.
    if ((dirtyFlags & 0x19L) != 0) {
        this.add.setVisibility(addVisibility);
        this.del.setVisibility(delVisibility);
        this.minus.setEnabled(viewmodelProductIdNotZero);
        this.plus.setEnabled(viewmodelProductIdNotZero);
        this.price.setEnabled(viewmodelProductIdNotZero);
        BindingUtils.setEmptyState(this.price, viewmodelProductIdIsZero);
        this.productAvatar.setVisibility(productAvatarVisibility);
        // The image is loaded by id even when the id is 0, while the avatar is hidden.
        BindingUtils.loadProductImage(this.productAvatar, viewmodelProductId);
        this.productName.setEnabled(viewmodelProductIdNotZero);
        TextViewBindingAdapter.setText(this.productName, productNameText);
        this.value.setEnabled(viewmodelProductIdNotZero);
        TextViewBindingAdapter.setText(this.value, valueText);
        BindingUtils.setEmptyState(this.value, viewmodelProductIdIsZero);
    }
    if ((dirtyFlags & 0x18L) != 0) {
        // The add button and the avatar share the dialog listener, so both lead to the same
        // selection flow.
        this.add.setOnClickListener(viewmodelDialogClickListener);
        this.del.setOnClickListener(viewmodelClearClickListener);
        this.productAvatar.setOnClickListener(viewmodelDialogClickListener);
        this.submit.setOnClickListener(viewmodelConfirmClickListener);
    }
    if ((dirtyFlags & 0x10L) != 0) {
        // The rules text depends only on a string resource, so it is set only when everything is
        // invalidated.
        BindingUtils.setFormattedText(this.label4, this.label4.getResources().getString(R.string.vst_string_trading_sell_rules));
    }
    if ((dirtyFlags & 0x1cL) != 0) {
        this.submit.setEnabled(viewmodelSubmitEnableGet);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        // The progress bar's visibility is set only when the in-progress slot, the model or
        // invalidate-all is dirty.
        this.waitingProgressbar.setVisibility(viewmodelProcessingVisibleZeroGone);
    }
  }
}
