/*
 * Screen where the user fills in a red envelope and sends it as a gift request: how many people
 * may grab it, the total coins, and an optional note. Text watchers on the two number fields parse
 * the input into shared fields, then call updateTipsAndDistributeButton. That method shows at most
 * one error tip and enables send only when the amounts pass the local checks against the gold coin
 * balance. Pressing send marks a send in progress, disables the button and issues the request. The
 * result arrives as a registered message and is handled by onDealSpreadResult, which clears that
 * flag; balance updates also arrive as messages and refresh the coin text and button.
 */
package gift.redenvelop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.context.AppContext;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import request.GiftRequests;
import request.PaymentRequests;

import java.util.Locale;

import giftutil.ContentChecker;
import shop.BuyCoinActUI;

/**
 * 发送红包页面
 */
public class RedEnvelopSendUI extends BaseActivity implements View.OnClickListener {
    private TextView mTvRedEnvelopError, mTvRedEnvelopMyCoin, mTvRedEnvelopBuyCoin;
    private EditText mEtRedEnvelopCount, mEtTotalCoin, mEtRedEnvelopPostscript;
    private Button mBtRedEnvelopSend;
    private LinearLayout mLlContainer;

    // 进入本界面的来源
    private int mFrom;
    private int mRoomId;

    /**
     * Codes registered in onCreate and matched by the cases in handleMessage.
     */
    private final int[] mMessages = new int[]{40090003, 40120252, 40120251, 40150013};

    /**
     * Parsed total coins, 0 while the field is empty. It only ever holds values from
     * Integer.parseInt or Integer.MAX_VALUE, so the int cast in onClick keeps its value.
     */
    private long mCoinCountEdit = 0;
    private int mGrabPeopleNum = 0;
    /**
     * The IsNull flags tell an empty field apart from a typed 0, since both leave the parsed value
     * at 0. showErrorText only reports a zero count, or a count above the coins, once the relevant
     * field has text.
     */
    private boolean mGrabPeopleNumIsNull = true;
    private boolean mTotalCoinIsNull = true;

   /**
    * True from pressing send until onDealSpreadResult runs; while set,
    * updateTipsAndDistributeButton keeps the send button disabled.
    */
   private boolean mInDistributeGiftProcess = false;

    private SimpleTextWatcher mRedEnvelopCountWatcher;
    private SimpleTextWatcher mTotalCoinWatcher;
    private SimpleTextWatcher mPostScriptWatcher;

