/*
 * Fills the trading-classify item from a TransClassifies entity: executeBindings looks the
 * entity's product id up in GiftCache for the display name, formats the count through a string
 * resource, and asks BindingUtils to load the product image. Setters store the value, set a bit in
 * mDirtyFlags under the object lock and request a rebind; executeBindings later snapshots and
 * clears those bits and redraws only when bit 0x1 (entity) or 0x2 (full invalidate) is set. The
 * card view is found by id, the other views by their binding slots.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import binding.BindingUtils;

import cn.velmeria.pengpeng.R;

import gift2.GiftCache;

import app.gift.ProductDetail;

import trans.TransClassifies;

public class ItemTradingClassifyBindingImpl extends ItemTradingClassifyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the card is looked up by id, landing in slot 4 of the bindings array; slots 0 to 3
        // come from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView3;

    public ItemTradingClassifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 5 covers slots 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTradingClassifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[4]
            , (image.view.WebImageProxyView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the lookup tag on each bound view now that mapBindings has resolved it.
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // Narrows the flags to 0x2, which executeBindings treats as a full refresh, so the first
        // pass fills every view.
        invalidateAll();
    }

    /**
     * @return true if there are pending bindings.
     */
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setEntity(@Nullable TransClassifies entity) {
        this.mEntity = entity;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        // 15 is the variable id that setVariable routes to this setter.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (15 == variableId) {
            setEntity((TransClassifies) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is nothing to
        // react to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock so a setter that runs mid-pass leaves its bit for
            // the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String entityName = null;
        String productCntText = null;
        int entityProductCntGetValue = 0;
        int entityProductIDGetValue = 0;
        TransClassifies entity = mEntity;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null entity leaves both ids at 0, so GiftCache is still queried with product
                // id 0 and the count text is formatted from "0".
                if (entity != null) {
                    // read entity.getProductID()
                    entityProductIDGetValue = entity.getProductID();
                    // read entity.getProductCnt()
                    entityProductCntGetValue = entity.getProductCnt();
                }
                ProductDetail product = GiftCache.getGift(entityProductIDGetValue);
                String productCnt = String.valueOf(entityProductCntGetValue);
                // When getGift returns null the name view receives null text.
                if (product != null) {
                    entityName = product.getDisplayName();
                }
                productCntText = this.mboundView3.getResources().getString(R.string.vst_string_trading_item, productCnt);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingUtils.loadProductImage(this.icon, entityProductIDGetValue);
            TextViewBindingAdapter.setText(this.mboundView3, productCntText);
            TextViewBindingAdapter.setText(this.name, entityName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): null
    flag mapping end*/
}
