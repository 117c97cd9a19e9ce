/*
 * Fills the user part of a profile card: a strip of up to five moment images and a grid of
 * received gifts. ProfileInfoModel, shared through its static instance and created from the
 * argument user id when none exists, feeds the fragment through listener callbacks. onViewCreated
 * draws the cached moments and gifts once, and onMomentLoaded and onGiftLoaded redraw them later.
 * Two of the registered message ids make the model reload moments, and the result returns through
 * onMomentLoaded. The RecyclerView grid has five gift cells per row below a full-width header
 * holding the album and gift layouts.
 */
package profile.fragments;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContext;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import common.ui.BaseFragment;

import gift.adapter.ProfileGiftAdapterNew;

import gift2.GiftCache2;

import app.profile.intimate.IntimateFriendInfo;
import app.profile.intimate.IntimateFriendItem;
import app.profile.intimate.ProfileInfoModel;

import java.util.Collections;
import java.util.List;

import app.log.Log2;

import moment.UserMomentUI;

import app.moment.MomentInfo;

import app.session.MomentActions;

import profile.widget.ProfileAlbumView;

import app.gift.ItemRank;

/**
 * 资料卡片用户信息
 */

@Deprecated
public class UserInfoFragment extends BaseFragment implements ProfileInfoModel.UserInfoListener, View.OnClickListener {
    /**
     * Bundle key for the profile's user id, read only when no shared model exists.
     */
    private static final String EXTRA_USER_ID = "extra_user_id";
    /**
     * Upper limit on album views added to the moment strip by updateMoment.
     */
    private static final int MAX_MOMENT_IMAGE_COUNT = 5;

    private ProfileInfoModel mUserInfoModel;

    private LinearLayout mProfileAlbumLayout;
    private LinearLayout mFlowerLayout, mGiftLayout;

    private IntimateFriendInfo mPraiseMsg;

    private ProfileGiftAdapterNew mFlowerAdapter;
    /**
     * Registered in onCreateView; handleMessage reacts to the first two ids.
     */
    private final int[] mMessages = new int[]{
            40200003, 40200016, 40030038,
    };

    /**
     * Caches the header layouts and sends clicks on the album and gift layouts to onClick, which
     * acts only on the album ids.
     */
    private void findHeaderView(View headerView) {
        mProfileAlbumLayout = (LinearLayout) headerView.findViewById(R.id.profile_album_item);
        mFlowerLayout = (LinearLayout) headerView.findViewById(R.id.profile_flower_layout);
        mGiftLayout = (LinearLayout) headerView.findViewById(R.id.profile_gift_layout);
        headerView.findViewById(R.id.profile_album_layout).setOnClickListener(this);
        headerView.findViewById(R.id.profile_gift_layout).setOnClickListener(this);
    }

    /**
     * On the user's own profile, opens the moment list when there is at least one moment and the
     * moment editor otherwise. For another user it opens the list only with a network connection
     * and shows a toast without one.
     */
    private void jump2UserMoment(int userID) {
        if (MasterManager.isMaster(userID)) {
            if (mUserInfoModel.getMomentTotal() > 0) { //有心情：去心情页
                UserMomentUI.startActivity(getActivity(), userID);
            } else { //无心情：去发心情
                MomentActions.startEditMoment(getActivity(), 2);
            }
        } else {
            if (NetworkHelper.isConnected(getActivity())) {
                UserMomentUI.startActivity(getActivity(), userID);
            } else {
                showToast(R.string.vst_string_common_network_unavailable);
            }
        }
    }

    public static Fragment newInstance(int userId) {
        Fragment fragment = new UserInfoFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_USER_ID, userId);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Messages are registered before the model is looked up, so they can arrive while the
        // views are still being bound.
        registerMessages(mMessages);
        mUserInfoModel = ProfileInfoModel.getInstance();
        if (mUserInfoModel == null) {
            if (getArguments() != null) {
                int userId = getArguments().getInt(EXTRA_USER_ID);
                mUserInfoModel = new ProfileInfoModel(userId);
                ProfileInfoModel.setInstance(mUserInfoModel);
            }
        }
        mUserInfoModel.registerListener(this);
        View contentView = inflater.inflate(R.layout.fragment_user_info, container, false);


