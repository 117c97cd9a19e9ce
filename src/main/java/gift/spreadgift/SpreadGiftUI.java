/*
 * A fragment where the user picks a gift from a grid, sets a gift count and how many people may
 * grab the gifts, adds a short note, and sends a spread-gift request. The gift count lives in
 * mGiftNum and is kept in step between an edit text and a seek bar whose 0..1000 progress is
 * scaled against getMaxGiftNum. Each input listener writes the mGiftNum or mGrabPeopleNum field
 * first and then calls updateTipsAndDistributeButton, which shows at most one of four validation
 * tips and enables or disables the send button. onCreateView binds the views before onInitData
 * attaches listeners and asks for currency info. Registered messages refresh the coin display, and
 * onDealSpreadResult re-enables the form once a request answers.
 */
package gift.spreadgift;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.chatroom.ChatRoomManager;
import app.gift.ProductInfo;
import app.gift.ui.GiftListAdapter2;
import app.model.RoomInfo;
import app.ui.TextWatcherBinder;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.SimpleSeekBarChangeListener;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;
import common.widget.WrapHeightGridView;

import gift2.GiftCache;

import home.widget.ByteLengthFilter;

import request.GiftRequests;
import request.PaymentRequests;

import shop.BuyCoinActUI;

import java.util.List;

/**
 * Handles four kinds of callback: taps in the gift grid, clicks on the charge and send buttons,
 * layout changes of the scroll container, and the spread-gift result.
 */
public class SpreadGiftUI extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, View.OnLayoutChangeListener, SpreadGiftResultListener {
    private ViewGroup mMainContainer;
    private ScrollView mScrollContainer;
    private View mExceedMaxGrabGiftPeopleNumTip;
    private View mCoinIsNotEnoughTip;
    private View mNeedOneGrabManTip;
    private View mGiftNumMustBeMoreThanPeopleNumTip;

    private WrapHeightGridView mGiftGridView;
    private SeekBar mGiftNumSeekBar;
    private EditText mGiftNumEditText;
    private TextView mGiftNumUnitTextView;
    private EditText mGrabPeopleNumEditText;
    private EditText mPostscriptEditText;

    private TextWatcherBinder mLimitEditTextProxy;

    private GiftListAdapter2 mGiftAdapter;

    /**
     * Index of the selected gift in the adapter. It starts at 0, which matches the
     * updateGiftType(0) call in onInitData, and getMaxGiftNum reads the price from this index.
     */
    private int mAdapterPosition;
    /**
     * The item id of the selected gift, sent with the spread request.
     */
    private int mGiftId = 0;
    private int mGiftNum = 0;
    private int mGrabPeopleNum = 0;
    private boolean mGiftNumEditTextCanEdit = false; //礼物数量编辑框是否可以输入
    private boolean mGrabPeopleNumIsNull = true;//抢礼物人数是否为空
    /**
     * Set to true when a request is sent and cleared by onDealSpreadResult or by an early bail-out
     * in onClick; while it is true the send button stays disabled.
     */
    private boolean mInDistributeGiftProcess = false;

    private TextView mMyCoin;
    private TextView mRoomCoin;
    private TextView mChargeButton;
    private Button mDistributeGiftButton;

    /**
     * Read from the "extra_from" argument, defaulting to 1. Value 1 sends with the current chat
     * room id, 2 and 3 send with mRoomId, and any other value sends nothing.
     */
    private int mFrom;
    private int mRoomId;
    /**
     * Message ids registered in onCreateView and handled in handleMessage.
     */
    private int[] mMsg = {40090003, 40120252, 40120251};

    /**
     * Must run before updateGiftType or getMaxGiftNum, because both index into the adapter items.
     */
    private void initGiftLayout() {
        List<ProductInfo> gifts = GiftCache.getGiftTabs();
        mGiftAdapter = new GiftListAdapter2(getActivity(), gifts);
        mGiftGridView.setAdapter(mGiftAdapter);
    }

