/*
 * Screen for sending a coin gift into the current chat room, with a command the gift is tied to.
 * Text watchers turn the coin count, claimer count and command fields into fields of this class,
 * and every change calls updateTipsAndDistributeButton. That method shows at most one validation
 * tip and enables the send button only when every rule passes. A send goes through distributeGift
 * to GiftRequests.spreadGift and sets an in-progress flag, which onDealSpreadResult clears before
 * finishing the activity or showing a toast. initData also starts a currency query, and message
 * 40090003 refreshes the balance text and rechecks the rules.
 */
package gift.spreadgift;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chatroom.ChatRoomManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import home.widget.ByteLengthFilter;

import request.GiftRequests;
import request.PaymentRequests;

import shop.BuyCoinActUI;

import app.toast.ToastUtil;

import app.ui.TextWatcherBinder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpreadGiftCommandUI extends BaseFragment implements SpreadGiftResultListener {

    private View mExceedMaxGrabGiftPeopleNumTip;
    private View mCoinIsNotEnoughTip;
    private EditText mCommandEditText;
    private EditText mCoinContEditText;
    private EditText mGrabPeopleNumEditText;
    private TextView mMyCoin;
    private TextView mChargeButton;
    private Button mDistributeGiftButton;
    private View mNeedOneGrabManTip;
    private View mPeopleNumMustBeMoreGiftTip;

    /**
     * Coin amount parsed from the coin field; 0 while that field is empty.
     */
    private int mCoinCountEdit = 0;
    /**
     * Only read by initData, which writes it into the coin field when that field is not empty.
     */
    private int mCoinNum = 0;
    private int mGrabPeopleNum = 0;
    /**
     * Source code passed to spreadGift; initData sets it to 4 synchronously in onCreateView,
     * before any click can reach distributeGift.
     */
    private int mFrom;
    /**
     * Filtered, trimmed command text; while it is empty the send button stays disabled.
     */
    private String mCommand = "";
    /**
     * True from a send until onDealSpreadResult; while set, the button check keeps the button
     * disabled so repeated taps cannot send twice.
     */
    private boolean mInDistributeGiftProcess = false;
    /**
     * Tells an empty claimer field, which shows no tip, from a typed 0, which shows the
     * at-least-one tip, since both leave mGrabPeopleNum at 0.
     */
    private boolean mGrabPeopleNumIsNull = true;
    private TextWatcherBinder mLimitEditTextProxy;
    /**
     * Codes passed to registerMessages; handleMessage reacts to this same code.
     */
    private int[] mMsg = new int[]{
            40090003
    };

    /**
     * Sends the amounts and command as they stand; their validity rests on the button being
     * enabled only after updateTipsAndDistributeButton's checks pass.
     */
    private void distributeGift() {
        int roomId = (int) ChatRoomManager.getCurrentRoom().getId();
        if (NetworkHelper.isConnected(getActivity())) {
            // Flag and disable before the request goes out, so a second tap cannot send again;
            // onDealSpreadResult clears the flag.
            mInDistributeGiftProcess = true;
            mDistributeGiftButton.setEnabled(false);
            GiftRequests.spreadGift(mFrom, roomId, MasterManager.getMasterName(), 2001, mCoinCountEdit, mGrabPeopleNum, mCommand);
        } else {
            ToastUtil.showToast(getActivity().getText(R.string.vst_string_common_network_unavailable));
        }
    }

    /**
     * Must run after initView, since it reads and writes the views found there.
     */
    private void initData() {
        mFrom = 4;
        // Only a non-empty coin field is overwritten with mCoinNum; an empty field is left alone.
        if (!mCoinContEditText.getText().toString().equals("")) {
            mCoinContEditText.setText(String.valueOf(mCoinNum));
        }

        updateUserCoin();
        updateTipsAndDistributeButton();
        PaymentRequests.queryCurrencyInfo(MasterManager.getMasterId(), MasterManager.getMasterId());
    }


    private void initView(View view) {
        mExceedMaxGrabGiftPeopleNumTip = view.findViewById(R.id.grab_people_num_tip);
        mCoinIsNotEnoughTip = view.findViewById(R.id.coin_not_enough);
        mNeedOneGrabManTip = view.findViewById(R.id.grab_people_num_is_zero);
        mPeopleNumMustBeMoreGiftTip = view.findViewById(R.id.people_num_must_be_more_than_gift_worth);
        mCommandEditText = view.findViewById(R.id.set_command);
        // Caps the command by byte length at 18 through ByteLengthFilter.
        mCommandEditText.setFilters(new InputFilter[]{new ByteLengthFilter(18)});
        mCoinContEditText = view.findViewById(R.id.coin_count_edit_text);
        mGrabPeopleNumEditText = view.findViewById(R.id.grab_people_num_edit_text);
        mMyCoin = view.findViewById(R.id.my_coin);
        mChargeButton = view.findViewById(R.id.charge_coin_btn);
        mChargeButton.setOnClickListener(v -> BuyCoinActUI.startActivity(getActivity()));

        mDistributeGiftButton = view.findViewById(R.id.distribute_gift_button);
        mDistributeGiftButton.setOnClickListener(v -> distributeGift());
        // Parses the coin field into mCoinCountEdit and rechecks the rules, then writes the parsed
        // number back with the caret at the end, so "007" becomes "7".
        SimpleTextWatcher coinWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (text.toString().equals("")) {
                    mCoinCountEdit = 0;
                } else {
                    mCoinCountEdit = Integer.parseInt(text.toString());
                }
                updateTipsAndDistributeButton();

                if (!text.toString().equals("")) {
                    // Detached during the rewrite so this watcher's own setText does not call it
                    // again and recurse.
                    mCoinContEditText.removeTextChangedListener(this);
                    mCoinContEditText.setText(String.valueOf(mCoinCountEdit));
                    mCoinContEditText.setSelection(String.valueOf(mCoinCountEdit).length());
                    mCoinContEditText.addTextChangedListener(this);
                }


            }
        };
        mCoinContEditText.addTextChangedListener(coinWatcher);
        // Same parse and rewrite as the coin field, and also records whether the field is empty; a
        // typed 0 or "00" parses to 0 and is not rewritten, so the at-least-one tip can show.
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

                mGrabPeopleNumEditText.removeTextChangedListener(this);
                if (mGrabPeopleNum != 0) {
                    mGrabPeopleNumEditText.setText(String.valueOf(mGrabPeopleNum));
                    mGrabPeopleNumEditText.setSelection(String.valueOf(mGrabPeopleNum).length());
                }
                mGrabPeopleNumEditText.addTextChangedListener(this);
            }
        });

        mLimitEditTextProxy = new TextWatcherBinder();
        // Strips every character outside ASCII letters, digits and the CJK range, writes the text
        // back only when filtering changed it, and stores the result in mCommand; typing "hi!"
        // leaves "hi".
        mLimitEditTextProxy.bindWatcher(mCommandEditText, 18, null, new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                String editEmoji = mCommandEditText.getText().toString();
                String htmlEmoji = stringFilter(editEmoji);
                if (!editEmoji.equals(htmlEmoji)) {
                    mCommandEditText.setText(htmlEmoji);
                    // The caret is moved to the end only when the filtered text fits in 18
                    // characters.
                    if (htmlEmoji.length() <= 18) {
                        mCommandEditText.setSelection(htmlEmoji.length());
                    }
                }

                // stringFilter has already dropped spaces, so mCommand is empty exactly when
                // nothing valid was typed.
                if ("".equals(htmlEmoji.trim())) {
                    mCommand = "";
                } else {
                    mCommand = htmlEmoji.trim();
                }
                updateTipsAndDistributeButton();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Tips follow a priority: coin not enough, then a typed 0 claimers, then more than 100
     * claimers, then more claimers than coins. Each later tip needs every earlier one GONE. With a
     * sufficient balance, 5 coins and 120 claimers show only the over-100 tip.
     */
    private void updateTipsAndDistributeButton() {
        //显示 红包币不足tip
        if (mCoinCountEdit > getMaxCoinNum()) {
            mCoinIsNotEnoughTip.setVisibility(View.VISIBLE);
            // isAdded guards getResources, which needs the fragment attached; the tip visibility
            // is still updated when it is not.
            if (isAdded()) {
                mCoinContEditText.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));
            }
        } else {
            if (isAdded()) {
                mCoinContEditText.setTextColor(getResources().getColor(R.color.common_red));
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

        // Repeats the tip conditions without their priority and adds the in-progress flag and an
        // empty command; an empty claimer field counts as 0 and also disables the button, though
        // no tip shows.
        if (mCoinCountEdit > getMaxCoinNum() || mGrabPeopleNum > 100 || mGrabPeopleNum == 0
                || mGrabPeopleNum > mCoinCountEdit || mInDistributeGiftProcess || "".equals(mCommand)) {
            mDistributeGiftButton.setEnabled(false);
        } else {
            mDistributeGiftButton.setEnabled(true);
        }
    }

    /**
     * Returns false for every code, including the handled one.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40090003:
                updateUserCoin();
                updateTipsAndDistributeButton();
                break;
            default:
                break;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_spread_gift_command, container, false);
        initView(view);
        initData();
        registerMessages(mMsg);
        return view;
    }

    /**
     * Clears the in-progress flag and rechecks first, so after a failure the button can be enabled
     * again for a retry. Code 0 finishes the activity, codes 1020017 and 1020047 each get their
     * own toast, and any other code gets the generic failure toast.
     */
    @Override
    public void onDealSpreadResult(int code) {
        mInDistributeGiftProcess = false;
        updateTipsAndDistributeButton();

        switch (code) {
            case 0:
                getActivity().finish();
                break;

            case 1020017:
                showToast(getText(R.string.chat_room_distribute_coin_not_enough));
                break;
            case 1020047:
                showToast(R.string.vst_string_chat_room_distribute_gift_sensitive);
                break;
            default:
                showToast(getText(R.string.vst_string_chat_room_distribute_gift_fail));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLimitEditTextProxy != null) {
            mLimitEditTextProxy.unbindWatcher(mCommandEditText);
        }
    }

    /**
     * 过滤非法字符
     */
    public String stringFilter(String str) {
        // Keeps only ASCII letters, digits and characters from U+4E00 to U+9FA5, then trims; "a
        // b-1" becomes "ab1".
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Fills the my-coin text with the current user's total coin count.
     */
    private void updateUserCoin() {
        mMyCoin.setText(getString(R.string.vst_string_shop_my_coin, String.valueOf(MasterManager.getMaster().getTotalCoinCount())));
    }

    /**
     * The balance is read again on every call, so the checks see balance updates without cached
     * state.
     */
    public int getMaxCoinNum() {
        return (int) MasterManager.getMaster().getTotalCoinCount();
    }

}
