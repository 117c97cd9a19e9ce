/*
 * Binds one trading record (a trans.TransItem) and a TradingDetailsMineViewModel to a list row,
 * filling in the product avatar, name, count, price, a click target and a countdown timer. Each
 * setter stores its variable, sets one bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes a snapshot of the bits, clears them and refreshes only the views whose inputs
 * changed. The view model's tick LiveData is observed as local field 0, so each tick sets bit 0x1,
 * and that bit refreshes only the timer.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import binding.BindingUtils;

import cn.velmeria.pengpeng.R;

import gift2.GiftCache;

import image.view.CircleWebImageProxyView;

import app.gift.ProductDetail;

public class ItemTradingInfoMineBindingImpl extends ItemTradingInfoMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression get the fixed slots 7 to 10 in the
        // bindings array; mapBindings fills slots 0 to 6 from the layout's view tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.span0, 7);
        sViewsWithIds.put(R.id.span1, 8);
        sViewsWithIds.put(R.id.span2, 9);
        sViewsWithIds.put(R.id.span3, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The views in slots 2, 4 and 6 are not exposed by the base class, so they are held here: slot
     * 2 shows the formatted count, slot 4 the price, and slot 6 receives the click listener.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView6;

    public ItemTradingInfoMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 is the size of the bindings array, covering slots 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemTradingInfoMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the single observable, the tick LiveData, which
        // executeBindings registers at index 0.
        super(bindingComponent, root, 1
            , (CircleWebImageProxyView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags on the mapped views means they no longer hold binding markers once
        // their references are captured.
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.productAvatar.setTag(null);
        this.productName.setTag(null);
        this.timer.setTag(null);
        setRootTag(root);
        // Sets bit 0x8 so that the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending bits instead of adding to them; this is harmless
                // because 0x8 falls inside every mask that executeBindings tests (0xa, 0xe and
                // 0xf), so every view is rebound.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 and 44 are the binding ids for entity and viewmodel; any other id returns false,
        // which tells the caller the variable does not belong to this layout.
        if (15 == variableId) {
            setEntity((trans.TransItem) variable);
        }
        else if (44 == variableId) {
            setViewmodel((trading.TradingDetailsMineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable trans.TransItem Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            // Bit 0x2 matches the masks 0xa, 0xe and 0xf, so a new entity refreshes the texts, the
            // avatar, the click listener and the timer.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable trading.TradingDetailsMineViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x4 matches only 0xe and 0xf, so a new view model rebinds the click listener and
            // the timer but leaves the text fields alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Index 0 is the slot that executeBindings passes to updateLiveDataRegistration
                // for the tick LiveData.
                return onChangeViewmodelDuration((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelDuration(androidx.lifecycle.LiveData<java.lang.Integer> ViewmodelDuration, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Bit 0x1 falls only inside mask 0xf,
        // so a tick redraws the timer alone, and returning true asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock means that changes arriving while
            // binding is in progress set fresh bits for the next pass and are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        trans.TransItem entity = mEntity;

        java.lang.String giftCacheGiftEntityProductIdDisplayName = null;
        int entityProductId = 0;
        java.lang.String entityProductCountMboundView2AndroidStringVstStringFormatNums = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewmodelDurationInt0 = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewmodelDuration = null;
        trading.TradingDetailsMineViewModel viewmodel = mViewmodel;
        int entityProductPrice = 0;
        int entityProductCount = 0;
        cn.velmeria.lmkit.ui.OnSingleClickListener viewmodelCreateItemClickListenerEntityMboundView6AndroidViewViewCallbackOpenParenTOnSingleClickListenerCloseParen = null;
        java.lang.String entityProductPriceJavaLangString = null;
        int entityExpiryDate = 0;

        if ((dirtyFlags & 0xfL) != 0) {

                // With a null entity the product id and the remaining duration stay 0, and those
                // zeros reach the avatar loader and the timer.
                if (entity != null) {
                    // read entity.getProductId()
                    entityProductId = entity.getProductID();
                    // read entity.getExpiryDate()
                    entityExpiryDate = entity.getLeftDur();
                }

            // With a null view model, viewmodelDuration stays null, and registering null at slot 0
            // below drops the observer from any earlier LiveData.
            if (viewmodel != null) {
                // read viewmodel.getDuration()
                viewmodelDuration = viewmodel.getTickCount();
            }

            // Registration runs on every pass, so the observed LiveData always belongs to the
            // current view model.
            updateLiveDataRegistration(0, viewmodelDuration);

            if ((dirtyFlags & 0xaL) != 0) {

                    // read GiftCache.getGift(entity.getProductId())
                    ProductDetail giftCacheGiftEntityProductId = GiftCache.getGift(entityProductId);

                    // On a cache miss the name stays null, and productName is then given null
                    // text.
                    if (giftCacheGiftEntityProductId != null) {
                        // read GiftCache.getGift(entity.getProductId()).getDisplayName()
                        giftCacheGiftEntityProductIdDisplayName = giftCacheGiftEntityProductId.getDisplayName();
                    }
            }
                // read viewmodel.getDuration().getValue()
                java.lang.Integer viewmodelDurationInt = null;
            if (viewmodelDuration != null) {
                // read viewmodel.getDuration().getValue()
                viewmodelDurationInt = viewmodelDuration.getValue();
            }

            // read safeUnbox(viewmodel.getDuration().getValue())
            androidxDatabindingViewDataBindingSafeUnboxViewmodelDurationInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelDurationInt);

            if ((dirtyFlags & 0xaL) != 0) {
                if (entity != null) {
                    // read entity.getProductCount()
                    entityProductCount = entity.getProductCnt();
                    // read entity.getProductPrice()
                    entityProductPrice = entity.getPrice();
                }
                // The count goes through the vst_string_format_nums resource; a count of 3, for
                // example, is passed as the format argument 3.
                entityProductCountMboundView2AndroidStringVstStringFormatNums = mboundView2.getResources().getString(R.string.vst_string_format_nums, entityProductCount);
                // read String.valueOf(entity.getProductPrice())
                entityProductPriceJavaLangString = java.lang.String.valueOf(entityProductPrice);
            }

            if ((dirtyFlags & 0xeL) != 0) {

                    // read viewmodel.createItemClickListener(entity)
                    if(viewmodel != null) {
                        // The listener is built from the current entity, so it is recreated
                        // whenever the entity or the view model changes; a null view model leaves
                        // it null, and setOnClickListener(null) then removes click handling.
                        viewmodelCreateItemClickListenerEntityMboundView6AndroidViewViewCallbackOpenParenTOnSingleClickListenerCloseParen = viewmodel.createItemClickListener(entity);
                    }
            }
        }

        // Worked example: an entity change sets 0x2, and 0x2 & 0xa is nonzero, so these four views
        // update; a tick sets 0x1, and 0x1 & 0xa is 0, so they are skipped.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, entityProductCountMboundView2AndroidStringVstStringFormatNums);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, entityProductPriceJavaLangString);
            BindingUtils.loadProductAvatar(this.productAvatar, entityProductId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productName, giftCacheGiftEntityProductIdDisplayName);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView6.setOnClickListener(viewmodelCreateItemClickListenerEntityMboundView6AndroidViewViewCallbackOpenParenTOnSingleClickListenerCloseParen);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // The timer receives the product id, the remaining duration and the unboxed tick
            // count; it runs for any dirty bit because mask 0xf covers all four.
            BindingUtils.bindLeftTime(this.timer, entityProductId, entityExpiryDate, androidxDatabindingViewDataBindingSafeUnboxViewmodelDurationInt0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.duration
        flag 1 (0x2L): entity
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
    flag mapping end*/
}
