/*
 * Binds a family-ranking row to two inputs, a FamilySimple model and a master-rank string, and
 * pushes them into the row's avatar, level, rank, name and points views. Each setter stores its
 * input, sets one bit in mDirtyFlags and asks for a rebind. executeBindings later reads and clears
 * those bits under the object lock and refreshes only the views tied to the inputs that changed.
 * The model drives every text and image field, while the master-rank string alone decides whether
 * the row shows its own rank or the master rank. Construction marks everything dirty, so the first
 * pass fills every view.
 */
package cn.velmeria.pengpeng.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.BindingUtils;

import cn.velmeria.pengpeng.R;

@SuppressWarnings("unchecked")
public class ItemFamilyRankBindingImpl extends ItemFamilyRankBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the two ids that have no binding expression to their slots in the bindings array, 8
        // and 9, so mapBindings can put those views there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.guide_line_0, 8);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.ic_family_power, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView rankTextView;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView masterRankTextView;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView familyNameTextView;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView levelTextView;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView pointsTextView;
    /**
     * Bit 0x1 means the model changed, 0x2 means the master rank changed and 0x4 means a full
     * refresh. Starting at -1 sets every bit until the constructor's invalidateAll replaces the
     * value.
     */
    private long mDirtyFlags = -1L;

    public ItemFamilyRankBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 10-slot array with the layout's views, and the private constructor
        // then casts each slot to its expected type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemFamilyRankBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four views held by the base class come from slots 3, 8, 9 and 5. The 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (image.view.WebImageProxyView) bindings[3]
            , (android.view.View) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (image.view.WebImageProxyView) bindings[5]
            );
        this.familyRankingMasterIcon.setTag(null);
        this.level.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rankTextView = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.rankTextView.setTag(null);
        this.masterRankTextView = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.masterRankTextView.setTag(null);
        this.familyNameTextView = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.familyNameTextView.setTag(null);
        this.levelTextView = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.levelTextView.setTag(null);
        this.pointsTextView = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.pointsTextView.setTag(null);
        setRootTag(root);
        // Marks all inputs dirty, so the first executeBindings pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 falls inside both 0x5 and 0x6, so this one
                // bit already forces every branch in executeBindings.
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

    /**
     * Accepts only id 31 (the model) and id 28 (the master rank), the same ids the setters pass to
     * notifyPropertyChanged, and returns false for any other id. A value of the wrong type fails
     * with a ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (31 == variableId) {
            setModel((family.model.FamilySimple) variable);
        }
        else if (28 == variableId) {
            setMasterFamilyRank((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable family.model.FamilySimple Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 only meets the 0x5 tests, so a new model leaves the master-rank text and
            // both visibilities untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setMasterFamilyRank(@Nullable java.lang.String masterFamilyRank) {
        this.mMasterFamilyRank = masterFamilyRank;
        synchronized(this) {
            // Example: with mDirtyFlags at 0x2, 0x2 & 0x5 is 0 and 0x2 & 0x6 is 2, so only the
            // rank visibility, the master-rank text and its visibility are redone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setter that runs during this pass
        // sets fresh bits for the next pass instead of having them lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        family.model.FamilySimple model = mModel;
        java.lang.String masterFamilyRank = mMasterFamilyRank;
        java.lang.String modelGetFamilyAvatar = null;
        java.lang.String combatPointsText = null;
        java.lang.String modelFamilyRank = null;
        java.lang.String modelGetFamilyName = null;
        java.lang.CharSequence familyNameText = null;
        java.lang.String familyLevelText = null;
        long modelCombatPoints = 0;
        int modelFamilyRankByRankType = 0;
        int modelLevel = 0;
        int rankVisibility = 0;
        int masterRankVisibility = 0;

        if ((dirtyFlags & 0x5L) != 0) {
                // With a null model the defaults stay: null strings, and zero for points, rank and
                // level. These defaults are still formatted and written to the views.
                if (model != null) {
                    // read model.familyAvatar
                    modelGetFamilyAvatar = model.getFamilyAvatar();
                    modelCombatPoints = model.getCombatPointsByRankType();
                    modelFamilyRankByRankType = model.getFamilyRankByRankType();
                    modelGetFamilyName = model.getFamilyName();
                    modelLevel = model.getFamilyLevel();
                }

                combatPointsText = BindingUtils.formatCombatPoints(modelCombatPoints);
                modelFamilyRank = BindingUtils.formatRank(modelFamilyRankByRankType);
                familyNameText = BindingUtils.formatFamilyName(modelGetFamilyName);
                // The level number fills the vst_string_family_level format string, which is taken
                // from the row's resources.
                familyLevelText = levelTextView.getResources().getString(R.string.vst_string_family_level, modelLevel);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // read TextUtils.isEmpty(masterFamilyRank)
            boolean masterFamilyRankEmpty = TextUtils.isEmpty(masterFamilyRank);
            if ((dirtyFlags & 0x6L) != 0) {
                    if(masterFamilyRankEmpty) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
            }

            // the own rank shows only while no master rank is set, the master rank otherwise
            rankVisibility = masterFamilyRankEmpty ? View.VISIBLE : View.GONE;
            masterRankVisibility = masterFamilyRankEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Passes the avatar URL, the fixed arguments 4 and false, and the
            // ic_holder_photo_style1 drawable to BindingUtils.loadImage. A null model passes a
            // null URL.
            BindingUtils.loadImage(this.familyRankingMasterIcon, modelGetFamilyAvatar, 4, false, androidx.appcompat.content.res.AppCompatResources.getDrawable(familyRankingMasterIcon.getContext(), R.drawable.ic_holder_photo_style1));
            BindingUtils.bindFamilyLevel(this.level, modelLevel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rankTextView, modelFamilyRank);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.familyNameTextView, familyNameText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, familyLevelText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pointsTextView, combatPointsText);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Example: a null master rank gives rankTextView VISIBLE and masterRankTextView GONE,
            // and a master rank of "3" gives the reverse.
            this.rankTextView.setVisibility(rankVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.masterRankTextView, masterFamilyRank);
            this.masterRankTextView.setVisibility(masterRankVisibility);
        }
    }
}
