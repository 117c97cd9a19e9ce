/*
 * Shows the details of one moment, with a comment input box under it. The intent can carry a full
 * MomentInfo, which is shown at once, or only a user id and moment id, which show a loading
 * placeholder. In both cases MomentDetailTask fetches the detail from MomentApi. On success the
 * callback builds or updates the details fragment; on failure it swaps in the empty fragment with
 * a message chosen by result code. Flags for the soft keyboard and the input box's function panel
 * decide when touches, the back key and size changes close the input. startActivity does not open
 * a second page for the moment that the latest instance already shows.
 */
package moment.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import booter.ActivityTracker;

import app.focus.MessageTasks;

import app.ornament.ShopItem;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.widget.InputMethodRelativeLayout;

import common.ui.BaseActivity;
import common.widget.inputbox.TypicalInputBox;
import common.widget.inputbox.core.InputBoxObserver;
import common.widget.inputbox.core.InputFunction;

import app.api.CompletionCallback;
import app.api.HttpResult;
import app.api.MomentApi;

import app.session.SessionManager2;

import app.moment.MomentInfo;

import imageloader.GifPlayManager;

import home.widget.ByteLengthFilter;

import app.toast.ToastUtil;

/**
 * Acts as the input box's send listener, the layout's keyboard-size listener, the keyboard
 * controller handed to the details fragment, and the input box's function-visibility listener.
 */
public class MomentDetailsNewUI extends BaseActivity implements TypicalInputBox.SendListener, InputMethodRelativeLayout.OnSizeSoftChangedListener, MomentDetailsBaseFragment.KeyboardController, InputBoxObserver.FunctionVisibilityListener {
    private static final String TAG = "MomentDetailsNewUI";
    public static final String USER_ID = "user_id";
    public static final String MOMENT_ID = "moment_id";
    public static final String MOMENT_INFO = "moment_info";
    public static final String NEED_OPEN_SOFTKEYBOARD = "need_open_softkeyboard";
    public static final String SELECTION = "selection";
    private FrameLayout mContainer;
    private TypicalInputBox mInputBox;
    private InputMethodRelativeLayout mInputRoot; // 处理输入框显示隐藏
    private MomentDetailsBaseFragment mBaseFragment;
    private MomentDetailsEmptyFragment mEmptyFragment;
    private boolean mIsKeyboardOpen = false; // 软键盘是否打开
    private boolean mIsInputBoxFunctionShow = false; // 输入框键盘是否打开

    /**
     * Created in onInitData. onDestroy clears its callback so that a response arriving later
     * reaches no callback.
     */
    private MomentDetailTask mTaskGetMomentDetail;
    /**
     * After onInitData this is never null. It holds either the MomentInfo from the intent or a
     * stub carrying only the intent's user id and moment id. startActivity compares it against new
     * args, and handleMessage uses it to re-request the detail.
     */
    private MomentInfo mCurrentInfo;

    /**
     * Read from the "key_track_id" extra. -1 means none; any other value is marked read with
     * MessageTasks when the detail request fails.
     */
    private int mTrackId = -1;

