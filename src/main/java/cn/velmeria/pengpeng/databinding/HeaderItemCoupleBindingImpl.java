/*
 * Concrete binding for the couple header that locates all eleven child views by resource id and
 * keeps the RelativeLayout root in slot 0. It binds no variables, so its flag methods only record
 * whether a pass is pending, and executeBindings does nothing but clear them.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HeaderItemCoupleBindingImpl extends HeaderItemCoupleBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvNoData, 1);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.llHaveData, 2);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.headerBg, 3);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.header2, 4);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.headerBorder2, 5);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.flHeader, 6);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.header, 7);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.headerBorder, 8);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvCount, 9);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvName, 10);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvName2, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public HeaderItemCoupleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Twelve slots are used: the root at 0 plus the eleven ids registered above, at indexes 1
        // to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private HeaderItemCoupleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows HeaderItemCoupleBinding's constructor: flHeader from slot 6,
        // header 7, header2 4, headerBg 3, headerBorder 8, headerBorder2 5, llHaveData 2, tvCount
        // 9, tvName 10, tvName2 11 and tvNoData 1.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (image.view.CircleWebImageProxyView) bindings[7]
            , (image.view.CircleWebImageProxyView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This marks one pending pass, so a fresh binding reports hasPendingBindings true until it
        // has executed once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // No variable ids exist here, so the arguments are not inspected.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from data, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
