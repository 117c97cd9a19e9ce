/*
 * Data binding for the top-three ranking layout. It maps the layout's twenty id-bearing views into
 * slots of an object array and passes them to the superclass, cast to their widget types. The
 * binding declares no variables and observes no fields, so its dirty flag only tracks whether a
 * rebind is pending. executeBindings clears that flag without setting any view content.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;


public class ViewTalriLixTopThreeV38BindingImpl extends ViewTalriLixTopThreeV38Binding  {

    /**
     * There are no included layouts, so null is handed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to its slot in the bindings array; slot 0 is not listed here and is
        // read below as mboundView0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout_blue_bg, 1);
        sViewsWithIds.put(R.id.llRankFirst, 2);
        sViewsWithIds.put(R.id.flHeadFirst, 3);
        sViewsWithIds.put(R.id.headRankFirst, 4);
        sViewsWithIds.put(R.id.headRoundRankFirst, 5);
        sViewsWithIds.put(R.id.tvRankFistCoinNum, 6);
        sViewsWithIds.put(R.id.tvRankFistName, 7);
        sViewsWithIds.put(R.id.tvRankFirstPlace, 8);
        sViewsWithIds.put(R.id.llRankThird, 9);
        sViewsWithIds.put(R.id.flHeadThird, 10);
        sViewsWithIds.put(R.id.headRankThird, 11);
        sViewsWithIds.put(R.id.headRoundRankThird, 12);
        sViewsWithIds.put(R.id.tvRankThirdCoinNum, 13);
        sViewsWithIds.put(R.id.tvRankThirdName, 14);
        sViewsWithIds.put(R.id.llRankSecond, 15);
        sViewsWithIds.put(R.id.flHeadSecond, 16);
        sViewsWithIds.put(R.id.headRankSecond, 17);
        sViewsWithIds.put(R.id.headRoundRankSecond, 18);
        sViewsWithIds.put(R.id.tvRankSecondCoinNum, 19);
        sViewsWithIds.put(R.id.tvRankSecondName, 20);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ViewTalriLixTopThreeV38BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 21 slots cover index 0 plus the twenty ids registered in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ViewTalriLixTopThreeV38BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the observable local field count, which fits onFieldChange handling none. The
        // arguments are grouped by widget type (four FrameLayouts, three WebImageProxyViews, three
        // plain Views, three LinearLayouts, seven TextViews) rather than by slot number, so each
        // index must stay paired with the id it was registered for; for example bindings[3] is
        // flHeadFirst.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[1]
            , (image.view.WebImageProxyView) bindings[4]
            , (image.view.WebImageProxyView) bindings[17]
            , (image.view.WebImageProxyView) bindings[11]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // This view's tag is cleared before setRootTag(root), so the root's binding tag is written
        // last.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This sets the dirty flag and schedules the first rebind, so hasPendingBindings reports
        // true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The initial all-ones value is replaced by a single bit, which is still nonzero
                // and so still counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock that invalidateAll and executeBindings use to
            // write it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids exist, so nothing is stored and every call reports true whatever the id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed local fields, no change callback can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This only clears the flag, since there are no expressions to evaluate. mDirtyFlags
            // starts with all bits set, so the binding counts as pending until this first runs.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