    /**
     * Creates the details fragment when none is shown and only updates it otherwise, so repeated
     * detail responses reuse one fragment. It also makes the input box visible again, because
     * showEmptyFragment hides it.
     */
    private void initFragment(MomentInfo momentInfo) {
        mInputBox.setVisibility(View.VISIBLE);
        if (mBaseFragment == null) {
            mContainer.removeAllViews();
            // Moment types 2, 3 and 4 give fragment type 1. Every other type gives 0.
            int type = 0;
            if (momentInfo.getType() == 2 || momentInfo.getType() == 3 || momentInfo.getType() == 4) {
                type = 1;
            }
            // The SELECTION extra is passed through unchanged and defaults to 0 when absent.
            mBaseFragment = MomentDetailsBaseFragment.newInstance(type, momentInfo, getIntent().getIntExtra(SELECTION, 0));
            mBaseFragment.setActionListener(this);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, mBaseFragment);
            // Allowing state loss lets the commit go through even when a network response arrives
            // after the activity state has been saved.
            transaction.commitAllowingStateLoss();
        } else {
            mBaseFragment.updateMoment(momentInfo);
        }
    }

    /**
     * Starts the activity only when the network is connected; otherwise it shows a toast. For
     * example, args built as (42, "m1") launch nothing while the latest instance shows user 42's
     * moment "m1".
     */
    public static void startActivity(Context context, MomentDetailsArgs args) {
        if (NetworkHelper.isConnected(context)) {
            ActivityTracker.ActivityRecord record = ActivityTracker.findLatestRecordOf(MomentDetailsNewUI.class);
            // The record is checked to be an instance of this class before the activity is cast.
            if (record != null && record.isInstanceOf(MomentDetailsNewUI.class)) {
                MomentDetailsNewUI instance = (MomentDetailsNewUI) record.getActivity();
                MomentInfo detailInfo = instance.getCurrentInfo();
                boolean same = false;
                if (detailInfo != null) {
                    // With id-form args, the moment counts as the same only when its moment id is
                    // non-empty and equal and its user id also matches.
                    if (args.momentInfo == null) {
                        String momentId = detailInfo.getMomentId();
                        if (!TextUtils.isEmpty(momentId) && momentId.equals(args.momentId)) {
                            if (detailInfo.getUserId() == args.userId) {
                                same = true;
                            }
                        }
                    } else {
                        // With full-info args, sameness is whatever MomentInfo.equals decides.
                        same = detailInfo.equals(args.momentInfo);
                    }
                }
                if (same) {
                    // 如果当前页面展示的动态详情和要展示的动态详情一样，则不进入
                    return;
                }
            }
            Intent intent = args.toIntent();
            intent.setClass(context, MomentDetailsNewUI.class);
            context.startActivity(intent);
        } else {
            ToastUtil.showToast(context.getText(cn.velmeria.pengpeng.R.string.vst_string_common_network_unavailable));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger lift while the keyboard or a function panel is open, a touch outside the
        // input box's visible rectangle closes the panel.
        if (functionState() && ev.getAction() == MotionEvent.ACTION_UP) {
            Rect abortRect = new Rect();
            boolean result = mInputBox.getGlobalVisibleRect(abortRect);
            if (result && !abortRect.contains((int) ev.getX(), (int) ev.getY())) {
                mInputBox.hideFunction(); // 隐藏输入框显示的输入键盘
            }
        }
        // The event is always dispatched afterwards, so the tap still reaches the view under it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 清除页面中所有的动图
     */
    @Override
    public void finish() {
        super.finish();
        GifPlayManager.getInstance().clear();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // These ids are the ones registered in onInitView. For the first two, arg1 is used as the
        // user id and obj as the moment id of the detail to fetch.
        switch (msg.what) {
            case 40830000:
                if (mTaskGetMomentDetail != null) {
                    if (mCurrentInfo != null) {
                        // The pinned flag is set on the current info before the new detail is
                        // requested.
                        mCurrentInfo.setPinned(true);
                    }
                    mTaskGetMomentDetail.requestDetail(msg.arg1, (String) msg.obj);
                }
                break;
            case 40830001:
                if (mCurrentInfo != null) {
                    mCurrentInfo.setPinned(false);
                }
                mTaskGetMomentDetail.requestDetail(msg.arg1, (String) msg.obj);
                break;
            // Both ids re-fetch the current moment, but only when it has a positive user id and a
            // non-empty moment id. A stub built from a missing USER_ID extra holds -1 and is
            // skipped.
            case 40060006:
            case 40060005:
                // 重新请求当前动态详情
                if (mCurrentInfo != null && mCurrentInfo.getUserId() > 0 && !TextUtils.isEmpty(mCurrentInfo.getMomentId())) {
                    mTaskGetMomentDetail.requestDetail(mCurrentInfo.getUserId(), mCurrentInfo.getMomentId());
                }
        }
        // Returns false for every message id.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so these calls come before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        setContentView(cn.velmeria.pengpeng.R.layout.ui_moment_details_new);
    }

    @Override
    protected void onDestroy() {
        // deliverResult checks for a null callback, so a request still in flight is dropped rather
        // than touching this destroyed activity.
        mTaskGetMomentDetail.setCallback(null);
        super.onDestroy();
    }

    @Override
    public void onFunctionWillHide(InputFunction currentFunction) {
        // The flag is cleared even when no function was active.
        mIsInputBoxFunctionShow = false;
        if (currentFunction == null) {
            return;
        }
        // The default hint and non-reply comment mode come back only when the soft keyboard is
        // also closed and nothing has been typed. A half-written reply keeps its target.
        if (!mIsKeyboardOpen && TextUtils.isEmpty(mInputBox.getEditText().getText().toString())) {
            mInputBox.getEditText().setHint(cn.velmeria.pengpeng.R.string.vst_string_input_moment_comment_msg_here);
            // 重置评论的状态
            if (mBaseFragment != null) {
                mBaseFragment.setCommentForReply(false);
            }
        }
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        int userId;
        String momentId;
        final MomentInfo info;

        Intent intent = getIntent();
        mTrackId = intent.getIntExtra("key_track_id", -1);
        info = (MomentInfo) intent.getSerializableExtra(MOMENT_INFO);

        // Without a full MomentInfo, the ids are read from the extras (user id defaults to -1) and
        // a loading placeholder is shown until the response arrives.
        if (info == null) {
            userId = intent.getIntExtra(USER_ID, -1);
            momentId = intent.getStringExtra(MOMENT_ID);
            showEmptyFragment(getString(R.string.ptr_loading));
        } else {
            userId = info.getUserId();
            momentId = info.getMomentId();
            initFragment(info);
        }

        mCurrentInfo = info;
        if (mCurrentInfo == null) {
            mCurrentInfo = new MomentInfo();
            mCurrentInfo.setUserId(userId);
            mCurrentInfo.setMomentId(momentId);
        }

        mTaskGetMomentDetail = new MomentDetailTask();
        // The callback keeps the intent's original info, so it can copy the locked and pinned
        // flags onto the fetched response.
        mTaskGetMomentDetail.setCallback(createListener(info));
        mTaskGetMomentDetail.requestDetail(userId, momentId);

        if (getIntent().getBooleanExtra(NEED_OPEN_SOFTKEYBOARD, false)) {
            openKeyboard("");
        }
        // A waiting dialog without timeout is shown only when a selection is requested and the
        // passed info already has moments. Every response dismisses it.
        if ((getIntent().getIntExtra(SELECTION, 0) > 0) && (info != null) && !info.getMomentList().getMoments().isEmpty()) {
            showWaitingDialogWithoutTimeout("");
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        // These four message ids are the cases that handleMessage handles.
        registerMessages(40830000);
        registerMessages(40830001);
        registerMessages(40060005);
        registerMessages(40060006);

        mContainer = findViewById(R.id.container);
        mInputBox = findViewById(cn.velmeria.pengpeng.R.id.moment_input_box);
        mInputRoot = findViewById(cn.velmeria.pengpeng.R.id.input_root);
        mInputRoot.setOnSizeChangedListener(this);
        mInputBox.setActivity(this);
        mInputBox.resetFunctions(false);
        mInputBox.setEmojiSimpleMode(false);
        mInputBox.setShortcuts(2, null);
        mInputBox.bindFunctions(1);
        mInputBox.bindEditTextWatcher();
        mInputBox.setSendMode(false);
        mInputBox.getEditText().setHint(cn.velmeria.pengpeng.R.string.vst_string_input_moment_comment_msg_here);
        mInputBox.setOnSendListener(this);
        // Typed input is capped at 50 bytes, and a toast reports going over the cap.
        mInputBox.getEditText().setFilters(new InputFilter[] {
                new ByteLengthFilter(50, () -> showToast(getString(cn.velmeria.pengpeng.R.string.vst_string_normal_msg_text_beyond_max_byte, "50"))) });
        mInputBox.getInputBoxObserver().addFunctionVisibilityListener(this);
        mInputBox.setOnTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The same 50-byte limit and toast are applied again after every text change.
                ByteLengthFilter.limitText(mInputBox.getEditText(), 50, () -> showLimitToast());
            }

            private void showLimitToast() {
                showToast(getString(cn.velmeria.pengpeng.R.string.vst_string_normal_msg_text_beyond_max_byte, "50"));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back first closes an open input function and consumes the key. Only when nothing is
            // open does the default back handling run.
            if (mInputBox != null && mInputBox.hideCurrentFunction()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSizeChange(boolean shown, int w, int h) {
        // shown is true when the soft keyboard appears, and this flag feeds functionState and
        // hasFocus.
        mIsKeyboardOpen = shown;
        if (shown) {
            if ((mBaseFragment != null) && mBaseFragment.isAdded()) {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // The fragment gets the visible frame's bottom minus the input box height. For
                // example, a bottom of 1200 with a 150-pixel box gives 1050.
                mBaseFragment.onKeyboardOpen(rect.bottom - mInputBox.getHeight());
            }
        } else {
            // When the keyboard hides because a function panel replaced it, the input is not
            // reset. This keeps the reply state while the user switches to the panel.
            if (mInputBox.getCurrentFunction() == null) {
                resetInput();
            }
        }
    }

    @Override
    public void openKeyboard(CharSequence text) {
        // When the keyboard is already open or the edit text has focus, it returns without
        // changing the hint.
        if (hasFocus()) {
            return;
        }
        mInputBox.showInputKeyboard();
        // An empty text gives the default comment hint. Any other text becomes the hint, such as
        // the target of a reply.
        if (TextUtils.isEmpty(text)) {
            text = getString(cn.velmeria.pengpeng.R.string.vst_string_input_moment_comment_msg_here);
        }
        mInputBox.getEditText().setHint(text);
    }

    public void resetInput() {
        // The input is hidden only when the box has focus.
        if (mInputBox.hasFocus()) {
            mInputBox.hideInput();
        }
        // The default hint and non-reply mode are restored only when the box is empty, as in
        // onFunctionWillHide.
        if (TextUtils.isEmpty(mInputBox.getEditText().getText().toString())) {
            mInputBox.getEditText().setHint(cn.velmeria.pengpeng.R.string.vst_string_input_moment_comment_msg_here);
            // 重置评论的状态
            if (mBaseFragment != null) {
                mBaseFragment.setCommentForReply(false);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void sendEmoji(ShopItem shopItem) {

    }

    @Override
    public void sendText(CharSequence text) {
        // Nothing is sent or cleared when the network check reports it unavailable.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        // Trimming comes before tabs and newlines become spaces. For example, "  hi\nthere\t"
        // turns into "hi\nthere" and then "hi there".
        String content = text.toString().trim().replace("\t"," ").replace("\n"," ");
        // Input that is only whitespace ends up empty here, so it shows a toast and stays in the
        // box.
        if (TextUtils.isEmpty(content)) {
            showToast(cn.velmeria.pengpeng.R.string.message_toast_content_empty);
            return;
        }
        // The box is cleared and its hint reset before the comment goes to the fragment, which
        // does the actual send.
        mInputBox.hideInput();
        mInputBox.getEditText().setText("");
        mInputBox.getEditText().setHint(cn.velmeria.pengpeng.R.string.vst_string_input_moment_comment_msg_here);
        if (mBaseFragment != null) {
            mBaseFragment.sendComment(content);
        }
    }

    private CompletionCallback<MomentInfo> createListener(MomentInfo info) {
        // The waiting dialog from onInitData is dismissed on every result, success or failure.
        return result -> {
            dismissWaitingDialog();
            int resultCode = result.getCode();
            if (result.isSuccess()) {
                // A successful response without an object leaves the page as it is, so the loading
                // placeholder can remain.
                if (result.getObject() == null) {
                    return;
                }
                // The fragment is built or updated on a runnable posted through the activity's
                // handler, not inside the network callback.
                getHandler().post(() -> {
                    MomentInfo response = result.getObject();
                    if (info != null && response != null) {
                        // When the page opened with a full info, its locked and pinned flags
                        // overwrite those on the response.
                        response.setLocked(info.isLocked() ? 1 : 0);
                        response.setPinned(info.isPinned());
                    }
                    initFragment(response);
                    // The fetched info is also handed to SessionManager2.postUpdate.
                    SessionManager2.postUpdate(response);
                });
            } else {
                // On any failure, a known track id is marked read first, before the error view is
                // chosen.
                if (mTrackId != -1) {
                    MessageTasks.markRead(mTrackId, 2);
                }
                switch (resultCode) {
                    case -1:
                        showEmptyFragment(getString(cn.velmeria.pengpeng.R.string.vst_string_moment_detail_black_list));
                        break;
                    case -2:
                        if (info != null) {
                            // With the original info present, only state 0 shows the deleted
                            // message and broadcasts message 40200033 with that info. Any other
                            // state leaves the current view unchanged.
                            if (info.getState() == 0) {
                                showEmptyFragment(getString(cn.velmeria.pengpeng.R.string.vst_string_moment_moment_deleted));
                                MessageProxy.sendMessage(40200033, info);
                            }
                        } else {
                            showEmptyFragment(getString(cn.velmeria.pengpeng.R.string.vst_string_moment_moment_deleted));
                        }
                        break;
                    case -3:
                        showEmptyFragment(getString(cn.velmeria.pengpeng.R.string.vst_string_moment_detail_no_permission));
                        break;
                    case -4:
                        showEmptyFragment(getString(cn.velmeria.pengpeng.R.string.vst_string_moment_detail_no_annex));
                        break;
                    case -121:
                        showEmptyFragment(getString(cn.velmeria.pengpeng.R.string.vst_string_moment_detail_private));
                        break;
                    // Any code not listed, including unknown negative codes, shows the generic
                    // detail error.
                    default:
                        showEmptyFragment(getString(cn.velmeria.pengpeng.R.string.vst_string_moment_detail_error));
                        break;
                }
            }
        };
    }

    /**
     * Runs on the UI thread because it is called from the network callback. INVISIBLE keeps the
     * box's space in the layout. The empty fragment is created when none is in the container, and
     * later calls only change its text.
     */
    private void showEmptyFragment(String message) {
        runOnUiThread(() -> {
            mInputBox.setVisibility(View.INVISIBLE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The details fragment is removed and the field cleared, so that a later successful
            // response builds a new one in initFragment.
            if ((mBaseFragment != null) && mBaseFragment.isAdded()) {
                transaction.remove(mBaseFragment);
                mBaseFragment = null;
            }
            if (mEmptyFragment == null || !mEmptyFragment.isAdded()) {
                mEmptyFragment = MomentDetailsEmptyFragment.newInstance(message);
                transaction.replace(R.id.container, mEmptyFragment);
            } else {
                mEmptyFragment.updateEmptyTipsText(message);
            }
            transaction.commitAllowingStateLoss();
        });
    }

    @Override
    public void closeKeyboard() {
        resetInput();
    }

    /**
     * True while either the soft keyboard or an input-box function panel is shown.
     * dispatchTouchEvent uses it to decide whether an outside tap closes the panel.
     */
    public boolean functionState() {
        return mIsKeyboardOpen || mIsInputBoxFunctionShow;
    }

    public MomentInfo getCurrentInfo() {
        return mCurrentInfo;
    }

    @Override
    public boolean hasFocus() {
        return mIsKeyboardOpen || mInputBox.getEditText().hasFocus();
    }

    @Override
    public void onFunctionWillShow(InputFunction currentFunction) {
        // Paired with onFunctionWillHide, this tracks whether a function panel is open.
        mIsInputBoxFunctionShow = true;
    }

    /**
     * Wraps MomentApi with one replaceable callback. Overlapping requests all report to the same
     * callback, in the order their responses arrive.
     */
    private static class MomentDetailTask {

        private CompletionCallback<MomentInfo> callback;

        /**
         * A result that arrives after the callback is cleared is dropped.
         */
        private void deliverResult(HttpResult result) {
            if (callback != null) {
                callback.onCompleted(result);
            }
        }

        private void requestDetail(int userId, String momentId) {
            MomentApi.getMomentDetails(userId, momentId, result -> deliverResult(result));
        }

        private void setCallback(CompletionCallback<MomentInfo> callback) {
            this.callback = callback;
        }

    }


    /**
     * Built from ids or from a full MomentInfo. The other form's fields keep their defaults.
     * toIntent always writes key_track_id, so the receiver sees -1 when setTrackId was not called.
     */
    public static class MomentDetailsArgs {
        private boolean needOpenSoftKeyboard = false;
        private int selection = 0;
        private int userId;
        private int trackId = -1;
        private String momentId;
        private MomentInfo momentInfo;

        public MomentDetailsArgs(int userId, String momentId) {
            this.userId = userId;
            this.momentId = momentId;
        }

        /**
         * All six extras are always written. A null momentInfo makes onInitData fall back to the
         * user id and moment id extras.
         */
        public Intent toIntent() {
            Intent intent = new Intent();
            intent.putExtra(NEED_OPEN_SOFTKEYBOARD, needOpenSoftKeyboard);
            intent.putExtra(USER_ID, userId);
            intent.putExtra("key_track_id", trackId);
            intent.putExtra(MOMENT_ID, momentId);
            intent.putExtra(MOMENT_INFO, momentInfo);
            intent.putExtra(SELECTION, selection);
            return intent;
        }

        /**
         * In this form userId stays 0 and momentId null. onInitData reads both from the info
         * instead, while startActivity compares using equals.
         */
        public MomentDetailsArgs(MomentInfo momentInfo) {
            this.momentInfo = momentInfo;
        }

        /**
         * Each setter returns this, so calls can be chained after a constructor.
         */
        public MomentDetailsArgs setNeedOpenSoftKeyboard(boolean needOpenSoftKeyboard) {
            this.needOpenSoftKeyboard = needOpenSoftKeyboard;
            return this;
        }

        public MomentDetailsArgs setSelection(int selection) {
            this.selection = selection;
            return this;
        }

        public MomentDetailsArgs setTrackId(int trackId) {
            this.trackId = trackId;
            return this;
        }

    }
}
