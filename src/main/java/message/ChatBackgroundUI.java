/*
 * Shows chat backgrounds in a two-column grid, loaded from the server, with a custom entry and a
 * none entry placed ahead of the server items. On load failure, or when the server returns no
 * items, an error header with a reload action is shown in the container. The background cached for
 * the user is marked as selected after every load attempt. Images picked through ImagePickHelper
 * come back as a handler message, and the adapter then finishes with that image as the result.
 */
package message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.message.data.ChatBackground;
import app.message.data.TypedItem;
import app.message.data.ChatBackgroundItem;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrErrorHeader;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import java.util.ArrayList;
import java.util.List;

import app.api.ChatApi;

import message.adapter.ChatBackgroundAdapter;

import app.emoticon.BitmapCacheManager;
import app.emoticon.ImagePickHelper;

import app.message2.SceneManager;

public class ChatBackgroundUI extends BaseActivity {

    public static final String EXTRA_BACKGROUND = "extra_background";

    public static final String JUMP_USER_ID = "jump_user_id";

    private PtrErrorHeader mPtrErrorHeader;

    private RecyclerView mChatBackgroundList;

    private ChatBackgroundAdapter mAdapter;

    private int mUserId;

    private FrameLayout mFlContainer;

    /**
     * Registered in onPreInitView; handleMessage processes this single message.
     */
    private int[] mMessages = {40060025};

    /**
     * Set in onPreInitView from the cache for mUserId. It stays null when nothing is cached or the
     * cached item has type 3.
     */
    private TypedItem mSelectedBackground;

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 40060025:
            // Clears the busy flag and has the adapter reset scene settings before the picked file
            // is passed on as a type-2 item.
            if (SceneManager.isSceneBusy()) {
                SceneManager.setSceneBusy(false);
                mAdapter.resetSceneSetting();
            }
            String filePath = (String) msg.obj;
            TypedItem imageItem = new TypedItem(2, filePath);
            mAdapter.finishWithResult(imageItem);
            break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImagePickHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_chat_background);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPtrErrorHeader is created in onInitView, and its animation may still run from
        // showErrorView(true).
        mPtrErrorHeader.stopErrorAnim();
    }

    @Override
    protected void onInitData() {
        mAdapter = new ChatBackgroundAdapter(this);
        mAdapter.setSceneId(mUserId);
        mChatBackgroundList.setAdapter(mAdapter);
        // Dismissed in the requestSystemData callback on success and on failure.
        showWaitingDialog(getString(R.string.ptr_end_refreshing_label));
        requestSystemData();
    }

    @Override
    protected void onInitView() {
        mChatBackgroundList = findViewById(R.id.chat_background_list);
        mFlContainer = findViewById(R.id.fl_container);
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(getString(R.string.background_selector_title));

        setRecycleView();

        mPtrErrorHeader = new PtrErrorHeader(getContext());
        mPtrErrorHeader.setOnReloadClickListener(() -> {
            // Reload retries only when showNetworkUnavailableIfNeed returns false.
            if (!showNetworkUnavailableIfNeed()) {
                requestSystemData();
            }
        });

    }

    private void requestSystemData() {
        // The API result is moved to the UI thread before the dialog, adapter or views are
        // touched.
        ChatApi.getChatBackgroundList(ret -> Dispatcher.runOnUiThread(() -> {
            dismissWaitingDialog();
            if (ret.isSuccess()) {
                List<ChatBackgroundItem> items = (List) ret.getObject();
                List<ChatBackground> result = new ArrayList<>();
                // 自定义背景
                result.add(ChatBackground.createCustomBackground());
                // 无背景
                result.add(ChatBackground.createNoneBackground());
                List<ChatBackground> others = ChatBackground.fromItems(items);
                // The two fixed entries alone never reach the adapter. An empty or null server
                // list shows the error view and keeps the adapter's previous items.
                if (others != null && others.size() > 0) {
                    result.addAll(others);
                    mAdapter.setItems(result);
                    showErrorView(false);
                } else {
                    showErrorView(true);
                }
            } else {
                showErrorView(true);
            }

            // Runs on every outcome, so the cached selection is marked against whatever items the
            // adapter holds.
            mAdapter.markSelected(mSelectedBackground);
        }));
    }

    @Override
    protected void onPreInitView() {
        registerMessages(mMessages);
        // A missing extra gives user id 0.
        mUserId = getIntent().getIntExtra(JUMP_USER_ID, 0);
        TypedItem emoticonItem = BitmapCacheManager.getEmoticon(mUserId);
        if (null != emoticonItem && emoticonItem.getType() != 3)
            mSelectedBackground = emoticonItem;
    }

    private void setRecycleView() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mChatBackgroundList.setLayoutManager(manager);
        int spacing = ViewHelper.dp2px(getContext(), 8.0F);
        int edgeSpacing = ViewHelper.dp2px(getContext(), 14.0F);
        mChatBackgroundList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = outRect.right = outRect.bottom = spacing;
                // With one span per item in the two-column grid, even positions sit in the left
                // column and get the wider left edge, while odd ones get it on the right; every
                // item gets spacing below. For example, position 3 gets edgeSpacing on the right
                // and spacing on the left.
                if (parent.getChildLayoutPosition(view) % 2 == 0) {
                    outRect.left = edgeSpacing;
                } else
                    outRect.right = edgeSpacing;

            }
        });
    }

    private void showErrorView(boolean show) {
        mPtrErrorHeader.stopErrorAnim();
        // The header is always detached first, so repeated calls never add it twice, and false
        // leaves it stopped and removed.
        mFlContainer.removeView(mPtrErrorHeader);
        if (!show) {
            return;
        }
        mFlContainer.addView(mPtrErrorHeader);
        mPtrErrorHeader.startErrorAnim();
    }

    public static void start(Context context, int userId) {
        // A null context is ignored, and the screen starts without a result.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ChatBackgroundUI.class);
        intent.putExtra(ChatBackgroundUI.JUMP_USER_ID, userId);
        context.startActivity(intent);
    }
}
