/*
 * Keeps the progress bar and state icon of a right-side chat message in step with the message's
 * observable state. setMessage stores the message, sets a dirty bit and requests a rebind. A
 * change in the watched state observable sets another dirty bit through onFieldChange.
 * executeBindings later takes and clears those bits under the lock, registers on the current
 * message's state observable, and shows the progress bar only for state 1 and the state icon only
 * for state 3.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.message.data.Message2;

import cn.velmeria.pengpeng.R;

public class ItemChatMessageRightBindingImpl extends ItemChatMessageRightBinding {

    /**
     * There are no included layouts. sViewsWithIds maps each listed view ID to its slot in the
     * bindings array that mapBindings fills; slots 0 to 2 hold the root and the two views whose
     * visibility is bound.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.right_text_date, 3);
        sViewsWithIds.put(R.id.right_message_layout, 4);
        sViewsWithIds.put(R.id.right_message_share, 5);
        sViewsWithIds.put(R.id.right_icon_avatar, 6);
        sViewsWithIds.put(R.id.right_icon_super_account, 7);
        sViewsWithIds.put(R.id.nobleIcon, 8);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ItemChatMessageRightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the layout and fills an array of 9 slots, one for each view the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemChatMessageRightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local observable field count, and slot 0 is used for the message's state
        // observable.
        super(bindingComponent, root, 1
            , (image.view.WebImageProxyView) bindings[8]
            , (image.view.CircleWebImageProxyView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (message.widget.MessageRightLayout) bindings[4]
            , (message.widget.MessageShareLinkView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags on these views are reset to null once mapping is done, and setRootTag links the
        // root to this binding.
        this.mboundView0.setTag(null);
        this.rightTextProgress.setTag(null);
        this.rightTextState.setTag(null);
        setRootTag(root);
        // Forces a full first bind, so both visibilities are set even before any message arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, replaces the initial all-ones value with just the
                // rebind-all bit.
                mDirtyFlags = 0x4L;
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
        // 29 is the variable ID of message. Any other ID returns false and changes nothing.
        if (29 == variableId) {
            setMessage((Message2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable Message2 Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged informs listeners on this binding that message changed.
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls can share one pass.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the state observable registered in executeBindings. Returning
                // true reports that the change needs a rebind.
                return onChangeMessageSmsState((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageSmsState(androidx.databinding.ObservableInt MessageSmsState, int fieldId) {
        // Only fieldId 0, a change of the whole value, dirties the binding; other field IDs are
        // ignored.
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
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int messageSmsStateGetValue = 0;
        androidx.databinding.ObservableInt messageSmsState = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxMessageSmsStateInt3 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxMessageSmsState = false;
        Message2 message = mMessage;
        int rightTextProgressAndroidVisibilityVISIBLEViewGONE = 0;
        int rightTextStateAndroidVisibilityVISIBLEViewGONE = 0;

        // 0x7 covers the state, message and rebind-all bits, so any one of them recomputes both
        // visibilities.
        if (((dirtyFlags & 0x7L) != 0)) {



                if (message != null) {
                    // read the message's state observable
                    messageSmsState = message.getStateObservable();
                }
                // Registering the current observable, or null, replaces the previous registration
                // in slot 0, so state changes of an earlier message stop reaching this binding.
                updateRegistration(0, messageSmsState);


                // With no message or no observable the value stays 0, which matches neither 1 nor
                // 3, so both views end up GONE.
                if (messageSmsState != null) {
                    // read the current state value
                    messageSmsStateGetValue = messageSmsState.get();
                }


                // state == 3
                androidxDatabindingViewDataBindingSafeUnboxMessageSmsStateInt3 = (androidx.databinding.ViewDataBinding.safeUnbox(messageSmsStateGetValue)) == (3);
                // state == 1
                androidxDatabindingViewDataBindingSafeUnboxMessageSmsState = (androidx.databinding.ViewDataBinding.safeUnbox(messageSmsStateGetValue)) == (1);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxMessageSmsStateInt3) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxMessageSmsState) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // state == 1 ? View.VISIBLE : View.GONE
                rightTextProgressAndroidVisibilityVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxMessageSmsState) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // state == 3 ? View.VISIBLE : View.GONE
                rightTextStateAndroidVisibilityVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxMessageSmsStateInt3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // For example, state 1 gives progress VISIBLE and state icon GONE, state 3 gives progress
        // GONE and icon VISIBLE, and state 2 hides both.
        if ((dirtyFlags & 0x7L) != 0) {

            this.rightTextProgress.setVisibility(rightTextProgressAndroidVisibilityVISIBLEViewGONE);
            this.rightTextState.setVisibility(rightTextStateAndroidVisibilityVISIBLEViewGONE);
        }
    }
    // dirty bits: 0x1 state observable, 0x2 message, 0x4 rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
