/*
 * Shows the user's conversation list as a tab fragment, kept current by three sources: the message
 * ids registered in onCreate and routed to handleMessage, a SessionListener added to the IM
 * manager, and LiveData observed in onViewCreated. Most events end in refreshAdapter, which asks
 * MessageService for the conversations sorted by myCompare, replaces mItems and switches between
 * the list, empty and error layouts. A recommend-people header lets the user greet chosen people,
 * and the mCanSayHello flag allows one greeting batch until message 40070028 arrives. Long
 * pressing a row offers delete or a pin toggle, and both finish with another refresh.
 */
package home;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.api.TaskWebApi;
import app.chat.text.PendingListManager;
import app.common.NotificationHelper;
import app.common.RedDotRefresher;
import app.common.UserCardManager;
import app.config.base.ConfigTableManager;
import app.config.model.TipGroup;
import app.config3.SwitchKey;
import app.config5.RecommendTipsConfig;
import app.context.AppContext;
import app.conversation.Conversation;
import app.gift.GiftItemDetail;
import app.listener3.NoOpListener;
import app.listener3.SessionListener;
import app.log.Log2;
import im.api.YWImManagerImp;
import app.message.MessageService;
import app.message.data.GiftChatData;
import app.message.data.Message2;
import app.message.data.TextData;
import app.message2.MessageFactory;
import app.message2.MessageManager;
import app.settings.AppSettings;
import app.settings.MomentSettings;
import app.settings.SettingsStore;
import analytics.LogHelper2;
import chat.manager.GroupChatManager;
import request.ChatsceneRequest;
import home.adapter2.PendingAdapter;

import chatroom.core.RoomNotifyUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import family.model.Family;
import family.viewmodel.MasterFamilyViewModel;

import friend.manager.StatefulSubscribeSource;

