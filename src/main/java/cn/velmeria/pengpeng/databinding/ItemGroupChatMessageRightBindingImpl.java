/*
 * Binds a Message2 to a right-side group chat row and shows or hides two views from the message's
 * observable state: a progress bar while the state equals 1 and a state image while it equals 3.
 * setMessage sets dirty bit 0x2, a change of the registered ObservableInt sets 0x1, and
 * invalidateAll sets 0x4. executeBindings takes and clears those bits under the object's lock. It
 * registers the current message's state observable as local field 0, then sets both visibilities
 * whenever any of the three bits was set.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.message.data.Message2;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import message.widget.MessageRightLayout;
import message.widget.MessageShareLinkView;

public class ItemGroupChatMessageRightBindingImpl extends ItemGroupChatMessageRightBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that have no binding expression to array slots 5 to 10. Slots 0 to 4 hold the
        // views that the constructor reads by index and whose tags it clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_chat_room_group_chat_right_date, 5);
        sViewsWithIds.put(R.id.right_message_share, 6);
        sViewsWithIds.put(R.id.right_message_layout, 7);
        sViewsWithIds.put(R.id.right_icon_avatar, 8);
        sViewsWithIds.put(R.id.item_chat_room_group_chat_right_avatar, 9);
        sViewsWithIds.put(R.id.nobleIcon, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Binding for the included gift packet layout in slot 4. It is null when that slot holds no
     * view, so callers must check before use.
     */
    @Nullable
    private final cn.velmeria.pengpeng.databinding.ItemChatRoomGroupChatGiftPacketRightBinding mboundView11;

    public ItemGroupChatMessageRightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 11 slots, indexes 0 to 10, which is one more than the highest index placed
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemGroupChatMessageRightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of local observable fields: the single ObservableInt registered as
        // field 0 in executeBindings. The casts must follow the superclass constructor's parameter
        // order.
        super(bindingComponent, root, 1
            , (CircleWebImageProxyView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (WebImageProxyView) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (MessageRightLayout) bindings[7]
            , (MessageShareLinkView) bindings[6]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags only served to find these views during mapBindings, so they are cleared once
        // the views are in hand.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = bindings[4] != null ? cn.velmeria.pengpeng.databinding.ItemChatRoomGroupChatGiftPacketRightBinding.bind((View) bindings[4]) : null;
        this.rightTextProgress.setTag(null);
        this.rightTextState.setTag(null);
        // Stores this binding on the root view so that a later lookup from the root returns this
        // same instance.
        setRootTag(root);
        // Marks everything dirty so the first pass sets both visibilities even if no message is
        // ever set, which leaves both views GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but 0x4 alone satisfies the 0x7 mask in
                // executeBindings, so no pending work is lost.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The bits 0x8 to 0x40 are only ever set on executeBindings' local copy, so they never
            // keep this method returning true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 29 is the binding-resource id of the message variable; for any other id the method
        // returns false so the caller knows nothing was set.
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
            // Taken under the same lock that executeBindings uses to read and clear the flags, so
            // the bit cannot be lost between the two.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the message state observable registered in executeBindings; changes
        // reported for any other field are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeMessageSmsState((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageSmsState(ObservableInt MessageSmsState, int fieldId) {
        // An ObservableInt reports set() with field id 0; returning true tells the base class to
        // schedule a rebind.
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
        // The flags are copied and zeroed in one locked step, so a change that arrives mid-pass
        // sets fresh bits and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt messageSmsState = null;
        Message2 message = mMessage;
        int messageSmsStateIsChatMessageStatusSendingViewVISIBLEViewGONE = 0;
        int messageSmsStateGetValue = 0;
        boolean messageSmsStateIsChatMessageStatusFail = false;
        int messageSmsStateIsChatMessageStatusFailViewVISIBLEViewGONE = 0;
        boolean messageSmsStateIsChatMessageStatusSending = false;

        // Any of the three bits (state changed, message changed, full invalidate) requires both
        // visibilities to be recomputed.
        if ((dirtyFlags & 0x7L) != 0) {


                if (message != null) {
                    // read message.smsState
                    messageSmsState = message.getStateObservable();
                }
                // Moves the listener from the previous message's observable to this one, or drops
                // it when the message is null. In that case the state stays 0 and both views end
                // up GONE.
                updateRegistration(0, messageSmsState);


                if (messageSmsState != null) {
                    // read message.smsState.get()
                    messageSmsStateGetValue = messageSmsState.get();
                }


                // read message.smsState == 3
                messageSmsStateIsChatMessageStatusFail = (messageSmsStateGetValue) == (3);
                // read message.smsState == 1
                messageSmsStateIsChatMessageStatusSending = (messageSmsStateGetValue) == (1);
            // These branch-marker bits exist only on the local copy, and nothing later in this
            // method reads them.
            if((dirtyFlags & 0x7L) != 0) {
                if(messageSmsStateIsChatMessageStatusFail) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(messageSmsStateIsChatMessageStatusSending) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read message.smsState == 1 ? View.VISIBLE : View.GONE
                messageSmsStateIsChatMessageStatusSendingViewVISIBLEViewGONE = ((messageSmsStateIsChatMessageStatusSending) ? (View.VISIBLE) : (View.GONE));
                // read message.smsState == 3 ? View.VISIBLE : View.GONE
                messageSmsStateIsChatMessageStatusFailViewVISIBLEViewGONE = ((messageSmsStateIsChatMessageStatusFail) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.rightTextProgress.setVisibility(messageSmsStateIsChatMessageStatusSendingViewVISIBLEViewGONE);
            this.rightTextState.setVisibility(messageSmsStateIsChatMessageStatusFailViewVISIBLEViewGONE);
        }
    }
    /**
     * Every bit starts set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the flags to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
