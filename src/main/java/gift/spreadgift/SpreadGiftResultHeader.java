/*
 * Fragment that forms the top of the gift distribution result screen: the distributor's avatar and
 * name, their message, a status tip, and up to five slots showing what the current user grabbed.
 * It is built through newInstance. onCreateView reads that bundle into mUserId, mPostscript and
 * mGiftId, then initView fills the static parts and starts an asynchronous user query that ends in
 * onGetUserCard. Grab data arrives later through setGrabGiftEntity, which rebuilds the tip text
 * and then the icon and count slots from a single GrabRecord. Whether the gift counts as a red
 * envelope, decided from mGiftId, switches strings, colours, backgrounds and icons throughout.
 */
package gift.spreadgift;

import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.context.AppContext;
import app.event.GrabGiftEntity;
import app.event.GrabGiftItem;
import app.event.GrabRecord;
import app.log.Log2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

import common.ui.BaseFragment;
import common.ui.UserDisplayHelper;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import image.view.WebImageProxyView;

import java.util.List;
import java.util.Locale;

import giftutil.ContentChecker;

public class SpreadGiftResultHeader extends BaseFragment implements UserCardListener {
    /**
     * Bundle keys written by newInstance and read back in onCreateView.
     */
    public static final String USER_ID = "user_id";
    public static final String POST_SCRIPT = "post_script";
    public static final String GIFT_ID = "gift_id";

    private WebImageProxyView mAvatar;
    private TextView mDistributeUserName;
    private TextView mDistributeMessage;
    private TextView mDistributeTips;
    private TextView mDistributeGrabTips;
    /**
     * Five parallel slots bound in onCreateView; slot i of this array and of mGrabGiftNum both
     * show record i of the chosen GrabRecord.
     */
    private WebImageProxyView[] mGrabGiftIcon;
    private TextView[] mGrabGiftNum;
    /**
     * Latest grab data pushed in by setGrabGiftEntity; it is null until then, and
     * updateReceiveTips needs it set first.
     */
    private GrabGiftEntity mGrabGiftEntity;
    private int mUserId;
    private String mPostscript;
    private View mDistributeGiftTopBg;
    /**
     * Gift id from the arguments; isRedEnvelop reads it, so until onCreateView runs it is 0.
     */
    private int mGiftId;

    /**
     * Fills the parts that depend only on the arguments, so it must run after onCreateView has set
     * the views and argument fields. The name label stays empty here and is filled when the user
     * query answers in onGetUserCard, through the UserInfoDispatcher wrapping this fragment.
     */
    private void initView() {
        //发礼用户名
        ImageLoader2.getInstance().displayAvatar(mUserId, mAvatar);
        UserDisplayHelper.queryUserInfo(mUserId, new UserInfoDispatcher(this), 2);
        //发礼留言
        if (mPostscript.equals("")) {
            mDistributeMessage.setText(getString(isRedEnvelop() ? R.string.red_envelop : R.string.vst_string_chat_room_distribute_gift_default_tip_an));
        } else {
            mDistributeMessage.setText(mPostscript);
        }
        //红包与礼物展示不同的颜色和背景
        mDistributeGrabTips.setTextColor(AppContext.getColor(isRedEnvelop() ? R.color.red_envelop_has_received : R.color.common_text_yellow));
        mDistributeGiftTopBg.setBackgroundResource(isRedEnvelop() ? R.drawable.chat_room_ready_grab_red_data_bg : R.drawable.chat_room_ready_grab_flower_data_bg);
    }

