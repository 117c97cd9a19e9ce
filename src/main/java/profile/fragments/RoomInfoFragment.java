/*
 * Fills the room part of a profile card: room name, fan count, peak online, peak heat, praise
 * count, and up to three top contributors, each with avatar, amount, name, gender/age and area.
 * onCreateView binds the views and attaches the fragment as listener to a ProfileDataLoader shared
 * through its static instance, creating one from the argument user id when none exists.
 * onViewCreated replays every loaded-callback once so data the loader already holds is drawn;
 * later callbacks redraw their part as data arrives. A registered message carrying a fan count
 * updates both the cached room info and the fans label.
 */
package profile.fragments;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.context.AppContext;

import chatroom.talrilix.RoomContributionUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;
import common.ui.UserDisplayHelper;

import room.info.RoomContributionInfo;

import app.room.CountFormatter;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import app.profile.intimate.ProfileDataLoader;

import java.lang.ref.WeakReference;
import java.util.List;

import app.model.RoomInfo2;

import app.pet.PetInfoCache;

/**
 * 资料卡片房间信息
 */

public class RoomInfoFragment extends BaseFragment implements ProfileDataLoader.ProfileDataListener {
    /**
     * Bundle key for the profile's user id; onCreateView reads it only when no shared loader
     * exists yet.
     */
    private static final String EXTRA_USER_ID = "extra_user_id";
    /**
     * Each per-rank array gets three slots in onCreateView, index 0 being first place;
     * onRoomControbutionLoaded indexes them by rank.
     */
    private WebImageProxyView[] mAvatarRanks;
    private ImageView[] mTvConsumeIcons;
    private TextView[] mTvConsumeGolds;
    private TextView[] mTvUserNameRanks;
    private TextView[] mTvGenderAndAges;
    private TextView[] mTvLocations;
    private TextView mTvRoomName;
    private TextView mTvPraiseCount;
    private TextView mTvFansCount;
    private TextView mTvMaxOnline;
    private TextView mTvMaxHot;
    private LinearLayout mLlMoreRank, mLlContainer;
    /**
     * Comes from the loader's static instance when one exists, so every screen using that instance
     * sees the same room data.
     */
    private ProfileDataLoader mRoomInfoModel;

