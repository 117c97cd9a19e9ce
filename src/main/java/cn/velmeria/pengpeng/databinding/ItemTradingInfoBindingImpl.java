/*
 * Binds one trade row from a TransItem and a TradingDetailsViewModel. executeBindings splits its
 * work by dirty bits: entity changes (0x1) or a full invalidate (0x4) refresh the avatar,
 * nickname, product image, name, count and price and decide the buy button's visibility, while any
 * of the three bits (0x7) also rebuilds the avatar and buy click listeners from the view model.
 * The product name comes from GiftCache by product id, the count text from a string resource, and
 * images and nickname from BindingUtils. Setters only set bits under the object lock and request a
 * rebind; views change on the following executeBindings pass.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import binding.BindingUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import gift2.GiftCache;

import app.gift.ProductDetail;

import trans.TransItem;

import trading.TradingDetailsViewModel;

public class ItemTradingInfoBindingImpl extends ItemTradingInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The four spacer views are found by id into slots 8 to 11; slots 0 to 7 come from binding
        // tags.
        sViewsWithIds.put(R.id.span0, 8);
        sViewsWithIds.put(R.id.span1, 9);
        sViewsWithIds.put(R.id.span2, 10);
        sViewsWithIds.put(R.id.span3, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;

    public ItemTradingInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots, indices 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemTradingInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (image.view.CircleWebImageProxyView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (image.view.WebImageProxyView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            );
        // Clears each bound view's lookup tag now that the views are resolved.
        this.avatar.setTag(null);
        this.buy.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.nickname.setTag(null);
        this.productAvatar.setTag(null);
        this.productName.setTag(null);
        this.productPrice.setTag(null);
        setRootTag(root);
        // Sets flags to 0x4, which matches both the 0x5 and 0x7 masks, so the first pass fills
        // every view and listener.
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
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void setEntity(@Nullable TransItem entity) {
        this.mEntity = entity;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 15 selects the entity and 44 the view model; any other id returns false so the caller
        // knows this layout has no such variable.
        if (15 == variableId) {
            setEntity((TransItem) variable);
        } else {
            if (44 != variableId) {
                return false;
            }
            setViewmodel((TradingDetailsViewModel) variable);
        }
        return true;
    }

    @Override
    public void setViewmodel(@Nullable TradingDetailsViewModel viewmodel) {
        this.mViewmodel = viewmodel;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        // Only bit 0x2 is set, so the next pass skips the 0x5 block and just reassigns the two
        // click listeners.
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed: the local field count passed up is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step keeps a concurrent setter's bit for
            // the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int entityUserIDGetValue = 0;
        OnSingleClickListener entityCreateBuyListenerAndroidViewViewOnClickListenerEntity = null;
        int entityProductID = 0;
        int entityProductCnt = 0;
        int entityPrice = 0;
        java.lang.String entityProductCntMboundView4AndroidStringVstStringFormatNumsEntityProductCntAndroidXAppcompatWidgetAppCompatTextViewEntityProductCnt = null;
        OnSingleClickListener viewmodelCreateAvatarListenerEntityUserIDGetValue = null;
        TradingDetailsViewModel viewmodel = mViewmodel;
        java.lang.String priceEntityPrice = null;
        java.lang.String productNameGiftCacheGiftEntityProductIDDisplayName = null;
        int viewModelBuyVISIBLEViewINVISIBLE = 0;
        boolean entityUserIDEqualsMasterManagerGetMasterId = false;
        TransItem entity = mEntity;

        if ((dirtyFlags & 0x7L) != 0) {

            // Example: after setViewmodel alone, dirtyFlags is 0x2, so 0x2 & 0x7 is nonzero and
            // listeners are rebuilt, but 0x2 & 0x5 is 0 and the texts and images stay as they
            // were.
            if ((dirtyFlags & 0x5L) != 0) {
                // A null entity leaves product id, count and price at 0, so the texts are
                // formatted from "0" and GiftCache is asked for product 0.
                if (entity != null) {
                    // read entity.getProductID()
                    entityProductID = entity.getProductID();
                    // read entity.getProductCnt()
                    entityProductCnt = entity.getProductCnt();
                    // read entity.getPrice()
                    entityPrice = entity.getPrice();
                }
                ProductDetail product = GiftCache.getGift(entityProductID);
                String productCnt = String.valueOf(entityProductCnt);
                priceEntityPrice = String.valueOf(entityPrice);
                // When GiftCache has no entry for the id, the product name view gets null text.
                if (product != null) {
                    productNameGiftCacheGiftEntityProductIDDisplayName = product.getDisplayName();
                }
                entityProductCntMboundView4AndroidStringVstStringFormatNumsEntityProductCntAndroidXAppcompatWidgetAppCompatTextViewEntityProductCnt = (mboundView4.getResources().getString(R.string.vst_string_format_nums, productCnt));
            }

                // The user id is read here, outside the 0x5 check, because the avatar listener
                // needs it even when only the view model changed.
                if (entity != null) {
                    // read entity.getUserID()
                    entityUserIDGetValue = entity.getUserID();
                }
                // The entity is passed to the view model even when null; without a view model both
                // listeners stay null and the setters below clear any earlier listeners.
                if (viewmodel != null) {
                    // read viewmodel.createBuyListener(entity)
                    entityCreateBuyListenerAndroidViewViewOnClickListenerEntity = viewmodel.createTransItemClickListener(entity);
                    // read viewmodel.createAvatarListener(entityUserIDGetValue)
                    viewmodelCreateAvatarListenerEntityUserIDGetValue = viewmodel.createAvatarListener(entityUserIDGetValue);
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // viewModelBuyVISIBLEViewINVISIBLE starts at 0, the value of View.VISIBLE, so a row
            // whose user id differs from the master id keeps the button shown; INVISIBLE still
            // reserves the button's space.
            entityUserIDEqualsMasterManagerGetMasterId = entityUserIDGetValue == MasterManager.getMasterId();
            if(entityUserIDEqualsMasterManagerGetMasterId) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
            // the own item cannot be bought, so its buy button is hidden
            if (entityUserIDEqualsMasterManagerGetMasterId) {
                viewModelBuyVISIBLEViewINVISIBLE = View.INVISIBLE;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingUtils.loadUserAvatar(this.avatar, entityUserIDGetValue);
            // Visibility is written on every entity refresh, so a row rebound from the current
            // user's item to another user's item shows the button again.
            this.buy.setVisibility(viewModelBuyVISIBLEViewINVISIBLE);
            TextViewBindingAdapter.setText(this.mboundView4, entityProductCntMboundView4AndroidStringVstStringFormatNumsEntityProductCntAndroidXAppcompatWidgetAppCompatTextViewEntityProductCnt);
            BindingUtils.setUserNickname(this.nickname, entityUserIDGetValue);
            BindingUtils.loadProductImage(this.productAvatar, entityProductID);
            TextViewBindingAdapter.setText(this.productName, productNameGiftCacheGiftEntityProductIDDisplayName);
            TextViewBindingAdapter.setText(this.productPrice, priceEntityPrice);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs for view-model-only changes too, so swapping the view model rewires both
            // buttons without reloading images or text.
            this.avatar.setOnClickListener(viewmodelCreateAvatarListenerEntityUserIDGetValue);
            this.buy.setOnClickListener(entityCreateBuyListenerAndroidViewViewOnClickListenerEntity);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
        flag 3 (0x8L): entity.getUserID() == MasterManager.getMasterId() ? false
        flag 4 (0x10L): entity.getUserID() == MasterManager.getMasterId() ? true
    flag mapping end*/
}