        View headerView = inflater.inflate(R.layout.header_user_info_new, container, false);
        RecyclerView list = (RecyclerView) contentView.findViewById(R.id.list);
        // Five columns; the span lookup below makes view type 0, the header, fill a whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        list.setLayoutManager(layoutManager);
        mFlowerAdapter = new ProfileGiftAdapterNew(getActivity());
        mFlowerAdapter.setHeaderView(headerView);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                int spanSize = 1;
                switch (mFlowerAdapter.getItemViewType(position)) {
                    // the header spans the whole row
                    case 0:
                        spanSize = layoutManager.getSpanCount();
                        break;
                    default:
                        break;
                }
                return spanSize;
            }
        });
        list.setAdapter(mFlowerAdapter);
        findHeaderView(headerView);
        //noinspection ConstantConditions
        RelativeLayout.LayoutParams recyclerViewLayoutParams = (RelativeLayout.LayoutParams) list.getLayoutParams();
        // Another user's profile keeps a 49dp bottom margin under the list; the user's own profile
        // gets none.
        if (MasterManager.getMasterId() != mUserInfoModel.getUserID() ) {
            //另一用户
            recyclerViewLayoutParams.bottomMargin = ViewHelper.dp2px(getContext() , 49.0F );
        } else {
            recyclerViewLayoutParams.bottomMargin = 0;
        }
        list.setLayoutParams(recyclerViewLayoutParams);

        mProfileAlbumLayout.setOnClickListener(this);

        return contentView;
    }

    /**
     * Both handled ids ask the model to reload moments; the result comes back through
     * onMomentLoaded. Every case returns false.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40200003:
            case 40200016:
                if (mUserInfoModel != null) {
                    mUserInfoModel.loadMoments();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Clears the adapter, then rebuilds it with the flower list sorted ascending followed by the
     * other sorted gifts. Both layouts are shown only when the user owns gifts or the flower list
     * is non-empty; otherwise both are hidden and the adapter stays empty. notifyDataSetChanged
     * runs in both cases, so a cleared grid is redrawn as well.
     */
    private void updateGiftUI(int userId) {
        mFlowerAdapter.getData().clear();
        List<ItemRank> flowers = GiftCache2.getGiftListWithZeros(userId, true);
        try {
            // Collections.sort throws IllegalArgumentException when the comparator breaks its
            // contract; the error is logged and reported, and the list is used as it stands.
            Collections.sort(flowers, ItemRank.ASCENDING);
        } catch (IllegalArgumentException e) {
            Log2.logException(e, "pengpeng", true);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        List<ItemRank> others = GiftCache2.getSortedGifts(userId, true, true);

        if ((null != GiftCache2.getOwnGifts(userId) && GiftCache2.getOwnGifts(userId).size() != 0)
                || (null != flowers && flowers.size() > 0)) {
            mFlowerLayout.setVisibility(View.VISIBLE);
            mGiftLayout.setVisibility(View.VISIBLE);
            if (null != flowers && flowers.size() > 0) {
                mFlowerAdapter.addGifts(flowers);
            }
            if (null != others && others.size() > 0) {
                mFlowerAdapter.addGifts(others);
            }
        } else {
            mGiftLayout.setVisibility(View.GONE);
            mFlowerLayout.setVisibility(View.GONE);
        }
        mFlowerAdapter.notifyDataSetChanged();
    }

    /**
     * Draws moments, gifts and the remaining sections from what the model has already cached.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int userID = mUserInfoModel.getUserID();
        onDataLoaded(userID);
        Log2.error("moment", "updateMoment from onViewCreated");

        updateMoment(mUserInfoModel.getMoments(), mUserInfoModel.getMomentTotal());
        updateGiftUI(mUserInfoModel.getUserID());
        onAccompanyInfoLoaded();
    }

    @Override
    public void onClick(View v) {
        int userID = mUserInfoModel.getUserID();
        switch (v.getId()) {
            case R.id.profile_album_item:
            case R.id.profile_album_layout:

                jump2UserMoment(userID);
                break;
            default:
                break;
        }
    }

    /**
     * The callback thread is not fixed, so the view update is posted to the UI thread.
     */
    @Override
    public void onMomentLoaded(final List<MomentInfo> momentInfos, final int momentCount) {
        Log2.error("moment", "updateMoment from onMomentLoaded");
        Dispatcher.runOnUiThread(() -> updateMoment(momentInfos, momentCount));
    }

    /**
     * Returns early when the fragment has no context or the model builds no item list. Otherwise
     * it clears the strip and adds one ProfileAlbumView per item, up to five. With seven items,
     * count reaches 6 on the sixth item, so five views are added. With no items, only the owner's
     * own profile with no moments gets the empty placeholder.
     */
    private void updateMoment(List<MomentInfo> momentInfos, int momentCount) {
        if (null == getContext()) {
            Log2.error("moment", "updateMoment return --1");
            return;
        }
        List<IntimateFriendItem> intimateFriendInfoList = mUserInfoModel.buildFriendItems(momentInfos);
        if (null == intimateFriendInfoList) {
            Log2.error("moment", "updateMoment return --2");
            return;
        }
        mProfileAlbumLayout.removeAllViews();
        if (intimateFriendInfoList.size() > 0) {
            Log2.error("moment", "updateMoment return --3");
            ProfileAlbumView view;
            int count = 0;
            for (IntimateFriendItem item : intimateFriendInfoList) {
                count++;
                // Stops after five views. The listener below is still set afterwards.
                if (count > MAX_MOMENT_IMAGE_COUNT) {
                    break;
                }
                view = new ProfileAlbumView(getActivity());
                view.setItem(item);
                mProfileAlbumLayout.addView(view);
            }
            mProfileAlbumLayout.setOnClickListener(this);
        } else {
            Log2.error("moment", "updateMoment return --4");
            if (MasterManager.isMaster(mUserInfoModel.getUserID()) && momentCount <= 0) {
                // inflate with a root attaches the layout and returns that root, so the listener
                // below goes on mProfileAlbumLayout itself and replaces the onClick handler set
                // earlier.
                View view = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.view_profile_moment_empty, mProfileAlbumLayout);
                view.setOnClickListener(v -> MomentActions.startEditMoment(getActivity(), 2));
            }
        }
    }

    @Override
    public void onAccompanyInfoLoaded() {
    }

    @Override
    public void onDataLoaded(int userId) {
    }

    /**
     * Rebuilds the gift grid when the model reports that gifts have loaded.
     */
    @Override
    public void onGiftLoaded() {
        updateGiftUI(mUserInfoModel.getUserID());
    }
}
