/*
 * Shows the chat thread with the fixed peer id USER_ID. Messages are read from ChatCacheManager,
 * sorted by leave time and rebound into a pull-to-refresh list. The bottom area switches between
 * an action bar (activity and feedback buttons) and an input box, using slide animations that are
 * mirrored for right-to-left layouts. Outgoing text and images become Message2 objects stamped
 * with the static isMatch value, are handed to LogReporter.uploadLogs, and then trigger a refresh
 * on the handler. The three registered handler ids drive refreshes, paging results and image
 * previews. The static flags live from onPreInitView until onDestroy resets them, and draft text
 * is written to the Conversation in onStop.
 */
package message;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import chat.ui.MessageListAdapter;

import analytics.LogHelper2;

import app.message2.ChatCacheManager;
import app.message2.DraftBoxManager;
import app.message2.LogReporter;
import app.message2.MessageFactory;
import app.message2.MessageManager;
import app.message2.MessageUtils;
import app.message2.SlideAnimations;

import app.message.data.DisplayInfo;
import app.message.data.Message2;
import app.message.data.PictureAttachmentData;
import app.message.data.TextData;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrSimpleProgressHeader;
import cn.velmeria.pengpeng.R;

import common.ui.HeaderButtonType;
import common.ui.ProximitySensorActivity;

import app.config.base.ConfigTableManager;

import app.conversation.Conversation;

import gift.image.GiftImageChecker;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.listener3.NoOpListener;

import app.maintenance.DiagnosticLogger;

import app.config.model.ActionMenuItem;

import message.widget.OfficialActionMenu;
import message.widget.OfficialMsgInputBox;

import network.ping.NetworkPingHelper;

import app.chat.text.PendingListManager;

import app.image3.ChatImagePreviewUtil;

import app.message.MessageService;

import app.common.FilePaths;

import app.config5.OfficialChatTable;

import app.context.AppContext;
import app.context.FileUtils;

public class OfficialChatUI extends ProximitySensorActivity implements View.OnClickListener, OfficialActionMenu.MenuClickListener, OfficialMsgInputBox.InputBoxListener, OnRefreshListener {
    /**
     * Peer id used as the key for every cache call, file path, draft and handler-message filter on
     * this screen.
     */
    private static final int USER_ID = 10002;
    /**
     * Extra keys read in onInitData. The open-input-box key is filled from the
     * onlyShowSystemFakeMessage argument of startActivity.
     */
    private static final String EXTRA_OPEN_INPUT_BOX = "extra_open_input_box";
    private static final String EXTRA_SHOW_SOFT_INPUT = "extra_show_soft_input";
    /**
     * Handler ids passed to registerMessages in onInitView; handleMessage switches on these same
     * three values.
     */
    private final int[] mMessages = {40070001, 40070021, 40070016};
    /**
     * Set up in the constructor with fit-center scaling and a placeholder image.
     */
    private final DisplayOptions mLargeOpts = new DisplayOptions();
    private OfficialMsgInputBox mInputBox; // 输入框
    private LinearLayout mActionLayout; // 底部功能键
    private TextView mActionActivity; // 活动按钮
    private TextView mActionFeedback; // 反馈按钮
    private OfficialActionMenu mActionMenu;
    private PtrWithListView mPtrListView;
    private ListView mMsgListView;
    private MessageListAdapter mAdapter;
    /**
     * Filled asynchronously by the fetchItem callback in onCreate and null until then; onStop
     * skips draft saving while it is null.
     */
    private Conversation mConversation;// 会话
    /**
     * Set by loadMenus. showActionMenu reads its menu lists by id, so loadMenus must run first.
     */
    private OfficialChatTable mConfigTable;

    /**
     * These statics are shared across instances: isMatch is copied into every outgoing message and
     * reset to 1 in onDestroy, and open stays true from onPreInitView until onDestroy.
     */
    public static int officialSendNum = 0;
    public static int isMatch = 1;
    public static boolean open = false; //打开互聊窗口标志

    public OfficialChatUI() {
        mLargeOpts.setScaleType(DisplayScaleType.FIT_CENTER);
        mLargeOpts.setPlaceholderImageResID(R.drawable.moment_default_pic);
    }

    /**
     * The input box is shown first. Memory logging and log upload (argument 0) then run on the
     * common thread so the UI thread is not blocked, and pings are stopped asynchronously.
     */
    private void clickFeedBack() {

        showInputBox();

        Dispatcher.runOnCommonThread(()->{
            DiagnosticLogger.logMemoryDetail();
            LogReporter.startLogUpload(0);
        });
        NetworkPingHelper.INSTANCE.stopAllAsync();
    }

