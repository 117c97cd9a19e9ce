/*
 * Binds one family ranking header row to a nullable FamilySimple model. setModel stores the model,
 * sets bit 0x1 in mDirtyFlags and requests a rebind, while invalidateAll sets bit 0x2 instead.
 * executeBindings later takes a snapshot of those bits and clears them under the object lock,
 * reads the model once, and pushes avatar, rank, level, name and combat points into the views
 * through BindingUtils and TextViewBindingAdapter. A null model switches the row to its empty
 * state, where mboundView3 shows and the rest hide. Each method that touches mDirtyFlags does so
 * inside synchronized(this).
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.BindingUtils;

import cn.velmeria.pengpeng.R;

public class HeaderFamilyRankItemBindingImpl extends HeaderFamilyRankItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the guide line is found by its resource id, into slot 9 of the ten-slot array;
        // mapBindings fills the other slots from the views' binding tags.
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.guide_line_0, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final image.view.WebImageProxyView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView3;

    public HeaderFamilyRankItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Ten is the slot count given to mapBindings, so indexes 0 through 9 are valid in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private HeaderFamilyRankItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super constructor takes slots 2, 5, 4, 6, 9, 7 and 8 in the order of its own
        // parameters. The local field count is 0 because no observable fields are tracked, which
        // matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (image.view.WebImageProxyView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Clearing the tags after mapping drops the binding markers that mapBindings used to
        // locate these views.
        this.familyRankingTop.setTag(null);
        this.familyRankingTopLevel.setTag(null);
        this.familyRankingTopLevelIc.setTag(null);
        this.familyRankingTopName.setTag(null);
        this.icTagPower.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (image.view.WebImageProxyView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.power.setTag(null);
        setRootTag(root);
        // This starts with the invalidate bit, so the first executeBindings pass fills every view
        // even before a model is set, which shows the empty state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning overwrites the all-ones starting value with bit 0x2, and that bit
                // alone passes the 0x3 mask in executeBindings, so everything is recomputed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 31 is the same id that setModel reports through notifyPropertyChanged. Any other id
        // leaves the binding unchanged and returns false, which tells the caller that the variable
        // does not belong to this layout.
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
        // The field is written before the locked flag update, and executeBindings reads mModel
        // after taking the same lock, so it sees this model once it sees bit 0x1.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        // Repeated setModel calls before the pass runs only OR in the same bit, so they merge into
        // one pass that binds the latest model.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is nothing to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and zeroing under the lock means a setModel that arrives while
            // views are being updated sets a fresh bit and gets its own later pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so every view in this pass is bound from the same
        // object even if setModel runs concurrently.
        family.model.FamilySimple model = mModel;
        java.lang.String modelFamilyName = null;
        java.lang.String modelFamilyAvatar = null;
        long modelCombatPoints = 0;
        int modelFamilyRank = 0;
        int modelFamilyLevel = 0;
        boolean modelJavaLangObjectNull = false;
        java.lang.String utilLongToTimeStringValue = null;
        java.lang.CharSequence utilParseFamilyNameValue = null;
        java.lang.String familyRankingTopLevelAndroidStringVstStringFamilyLevel = null;
        int modelJavaLangObjectNullViewINVISIBLEViewVISIBLE = 0;
        int modelJavaLangObjectNullViewGONEViewVISIBLE = 0;
        int modelJavaLangObjectNullViewVISIBLEViewGONE = 0;

        // Mask 0x3 covers both the model bit and the invalidate bit. Every bound value depends on
        // the model, so either bit recomputes everything.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the locals keep their defaults: a null avatar and name, and 0
                // for combat points, rank and level.
                if (model != null) {
                    // read model.familyAvatar
                    modelFamilyAvatar = model.getFamilyAvatar();
                    // read model.combatPoints
                    modelCombatPoints = model.getCombatPointsByRankType();
                    // read model.familyRank
                    modelFamilyRank = model.getFamilyRankByRankType();
                    // read model.familyName
                    modelFamilyName = model.getFamilyName();
                    // read model.familyLevel
                    modelFamilyLevel = model.getFamilyLevel();
                }

                modelJavaLangObjectNull = (model) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(modelJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

                // Formatting also runs for a null model, so formatCombatPoints gets 0 and
                // parseFamilyName gets null.
                utilLongToTimeStringValue = BindingUtils.formatCombatPoints(modelCombatPoints);
                utilParseFamilyNameValue = BindingUtils.parseFamilyName(modelFamilyName);
                // The level is boxed as an Integer and inserted into the vst_string_family_level
                // format. For example, a level of 7 gives that resource's text with 7 filled in,
                // and a null model formats level 0.
                familyRankingTopLevelAndroidStringVstStringFamilyLevel = familyRankingTopLevel.getResources().getString(R.string.vst_string_family_level
                , java.lang.Integer.valueOf(modelFamilyLevel));
                // without a model the details are hidden and only the placeholder image shows
                modelJavaLangObjectNullViewINVISIBLEViewVISIBLE = ((modelJavaLangObjectNull) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // GONE removes a view from layout while INVISIBLE keeps its space. For a null
                // model, familyRankingTop and the avatar view collapse, the text and icon views
                // only hide, and mboundView3 takes the opposite value.
                modelJavaLangObjectNullViewGONEViewVISIBLE = ((modelJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                modelJavaLangObjectNullViewVISIBLEViewGONE = ((modelJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Visibility and content are both written on every pass, so the empty state is undone
            // as soon as a non-null model is bound.
            familyRankingTop.setVisibility(modelJavaLangObjectNullViewGONEViewVISIBLE);
            BindingUtils.setFamilyRank(familyRankingTop, modelFamilyRank);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(familyRankingTopLevel, familyRankingTopLevelAndroidStringVstStringFamilyLevel);
            familyRankingTopLevel.setVisibility(modelJavaLangObjectNullViewINVISIBLEViewVISIBLE);
            familyRankingTopLevelIc.setVisibility(modelJavaLangObjectNullViewINVISIBLEViewVISIBLE);
            BindingUtils.setFamilyLevel(familyRankingTopLevelIc, modelFamilyLevel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(familyRankingTopName, utilParseFamilyNameValue);
            familyRankingTopName.setVisibility(modelJavaLangObjectNullViewINVISIBLEViewVISIBLE);
            icTagPower.setVisibility(modelJavaLangObjectNullViewINVISIBLEViewVISIBLE);
            mboundView1.setVisibility(modelJavaLangObjectNullViewGONEViewVISIBLE);
            // The avatar URL may be null here. The drawable resolved from ic_holder_photo_style0
            // is passed together with the fixed 0 and false arguments.
            BindingUtils.loadImage(mboundView1, modelFamilyAvatar, 0, false,
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.ic_holder_photo_style0));
            mboundView3.setVisibility(modelJavaLangObjectNullViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(power, utilLongToTimeStringValue);
            power.setVisibility(modelJavaLangObjectNullViewINVISIBLEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
