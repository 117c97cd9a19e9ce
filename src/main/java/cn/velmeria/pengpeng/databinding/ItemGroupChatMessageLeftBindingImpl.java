/*
 * Binds the left-hand group chat message row and keeps one piece of derived UI state, the
 * visibility of leftNewIcon. The constructor maps the row's views once. setMessage and changes to
 * the message's state observable set bits in mDirtyFlags and request a rebind. executeBindings
 * then clears the bits, recomputes the icon's visibility from the message's media type and state,
 * and applies it. Only a message of media type 31 whose state is 0 or 6 shows the icon; every
 * other case, including a null message, hides it.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.message.data.Message2;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import message.widget.MessageLeftLayout;
import message.widget.MessageShareLinkView;

public class ItemGroupChatMessageLeftBindingImpl extends ItemGroupChatMessageLeftBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array; slots 0 to 3 are not listed here,
        // and the constructor reads them directly from the mapped array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_chat_room_group_chat_left_date, 4);
        sViewsWithIds.put(R.id.item_chat_room_group_chat_left_name, 5);
        sViewsWithIds.put(R.id.item_chat_room_group_chat_left_name_type, 6);
        sViewsWithIds.put(R.id.item_chat_room_group_chat_left_charm, 7);
        sViewsWithIds.put(R.id.item_chat_room_group_chat_left_online, 8);
        sViewsWithIds.put(R.id.item_chat_room_group_chat_left_wealth, 9);
        sViewsWithIds.put(R.id.item_chat_room_group_chat_left_avatar, 10);
        sViewsWithIds.put(R.id.nobleIcon, 11);
        sViewsWithIds.put(R.id.left_message_layout, 12);
        sViewsWithIds.put(R.id.left_message_share, 13);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Binding of the included gift packet layout taken from slot 3; it is null when that slot
     * holds no view.
     */
    @Nullable
    private final ItemChatRoomGroupChatGiftPacketLeftBinding mboundView11;

    public ItemGroupChatMessageLeftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots cover indexes 0 to 13, the highest being left_message_share at 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemGroupChatMessageLeftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved, for the message's state observable that executeBindings
        // registers at index 0.
        super(bindingComponent, root, 1
            , (CircleWebImageProxyView) bindings[10]
            , (ImageView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (MessageLeftLayout) bindings[12]
            , (MessageShareLinkView) bindings[13]
            , (ImageView) bindings[2]
            , (WebImageProxyView) bindings[11]
            );
        // Clearing the tags on views that were found by tag removes the binding markers once the
        // views are mapped.
        this.leftNewIcon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        Object temp_mboundView11 = bindings[3];
        // The included layout is bound only when its view exists in the inflated row.
        this.mboundView11 = (temp_mboundView11 != null) ? ItemChatRoomGroupChatGiftPacketLeftBinding.bind((View)temp_mboundView11) : null;
        setRootTag(root);
        // Schedules the first run of executeBindings, so leftNewIcon's visibility is set even
        // before any message arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 forces a full pass; assigning instead of OR-ing drops the other pending
                // bits, which the 0x7 mask in executeBindings covers anyway.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value of mDirtyFlags, counts as a pending
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 29 is the message variable; any other id leaves the binding unchanged, and the method
        // returns false.
        if (29 == variableId) {
            setMessage((Message2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable Message2 Message) {
        this.mMessage = Message;
        synchronized(this) {
            // Bit 0x2 marks the message variable as changed, so the next pass recomputes the icon.
            mDirtyFlags |= 0x2L;
        }
        // Property id 29 matches the id accepted by setVariable, so observers of this binding hear
        // about the new message before the rebind runs.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the message's state observable that executeBindings registers.
                return onChangeMessageSmsState((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageSmsState(ObservableInt MessageSmsState, int fieldId) {
        // Field id 0 means the observable's value itself changed; bit 0x1 then makes the next pass
        // reread the state.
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
        // The flags are copied and reset under the lock, so a change arriving during this pass
        // sets fresh bits and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int messageSmsStateGet = 0;
        ObservableInt messageSmsState = null;
        boolean messageMediaTypeEq31 = false;
        boolean messageSmsStateEq6 = false;
        boolean leftNewIconShown = false;
        int leftNewIconVisibility = View.VISIBLE;
        Message2 message = mMessage;

        // Any of bits 0x1, 0x2 or 0x4 triggers a recompute; bit 0x40 or 0x20 then records whether
        // the media type is 31 for the steps below.
        if ((dirtyFlags & 0x7L) != 0) {
                // read message.mediaType == 31
                messageMediaTypeEq31 = (message != null ? message.getMediaType() : 0) == 31;
            if((dirtyFlags & 0x7L) != 0) {
                if(messageMediaTypeEq31) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        // the sms state is only observed for media type 31
        if ((dirtyFlags & 0x40L) != 0) {
                if (message != null) {
                    messageSmsState = message.getStateObservable();
                }
                // Registering at local field 0 makes later set calls on the observable reach
                // onFieldChange and rebind the row.
                updateRegistration(0, messageSmsState);

                if (messageSmsState != null) {
                    messageSmsStateGet = messageSmsState.get();
                }

                // State 6 sets bit 0x10, and any other state sets 0x8 so that the zero test below
                // is evaluated.
                messageSmsStateEq6 = messageSmsStateGet == 6;
            if((dirtyFlags & 0x40L) != 0) {
                if(messageSmsStateEq6) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        // Example: state 0 sets 0x8 and this is true; state 3 also sets 0x8 but gives false; state
        // 6 never sets 0x8, so this stays false.
        boolean messageSmsStateEq0 = (dirtyFlags & 0x8L) != 0 && messageSmsStateGet == 0;
        if ((dirtyFlags & 0x40L) != 0) {
                // Media type 31 with state 6 or 0 gives true; with state 2 it gives false.
                leftNewIconShown = messageSmsStateEq6 ? true : messageSmsStateEq0;
        }

        if ((dirtyFlags & 0x7L) != 0) {
                // Any other media type forces the icon hidden, whatever value leftNewIconShown
                // held.
                if (!messageMediaTypeEq31) {
                    leftNewIconShown = false;
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(leftNewIconShown) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                if (!leftNewIconShown) {
                    // GONE is used rather than INVISIBLE, so a hidden icon takes no space in the
                    // row.
                    leftNewIconVisibility = View.GONE;
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Visibility is written only when one of the three change bits was set, so a pass with
            // no changes leaves the view alone.
            this.leftNewIcon.setVisibility(leftNewIconVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
