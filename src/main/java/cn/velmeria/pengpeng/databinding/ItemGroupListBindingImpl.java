/*
 * Fills an item_group_list row from a GroupModel, the caller's master id and a locale. It sets the
 * avatar, the name (with a fallback string), the member count text, and the visibility of the
 * family label, mute icon and mark. Each setter sets one dirty bit (master id 0x1, group 0x2,
 * locale 0x4; invalidateAll sets 0x8) and requests a rebind. executeBindings recomputes only the
 * outputs whose mask overlaps those bits. No observable is registered, so edits inside a
 * GroupModel appear only after the group is set again or the binding is invalidated.
 */
package cn.velmeria.pengpeng.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.velmeria.pengpeng.R;

import app.family.notify.GroupModel;

import group.avatar.GroupAvatarBindingKt;

import image.view.WebImageProxyView;

public class ItemGroupListBindingImpl extends ItemGroupListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // All seven slots are tagged views that the constructor reads by index, so no id map is
        // needed.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemGroupListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemGroupListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed; this is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (WebImageProxyView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.family.setTag(null);
        this.ivGroupImage.setTag(null);
        this.ivMute.setTag(null);
        this.mark.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvGroupName.setTag(null);
        this.tvPeopleNum.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask executeBindings tests (0xa, 0xb, 0xe and 0xf), so a
                // full invalidate recomputes every output.
                mDirtyFlags = 0x8L;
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
        // 35, 34 and 27 are the binding-resource ids of myMasterId, myGroup and locale. Any other
        // id returns false.
        if (35 == variableId) {
            setMyMasterId((java.lang.Integer) variable);
        }
        else if (34 == variableId) {
            setMyGroup((GroupModel) variable);
        }
        else if (27 == variableId) {
            setLocale((java.util.Locale) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLocale(@Nullable java.util.Locale Locale) {
        this.mLocale = Locale;
        synchronized(this) {
            // The locale affects only the people count text, which is why bit 0x4 appears only in
            // the 0xe mask.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setMyGroup(@Nullable GroupModel MyGroup) {
        this.mMyGroup = MyGroup;
        synchronized(this) {
            // Every output reads the group, so bit 0x2 is in every mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setMyMasterId(@Nullable java.lang.Integer MyMasterId) {
        this.mMyMasterId = MyMasterId;
        synchronized(this) {
            // Bit 0x1 appears only in the 0xb mask, which drives the mark's visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer myMasterId = mMyMasterId;
        GroupModel myGroup = mMyGroup;
        java.util.Locale locale = mLocale;
        int familyViewVISIBLEViewGONE = 0;
        java.lang.String groupName = null;
        int unboxMyMasterId = 0;
        int myGroupGroupMaster = 0;
        boolean myGroupGroupMasterMyMasterId = false;
        int ivMuteViewVISIBLEViewGONE = 0;
        java.lang.String tvPeopleNumText = null;
        int myGroupMemberCount = 0;
        java.lang.String stringValueOfMyGroupMemberCount = null;
        int myGroupMuteState = 0;
        boolean myGroupMuteStateIsOne = false;
        int myGroupGroupType = 0;
        boolean myGroupGroupTypeIsOne = false;
        boolean myGroupGroupTypeIsZero = false;
        java.lang.String tvGroupNameText = null;
        boolean textUtilsIsEmptyGroupName = false;
        int myGroupGroupId = 0;
        java.lang.String myGroupAvatar = null;
        boolean markShown = false;
        int markViewVISIBLEViewGONE = 0;

        // safeUnbox turns a null master id into 0. A group whose master id is 0 therefore counts
        // as matching a null id.
        if ((dirtyFlags & 0xbL) != 0) {
                // read safeUnbox(myMasterId)
                unboxMyMasterId = ViewDataBinding.safeUnbox(myMasterId);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {

                // With a null group every field keeps its default: id 0, type 0, null avatar and
                // name, mute 0. That yields the fallback name and a hidden family label and mute
                // icon.
                if (myGroup != null) {
                    myGroupGroupId = myGroup.getGroupId();
                    myGroupGroupType = myGroup.getGroupType();
                    myGroupAvatar = myGroup.getAvatar();
                    groupName = myGroup.getGroupName();
                    myGroupMuteState = myGroup.getMuteState();
                }


                // read (myGroup.groupType) == (1)
                myGroupGroupTypeIsOne = (myGroupGroupType) == (1);
                // read TextUtils.isEmpty(myGroup.groupName)
                textUtilsIsEmptyGroupName = TextUtils.isEmpty(groupName);
                // read (myGroup.muteState) == (1)
                myGroupMuteStateIsOne = (myGroupMuteState) == (1);
            // The branch bits from 0x40 to 0x2000 exist only on the local copy. Of all these
            // branch bits, only 0x20 is read later in this method.
            if((dirtyFlags & 0xaL) != 0) {
                if(myGroupGroupTypeIsOne) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(textUtilsIsEmptyGroupName) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(myGroupMuteStateIsOne) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // read (myGroup.groupType) == (1) ? View.VISIBLE : View.GONE
                familyViewVISIBLEViewGONE = ((myGroupGroupTypeIsOne) ? (View.VISIBLE) : (View.GONE));
                // read (myGroup.muteState) == (1) ? View.VISIBLE : View.GONE
                ivMuteViewVISIBLEViewGONE = ((myGroupMuteStateIsOne) ? (View.VISIBLE) : (View.GONE));
            }
            // Runs when the master id, the group or everything changed, because the match depends
            // on both the master id and the group.
            if ((dirtyFlags & 0xbL) != 0) {

                if (myGroup != null) {
                    myGroupGroupMaster = myGroup.getMasterId();
                }

                // read (myGroup.masterId) == (myMasterId)
                myGroupGroupMasterMyMasterId = (myGroupGroupMaster) == (unboxMyMasterId);
            // Bit 0x20, set when the ids match, triggers the later re-read of groupType that
            // decides the mark.
            if((dirtyFlags & 0xbL) != 0) {
                if(myGroupGroupMasterMyMasterId) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (myGroup != null) {
                    myGroupMemberCount = myGroup.getMemberCount();
                }

                // The count is passed to the format as a String, so the placeholder in
                // common_person_number must accept a String; a %d placeholder would throw
                // IllegalFormatConversionException.
                stringValueOfMyGroupMemberCount = java.lang.String.valueOf(myGroupMemberCount);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
                // read String.format(locale, @string/common_person_number, myGroup.memberCount)
                tvPeopleNumText = java.lang.String.format(locale, tvPeopleNum.getResources().getString(R.string.common_person_number), stringValueOfMyGroupMemberCount);
        }
        // groupType is read again here because the 0xa block, which also reads it, is skipped when
        // only the master id changed, and the value would otherwise still be 0.
        if ((dirtyFlags & 0x20L) != 0) {

                if (myGroup != null) {
                    myGroupGroupType = myGroup.getGroupType();
                }

                // read (myGroup.groupType) == (0)
                myGroupGroupTypeIsZero = (myGroupGroupType) == (0);
        }
        if ((dirtyFlags & 0xaL) != 0) {
                // read TextUtils.isEmpty(myGroup.groupName) ? @string/vst_string_group_chat : myGroup.groupName
                tvGroupNameText = ((textUtilsIsEmptyGroupName) ? (tvGroupName.getResources().getString(R.string.vst_string_group_chat)) : (groupName));
        }
        if ((dirtyFlags & 0xbL) != 0) {

                // read (myGroup.masterId) == (myMasterId) ? (myGroup.groupType) == (0) : false
                markShown = ((myGroupGroupMasterMyMasterId) ? (myGroupGroupTypeIsZero) : (false));
            if((dirtyFlags & 0xbL) != 0) {
                if(markShown) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                markViewVISIBLEViewGONE = ((markShown) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.family.setVisibility(familyViewVISIBLEViewGONE);
            // Receives the group id, type and avatar string, which all come from the 0xa block and
            // are defaults when the group is null.
            GroupAvatarBindingKt.loadGroupAvatar(this.ivGroupImage, myGroupGroupId, myGroupGroupType, myGroupAvatar);
            this.ivMute.setVisibility(ivMuteViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.tvGroupName, tvGroupNameText);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.mark.setVisibility(markViewVISIBLEViewGONE);
        }
        // The people count text is reapplied whenever the locale or the group changes.
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.tvPeopleNum, tvPeopleNumText);
        }
    }
    /**
     * Every bit starts set, so hasPendingBindings is true until invalidateAll narrows the flags to
     * 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