    /**
     * Packs the three values into the arguments bundle rather than fields, so they are still there
     * when the system recreates the fragment.
     */
    public static SpreadGiftResultHeader newInstance(int userId, String posecript, int gift_id) {
        Bundle bundle = new Bundle();
        bundle.putInt(USER_ID, userId);
        bundle.putString(POST_SCRIPT, posecript);
        bundle.putInt(GIFT_ID, gift_id);
        SpreadGiftResultHeader fragment = new SpreadGiftResultHeader();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Hides all five icons first so slots left over from an earlier record disappear, then shows
     * one icon per record in index order. Red envelopes use a fixed local coin drawable, while
     * gifts load each record's gift image by its id. A null record list leaves every slot hidden.
     */
    private void updateGrabGiftImage(GrabRecord entity) {

        for (int i = 0; i < mGrabGiftIcon.length; i++) {
            mGrabGiftIcon[i].setVisibility(View.GONE);
        }
        if (entity.getRecords() == null) {
            return;
        }
        List<GrabGiftItem> recordList = entity.getRecords();
        for (int i = 0; i < recordList.size(); i++) {
            GrabGiftItem record = recordList.get(i);
            if (isRedEnvelop()) {
                ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.coin_room_result, mGrabGiftIcon[i]);
            } else {
                ImageLoader2.getGiftLoader().displayImage(record.getGiftId(), "m", mGrabGiftIcon[i]);
            }
            mGrabGiftIcon[i].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same reset-then-fill pattern as updateGrabGiftImage, for the count labels: record i's grab
     * count is formatted into label i, and every label shown also reveals the grab tip line. With
     * a null or empty list the grab tip keeps whatever visibility it had.
     */
    private void updateGrabGiftNumber(GrabRecord entity) {
        for (int i = 0; i < mGrabGiftNum.length; i++) {
            mGrabGiftNum[i].setVisibility(View.GONE);
        }
        if (entity.getRecords() == null) {
            return;
        }
        List<GrabGiftItem> recordList = entity.getRecords();
        for (int i = 0; i < recordList.size(); i++) {
            GrabGiftItem record = recordList.get(i);
            for (int j = 0; j < mGrabGiftNum.length; j++) {
                String message = getString(R.string.chat_room_room_grab_flower_number);
                // Locale.ENGLISH keeps the number in ASCII digits whatever the device locale.
                mGrabGiftNum[i].setText(String.format(Locale.ENGLISH, message, record.getGrabNum()));
                if (isRedEnvelop()) {
                    // Red envelope counts get a fixed 45 dp width; the cast requires each label to
                    // sit in a LinearLayout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGrabGiftNum[i].getLayoutParams();
                    params.width = ViewHelper.dp2px(getActivity(), 45);
                    mGrabGiftNum[i].setLayoutParams(params);
                    mGrabGiftNum[i].setTextColor(AppContext.getColor(R.color.red_envelop_has_received));
                } else {
                    mGrabGiftNum[i].setTextColor(AppContext.getColor(R.color.common_text_yellow));
                }
                mGrabGiftNum[i].setVisibility(View.VISIBLE);
                mDistributeGrabTips.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picks one tip string along three axes and formats it into mDistributeTips: the state (1 or 2
     * versus 3, with any other state leaving the text untouched), whether gift id 2001 or a red
     * envelope is involved, and whether the signed-in user is the distributor. The distributor's
     * variants additionally take the total gift count, while other users see only grab, person and
     * time values.
     */
    private void updateReceiveTips() {
        int curState = mGrabGiftEntity.getCurState();
        int leftTime = mGrabGiftEntity.getDuration();
        // Whole minutes, taken before the zero fix below: 125 s gives 2, and 45 s gives 0.
        int leftMTime = leftTime / 60;
        int grabNum = mGrabGiftEntity.getGrabPersonNum();
        int personNum = mGrabGiftEntity.getPersonNum();
        int giftNum = mGrabGiftEntity.getGiftTotalNum();
        int grabGiftNum = mGrabGiftEntity.getGrabGiftNum();
        Log2.d("personNum================" + personNum);

        // A duration of 0 becomes 1, so the state 3 seconds branch prints 1 rather than 0;
        // leftMTime was already computed as 0.
        if (leftTime == 0) {
            leftTime = 1;
        }

        // States 1 and 2 share the same texts, built from the grab counts; state 3 below uses the
        // duration instead.
        if ((curState == 1) ||
                (curState == 2)) {
            if (mGrabGiftEntity.getGiftId() != 2001 && !isRedEnvelop()) {
                if (MasterManager.getMasterId() == mGrabGiftEntity.getSpreadUserId()) {
                    String message = getString(isRedEnvelop() ? R.string.red_envelop_worth_total : R.string.chat_room_room_old_grab_flower_user_tip);
                    mDistributeTips.setText(String.format(Locale.ENGLISH, message, grabNum, personNum, grabGiftNum, giftNum));
                } else {
                    String message = getString(R.string.chat_room_room_grab_flower_other_tip);
                    mDistributeTips.setText(String.format(Locale.ENGLISH, message, grabNum, personNum));
                }
            } else {
                if (MasterManager.getMasterId() == mGrabGiftEntity.getSpreadUserId()) {
                    String message = getString(isRedEnvelop() ? R.string.vst_red_envelop_worth : R.string.vst_string_grab_coins_self_tip_an);
                    mDistributeTips.setText(String.format(Locale.ENGLISH, message, grabNum, personNum, giftNum));
                } else {
                    String message = getString(R.string.chat_room_room_grab_flower_other_tip);
                    mDistributeTips.setText(String.format(Locale.ENGLISH, message, grabNum, personNum));
                }
            }
        }

        if (curState == 3) {
            if (mGrabGiftEntity.getGiftId() != 2001 && !isRedEnvelop()) {
                // Under a minute the seconds strings get leftTime, e.g. 45. Otherwise the minute
                // strings get leftMTime, e.g. 2 for 125 s. A negative duration also lands in the
                // minute branch, with leftMTime rounded toward zero.
                if (leftTime > 0 && leftTime < 60) {
                    if (MasterManager.getMasterId() == mGrabGiftEntity.getSpreadUserId()) {
                        String message = getString(isRedEnvelop() ? R.string.chat_room_room_old_grab_flower_over_user_tip_red : R.string.chat_room_room_old_grab_flower_over_user_tip);
                        mDistributeTips.setText(String.format(Locale.ENGLISH, message, personNum, giftNum, leftTime));
                    } else {
                        String message = getString(R.string.chat_room_room_grab_flower_over_ss_tip);
                        mDistributeTips.setText(String.format(Locale.ENGLISH, message, personNum, leftTime));
                    }
                } else {
                    if (MasterManager.getMasterId() == mGrabGiftEntity.getSpreadUserId()) {
                        String message = getString(isRedEnvelop() ? R.string.chat_room_room_old_grab_flower_over_user_mm_tip_red : R.string.chat_room_room_old_grab_flower_over_user_mm_tip);
                        mDistributeTips.setText(String.format(Locale.ENGLISH, message, personNum, giftNum, leftMTime));
                    } else {
                        String message = getString(R.string.chat_room_room_grab_flower_over_mm_tip);
                        mDistributeTips.setText(String.format(Locale.ENGLISH, message, personNum, leftMTime));
                    }
                }
            } else {
                // Same seconds-or-minutes split as above, with the other set of strings.
                if (leftTime > 0 && leftTime < 60) {
                    if (MasterManager.getMasterId() == mGrabGiftEntity.getSpreadUserId()) {
                        String message = getString(isRedEnvelop() ? R.string.chat_room_room_grab_flower_over_user_tip_red : R.string.chat_room_room_grab_flower_over_user_tip);
                        mDistributeTips.setText(String.format(Locale.ENGLISH, message, personNum, giftNum, leftTime));
                    } else {
                        String message = getString(R.string.chat_room_room_grab_flower_over_ss_tip);
                        mDistributeTips.setText(String.format(Locale.ENGLISH, message, personNum, leftTime));
                    }
                } else {
                    if (MasterManager.getMasterId() == mGrabGiftEntity.getSpreadUserId()) {
                        String message = getString(isRedEnvelop() ? R.string.chat_room_room_grab_flower_over_user_mm_tip_red : R.string.chat_room_room_grab_flower_over_user_mm_tip);
                        mDistributeTips.setText(String.format(Locale.ENGLISH, message, personNum, giftNum, leftMTime));
                    } else {
                        String message = getString(R.string.chat_room_room_grab_flower_over_mm_tip);
                        mDistributeTips.setText(String.format(Locale.ENGLISH, message, personNum, leftMTime));
                    }
                }
            }
        }
    }

    /**
     * Binds every view, then reads the arguments and runs initView; the order matters because
     * initView and isRedEnvelop use both the views and mGiftId. getArguments is expected to be
     * non-null, which holds when the fragment comes from newInstance.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_chat_room_distribute_gift_result_head, container, false);
        mAvatar = view.findViewById(R.id.distribute_flower_avatar);
        mDistributeUserName = view.findViewById(R.id.distribute_flower_user_name);
        mDistributeMessage = view.findViewById(R.id.distribute_flower_message);
        mDistributeTips = view.findViewById(R.id.distribute_flower_receive_tips);
        mDistributeGrabTips = view.findViewById(R.id.distribute_flower_grab_tip);
        // Both slot arrays have a fixed length of five, one entry per image and count view in the
        // layout.
        mGrabGiftIcon = new WebImageProxyView[5];
        mGrabGiftIcon[0] = view.findViewById(R.id.rose_image_view1);
        mGrabGiftIcon[1] = view.findViewById(R.id.rose_image_view2);
        mGrabGiftIcon[2] = view.findViewById(R.id.rose_image_view3);
        mGrabGiftIcon[3] = view.findViewById(R.id.rose_image_view4);
        mGrabGiftIcon[4] = view.findViewById(R.id.rose_image_view5);
        mGrabGiftNum = new TextView[5];
        mGrabGiftNum[0] = view.findViewById(R.id.text_item_gift_count1);
        mGrabGiftNum[1] = view.findViewById(R.id.text_item_gift_count2);
        mGrabGiftNum[2] = view.findViewById(R.id.text_item_gift_count3);
        mGrabGiftNum[3] = view.findViewById(R.id.text_item_gift_count4);
        mGrabGiftNum[4] = view.findViewById(R.id.text_item_gift_count5);
        mDistributeGiftTopBg = view.findViewById(R.id.distribute_gift_top_bg);
        mUserId = getArguments().getInt(USER_ID);
        mPostscript = getArguments().getString(POST_SCRIPT);
        mGiftId = getArguments().getInt(GIFT_ID);
        initView();
        return view;
    }

    /**
     * Callback for the query started in initView. It can arrive after the fragment has left its
     * activity, when getString would throw, so the early return skips the update. The name is
     * parsed for emoji, given the red envelope or gift suffix, and ellipsized with a limit of 200
     * before display.
     */
    @Override
    public void onGetUserCard(UserCard card) {
        if (!isAdded() || isDetached()) {
            return;
        }
        String userNickName = UserDisplayHelper.getDisplayName(card.getUserId(), card);
        SpannableStringBuilder nicksBuilder = ParseIOSEmoji.getContainFaceString(getActivity(), userNickName, ParseIOSEmoji.EmojiType.SMALL);
        nicksBuilder.append(getString(isRedEnvelop() ? R.string.red_envelop_who : R.string.chat_room_room__user_flower));
        ViewHelper.setEllipsize(mDistributeUserName, nicksBuilder, 200);
    }

    @Override
    public int getUserID() {
        return mUserId;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Entry point for fresh data, called by SpreadGiftResultUI after each successful load; the
     * views must already be bound. Tips are rebuilt first. Then the first record whose user id
     * equals the signed-in user fills the slots, and if none matches, the entity's own grab record
     * is used. getRecords is iterated directly, so it must not be null here.
     */
    public void setGrabGiftEntity(GrabGiftEntity grabGiftEntity) {
        mGrabGiftEntity = grabGiftEntity;
        updateReceiveTips();
        for (GrabRecord record : mGrabGiftEntity.getRecords()) {
            if (MasterManager.getMasterId() == record.getUserId()) {
                updateGrabGiftImage(record);
                updateGrabGiftNumber(record);
                return;
            }
        }
        updateGrabGiftImage(mGrabGiftEntity.getGrabRecord());
        updateGrabGiftNumber(mGrabGiftEntity.getGrabRecord());
    }

    /**
     * Decided entirely by ContentChecker from mGiftId, so the answer stays the same once the
     * arguments are read.
     */
    private boolean isRedEnvelop() {
        return ContentChecker.isRedGift(mGiftId);
    }

}
