/*
 * Binds a GroupDetailViewModel to the owner-side group detail layout by observing the view model's
 * group info LiveData. On each rebind it sets the group name, its placeholder hint, the drawable
 * at the end of the name, the message-setting text, and which owner-only controls are visible.
 * setViewModel and the LiveData callback record change bits in mDirtyFlags and request a rebind.
 * executeBindings consumes those bits, reads the current GroupModel and writes every bound view in
 * one pass. The constructor's invalidateAll makes the first pass cover everything.
 */
package cn.velmeria.pengpeng.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.velmeria.pengpeng.R;

import group.viewmodel.GroupDetailViewModel;

import app.family.notify.GroupModel;
import app.family.notify.GroupType;

public class LayoutGroupChatDetailOwnerBindingImpl extends LayoutGroupChatDetailOwnerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The R ids of views that are only referenced and never written; mapBindings places them
        // in slots 10 to 24, while slots 0 to 9 hold the root and the nine views this class
        // updates.
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.p1, 10);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.line1, 11);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvGroupNameLabel, 12);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.d1, 13);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvGroupMessageSettingsLabel, 14);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.l3, 15);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.p2, 16);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.pl2, 17);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvAllSilentLabel, 18);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvAllSilentTips, 19);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.ivAllSilent, 20);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.d2, 21);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.p4, 22);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvClearChatMessageLog, 23);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.d4, 24);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LayoutGroupChatDetailOwnerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots, which is the highest slot used (24) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private LayoutGroupChatDetailOwnerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type of the matching base-class parameter; for example, slot 9
        // becomes btnDismiss and slot 1 becomes tvGroupName. The indices must agree with the
        // sViewsWithIds entries and the layout.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[24]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags of the ten views in slots 0 to 9 once they have been mapped.
        this.btnDismiss.setTag(null);
        this.btnFamilyHome.setTag(null);
        this.btnTransfer.setTag(null);
        this.d3.setTag(null);
        this.ivInviteOnlyOwner.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.p3.setTag(null);
        this.tvGroupMessageSettings.setTag(null);
        this.tvGroupName.setTag(null);
        this.tvInviteOnlyOwnerLabel.setTag(null);
        setRootTag(root);
        // Queues the first full bind; until that pass runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 43, the view model, is handled; any other id returns false.
        if (43 == variableId) {
            setViewModel((GroupDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable GroupDetailViewModel ViewModel) {
        // Stores the model before setting bit 0x2, so the scheduled pass reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the group info LiveData; a change in its value sets bit 0x1 and
                // returns true, so a rebind is scheduled.
                return onChangeViewModelGroupInfoData((MutableLiveData<GroupModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGroupInfoData(MutableLiveData<GroupModel> ViewModelGroupInfoData, int fieldId) {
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
        synchronized(this) {
            // Taking and zeroing the bits inside the lock means any update made during this pass
            // queues another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ownerOnlyVisibility = 0;
        int familyHomeVisibility = 0;
        String viewModelGroupInfoGroupName = null;
        String messageSettingsText = null;
        Drawable groupNameDrawableEnd = null;
        String groupNameHint = null;
        GroupModel viewModelGroupInfo = null;
        LiveData<GroupModel> viewModelGroupInfoData = null;
        GroupDetailViewModel viewModel = mViewModel;
        int viewModelGroupInfoIndisturb = 0;
        int viewModelGroupInfoType = 0;

        if ((dirtyFlags & 0x7L) != 0) {
                int familyType = GroupType.FAMILY.getValue();

                if (viewModel != null) {
                    // read viewModel.groupInfo
                    viewModelGroupInfoData = viewModel.getGroupInfo();
                }
                // Observation follows whichever LiveData the current model returns; with no model
                // the value is null.
                updateLiveDataRegistration(0, viewModelGroupInfoData);

                if (viewModelGroupInfoData != null) {
                    // read viewModel.groupInfo.getValue()
                    viewModelGroupInfo = viewModelGroupInfoData.getValue();
                }

                // A missing GroupModel leaves the name null, indisturb 0 and type 0.
                if (viewModelGroupInfo != null) {
                    // read viewModel.groupInfo.getValue().groupName
                    viewModelGroupInfoGroupName = viewModelGroupInfo.getGroupName();
                    // read viewModel.groupInfo.getValue().indisturb
                    viewModelGroupInfoIndisturb = viewModelGroupInfo.getIndisturb();
                    // read viewModel.groupInfo.getValue().type
                    viewModelGroupInfoType = viewModelGroupInfo.getGroupType();
                }

                // TextUtils treats null as empty, so a missing group info also produces the
                // unnamed hint.
                boolean groupNameEmpty = TextUtils.isEmpty(viewModelGroupInfoGroupName);

                // read tvGroupMessageSettings.getResources().getStringArray(R.array.group_chat_message_settings)
                messageSettingsText = ViewDataBinding.getFromArray(tvGroupMessageSettings.getResources().getStringArray(R.array.group_chat_message_settings), viewModelGroupInfoIndisturb);

                boolean isFamily = viewModelGroupInfoType == familyType;

                if ((dirtyFlags & 0x7L) != 0) {
                        if (groupNameEmpty) {
                            dirtyFlags |= 0x400L;
                        }
                        else {
                            dirtyFlags |= 0x200L;
                        }
                }

                if ((dirtyFlags & 0x7L) != 0) {
                        if(isFamily) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                }

                if ((dirtyFlags & 0x7L) != 0) {
                        if (!isFamily) {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                                dirtyFlags |= 0x80L;
                        }
                }

                // Example: an empty name gives the vst_string_group_detail_unnamed hint, while a
                // non-empty name gives a null hint, so only the name text shows.
                groupNameHint = groupNameEmpty ? tvGroupName.getResources().getString(R.string.vst_string_group_detail_unnamed) : null;
                familyHomeVisibility = isFamily ? View.VISIBLE : View.GONE;
                // Non-family groups get the arrow drawable at the end of the name, and family
                // groups get R.drawable.transparent.
                groupNameDrawableEnd = AppCompatResources.getDrawable(this.tvGroupName.getContext(), !isFamily ? R.drawable.common_option_arrow_auto_mirror : R.drawable.transparent);
                // ownerOnlyVisibility and familyHomeVisibility are always opposite. A family group
                // shows only btnFamilyHome, and any other type hides it and shows dismiss,
                // transfer, the invite-only icon and label, p3 and d3.
                ownerOnlyVisibility = !isFamily ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.btnDismiss.setVisibility(ownerOnlyVisibility);
            this.btnFamilyHome.setVisibility(familyHomeVisibility);
            this.btnTransfer.setVisibility(ownerOnlyVisibility);
            this.d3.setVisibility(ownerOnlyVisibility);
            this.ivInviteOnlyOwner.setVisibility(ownerOnlyVisibility);
            this.p3.setVisibility(ownerOnlyVisibility);
            TextViewBindingAdapter.setText(this.tvGroupMessageSettings, messageSettingsText);
            TextViewBindingAdapter.setDrawableEnd(this.tvGroupName, groupNameDrawableEnd);
            // The hint is set before the text; when the name is empty, the text is null or empty
            // and the hint is what shows.
            this.tvGroupName.setHint(groupNameHint);
            TextViewBindingAdapter.setText(this.tvGroupName, viewModelGroupInfoGroupName);
            this.tvInviteOnlyOwnerLabel.setVisibility(ownerOnlyVisibility);
        }
    }
    // bit 0x1: viewModel.groupInfo, bit 0x2: viewModel, bit 0x4: rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
