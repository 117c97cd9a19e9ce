/*
 * Concrete binding for the rank header: it maps the inflated tree into five slots, wires up the
 * three nested item bindings and drives their refresh. The layout declares no variables, so its
 * own dirty flag only records that a full refresh was asked for. invalidateAll and
 * setLifecycleOwner are each passed on to the three nested bindings, and executeBindings runs them
 * in order. hasPendingBindings reports true while this binding or any nested one still has work.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

/**
 * No variables. Slots: 0 root, 1 rank background, 2 to 4 the three place items inside it.
 */
public class HeaderRankRoomBindingImpl extends HeaderRankRoomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots match the count given to mapBindings. setIncludes says slot 1, the rank
        // background, contains three header_item_room includes that land in slots 2, 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"header_item_room", "header_item_room", "header_item_room"},
            new int[] {2, 3, 4},
            new int[] {R.layout.header_item_room, R.layout.header_item_room, R.layout.header_item_room});
        sViewsWithIds = new SparseIntArray();
        // Maps the background's id to slot 1, the same slot named as the include parent above.
        sViewsWithIds.put(R.id.rlRankBg, 1);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set so the binding counts as pending; invalidateAll in the constructor
     * then narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public HeaderRankRoomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the five-slot array that the private constructor
        // casts from.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HeaderRankRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters: 2, 3 and 4 become first, second and third place, and slot 1 becomes
        // the background. Swapping the indexes would hand the wrong view to each field.
        super(bindingComponent, root, 0
            , (cn.velmeria.pengpeng.databinding.HeaderItemRoomBinding) bindings[2]
            , (cn.velmeria.pengpeng.databinding.HeaderItemRoomBinding) bindings[3]
            , (cn.velmeria.pengpeng.databinding.HeaderItemRoomBinding) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has read it.
        this.mboundView0.setTag(null);
        // Registers each nested binding as contained in this one, so it is tied to this binding as
        // its parent.
        setContainedBinding(this.includeFirst);
        setContainedBinding(this.includeSecond);
        setContainedBinding(this.includeThird);
        // Stores this binding on the root view, where DataBindingUtil.getBinding looks for it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding ever sets.
                mDirtyFlags = 0x1L;
        }
        // Nested bindings keep their own flags, so each one must be invalidated separately.
        includeFirst.invalidateAll();
        includeSecond.invalidateAll();
        includeThird.invalidateAll();
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked in the same order that executeBindings runs them; the first nested binding with
        // pending work ends the search.
        if (includeFirst.hasPendingBindings()) {
            return true;
        }
        if (includeSecond.hasPendingBindings()) {
            return true;
        }
        if (includeThird.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id and stores nothing, since the layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner down so the three nested layouts observe with the same lifecycle as
        // this one.
        super.setLifecycleOwner(lifecycleOwner);
        includeFirst.setLifecycleOwner(lifecycleOwner);
        includeSecond.setLifecycleOwner(lifecycleOwner);
        includeThird.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed up is 0), so there is no change to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared under the lock, so a request arriving after the clear
            // leaves a fresh bit set for the next pass.
            mDirtyFlags = 0;
        }
        // Runs each nested binding's pending work now, first, second, then third, whatever this
        // binding's own flags held.
        executeBindingsOn(includeFirst);
        executeBindingsOn(includeSecond);
        executeBindingsOn(includeThird);
    }
}
