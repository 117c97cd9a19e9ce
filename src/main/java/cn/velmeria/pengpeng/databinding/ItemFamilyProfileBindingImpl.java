/*
 * Implements the family profile binding: the views are collected into twelve slots by mapBindings,
 * and then every text and image is recomputed from the FamilySimple model whenever it changes. A
 * bitmask in mDirtyFlags records pending work: setModel sets bit 0x1, invalidateAll sets 0x2, and
 * executeBindings reads and clears the mask under a lock, then updates views only when either bit
 * is set. Derived values include the formatted id, the member count, the level string, the combat
 * points text, and a width for the name that depends on the measured width of the combat points
 * text.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import cn.velmeria.pengpeng.R;

public class ItemFamilyProfileBindingImpl extends ItemFamilyProfileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to binding slots 8 through 11; these four views are found by id, while
        // slots 0 to 7 are the views bound by expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.guide_line_0, 8);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.ic_tag_power, 9);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.guide_line_1, 10);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.level, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView7;

    /**
     * Starts with every bit set, so the first executeBindings runs the full update even before the
     * constructor's invalidateAll overwrites the mask.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemFamilyProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an array of 12 views, one slot per index
        // from 0 to 11, using sViewsWithIds for the id-located slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemFamilyProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each bindings index is passed to the matching base-class field. For example, slot 5
        // becomes power and slot 1 becomes icon. Slot 0, the root, and slot 7, the level text, are
        // kept privately below.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.Space) bindings[8]
            , (android.view.View) bindings[10]
            , (image.view.WebImageProxyView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (image.view.WebImageProxyView) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Tags on the views found by mapBindings are reset to null once each view has been
        // captured.
        this.familyId.setTag(null);
        this.familyMember.setTag(null);
        this.icLevel.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.name.setTag(null);
        this.power.setTag(null);
        // Stores this binding on the root view, so the binding can later be retrieved from that
        // view.
        setRootTag(root);
        // Forces the first full bind, so the views are populated even if setModel is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 rather than ORing it in, which discards any pending model bit; 0x2
                // alone still satisfies the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whether it came from setModel or from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 31 is the only one accepted, and setModel notifies the same id; any other id
        // returns false and leaves state unchanged.
        if (31 == variableId) {
            setModel((family.model.FamilySimple) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable family.model.FamilySimple Model) {
        this.mModel = Model;
        // Setting the bit under the same lock that executeBindings uses to clear the mask ensures
        // a concurrent bind either sees the new model or leaves the bit set for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered (the local field count passed
        // to super is 0), so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared atomically, so changes that arrive during the view
        // updates set fresh bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String familyIdText = null;
        java.lang.String modelFamilyAvatar = null;
        java.lang.CharSequence familyNameText = null;
        java.lang.String combatPointsText = null;
        java.lang.String memberCountText = null;
        java.lang.String familyLevelText = null;
        float nameReservedWidth = 0;
        int modelFamilyLevel = 0;

        family.model.FamilySimple model = mModel;
        // 0x3 matches either the model bit or the invalidate bit, so any model change or full
        // invalidation recomputes every derived value.
        if ((dirtyFlags & 0x3L) != 0) {
                int modelFamilyID = 0;
                java.lang.String modelFamilyName = null;
                int modelMaxMemberCnt = 0;
                long modelCombatPoints = 0;
                int modelCurMemberCnt = 0;

                // With a null model, the locals keep their defaults of 0 and null, so the views
                // show, for example, ID:0 and 0/0.
                if (model != null) {
                    // read model.familyID
                    modelFamilyID = model.getFamilyID();
                    // read model.familyAvatar
                    modelFamilyAvatar = model.getFamilyAvatar();
                    // read model.familyName
                    modelFamilyName = model.getFamilyName();
                    // read model.maxMemberCnt
                    modelMaxMemberCnt = model.getMaxMemberCnt();
                    // read model.combatPoints
                    modelCombatPoints = model.getCombatPoints();
                    // read model.curMemberCnt
                    modelCurMemberCnt = model.getCurMemberCnt();
                    // read model.familyLevel
                    modelFamilyLevel = model.getFamilyLevel();
                }

                // read String.format("ID:%d", model.familyID)
                familyIdText = java.lang.String.format("ID:%d", modelFamilyID);
                // read BindingUtils.toDisplayName(model.familyName)
                familyNameText = binding.BindingUtils.toDisplayName(modelFamilyName);
                // read BindingUtils.formatPoints(model.combatPoints)
                combatPointsText = binding.BindingUtils.formatPoints(modelCombatPoints);
                // read String.format("%1$d/%2$d", model.curMemberCnt, model.maxMemberCnt)
                memberCountText = java.lang.String.format("%1$d/%2$d", modelCurMemberCnt, modelMaxMemberCnt);
                // read mboundView7.getResources().getString(R.string.vst_string_family_level, model.familyLevel)
                familyLevelText = mboundView7.getResources().getString(R.string.vst_string_family_level, modelFamilyLevel);
                // width of the combat points text as drawn by the power view
                float combatPointsTextWidth = this.power.getPaint().measureText(combatPointsText);
                // The reserved width is the BindingUtils.dpToPx value for 176 plus the drawn width
                // of the combat points text. This width goes to setTextWithOffset for the name, so
                // a longer points text, measured with power's own paint, leaves a different
                // allowance for the name.
                nameReservedWidth = binding.BindingUtils.dpToPx(176) + combatPointsTextWidth;
        }
        // Uses the same 0x3 test as the compute block, so views are written only when the values
        // above were recomputed and never with unset defaults from a skipped pass.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.familyId, familyIdText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.familyMember, memberCountText);
            binding.BindingUtils.setFamilyLevelIcon(this.icLevel, modelFamilyLevel);
            image.view.WebImageProxyView iconView = this.icon;
            // The avatar is loaded into icon with a placeholder drawable resolved from the view's
            // own context; the arguments 4 and false are passed through to loadImage unchanged.
            binding.BindingUtils.loadImage(iconView, modelFamilyAvatar, 4, false,
                    AppCompatResources.getDrawable(iconView.getContext(), R.drawable.ic_holder_photo_style1));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, familyLevelText);
            binding.BindingUtils.setTextWithOffset(this.name, familyNameText, nameReservedWidth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.power, combatPointsText);
        }
    }
}