    /**
     * Reverses showInputBox. The action bar becomes visible at once so its slide-in can be seen,
     * while mInputBox.hide() waits 300 ms so the slide-out can play before the box disappears.
     */
    private void hideInputBox() {
        ActivityHelper.hideSoftInput(this);
        mActionLayout.setVisibility(View.VISIBLE);

        if (RtlUtils.isRTL()) {
            mActionLayout.startAnimation(SlideAnimations.slideInFromRight());
            mInputBox.startAnimation(SlideAnimations.slideOutToLeft());
        } else {
            mActionLayout.startAnimation(SlideAnimations.slideInFromLeft());
            mInputBox.startAnimation(SlideAnimations.slideOutToRight());
        }

        getHandler().postDelayed(() -> mInputBox.hide(), 300);
    }

    @Override
    public void onClickBack() {
        hideInputBox();
    }

    private void initActionLayout() {
        mActionLayout = (LinearLayout) findViewById(R.id.action_layout);
        // 0xffaaaaaa carries a full alpha byte, so this divider colour is opaque.
        mActionLayout.setDividerDrawable(new ColorDrawable(0xffaaaaaa));
        mActionActivity = (TextView) findViewById(R.id.activity);
        mActionFeedback = (TextView) findViewById(R.id.feedback);

        mActionFeedback.setOnClickListener(this);
        mActionActivity.setOnClickListener(this);

        // Loads the menu table that showActionMenu depends on.
        loadMenus();
    }

