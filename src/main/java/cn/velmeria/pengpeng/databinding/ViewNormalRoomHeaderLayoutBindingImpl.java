/*
 * Binds the room header views to two variables: a string-keyed observable map that supplies texts,
 * the enter-limit visibility and click listeners, and a DebugEntryPresenter whose onDebugClick
 * handles clicks on the room name. Each setter and each change reported inside the map sets a bit
 * in mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits and
 * pushes only the values they cover to the views. Bit 0x1 stands for the map, 0x2 for the
 * presenter and 0x4 for a full refresh, which the constructor starts by calling invalidateAll
 * last.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import app.chatroom.presenter.DebugEntryPresenter;

public class ViewNormalRoomHeaderLayoutBindingImpl extends ViewNormalRoomHeaderLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry no binding expression are found by layout id and stored in slots 9 to
        // 15 of the bindings array; slot 0 is the root and slots 1 to 8 hold the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chat_room_minimize, 9);
        sViewsWithIds.put(R.id.chat_room_name_layout, 10);
        sViewsWithIds.put(R.id.chat_room_follow_btn, 11);
        sViewsWithIds.put(R.id.chat_room_edit_name_btn, 12);
        sViewsWithIds.put(R.id.chat_room_reconnect_loading, 13);
        sViewsWithIds.put(R.id.user_count_layout, 14);
        sViewsWithIds.put(R.id.chat_room_pcs_alive_dots, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mRoomTitleOnRoomNameClickAndroidViewViewOnClickListener;

    public ViewNormalRoomHeaderLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array: the root in slot 0 plus the fifteen slots up to
        // 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ViewNormalRoomHeaderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding watches, and it matches
        // registration slot 0, which the map uses. The views follow in the order the parent
        // constructor expects, each cast from its slot.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (cn.velmeria.lmkit.widget.DrawableCenterTextView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[14]
            );
        // Once a view is kept in its field its tag is reset to null, so nothing left over from
        // mapping stays on the view.
        this.chatRoomExitBtn.setTag(null);
        this.chatRoomMainTimeLimitSpeakView.setTag(null);
        this.chatRoomName.setTag(null);
        this.chatRoomOnlineStatus.setTag(null);
        this.chatRoomToolsLimitJoin.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvEnterLimit.setTag(null);
        this.tvMemberCount.setTag(null);
        this.tvRoomHeat.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // This must run last, after every field is set, because it sets the refresh bit that makes
        // the first executeBindings fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x4 alone is in both masks 0x5 and 0x6 and
                // so covers every update.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed; this layout has no included bindings to
            // ask as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the map and id 3 is the presenter. Any other id returns false, and an
        // object of the wrong type throws ClassCastException at the cast.
        if(4 == variableId) {
            setRoomTitleData((androidx.databinding.ObservableMap<java.lang.String, java.lang.Object>) variable);
        }
        else if(3 == variableId) {
            setRoomTitle((DebugEntryPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRoomTitleData(@Nullable androidx.databinding.ObservableMap<java.lang.String, java.lang.Object> RoomTitleData) {
        // Moves the change listener in slot 0 from the old map to the new one, so later edits to
        // the map reach onFieldChange; a null map only removes the old registration.
        updateRegistration(0, RoomTitleData);
        this.mRoomTitleData = RoomTitleData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setRoomTitle(@Nullable DebugEntryPresenter RoomTitle) {
        // The presenter is not observable, so nothing is registered for it; only bit 0x2 is set
        // and the rebind is scheduled.
        this.mRoomTitle = RoomTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the map, is the only watched slot; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeRoomTitleData((androidx.databinding.ObservableMap<java.lang.String, java.lang.Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRoomTitleData(androidx.databinding.ObservableMap<java.lang.String, java.lang.Object> RoomTitleData, int fieldId) {
        // A change in the map arrives here with fieldId 0; returning true tells the caller to
        // request a rebind, and bit 0x1 limits that pass to the map-driven views.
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
        // The flags are read and cleared under the lock, so a change that lands during this pass
        // sets new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableMap<java.lang.String, java.lang.Object> roomTitleData = mRoomTitleData;
        DebugEntryPresenter roomTitle = mRoomTitle;
        java.lang.Object enterLimitVisibilityObj = null;
        java.lang.Object roomPopulationObj = null;
        java.lang.Object onRoomExitClickListenerObj = null;
        java.lang.Object enterLimitObj = null;
        java.lang.Object onLimitJoinClickListenerObj = null;
        java.lang.Object roomNameObj = null;
        java.lang.Object onlineStatusObj = null;
        java.lang.Object onLimitSpeakClickListenerObj = null;
        java.lang.Object roomHeatObj = null;
        int roomTitleDataEnterLimitVisibilityGetInt = 0;
        OnClickListenerImpl roomTitleOnRoomNameClickAndroidViewViewOnClickListener = null;

        // Mask 0x5 is the map bit or the refresh bit. For example, if only setRoomTitle ran, the
        // flags are 0x2, this block is skipped and only the room-name listener is updated.
        if ((dirtyFlags & 0x5L) != 0) {
                // A null map leaves every value null and the visibility at 0, so the texts and
                // listeners below are cleared and tvEnterLimit gets visibility 0, which is
                // View.VISIBLE.
                if (roomTitleData != null) {
                    // read roomTitleData.enterLimitVisibility
                    enterLimitVisibilityObj = roomTitleData.get("enterLimitVisibility");
                    // read roomTitleData.roomPopulation
                    roomPopulationObj = roomTitleData.get("roomPopulation");
                    // read roomTitleData.onRoomExitClickListener
                    onRoomExitClickListenerObj = roomTitleData.get("onRoomExitClickListener");
                    // read roomTitleData.enterLimit
                    enterLimitObj = roomTitleData.get("enterLimit");
                    // read roomTitleData.onLimitJoinClickListener
                    onLimitJoinClickListenerObj = roomTitleData.get("onLimitJoinClickListener");
                    // read roomTitleData.roomName
                    roomNameObj = roomTitleData.get("roomName");
                    // read roomTitleData.onlineStatus
                    onlineStatusObj = roomTitleData.get("onlineStatus");
                    // read roomTitleData.onLimitSpeakClickListener
                    onLimitSpeakClickListenerObj = roomTitleData.get("onLimitSpeakClickListener");
                    // read roomTitleData.roomHeat
                    roomHeatObj = roomTitleData.get("roomHeat");
                }

                // A missing key also keeps visibility at 0, which shows the view. A value that is
                // not an Integer throws ClassCastException.
                if (enterLimitVisibilityObj != null) {
                    // read roomTitleData.enterLimitVisibility as int
                    roomTitleDataEnterLimitVisibilityGetInt = ((java.lang.Integer) enterLimitVisibilityObj).intValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                    // read roomTitle::onDebugClick
                    roomTitleOnRoomNameClickAndroidViewViewOnClickListener = ((roomTitle) == (null)) ? null : (mRoomTitleOnRoomNameClickAndroidViewViewOnClickListener == null ? (mRoomTitleOnRoomNameClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mRoomTitleOnRoomNameClickAndroidViewViewOnClickListener).setValue(roomTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Each map value is cast here, so a value of the wrong type under one of these keys
            // throws ClassCastException during the bind.
            this.chatRoomExitBtn.setOnClickListener((android.view.View.OnClickListener) onRoomExitClickListenerObj);
            this.chatRoomMainTimeLimitSpeakView.setOnClickListener((android.view.View.OnClickListener) onLimitSpeakClickListenerObj);
            // TextViewBindingAdapter.setText skips the call when the text is unchanged.
            // chatRoomOnlineStatus on the next line uses plain setText and is set on every pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatRoomName, (java.lang.CharSequence) roomNameObj);
            this.chatRoomOnlineStatus.setText((java.lang.CharSequence) onlineStatusObj);
            this.chatRoomToolsLimitJoin.setOnClickListener((android.view.View.OnClickListener) onLimitJoinClickListenerObj);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEnterLimit, (java.lang.CharSequence) enterLimitObj);
            this.tvEnterLimit.setVisibility(roomTitleDataEnterLimitVisibilityGetInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMemberCount, (java.lang.CharSequence) roomPopulationObj);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRoomHeat, (java.lang.CharSequence) roomHeatObj);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null listener removes any click handler from the room name.
            this.chatRoomName.setOnClickListener(roomTitleOnRoomNameClickAndroidViewViewOnClickListener);
        }
    }

    /**
     * Turns the presenter's onDebugClick into a View.OnClickListener so that one instance can be
     * reused across rebinds.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private DebugEntryPresenter value;

        public OnClickListenerImpl setValue(DebugEntryPresenter value) {
            this.value = value;
            // Returning null for a null presenter lets the caller pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // value is non-null here: the listener is only attached after setValue received a
            // non-null presenter.
            this.value.onDebugClick(view);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): roomTitleData
        flag 1 (0x2L): roomTitle
        flag 2 (0x4L): null
    flag mapping end*/
}