import group.chat.GroupChatUI;
import group.chat.group.ui.GroupChatUINew;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import message.ChatUI;
import message.InteractionNotifyUI;
import message.OfficialChatUI;
import message.SystemChatUI;
import message.widget.RecommendPeopleLayout;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageUINew extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, FrameworkUI.TabReselectListener {

    private RecommendPeopleLayout mRecommendPeopleLayout;
    private ListView mListView;
    private PendingAdapter mAdapter;
    private View mEmptyLayout;
    private View mErrorLayout;
    private ImageView mErrorIcon;
    private final List<Conversation> mItems = new ArrayList<>();
    private AnimationDrawable mAnimationDrawable;
    /**
     * Ids passed to registerMessages in onCreate; handleMessage acts on seven of them, and
     * 40000025, 40030002 and 40220004 reach only its default branch.
     */
    private int[] mMessages = new int[]{
            40000025,
            40060008,
            40220004,
            40130058,
            40030002,
            40070028,
            40070029,
            40150016,
            40130063,
            40130049,
    };
    /**
     * Sort order: a null entry sorts before a non-null one, saved-topped conversations come before
     * the rest, and ties fall back to descending saved count or saved time. Example with both
     * topped, lhs unread 3 and count 10, rhs unread 2 and count 5: Long.compare(5, 10) is -1, so
     * lhs comes first.
     */
    private int myCompare(Conversation lhs, Conversation rhs) {
        if (lhs == rhs)
            return 0;
        if (lhs == null)
            return -1;
        if (rhs == null)
            return 1;
        if ((rhs.isSavedTopped()) && (lhs.isSavedTopped())) {
            if ((lhs.getSavedUnread() > 0) && (rhs.getSavedUnread() > 0))
                return Long.compare(rhs.getSavedCount(), lhs.getSavedCount());
            // At least one side has no unread here; if lhs has unread it goes first, and if
            // neither has, the newer saved time goes first.
            if (rhs.getSavedUnread() <= 0) {
                if (lhs.getSavedUnread() > 0)
                    return -1;
                return Long.compare(rhs.getSavedTime(), lhs.getSavedTime());
            }
        } else {
            // Neither or exactly one is topped; a topped lhs wins, and two untopped ones order by
            // descending saved count.
            if (!(rhs.isSavedTopped())) {
                if (lhs.isSavedTopped())
                    return -1;
                return Long.compare(rhs.getSavedCount(), lhs.getSavedCount());
            }
        }
        // Reached when rhs is topped and lhs is not, or when both are topped and only rhs has
        // unread; rhs goes first in both cases.
        return 1;
    }

    /**
     * Sorting is asynchronous, so mItems and the views change only inside the callback, not when
     * this method returns.
     */
    private void refreshAdapter() {
        Log2.error("MessageUI refreshAdapter Begin");
        MessageService.Companion.create(AppContext.getAppContext()).sortList(new NoOpListener<List<Conversation>>() {
            @Override
            public void onAdd(List<Conversation> conversations) {
                mItems.clear();
                mItems.addAll(conversations);
                mAdapter.notifyDataSetChanged();

                // While the recommend header is showing, the layout visibilities are left as they
                // are, and only the animation below follows the error layout.
                if (mRecommendPeopleLayout.getVisibility() != View.VISIBLE) {
                    // When showNetworkUnavailableIfNeed returns true, an empty list shows the
                    // error layout in place of the empty layout.
                    boolean error = showNetworkUnavailableIfNeed();
                    if (!error) {
                        mListView.setVisibility(mItems.size() > 0 ? View.VISIBLE : View.GONE);
                        mEmptyLayout.setVisibility(mItems.size() > 0 ? View.GONE : View.VISIBLE);
                        mErrorLayout.setVisibility(View.GONE);
                    } else {
                        mListView.setVisibility(mItems.size() > 0 ? View.VISIBLE : View.GONE);
                        mEmptyLayout.setVisibility(View.GONE);
                        mErrorLayout.setVisibility(mItems.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                }

                // Runs on every refresh, so the error animation stops as soon as the error layout
                // is no longer visible.
                if (mErrorLayout.getVisibility() == View.VISIBLE) {
                    startErrorAnim();
                } else {
                    stopErrorAnim();
                }
                Log2.error("MessageUI refreshAdapter End");
            }
        }, (o1, o2) -> myCompare(o1, o2));
    }


    /**
     * The background is set on every call, but the AnimationDrawable is read only on the first
     * call and reused afterwards.
     */
    private void startErrorAnim() {
        if (mErrorIcon != null) {
            mErrorIcon.setBackgroundResource(R.drawable.ptr_with_list_network_error_anim);
            if (mAnimationDrawable == null) {
                mAnimationDrawable = (AnimationDrawable) mErrorIcon.getBackground();
            }
            if (!mAnimationDrawable.isRunning()) {
                mAnimationDrawable.start();
            }
        }
    }

    private void stopErrorAnim() {
        if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
    }

    /**
     * Sends one text greeting to each selected user, then reports all of their ids in a single
     * array; an empty set sends nothing and reports an empty array.
     */
    private void toSayHello(Set<Integer> selectPeoples) {
        JSONArray array = new JSONArray();

        for (int userId : selectPeoples) {
            int gender1 = UserCardManager.getMasterCard().getGenderType();
            int gender2 = UserCardManager.getOrCreateCard(userId).getGenderType();

            // Tip group chosen by the genders of both users
            int groupId = 2;
            // Group 1 or 2 when the master's gender type is 2, otherwise group 3 or 4, with the
            // second choice decided by whether the peer's gender type is 2. Example: master 2 and
            // peer 1 gives group 2. The starting value 2 is always overwritten.
            if (gender1 == 2) {
                groupId = gender2 == 2 ? 1 : 2;
            } else {
                groupId = gender2 == 2 ? 3 : 4;
            }

            // The string resource is the fallback when the group is missing or has no tips;
            // otherwise a random tip from the group is used.
            String msg = getString(R.string.recommend_people_say_hello_tips);
            TipGroup group = ConfigTableManager.INSTANCE.getTable(RecommendTipsConfig.class).getGroup(groupId);
            if (group != null) {
                List<String> tipsList = group.getTips();
                if (tipsList.size() > 0) {
                    msg = tipsList.get(new Random().nextInt(tipsList.size()));
                }
            }

            Message2 message2 = new Message2();
            message2.setMediaType(0);
            message2.setMsgType(102);
            message2.addData(new TextData(msg.trim()));
            MessageManager.sendMessage(userId, message2);

            try {
                JSONObject obj = new JSONObject();
                obj.put("user_id", userId);
                array.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        PendingListManager.reportArray(array);
    }


    @Override
    protected boolean handleMessage(Message msg) {
        // Every branch returns false after handling.
        switch (msg.what) {
            case 40060008:
            case 40130049:
            case 40130058:
                refreshAdapter();
                break;
            case 40070028: {
                // Lets the recommend header send another greeting batch, which onConfirm blocks
                // after each one.
                mCanSayHello = true;

                // arg1 of 0 hides the header for good, by storing false so that onCreate stops
                // querying the count.
                if (msg.arg1 == 0) {
                    AppSettings.setCanQueryCountSayHello(MasterManager.getMasterId(), false);
                    mRecommendPeopleLayout.setVisibility(View.GONE);
                    mEmptyLayout.setVisibility(mItems.size() > 0 ? View.GONE : View.VISIBLE);
                    mErrorLayout.setVisibility(View.GONE);
                    stopErrorAnim();
                    mListView.setVisibility(mItems.size() > 0 ? View.VISIBLE : View.GONE);
                }
                break;
            }
            case 40070029: {
                if (msg.arg1 > 0) {
                    // The result may arrive off the UI thread, so the view changes are posted
                    // through Dispatcher.runOnUiThread, and only when the list is non-empty.
                    TaskWebApi.getRookieRecommendList(2, result -> {
                        if (result.isSuccess() && result.getObject() != null) {
                            if (((List) result.getObject()).size() > 0) {
                                Dispatcher.runOnUiThread(() -> {
                                    mEmptyLayout.setVisibility(View.GONE);
                                    mListView.setVisibility(View.VISIBLE);
                                    mRecommendPeopleLayout.setRecommendPeople((List) result.getObject());
                                });
                            }
                        }
                    });
                }
                break;
            }
            case 40130063: {
                mAdapter.notifyDataSetChanged();
                break;
            }

            case 40150016: {
                // Sends the gift only when arg1 is 0; arg2 carries the receiving user id.
                if (msg.arg1 == 0) {
                    GiftItemDetail giftItemDetail = (GiftItemDetail) msg.obj;
                    sendGiftMessage(msg.arg2,giftItemDetail);
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClickTabAgain() {
        // ListView.getAdapter returns the wrapper that includes the header and footer rows, so the
        // count counts them too, and position 0 is the header.
        if (mListView.getAdapter().getCount() > 0) {
            mListView.setSelection(0);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(mMessages);
        YWImManagerImp.Companion.getInstance(AppContext.getAppContext()).addListener(mConversationListener);
        // The flag is cleared in onClose and when message 40070028 has arg1 of 0, so the count is
        // queried until one of those happens.
        if (AppSettings.isCanQueryCountSayHello(MasterManager.getMasterId())) {
            ChatsceneRequest.querySayHelloCnt();
        }
        if (SettingsStore.isMessageRecommendRoomState()) {
            PendingListManager.requestUserCards();
        }
        Log2.error("MessageUI onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup) inflater
                .inflate(R.layout.ui_message_list, container, false);

        mEmptyLayout = contentView.findViewById(R.id.message_list_empty);
        mErrorLayout = contentView.findViewById(R.id.message_list_error);
        mErrorIcon = mErrorLayout.findViewById(R.id.ptr_with_list_view_network_error_icon);
        // Retrying only re-sorts and redraws through refreshAdapter.
        mErrorLayout.findViewById(R.id.ptr_with_list_view_network_error_reload)
                .setOnClickListener(v -> refreshAdapter());

        mListView = (ListView) contentView.findViewById(R.id.list_message);
        // The header and footer are added before setAdapter, which makes the list wrap mAdapter
        // with them.
        mListView.addFooterView(
                LayoutInflater.from(getActivity()).inflate(
                        R.layout.custom_message_list_view_footer, null, false));

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.ui_message_list_header_35, null);
        mRecommendPeopleLayout = headerView.findViewById(R.id.recommend_people_layout);
        mRecommendPeopleLayout.setOnPeopleClickListener(new RecommendPeopleLayout.PeopleSelectListener() {

            @Override
            public void onConfirm(Set<Integer> selectPeoples) {
                // Does nothing while the network is unavailable; otherwise the flag is cleared
                // before sending so that repeated confirms send once.
                if (!showNetworkUnavailableIfNeed()) {
                    if (mCanSayHello) {
                        mCanSayHello = false;
                        toSayHello(selectPeoples);
                    }
                }
            }

            @Override
            public void onClose() {
                LogHelper2.logTraceTempDefault(4);
                // Hides the header and stores false, so the say-hello count is not queried on
                // later creates.
                mRecommendPeopleLayout.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(mItems.size() > 0 ? View.GONE : View.VISIBLE);
                mListView.setVisibility(mItems.size() > 0 ? View.VISIBLE : View.GONE);
                AppSettings.setCanQueryCountSayHello(MasterManager.getMasterId(), false);
            }
        });
        mListView.addHeaderView(headerView);

        // The adapter is given mItems itself, which is why refreshAdapter only mutates that list
        // and calls notifyDataSetChanged.
        mAdapter = new PendingAdapter(getActivity(), mItems);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageService.Companion.create(AppContext.getAppContext()).removeListener(mConversationListener);
    }

    /**
     * Clears pending message notifications and re-sorts the list each time the tab becomes
     * visible.
     */
    public void onFragmentVisible() {
        NotificationHelper.clearMessageNotification();
        NotificationHelper.cancelGroupChatNotification();
        NotificationHelper.cancelNotification10();
        refreshAdapter();
    }

    public void onFragmentInvisible() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Covers show and hide while the fragment is resumed; onResume and onPause cover the
        // lifecycle, each only when not hidden.
        if (hidden) {
            onFragmentInvisible();
        } else {
            onFragmentVisible();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The refresh is asynchronous, so the item below is read from the list as it stands.
        refreshAdapter();

        Conversation item = null;
        // Header and footer rows give no Conversation; a failed cast is caught and the null check
        // returns.
        try {
            item = (Conversation) parent.getItemAtPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (item == null) return;
        // The sort index is the user id for type 1 and the group id for type 2.
        int targetId = item.getSortIndex();
        int type = item.getType();

        // Types 7, 6, 5 and 4 each open one fixed screen; types 1 and 2 open a chat with targetId;
        // any other type does nothing.
        if (type == 7) {
            SystemChatUI.startActivity(getActivity());
        } else if (type == 6) {
            RoomNotifyUI.startActivity(getActivity());
        } else if (type == 5) {
            OfficialChatUI.startActivity(getActivity());
        } else if (type == 4) {
            InteractionNotifyUI.startActivity(getActivity());
        } else if (type == 1) {
            ChatUI.startActivity(getActivity(), targetId, false);
        } else if (type == 2) {
            // A switch value of 1 selects the new group chat screen; any other value, including
            // the default 0, opens the old one.
            if (SwitchKey.getIntValue(SwitchKey.SHOW_NEW_GROUP_CHAT_UI, 0) == 1) {
                GroupChatUINew.startActivity(getActivity(), Integer.valueOf(targetId));
            } else {
                GroupChatUI.startActivity(getActivity(), Integer.valueOf(targetId));
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Conversation item = null;
        try {
            item = (Conversation) parent.getItemAtPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (item == null) return false;

        final Conversation conversation = item;
        // The second option's label follows isTopped, the same flag that the toggle below inverts.
        String placeTopMessage = getActivity().getString(
                item.isTopped() ?
                        R.string.vst_string_message_placed_top_cancel :
                        R.string.vst_string_common_sticky_message);

        String items[] = new String[]{getActivity().getString(
                R.string.vst_string_default_delete), placeTopMessage};

        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getActivity());
        builder.setTitle(R.string.common_please_select);
        builder.setItems(items, (dialog, which) -> {
            // Index 0 is delete and 1 is the pin toggle, matching the order of items.
            if (which == 0) {
                deleteConversation(conversation);
            } else if (which == 1) {
                MessageService.Companion.create(AppContext.getAppContext()).setConversationTopped(conversation, !conversation.isTopped(), new NoOpListener<Boolean>() {
                    @Override
                    public void onAdd(Boolean aBoolean) {
                        refreshAdapter();
                    }
                });
            }
        });
        Dialog menuDialog = builder.create();
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onFragmentInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onFragmentVisible();
        }
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Redraws only when some conversation's sort index equals the new uid; the return ends the
        // lambda after the first match.
        StatefulSubscribeSource.Factory.get(getActivity()).getCurrentUidLiveData().observe(getViewLifecycleOwner(), uid -> {
            if (!mItems.isEmpty()) {
                for (int i = 0, size = mItems.size(); i < size; ++i) {
                    if (mItems.get(i).getSortIndex() == uid.intValue()) {
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        });
        MasterFamilyViewModel masterFamilyViewModel = new ViewModelProvider(this).get(MasterFamilyViewModel.class);
        // Monitoring is switched on before observing, and the list is redrawn only for a non-null
        // family.
        masterFamilyViewModel.setMonitoring(true);
        masterFamilyViewModel.getFamilyLive().observe(getViewLifecycleOwner(), (Family family) -> {
            if (null != family) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Starts true; cleared by onConfirm and set again by message 40070028.
     */
    private boolean mCanSayHello = true;

    /**
     * Marks the conversation read first and removes it only in the callback; type 4 turns off the
     * interaction notify setting instead of removing anything.
     */
    private void deleteConversation(Conversation item) {
        Conversation conversation = item;
        MessageService.Companion.create(AppContext.getAppContext()).markRead(conversation, new NoOpListener<Boolean>() {
            @Override
            public void onAdd(Boolean aBoolean) {
                int type = item.getType();
                if (type == 1) {
                    MessageManager.removeConversationAsync(conversation.getSortIndex());
                } else if (type == 2) {
                    // Group chats are cleared through their message log, not through
                    // removeConversationAsync.
                    GroupChatManager.clearGroupChatMessageLog(conversation.getSortIndex());
                } else if (type == 6) {
                    MessageManager.removeConversationAsync(conversation.getSortIndex());
                } else if (type == 4) {
                    MomentSettings.setInteractionNotify(false);
                } else if (type == 5) {
                    MessageManager.removeConversationAsync(conversation.getSortIndex());
                } else if (type == 7) {
                    MessageManager.removeConversationAsync(conversation.getSortIndex());
                }
                // Types without a branch are only marked read and then refreshed.
                refreshAdapter();
            }

        });
    }

    private void notifyRedDot() {
        // Runs the badge refresh on the common thread rather than the calling thread.
        Dispatcher.runOnCommonThread(() -> {
            RedDotRefresher.refreshBadgeCount();
        });
    }

    /**
     * Every event re-sorts the list; the badge is refreshed on connect and disconnect, and on
     * update only when there is unread.
     */
    private SessionListener mConversationListener = new SessionListener() {
        @Override
        public void onConnected(@NonNull Conversation conversation) {
            refreshAdapter();
            notifyRedDot();
        }

        @Override
        public void onDisconnected() {
            notifyRedDot();
            refreshAdapter();
        }

        @Override
        public void onUpdate(@NonNull Conversation conversation) {
            refreshAdapter();
            if (conversation.getUnreadCount() > 0) {
                notifyRedDot();
            }
        }

        @Override
        public void onReset() {
            refreshAdapter();
        }
    };

        /**
         * Builds a gift message with a fresh sequence id and local id, the current time, state 4,
         * the receiver as userId and the master as giver, then sends it on the common thread.
         */
        private void sendGiftMessage(int userId,GiftItemDetail giftItemDetail) {
            Dispatcher.runOnCommonThread(() -> {
                    Message2 message = new Message2();
                    int seqId = MessageFactory.nextSeqId();
                    int time = DateUtil.getNowTime();
                    message.setMediaType(18);
                    message.setIoType(0);
                    message.setSmsId(MessageFactory.nextLocalId());
                    message.setSeqId(seqId);
                    message.setUserId(userId);
                    message.setUserName(UserCardManager.getUserName2(userId));
                    message.setLeaveTime(time);
                    message.setState(4);


                    GiftChatData giftChatData = new GiftChatData();
                    giftChatData.setReceiverId(userId);
                    giftChatData.setReceiverName(UserCardManager.getUserName2(userId));
                    giftChatData.setGiverId(MasterManager.getMasterId());
                    giftChatData.setGiverName(MasterManager.getMasterName());
                    giftChatData.setProductId(giftItemDetail.getProductId());
                    giftChatData.setProductType(giftItemDetail.getCoinPrice());
                    giftChatData.setItemId(giftItemDetail.getItemId());
                    giftChatData.setItemSubId(giftItemDetail.getStock());

                    message.addData(giftChatData);
                    MessageManager.sendMessage(message.getUserId(), message);
            }
            );
        }
}
