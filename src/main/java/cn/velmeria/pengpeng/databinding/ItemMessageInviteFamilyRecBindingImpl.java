/*
 * Turns a FamilyMsg into view state for the item_message_invite_family_rec views. setMetadata
 * stores the message and sets dirty bit 0x1, invalidateAll sets bit 0x2, and both ask the library
 * to rebind. executeBindings later reads and clears those bits under the object's lock. It uses
 * getOpType and getFamilyMessageType to decide which of accept, refuse, lv and result are shown,
 * then writes the family name and result text. The further bits from 0x4 to 0x2000 record which
 * branch each condition took in one pass; only 0x8 and 0x400 are read back.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import binding.BindingUtils;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import app.family2.FamilyMsg;

public class ItemMessageInviteFamilyRecBindingImpl extends ItemMessageInviteFamilyRecBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts at -1, so every bit is set until the constructor's invalidateAll replaces it with
     * 0x2; any nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps views that have IDs but no binding expression to slots 7 to 15 of the bindings
        // array; slots 0 to 6 are found through their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_date, 7);
        sViewsWithIds.put(R.id.left_icon_avatar, 8);
        sViewsWithIds.put(R.id.noble_hor_line, 9);
        sViewsWithIds.put(R.id.noble_ver_line, 10);
        sViewsWithIds.put(R.id.left_layout_super_account_icon, 11);
        sViewsWithIds.put(R.id.nobleIcon, 12);
        sViewsWithIds.put(R.id.item_invite_view, 13);
        sViewsWithIds.put(R.id.title, 14);
        sViewsWithIds.put(R.id.lh, 15);
    }

    public ItemMessageInviteFamilyRecBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings fills 16 slots, one more than the highest index used here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16,
                sIncludes, sViewsWithIds));
    }

    private ItemMessageInviteFamilyRecBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: for example, accept is
        // slot 5, lv slot 3 and result slot 6. The root, slot 0, is kept only in mboundView0.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[5],
                (WebImageProxyView) bindings[1],
                (AppCompatTextView) bindings[2],
                (ConstraintLayout) bindings[13],
                (CircleWebImageProxyView) bindings[8],
                (AppCompatImageView) bindings[11], (View) bindings[15],
                (View) bindings[3], (View) bindings[9],
                (WebImageProxyView) bindings[12],
                (View) bindings[10],
                (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[6],
                (AppCompatTextView) bindings[7],
                (AppCompatTextView) bindings[14]);
        // Clears the tag that mapBindings used to locate each view that has a binding expression.
        this.accept.setTag(null);
        this.familyAvatar.setTag(null);
        this.familyName.setTag(null);
        this.lv.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refuse.setTag(null);
        this.result.setTag(null);
        // Links this binding to the root; invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, because bit 0x2 makes executeBindings recompute
            // everything bit 0x1 would, plus the avatar.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 30 is the same id setMetadata passes to notifyPropertyChanged. Any other id returns
        // false and leaves the binding untouched.
        if (30 == variableId) {
            setMetadata((FamilyMsg) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMetadata(@Nullable FamilyMsg Metadata) {
        // Stored before the dirty bit is set, so a rebind that sees bit 0x1 also sees the new
        // message.
        this.mMetadata = Metadata;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock. A setMetadata that arrives during this pass sets its
        // bit again and requests another rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FamilyMsg metadata = mMetadata;
        long metadataDirty = dirtyFlags & 0x3L;
        boolean opTypeHandled;
        boolean opTypePending;
        CharSequence familyNameText;
        String resultText;
        if (metadataDirty != 0L) {
            int opType;
            String metadataFamilyName;
            if (metadata != null) {
                opType = metadata.getOpType();
                metadataFamilyName = metadata.getFamilyName();
            } else {
                // A null message acts like opType 0 with no family name, so result is shown with
                // the refused text.
                opType = 0;
                metadataFamilyName = null;
            }
            // Only opType -1 counts as pending. Every other value, 0 included, counts as handled,
            // and 0 alone selects the refused string.
            opTypeHandled = opType != -1;
            boolean refused = opType == 0;
            opTypePending = opType == -1;
            familyNameText = BindingUtils.formatName(metadataFamilyName);
            if (metadataDirty != 0L) {
                if (opTypeHandled) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= refused ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                if (opTypePending) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            resultText = result.getResources().getString(refused
                    ? R.string.vst_string_invitation_refused
                    : R.string.vst_string_invitation_accept_an);
        } else {
            opTypePending = false;
            familyNameText = null;
            resultText = null;
            opTypeHandled = false;
        }

        boolean showActions;
        boolean showResult;
        // Bits 0x8 and 0x400 were both set above exactly when opType is -1, so the message type is
        // read only for pending messages.
        if ((dirtyFlags & 0x408L) != 0L) {
            int familyMessageType;
            if (metadata != null) {
                familyMessageType = metadata.getFamilyMessageType();
            } else {
                familyMessageType = 0;
            }
            // If opType is pending, type 500 shows the accept and refuse views and type 501 shows
            // result instead.
            showActions = (dirtyFlags & 0x8L) != 0L && familyMessageType == 500;
            showResult = (dirtyFlags & 0x400L) != 0L && familyMessageType == 501;
        } else {
            showResult = false;
            showActions = false;
        }

        long bindDirty = dirtyFlags & 0x3L;
        int resultVisibility;
        int actionVisibility;
        int lineVisibility;
        if (bindDirty != 0L) {
            // Outcomes: a handled opType shows result only. Pending with type 500 shows accept,
            // refuse and lv. Pending with type 501 shows result, with the accept text since opType
            // is not 0. Pending with any other type hides all of them.
            if (!opTypePending) {
                showActions = false;
            }
            if (opTypeHandled) {
                showResult = true;
            }
            if (bindDirty != 0L) {
                if (showActions) {
                    dirtyFlags |= 0x200L | 0x2000L;
                } else {
                    dirtyFlags |= 0x100L | 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= showResult ? 0x80L : 0x40L;
            }
            resultVisibility = View.GONE;
            actionVisibility = showActions ? View.VISIBLE : View.GONE;
            // When the actions are hidden, lv becomes INVISIBLE rather than GONE, so it keeps its
            // layout space.
            lineVisibility = showActions ? View.VISIBLE : View.INVISIBLE;
            if (showResult) {
                resultVisibility = View.VISIBLE;
            }
        } else {
            // These zeros are never applied, because the view updates below sit behind the same
            // 0x3 check.
            resultVisibility = 0;
            actionVisibility = 0;
            lineVisibility = 0;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            this.accept.setVisibility(actionVisibility);
            TextViewBindingAdapter.setText(this.familyName, familyNameText);
            this.lv.setVisibility(lineVisibility);
            this.refuse.setVisibility(actionVisibility);
            TextViewBindingAdapter.setText(this.result, resultText);
            this.result.setVisibility(resultVisibility);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Only a full invalidation (bit 0x2) reaches this call, and its arguments are fixed
            // rather than taken from the message.
            BindingUtils.loadAvatar(this.familyAvatar, null, 0, true, null);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists and nothing is marked dirty
        // here.
        return false;
    }
}