    private void initHeaderView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
        getHeader().getTitleView().setText(R.string.vst_string_friends_torvedor_official);
        getHeader().getRightTextButton().setText(R.string.vst_string_common_clear);
        // Stays disabled until refreshMessage finds at least one cached message.
        getHeader().getRightTextButton().setEnabled(false);
    }

    /**
     * Lookup handed to the image preview. It matches adapter items by sms id and returns the row
     * view tagged with that message. It returns null when no item matches or no laid-out row
     * carries the tag.
     */
    private View findMessageView(Long smsId) {
        for (Message2 message : mAdapter.getItems()) {
            if (message.getSmsId() == smsId) {
                return mMsgListView.findViewWithTag(message);
            }
        }
        return null;
    }

    private void refreshMessage(boolean goBottom) {
        // The list only follows new content when asked to or when the user is already near the
        // end. For example, with 20 rows, a last visible position of 18 (> 17) scrolls to the
        // bottom and 17 does not.
        boolean autoScrollToBottom = goBottom || mMsgListView.getLastVisiblePosition() > mMsgListView.getCount() - 3;
        List<Message2> cacheList = ChatCacheManager.getMessages(USER_ID);
        getHeader().getRightTextButton().setEnabled(!cacheList.isEmpty());
        // Sorts ascending by leave time so the newest message sits at the bottom. Integer.compare
        // avoids the overflow that subtracting the times could cause.
        Collections.sort(cacheList, (oldData, newData) -> Integer.compare(oldData.getLeaveTime(), newData.getLeaveTime()));

        // Adapter contents are replaced wholesale on every refresh rather than merged.
        mAdapter.getItems().clear();
        mAdapter.getItems().addAll(cacheList);
        mAdapter.notifyDataSetChanged();

        // Ends any running pull-to-refresh, passing whether the list is now empty.
        mPtrListView.onRefreshComplete(mAdapter.isEmpty());

        if (autoScrollToBottom) {
            mMsgListView.setSelection(mAdapter.getCount() - 1);
        }
    }

    @Override
    public void sendImage(String imageFile, int scaleType) {
        // The callback gets the uploaded path and a temporary thumbnail. An empty thumbnail ends
        // in a decode-failure toast. Otherwise the thumbnail is copied to the large-thumbnail path
        // for this peer and path, the temporary file is deleted, and the copy is compressed to
        // JPEG. The value returned by the compression becomes the attachment's display style.
        MessageUtils.uploadPhoto(imageFile, 0, (path, thumb) -> {
            if (!TextUtils.isEmpty(thumb)) {
                final String thumbLPath = FilePaths.getChatPicThumbLPath(USER_ID, path);
                FileUtils.copyFile(thumb, thumbLPath);
                FileUtils.deleteFile(thumb);

                String compressFile = FilePaths.getChatPicFilePath(USER_ID, path);
                int type = MessageUtils.compressImageToJpeg(thumbLPath, compressFile);

                Message2 message2 = new Message2();
                // Media type 2 marks a picture message; sendText uses 0.
                message2.setMediaType(2);
                PictureAttachmentData attachmentData = new PictureAttachmentData();
                attachmentData.setDisplayStyle(type);
                attachmentData.setLpPath(compressFile);
                attachmentData.setFileName(path);

                message2.addData(attachmentData);
                message2.setExtra(isMatch);

                // Goes through the overload that leaves the input text untouched.
                sendMessage(message2);
            } else {
                showToast(R.string.message_decode_failed);
            }
        });
    }

    @Override
    public void sendText(String text) {
        // Whitespace-only input is rejected with a toast, and only the trimmed text is stored. The
        // text itself must be non-null because trim is called on it.
        if (TextUtils.isEmpty(text.trim())) {
            showToast(R.string.message_toast_content_empty);
            return;
        }

        Message2 message2 = new Message2();
        message2.setMediaType(0);
        message2.addData(new TextData(text.trim()));
        // Passing true empties the edit field once the message is posted.
        sendMessage(message2, true);
    }

    /**
     * Acts as a toggle: if the popup is showing, the call only closes it. A menu with exactly one
     * item sends that item directly without a popup. More than one item opens a popup above the
     * anchor, sized to the anchor's width. A null or empty list does nothing.
     */
    private void showActionMenu(View view, int menuID) {
        if (mConfigTable.getChats() != null) {
            if (mActionMenu != null && mActionMenu.isShowing()) {
                mActionMenu.dismiss();
                mActionMenu = null;
                return;
            }

            List<ActionMenuItem> items = mConfigTable.getChats().get(menuID);
            if (items != null && items.size() == 1) {
                onMenuClick(items.get(0));
                return;
            }

            if (items != null && items.size() > 1) {
                mActionMenu = new OfficialActionMenu(getContext(), items, view.getWidth());
                // The activity button is re-enabled 200 ms after the popup is dismissed. The null
                // check covers the field being cleared by then.
                mActionMenu.setOnDismissListener(() -> getHandler().postDelayed(()-> {
                    if (mActionActivity != null) {
                        mActionActivity.setEnabled(true);
                    }
                }, 200));

                mActionMenu.showAbove(view);
                mActionMenu.setOnMenuClickListener(this);

                // Kept disabled while the popup is open, so the button cannot open a second menu.
                mActionActivity.setEnabled(false);
            }
        }
    }

    @Override
    public void onMenuClick(ActionMenuItem item) {

        // The chosen item is turned into a system message after a one-second delay; nothing is
        // refreshed locally here.
        getHandler().postDelayed(() -> MessageFactory.sendFakeSystemMessage(item), 1000);

    }

    /**
     * Mirror of hideInputBox. The visibility swap is posted, even with zero delay, so it runs
     * after the current handler work and after both animations have started.
     */
    private void showInputBox() {
        if (RtlUtils.isRTL()) {
            mActionLayout.startAnimation(SlideAnimations.slideOutToRight());
            mInputBox.startAnimation(SlideAnimations.slideInFromLeft());
        } else {
            mActionLayout.startAnimation(SlideAnimations.slideOutToLeft());
            mInputBox.startAnimation(SlideAnimations.slideInFromRight());
        }
        getHandler().postDelayed(() -> {
            mActionLayout.setVisibility(View.GONE);
            mInputBox.setVisibility(View.VISIBLE);
        }, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the input box is shown, a press that lands vertically inside the list's on-screen
        // bounds closes the keyboard. For example, with the list top at 200 and height 1000, rawY
        // 500 hides it and 1300 does not. Only the y coordinate is checked, and the event still
        // reaches super, so the list handles the touch as usual.
        if (mInputBox.getVisibility() == View.VISIBLE && event.getAction() == MotionEvent.ACTION_DOWN) {
            int[] location = new int[2];
            mPtrListView.getLocationOnScreen(location);
            if (event.getRawY() > location[1] && event.getRawY() < location[1] + mPtrListView.getHeight()) {
                ActivityHelper.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the popup is open, any key press closes it and is consumed; other keys get the
        // default handling.
        if (mActionMenu != null && mActionMenu.isShowing()) {
            mActionMenu.dismiss();
            mActionMenu = null;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onInitData() {
        // The work is posted so it runs after the view setup. The soft-keyboard extra is only read
        // when the open-input-box extra is true.
        if (getIntent().getBooleanExtra(EXTRA_OPEN_INPUT_BOX, false)) {
            getHandler().post(() -> {
                showInputBox();
                if (getIntent().getBooleanExtra(EXTRA_SHOW_SOFT_INPUT, false)) {
                    ActivityHelper.showSoftInput(this, mInputBox.editText);
                }
            });
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        mInputBox = (OfficialMsgInputBox) findViewById(R.id.message_input_box);
        mInputBox.setListener(this);
        mPtrListView = (PtrWithListView) findViewById(R.id.list_message);
        // Load-more and the built-in empty and loading views are off; older messages arrive only
        // through pull-to-refresh.
        mPtrListView.setLoadMoreEnabled(false);
        mPtrListView.setEmptyViewEnabled(false);
        mPtrListView.setLoadingViewEnabled(false);

        PtrSimpleProgressHeader header = new PtrSimpleProgressHeader(this);
        mPtrListView.setPtrHeaderView(header);
        // The same progress header serves as both the pull header view and its UI handler.
        mPtrListView.setPtrUIHandler(header);
        initHeaderView();
        initActionLayout();

        mAdapter = new MessageListAdapter(this, new ArrayList<>());
        mPtrListView.setOnRefreshListener(this);
        mMsgListView = mPtrListView.getListView();
        mMsgListView.setAdapter(mAdapter);

        // Registered last, after the adapter and list exist, because the handled messages call
        // refreshMessage.
        registerMessages(mMessages);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each button logs its trace event before acting: the activity button opens the history
        // screen and feedback runs clickFeedBack.
        if (id == R.id.activity) { // 活动
            LogHelper2.logTraceTempDefault(112);
            OfficialHistoryUI.startActivity(this);
        } else if (id == R.id.feedback) {// 反馈
            LogHelper2.logTraceTempDefault(113);
            clickFeedBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_official_chat);
        // The chat cache is created before anything reads it, and pending sends for this peer are
        // cancelled.
        ChatCacheManager.createChat(USER_ID);
        MessageManager.cancelSending(USER_ID);
        GiftImageChecker.INSTANCE.logImageCheck();
        // When the fetched conversation arrives non-null with a date set, its saved draft is
        // restored into the edit field and the input box is shown directly, without animation.
        MessageService.Companion.create(AppContext.getAppContext()).fetchItem(1, USER_ID, new NoOpListener<Conversation>() {
            @Override
            public void onAdd(Conversation conversation) {
                if (null != conversation) {
                    mConversation = conversation;
                    boolean isReplayClick = mConversation.getDate() != null;
                    if (isReplayClick) {
                        DraftBoxManager.initEditDraftBoxData(mInputBox.editText, mConversation);
                        mActionLayout.setVisibility(View.GONE);
                        mInputBox.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Every path returns false, including handled cases.
        switch (msg.what) {
            case 40070016:
                // The preview case needs a WebImageProxyView whose tag is the Message2 to open,
                // and is ignored when the screen is not visible.
                if (msg.obj == null) {
                    return false;
                }
                if (!isVisible()) {
                    return false;
                }
                ChatImagePreviewUtil.previewChatMessage(this,
                        USER_ID,
                        (Message2) ((WebImageProxyView) msg.obj).getTag(),
                        this::findMessageView);
                break;
            case 40070001:
                // Plain update for this peer: refresh without forcing a scroll.
                if (msg.arg1 == USER_ID) {
                    refreshMessage(false);
                }
                break;
            case 40070021:
                // The boolean obj decides the scroll: true jumps to the bottom, while false with
                // arg2 > 0 selects arg2 - 1 plus the header count. For example, arg2 5 with one
                // header view selects position 5.
                boolean refresh = (boolean) msg.obj;
                if (msg.arg1 != USER_ID) {
                    return false;
                }
                refreshMessage(refresh);
                if (!refresh && msg.arg2 > 0) {
                    mMsgListView.setSelection(msg.arg2 - 1 + mMsgListView.getHeaderViewsCount());
                }
                // Pull-to-refresh stays enabled only while the cache reports more messages for
                // this peer.
                mPtrListView.setPullToRefreshEnabled(ChatCacheManager.hasMore(USER_ID));
                break;
        }
        return false;
    }

    @Override
    protected void onDecreaseDistance() {
        // ignore
    }

    @Override
    protected void onIncreaseDistance() {
        // ignore
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        // Only asks the cache for older messages; the list itself is rebuilt later by
        // refreshMessage.
        ChatCacheManager.loadMore(USER_ID);
    }


    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The input box sees every result first. Request 110 with RESULT_OK shows the forwarded
        // toast and skips super; every other result goes to super.
        mInputBox.handleActivityResult(requestCode, resultCode, data);
        if (requestCode == 110 && resultCode == RESULT_OK) {
            showToast(R.string.vst_string_message_forwarded_toast_an);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        // Raised before the views are built and lowered again in onDestroy.
        open = true;
    }

    @Override
    protected void onDestroy() {
        // Resets the shared statics and releases this peer's chat cache.
        super.onDestroy();
        isMatch = 1;
        officialSendNum = 0;
        open = false;
        ChatCacheManager.releaseChat(USER_ID, true);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The draft is read on the UI thread before the background work starts. In the background,
        // a non-empty draft is bound to the conversation as a DisplayInfo of type 3 with the
        // current time, and an empty one releases it. Nothing is saved while the conversation has
        // not been fetched.
        if (mInputBox != null) {
            String draft = mInputBox.editText.getText().toString();
            Dispatcher.runOnCommonThread(() -> {
                if (null != mConversation) {
                    if (!TextUtils.isEmpty(draft)) {
                        DisplayInfo displayInfo = new DisplayInfo(MasterManager.getMasterId(), USER_ID, 3, draft, System
                                .currentTimeMillis());
                        mConversation.bindDate(displayInfo);
                    } else {
                        //如果草稿为空则删除草稿
                        mConversation.release();
                    }
                }
            });
        }
        // Runs on every stop, whether or not a draft was saved.
        PendingListManager.acceptFriendAsync(USER_ID);
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        // Asks for confirmation first. On OK it clears the pending official item, waits for the
        // checkState callback, then removes the message item and refreshes the list; cancel does
        // nothing.
        DialogUtil.showCustomTextDialog(this, getString(cn.velmeria.lmkit.R.string.common_prompt), getString(R.string.message_clear_local_messages_tip), getString(R.string
                .vst_string_common_ok), getString(R.string.common_cancel), (dialog, which) -> {
            PendingListManager.clearOfficialItem();
            MessageService.Companion.create(AppContext.getAppContext()).checkState(USER_ID, new NoOpListener<Boolean>() {
                @Override
                public void onAdd(Boolean isEmpty) {
                    PendingListManager.removeMessageItem(USER_ID);
                    refreshMessage(false);
                }
            });

        }, null);
    }

    /**
     * @param context 上下文
     * @function 进入官方互聊窗口
     */
    public static void startActivity(Context context) {
        // Opens the screen with both the input box and the soft keyboard left closed.
        startActivity(context, false);
    }

    /**
     * @param context 上下文
     * @function 进入官方互聊窗口
     */
    public static void startActivity(Context context, boolean onlyShowSystemFakeMessage) {
        // Keeps the soft keyboard closed.
        startActivity(context, onlyShowSystemFakeMessage, false);
    }

    /**
     * onlyShowSystemFakeMessage is stored under the open-input-box key, and showSoftInput only
     * takes effect when that flag is true.
     */
    public static void startActivity(Context context, boolean onlyShowSystemFakeMessage, boolean showSoftInput) {
        Intent intent = new Intent(context, OfficialChatUI.class);
        intent.putExtra(EXTRA_OPEN_INPUT_BOX, onlyShowSystemFakeMessage);
        intent.putExtra(EXTRA_SHOW_SOFT_INPUT, showSoftInput);
        context.startActivity(intent);
    }

    private void loadMenus() {
        mConfigTable = ConfigTableManager.INSTANCE.getTable(OfficialChatTable.class);
    }

    /**
     * Every outgoing message is stamped with isMatch before it is handed to
     * LogReporter.uploadLogs. The text clearing and the refresh, which always scrolls to the
     * bottom, are posted through the activity's handler.
     */
    private void sendMessage(Message2 message2, boolean clearText) {
        message2.setExtra(isMatch);
        LogReporter.uploadLogs(USER_ID, message2);
        getHandler().post(() -> {
            if (clearText) {
                mInputBox.editText.setText("");
            }
            refreshMessage(true);
        });
    }

    /**
     * Used for images, so the text typed into the input box is kept.
     */
    private void sendMessage(Message2 message2) {
        sendMessage(message2, false);
    }
}