    /**
     * Stores the gift id at pos, then switches the count controls between a disabled style (seek
     * bar max 0) and an enabled style, depending on whether even one gift is affordable.
     * getMaxGiftNum reads mAdapterPosition rather than pos, so callers set it to pos first, as
     * onItemClick does.
     */
    private void updateGiftType(int pos) {
        mGiftId = mGiftAdapter.getItems().get(pos).getItemId();
        if (getMaxGiftNum() == 0) {
            mGiftNumSeekBar.setMax(0);
            mGiftNumEditTextCanEdit = false;
            mGiftNumSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.moment_record_preview_player_seekbar_progress));
            mGiftNumSeekBar.setThumb(getResources().getDrawable(R.drawable.icon_distribute_gift_seekbar_thumb_disable));
            mGiftNumEditText.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));
            mGiftNumUnitTextView.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));
        } else {
            // The range stays 1000 whatever the real maximum is; progress maps to a gift count by
            // proportion.
            mGiftNumSeekBar.setMax(1000);
            mGiftNumEditTextCanEdit = true;
            mGiftNumSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.distribute_gift_gift_num_seek_bar_bg));
            mGiftNumSeekBar.setThumb(getResources().getDrawable(R.drawable.distribute_gift_seek_bar_thumb_selector));
            mGiftNumEditText.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
            mGiftNumUnitTextView.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
        }
        mGiftNumEditText.setEnabled(mGiftNumEditTextCanEdit);
    }

    private void updateUserCoin() {
        mMyCoin.setText(getString(R.string.vst_string_shop_my_coin, String.valueOf(MasterManager.getMaster().getTotalCoinCount())));
    }

    /**
     * Only the personal coin line is shown; the room coin view stays hidden.
     */
    private void updateRoomCoin() {
        mMyCoin.setVisibility(View.VISIBLE);
        mRoomCoin.setVisibility(View.GONE);
    }


    private void updateTipsAndDistributeButton() {
        // Example: with 95 coins and a price of 10 the maximum is 9, so a count of 10 shows the
        // not-enough-coins tip.
        if (mGiftNum > getMaxGiftNum() || getMaxGiftNum() == 0) {
            mCoinIsNotEnoughTip.setVisibility(View.VISIBLE);
            mGiftNumEditText.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));
        } else {
            mGiftNumEditText.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
            mCoinIsNotEnoughTip.setVisibility(View.GONE);
        }
        // A zero count with a non-empty field shows the need-one tip. An empty field shows no tip,
        // so a fresh form starts without an error.
        if (mGrabPeopleNum == 0 && !mGrabPeopleNumIsNull && mCoinIsNotEnoughTip.getVisibility() == View.GONE) {
            mNeedOneGrabManTip.setVisibility(View.VISIBLE);
        } else {
            mNeedOneGrabManTip.setVisibility(View.GONE);
        }
        // More than 100 grabbers is refused.
        if (mGrabPeopleNum > 100 && mCoinIsNotEnoughTip.getVisibility() == View.GONE && mNeedOneGrabManTip.getVisibility() == View.GONE) {
            mExceedMaxGrabGiftPeopleNumTip.setVisibility(View.VISIBLE);
        } else {
            mExceedMaxGrabGiftPeopleNumTip.setVisibility(View.GONE);
        }
        if (mGrabPeopleNum > mGiftNum
                && mCoinIsNotEnoughTip.getVisibility() == View.GONE
                && mNeedOneGrabManTip.getVisibility() == View.GONE
                && mExceedMaxGrabGiftPeopleNumTip.getVisibility() == View.GONE) {
            mGiftNumMustBeMoreThanPeopleNumTip.setVisibility(View.VISIBLE);
        } else {
            mGiftNumMustBeMoreThanPeopleNumTip.setVisibility(View.GONE);
        }

        // The button check does not depend on which tip is visible. An empty people field counts
        // as 0, so it disables the button without showing a tip.
        if (mGiftNum > getMaxGiftNum() || mGrabPeopleNum > 100 ||
                mGrabPeopleNum == 0 || mGrabPeopleNum > mGiftNum ||
                mInDistributeGiftProcess) {
            mDistributeGiftButton.setEnabled(false);
        } else {
            mDistributeGiftButton.setEnabled(true);
        }
    }

    /**
     * The coin total is cast to int and divided by the price, with a price of 0 treated as 1, and
     * the result is capped at 999. Example: 2500 coins at price 2 gives 1250, which is capped to
     * 999.
     */
    public int getMaxGiftNum() {
        ProductInfo gift = mGiftAdapter.getItems().get(mAdapterPosition);
        return Math.min((int) MasterManager.getMaster().getTotalCoinCount() / ((gift.getPrice() == 0) ? 1 : gift.getPrice()), 999);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // For 40090003, the coin text, control styling and tips are refreshed. A non-empty count
        // is written back into its field, which fires the count watcher so the seek bar is
        // rescaled against the new maximum.
        switch (msg.what) {
            case 40090003:
                updateUserCoin();
                updateGiftType(mAdapterPosition);
                updateTipsAndDistributeButton();
                if (!mGiftNumEditText.getText().toString().equals("")) {
                    mGiftNumEditText.setText(String.valueOf(mGiftNum));
                }
                break;

            case 40120251:
            case 40120252:
                updateRoomCoin();
                updateTipsAndDistributeButton();
                break;

            default:
                break;
        }
        // Returns false in every case.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.charge_coin_btn) {
            BuyCoinActUI.startActivity(getActivity());
        } else if (v.getId() == R.id.distribute_gift_button) {
            // Tabs and newlines are flattened to spaces after trimming, matching what the
            // postscript watcher does while typing.
            String postscriptText = mPostscriptEditText.getText().toString().trim().replace("\t", " ").replace("\n", " ");
            // With no connection nothing is sent and the button state is left unchanged.
            if (NetworkHelper.isConnected(getActivity())) {
                // The flag is set and the button disabled before sending, so a second tap cannot
                // send again before the result arrives.
                mInDistributeGiftProcess = true;
                mDistributeGiftButton.setEnabled(false);
                if (mFrom == 1) {
                    RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
                    // If there is no valid current room, the flag is cleared and the button state
                    // recomputed, so the form does not stay locked.
                    if (roomInfo != null && roomInfo.isValid()) {
                        GiftRequests.spreadGift(mFrom, (int) roomInfo.getId(), MasterManager.getMasterName(), mGiftId, mGiftNum, mGrabPeopleNum, postscriptText);
                    } else {
                        mInDistributeGiftProcess = false;
                        updateTipsAndDistributeButton();
                    }
                } else if (mFrom == 2) {
                    GiftRequests.spreadGift(mFrom, mRoomId, MasterManager.getMasterName(), mGiftId, mGiftNum, mGrabPeopleNum, postscriptText);
                } else if (mFrom == 3) {
                    GiftRequests.spreadGift(mFrom, mRoomId, MasterManager.getMasterName(), mGiftId, mGiftNum, mGrabPeopleNum, postscriptText);
                } else {
                    mInDistributeGiftProcess = false;
                    updateTipsAndDistributeButton();
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views must be bound in onInitView before onInitData attaches listeners to them.
        View contentView = inflater.inflate(R.layout.ui_send_distribute_gift, container, false);
        setView(contentView);
        onInitView(contentView);
        onInitData();
        registerMessages(mMsg);
        return contentView;
    }

    @Override
    public void onDealSpreadResult(int result) {
        // The flag is cleared before the switch so the button can re-enable after a failure.
        // Result 0 finishes the host activity, and 1020017 shows the not-enough-coins toast.
        mInDistributeGiftProcess = false;
        updateTipsAndDistributeButton();
        switch (result) {
            case 0:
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
        // The binder exists only after onInitData has run.
        if (mLimitEditTextProxy != null) {
            mLimitEditTextProxy.unbindWatcher(mPostscriptEditText);
        }
    }


    protected void onInitData() {
        mFrom = getArguments().getInt("extra_from", 1);
        mRoomId = getArguments().getInt("extra_room_id", 0);
        initGiftLayout();
        // Selects the first gift. This assumes the cache returned at least one gift, since item 0
        // is read.
        updateGiftType(0);

        final SimpleTextWatcher amountWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    mGiftNum = 0;
                } else {
                    mGiftNum = Integer.parseInt(s.toString());
                }
                // Progress is the count divided by the maximum, times 1000. Example: a count of 3
                // with a maximum of 9 gives 333.
                mGiftNumSeekBar.setProgress((int) (mGiftNum / (float) getMaxGiftNum() * 1000));
                updateTipsAndDistributeButton();
                // The text is rewritten with this watcher removed, so it does not re-enter. This
                // strips leading zeros (for example "007" becomes "7") and moves the cursor to the
                // end.
                if (!s.toString().equals("")) {
                    mGiftNumEditText.removeTextChangedListener(this);
                    mGiftNumEditText.setText(String.valueOf(mGiftNum));
                    mGiftNumEditText.setSelection(String.valueOf(mGiftNum).length());
                    mGiftNumEditText.addTextChangedListener(this);
                }
            }
        };

        mGiftNumEditText.addTextChangedListener(amountWatcher);
        mGiftNumSeekBar.setOnSeekBarChangeListener(new SimpleSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user are handled. Programmatic setProgress calls from the
                // count watcher would otherwise feed back into the text.
                if (fromUser) {
                    mGiftNumEditText.removeTextChangedListener(amountWatcher);
                    // The count watcher is removed while the text is set here, so it does not
                    // recompute the progress mid-drag.
                    float num = progress / 1000.0F * getMaxGiftNum();
                    // A fraction above 0.5 rounds up and anything else truncates. Example: with a
                    // maximum of 9, progress 500 gives 4.5, which becomes 4, and progress 520
                    // gives 4.68, which becomes 5.
                    int numInt = (int) ((num % 1) > 0.5 ? num + 1 : num);
                    // Text and tips are updated only when the rounded count changes.
                    if (numInt != mGiftNum) {
                        mGiftNumEditText.setText(String.valueOf(numInt));
                        mGiftNum = numInt;
                        updateTipsAndDistributeButton();
                    }
                    mGiftNumEditText.addTextChangedListener(amountWatcher);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the thumb snaps to the position that matches the rounded count.
                seekBar.setProgress((int) (mGiftNum / (float) getMaxGiftNum() * 1000));
            }
        });

        mGrabPeopleNumEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field is marked as null so that no zero-people tip appears.
                if (s.toString().equals("")) {
                    mGrabPeopleNum = 0;
                    mGrabPeopleNumIsNull = true;
                } else {
                    mGrabPeopleNum = Integer.parseInt(s.toString());
                    mGrabPeopleNumIsNull = false;
                }
                updateTipsAndDistributeButton();

                mGrabPeopleNumEditText.removeTextChangedListener(this);
                // Zero is not written back, so a typed "0" stays as entered, while non-zero values
                // lose any leading zeros.
                if (!(mGrabPeopleNum == 0)) {
                    mGrabPeopleNumEditText.setText(String.valueOf(mGrabPeopleNum));
                    mGrabPeopleNumEditText.setSelection(String.valueOf(mGrabPeopleNum).length());
                }
                mGrabPeopleNumEditText.addTextChangedListener(this);
            }
        });

        mLimitEditTextProxy = new TextWatcherBinder();
        // Limits the postscript to 25, the same limit as the ByteLengthFilter set in onInitView.
        // The inner watcher unbinds itself before setText so that replacing tabs and newlines does
        // not re-trigger it, then binds again.
        mLimitEditTextProxy.bindWatcher(mPostscriptEditText, 25, null, new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mLimitEditTextProxy.unbindWatcher(mPostscriptEditText);
                String newText = mPostscriptEditText.getText().toString().replace("\t", " ").replace("\n", " ");
                mPostscriptEditText.setText(newText);
                mPostscriptEditText.setSelection(newText.length());
                mLimitEditTextProxy.bindWatcher(mPostscriptEditText, 25, null, this);
            }
        });

        updateUserCoin();
        updateRoomCoin();
        updateTipsAndDistributeButton();
        // Asks for currency info for the current master id.
        PaymentRequests.queryCurrencyInfo(MasterManager.getMasterId(), MasterManager.getMasterId());
    }


    /**
     * Finds and wires the views. The send button starts disabled until
     * updateTipsAndDistributeButton decides otherwise.
     */
    protected void onInitView(View view) {
        mExceedMaxGrabGiftPeopleNumTip = view.findViewById(R.id.grab_people_num_tip);
        mCoinIsNotEnoughTip = view.findViewById(R.id.coin_not_enough);
        mNeedOneGrabManTip = view.findViewById(R.id.grab_people_num_is_zero);
        mGiftNumMustBeMoreThanPeopleNumTip = view.findViewById(R.id.gift_num_must_be_more_than_people_num);

        mScrollContainer = view.findViewById(R.id.scroll_container);
        mScrollContainer.addOnLayoutChangeListener(this);
        mMainContainer = view.findViewById(R.id.main_container);
        // Tapping outside the inputs hides the soft keyboard.
        mMainContainer.setOnClickListener(view1 -> ActivityHelper.hideSoftInput(getActivity()));

        mGiftGridView = view.findViewById(R.id.profile_flower_list);
        mGiftGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGiftGridView.setOnItemClickListener(this);

        mGiftNumSeekBar = view.findViewById(R.id.gift_num_seek_bar);
        mGiftNumEditText = view.findViewById(R.id.gift_num_edit_text);
        mGiftNumUnitTextView = view.findViewById(R.id.gift_num_unit);
        mGrabPeopleNumEditText = view.findViewById(R.id.grab_people_num_edit_text);
        mPostscriptEditText = view.findViewById(R.id.postscript_edit_text);
        mPostscriptEditText.setFilters(new InputFilter[]{new ByteLengthFilter(25)});
        mMyCoin = view.findViewById(R.id.my_coin);
        mRoomCoin = (TextView) $(R.id.room_coin);
        mChargeButton = view.findViewById(R.id.charge_coin_btn);
        mPostscriptEditText.setHint(getString(R.string.vst_string_chat_room_spread_gift_message_tip));
        mChargeButton.setOnClickListener(this);
        mDistributeGiftButton = view.findViewById(R.id.distribute_gift_button);
        mDistributeGiftButton.setOnClickListener(this);
        mDistributeGiftButton.setEnabled(false);

        $(R.id.ll_container).setOnClickListener(v -> ActivityHelper.hideSoftInput(getActivity()));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mGiftAdapter.setSelectedPosition(position);
        mGiftAdapter.notifyDataSetChanged();

        // The position is stored before updateGiftType, because getMaxGiftNum reads it.
        mAdapterPosition = position;
        // Clearing the text fires the count watcher with empty input, so the count and seek bar
        // reset for the new gift.
        mGiftNumEditText.setText(null);
        mGiftNum = 0;
        updateGiftType(position);
        updateTipsAndDistributeButton();
        mGiftNumEditText.requestFocus();
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only when the postscript has focus does the scroll happen, for example after the
        // keyboard resizes the layout. It is posted so it uses post-layout sizes. The offset is
        // the main height minus the scroll view height minus four button heights, clamped at 0.
        // Example: 1800 − 1000 − 4×120 = 320.
        if (getActivity().getCurrentFocus() == mPostscriptEditText) {
            getHandler().post(() -> {
                int scrollTo = mMainContainer.getMeasuredHeight() - mScrollContainer.getHeight() -
                        mDistributeGiftButton.getMeasuredHeight() * 4;
                scrollTo = scrollTo < 0 ? 0 : scrollTo;
                mScrollContainer.scrollTo(0, scrollTo);
            });
        }
    }
}
