/*
 * Runs a screen where the user sends a randomly split coin gift: they enter a coin total, how many
 * people may grab it, and a short postscript. Text watchers parse the two number fields into int
 * fields and call updateTipsAndDistributeButton, which shows at most one validation tip and
 * enables the send button only when every rule holds. Tapping send marks a request as in flight
 * and calls GiftRequests.spreadGift, and onDealSpreadResult clears that mark, then either finishes
 * the activity or shows a toast. Registered messages refresh the balance display, and onCreateView
 * must run initView before initData because the watchers attach to views found there.
 */
package gift.spreadgift;

import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.chatroom.ChatRoomManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import home.widget.ByteLengthFilter;

import app.model.RoomInfo;

import request.GiftRequests;
import request.PaymentRequests;

import shop.BuyCoinActUI;

import app.toast.ToastUtil;

import app.ui.TextWatcherBinder;

/**
 * 红包币
 */
public class SpreadGiftRandomUI extends BaseFragment implements View.OnClickListener, SpreadGiftResultListener {

    private View mExceedMaxGrabGiftPeopleNumTip;
    private View mCoinIsNotEnoughTip;
    private EditText mPostscriptEditText;
    private EditText mCoinContEditText;
    private EditText mGrabPeopleNumEditText;
    private TextView mMyCoin;
    private TextView mRoomCoin;
    private TextView mChargeButton;
    private Button mDistributeGiftButton;
    private View mNeedOneGrabManTip;
    private View mPeopleNumMustBeMoreGiftTip;

    /**
     * Coin amount parsed from the coin field, 0 while the field is empty; compared against the
     * balance and the grabber count.
     */
    private int mCoinCountEdit = 0;
    private int mCoinNum = 0;
    /**
     * Grabber count parsed from its field; 0 both when the field is empty and when it holds a
     * typed zero.
     */
    private int mGrabPeopleNum = 0;
    private int mFrom;
    private int mRoomId;
    /**
     * True from a send tap until the result arrives, keeping the send button disabled so a second
     * request can't be started meanwhile.
     */
    private boolean mInDistributeGiftProcess = false;
    /**
     * Tells an empty grabber field from a typed 0, so only a typed 0 shows the at-least-one-person
     * tip.
     */
    private boolean mGrabPeopleNumIsNull = true;
    private TextWatcherBinder mLimitEditTextProxy;
    /**
     * Message ids registered in onCreateView and dispatched in handleMessage: the first refreshes
     * the user's coins, the other two take the room-coin branch.
     */
    private int[] mMsg = new int[]{
            40090003,
            40120252,
            40120251,
    };

