/*
 * Binds a GroupDetailViewModel to the member-side group detail layout and keeps the views it
 * writes in step with the view model's group info. setViewModel and the LiveData change callback
 * set bits in mDirtyFlags and request a rebind. executeBindings later snapshots and clears those
 * bits and reads the current GroupModel. It then shows either the family-home button and section
 * label or the withdraw button, and picks the message-setting text by the group's indisturb value.
 * The constructor calls invalidateAll, so the first pass binds everything.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.velmeria.pengpeng.R;

import group.viewmodel.GroupDetailViewModel;

import app.family.notify.GroupModel;
import app.family.notify.GroupType;

public class LayoutGroupChatDetailMemberBindingImpl extends LayoutGroupChatDetailMemberBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The R ids of views that are only referenced and never written; mapBindings puts them in
        // slots 5 to 7, and slots 0 to 4 hold the root and the views this class updates.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvGroupMessageSettingsLabel, 5);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.divider1, 6);
        sViewsWithIds.put(cn.velmeria.pengpeng.R.id.tvClearChatMessageLog, 7);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView sectionLabel;

    public LayoutGroupChatDetailMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings builds an 8-slot array of the layout's views, and the private constructor
        // then hands those slots to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutGroupChatDetailMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only field 0, the group info LiveData, is
        // ever registered. The slot arguments must follow the base-class constructor's parameter
        // order.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.btnFamilyHome.setTag(null);
        this.btnWithdraw.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sectionLabel = (android.widget.TextView) bindings[3];
        this.sectionLabel.setTag(null);
        this.tvGroupMessageSettings.setTag(null);
        setRootTag(root);
        // Sets the rebind-all bit so that the first executeBindings pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x4 on its own already passes
                // executeBindings' 0x7 mask and forces a full recomputation.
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
        // 43 is the only variable id this binding accepts; any other id changes nothing and
        // returns false, so the caller can tell it was not handled.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // The model is stored and flagged before property 43 is announced; its group info is only
        // observed once the scheduled executeBindings registers it.
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGroupInfoData((MutableLiveData<GroupModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGroupInfoData(MutableLiveData<GroupModel> ViewModelGroupInfoData, int fieldId) {
        // Field id 0 marks a change in the LiveData value; setting bit 0x1 and returning true lets
        // the base class schedule a rebind.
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
            // Copies and zeroes the bits under the lock, so a change that arrives while views are
            // being written sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int familyVisibility = 0;
        int withdrawVisibility = 0;
        String messageSettingsText = null;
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
                // Registers the observer again on every pass, so replacing the view model moves
                // observation to the new model's LiveData; with no view model the value is null.
                updateLiveDataRegistration(0, viewModelGroupInfoData);

                if (viewModelGroupInfoData != null) {
                    // read viewModel.groupInfo.getValue()
                    viewModelGroupInfo = viewModelGroupInfoData.getValue();
                }

                // With no view model or no group value, indisturb and type stay 0, so the text
                // comes from array index 0 and the family test compares 0 with FAMILY's value.
                if (viewModelGroupInfo != null) {
                    // read viewModel.groupInfo.getValue().indisturb
                    viewModelGroupInfoIndisturb = viewModelGroupInfo.getIndisturb();
                    // read viewModel.groupInfo.getValue().type
                    viewModelGroupInfoType = viewModelGroupInfo.getGroupType();
                }

                // read tvGroupMessageSettings.getResources().getStringArray(R.array.group_chat_message_settings)
                messageSettingsText = ViewDataBinding.getFromArray(tvGroupMessageSettings.getResources().getStringArray(R.array.group_chat_message_settings), viewModelGroupInfoIndisturb);

                boolean isFamily = viewModelGroupInfoType == familyType;

                if((dirtyFlags & 0x7L) != 0) {
                    if(isFamily) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(!isFamily) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // The two visibilities are always opposite: a family group shows the family-home
                // button and section label and hides withdraw, and any other type does the
                // reverse.
                familyVisibility = isFamily ? View.VISIBLE : View.GONE;
                withdrawVisibility = !isFamily ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.btnFamilyHome.setVisibility(familyVisibility);
            this.btnWithdraw.setVisibility(withdrawVisibility);
            this.sectionLabel.setVisibility(familyVisibility);
            TextViewBindingAdapter.setText(this.tvGroupMessageSettings, messageSettingsText);
        }
    }
    // bit 0x1: viewModel.groupInfo, bit 0x2: viewModel, bit 0x4: rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
