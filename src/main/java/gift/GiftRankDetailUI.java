/*
 * Shows one user's gift ranking: a header with name, id, gender and age, the point and charm
 * totals, and a grid of that user's gifts. onPreInitView reads the user id from the launch intent
 * and closes the screen when it is 0. onInitData then starts two separate paths. The first loads
 * profile data through UserInfoDispatcher into onGetUserCard, unless the id is a pet id, in which
 * case PetResManager fills in the name and avatar. The second sends the gift detail request, whose
 * reply arrives as a registered message that handleMessage passes to updateGiftDetail. Clicking
 * the avatar opens either the pet action dialog or the user's home page, decided by the same
 * pet-id check.
 */
package gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.focus.FriendManager;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;
import common.ui.UserDisplayHelper;

import app.log.Log2;

import friend.FriendHomeUI;

import app.pet.PetActions;
import app.pet.PetInfoCache;
import app.pet.PetResManager;

import gift.adapter.GiftCommonAdapter;

import request.GiftRequests;

import image.view.WebImageProxyView;

import app.gift.ItemRank;
import app.gift.ItemBundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

import app.image2.ImageLoader2;

public class GiftRankDetailUI extends BaseActivity implements UserCardListener {

    /**
     * Intent extra key, written by startActivity and read back in onPreInitView.
     */
    private static final String EXTRA_USER_ID = "extra_user_id";

    private TextView mUserNameText;
    private TextView mUserIdText;
    private TextView mUserGender;
    private TextView mAwardPoint;
    private TextView mAwardCharm;
    private GridView mGridView;
    private WebImageProxyView mAvatar;

    private GiftCommonAdapter mGiftAdapter;

    private int mUserId;

    /**
     * Message codes registered in onInitData; handleMessage acts on the single code listed here.
     */
    private int[] mMsg = new int[]{
            40150008
    };

    public static void startActivity(Context context, int userId) {
        Intent intent = new Intent(context, GiftRankDetailUI.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40150008:
                // An arg1 of 0 marks a successful reply carrying an ItemBundle in obj; any other
                // value shows a poor-network toast instead.
                if (message.arg1 == 0) {
                    updateGiftDetail((ItemBundle) message.obj);
                } else {
                    showToast(R.string.common_network_poor);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_gift_rank_detail);
    }

    @Override
    public void onGetUserCard(UserCard card) {
        // The card can arrive after the screen has started closing, so the views are updated only
        // while it is still alive.
        if (!isFinishing() && !isDestroyed()) {
            updateUserData(card);
        }
    }

    @Override
    protected void onInitData() {
        registerMessages(mMsg);
        if (PetInfoCache.isPetIdValid(mUserId)) {
            // Pets have no user id or gender line, so these views are hidden but keep their space
            // in the layout.
            mUserIdText.setVisibility(View.INVISIBLE);
            mUserGender.setVisibility(View.INVISIBLE);
            PetResManager.showPetName(mUserId, mUserNameText, mAvatar);
        } else {
            mUserIdText.setVisibility(View.VISIBLE);
            mUserGender.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadAvatar(mUserId, mAvatar);
            // The dispatcher is given this screen as its UserCardListener, whose onGetUserCard
            // applies the card to the header views.
            UserDisplayHelper.queryUserInfo(mUserId, new UserInfoDispatcher(this), 2);
        }
        // Sent for pets and users alike; the result comes back as a message that handleMessage
        // routes to updateGiftDetail.
        GiftRequests.queryUserGiftRankDetail(mUserId);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_gift_rank_detail);

        mUserNameText = (TextView) $(R.id.gift_rank_detail_username);
        mUserIdText = (TextView) $(R.id.gift_rank_detail_userid);
        mUserGender = (TextView) $(R.id.gift_rank_detail_gender_and_age);
        mAwardPoint = (TextView) $(R.id.gift_rank_detail_point);
        mAwardCharm = (TextView) $(R.id.gift_rank_detail_charm);
        mGridView = (GridView) $(R.id.gift_rank_detail_grid_view);
        mAvatar = (WebImageProxyView) $(R.id.gift_rank_detail_avatar);

        mGiftAdapter = new GiftCommonAdapter(this);
        mGiftAdapter.setShowCount(true);
        mGridView.setAdapter(mGiftAdapter);

        mAvatar.setOnClickListener(view -> {
            if (PetInfoCache.isPetIdValid(mUserId)) {
                // Pets get an action dialog instead of a profile page, matching the same check
                // made in onInitData.
                PetActions.showPetActionDialog(getContext(), -1, mUserId, 1003);
            } else {
                FriendHomeUI.startActivity(getContext(), mUserId, 15, 2, GiftRankDetailUI.class.getSimpleName());
            }
        });
    }

    @Override
    protected void onPreInitView() {
        mUserId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        // 0 is the default when the extra is missing, so it marks a launch without a user id.
        if (mUserId == 0) {
            showToast(R.string.profile_userid_exception_error);
            finish();
        }
    }

    private void updateGiftDetail(ItemBundle data) {
        // The value is turned into a string first and then placed into the resource's format
        // pattern.
        mAwardPoint.setText(String.format(
                Locale.ENGLISH, getString(R.string.gift_rank_reward_point),
                String.valueOf(data.getWeight())
        ));
        mAwardCharm.setText(String.format(
                Locale.ENGLISH, getString(R.string.gift_rank_reward_charm),
                String.valueOf(data.getPriority())
        ));

        // Sorting a copy leaves the list held by data untouched.
        List<ItemRank> entries = new ArrayList<>(data.getEntries());
        try {
            Collections.sort(entries, ItemRank.DESCENDING);
        } catch (IllegalArgumentException exception) {
            Log2.logException(exception, "pengpeng", true);
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
        mGiftAdapter.getItems().clear();
        mGiftAdapter.getItems().addAll(entries);
        mGiftAdapter.notifyDataSetChanged();
    }

    private void updateUserData(UserCard card) {
        mUserNameText.setText(FriendManager.resolveUserName(card.getUserId()));
        UserDisplayHelper.setGenderAndAgeColored(mUserGender, card.getGenderType(), card.getBirthday());
        mUserIdText.setText(getString(R.string.profile_torvedor_id_simple, String.valueOf(card.getUserId())));
    }

    /**
     * Gives listeners the id this screen was opened for.
     */
    @Override
    public int getUserID() {
        return mUserId;
    }
}