    private void configHeader() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(getString(R.string.red_envelop));
        getHeader().getTitleView().setTextColor(AppContext.getColor(R.color.black));
        getHeader().getLeftIconButton().setImageResource(R.drawable.common_header_back_icon);
        findViewById(R.id.v5_common_header).setBackgroundColor(AppContext.getColor(R.color.white));
    }

    private void findView() {
        mTvRedEnvelopError = (TextView) $(R.id.tv_red_envelop_error);
        mEtRedEnvelopCount = (EditText) $(R.id.et_red_envelop_count);
        mEtTotalCoin = (EditText) $(R.id.et_total_coin);
        mTvRedEnvelopMyCoin = (TextView) $(R.id.tv_red_envelop_my_coin);
        mEtRedEnvelopPostscript = (EditText) $(R.id.et_red_envelop_postscript);
        mBtRedEnvelopSend = (Button) $(R.id.bt_red_envelop_send);
        mTvRedEnvelopBuyCoin = (TextView) $(R.id.tv_red_envelop_buy_coin);
        mLlContainer = (LinearLayout) $(R.id.ll_container);
    }

    private void initListener() {
        mRedEnvelopCountWatcher = new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    mGrabPeopleNum = 0;
                    mGrabPeopleNumIsNull = true;
                } else {
                    // The text must parse as an int. A value beyond int range makes parseInt throw
                    // NumberFormatException and is taken as the int maximum.
                    try {
                        mGrabPeopleNum = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        mGrabPeopleNum = Integer.MAX_VALUE;
                    }
                    mGrabPeopleNumIsNull = false;
                }
                updateTipsAndDistributeButton();
                mEtRedEnvelopCount.removeTextChangedListener(this);//移除监听，否则后面setText会触发该监听
                // Zero is not written back, so a typed "0" stays as it is. Any other value is
                // rewritten in canonical form with the cursor at the end: "05" becomes "5" and
                // "99999999999" becomes "2147483647".
                if (mGrabPeopleNum != 0) {
                    mEtRedEnvelopCount.setText(String.valueOf(mGrabPeopleNum)); // 插入文本后移动光标至下一位
                    mEtRedEnvelopCount.setSelection(String.valueOf(mGrabPeopleNum).length());
                }
                mEtRedEnvelopCount.addTextChangedListener(this);//增加监听
            }
        };
        mTotalCoinWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    mCoinCountEdit = 0;
                    mTotalCoinIsNull = true;
                } else {
                    try {
                        mCoinCountEdit = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        mCoinCountEdit = Integer.MAX_VALUE;
                    }
                    mTotalCoinIsNull = false;
                }
                updateTipsAndDistributeButton();
                // Unlike the count field, any non-empty text is rewritten, zero included, so "00"
                // becomes "0".
                if (!s.toString().equals("")) {
                    mEtTotalCoin.removeTextChangedListener(this); //移除监听，否则后面setText会触发该监听
                    mEtTotalCoin.setText(String.valueOf(mCoinCountEdit)); // 插入文本后移动光标至下一位
                    mEtTotalCoin.setSelection(String.valueOf(mCoinCountEdit).length());
                    mEtTotalCoin.addTextChangedListener(this);//增加监听
                }
            }
        };
        mPostScriptWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Tabs and line breaks become spaces as they are typed, keeping the note on one
                // line. The watcher is detached first because setText would call it again.
                mEtRedEnvelopPostscript.removeTextChangedListener(this);
                String text = mEtRedEnvelopPostscript.getText().toString().replace("\t", " ").replace("\n", " ");
                mEtRedEnvelopPostscript.setText(text);
                mEtRedEnvelopPostscript.setSelection(text.length());
                mEtRedEnvelopPostscript.addTextChangedListener(this);
            }
        };
        // 红包数量
        mEtRedEnvelopCount.addTextChangedListener(mRedEnvelopCountWatcher);
        // 金币数量
        mEtTotalCoin.addTextChangedListener(mTotalCoinWatcher);
        // 留言祝福语
        mEtRedEnvelopPostscript.addTextChangedListener(mPostScriptWatcher);

        // The total coin watcher is already attached, so this setText runs it: mCoinCountEdit
        // becomes 0, mTotalCoinIsNull turns false, and the tips and button are recomputed.
        if (!mEtTotalCoin.getText().toString().equals("")) {
            mEtTotalCoin.setText(String.valueOf(0));
        }
        mTvRedEnvelopBuyCoin.setOnClickListener(this);
        mBtRedEnvelopSend.setOnClickListener(this);
        mLlContainer.setOnClickListener(this);
    }

    // 设置错误提示
    private void showErrorText() {
        //本地判断
        if (mCoinCountEdit > getMaxCoinNum()) {
            // Checks run in a fixed order and only the first failing one shows a tip: coins above
            // the gold balance, then a typed zero count, then more than 100 people, then more
            // people than coins. With a balance of 500, a count of 10 and 5 coins, only the last
            // check fails, so tip 3 is shown.
            mTvRedEnvelopError.setVisibility(View.VISIBLE);
            mTvRedEnvelopError.setText(ContentChecker.getErrorTip(0));
        } else {
            // The coin text color is reset only on this branch, when the amount is within the
            // balance.
            mEtTotalCoin.setTextColor(getResources().getColor(R.color.red_envelop_text));
            mTvRedEnvelopError.setVisibility(View.INVISIBLE);
            if (mGrabPeopleNum == 0 && !mGrabPeopleNumIsNull) {
                mTvRedEnvelopError.setVisibility(View.VISIBLE);
                mTvRedEnvelopError.setText(ContentChecker.getErrorTip(2));
            } else {
                mTvRedEnvelopError.setVisibility(View.INVISIBLE);
                if (mGrabPeopleNum > 100) {
                    mTvRedEnvelopError.setVisibility(View.VISIBLE);
                    mTvRedEnvelopError.setText(ContentChecker.getErrorTip(1));
                } else {
                    mTvRedEnvelopError.setVisibility(View.INVISIBLE);
                    if (mGrabPeopleNum > mCoinCountEdit && !mTotalCoinIsNull) {
                        mTvRedEnvelopError.setVisibility(View.VISIBLE);
                        mTvRedEnvelopError.setText(ContentChecker.getErrorTip(3));
                    } else {
                        mTvRedEnvelopError.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * The extra keys must match those read in onPreInitView.
     */
    public static void startActivity(Context context, int from, int roomId) {
        Intent intent = new Intent(context, RedEnvelopSendUI.class);
        intent.putExtra("extra_from", from);
        intent.putExtra("extra_room_id", roomId);
        context.startActivity(intent);
    }

    private void updateMyCoin() {
        // Shows both the total and the gold coin count from the master's cached data; only the
        // gold count bounds what can be sent, through getMaxCoinNum.
        mTvRedEnvelopMyCoin.setText(String.format(Locale.ENGLISH, AppContext.getString3(R.string.red_envelop_money), MasterManager.getMaster().getTotalCoinCount(), MasterManager.getMaster().getGoldCoinCount()));
    }

    private void setSendButton(boolean enable) {
        mBtRedEnvelopSend.setEnabled(enable);
    }

    private void updateTipsAndDistributeButton() {
        showErrorText();
        // Same limits as showErrorText plus a non-zero count. An empty coin field counts as 0
        // coins, so any positive count keeps the button disabled until coins are entered. A
        // balance of 500, a count of 10 and 50 coins enables it, unless a send is pending.
        if (mCoinCountEdit <= getMaxCoinNum() && mGrabPeopleNum <= 100
                && mGrabPeopleNum != 0 && mGrabPeopleNum <= mCoinCountEdit && !mInDistributeGiftProcess) {
            setSendButton(true);
        } else {
            setSendButton(false);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // 40090003 also redraws the balance text before rechecking the limits; 40150013 carries
        // the send result in arg1.
        switch (msg.what) {
            case 40090003:
                updateMyCoin();
                updateTipsAndDistributeButton();
                break;
            case 40120251:
            case 40120252:
                updateTipsAndDistributeButton();
                break;
            case 40150013:
                onDealSpreadResult(msg.arg1);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_red_envelop_buy_coin) {
            BuyCoinActUI.startActivity(this);
        } else if (id == R.id.bt_red_envelop_send) {

            // The note is trimmed and flattened again here, because the watcher does not strip
            // leading or trailing spaces.
            String postscript = mEtRedEnvelopPostscript.getText().toString().trim().replace("\t", " ").replace("\n", " ");

            if (TextUtils.isEmpty(postscript)) {
                // 未填写时使用默认祝福语
                postscript = getString(R.string.vst_string_red_envelop_postscript);
            }

            // Without a connection nothing is sent and the flag stays clear, so the button stays
            // usable.
            if (NetworkHelper.isConnected(this)) {
                // The flag is set and the button disabled before the request, so a second tap
                // cannot send again before the result message arrives.
                mInDistributeGiftProcess = true;
                setSendButton(false);
                GiftRequests.spreadGift(mFrom, mRoomId, MasterManager.getMasterName(), 2002, (int) mCoinCountEdit, mGrabPeopleNum, postscript);
            } else {
                showToast(getText(R.string.vst_string_common_network_unavailable));
            }

        } else if (id == R.id.ll_container) {
            hideSoftKeyBoard();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(mMessages);// 监听礼物分发结果
        setContentView(R.layout.ui_red_envelop);
    }

    /**
     * 处理礼物分发结果
     */
    public void onDealSpreadResult(int result) {
        // The flag is cleared and the button recomputed before any toast, so after a failure the
        // user can retry with the same inputs; only result 0 closes the screen.
        mInDistributeGiftProcess = false;
        updateTipsAndDistributeButton();
        switch (result) {
            case 0://成功
                showToast(getText(R.string.vst_string_red_envelop_send_success));
                finish();
                break;
            case 1020017://余额不足
                showToast(getText(R.string.chat_room_distribute_coin_not_enough));
                break;
            default:
                showToast(getText(R.string.red_envelop_spread_failed));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watchers created in initListener.
        mEtRedEnvelopCount.removeTextChangedListener(mRedEnvelopCountWatcher);
        mEtTotalCoin.removeTextChangedListener(mTotalCoinWatcher);
        mEtRedEnvelopPostscript.removeTextChangedListener(mPostScriptWatcher);
    }

    /**
     * 获取我的最大发送余额
     *
     * @return 最大发送余额
     */
    public long getMaxCoinNum() {
        // Only the gold coin count limits sending, not the total shown by updateMyCoin.
        return MasterManager.getMaster().getGoldCoinCount();
    }

    @Override
    protected void onInitData() {
        // Asks for fresh currency data while the cached balance is shown at once; handleMessage
        // redraws the balance when 40090003 arrives.
        PaymentRequests.queryCurrencyInfo(MasterManager.getMasterId(), MasterManager.getMasterId());
        updateMyCoin();
        updateTipsAndDistributeButton();
        // Watchers are attached last, after the first check. This method uses the views set by
        // findView, so onInitView must already have run.
        initListener();
    }

    @Override
    protected void onInitView() {
        configHeader();
        findView();
        setSendButton(false);
        mTvRedEnvelopError.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPreInitView() {
        // Defaults when the extras are missing: source 1, room 0.
        mFrom = getIntent().getIntExtra("extra_from", 1);
        mRoomId = getIntent().getIntExtra("extra_room_id", 0);
    }
}
