/*
 * Shows the chat list screen: the user's pending conversations, a header that recommends people to
 * greet, and empty and network-error states that take the list's place. refreshAdapter is the main
 * path: it loads drafts and the pending list on a background thread, then copies the result into
 * mItems on the UI thread and decides which of the list, empty layout or error layout to show.
 * Registered messages reach handleMessage and either refresh the list or redraw rows, update the
 * recommendation header, or send a gift message. The recommend header and refreshAdapter share the
 * visibility of the list, empty and error views, and refreshAdapter leaves that visibility alone
 * while the header is showing. Taps open a chat screen chosen by the row's item type, and long
 * presses offer delete and pin or unpin.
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
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.message.data.GiftChatData;
import app.message.data.Message2;
import app.message.data.TextData;

import chatroom.core.RoomNotifyUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import analytics.LogHelper2;

import app.chat.text.GroupPendingItem;
import app.chat.text.FriendPendingItem;
import app.chat.text.LoadTask;
import app.chat.text.MessagePendingItem;
import app.chat.text.OfficialPendingItem;
import app.chat.text.PendingListManager;
import app.chat.text.PendingRecord;
import app.chat.text.PrioritizedTask;
import app.chat.text.ServicePendingItem;

import family.viewmodel.MasterFamilyViewModel;

import app.settings.AppSettings;
import app.settings.SettingsStore;

import friend.manager.StatefulSubscribeSource;

import group.chat.GroupChatUI;
import group.chat.group.ui.GroupChatUINew;

import request.ChatsceneRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import app.api.TaskWebApi;

import app.config3.SwitchKey;

import app.log.Log2;

import app.gift.GiftItemDetail;

import app.config.base.ConfigTableManager;

import app.config5.RecommendTipsConfig;

import app.config.model.TipGroup;

import app.common.NotificationHelper;
import app.common.UserCardManager;

import app.message2.DraftBoxManager;
import app.message2.MessageFactory;
import app.message2.MessageManager;

import message.ChatUI;
import message.InteractionNotifyUI;
import message.OfficialChatUI;
import message.SystemChatUI;
import message.widget.RecommendPeopleLayout;

import home.adapter2.PendingAdapter;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天列表界面
 */
public class MessageUI extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, FrameworkUI.TabReselectListener {

    /**
     * Rows last shown to the user. It is replaced only on the UI thread in refreshAdapter, and its
     * size decides whether the list or the empty or error layout is shown.
     */
    private final List<PrioritizedTask> mItems = new ArrayList<>();
    private ListView mListView;

    private View mErrorLayout;
    private View mEmptyLayout;
    private PendingAdapter mAdapter;
    private ImageView mErrorIcon;
    private AnimationDrawable mAnimationDrawable;
    private RecommendPeopleLayout mRecommendPeopleLayout;
    /**
     * Message ids registered in onCreate. handleMessage has cases for seven of these nine ids;
     * 40220004 and 40030002 fall through to its default branch.
     */
    private int[] mMessages = {
            40000025,
            40060008,
            40220004,
            40130058,
            40030002,
            40070028,
            40070029,
            40150016,
            40130063};

    /**
     * Blocks a second greeting send while one is pending. onConfirm clears it, and it is set back
     * to true only in handleMessage when message 40070028 arrives, whatever that message's result.
     */
    private boolean mCanSayHello = true;

