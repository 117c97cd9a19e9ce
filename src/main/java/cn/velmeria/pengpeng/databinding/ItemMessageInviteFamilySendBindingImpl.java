/*
 * Drives one invite-message row from a single FamilyMsg. setMetadata stores the message and marks
 * a dirty bit; executeBindings later turns the message's op type, family message type and family
 * name into the visibility of the accept, refuse, line and result views and the text of the name
 * and result views. The setters and executeBindings share the dirty bits under this object's
 * monitor. invalidateAll marks a full rebind, which is also the only case that loads the family
 * avatar. mapBindings finds the views once at construction and hands them to the superclass
 * fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.velmeria.pengpeng.R;

public class ItemMessageInviteFamilySendBindingImpl extends ItemMessageInviteFamilySendBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no expression, keyed to slots 7 to 15 of the bindings array; the
     * lower slots hold the root and the views that executeBindings writes to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.text_date, 7);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.left_icon_avatar, 8);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.noble_hor_line, 9);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.noble_ver_line, 10);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.left_layout_super_account_icon, 11);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.nobleIcon, 12);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.item_invite_view, 13);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.title, 14);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.lh, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMessageInviteFamilySendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 16 passed to mapBindings is the array size, enough for slots 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemMessageInviteFamilySendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot casts must follow the superclass constructor's parameter order, e.g. slot 5
        // becomes accept, slot 3 lv, slot 4 refuse and slot 6 result; the 0 is the count of
        // observed fields, which is why onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (image.view.WebImageProxyView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (image.view.CircleWebImageProxyView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[9]
            , (image.view.WebImageProxyView) bindings[12]
            , (android.view.View) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            );
        // mapBindings has already located these views, so their tags are reset to null.
        this.accept.setTag(null);
        this.familyAvatar.setTag(null);
        this.familyName.setTag(null);
        this.lv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refuse.setTag(null);
        this.result.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with only the full-rebind bit, so the first
        // executeBindings both binds the message-derived views and loads the avatar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since the full-rebind bit already passes every check
                // the metadata bit would.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 30 is accepted and its value is cast to FamilyMsg, so another type
        // throws ClassCastException; any other id leaves state untouched and returns false.
        if (30 == variableId) {
            setMetadata((app.family2.FamilyMsg) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMetadata(@Nullable app.family2.FamilyMsg Metadata) {
        // Null is allowed; executeBindings then binds as if the op type were 0 and the family name
        // null.
        this.mMetadata = Metadata;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setMetadata arriving mid-pass sets
        // a fresh bit for another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field metadata
        app.family2.FamilyMsg Metadata = mMetadata;
        boolean metadataOpTypeNotPending = false;
        boolean metadataOpTypeRefused = false;
        boolean metadataOpTypePending = false;
        java.lang.CharSequence metadataFamilyNameText = null;
        java.lang.String resultText = null;
        boolean metadataFamilyMessageType500 = false;
        boolean metadataFamilyMessageType501 = false;
        boolean showButtons = false;
        boolean showResult = false;
        int buttonsVisibility = 0;
        int lineVisibility = 0;
        int resultVisibility = 0;

        // Runs on a message change (0x1) or a full rebind (0x2); with a null message the op type
        // stays 0, so the row counts as not pending and refused.
        if ((dirtyFlags & 0x3L) != 0) {
            int metadataOpType = 0;
            java.lang.String metadataFamilyName = null;

                if (Metadata != null) {
                    // read metadata.opType
                    metadataOpType = Metadata.getOpType();
                    // read metadata.familyName
                    metadataFamilyName = Metadata.getFamilyName();
                }

                // Op type -1 counts as pending, every other value as not pending, and only 0 as
                // refused.
                metadataOpTypeNotPending = metadataOpType != -1;
                metadataOpTypeRefused = metadataOpType == 0;
                metadataOpTypePending = metadataOpType == -1;
            metadataFamilyNameText = binding.BindingUtils.formatText(metadataFamilyName);
            // record which branch each derived value depends on
            if (metadataOpTypeNotPending) {
                dirtyFlags |= 0x800L;
            }
            else {
                dirtyFlags |= 0x400L;
            }
            dirtyFlags |= metadataOpTypeRefused ? 0x80L : 0x40L;
            if (metadataOpTypePending) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
                // Refused text for op type 0, the accept text for any other value, including -1.
                resultText = result.getResources().getString(metadataOpTypeRefused ? R.string.vst_string_invitation_refused : R.string.vst_string_invitation_accept_an);
        }
        if ((dirtyFlags & 0x420L) != 0) {
            int metadataFamilyMessageType = 0;

                if (Metadata != null) {
                    // read metadata.familyMessageType
                    metadataFamilyMessageType = Metadata.getFamilyMessageType();
                }

            // With op type 5 neither 0x20 nor 0x400 is set, so both flags stay false even if the
            // message type is 500.
            metadataFamilyMessageType500 = (dirtyFlags & 0x20L) != 0 && metadataFamilyMessageType == 500;
            metadataFamilyMessageType501 = (dirtyFlags & 0x400L) != 0 && metadataFamilyMessageType == 501;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example outcomes: op type -1 with type 500 shows accept, refuse and the line; -1
            // with 501 hides the buttons and shows the result with the accept text; -1 with any
            // other type hides both; any op type other than -1 shows only the result.
            showButtons = metadataOpTypePending ? metadataFamilyMessageType500 : false;
            showResult = metadataOpTypeNotPending ? true : metadataFamilyMessageType501;
            if (showButtons) {
                dirtyFlags |= 0x200L | 0x2000L;
            }
            else {
                dirtyFlags |= 0x100L | 0x1000L;
            }
            dirtyFlags |= showResult ? 0x8L : 0x4L;
            buttonsVisibility = showButtons ? View.VISIBLE : View.GONE;
            // The line becomes INVISIBLE rather than GONE, so it keeps its space when hidden while
            // the buttons and result collapse.
            lineVisibility = showButtons ? View.VISIBLE : View.INVISIBLE;
            resultVisibility = showResult ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.accept.setVisibility(buttonsVisibility);
            TextViewBindingAdapter.setText(this.familyName, metadataFamilyNameText);
            this.lv.setVisibility(lineVisibility);
            this.refuse.setVisibility(buttonsVisibility);
            TextViewBindingAdapter.setText(this.result, resultText);
            this.result.setVisibility(resultVisibility);
        }
        // The avatar call depends on the full-rebind bit alone, so setMetadata by itself never
        // repeats it.
        if ((dirtyFlags & 0x2L) != 0) {
            binding.BindingUtils.loadImage(this.familyAvatar, null, 0, true, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
