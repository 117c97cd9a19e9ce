/*
 * Shows the room's message list in a RecyclerView and batches new items into it. The list starts
 * from DaoDaoManager's danmaku queue. Each added item goes into pendingMessages and restarts a 300
 * ms timer on the page handler, so a burst of arrivals is merged in one flushMessages pass. That
 * pass either scrolls to the bottom or counts unread items behind the new-message hint, and the
 * hint is cleared again by tapping it or by scrolling to the last item. buildBindings routes the
 * page's message ids to these handlers; other handlers show the alt banner, the notice dialog and
 * the image preview.
 */
package chatroom.accompanyroom.presenter;

import app.chatroom.ChatRoomManager;
import cn.velmeria.lmkit.utils.DialogUtil;
import app.chatroom.RoomUIManager;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.message.data.Message2;
import app.message.data.ParcelableItem;

import chatroom.accompanyroom.AccompanyRoomUI;
import chatroom.accompanyroom.adapter.AccompanyMsgAdapter;
import chatroom.accompanyroom.widget.AccompanyMessageView;
import chatroom.core.widget.SummonDialog;

import cn.velmeria.common.ResourcesKt;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;
import common.widget.SpaceItemDecoration;
import common.widget.YWInterceptRecyclerView;

import app.settings.SettingsStore;

import image.view.WebImageProxyView;

import app.image2.ImageLoader2;

import app.image3.PreviewRoomUtil;

