/*
 * Provides the concrete binding for item_show_off_video. A static table maps each child view ID to
 * a slot in an 11-element array, and mapBindings fills that array from the view tree. The
 * constructor casts each slot into the matching field of ItemShowOffVideoBinding. mDirtyFlags,
 * guarded by synchronized blocks on this, tracks whether a rebind is pending: invalidateAll sets
 * it, hasPendingBindings reads it, and executeBindings clears it. The three variable setters only
 * store values, and executeBindings writes nothing to any view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

public class ItemShowOffVideoBindingImpl extends ItemShowOffVideoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left out of this table because it holds the layout root. Slots 1 to 10 match
        // the casts in the private constructor: for example, ywVideoPlayer goes to slot 2 and is
        // cast to YwVideoPlayer there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.userAvatarBackground, 1);
        sViewsWithIds.put(R.id.ywVideoPlayer, 2);
        sViewsWithIds.put(R.id.loadingAnimImage, 3);
        sViewsWithIds.put(R.id.bottomSemiTransparentBg, 4);
        sViewsWithIds.put(R.id.userAvatar, 5);
        sViewsWithIds.put(R.id.userName, 6);
        sViewsWithIds.put(R.id.genderAndAge, 7);
        sViewsWithIds.put(R.id.userDistance, 8);
        sViewsWithIds.put(R.id.sayHello, 9);
        sViewsWithIds.put(R.id.userMood, 10);
    }

    public ItemShowOffVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns an array of 11 entries, one for the root
        // plus one for each of the ten IDs above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemShowOffVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count passed up is 0 because no observable objects are watched, which
        // matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (image.view.WebImageProxyView) bindings[5]
            , (image.view.WebImageProxyView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (moment.video.YwVideoPlayer) bindings[2]
            );
        // Clears the plain tag on the layout root. setRootTag then stores this binding on the root
        // view, so it can be found again from that view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Runs after the field initializer has set mDirtyFlags to all ones, replacing it
                // with a single nonzero bit. That keeps hasPendingBindings true until
                // executeBindings runs and then requests a rebind.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is pending. The flag is read under the same lock that
            // executeBindings uses to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each known variable ID goes to its setter and casts the object to the setter's type. A
        // wrong type throws ClassCastException, and an unknown ID returns false without changing
        // anything.
        if (18 == variableId) {
            setGender((java.lang.Boolean) variable);
        }
        else if (5 == variableId) {
            setAge((java.lang.Integer) variable);
        }
        else if (21 == variableId) {
            setHasVideo((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGender(@Nullable java.lang.Boolean gender) {
        // Stores the value only. No dirty bit is set and no rebind is requested, and the same
        // holds for setAge and setHasVideo.
        this.mGender = gender;
    }

    @Override
    public void setAge(@Nullable java.lang.Integer age) {
        this.mAge = age;
    }

    @Override
    public void setHasVideo(@Nullable java.lang.Boolean hasVideo) {
        this.mHasVideo = hasVideo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole of the binding pass, so afterwards
            // hasPendingBindings returns false until invalidateAll is called again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
