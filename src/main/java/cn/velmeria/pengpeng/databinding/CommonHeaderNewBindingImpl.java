/*
 * Binds the common_header_new layout, whose views include a markFamily TextView. The constructor
 * sorts ten slots into the base type's fields, clears the root's tag and requests a first pass.
 * setTextTitle sets bit 0x1 and invalidateAll sets 0x2, and executeBindings clears both under the
 * binding's lock before writing the title. As a result, this binding changes the title only during
 * a binding pass.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

/**
 * Dirty bits: 0x1 textTitle, 0x2 full refresh. Only the title text has an expression; the buttons
 * are reached through their fields (CommonHeaderHolder finds them by id).
 */
public class CommonHeaderNewBindingImpl extends CommonHeaderNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.common_header_icon_title, 2);
        sViewsWithIds.put(R.id.common_header_left_icon_btn, 3);
        sViewsWithIds.put(R.id.common_header_left_text_btn, 4);
        sViewsWithIds.put(R.id.common_header_right_icon_btn, 5);
        sViewsWithIds.put(R.id.common_header_right_text_btn, 6);
        sViewsWithIds.put(R.id.common_header_tab_container, 7);
        sViewsWithIds.put(R.id.common_header_text_title_icon, 8);
        // markFamily takes slot 9, which is why mapBindings below is asked for 10 slots. Without
        // this entry, bindings[9] would stay null and so would the markFamily field.
        sViewsWithIds.put(R.id.mark_family, 9);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CommonHeaderNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CommonHeaderNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // setTag(null) clears the layout tag left on the root. setRootTag then records this
        // binding on the root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (39 == variableId) {
            setTextTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTextTitle(@Nullable java.lang.String TextTitle) {
        // The value is stored before the bit is set, so a pass that sees 0x1 reads the new title.
        this.mTextTitle = TextTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock means a setTextTitle arriving mid-pass
            // sets 0x1 again and gets its own pass rather than being wiped. Example:
            // setTextTitle("A") leaves 0x1, 0x1 & 0x3 is 1, and the title shows A. After
            // invalidateAll the flags are 0x2, 0x2 & 0x3 is 2, and the title is rewritten from
            // mTextTitle even if that is null.
            mDirtyFlags = 0;
        }
        java.lang.String textTitle = mTextTitle;
        // 0x1 textTitle, 0x2 full refresh: either rewrites the title.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commonHeaderTextTitle, textTitle);
        }
    }
}
