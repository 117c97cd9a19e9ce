/*
 * Keeps a bit mask of which inputs have changed and, on each rebind pass, copies values from the
 * title data map onto the header's texts, visibility and click listeners, and points the room
 * name's click at the presenter. Setting either variable, or a change reported by the observed
 * map, sets a bit and requests a rebind. executeBindings then reads and clears the mask and
 * updates only the views that depend on the set bits. The constructor ends with invalidateAll, so
 * the first pass updates every view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import app.chatroom.presenter.DebugEntryPresenter;

public class ViewMusicHeaderBindingImpl extends ViewMusicHeaderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that bind no data to array slots 7–14; slots 0–6 hold the root and
        // the views executeBindings writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chat_room_minimize, 7);
        sViewsWithIds.put(R.id.chat_room_exit_btn, 8);
        sViewsWithIds.put(R.id.chat_room_name_layout, 9);
        sViewsWithIds.put(R.id.chat_room_follow_btn, 10);
        sViewsWithIds.put(R.id.chat_room_edit_name_btn, 11);
        sViewsWithIds.put(R.id.chat_room_reconnect_loading, 12);
        sViewsWithIds.put(R.id.user_count_layout, 13);
        sViewsWithIds.put(R.id.chat_room_pcs_alive_dots, 14);
    }
    /**
     * Reused across passes: a non-null presenter repoints this single instance instead of creating
     * a new listener.
     */
    private OnClickListenerImpl roomNameClickListener;

    public ViewMusicHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ViewMusicHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (cn.velmeria.lmkit.widget.DrawableCenterTextView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            );
        // Clears the tags of slots 0–6 after mapBindings has found those views.
        this.chatRoomMainTimeLimitSpeakView.setTag(null);
        this.chatRoomToolsLimitJoin.setTag(null);
        this.musicRoomHeader.setTag(null);
        this.musicRoomRoomName.setTag(null);
        this.tvEnterLimit.setTag(null);
        this.tvMemberCount.setTag(null);
        this.tvRoomHeat.setTag(null);
        setRootTag(root);
        // Sets only bit 0x4, which both masks in executeBindings (0x5 and 0x6) test, so the first
        // pass updates every bound view.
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
        // 4 and 3 match the ids the two setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (4 == variableId) {
            setRoomTitleData((androidx.databinding.ObservableMap<java.lang.String, java.lang.Object>) variable);
        }
        else if (3 == variableId) {
            setRoomTitle((DebugEntryPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRoomTitleData(@Nullable androidx.databinding.ObservableMap<java.lang.String, java.lang.Object> RoomTitleData) {
        // Moves the observer registered as local field 0 onto the new map, so that later changes
        // in it reach onFieldChange.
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
        // The presenter is not observed, so only replacing it sets bit 0x2.
        this.mRoomTitle = RoomTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRoomTitleData((androidx.databinding.ObservableMap<java.lang.String, java.lang.Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRoomTitleData(androidx.databinding.ObservableMap<java.lang.String, java.lang.Object> RoomTitleData, int fieldId) {
        // Only field id 0 counts; it sets the map bit, and returning true tells the base class a
        // rebind is needed.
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
            // Copies and clears the mask under the lock, so a setter that runs during this pass
            // sets fresh bits and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableMap<java.lang.String, java.lang.Object> roomTitleData = mRoomTitleData;
        java.lang.Object roomTitleDataEnterLimitVisibility = null;
        java.lang.Object roomTitleDataRoomPopulation = null;
        java.lang.Object roomTitleDataOnLimitJoinClickListener = null;
        java.lang.Object roomTitleDataEnterLimit = null;
        java.lang.Object roomTitleDataRoomName = null;
        java.lang.Object roomTitleDataRoomHeat = null;
        int roomTitleDataEnterLimitVisibilityGetValueJavaLangObjectNullIntegerZero = 0;
        java.lang.Object roomTitleDataOnLimitSpeakClickListener = null;
        DebugEntryPresenter roomTitle = mRoomTitle;
        OnClickListenerImpl androidViewViewOnClickListenerRoomTitle = null;

        // For example, after setRoomTitle alone the mask is 0x2, and 0x2 & 0x5 is 0, so the views
        // driven by the map are left as they were.
        if ((dirtyFlags & 0x5L) != 0) {

                // A null map leaves every value null, which clears the texts and listeners below.
                if (roomTitleData != null) {
                    roomTitleDataEnterLimitVisibility = roomTitleData.get("enterLimitVisibility");
                    roomTitleDataRoomPopulation = roomTitleData.get("roomPopulation");
                    roomTitleDataEnterLimit = roomTitleData.get("enterLimit");
                    roomTitleDataOnLimitJoinClickListener = roomTitleData.get("onLimitJoinClickListener");
                    roomTitleDataRoomName = roomTitleData.get("roomName");
                    roomTitleDataOnLimitSpeakClickListener = roomTitleData.get("onLimitSpeakClickListener");
                    roomTitleDataRoomHeat = roomTitleData.get("roomHeat");
                }

                // A missing key keeps the visibility at 0, View.VISIBLE; a value that is not an
                // Integer fails the cast.
                if (roomTitleDataEnterLimitVisibility != null) {
                    roomTitleDataEnterLimitVisibilityGetValueJavaLangObjectNullIntegerZero = (java.lang.Integer) roomTitleDataEnterLimitVisibility;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null presenter the listener stays null, so the room name's click listener
                // is removed below.
                if (roomTitle != null) {
                    // read roomTitle::onDebugClick
                    androidViewViewOnClickListenerRoomTitle = (((roomNameClickListener == null) ? (roomNameClickListener = new OnClickListenerImpl()) : roomNameClickListener).setValue(roomTitle));
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The map values are cast where they are used, so the listener keys must hold
            // View.OnClickListener values and the text keys CharSequence values, or the cast
            // throws.
            this.chatRoomMainTimeLimitSpeakView.setOnClickListener((View.OnClickListener) roomTitleDataOnLimitSpeakClickListener);
            this.chatRoomToolsLimitJoin.setOnClickListener((View.OnClickListener) roomTitleDataOnLimitJoinClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.musicRoomRoomName, (java.lang.CharSequence) roomTitleDataRoomName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEnterLimit, (java.lang.CharSequence) roomTitleDataEnterLimit);
            this.tvEnterLimit.setVisibility(roomTitleDataEnterLimitVisibilityGetValueJavaLangObjectNullIntegerZero);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMemberCount, (java.lang.CharSequence) roomTitleDataRoomPopulation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRoomHeat, (java.lang.CharSequence) roomTitleDataRoomHeat);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.musicRoomRoomName.setOnClickListener(androidViewViewOnClickListenerRoomTitle);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private DebugEntryPresenter value;
        /**
         * Returns null for a null presenter, so the caller sets no listener rather than one with
         * nothing to call.
         */
        public OnClickListenerImpl setValue(DebugEntryPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Calls the presenter stored by the last setValue; the binding installs this listener
            // only when that presenter was non-null.
            this.value.onDebugClick(arg0);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): roomTitleData
        flag 1 (0x2L): roomTitle
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