import app.chatroom2.DaoDaoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class AccompanyMessagePresenter extends PresenterPage<AccompanyRoomUI> implements AccompanyMessageView.DialogStateListener {
    private YWInterceptRecyclerView messageList;
    private AccompanyMsgAdapter adapter;
    private TextView newMessageHint;
    private View altLayout;
    private WebImageProxyView altAvatar;
    private boolean isPaused = true;
    /**
     * Items received since the last flush; addPendingMessage fills it and flushMessages drains it,
     * then empties it at the end of its pass.
     */
    private List<ParcelableItem> pendingMessages = new ArrayList<>();
    /**
     * Items added while the user was not at the bottom; it is shown through newMessageHint and
     * reset when it passes 10 or when the bottom is reached.
     */
    private int unreadCount = 0;
    /**
     * Item count taken when an adapter dialog opens, compared with the count when it closes in
     * dialogSate.
     */
    private int unreadBaseCount;
    final DisplayOptions displayOptions = new DisplayOptions();

    public AccompanyMessagePresenter(AccompanyRoomUI view) {
        super(view);
        displayOptions.setAutoPlayAnimation(true);
        displayOptions.setScaleType(DisplayScaleType.FIT_CENTER);
        displayOptions.setPlaceholderImageResID(R.drawable.moment_default_pic);
        messageList = (YWInterceptRecyclerView) findView(R.id.msg_recycler_view);
        newMessageHint = (TextView) findView(R.id.new_msg_remind);

        adapter = new AccompanyMsgAdapter(view.getContext());
        adapter.setDialogStateListener(this);
        messageList.addItemDecoration(new SpaceItemDecoration(ViewHelper.dp2px(getContext3(), 4), 1));
        messageList.setLayoutManager(new LinearLayoutManager(getContext3()));
        messageList.setAdapter(adapter);
        // Runs only after the layout manager and adapter are attached, so the jump to the last
        // position applies to a ready list.
        reloadMessages(true);

        newMessageHint.setOnClickListener(this::onNewMessageClick);
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // On any scroll-state change, a fully visible last item sends 40120412, which
                // buildBindings routes to onUnreadCleared, so reaching the bottom hides the hint.
                int lastItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                if (lastItemPosition == adapter.getItemCount() - 1)
                    MessageProxy.sendEmptyMessage(40120412);
            }
        });

        altLayout = findView(R.id.layout_alt);
        altAvatar = (WebImageProxyView) findView(R.id.alt_avatar);
    }

    /**
     * Searches from the tail and returns the last matching position by Message2.equals, or -1 for
     * a null msg or no match.
     */
    private int indexOfMessage(Message2 msg, List<ParcelableItem> array) {
        if (msg != null) {
            for (int i = array.size() - 1; i >= 0; i--) {
                ParcelableItem item = array.get(i);
                if (msg.equals(item)) return i;
            }
        }
        return -1;
    }

    private void hideAltLayout() {
        altLayout.setVisibility(View.GONE);
        // Drops the last-sent record together with the banner that points at it.
        DaoDaoManager.clearLastSent();
    }

    private void resetUnread() {
        unreadCount = 0;
        newMessageHint.setVisibility(View.GONE);
    }

    /**
     * Returns the on-screen view tagged with the first item whose seqId matches; null when no item
     * matches or its view is not found. The image preview uses it to locate the source views.
     */
    private View findViewByMessageId(Integer msgId) {
        for (Message2 msg : adapter.getItems()) {
            if (msg.getSeqId() == msgId) {
                return messageList.findViewWithTag(msg);
            }
        }
        return null;
    }

    private void onNewMessageClick(View view) {
        // An empty list leaves the hint and count unchanged.
        if (adapter.getItemCount() > 0) {
            newMessageHint.setVisibility(View.GONE);
            unreadCount = 0;
            messageList.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * The merged update: it appends the batch, then decides whether to keep the user at the bottom
     * or to count the batch as unread.
     */
    private final Runnable flushMessages = new Runnable() {
        @Override
        public void run() {
            adapter.addItems(pendingMessages);
            adapter.notifyDataSetChanged();
            // stays true only while every non-null pending message has state 0
            boolean sent = true;
            for (Message2 message : pendingMessages) {
                if (message != null) {
                    sent &= (message.getState() == 0);
                }
            }
            int lastVisibleItemPosition = ((LinearLayoutManager) messageList.getLayoutManager()).findLastVisibleItemPosition();
            // The last visible position is moved forward by the batch size to estimate where the
            // old bottom now sits; -1 (nothing laid out) counts as being at the bottom. Example:
            // last visible 20, batch 3, 30 items give 23, not 29.
            int visibleItemPosition = lastVisibleItemPosition == -1 ? (adapter.getItemCount() - 1) : (lastVisibleItemPosition + pendingMessages.size());
            // The list scrolls to the end when the estimate is the last item or every non-null
            // pending item has state 0.
            if (visibleItemPosition != adapter.getItemCount() - 1 && !sent) {
                if (visibleItemPosition != adapter.getItemCount() - 1) {
                    unreadCount += pendingMessages.size();
                    // A pile of more than 10 unread items jumps straight to the end instead of
                    // showing the hint; for example, 8 unread plus a batch of 4 gives 12, which
                    // resets the count.
                    if (unreadCount > 10) {
                        newMessageHint.setVisibility(View.GONE);
                        unreadCount = 0;
                        messageList.scrollToPosition(adapter.getItemCount() - 1);
                    } else {
                        newMessageHint.setVisibility(View.VISIBLE);
                    }

                }
            } else {
                messageList.scrollToPosition(adapter.getItemCount() - 1);
            }
            // When trimItems returns true, the list is scrolled to its last item again.
            if (adapter.trimItems()) {
                messageList.scrollToPosition(adapter.getItemCount() - 1);
            }
            // Emptied only after the size and states above have been read, so the next batch
            // starts fresh.
            pendingMessages.clear();
        }
    };

    /**
     * Restarts the 300 ms flush without adding anything; removing the pending callback first means
     * repeated calls give a single flush after the last one. msg is ignored.
     */
    private void scheduleFlush(Message msg) {
        getHandler().removeCallbacks(flushMessages);
        getHandler().postDelayed(flushMessages, 300);
    }

    /**
     * Jumps to the banner's message if it is still in the adapter, and hides the banner in either
     * case.
     */
    private void onAltClick(ParcelableItem lastMsg, View view) {
        int index = indexOfMessage(lastMsg, adapter.getItems());
        if (index > -1) messageList.scrollToPosition(index);
        hideAltLayout();
    }

    /**
     * msg.obj must be a View tagged with its Message2. The call does nothing when obj is null or
     * when an existing container, or its base activity, is not visible; with no container it goes
     * ahead.
     */
    private void showMessageMenu(Message msg) {
        if (msg.obj == null) {
            return;
        }
        if (getPresenterContainer() != null) {
            if (!getPresenterContainer().isVisible() || !getPresenterContainer().baseAtyVisible()) {
                return;
            }
        }
        View view = (View) msg.obj;
        Message2 message = (Message2) view.getTag();
        PreviewRoomUtil.INSTANCE.previewRoomImages(getContext3(), message, adapter.getItems(), this::findViewByMessageId, ResourcesKt.dimensPo(getContext3(), cn.velmeria.lmkit.R.dimen.dp_40));
    }

    /**
     * Replaces the adapter contents with the current danmaku queue; a null queue leaves the list
     * empty.
     */
    private void reloadMessages(boolean jumpToLast) {
        Queue<ParcelableItem> messages = DaoDaoManager.getDanmakuQueue();
        adapter.clearItems();
        if (messages != null) {
            adapter.addItems(messages);
        }
        adapter.notifyDataSetChanged();
        if (jumpToLast) messageList.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Each call replaces the click listener, so a tap always goes to the most recently shown
     * message.
     */
    private void showAltLayout(ParcelableItem lastMsg) {
        if (lastMsg == null) return;
        altLayout.setVisibility(View.VISIBLE);
        altLayout.setOnClickListener(v -> onAltClick(lastMsg, v));
        ImageLoader2.getInstance().loadImage(lastMsg.getUserId(), altAvatar, "xxs");
    }

    /**
     * 40120412 is also sent by the scroll listener above; 40120355 only reschedules a flush.
     */
    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder
                .bind(40120281, this::onNoticeMessage)
                .bind(40120273, this::onNoticeFlagMessage)
                .bind(40120293, this::onShowGiftEffect)
                .bind(40120411, this::onMessageAdded)
                .bind(40120417, this::onMessagesReset)
                .bind(40120412, this::onUnreadCleared)
                .bind(40070016, this::showMessageMenu)
                .bind(40120200, this::onAltInfoMessage)
                .bind(40120308, AccompanyMessagePresenter::onMicStateMessage)
                .bind(40120355, this::scheduleFlush)
                .getBindings();
    }

    void addPendingMessage(ParcelableItem msg) {
        // Null items are dropped before they can reach the flush loop.
        if (msg == null) return;
        pendingMessages.add(msg);
        getHandler().removeCallbacks(flushMessages);
        getHandler().postDelayed(flushMessages, 300);
    }

    @Override
    public void dialogSate(boolean isShow) {
        isPaused = !isShow;
        if (isShow) {
            unreadBaseCount = adapter.getItemCount();
        } else {
            if (adapter.getItemCount() - unreadBaseCount < 3) {
                messageList.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    void resetNoticeFlag() {
        // The popup flag is cleared only when it is set and the enter-room setting is on.
        if (RoomUIManager.isPopupShown() && SettingsStore.isOpenChatRoomOnPeopleEnter()) {
            RoomUIManager.setPopupShown(false);
        }
    }

    void showNotice() {
        String notice = RoomUIManager.getRoomSubtitle();
        // An empty subtitle shows nothing; after showing, the subtitle is set to "" so the same
        // notice is not prompted twice.
        if ("".equals(notice)) return;
        DialogUtil.showPromptDialog(getPresenterContainer().getContext(), getPresenterContainer().getString(cn.velmeria.lmkit.R.string.common_prompt),
                notice,
                getPresenterContainer().getString((R.string.vst_string_common_new_i_known)));
        RoomUIManager.setRoomSubtitle("");
    }

    private void onNoticeMessage(Message msg) {
        showNotice();
    }

    private void onNoticeFlagMessage(Message msg) {
        resetNoticeFlag();
    }

    private void onShowGiftEffect(Message msg) {
        SummonDialog.showDialog(getContext3(), ChatRoomManager.getCurrentRoom().getRoomSortIndex());
    }

    private void onMessageAdded(Message msg) {
        addPendingMessage((ParcelableItem) msg.obj);
    }

    private void onMessagesReset(Message msg) {
        reloadMessages(true);
    }

    private void onUnreadCleared(Message msg) {
        resetUnread();
    }

    private void onAltInfoMessage(Message msg) {
        showAltLayout(DaoDaoManager.getLastSentMessage());
    }

    /**
     * Static because it uses only msg.arg1, which it passes to ChatRoomManager.resetManager.
     */
    private static void onMicStateMessage(Message msg) {
        ChatRoomManager.resetManager(msg.arg1);
    }
}
