/*
 * Keeps one piece of view state, the leftNewIcon visibility, in step with the bound Message2.
 * setMessage, invalidateAll and a change to the message's observable sms state each set a bit in
 * mDirtyFlags and request a rebind. executeBindings later reads and clears those bits and
 * recomputes the visibility. The sms state observable is registered as local field 0, so its
 * changes reach onFieldChange.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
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

public class ItemChatMessageLeftBindingImpl extends ItemChatMessageLeftBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, and slot 1,
        // leftNewIcon, is not listed, so mapBindings finds it through its binding tag instead of
        // an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_text_date, 2);
        sViewsWithIds.put(R.id.left_icon_avatar, 3);
        sViewsWithIds.put(R.id.saSpace, 4);
        sViewsWithIds.put(R.id.left_layout_super_account_icon, 5);
        sViewsWithIds.put(R.id.nobleIconSpace, 6);
        sViewsWithIds.put(R.id.nobleIcon, 7);
        sViewsWithIds.put(R.id.left_message_layout, 8);
        sViewsWithIds.put(R.id.left_message_share, 9);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ItemChatMessageLeftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, covering slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemChatMessageLeftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (CircleWebImageProxyView) bindings[3]
            , (ImageView) bindings[5]
            , (MessageLeftLayout) bindings[8]
            , (MessageShareLinkView) bindings[9]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (WebImageProxyView) bindings[7]
            , (Space) bindings[6]
            , (Space) bindings[4]
            );
        // Clears the binding tags on leftNewIcon and the root once they have been mapped.
        this.leftNewIcon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass sets the visibility even
        // before a message is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit. Together with 0x1 for the sms state and 0x2 for
                // the message, it forms the 0x7 mask that executeBindings tests.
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
        // 29 is the variable id that setMessage also reports through notifyPropertyChanged. Any
        // other id leaves the binding unchanged and returns false.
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
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessageSmsState((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageSmsState(ObservableInt MessageSmsState, int fieldId) {
        // An ObservableInt reports its set calls with field id 0, so only that id marks the state
        // dirty and returns true.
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
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets a fresh bit and requests another rebind, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Message2 message = mMessage;
        boolean newIconVisible = true;
        int newIconVisibility = View.VISIBLE;
        boolean messageMediaTypeIs31 = false;
        int messageSmsStateValue = 0;
        boolean messageSmsStateIs6 = false;
        if ((dirtyFlags & 0x7L) != 0) {
                // read message.mediaType == 31
                messageMediaTypeIs31 = (message != null ? message.getMediaType() : 0) == 31;
            if(messageMediaTypeIs31) {
                    // Bits above 0x7 are local to this pass: 0x40 and 0x20 record whether the
                    // media type is 31, 0x10 and 0x8 whether the state is 6, and 0x100 and 0x80
                    // the final visibility.
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {
                ObservableInt messageSmsState = null;
                if (message != null) {
                    // read message.smsState
                    messageSmsState = message.getStateObservable();
                }
                // The state observable is registered only when the media type is 31; with a null
                // message, null is registered in slot 0.
                this.updateRegistration(0, messageSmsState);

                if (messageSmsState != null) {
                    // read messageSmsState.get()
                    messageSmsStateValue = messageSmsState.get();
                }

                // read messageSmsState.get() == 6
                messageSmsStateIs6 = messageSmsStateValue == 6;
            if(messageSmsStateIs6) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        // Worked case: media type 31 with state 0 sets 0x40 and then 0x8, so this is true,
        // newIconVisible stays true and the icon is VISIBLE. With state 3 this is false and the
        // icon is set to GONE.
        boolean messageSmsStateIs0 = (dirtyFlags & 0x8L) != 0 && messageSmsStateValue == 0;
        // the new icon shows only for media type 31 whose sms state is 6 or 0
        if ((dirtyFlags & 0x40L) != 0) {
            if (!messageSmsStateIs6) {
                newIconVisible = messageSmsStateIs0;
            }
        }
        else {
            newIconVisible = false;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (!messageMediaTypeIs31) {
                newIconVisible = false;
            }
            if(newIconVisible) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
            if (!newIconVisible) {
                newIconVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.leftNewIcon.setVisibility(newIconVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