    /**
     * Always returns false, whichever case runs.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000025:
            case 40060008:
            case 40130058:
                refreshAdapter();
                break;
            case 40070029:
                // Only a positive arg1 starts the recommendation fetch. The callback may run off
                // the UI thread, so the views are changed inside runOnUiThread, and only when the
                // result succeeded with a non-empty list.
                if (msg.arg1 > 0) {
                    TaskWebApi.getRookieRecommendList(2, (result) -> {
                        if (result.isSuccess() && result.getObject() != null && ((List) result.getObject()).size() > 0) {
                            Dispatcher.runOnUiThread(() -> {
                                mEmptyLayout.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                                mRecommendPeopleLayout.setRecommendPeople((List) result.getObject());
                            });

                        }
                    });
                }

                break;
            case 40070028:
                // Cleared first so that a failed result still lets the user retry. Only arg1 == 0
                // stops future greeting-count queries for this user and swaps the header out for
                // the list, or for the empty layout when mItems is empty.
                mCanSayHello = true;
                // 0代表业务成功
                if (msg.arg1 == 0) {
                    AppSettings.setCanQueryCountSayHello(MasterManager.getMasterId(), false);
                    mRecommendPeopleLayout.setVisibility(View.GONE);
                    mEmptyLayout.setVisibility(mItems.size() > 0 ? View.GONE : View.VISIBLE);
                    mErrorLayout.setVisibility(View.GONE);
                    stopErrorAnim();
                    mListView.setVisibility(mItems.size() > 0 ? View.VISIBLE : View.GONE);
                }
                break;
            case 40150016:
                // The gift is sent only when arg1 is 0. obj must then be a GiftItemDetail and arg2
                // holds the receiver's user id.
                if (msg.arg1 == 0) {
                    GiftItemDetail giftDetail = (GiftItemDetail) msg.obj;
                    int receiverId = msg.arg2;
                    sendGiftMessage(receiverId, giftDetail);
                }

                break;

            case 40130063:
                // Redraws the current rows without reloading data, unlike the ids above that call
                // refreshAdapter.
                mAdapter.notifyDataSetChanged();
                break;

            default:

                break;
        }

        return false;
    }

    @Override
    public void onClickTabAgain() {
        // The ListView's adapter wraps the header and footer views, so its count includes them.
        // setSelection(0) scrolls back to the top.
        ListAdapter adapter = mListView.getAdapter();
        if (adapter.getCount() > 0) {
            mListView.setSelection(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before any request below is made, so their results can reach handleMessage.
        registerMessages(mMessages);
        // The greeting count is queried only while the per-user flag is set. That flag is cleared
        // on a successful greeting result or when the user closes the recommend header.
        if (AppSettings.isCanQueryCountSayHello(MasterManager.getMasterId())) {
            ChatsceneRequest.querySayHelloCnt();
        }
        if (SettingsStore.isMessageRecommendRoomState()){
            PendingListManager.requestUserCards();
        }
        Log2.error("MessageUI onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup mMainView = (ViewGroup) inflater.inflate(R.layout.ui_message_list, container, false);
        mEmptyLayout = mMainView.findViewById(R.id.message_list_empty);
        mErrorLayout = mMainView.findViewById(R.id.message_list_error);
        mErrorIcon = mErrorLayout.findViewById(R.id.ptr_with_list_view_network_error_icon);
        View mReloadButton = mErrorLayout.findViewById(R.id.ptr_with_list_view_network_error_reload);
        // Reload from the error layout reruns refreshAdapter, which shows the error layout again
        // if the network is still unavailable.
        mReloadButton.setOnClickListener(v -> {
            refreshAdapter();
        });
        mListView = mMainView.findViewById(R.id.list_message);
        mListView.addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_message_list_view_footer, null, false));

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.ui_message_list_header_35, null);
        mRecommendPeopleLayout = headerView.findViewById(R.id.recommend_people_layout);
        mRecommendPeopleLayout.setOnPeopleClickListener(new RecommendPeopleLayout.PeopleSelectListener() {
            @Override
            public void onConfirm(Set<Integer> uidList) {
                // Does nothing when the network check reports unavailable or a previous send is
                // still pending.
                if (!showNetworkUnavailableIfNeed() && mCanSayHello){
                    mCanSayHello = false;
                    toSayHello(uidList);
                }
            }

            @Override
            public void onClose() {
                LogHelper2.logTraceTempDefault(4);
                // Closing the header hides it for good for this user by clearing the
                // greeting-count flag, and shows either the list or the empty layout.
                mRecommendPeopleLayout.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(mItems.size() > 0 ? View.GONE : View.VISIBLE);
                mListView.setVisibility(mItems.size() > 0 ? View.VISIBLE : View.GONE);
                AppSettings.setCanQueryCountSayHello(MasterManager.getMasterId(), false);
            }
        });
        // The header takes list position 0 and the footer the last position, so item positions do
        // not match mItems indexes.
        mListView.addHeaderView(headerView);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        return mMainView;
    }

    /**
     * Clears the app's message notifications and reloads the list each time the screen becomes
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
        if (hidden) {
            onFragmentInvisible();
        } else {
            onFragmentVisible();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header and footer positions give no PrioritizedTask. The caught cast and the null check
        // make taps on them do nothing.
        PrioritizedTask item = null;
        try {
            item = (PrioritizedTask) parent.getItemAtPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (item == null) {
            return;
        }

        // The task type doubles as the target id: the user id for a single chat, the group id for
        // a group chat.
        int taskType = item.getTaskType();
        if (item instanceof LoadTask) {
            SystemChatUI.startActivity(getActivity());

        } else if (item instanceof ServicePendingItem) {
            RoomNotifyUI.startActivity(getActivity());

        } else if (item instanceof OfficialPendingItem) {
            // 官方消息
            OfficialChatUI.startActivity(getActivity());

        } else if (item instanceof GroupPendingItem) {
            // 互动消息
            InteractionNotifyUI.startActivity(getActivity());

        } else if (item instanceof MessagePendingItem) {
            int uid = taskType;
            // 单聊消息
            ChatUI.startActivity(getActivity(), uid, false);

        } else if (item instanceof FriendPendingItem) {
            // A switch value of 1 picks the newer group chat screen, and any other value,
            // including the default 0, opens the older one.
            if (SwitchKey.getIntValue(SwitchKey.SHOW_NEW_GROUP_CHAT_UI, 0) == 1) {
                GroupChatUINew.startActivity(getActivity(), taskType);
            } else {
                GroupChatUI.startActivity(getActivity(), taskType);
            }

        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The same header and footer guard as onItemClick. Returning false lets the long press go
        // on as a normal press.
        PrioritizedTask item = null;
        try {
            item = (PrioritizedTask) parent.getItemAtPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (item == null) {
            return false;
        }

        // 选项 删除
        String strDel = getActivity().getString(R.string.vst_string_default_delete);

        // 选项 置顶 或 取消置顶
        String strPinTop;
        // isActive is read as the pinned state: an active item offers unpin, otherwise pin.
        if (item.isActive()) {
            strPinTop = getActivity().getString(R.string.vst_string_message_placed_top_cancel);
        } else {
            strPinTop = getActivity().getString(R.string.vst_string_common_sticky_message);
        }

        // 弹出选择框
        final PrioritizedTask item2 = item;
        final String[] items = {strDel, strPinTop};

        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getActivity());
        builder.setTitle(R.string.common_please_select);
        // which is the index in items: 0 deletes and 1 toggles the pin.
        builder.setItems(items, (dialog, which) -> {
            if (which == 0) {
                // 删除
                try {
                    // Removes the pending entry and its draft. An IndexOutOfBoundsException from
                    // either call is caught so the dialog closes without crashing.
                    PendingListManager.clearItem(item2);
                    DraftBoxManager.deleteDraftBoxData(item2);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            } else if (which == 1) {
                // 置顶或取消置顶
                PendingRecord record = new PendingRecord();
                // The saved record holds the toggled pin flag, the current time, the task type as
                // its id and a count reset to 0, and the list is then reloaded to show the new
                // order.
                record.setPinned(!item2.isActive());
                record.setDate(System.currentTimeMillis());
                record.setId(item2.getTaskType());
                record.setCount(0);
                PendingListManager.saveRecord(record);
                refreshAdapter();
            }
        });

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return true;
    }


    /**
     * Reads data on the common thread and touches views only on the UI thread. If the draft box is
     * empty and loading it fails, it returns early and the screen keeps its current rows and
     * visibility.
     */
    private void refreshAdapter() {
        Log2.error("MessageUI refreshAdapter Begin");
        Dispatcher.runOnCommonThread(() -> {
            Log2.error("MessageUI refreshAdapter runOnCommonThread");
            if (DraftBoxManager.isDraftBoxEmpty()) {
                // 草稿箱为空则加载草稿
                if (!DraftBoxManager.loadDraftBoxData()) {
                    Log2.error("MessageUI refreshAdapter !loadDraftBoxData");
                    return;
                }
            }
            // Merges draft state into the pending list before display, so the result is the full
            // row set for mItems.
            final List<PrioritizedTask> items = DraftBoxManager.INSTANCE.processPendingEventWhenDraft(PendingListManager.getPendingList());
            Log2.error("MessageUI refreshAdapter items.count = " + items.size());

            Dispatcher.runOnUiThread(() -> {
                mItems.clear();
                mItems.addAll(items);
                mAdapter.notifyDataSetChanged();
                // 显示列表
                if (mRecommendPeopleLayout.getVisibility() != View.VISIBLE) {
                    // With the network available an empty list shows the empty layout. Without it,
                    // an empty list shows the error layout instead, and a non-empty list still
                    // shows its rows.
                    if (!showNetworkUnavailableIfNeed()) {
                        mListView.setVisibility(mItems.size() > 0 ? View.VISIBLE : View.GONE);
                        mEmptyLayout.setVisibility(mItems.size() > 0 ? View.GONE : View.VISIBLE);
                        mErrorLayout.setVisibility(View.GONE);

                    } else {
                        mListView.setVisibility(mItems.size() > 0 ? View.VISIBLE : View.GONE);
                        mEmptyLayout.setVisibility(View.GONE);
                        mErrorLayout.setVisibility(mItems.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                }
                // The error animation follows the error layout's final visibility, including when
                // the header branch was skipped.
                if (mErrorLayout.getVisibility() == View.VISIBLE) {
                    startErrorAnim();
                } else {
                    stopErrorAnim();
                }

                Log2.error("MessageUI refreshAdapter End");
            });
        });
    }

    /**
     * The AnimationDrawable is taken from the icon's background on the first call only and reused
     * after that. It is started only if it is not already running.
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
        // Does nothing if the animation was never started, because the drawable is created only in
        // startErrorAnim.
        if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
    }

    /**
     * Builds and sends one gift message on the common thread. It takes a local id from nextLocalId
     * and a separate sequence id from nextSeqId, and time is the current time from DateUtil.
     */
    private void sendGiftMessage(int receiverId, GiftItemDetail giftDetail) {
        Dispatcher.runOnCommonThread(() -> {
            Message2 message = new Message2();
            int smsId = MessageFactory.nextSeqId();
            int time = DateUtil.getNowTime();

            message.setMediaType(18);
            message.setIoType(0);
            message.setSmsId(MessageFactory.nextLocalId());
            message.setSeqId(smsId);
            message.setUserId(receiverId);
            // The receiver's name is looked up from the user card cache for both the message and
            // the gift payload.
            message.setUserName(UserCardManager.getUserName2(receiverId));
            message.setLeaveTime(time);
            message.setState(4);

            GiftChatData giftData = new GiftChatData();
            // The giver is always the signed-in user, and the receiver comes from arg2 of the
            // triggering message.
            giftData.setReceiverId(receiverId);
            giftData.setReceiverName(UserCardManager.getUserName2(receiverId));
            giftData.setGiverId(MasterManager.getMasterId());
            giftData.setGiverName(MasterManager.getMasterName());
            giftData.setProductId(giftDetail.getProductId());
            giftData.setProductType(giftDetail.getCoinPrice());
            giftData.setItemId(giftDetail.getItemId());
            giftData.setItemSubId(giftDetail.getStock());
            message.addData(giftData);

            MessageManager.sendMessage(message.getUserId(), message);
        });
    }

    /**
     * Sends one greeting text to each selected user, then reports every greeted id in a single
     * array. An empty set sends nothing and reports an empty array.
     */
    private void toSayHello(Set<Integer> uidList) {
        String tip = null;
        JSONArray array = new JSONArray();
        for (Integer uid : uidList) {
            // 按双方性别选择提示语分组
            int genderKey = 2;
            int masterGender = UserCardManager.getMasterCard().getGenderType();
            int targetGender = UserCardManager.getOrCreateCard(uid).getGenderType();
            if (masterGender == 2) {
                if (targetGender == 2) {
                    genderKey = 1;
                } else {
                    genderKey = 2;
                }
            } else {
                if (targetGender == 2) {
                    genderKey = 3;
                } else {
                    genderKey = 4;
                }
            }
            TipGroup recommendTipsGroup = ConfigTableManager.INSTANCE
                    .getTable(RecommendTipsConfig.class).getGroup(genderKey);
            // A missing group or an empty tip list falls back to the built-in string resource.
            // Otherwise one tip is picked at random, so for a group of 3 tips the index is 0, 1 or
            // 2.
            if (recommendTipsGroup != null) {
                List<String> tips = recommendTipsGroup.getTips();
                if (tips.size() > 0) {
                    Random random = new Random();
                    int mTipIndex = random.nextInt(tips.size());
                    tip = tips.get(mTipIndex);
                } else {
                    tip = getString(R.string.recommend_people_say_hello_tips);
                }
            } else {
                tip = getString(R.string.recommend_people_say_hello_tips);
            }
            Message2 message = new Message2();
            message.setMediaType(0);
            message.setMsgType(102);
            // The tip is trimmed before sending, and each message uses media type 0 and message
            // type 102.
            message.addData(new TextData(tip.trim()));
            MessageManager.sendMessage(uid, message);
            try {
                // Adds {"user_id": uid} for this user. A JSONException skips only this entry,
                // after its message has already been sent.
                JSONObject object = new JSONObject();
                object.put("user_id", uid);
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        PendingListManager.reportArray(array);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment that is actually shown reports becoming invisible; hidden changes go
        // through onHiddenChanged.
        if (!isHidden()) {
            onFragmentInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list on resume only when this tab is showing, so a hidden fragment does not
        // refresh in the background.
        if (!isHidden()) {
            onFragmentVisible();
        }
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the current uid changes, rows are redrawn only if some item's task type equals that
        // uid. The scan stops at the first match, so one redraw covers every matching row.
        StatefulSubscribeSource.Factory.get(getActivity()).getCurrentUidLiveData().
                observe(getViewLifecycleOwner(), uid -> {
                    if (!mItems.isEmpty()) {
                        int size = mItems.size();
                        for (int i = 0; i < size; i++) {
                            if (mItems.get(i).getTaskType() == uid) {
                                mAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                });
        // Turns monitoring on before observing, and any non-null family value redraws the rows.
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed.
        MasterFamilyViewModel masterFamilyViewModel = new ViewModelProvider(this).get(MasterFamilyViewModel.class);
        masterFamilyViewModel.setMonitoring(true);
        masterFamilyViewModel.getFamilyLive().observe(getViewLifecycleOwner(), family -> {
            if (family != null) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