    private void initData() {
        // Defaults are 1 for the source and 0 for the room; the source picks which spreadGift
        // branch onClick takes.
        mFrom = getArguments().getInt("extra_from", 1);
        mRoomId = getArguments().getInt("extra_room_id", 0);
        SimpleTextWatcher coinWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (text.toString().equals("")) {
                    mCoinCountEdit = 0;
                } else {
                    // Parsed value is written back below, so input such as "007" is normalized to
                    // "7".
                    mCoinCountEdit = Integer.parseInt(text.toString());
                }
                updateTipsAndDistributeButton();

                if (!text.toString().equals("")) {
                    // The watcher is removed around its own setText, otherwise the rewrite would
                    // fire onTextChanged again and recurse; the cursor is then put at the end.
                    mCoinContEditText.removeTextChangedListener(this);
                    mCoinContEditText.setText(String.valueOf(mCoinCountEdit));
                    mCoinContEditText.setSelection(String.valueOf(mCoinCountEdit).length());
                    mCoinContEditText.addTextChangedListener(this);
                }

            }
        };
        mCoinContEditText.addTextChangedListener(coinWatcher);
        mGrabPeopleNumEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (text.toString().equals("")) {
                    mGrabPeopleNum = 0;
                    mGrabPeopleNumIsNull = true;
                } else {
                    mGrabPeopleNum = Integer.parseInt(text.toString());
                    mGrabPeopleNumIsNull = false;
                }
                updateTipsAndDistributeButton();

                // Same self-detach as the coin watcher, but the text is only rewritten for a
                // nonzero count, so a field of zeros stays as typed.
                mGrabPeopleNumEditText.removeTextChangedListener(this);
                if (mGrabPeopleNum != 0) {
                    mGrabPeopleNumEditText.setText(String.valueOf(mGrabPeopleNum));
                    mGrabPeopleNumEditText.setSelection(String.valueOf(mGrabPeopleNum).length());

                }
                mGrabPeopleNumEditText.addTextChangedListener(this);

            }
        });

        mLimitEditTextProxy = new TextWatcherBinder();
        // Binder caps the postscript at 25; the inner watcher turns tabs and newlines into spaces,
        // unbinding itself first so its own setText isn't re-handled, then rebinding with the same
        // watcher.
        mLimitEditTextProxy.bindWatcher(mPostscriptEditText, 25, null, new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                mLimitEditTextProxy.unbindWatcher(mPostscriptEditText);
                String text = mPostscriptEditText.getText().toString().replace("\t", " ").replace("\n", " ");
                mPostscriptEditText.setText(text);
                mPostscriptEditText.setSelection(text.length());
                mLimitEditTextProxy.bindWatcher(mPostscriptEditText, 25, null, this);
            }
        });

        if (!mCoinContEditText.getText().toString().equals("")) {
            mCoinContEditText.setText(String.valueOf(mCoinNum));
        }

        // Fills the balance and tip state from the current master, then sends a currency query for
        // the master's own id.
        updateUserCoin();
        updateRoomCoin();
        updateTipsAndDistributeButton();
        PaymentRequests.queryCurrencyInfo(MasterManager.getMasterId(), MasterManager.getMasterId());

    }

    private void initView(View view) {
        mExceedMaxGrabGiftPeopleNumTip = view.findViewById(R.id.grab_people_num_tip);
        mCoinIsNotEnoughTip = view.findViewById(R.id.coin_not_enough);
        mNeedOneGrabManTip = view.findViewById(R.id.grab_people_num_is_zero);
        mPeopleNumMustBeMoreGiftTip = view.findViewById(R.id.people_num_must_be_more_than_gift_worth);
        mCoinContEditText = view.findViewById(R.id.coin_count_edit_text);
        mGrabPeopleNumEditText = view.findViewById(R.id.grab_people_num_edit_text);
        mPostscriptEditText = view.findViewById(R.id.postscript_edit_text);
        // Byte-length filter limits what can be typed to 25, alongside the binder limit set in
        // initData.
        mPostscriptEditText.setFilters(new InputFilter[]{new ByteLengthFilter(25)});
        mMyCoin = (TextView) $(R.id.my_coin);
        mRoomCoin = (TextView) $(R.id.room_coin);
        mChargeButton = view.findViewById(R.id.charge_coin_btn);
        mPostscriptEditText.setHint(getString(R.string.vst_string_chat_room_spread_gift_message_tip));
        mChargeButton.setOnClickListener(this);

        mDistributeGiftButton = view.findViewById(R.id.distribute_gift_button);
        mDistributeGiftButton.setOnClickListener(this);
        // Starts disabled; only updateTipsAndDistributeButton enables it.
        mDistributeGiftButton.setEnabled(false);
        // Tapping the outer container hides the soft keyboard.
        $(R.id.ll_container).setOnClickListener(v -> ActivityHelper.hideSoftInput(getActivity()));
    }

    /**
     * Always shows the user's coins and hides the room coins, whichever message triggered it.
     */
    private void updateRoomCoin() {
        mMyCoin.setVisibility(View.VISIBLE);
        mRoomCoin.setVisibility(View.GONE);
    }

    /**
     * Tips form a cascade: each later tip shows only when all earlier ones are hidden, so one tip
     * appears at a time. Example: balance 30, coins 50, people 200 shows only the not-enough-coins
     * tip.
     */
    private void updateTipsAndDistributeButton() {
        //显示 红包币不足tip
        if (mCoinCountEdit > getMaxCoinNum()) {
            mCoinIsNotEnoughTip.setVisibility(View.VISIBLE);
            // getResources needs the fragment attached, so the colour change is skipped otherwise.
            if (isAdded()) {
                mCoinContEditText.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));
            }
        } else {
            if (isAdded()) {
                mCoinContEditText.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
            }
            mCoinIsNotEnoughTip.setVisibility(View.GONE);
        }

        //显示 至少1个人抢tip
        if (mGrabPeopleNum == 0 && !mGrabPeopleNumIsNull &&
                mCoinIsNotEnoughTip.getVisibility() == View.GONE) {
            mNeedOneGrabManTip.setVisibility(View.VISIBLE);
        } else {
            mNeedOneGrabManTip.setVisibility(View.GONE);
        }

        //显示 最多100个人抢礼物tip
        if (mGrabPeopleNum > 100 && mCoinIsNotEnoughTip.getVisibility() == View.GONE
                && mNeedOneGrabManTip.getVisibility() == View.GONE) {
            mExceedMaxGrabGiftPeopleNumTip.setVisibility(View.VISIBLE);
        } else {
            mExceedMaxGrabGiftPeopleNumTip.setVisibility(View.GONE);
        }

        //显示人数要大于红包币数
        if (mGrabPeopleNum > mCoinCountEdit && mCoinIsNotEnoughTip.getVisibility() == View.GONE
                && mNeedOneGrabManTip.getVisibility() == View.GONE
                && mExceedMaxGrabGiftPeopleNumTip.getVisibility() == View.GONE) {
            mPeopleNumMustBeMoreGiftTip.setVisibility(View.VISIBLE);
        } else {
            mPeopleNumMustBeMoreGiftTip.setVisibility(View.GONE);
        }

        // Button check is independent of the tips. Example: balance 20, coins 10, people 5 enables
        // it; coins 10, people 12 disables it since people exceed coins; an empty people field
        // counts as 0 and disables it.
        if (mCoinCountEdit > getMaxCoinNum() || mGrabPeopleNum > 100 || mGrabPeopleNum == 0
                || mGrabPeopleNum > mCoinCountEdit || mInDistributeGiftProcess) {
            mDistributeGiftButton.setEnabled(false);
        } else {
            mDistributeGiftButton.setEnabled(true);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40090003:
                updateUserCoin();
                updateTipsAndDistributeButton();
                break;
            case 40120251:
            case 40120252:
                updateRoomCoin();
                updateTipsAndDistributeButton();
                break;
            default:
                break;
        }
        // Returns false after handling, whichever id arrived.
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.charge_coin_btn) {
            BuyCoinActUI.startActivity(getActivity());
        } else if (id == R.id.distribute_gift_button) {
            // Postscript is trimmed and tabs or newlines become spaces before sending.
            String postscript = mPostscriptEditText.getText().toString().trim().replace("\t", " ").replace("\n", " ");
            if (NetworkHelper.isConnected(getActivity())) {
                //点击发后禁用 发个按钮
                mInDistributeGiftProcess = true;
                mDistributeGiftButton.setEnabled(false);
                int roomId;
                // Source 1 uses the current chat room's id; sources 2 and 3 use the room id passed
                // in arguments; any other source sends no request.
                if (mFrom == 1) {
                    RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
                    if (roomInfo != null && roomInfo.isValid()) {
                        // Room id is narrowed to int by the cast before the request.
                        roomId = (int) roomInfo.getId();
                        GiftRequests.spreadGift(mFrom, roomId, MasterManager.getMasterName(), 2001, mCoinCountEdit, mGrabPeopleNum, postscript);
                    } else {
                        // No valid room: the flag is cleared and the button recomputed so the user
                        // can retry after the toast.
                        mInDistributeGiftProcess = false;
                        updateTipsAndDistributeButton();
                        showToast(getText(R.string.vst_string_chat_room_distribute_gift_fail));
                    }
                } else if (mFrom == 2) {
                    GiftRequests.spreadGift(mFrom, mRoomId, MasterManager.getMasterName(), 2001, mCoinCountEdit, mGrabPeopleNum, postscript);
                } else if (mFrom == 3) {
                    GiftRequests.spreadGift(mFrom, mRoomId, MasterManager.getMasterName(), 2001, mCoinCountEdit, mGrabPeopleNum, postscript);
                }
            } else {
                ToastUtil.showToast(getActivity().getText(R.string.vst_string_common_network_unavailable));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_send_distribute_gift_random, container, false);
        // setView comes first, then initView finds the fields that initData attaches watchers to;
        // messages are registered last.
        setView(view);
        initView(view);
        initData();
        registerMessages(mMsg);
        return view;
    }

    @Override
    public void onDealSpreadResult(int code) {
        // Flag is cleared before the code is examined, so the button is recomputed on success and
        // failure alike.
        mInDistributeGiftProcess = false;
        updateTipsAndDistributeButton();

        switch (code) {
            case 0:
                // Code 0 closes the hosting activity; 1020017 shows the not-enough-coins toast,
                // and any other code shows the generic failure toast.
                getActivity().finish();
                break;

            case 1020017:
                showToast(getText(R.string.chat_room_distribute_coin_not_enough));
                break;
            default:
                showToast(getText(R.string.vst_string_chat_room_distribute_gift_fail));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the postscript watcher when the view goes away; the null check covers a view
        // destroyed before initData ran.
        if (mLimitEditTextProxy != null) {
            mLimitEditTextProxy.unbindWatcher(mPostscriptEditText);
        }
    }

    private void updateUserCoin() {
        mMyCoin.setText(getString(R.string.vst_string_shop_my_coin, String.valueOf(MasterManager.getMaster().getTotalCoinCount())));
    }

    public int getMaxCoinNum() {
        // Balance is cast to int and serves as the cap the coin amount is checked against.
        return (int) MasterManager.getMaster().getTotalCoinCount();
    }
}
