/*
 * Binds the family editor layout to a FamilyUpdateInfo model and nests the included common_header
 * binding. The constructor maps the view tree into 19 slots, passes them to the base fields, links
 * the header binding and marks everything dirty. setModel stores the model, sets dirty bit 0x1 and
 * requests a rebind. executeBindings takes and clears the flags under the object's lock. When bit
 * 0x1 or 0x2 is set it copies the model's name and notice into the text fields and loads its
 * avatar and background images. The header binding is invalidated, checked, given the lifecycle
 * owner and executed together with this one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

public class ActivityFamilyEditorBindingImpl extends ActivityFamilyEditorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout, slots 1 to 4 are the tagged name, photo, notice and
        // background views, slot 5 holds the included header, and slots 6 to 18 come from the id
        // map below.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // The header include sits directly in the root (slot 0), and its binding is stored in slot
        // 5.
        sIncludes.setIncludes(0, 
            new String[] {"common_header"},
            new int[] {5},
            new int[] {R.layout.common_header});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry tells mapBindings which slot receives the view with that id; guide3_1 goes to
        // slot 14 and reaches the base class as guide31.
        sViewsWithIds.put(R.id.guide1, 6);
        sViewsWithIds.put(R.id.family_edit_name_label, 7);
        sViewsWithIds.put(R.id.family_edit_name_counter, 8);
        sViewsWithIds.put(R.id.guide2, 9);
        sViewsWithIds.put(R.id.family_edit_photo_label, 10);
        sViewsWithIds.put(R.id.guide3, 11);
        sViewsWithIds.put(R.id.space3, 12);
        sViewsWithIds.put(R.id.family_edit_mesg_label, 13);
        sViewsWithIds.put(R.id.guide3_1, 14);
        sViewsWithIds.put(R.id.family_edit_mesg_counter, 15);
        sViewsWithIds.put(R.id.guide4, 16);
        sViewsWithIds.put(R.id.family_edit_bkg_label, 17);
        sViewsWithIds.put(R.id.submit, 18);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @Nullable
    private final CommonHeaderBinding mboundView0;

    public ActivityFamilyEditorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills the 19-slot array that the private constructor
        // then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityFamilyEditorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // familyEditBkg is slot 4 and familyEditName is slot 1.
        super(bindingComponent, root, 0
            , (image.view.WebImageProxyView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (family.widgets.FamilyTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (image.view.WebImageProxyView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[12]
            , (androidx.appcompat.widget.AppCompatButton) bindings[18]
            );
        // Tags that marked these views for mapping are cleared once their references are held.
        this.familyEditBkg.setTag(null);
        this.familyEditMesg.setTag(null);
        this.familyEditName.setTag(null);
        this.familyEditPhoto.setTag(null);
        this.mboundView0 = (CommonHeaderBinding) bindings[5];
        // Registers the header binding as a child so it shares this binding's rebind cycle.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        // Sets the dirty flags so the first executeBindings writes values into the views even
        // before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of OR-ing it in, so all prior bits are replaced; 0x2 alone
                // still passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding has any dirty bit or the included header still has
            // bindings to run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 31 is the binding id of the "model" variable
        if (31 == variableId) {
            setModel((family.model.FamilyUpdateInfo) variable);
        }
        else {
            // Any id other than 31 is rejected by returning false, so the caller knows this layout
            // has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable family.model.FamilyUpdateInfo Model) {
        // The field is written before the flag is raised, so a binding pass triggered by the flag
        // reads the new model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 31 (the model), then schedules executeBindings.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner so any lifecycle-aware bindings inside it follow this
        // screen's lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable local fields registered, no field change can mark this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together under the lock means a setModel arriving mid-pass
        // raises a fresh bit and a new rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelFamilyName = null;
        java.lang.CharSequence modelFamilyNameText = null;
        family.model.FamilyUpdateInfo model = mModel;
        java.lang.String modelFamilyBackground = null;
        java.lang.String modelFamilyNotice = null;
        java.lang.CharSequence modelFamilyNoticeText = null;
        java.lang.String modelFamilyAvatar = null;

        // 0x3 combines a model change (0x1) with a full invalidate (0x2). Right after construction
        // the flags are 0x2, so this branch runs with a null model.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves all four strings null, so each view is set from the null
                // conversion and each image load gets a null URL with the placeholder drawable.
                if (model != null) {
                    // read model.familyName
                    modelFamilyName = model.getFamilyName();
                    // read model.familyBackground
                    modelFamilyBackground = model.getFamilyBackground();
                    // read model.familyNotice
                    modelFamilyNotice = model.getFamilyNotice();
                    // read model.familyAvatar
                    modelFamilyAvatar = model.getFamilyAvatar();
                }


                // read BindingUtils.toCharSequence(model.familyName)
                modelFamilyNameText = binding.BindingUtils.toCharSequence(modelFamilyName);
                // read BindingUtils.toCharSequence(model.familyNotice)
                modelFamilyNoticeText = binding.BindingUtils.toCharSequence(modelFamilyNotice);
        }
        // Same condition as the read step, so views are written only in passes where their values
        // were recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.familyEditMesg, modelFamilyNoticeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.familyEditName, modelFamilyNameText);
            // Both image loads supply ic_holder_iv_style0 as their fallback drawable, resolved
            // from each view's own context.
            binding.BindingUtils.loadImage(this.familyEditBkg, modelFamilyBackground, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.familyEditBkg.getContext(), R.drawable.ic_holder_iv_style0));
            binding.BindingUtils.loadImageWithOptions(this.familyEditPhoto, modelFamilyAvatar, 0, false, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.familyEditPhoto.getContext(), R.drawable.ic_holder_iv_style0));
        }
        // Runs outside the flag check, so the header processes its own pending bindings on every
        // pass of this binding.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
