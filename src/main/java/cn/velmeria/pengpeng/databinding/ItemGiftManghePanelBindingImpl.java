/*
 * Binds one nullable GameItem, called doll here, to a panel made of an image view, a score text, a
 * name text and a tag text that is shown only when the item's level is 2. setDoll, or setVariable
 * with id 13, stores the item, sets dirty bit 0x1 and asks for a rebind. invalidateAll sets bit
 * 0x2 instead, which also applies the corner radius to the image. executeBindings takes a snapshot
 * of the dirty bits and clears them, works out the display values, and then writes them to the
 * views. All pending work is kept in mDirtyFlags, which is read and written only while holding the
 * lock on this.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model.GameItem;

import profile.adapter.ProfileBindingAdapter;

public class ItemGiftManghePanelBindingImpl extends ItemGiftManghePanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemGiftManghePanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the five views of this layout into slots 0 to 4; there are no
        // included layouts and no extra id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemGiftManghePanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches; slots 1, 4, 3 and 2
        // become the image view, count text, name text and tag text, in that order.
        super(bindingComponent, root, 0
            , (image.view.WebImageProxyView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.manghePanelDoll.setTag(null);
        this.manghePanelDollCount.setTag(null);
        this.manghePanelDollName.setTag(null);
        this.manghePanelDollTag.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views get values even if setDoll is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so it replaces any pending bits with 0x2 alone;
                // 0x2 still passes the 0x3 test in executeBindings, so the doll views are
                // refreshed too.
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
        // Any id other than 13 returns false, telling the caller the variable was not taken.
        if (13 == variableId) {
            setDoll((GameItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDoll(@Nullable GameItem Doll) {
        this.mDoll = Doll;
        synchronized(this) {
            // The bit is set under the lock before requestRebind, so the scheduled rebind is
            // guaranteed to see it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen in one locked step; a setDoll arriving after this point
            // sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dollScore = 0;
        int dollLevel = 0;
        java.lang.String dollNameJavaLangString = null;
        java.lang.String docllScoreJavaLangString = null;
        int androidxDatabindingViewDataBindingSafeUnboxDollLevel = 0;
        boolean dollLevelEq2 = false;
        int dollLevelEq2ViewVISIBLEViewGONE = 0;
        GameItem doll = mDoll;

        // 0x3 covers both a doll change (0x1) and a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null doll, score and level stay 0 and the name stays null, so the count
                // shows "0" and the tag is hidden.
                if (doll != null) {
                    // read doll.score
                    dollScore = doll.getScore();
                    // read doll.level
                    dollLevel = doll.getLevel();
                    // read doll.name
                    dollNameJavaLangString = doll.getName();
                }


                // read String.valueOf(doll.score)
                docllScoreJavaLangString = java.lang.String.valueOf(dollScore);
                androidxDatabindingViewDataBindingSafeUnboxDollLevel = dollLevel;


                // read doll.level == 2
                dollLevelEq2 = (androidxDatabindingViewDataBindingSafeUnboxDollLevel) == (2);
            // Bits 0x8 and 0x4 record which branch the level test took; nothing later in this
            // method reads them.
            if((dirtyFlags & 0x3L) != 0) {
                if(dollLevelEq2) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read doll.level == 2 ? View.VISIBLE : View.GONE
                dollLevelEq2ViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxDollLevel) == (2)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The adapter receives the item itself, which may be null.
            ProfileBindingAdapter.setDollResource(this.manghePanelDoll, doll);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.manghePanelDollCount, docllScoreJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.manghePanelDollName, dollNameJavaLangString);
            this.manghePanelDollTag.setVisibility(dollLevelEq2ViewVISIBLEViewGONE);
        }
        // The 4f corner radius runs only on a full invalidation such as the one in the
        // constructor, not on each doll change.
        if ((dirtyFlags & 0x2L) != 0) {

            ProfileBindingAdapter.setRoundParams(this.manghePanelDoll, 4f);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): doll
        flag 1 (0x2L): null
        flag 2 (0x4L): doll.level == 2 ? View.VISIBLE : View.GONE
        flag 3 (0x8L): doll.level == 2 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
