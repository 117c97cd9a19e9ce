/*
 * Hosts the emoji panel: a type bar, a container that shows one face layout at a time, and buttons
 * that open ornament screens. Picking a type in the bar reaches onEmojiTypeSelected, which maps
 * the task id to a layout kind. showLayout then swaps the matching layout into the container,
 * reusing cached layouts by id. setIMessageInput must be called first, since it hooks up the type
 * bar and supplies the listener each new layout is built with. While attached, a handler
 * registered for a set of message ids refreshes the bar or reselects its default.
 */
package common.widget.emoji;

import android.content.Context;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import analytics.LogHelper2;

import app.emoji2.InputListener;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.widget.emoji.layout.EmojiBaseLayout;
import common.widget.emoji.layout.EmojiDefaultLayout;
import common.widget.emoji.layout.EmojiHistoryLayout;
import common.widget.emoji.layout.EmojiRemoteLayout;
import common.widget.emoji.layout.EmojiTypeLayout;

import emoji.DownloadTask;

import messaging.DialogMessageHandler;
import messaging.MessageReceiver;

import ornament.MyOrnamentUI;
import ornament.OrnamentTypeUI;

public class EmojiContainerRoot extends LinearLayout implements EmojiTypeLayout.OnEmojiTypeClickListener, MessageReceiver {
    private EmojiBaseLayout currentLayout;
    private ViewGroup faceContainer;
    /**
     * Keyed by task id; a cached layout keeps the InputListener it was built with, even if
     * setIMessageInput changes it later.
     */
    private SparseArray<EmojiBaseLayout> layoutCache = new SparseArray<>();
    private InputListener messageInput;
    private ImageView textureSettingBtn;
    private ImageView shopBtn;
    private LinearLayout emojiLayout;
    private EmojiTypeLayout typeLayout;


    /**
     * Kind 3 builds a remote layout that receives the task id; any other nonzero kind builds a
     * default layout.
     */
    private EmojiBaseLayout getLayoutFor(int type, @NonNull DownloadTask task) {
        EmojiBaseLayout base = null;
        int id = task.getId();
        // Type 0 always gets a fresh layout; other types are cached by task id
        if (type == 0 || layoutCache.get(id) == null) {
            Context context = getContext();
            switch (type) {
                case 0:
                    base = new EmojiHistoryLayout(context, messageInput);
                    break;
                case 3:
                    base = new EmojiRemoteLayout(context, id, messageInput);
                    break;
                default:
                    base = new EmojiDefaultLayout(context, messageInput);
                    break;

            }
            // Kind 0 is stored as well, but every call for it rebuilds the layout and overwrites
            // the entry.
            layoutCache.put(id, base);
        } else {
            base = layoutCache.get(id);
        }
        return base;
    }

    public EmojiContainerRoot(Context context) {
        super(context);
        initViews(context);
    }


    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_emoji_container_root, this);
        this.setOrientation(VERTICAL);
        this.setBackgroundColor(getResources().getColor(R.color.white));
        typeLayout = (EmojiTypeLayout) findViewById(R.id.type_emoji_container);
        emojiLayout = (LinearLayout) findViewById(R.id.ll_emoji);
        faceContainer = (ViewGroup) findViewById(R.id.face_container);
        textureSettingBtn = (ImageView) findViewById(R.id.iv_texture_setting);
        shopBtn = (ImageView) findViewById(R.id.iv_texture_shop);
        textureSettingBtn.setOnClickListener(v -> onTextureSettingClick(v));
        shopBtn.setOnClickListener(v -> onShopClick(v));
    }

    private void onShopClick(View v) {
        LogHelper2.logTraceTempDefault(137);
        OrnamentTypeUI.startActivity(getContext(), 5);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every touch keeps taps on empty panel areas from reaching views underneath.
        return true;
    }

    private void showLayout(int type, @NonNull DownloadTask task) {
        // Detaching first is required: a cached layout still attached here would make addView
        // throw for a child that already has a parent.
        faceContainer.removeAllViews();
        currentLayout = getLayoutFor(type, task);
        faceContainer.addView(currentLayout);
        currentLayout.requestFocus();
    }

    @Override
    public void onEmojiTypeSelected(DownloadTask task) {
        int id = task.getId();
        // Ids map to kinds as follows: 0 gives kind 1 (default layout), -1 gives kind 0 (history,
        // rebuilt each time), and any other id, such as 7, gives kind 3 (a remote layout for task
        // 7).
        if (id == 0) {
            showLayout(1, task);
        } else if (-1 == id) {
            showLayout(0, task);
        } else {
            showLayout(3, task);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // One id refreshes the type bar and another reselects its default entry; other ids fall
        // through with no effect.
        switch (msg.what) {
            case 40210006:
                typeLayout.refresh();
                break;
            case 40210003:
                refreshTypeLayout();
                break;
            default:
                break;
        }
    }

    private int[] messageIds = {40210003, 40210004, 40210006};

    private DialogMessageHandler handler = new DialogMessageHandler(this);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while attached; onDetachedFromWindow undoes it and drops queued
        // messages, so none arrive after removal.
        MessageProxy.register(messageIds, handler);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MessageProxy.unregister(messageIds, handler);
        handler.removeCallbacksAndMessages(null);
    }

    public void setIMessageInput(InputListener messageInput) {
        this.messageInput = messageInput;
        // Type clicks go nowhere until this is called, so it must come before any type selection.
        typeLayout.setOnEmojiTypeItemClickListener(this);
    }

    private void onTextureSettingClick(View view) {
        MyOrnamentUI.startActivity(getContext(), true, 1);
    }

    private void refreshTypeLayout() {
        typeLayout.selectDefault();
    }


    public void setEmojiVisible(boolean visible) {
        emojiLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void resetTypeLayout() {
        typeLayout.refresh();
    }

}