    /**
     * Keeps a 50dp bottom margin under the container on another user's profile and none on the
     * signed-in user's own profile. It reads mLlContainer and mRoomInfoModel, so it must run after
     * onCreateView has set both.
     */
    private void initContainer() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLlContainer.getLayoutParams();
        params.bottomMargin = mRoomInfoModel.getUserId() == MasterManager.getMasterId() ? 0 : ViewHelper.dp2px(getActivity(), 50.0F);
        mLlContainer.setLayoutParams(params);
    }

    /**
     * Stores userId in the arguments so onCreateView can build a loader for it when no shared one
     * exists; a recreated fragment gets the same bundle back.
     */
    public static Fragment newInstance(int userId) {
        Fragment fragment = new RoomInfoFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_USER_ID, userId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Writes the count into the loader's RoomInfo2, so a later onRoomInfoLoaded redraw keeps it,
     * then formats it into the fans label; if no room info has loaded yet, the count is dropped.
     */
    private void onGetFollowers(int favoriteCount) {
        if (mRoomInfoModel.getRoomInfo() != null) {
            RoomInfo2 roomInfo = mRoomInfoModel.getRoomInfo();
            roomInfo.setFavoriteCount(favoriteCount);
            mTvFansCount.setText(CountFormatter.formatWithDecimals(roomInfo.getFavoriteCount()));
        }
    }

    /**
     * Only ids passed to registerMessages arrive here; for 40030038 the fan count travels in arg1.
     * Every case returns false.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40030038:
                onGetFollowers(msg.arg1);
                break;
            default:
                break;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_room_info, container, false);
        // Reuses the shared loader so the room data is not fetched again; a new one is built and
        // published only when none exists.
        mRoomInfoModel = ProfileDataLoader.getInstance();
        if (mRoomInfoModel == null) {
            if (getArguments() != null) {
                int userId = getArguments().getInt(EXTRA_USER_ID);
                mRoomInfoModel = new ProfileDataLoader(userId);
                ProfileDataLoader.setInstance(mRoomInfoModel);
            }
        }
        // onRoomInfoLoaded checks mTvRoomName, so a callback that arrives before the views below
        // are bound leaves the screen untouched.
        mRoomInfoModel.setListener(this);
        registerMessages(40030038);

        // Three slots per array match the three rank rows in the layout; both loops in
        // onRoomControbutionLoaded rely on this length.
        mAvatarRanks = new WebImageProxyView[3];
        mTvConsumeIcons = new ImageView[3];
        mTvConsumeGolds = new TextView[3];
        mTvUserNameRanks = new TextView[3];
        mTvGenderAndAges = new TextView[3];
        mTvLocations = new TextView[3];

        mAvatarRanks[0] = contentView.findViewById(R.id.user_avatar_rank1);
        mAvatarRanks[1] = contentView.findViewById(R.id.user_avatar_rank2);
        mAvatarRanks[2] = contentView.findViewById(R.id.user_avatar_rank3);
        mTvConsumeIcons[0] = contentView.findViewById(R.id.iv_consume_icon_rank1);
        mTvConsumeIcons[1] = contentView.findViewById(R.id.iv_consume_icon_rank2);
        mTvConsumeIcons[2] = contentView.findViewById(R.id.iv_consume_icon_rank3);
        mTvConsumeGolds[0] = contentView.findViewById(R.id.tv_consume_gold_rank1);
        mTvConsumeGolds[1] = contentView.findViewById(R.id.tv_consume_gold_rank2);
        mTvConsumeGolds[2] = contentView.findViewById(R.id.tv_consume_gold_rank3);
        mTvUserNameRanks[0] = contentView.findViewById(R.id.tv_user_name_rank1);
        mTvUserNameRanks[1] = contentView.findViewById(R.id.tv_user_name_rank2);
        mTvUserNameRanks[2] = contentView.findViewById(R.id.tv_user_name_rank3);
        mTvGenderAndAges[0] = contentView.findViewById(R.id.tv_gender_and_age_rank1);
        mTvGenderAndAges[1] = contentView.findViewById(R.id.tv_gender_and_age_rank2);
        mTvGenderAndAges[2] = contentView.findViewById(R.id.tv_gender_and_age_rank3);
        mTvLocations[0] = contentView.findViewById(R.id.tv_location_rank1);
        mTvLocations[1] = contentView.findViewById(R.id.tv_location_rank2);
        mTvLocations[2] = contentView.findViewById(R.id.tv_location_rank3);
        mTvRoomName = contentView.findViewById(R.id.room_name);
        mTvPraiseCount = contentView.findViewById(R.id.praise_count);
        mTvFansCount = contentView.findViewById(R.id.fans_count);
        mTvMaxOnline = contentView.findViewById(R.id.max_online);
        mTvMaxHot = contentView.findViewById(R.id.max_hot);
        mLlContainer = contentView.findViewById(R.id.ll_container);
        mLlMoreRank = contentView.findViewById(R.id.ll_more_rank);

        // Opens the full contribution list for the profile's user id.
        mLlMoreRank.setOnClickListener(v -> {
            //see more
            RoomContributionUI.startActivity(getContext(),mRoomInfoModel.getUserId());

        });

        return contentView;
    }

    /**
     * Throws IllegalThreadStateException off the UI thread. Draws only when room info exists and
     * the views are bound; the praise count is set separately in onPraiseInfoLoaded.
     */
    @Override
    public void onRoomInfoLoaded(int userId) {
        if (!Dispatcher.isOnUiThread()) {
            throw new IllegalThreadStateException("is not ui thread");
        }
        RoomInfo2 roomInfo = mRoomInfoModel.getRoomInfo();
        if (roomInfo != null && mTvRoomName != null) {
            mTvRoomName.setText(roomInfo.getRoomName());
            mTvFansCount.setText(CountFormatter.formatWithDecimals(roomInfo.getFavoriteCount()));
            mTvMaxOnline.setText(CountFormatter.formatWithDecimals(roomInfo.getMaxOnline()));
            mTvMaxHot.setText(CountFormatter.formatWithDecimals(roomInfo.getMaxHeatValue()));
        }

    }

    /**
     * Runs the three loader callbacks directly, so anything loaded before this fragment became the
     * listener is shown at once.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContainer();
        onRoomInfoLoaded(mRoomInfoModel.getUserId());
        onPraiseInfoLoaded(mRoomInfoModel.getUserId());
        onRoomControbutionLoaded(mRoomInfoModel.getUserId());
    }

    /**
     * Works in two passes. The first resets all three rows to the placeholder avatar, hidden icon,
     * empty texts and no click listener, so no row keeps an earlier contributor. The second fills
     * rows from the list in order, stopping after index 2. With two items, rows 0 and 1 are
     * filled, row 2 keeps the placeholder and the more row is hidden; with five items, all three
     * rows are filled and the more row shows.
     */
    @Override
    public void onRoomControbutionLoaded(int userId) {
        List<RoomContributionInfo> conributionInfos = mRoomInfoModel.getItems();
        int size = conributionInfos.size();
        //fill info
        for (int i = 0; i <= 2; i++) {

            ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.profile_room_rank_no_one, mAvatarRanks[i]);
            mTvConsumeIcons[i].setVisibility(View.INVISIBLE);
            mTvConsumeGolds[i].setText("");
            mTvUserNameRanks[i].setText("");
            mTvGenderAndAges[i].setText("");
            UserDisplayHelper.setGenderDrawable(mTvGenderAndAges[i], null);
            mTvLocations[i].setText("");
            mAvatarRanks[i].setOnClickListener(null);
        }
        for (int i = 0; i < size; i++) {
            if (i > 2) {
                break;
            }
            RoomContributionInfo contributionInfo = conributionInfos.get(i);

            // An effectively final copy of i lets the lambdas below capture the row index.
            int rankIndex = i;
            WebImageProxyView webImageProxyView = mAvatarRanks[rankIndex];
            mTvConsumeIcons[rankIndex].setVisibility(View.VISIBLE);
            mTvConsumeGolds[rankIndex].setText(CountFormatter.formatWithDecimals(contributionInfo.getRankValue()));
            int uid = contributionInfo.getUserId();
            // Ids accepted by PetInfoCache.isPetIdValid get a pet avatar; all others get a user
            // avatar.
            if (PetInfoCache.isPetIdValid(uid)) {
                ImageLoader2.petAvatarLoader().displayAvatar(uid, webImageProxyView);
            } else {
                ImageLoader2.userAvatarLoader().displayAvatar(uid, webImageProxyView);
            }

            // The lookup may answer after the fragment is gone; through the weak reference the
            // callback does not keep the fragment alive and skips the update once it has been
            // collected.
            WeakReference<RoomInfoFragment> weakReference = new WeakReference<>(this);
            UserDisplayHelper.queryUserInfo(contributionInfo.getUserId(), (card, userHonor) -> {

                RoomInfoFragment fragment = weakReference.get();
                if (card != null && fragment != null) {

                    TextView tvName = fragment.mTvUserNameRanks[rankIndex];
                    TextView tvGenderAndAge = fragment.mTvGenderAndAges[rankIndex];
                    TextView tvAddress = fragment.mTvLocations[rankIndex];
                    // The area label is hidden when the card has no area and shown with the area
                    // otherwise.
                    if (TextUtils.isEmpty(card.getArea())) {
                        tvAddress.setVisibility(View.GONE);
                    } else {
                        tvAddress.setVisibility(View.VISIBLE);
                        tvAddress.setText(card.getArea());
                    }
                    UserDisplayHelper.setGenderAndAgeColored(tvGenderAndAge, card.getGenderType(), card.getBirthday());
                    UserDisplayHelper.setEllipsizedName(tvName, card.getUserId(), card, AppContext.getAppContext(), 128.0F);

                }

            }, 2);

            // Opens the contributor's home page, but only for positive user ids.
            webImageProxyView.setOnClickListener(v -> {
                if (contributionInfo.getUserId() > 0) {
                    FriendHomeUI.startActivity(getContext(), contributionInfo.getUserId(), 0, 2);
                }
            });
        }
        // The more row appears only when there are more contributors than the three rows can hold.
        if (size > 3) {
            mLlMoreRank.setVisibility(View.VISIBLE);
        } else {
            mLlMoreRank.setVisibility(View.GONE);
        }
    }

    /**
     * Formats the loader's praise count; called from onViewCreated and again whenever the loader
     * reports praise info.
     */
    @Override
    public void onPraiseInfoLoaded(int userId) {
        mTvPraiseCount.setText(CountFormatter.formatWithDecimals(mRoomInfoModel.getPraiseCount()));
    }

}
