/*
 * Runs the one-to-one chat screen for a single peer whose id and entry source arrive in the launch
 * intent. The static launchers fill the intent. onPreInitView, onInitView and onInitData then read
 * it and build the message list, input box, stranger panel and background, in that order. Outgoing
 * messages pass through sendMessage, which adds extra data according to the entry source, hands
 * the message to MessageManager and rebuilds the list from ChatCacheManager in refreshMessage. A
 * per-peer chat scene (SVGA background and action animations with background and action music) is
 * applied by updateChatScene and triggered by keywords, double taps and scene messages, while
 * checkSceneMusicCanStart and a set of state flags decide when music may play. handleMessage
 * reacts to the app-wide message ids listed in mMessages.
 */
package message;

import app.call.CallPermissionHelper;
import app.call.CallManager;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomJoinHelper;
import app.chatroom.RoomUIManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.focus.FriendManager;
import app.focus.UserStatusCache;

import app.message.data.ActionTipsData;
import app.message.data.CommonContentExtraData;
import app.message.data.CommonContentMessage;
import app.message.data.DisplayInfo;
import app.message.data.EmojiData;
import app.message.data.ExpectData;
import app.message.data.GiftChatData;
import app.message.data.MeetSentence;
import app.message.data.Message2;
import app.message.data.PictureAttachmentData;
import app.message.data.ReplyVoiceMessage;
import app.message.data.TagData2;
import app.message.data.TagMessage;
import app.message.data.TextData;
import app.message.data.TextData2;
import app.message.data.TypedItem;
import app.message.data.VideoAttachmentMessage;

import call.CallUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.opensource.svgaplayer.SVGAImageView;

import common.svga.SvgaAnimManager;
import common.ui.ProximitySensorActivity;
import common.ui.UserDisplayHelper;
import common.widget.EntryWidgetHelper;
import common.widget.EntryWidgetView;
import common.widget.inputbox.ChatInputBox;
import common.widget.inputbox.ChatInputRecorderBox;
import common.widget.inputbox.InputSmoothSwitchRoot;

import couple.CpMemoUI;

import app.chatscene.ChatSceneFile;
import app.chatscene.ChatSceneInfo;
import app.chatscene.ChatSceneItemGroup;
import app.chatscene.SceneActionItem;

import app.galvador.ScheduleInfo;

import chatstate.ChatPageState;

import app.settings.SettingsStore;

import app.emoji2.InputFuncItem;

import friend.FriendHomeUI;

import request.ChatsceneRequest;
import request.MsgBubbleApi;
import request.OrnamentApi;
import request.StickerRequest;
import request.UserRequests;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.db2.MessageTable;
import app.database.MainDatabase;

import app.api.ChatApi;
import app.api.TraceLogger;

import app.session.AudioPlayerManager;

import message.adapter.ChatRecycleViewAdapter;
import message.adapter.StrangerPrologueAdapter;
import message.manager.HomeListener;
import message.manager.ScreenListener;
import message.widget.ChatCpHeartView;
import message.widget.ChatSceneMusicAnimView;
import message.widget.VoiceTipsBar;

import app.compat2.StatusBarUtils;

import ornament.MyOrnamentUI;

import app.data.DiffListManager;

import setting.PrivacySettingUI;

import ui.recyclerview.custom.ObservableRecyclerView;
import ui.recyclerview.refresh.ChatUIRefreshLoadingRecyclerViewImpl;

import app.common.FilePaths;
import app.common.OperationGuard;
import app.common.ScreenHelper2;
import app.common.UserCardManager;

import app.context.AppContext;
import app.context.FileUtils;
import app.context.SpanBuilder;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.message2.ChatCacheManager;
import app.message2.DraftBoxManager;
import app.message2.FilePathCallback;
import app.message2.ImageSendCallback;
import app.message2.KeywordsImageCallback;
import app.message2.MessageManager;
import app.message2.MessageUtils;
import app.message2.ProximityAudioRouter;
import app.message2.RecordCompletedListener;
import app.message2.SceneAudioPlayer;
import app.message2.SceneManager;

import app.model.JoinRoom;

import app.model7.UserCardListener;
import usercard.WeakUserCardListener;

import app.accompany.couple.ActivityMessageChecker;
import app.accompany.couple.MasterInfoHelper;

import app.config3.SwitchKey;

import app.log.Log2;

import analytics.LogHelper2;

import app.toast.ToastUtil;

import app.gift.GiftItemDetail;

import app.ornament.ShopItem;

import app.conversation.Conversation;

import app.relation.PeerSession;

import constellation.ConstellationParam;

import app.location2.LocationReporter;

import app.call3.MomentPlayRecordHelper;

import roomrecord.RoomRecordManager;

import app.widget.RefreshListener;

import app.image3.ChatImagePreviewUtil;

import app.message.MessageBuilder;
import app.message.MessageService;

import app.listener3.EmptyDataListener;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import app.emoticon.BitmapCacheManager;

import com.opensource.svgaplayer.SVGADrawable;

import svga.info.SvgaCallbackAdapter;
import svga.info.SvgaCallbackInfo;
import svga.info.SvgaLoadRequestInfo;

import home.widget.ByteLengthFilter;

import media.AudioDurationHelper;

import download.DownloadListener2;

/**
 * Besides being the activity, it serves as the input box's send listener, the keywords-image
 * callback, the user-card listener for the peer, the pull-to-refresh listener and the loader that
 * supplies the next voice message to ProximityAudioRouter.
 */
public class ChatUI extends ProximitySensorActivity implements ChatInputBox.SendListener, View.OnClickListener, KeywordsImageCallback, UserCardListener, RefreshListener, ProximityAudioRouter.NextVoiceLoader {
    private static final String TAG = "ChatUI";

    /**
     * Intent extra keys shared by the static launchers and onPreInitView; the peer id is not among
     * them and always travels under the literal key "userId".
     */
    private static final String EXTRA_IS_CALLING = "extra_is_calling";
    private static final String EXTRA_SEND_MESSAGE = "extra_send_message";
    private static final String EXTRA_TO_DISTANCE = "extra_to_distance";
    private static final String PENDIND_TEXT = "pengding_text";
    private static final String PENDIND_IMAGE = "pengding_image";
    private static final String EXTRA_COME_FROM = "extra_come_from";
    private static final String EXTRA_EXPECT_ID = "extra_exp_id";
    private static final String EXTRA_EXPECT_TEXT = "extra_exp_text";
    private static final String EXTRA_CST_PARAM = "extra_cst_param";
    private FrameLayout mLayoutHeader;
    private ChatUIRefreshLoadingRecyclerViewImpl mRefreshRecyclerView;
    private ScreenListener mScreenListener;
    private ObservableRecyclerView mRecyclerView;
    private ImageView mBackBtn;
    private TextView mUserNameTitle;
    private TextView mUserIdTitle;
    private ImageView mMoreBtn;
    private WebImageProxyView mBackground;

    private VoiceTipsBar mVoiceTipsBar;

    /**
     * Peer whose conversation is shown; read from the intent in onPreInitView, where a value of 0
     * makes the activity finish.
     */
    private int mUserId;

    /**
     * Taken from the launch intent and only used to skip friend-state work and hide the more
     * button; the separate isCalling flag below is what blocks scene music during a call.
     */
    private boolean mIsCalling;
    private ChatRecycleViewAdapter mChatRecycleViewAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Pending expectation from the meet launcher. sendMessage attaches it to the first message
     * sent when the entry source is 2, or showExpectIfNeed posts it as its own message; either way
     * the field is set to null once consumed.
     */
    private ExpectData mExpectData;


    /**
     * Stays null until onGetUserCard delivers the card, so updateStrangerInfo has to handle a null
     * value.
     */
    @Nullable
    private UserCard mUserCard;

    private String mUserName;


    private ImageView mChatScenesMusic;

    private ImageView mOnlineIv;

    private InputSmoothSwitchRoot mRootLayout;


    private HomeListener mHomeListener;

    private Conversation mConversation;

    private EntryWidgetView mEntryWidgetView;

    /**
     * Replaced on every loadSceneAnimation call; the field holds only the most recent load
     * callback.
     */
    private SvgaAnimManager.LoadCallback mCallback;

    /**
     * The background player loops the scene's background track and the action player plays
     * one-shot action sounds; both are created lazily and released and set to null in onDestroy.
     */
    private SceneAudioPlayer mChatSceneMusicManagerBg;
    private SceneAudioPlayer mChatSceneMusicManagerAction;

    /**
     * Scene currently applied, set only in updateChatSceneFromPath; until the first scene is
     * applied it is null and most scene methods return early.
     */
    private ChatSceneInfo mCurChatSceneInfo;

    /**
     * Display options for large images, configured once in the constructor: animations play
     * automatically, images fit the centre and a default picture shows while loading.
     */
    final DisplayOptions mLargeOpts = new DisplayOptions();


    /**
     * Static so it keeps no reference to the activity; the chat container is held weakly and each
     * callback returns quietly once that view has been collected.
     */
    static class InputModeListener implements ChatInputRecorderBox.InputNewBoxListener {
        private WeakReference<View> viewRef;
        private int userId;

        public InputModeListener(int userId, View view) {
            viewRef = new WeakReference<>(view);
            this.userId = userId;
        }

        /**
         * Uses ChatCacheManager.unreadCounts to remember, per peer, that the input box was left in
         * voice mode; initNewInputBox reads the stored value back to restore the mode the next
         * time this chat opens.
         */
        @Override
        public void onVoiceModeChanged(boolean isVoice) {

            if (isVoice) {
                ChatCacheManager.unreadCounts.put(userId, 1);
            } else {
                ChatCacheManager.unreadCounts.remove(userId);
            }


        }

        /**
         * Freezes the chat container at its current pixel height with weight 0, so the function
         * box taking space below it does not resize the message list.
         */
        @Override
        public void onFuncBoxShow() {

            if (viewRef.get() == null) {
                return;
            }

            View view = viewRef.get();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = view.getHeight();
            layoutParams.weight = 0;
            view.setLayoutParams(layoutParams);

        }

        /**
         * Undoes onFuncBoxShow: height 0 with weight 1 lets the LinearLayout stretch the container
         * over the remaining space again.
         */
        @Override
        public void onFuncBoxHide() {

            if (viewRef.get() == null) {
                return;
            }

            View view = viewRef.get();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.weight = 1;
            view.setLayoutParams(layoutParams);
        }
    }


    /**
     * Static and replaced in each onPreInitView; handlePendingMessage and the input box both use
     * it, so it has to be set before either of them runs.
     */
    private static ImageSendCallback sOnImageSendingListener;
    /**
     * Each of these flags, while true, makes checkSceneMusicCanStart refuse music; the matching
     * event clears it again (record end, video end, onResume, screen on, call end).
     */
    private boolean isRecording = false;
    private boolean isPlayingVideo = false;
    private boolean isInPictureSelect = false;
    private boolean isScreenOff = false;
    private boolean isHomeClick = false;
    private boolean isCalling = false;
    /**
     * Created in onPreInitView and passed to the input box for picked videos.
     */
    private FilePathCallback mOnSendVideoListener;
    /**
     * Only the first message sent in a constellation-match chat (entry source 6) gets the match
     * tag; sendMessage clears this after that one use.
     */
    private boolean isFireSendCstMsg = true;


    /**
     * Guards the one-time work done on the first 40070021 list load for this peer; onFriendChanged
     * resets it because it reloads the messages.
     */
    private boolean topMessageAdded;
    private View mHeader;


    /**
     * Distance passed by the map launcher; sendMessage attaches it to every message sent while the
     * entry source is 1.
     */
    private int mToTargetDistance;
    /**
     * Entry source written by the launchers: 0 default, 1 map, 2 meet, 3 room, 6 constellation
     * match; the public overload taking comeFrom accepts any other value.
     */
    private int mComeFrom;

    private boolean hasExpectData;

    /**
     * Fixed display options only; nothing that needs a Context is touched here because the
     * activity is not attached yet.
     */
    public ChatUI() {
        mLargeOpts.setAutoPlayAnimation(true);
        mLargeOpts.setScaleType(DisplayScaleType.FIT_CENTER);
        mLargeOpts.setPlaceholderImageResID(R.drawable.moment_default_pic);
    }

    /**
     * Plain launch with entry source 0.
     */
    public static void startActivity(Context context, int userId, boolean isCalling) {
        startActivity(context, userId, isCalling, 0);
    }

    /**
     * Carries a message to send once the screen is up; onInitData posts it to sendMessage after
     * the first layout. No entry source is set, so it reads as 0.
     */
    public static void startActivity(Context context, int userId, boolean isCalling, Message2 sendMessage) {
        Intent intent;
        // Every launcher would open ChatUINew when SHOW_NEW_GROUP_CHAT_UI is 1; that screen is not
        // in this tree, so both branches open ChatUI. The user id always travels under the
        // literal key "userId".
        if (SwitchKey.getIntValue(SwitchKey.SHOW_NEW_GROUP_CHAT_UI, 0) == 1) {
            intent = new Intent(context, ChatUI.class);
        } else {
            intent = new Intent(context, ChatUI.class);
        }
        intent.putExtra("userId", userId);
        intent.putExtra(EXTRA_IS_CALLING, isCalling);
        intent.putExtra(EXTRA_SEND_MESSAGE, sendMessage);
        context.startActivity(intent);
    }

    /**
     * Launch from a room, recorded as entry source 3.
     */
    public static void startActivityFromRoom(Context context, int userId, boolean isCalling) {
        startActivity(context, userId, isCalling, 3);
    }

    /**
     * The peer id comes from the match parameters, which are kept so sendMessage can tag the first
     * message and the stranger panel can pick prologue cards.
     */
    public static void startActivityFromConstellationMatch(Context context, ConstellationParam cstParam) {
        Intent intent;
        if (SwitchKey.getIntValue(SwitchKey.SHOW_NEW_GROUP_CHAT_UI, 0) == 1) {
            intent = new Intent(context, ChatUI.class);
        } else {
            intent = new Intent(context, ChatUI.class);
        }
        intent.putExtra("userId", cstParam.getPeerId());
        intent.putExtra(EXTRA_COME_FROM, 6);
        intent.putExtra(EXTRA_CST_PARAM, cstParam);
        context.startActivity(intent);
    }

    /**
     * Entry source 1; the distance goes into EXTRA_TO_DISTANCE for sendMessage to attach.
     */
    public static void startActivityFromMap(Context context, int userId, int server2TargetDistance) {
        Intent intent;
        if (SwitchKey.getIntValue(SwitchKey.SHOW_NEW_GROUP_CHAT_UI, 0) == 1) {
            intent = new Intent(context, ChatUI.class);
        } else {
            intent = new Intent(context, ChatUI.class);
        }
        intent.putExtra("userId", userId);
        intent.putExtra(EXTRA_COME_FROM, 1);
        intent.putExtra(EXTRA_TO_DISTANCE, server2TargetDistance);
        context.startActivity(intent);
    }

    /**
     * Entry source 2; onPreInitView only builds the ExpectData when expectText is non-empty, so a
     * call with empty text carries no expectation.
     */
    public static void startActivityFromMeet(Context context, int userId, long expectId, String expectText, boolean isCalling) {

        Intent intent;
        if (SwitchKey.getIntValue(SwitchKey.SHOW_NEW_GROUP_CHAT_UI, 0) == 1) {
            intent = new Intent(context, ChatUI.class);
        } else {
            intent = new Intent(context, ChatUI.class);
        }
        intent.putExtra("userId", userId);
        intent.putExtra(EXTRA_IS_CALLING, isCalling);
        intent.putExtra(EXTRA_COME_FROM, 2);
        intent.putExtra(EXTRA_EXPECT_ID, expectId);
        intent.putExtra(EXTRA_EXPECT_TEXT, expectText);
        context.startActivity(intent);

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a non-activity context; the file path is
     * sent by handlePendingMessage once the chat is open.
     */
    public static void startActivityWithPendingImage(Context context, int userId, String filePath) {

        Intent intent;
        if (SwitchKey.getIntValue(SwitchKey.SHOW_NEW_GROUP_CHAT_UI, 0) == 1) {
            intent = new Intent(context, ChatUI.class);
        } else {
            intent = new Intent(context, ChatUI.class);
        }
        intent.putExtra("userId", userId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PENDIND_IMAGE, filePath);
        context.startActivity(intent);

    }

    /**
     * The text is parsed in handlePendingMessage as a link card, and is sent as plain text when it
     * does not parse.
     */
    public static void startActivityWithPendingText(Context context, int userId, String text) {

        Intent intent;
        if (SwitchKey.getIntValue(SwitchKey.SHOW_NEW_GROUP_CHAT_UI, 0) == 1) {
            intent = new Intent(context, ChatUI.class);
        } else {
            intent = new Intent(context, ChatUI.class);
        }
        intent.putExtra("userId", userId);
        intent.putExtra(PENDIND_TEXT, text);
        context.startActivity(intent);
    }

    /**
     * Sends an image without opening the chat. After uploadPhoto, the temporary local file is
     * copied to the thumb path and deleted, and the copy is compressed to JPEG at the picture
     * path. The value returned by the compression becomes the display style. When the callback
     * gives an empty local path, nothing is sent and nothing is reported.
     */
    public static void shareImageToUser(int userId, String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            MessageUtils.uploadPhoto(filePath, 0, (photoName, localPath) -> {
                if (!TextUtils.isEmpty(localPath)) {
                    String filePathS = FilePaths.getChatPicThumbLPath(userId, photoName);
                    FileUtils.copy(localPath, filePathS);
                    FileUtils.delete(localPath);
                    String filePathL = FilePaths.getChatPicFilePath(userId, photoName);
                    int displayStyle = MessageUtils.compressImageToJpeg(filePathS, filePathL);
                    Message2 message = new Message2();
                    message.setMediaType(2);
                    PictureAttachmentData data = new PictureAttachmentData();
                    data.setDisplayStyle(displayStyle);
                    data.setLpPath(filePathL);
                    data.setFileName(photoName);
                    message.addData(data);
                    MessageManager.sendMessage(userId, message);
                }
            });
        }
    }

    /**
     * Expects parts separated by '#': part 1 is the link and part 2 holds the title followed by
     * the image address, split at the first "http". For "x#L#Titlehttp..." the link is "L", the
     * title "Title" and the image address starts at "http". With fewer parts, or no "http" in part
     * 2, an exception is thrown, only printed, and nothing is sent.
     */
    public static void shareTextToUser(int userId, String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                String url = text.split("#")[1];
                String content = text.split("#")[2];
                MessageManager.sendLinkMessage(userId, url, content.substring(0, content.indexOf("http")),
                        content.substring(content.indexOf("http")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs 100 ms after onInitData. The text uses the same '#' layout as shareTextToUser, but a
     * parse failure here falls back to sending the whole string as plain text.
     */
    private void handlePendingMessage() {
        String pendingText = getIntent().getStringExtra(PENDIND_TEXT);
        if (!TextUtils.isEmpty(pendingText)) {
            try {
                String url = pendingText.split("#")[1];
                String title = pendingText.split("#")[2];
                title = title.substring(0, title.indexOf("http"));

                String imgUrl = pendingText.split("#")[2];
                imgUrl = imgUrl.substring(imgUrl.indexOf("http"));
                MessageManager.sendLinkMessage(mUserId, url, title, imgUrl);
            } catch (Exception e) {
                sendText(pendingText);
            }
        }
        String pendingImg = getIntent().getStringExtra(PENDIND_IMAGE);
        if (!TextUtils.isEmpty(pendingImg)) {
            // Goes through the static image listener set in onPreInitView, with type 0, so a
            // pending image follows the same GIF or upload path as a picked one.
            sOnImageSendingListener.sendImage(pendingImg, 0);
        }
    }

    /**
     * Only inflates the layout; view and data setup live in onPreInitView, onInitView and
     * onInitData, which onNewIntent also reruns in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.ui_new_chat);
    }

    /**
     * Reads every launch extra into fields before any view exists, and creates the image and video
     * listeners that initNewInputBox wires into the input box.
     */
    @Override
    protected void onPreInitView() {
        mComeFrom = getIntent().getIntExtra(EXTRA_COME_FROM, 0);

        mUserId = getIntent().getIntExtra("userId", 0);

        mIsCalling = getIntent().getBooleanExtra(EXTRA_IS_CALLING, false);

        mToTargetDistance = getIntent().getIntExtra(EXTRA_TO_DISTANCE, 0);

        mSendMessage = (Message2) getIntent().getParcelableExtra(EXTRA_SEND_MESSAGE);

        Serializable serializable = getIntent().getSerializableExtra(EXTRA_CST_PARAM);

        if (serializable != null && serializable instanceof ConstellationParam) {
            mCstParam = (ConstellationParam) serializable;
        }

        // Both listeners capture this activity weakly along with the peer id, so a send that
        // finishes after the screen closes still goes out through MessageManager.
        sOnImageSendingListener = new ImageSendListener(this, mUserId);
        mOnSendVideoListener = new VideoSendListener(this, mUserId);

        String expectText = getIntent().getStringExtra(EXTRA_EXPECT_TEXT);
        if (!TextUtils.isEmpty(expectText)) {
            long expectId = getIntent().getLongExtra(EXTRA_EXPECT_ID, 0L);
            // The null check can only pass the non-empty text through, because empty or null text
            // never reaches this line.
            mExpectData = new ExpectData(mUserId, expectId, expectText == null ? "" : expectText);
            hasExpectData = true;
        }

        // finish() does not return from this method; the remaining line still runs and the later
        // init steps still see a peer id of 0.
        if (mUserId == 0) {
            finish();
        }
        // Makes the hardware volume keys change the voice-call stream, the one voice messages play
        // on near the ear.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

    }

    /**
     * General launcher that the two shorter overloads delegate to with a fixed entry source.
     */
    public static void startActivity(Context context, int userId, boolean isCalling, int comeFrom) {
        Intent intent;
        if (SwitchKey.getIntValue(SwitchKey.SHOW_NEW_GROUP_CHAT_UI, 0) == 1) {
            intent = new Intent(context, ChatUI.class);
        } else {
            intent = new Intent(context, ChatUI.class);
        }
        intent.putExtra("userId", userId);
        intent.putExtra(EXTRA_IS_CALLING, isCalling);
        intent.putExtra(EXTRA_COME_FROM, comeFrom);
        context.startActivity(intent);
    }

    /**
     * Has to run after mRootLayout, mChatRecycleViewAdapter, mBackground and mRecyclerView are set
     * in onInitView, and after onPreInitView has created the send listeners, because it
     * dereferences all of them.
     */
    private void initNewInputBox() {
        mHeader = $(R.id.header);
        mChatInputNewBox = (ChatInputRecorderBox) $(R.id.chat_input_new_box);
        mChatInputNewBox.setVisibility(View.VISIBLE);

        // Function-panel entries with their ids 2, 1, 4, 3, 5: picture, call, gift, room, scene,
        // listed in display order.
        List<InputFuncItem> inputFuncItemList = new ArrayList<>();

        inputFuncItemList.add(new InputFuncItem(2, R.drawable.icon_input_func_pic, getResources().getString(R.string.vst_string_chat_input_func_pic)));
        inputFuncItemList.add(new InputFuncItem(1, R.drawable.icon_input_func_call, getResources().getString(R.string.vst_string_chat_input_call_out)));
        inputFuncItemList.add(new InputFuncItem(4, R.drawable.icon_input_func_gift, getResources().getString(R.string.vst_string_chat_input_func_gift)));

        inputFuncItemList.add(new InputFuncItem(3, R.drawable.icon_input_func_root, getResources().getString(R.string.vst_string_chat_input_func_room)));

        inputFuncItemList.add(new InputFuncItem(5, R.drawable.icon_input_func_scene, getResources().getString(R.string.vst_string_chat_input_func_scene)));


        RecordCompletedListener inputTranslateListener = new RecordTranslateListener(this, mUserId);
        mChatInputNewBox.setUserId(mUserId);
        mChatInputNewBox.setFuncList(inputFuncItemList);
        mChatInputNewBox.setOnSendListener(this);
        mChatInputNewBox.setRecorderTranslateListener(inputTranslateListener);
        mChatInputNewBox.setOnSendImageListener(sOnImageSendingListener);
        mChatInputNewBox.setOnSendVideoListener(mOnSendVideoListener);
        mChatInputNewBox.setOnKeywordsImageSendListener(this);
        mChatInputNewBox.setPageType(1);

        mChatInputNewBox.setVoiceTranslateMode(false);
        // The same limit of 300 goes to both the filter and the watcher below, so change both
        // together.
        mChatInputNewBox.getEditText().setFilters(new InputFilter[]{new ByteLengthFilter(300)});
        mChatInputNewBox.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                ByteLengthFilter.limitText(mChatInputNewBox.getEditText(), 300, null);
            }
        });
        this.mSvgaImageView = (SVGAImageView) findViewById(R.id.svga_view);
        this.mSvgaActionImageView = (SVGAImageView) findViewById(R.id.svga_action_view);
        this.mSvgaBgImageView = (WebImageProxyView) findViewById(R.id.svga_bg_view);
        // The root layout and the adapter both keep the input box so that keyboard switching and
        // list callbacks can drive it.
        mRootLayout.setInputBox(mChatInputNewBox);
        mChatRecycleViewAdapter.setListener(mChatInputNewBox);
        View chatContainer = $(R.id.chat_container);
        View svgaContainer = $(R.id.svga_container);
        View svgaContainer2 = $(R.id.svga_container2);
        View svgaActionContainer = $(R.id.svga_action_container);
        View svgaActionContainer2 = $(R.id.svga_action_container2);
        // Fixes the scene containers to the screen height after layout so the animations do not
        // stretch when the keyboard resizes the window.
        lockViewHeight(svgaContainer);
        lockViewHeight(svgaContainer2);
        lockViewHeight(svgaActionContainer);
        lockViewHeight(svgaActionContainer2);
        // Restores the input mode saved by InputModeListener.onVoiceModeChanged; only voice mode
        // is ever stored, as the value 1.
        if (ChatCacheManager.unreadCounts.containsKey(mUserId)) {
            mChatInputNewBox.setInputMode(ChatCacheManager.unreadCounts.get(mUserId).intValue());
        }
        mChatInputNewBox.setInputNewBoxListener(new InputModeListener(mUserId, chatContainer));
        // On a down event outside the input box, returns what onTouchOutside returns, so the box
        // decides whether the list takes the gesture, for example to close an open panel.
        mRecyclerView.setOnInterceptTouchListener(ev -> {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                Rect rect = new Rect();
                if (mChatInputNewBox != null
                        && mChatInputNewBox.getGlobalVisibleRect(rect)
                        && !rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    return mChatInputNewBox.onTouchOutside();
                }
            }
            return false;
        });
        mEntryWidgetView = (EntryWidgetView) findViewById(R.id.entry_widget);
        EntryWidgetHelper.setEntryMode(1);
        layoutChange(chatContainer, mEntryWidgetView);
        // Off the UI thread: reads the scene saved for this peer and applies it, hiding the plain
        // background first when the scene id is non-zero. Then it asks the server for the current
        // scene, loading the scene list first when it is empty and clearing the scene cache once
        // that load succeeds.
        Dispatcher.runOnCommonThread(() -> {
            final ChatSceneInfo chatSceneInfo = SceneManager.readScene(mUserId);
            if (chatSceneInfo != null) {
                if (chatSceneInfo.getId() != 0) {
                    Dispatcher.runOnUiThread(() -> mBackground.setVisibility(View.INVISIBLE));

                }
                updateChatScene(chatSceneInfo);


            }
            if (SceneManager.getSceneList().isEmpty()) {
                SceneManager.requestSceneList(w -> {
                    if (w.isSuccess()) {
                        SceneManager.clearSceneCache();
                        ChatsceneRequest.queryChatscene(mUserId);
                    }
                }, true);
            } else {
                ChatsceneRequest.queryChatscene(mUserId);
            }
        });
        // A conversation with no date has no draft and the input box is reset; otherwise
        // DraftBoxManager puts the saved draft text back into the edit field.
        MessageService.Companion.create(AppContext.getAppContext()).fetchItem(1, mUserId, new EmptyDataListener<Conversation>() {
            @Override
            public void onAdd(Conversation data) {
                if (data != null) {
                    mConversation = data;
                    boolean hasDraft = data.getDate() != null;
                    if (!hasDraft) {
                        mChatInputNewBox.onKeywordSent();
                    } else {
                        DraftBoxManager.initEditDraftBoxData(mChatInputNewBox.getEditText(), mConversation);
                    }
                }
            }
        });
        // Recording and opening the function panel pause scene music. Only record end resumes it;
        // the picture-select flag is cleared in onResume.
        mChatInputNewBox.setOnVoiceListener(new ChatInputRecorderBox.VoiceListener() {
            @Override
            public void onRecordEnd() {
                isRecording = false;
                chatSceneMusicResume();
            }

            @Override
            public void onRecordStart() {
                isRecording = true;
                chatSceneMusicPause();
            }

            @Override
            public void onFuncClicked() {
                isInPictureSelect = true;
                chatSceneMusicPause();
            }
        });
        // Proximity voice playback pauses scene music while it plays and resumes it when playback
        // stops.
        ProximityAudioRouter.getInstance().setPlaybackControl(new ProximityAudioRouter.PlaybackControl() {
            @Override
            public void start() {
                chatSceneMusicPause();
            }

            @Override
            public void stop() {
                chatSceneMusicResume();
            }
        });
        // Other audio pauses scene music. When it stops, the background track is restarted from
        // the start through playSceneBgMusic rather than resumed.
        AudioPlayerManager.getInstance().setControlListener(new AudioPlayerManager.PlayerControl() {
            @Override
            public void stop() {
                if (mCurChatSceneInfo != null && mCurChatSceneInfo.getSvgaInfo() != null) {
                    playSceneBgMusic(mCurChatSceneInfo);
                }
            }

            @Override
            public void start() {
                chatSceneMusicPause();
            }
        });
        // A listener left from an earlier run (onNewIntent calls this again) is stopped before a
        // new one is registered.
        if (mScreenListener != null) {
            mScreenListener.stopListening();
        }
        mScreenListener = new ScreenListener(this);
        mScreenListener.startListening(new ScreenListener.ScreenStateCallback() {
            @Override
            public void onScreenOn() {
                // onScreenOn resumes only when the keyguard is not secured; with a secured
                // keyguard, resuming waits for onUserPresent, that is, until the device is
                // unlocked.
                if (!ScreenListener.isKeyguardSecured(ChatUI.this)) {
                    isScreenOff = false;
                    chatSceneMusicResume();
                }
            }

            @Override
            public void onUserPresent() {
                if (ScreenListener.isKeyguardSecured(ChatUI.this)) {
                    isScreenOff = false;
                    chatSceneMusicResume();
                }
            }

            @Override
            public void onScreenOff() {
                isScreenOff = true;
                chatSceneMusicPause();
            }
        });
    }


    /**
     * Finds and configures the views. The recycler, adapter and layout manager must exist before
     * initNewInputBox is called near the end.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onInitView() {
        mLayoutHeader = (FrameLayout) findViewById(R.id.v5_common_header);
        StatusBarUtils.addTopPadding(mLayoutHeader);
        mRvStrangerPrologue = (RecyclerView) findViewById(R.id.rvStrangerPrologue);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvStrangerPrologue.setLayoutManager(linearLayoutManager);
        mRootLayout = (InputSmoothSwitchRoot) findViewById(R.id.input_smooth_switch_root);


        mRootLayout.setBackgroundColor(getResources().getColor(R.color.v5_ui_background_color));
        mMoreBtn = (ImageView) $(R.id.header_right_icon);
        mUserNameTitle = (TextView) $(cn.velmeria.pengpeng.R.id.header_title);
        mUserIdTitle = (TextView) $(R.id.user_id_tv);
        mBackBtn = (ImageView) $(R.id.header_left_icon);

        mBackBtn.setOnClickListener(this);
        mMoreBtn.setOnClickListener(this);

        // Shows or hides the ear icon next to the title from the stored playback mode; see
        // updateVoiceMode.
        updateVoiceMode(SettingsStore.getVoicePlayMode());

        mRefreshRecyclerView = (ChatUIRefreshLoadingRecyclerViewImpl) $(R.id.refresh_recycler);

        mRefreshRecyclerView.setRefeshLoadingListener(this);

        mRecyclerView = mRefreshRecyclerView.getRecyclerView();

        // Change animations are off and moves are short (50 ms), so frequent diff refreshes do not
        // make the bubbles flicker.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();

        itemAnimator.setSupportsChangeAnimations(false);
        itemAnimator.setMoveDuration(50);
        itemAnimator.setChangeDuration(120);
        mRecyclerView.setItemAnimator(itemAnimator);


        mChatRecycleViewAdapter = new ChatRecycleViewAdapter(this);


        // Touch slop in pixels; a finger that moves farther than this between down and up no
        // longer counts as a tap on the scene.
        mSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);


        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mRecyclerView.setAdapter(mChatRecycleViewAdapter);

        // Turns a plain tap on the list into message 40070304. A down event marks a tap, unless
        // the touch is outside the input box and the box consumes it. Movement past the slop or a
        // cancel clears the mark, and an up event with the mark still set posts the message. The
        // listener returns false so the list still scrolls.
        mRecyclerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mDownX = (int) event.getX();
                mDownY = (int) event.getY();
                mNeedSendSceneClick = true;
                Rect rect = new Rect();
                if (mChatInputNewBox != null
                        && mChatInputNewBox.getGlobalVisibleRect(rect)) {
                    if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        if (mChatInputNewBox.onTouchOutside()) {
                            mNeedSendSceneClick = false;
                        }
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                if (Math.abs(moveX - mDownX) > mSlop || Math.abs(moveY - mDownY) > mSlop) {
                    mNeedSendSceneClick = false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                mNeedSendSceneClick = false;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mNeedSendSceneClick) {
                    MessageProxy.sendEmptyMessage(40070304);
                }
            }
            return false;
        });

        // Reacts only to height changes, such as the keyboard opening. It keeps the last message
        // in view by scrolling to it with an offset of minus the height change; 1600 to 1000
        // pixels gives -600. An empty list is skipped.
        mRecyclerView.setOnSizeChangedListener((w, h, oldw, oldh) -> {
            if (oldw != w) {
                return;
            }
            if (mChatRecycleViewAdapter.getItems().size() == 0) {
                return;
            }
            mLinearLayoutManager.scrollToPositionWithOffset(mChatRecycleViewAdapter.getItems().size() - 1, -Math.abs(h - oldh));
        });

        mVoiceTipsBar = (VoiceTipsBar) $(R.id.voice_tips_bar);
        mBackground = (WebImageProxyView) $(R.id.message_background);
        // The background container and image get the same screen-height lock as the scene
        // containers.
        lockViewHeight($(R.id.bg_container));
        lockViewHeight(mBackground);

        // Called here, after mBackground and the adapter exist, because initNewInputBox's
        // background task may hide mBackground.
        initNewInputBox();

        mChatScenesMusic = (ImageView) $(R.id.chat_scenes_music);
        mChatScenesMusic.setOnClickListener(this);
        $(R.id.btn_add_friend).setOnClickListener(this);
        $(R.id.ll_user_info).setOnClickListener(this);
        // Stranger panel views, filled later by showStrangerInfoViewIfNeed and updateStrangerInfo.
        mClStrangerInfoContainer = $(R.id.cl_stranger_info);
        mStrangerAvatar = (CircleWebImageProxyView) $(R.id.iv_stranger_avatar);
        mOnlineIv = (ImageView) $(R.id.iv_online);
        mStrangerAvatar.setOnClickListener(this);
        mTvStrangerAgeConstellation = (TextView) $(R.id.tv_stranger_age_constellation);
        mTvStrangerLocation = (TextView) $(R.id.tv_stranger_location);
        mTvStrangerDistance = (TextView) $(R.id.tv_stranger_distance);
        mChatCpHeartView = (ChatCpHeartView) $(R.id.chatCpHeartView);
    }


    /**
     * Registers the message ids, loads the cached chat, queries the peer and friend state, and
     * arranges deferred sends. refreshMessage depends on the diff list created first here.
     */
    @Override
    protected void onInitData() {
        mMessageDiffUtilDataSource = new DiffListManager<>();

        mMessageMap = new HashMap<>();

        // Subscribes to every id in mMessages; handleMessage is where they arrive.
        registerMessages(mMessages);
        mStrangerPrologueAdapter = new StrangerPrologueAdapter();
        // Tapping a prologue card sends its text as a normal text message and logs the choice with
        // kind 2; kind 1 is logged when cards are shown.
        mStrangerPrologueAdapter.setOnItemClickListener(position -> {
            MeetSentence sentence = mStrangerPrologueAdapter.getPrologues().get(position);
            sendText(sentence.getText());
            TraceLogger.logMeetSentence(2, sentence);
        });
        mRvStrangerPrologue.setAdapter(mStrangerPrologueAdapter);
        UserRequests.queryUserAccountState(mUserId);
        ChatCacheManager.createChat(mUserId);
        // Reads the latest pending message's ActionTipsData on a worker thread.
        // updateChatSceneFromPath replays it once a scene is applied. MessageManager.cancelSending
        // for this peer runs in the same task.
        Dispatcher.runOnCommonThread(() -> {
            MessageTable messageTable = DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class);
            if (messageTable != null) {
                Message2 last = messageTable.getLatestPendingMessage(mUserId);
                if (last != null)
                    mSceneActionData = last.findData(ActionTipsData.class);
            }
            MessageManager.cancelSending(mUserId);
        });

        showStrangerInfoViewIfNeed();

        UserDisplayHelper.queryUserInfoDefault(mUserId, new WeakUserCardListener(this));

        // Both branches hide the voice tips bar. Only the non-calling branch also queries the chat
        // settings, for friends only, and reloads messages through onFriendChanged.
        if (mIsCalling) {
            showGuideTips();
            mMoreBtn.setVisibility(View.GONE);
        } else {
            if (FriendManager.isFriend(mUserId)) {
                UserRequests.queryUserChatSetting(MasterManager.getMasterId(), mUserId);
            }
            showGuideTips();
            mUserIdTitle.setVisibility(View.GONE);

            onFriendChanged();

        }

        // Delayed by 100 ms rather than run inline, so pending text and images go out after the
        // rest of the setup has run.
        getHandler().postDelayed(this::handlePendingMessage, 100);
        MasterInfoHelper.queryStatsFor(MasterManager.getMasterId());
        // Posted to the root layout so the message from the launch intent is sent after the first
        // layout pass.
        mRootLayout.post(() -> {
            if (mSendMessage != null) {
                sendMessage(mSendMessage);
            }
        });

        // Uses the background saved for this peer, or else the one stored under -1000000; with
        // neither, the current background stays as it is.
        TypedItem item = BitmapCacheManager.getEmoticon(mUserId);
        if (item == null) {
            item = BitmapCacheManager.getEmoticon(-1000000);
        }
        if (item != null) {
            updateBackground(item.getType(), item.getName());
        }
        ProximityAudioRouter.getInstance().setNextVoiceLoader(this);
    }

    /**
     * type 1 reads name as a colour string, type 2 as a file name under the chat background folder
     * (memory cache off so a replaced file is read again), and type 3 as a drawable resource name,
     * tiled in both directions. Any other type, or an unknown resource name, clears and hides the
     * background.
     */
    private void updateBackground(int type, String name) {
        this.mBackground.setVisibility(View.VISIBLE);
        if (type == 1) {
            GradientDrawable drawable = new GradientDrawable();
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            drawable.setColor(Color.parseColor(name));
            drawable.setShape(GradientDrawable.RECTANGLE);
            DisplayOptions options = new DisplayOptions();
            options.setScaleType(DisplayScaleType.CENTER_CROP);
            ImageLoader2.forBackground().displayDrawable(drawable, mBackground, options);
            this.mBackground.setBackground(null);
        } else if (type == 2) {
            DisplayOptions options = new DisplayOptions();
            options.setScaleType(DisplayScaleType.CENTER_CROP);
            options.setDisableMemoryCache(true);
            String uri = "file://" + FilePaths.getChatBackgroundBaseDirPath() + name;
            ImageLoaderHolder.INSTANCE.getPresenter().display(Uri.parse(uri), mBackground, options);
            this.mBackground.setBackground(null);
        } else if (type == 3) {
            int res = ViewHelper.getDrawableIdWithName(getContext(), name);
            if (res > 0) {
                Bitmap tile = BitmapFactory.decodeResource(getContext().getResources(), res);
                BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), tile);
                Shader.TileMode tileMode = Shader.TileMode.REPEAT;
                drawable.setTileModeXY(tileMode, tileMode);
                this.mBackground.setBackground(drawable);
                // The image layer is cleared so only the tiled drawable set as the view background
                // shows.
                ImageLoader2.forBackground().display(null, mBackground);
            } else {
                ImageLoader2.forBackground().display(null, mBackground);
                this.mBackground.setBackground(null);
                this.mBackground.setVisibility(View.INVISIBLE);
            }
        } else {
            ImageLoader2.forBackground().display(null, mBackground);
            this.mBackground.setBackground(null);
            this.mBackground.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Checks in order: system call block, active call, room recording (the only check that shows a
     * toast, for states 2 and 3), room speaking, other audio playing, the activity running,
     * proximity next-voice mode, and the local video, picture, screen, home and call flags. Music
     * is allowed only if the per-peer music switch is on and no recording is in progress.
     */
    private boolean checkSceneMusicCanStart() {
        if (OperationGuard.checkSystemCallBlocked()) {
            return false;
        }
        if (CallManager.isCallActive2()) {
            return false;
        }
        //是否房间录音中
        if (RoomRecordManager.getInstance().getState() == 2
                || RoomRecordManager.getInstance().getState() == 3) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_recording_tips);
            return false;
        }
        if (ChatRoomManager.canSpeak()) {
            return false;
        }

        if (AudioPlayerManager.getInstance().isPlaying()) {
            return false;
        }
        //是否在前台 true为前台 false为后台
        if (!ActivityHelper.isActivityRunning(this)) {
            return false;
        }

        if (ProximityAudioRouter.getInstance().isNextEnabled()) {
            return false;
        }

        //是否有视频播放
        if (isPlayingVideo) {
            return false;
        }
        //是否在选择图片
        if (isInPictureSelect) {
            return false;
        }
        //是否锁屏中
        if (isScreenOff) {
            return false;
        }
        //是否Home键切后台
        if (isHomeClick) {
            return false;
        }
        //是否电话中
        if (isCalling) {
            return false;
        }
        //设置是否开启背景音乐
        return SettingsStore.isChatSceneMusicStateFlag(MasterManager.getMasterId(), mUserId) && !isRecording;
    }

    /**
     * Each flag set on the way out is cleared here before resuming music, so
     * checkSceneMusicCanStart in chatSceneMusicResume no longer sees it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showEntryWidget();
        if (isInPictureSelect) {
            isInPictureSelect = false;
            chatSceneMusicResume();
        }
        if (isHomeClick) {
            isHomeClick = false;
            chatSceneMusicResume();
        }
        // A new HomeListener is registered on every resume and stopped in onPause; pressing Home
        // sets isHomeClick and pauses music until the next resume.
        mHomeListener = new HomeListener(this);
        mHomeListener.startListening(() -> {
            isHomeClick = true;
            chatSceneMusicPause();
        });
    }

    /**
     * Hides the keyboard, stops or resets proximity playback, clears the flower count for this
     * peer, posts 40720003 with the peer id and stops the Home listener.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mChatInputNewBox != null) {
            ActivityHelper.hideSoftInput((Activity) getContext(), mChatInputNewBox.getEditText());
        }
        // When the router is set to keep playing, only current playback stops; otherwise the
        // router is fully reset.
        if (!ProximityAudioRouter.getInstance().isKeepPlaying()) {
            ProximityAudioRouter.getInstance().reset();
        } else {
            ProximityAudioRouter.getInstance().stopPlayback();
        }
        RoomUIManager.putFlowerCount(mUserId, 0);
        MessageProxy.sendMessage(40720003, mUserId);
        if (mHomeListener != null) {
            mHomeListener.stopListening();
        }
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Views not listed here fall through without any action.
        int id = v.getId();
        if (id == R.id.header_left_icon) {
            onHeaderLeftButtonClick(v);
        } else if (id == R.id.header_right_icon) {
            onHeaderRightButtonClick(v);
        } else if (id == R.id.header_right_text) {
            // The call button does nothing while any operation is blocked, and shows a toast
            // instead of calling when FriendManager says the chat is not allowed.
            if (!OperationGuard.checkAnyBlocked()) {
                if (FriendManager.canChat(mUserId)) {
                    MomentPlayRecordHelper.resetOnUiThread();
                    CallPermissionHelper.callWithActivityPermission(this, mUserId, 7);
                } else {
                    showToast(R.string.message_callta_toast);
                }
            }
        } else if (id == R.id.chat_scenes_music) {
            // Toggles the per-peer music switch. Off resets both players and stops the icon
            // animations. On restarts the background track from mCurChatSceneInfo, but only when a
            // track path exists and checkSceneMusicCanStart passes.
            if (SettingsStore.isChatSceneMusicStateFlag(MasterManager.getMasterId(), mUserId)) {
                LogHelper2.logUserChatSceneSwitch(mUserId, mCurChatSceneInfo.getId(), 2);
                mChatScenesMusic.setImageResource(R.drawable.chat_scenes_music_off);
                stopSceneMusicAnimation();
                SettingsStore.setChatSceneMusicStateFlag(MasterManager.getMasterId(), mUserId, false);
                if (mChatSceneMusicManagerBg != null) {
                    mChatSceneMusicManagerBg.reset();
                }
                if (mChatSceneMusicManagerAction != null) {
                    mChatSceneMusicManagerAction.reset();
                }
            } else {
                LogHelper2.logUserChatSceneSwitch(mUserId, mCurChatSceneInfo.getId(), 1);
                mChatScenesMusic.setImageResource(R.drawable.chat_scenes_music_on);
                SettingsStore.setChatSceneMusicStateFlag(MasterManager.getMasterId(), mUserId, true);
                if (mCurChatSceneInfo != null && mCurChatSceneInfo.getSvgaInfo() != null) {
                    String bgMusicPath = mCurChatSceneInfo.getSvgaInfo().getSvgaPath();
                    if (!TextUtils.isEmpty(bgMusicPath) && checkSceneMusicCanStart()) {
                        if (mChatSceneMusicManagerBg == null) {
                            mChatSceneMusicManagerBg = new SceneAudioPlayer();
                        }
                        mChatSceneMusicManagerBg.setPlayConfig(true, bgMusicPath);
                        mChatSceneMusicManagerBg.play(bgMusicPath);
                        startSceneMusicAnimation();
                    }
                }
            }
        } else if (id == R.id.btn_add_friend) {
            // Add-friend source type 15 for chats opened from meet (entry source 2, also logged),
            // 5 for every other source.
            int type;
            if (mComeFrom == 2) {
                LogHelper2.logTraceTempDefault(192);
                type = 15;
            } else {
                type = 5;
            }
            UserDisplayHelper.addFriendWithPrompt(this, mUserId, type);
        } else if (id == R.id.iv_stranger_avatar || id == R.id.ll_user_info) {
            FriendHomeUI.startActivity(this,  mUserId, 0, 11, ChatUI.class.getSimpleName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        loge("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // The input box gets the result first, for example from the picker it launched. Request
        // 32521 returns a TypedItem under "extra_background".
        if (mChatInputNewBox != null && mChatInputNewBox.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        // Both early returns skip super.onActivityResult, and so does the input box branch above.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            showToast(R.string.vst_string_message_forwarded_toast_an);
            return;
        }
        if (requestCode == 32521 && resultCode == Activity.RESULT_OK) {
            TypedItem item = (TypedItem) data.getSerializableExtra("extra_background");
            updateBackground(item.getType(), item.getName());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The input box may consume the back key before the activity does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mChatInputNewBox != null && mChatInputNewBox.onBackPressed()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Keeps the floating entry widget in place as the chat container resizes. The last height is
     * stored in mChatContainerHeight. When the widget is visible, growth is passed on as an added
     * offset and shrinking as a removed offset together with the new height; for example 1200 to
     * 900 calls postApplyOffsetDel(300, 900).
     */
    private void layoutChange(View chatContainer, EntryWidgetView entryWidgetView) {
        chatContainer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int containerHeight = v.getHeight();
            Log2.info("onLayoutChange getHeight:" + containerHeight + ",mChatContainerHeight: " + mChatContainerHeight);
            // The first layout only records the height, because there is no earlier value to
            // compare with.
            if (mChatContainerHeight != 0) {
                if (entryWidgetView.getVisibility() == View.VISIBLE) {
                    if (containerHeight > mChatContainerHeight) {
                        entryWidgetView.postApplyOffsetAdd(containerHeight - mChatContainerHeight);

                    } else if (containerHeight < mChatContainerHeight) {
                        entryWidgetView.postApplyOffsetDel(mChatContainerHeight - containerHeight, containerHeight);
                    }
                }
            }
            mChatContainerHeight = v.getHeight();
        });
    }

    /**
     * Posted so the view has layout params by the time the height is set; the height becomes the
     * second value of ScreenHelper2.getScreenSize.
     */
    private void lockViewHeight(View view) {
        if (view == null) {
            return;
        }
        view.post(() -> {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = ScreenHelper2.getScreenSize(ChatUI.this)[1];
            view.setLayoutParams(layoutParams);
        });
    }

    /**
     * Handles a scene change pushed for this peer. On the ChatSceneFile, getUrl() is the name
     * shown in the tip (falling back to getPeerName), getWidth() the scene id and getLocalPath()
     * the scene text. Id 0 means the default scene.
     */
    private void onChatSceneNotifySet(ChatSceneFile chatSceneFile) {
        Dispatcher.runOnCommonThread(() -> {
            String name = chatSceneFile.getUrl();
            if (name == null || TextUtils.isEmpty(name.trim())) {
                name = getPeerName();
            }
            // The lookup runs even for id 0, but the default scene then replaces the result.
            ChatSceneInfo chatSceneInfo = SceneManager.findSceneById(chatSceneFile.getWidth());
            if (chatSceneFile.getWidth() == 0) {
                chatSceneInfo = SceneManager.createDefaultScene();
            }
            if (chatSceneInfo != null) {
                showSceneTipMsg(getSceneTipMsg(name, chatSceneInfo));
                updateChatScene(chatSceneInfo);
            } else {

                final String tipName = name;
                // An unknown id makes it load the scene list and look again. If the id is still
                // missing, a minimal type-1 scene is built whose zip and image addresses come from
                // ChatApi. A failed list load leaves the scene unchanged.
                SceneManager.requestSceneList(w -> {
                    if (w.isSuccess()) {
                        final ChatSceneInfo chatSceneInfo1 = SceneManager.findSceneById(chatSceneFile.getWidth());
                        if (chatSceneInfo1 != null) {
                            showSceneTipMsg(getSceneTipMsg(tipName, chatSceneInfo1));
                            updateChatScene(chatSceneInfo1);
                        } else {
                            ChatSceneInfo sceneInfo = new ChatSceneInfo();
                            sceneInfo.setId(chatSceneFile.getWidth());
                            sceneInfo.setText(chatSceneFile.getLocalPath());
                            sceneInfo.setType(1);
                            sceneInfo.setUrl(ChatApi.sceneBackgroundUrl(sceneInfo.getId(), "zip"));
                            sceneInfo.setImgUrl(ChatApi.sceneBackgroundUrl(sceneInfo.getId(), "image"));
                            showSceneTipMsg(getSceneTipMsg(tipName, sceneInfo));
                            updateChatScene(sceneInfo);
                        }
                    }
                }, true);
            }
        });

    }

    private String getSceneTipMsg(String name, ChatSceneInfo info) {
        return getSceneTipMsg(name, info, false);
    }

    /**
     * Four tip strings: scene cancelled (id 0) or scene set, each worded either for the peer, with
     * the given name, or for the user when self is true.
     */
    private String getSceneTipMsg(String name, ChatSceneInfo info, boolean self) {
        if (info == null) return null;
        if (info.getId() == 0) {
            return !self ? getString(R.string.message_chat_scene_tip_msg_cancel, name) : getString(R.string.vst_string_message_chat_scene_tip_msg_cancel_self);
        } else {
            return self ? getString(R.string.message_chat_scene_tip_msg_self, info.getText()) :
                    getString(R.string.vst_string_message_chat_scene_tip_msg_an, name, info.getText());
        }
    }

    private void showSceneTipMsg(String msg) {
        showSceneTipMsg(msg, true);
    }

    /**
     * Sends the tip as a scene text message in this chat; updateTime is passed through to
     * SceneManager.sendSceneText, and the one-argument overload passes true.
     */
    private void showSceneTipMsg(String msg, boolean updateTime) {
        SceneManager.sendSceneText(msg, updateTime, mUserId);
    }

    /**
     * Answer to the scene query. An unknown id or 0 becomes the default scene. A tip is shown only
     * if the scene differs from the current one and SceneManager's scene flag was set; the flag is
     * cleared so the tip appears once.
     */
    private void onChatSceneQuery(int sceneId) {

        Dispatcher.runOnCommonThread(() -> {
            ChatSceneInfo chatSceneInfo = SceneManager.findSceneById(sceneId);
            if (chatSceneInfo == null || sceneId == 0) {
                chatSceneInfo = SceneManager.createDefaultScene();
            }
            boolean isSameScene;
            // With no current scene yet, only the default scene (id 0) counts as unchanged.
            if (mCurChatSceneInfo != null) {
                isSameScene = chatSceneInfo.getId() == mCurChatSceneInfo.getId();
            } else {
                isSameScene = chatSceneInfo.getId() == 0;
            }
            boolean isSceneChanged = !isSameScene;
            if (isSceneChanged && SceneManager.isSceneFlag()) {
                SceneManager.setSceneFlag(false);
                showSceneTipMsg(getSceneTipMsg(getPeerName(), chatSceneInfo));
            }
            updateChatScene(chatSceneInfo);
        });
    }

    /**
     * Scene chosen by the user. The self tip is worked out on a worker thread while the scene is
     * applied right away. Cancelling (id 0) also hides the music button, pauses music and restores
     * the saved plain background, using the same lookup as onInitData.
     */
    private void onChatSceneUpdate(ChatSceneInfo chatSceneInfo) {
        Dispatcher.runOnCommonThread(() -> sceneMsgAction(chatSceneInfo));
        updateChatScene(chatSceneInfo);
        if (chatSceneInfo.getId() == 0) {
            mChatScenesMusic.setVisibility(View.GONE);
            SettingsStore.setChatSceneMusicHaveMasterId(mUserId, false);
            chatSceneMusicPause();
            TypedItem item = BitmapCacheManager.getEmoticon(mUserId);
            if (item == null) {
                item = BitmapCacheManager.getEmoticon(-1000000);
            }
            if (item != null) {
                updateBackground(item.getType(), item.getName());
            }
        }
    }

    /**
     * Compared against mCurChatSceneInfo on a worker thread, so the tip is skipped if the scene is
     * already current.
     */
    private void sceneMsgAction(ChatSceneInfo chatSceneInfo) {
        if (chatSceneInfo != null && !isSceneSame(chatSceneInfo)) {
            showSceneTipMsg(getSceneTipMsg(MasterManager.getMasterName(), chatSceneInfo, true));
        }
    }

    /**
     * Friends see the normal input hint and no prologue cards; strangers get a greeting hint. The
     * messages are reloaded and the next 40070021 redoes its one-time work.
     */
    private void onFriendChanged() {
        if (FriendManager.isFriend(mUserId)) {
            mRvStrangerPrologue.setVisibility(View.GONE);
            mChatInputNewBox.getEditText().setHint(R.string.vst_string_chat_input_content_hint);
        } else {
            mChatInputNewBox.getEditText().setHint(R.string.vst_string_message_new_renlalia_greet);
        }
        topMessageAdded = false;
        ChatCacheManager.reloadMessages(mUserId);
    }

    private void showGuideTips() {
        mVoiceTipsBar.setVisibility(View.GONE);
    }

    /**
     * Prefers the friend entry's name, then the name from the user card, else an empty string.
     */
    private String getPeerName() {
        Friend friend = FriendManager.getFriend(mUserId);
        String peerName;
        if (friend != null && !TextUtils.isEmpty(friend.getUserName())) {
            peerName = friend.getUserName();
        } else {
            peerName = !TextUtils.isEmpty(mUserName) ? mUserName : "";
        }
        return peerName;
    }

    /**
     * Scene mode gives light status bar text, a transparent header with white title and icons, and
     * hides the plain background. Normal mode restores the header colours and background and
     * clears the action-animation flag. The input box and stranger panel follow either way.
     */
    private void updateSceneUi(boolean isScene) {
        if (isFinishing() || isDestroyed()) return;
        if (isScene) {
            setStatusBarDarkFont(false);
            mBackground.setVisibility(View.INVISIBLE);
            mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.two_transparent));
            mUserNameTitle.setTextColor(getResources().getColor(R.color.white));
            mBackBtn.setImageResource(cn.velmeria.lmkit.R.drawable.common_white_back);
            mMoreBtn.setImageResource(R.drawable.chat_ui_profile_setting_w);

        } else {
            isSvgaActionIng = false;
            setStatusBarDarkFont(true);
            mBackground.setVisibility(View.VISIBLE);
            mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.v5_header_bg_color));
            mUserNameTitle.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
            mBackBtn.setImageResource(R.drawable.common_header_back_icon);
            mMoreBtn.setImageResource(R.drawable.chat_ui_profile_setting);
        }
        mChatInputNewBox.setDarkMode(isScene);
        updateSceneUiAboutStranger(isScene);

    }

    /**
     * Stores the scene for this peer, makes it current and records its id in SceneManager. It
     * shows the one-time welcome tip for the first non-default scene, then either clears the scene
     * views (type 0) or starts the looping "init_action" animation. Callers run it off the UI
     * thread; the view changes are posted to the UI thread.
     */
    private void updateChatSceneFromPath(final ChatSceneInfo chatSceneInfo) {
        if (chatSceneInfo == null) {
            return;
        }

        SceneManager.saveSceneToStorage(chatSceneInfo, mUserId);
        mCurChatSceneInfo = chatSceneInfo;
        SceneManager.setCoupleId(chatSceneInfo.getId());
        SceneManager.getSceneProgressMap().put(mUserId, chatSceneInfo.getId());
        if (chatSceneInfo.getId() != 0 && !SettingsStore.isHaveShowChatSceneWelcome()) {
            SettingsStore.setHaveShowChatSceneWelcome(true);
            showSceneTipMsg(AppContext.getAppContext().getString(R.string.vst_string_message_chat_scene_welcome));
        }
        if (chatSceneInfo.getType() == 0) {
            Dispatcher.runOnUiThread(() -> {
                this.mSvgaBgImageView.setImageURI("");
                this.mSvgaImageView.setImageBitmap(null);
                this.mSvgaActionImageView.setImageBitmap(null);
                updateSceneUi(false);
            });
        } else {
            loadSceneAnimation("init_action", chatSceneInfo, 0);
            // A pending action saved in onInitData is replayed one second later as 40070303, with
            // its mode as arg2 (1 means click) and its action as the place type, then cleared so
            // it plays only once.
            if (mSceneActionData != null) {
                MessageProxy.sendMessageDelay(40070303, mUserId, mSceneActionData.getMode(), Integer.valueOf(mSceneActionData.getAction()), 1000L);
                mSceneActionData = null;
            }
        }

        // The music button shows when the scene declares background music or its track file exists
        // on disk. While it shows, the stored switch decides the icon, and when the switch is on
        // the track starts 500 ms later; a hidden button stops all scene music.
        Dispatcher.runOnUiThread(() -> {
            if (chatSceneInfo.getHaveBgMusic() == 1) {
                mChatScenesMusic.setVisibility(View.VISIBLE);
            } else {
                if (chatSceneInfo.getSvgaInfo() != null && !TextUtils.isEmpty(chatSceneInfo.getSvgaInfo().getSvgaPath()) && new File(chatSceneInfo.getSvgaInfo().getSvgaPath()).exists()) {
                    mChatScenesMusic.setVisibility(View.VISIBLE);

                } else {
                    mChatScenesMusic.setVisibility(View.GONE);
                }
            }

            if (mChatScenesMusic.getVisibility() == View.VISIBLE) {
                SettingsStore.setChatSceneMusicHaveMasterId(mUserId, true);
                if (SettingsStore.isChatSceneMusicStateFlag(MasterManager.getMasterId(), mUserId)) {
                    mChatScenesMusic.setImageResource(R.drawable.chat_scenes_music_on);
                    getHandler().postDelayed(() -> playSceneBgMusic(chatSceneInfo), 500);
                } else {

                    mChatScenesMusic.setImageResource(R.drawable.chat_scenes_music_off);
                }
            } else {
                SettingsStore.setChatSceneMusicHaveMasterId(mUserId, false);
                chatSceneMusicStop();
            }

        });

    }

    /**
     * Uses the action path that SceneManager derives from the scene, the action name and the place
     * type.
     */
    private void loadSceneAnimation(String action, ChatSceneInfo chatSceneInfo, int placeType) {
        loadSceneAnimation(action, chatSceneInfo, placeType, null);
    }

    /**
     * Only an existing file is loaded; a null argument, an unknown path or a missing file is
     * logged and ignored. "init_action" loops forever on the background view. Any other name plays
     * once on the action view and sets isSvgaActionIng until it finishes, which stops further
     * actions from starting.
     */
    private void loadSceneAnimation(String action, ChatSceneInfo chatSceneInfo, int placeType, String path) {
        if (action == null || chatSceneInfo == null) {
            SceneManager.logSceneInfo("loadSceneAnimation key or info  null");
            return;
        }
        if (path == null) {
            path = SceneManager.getSceneActionPath(chatSceneInfo, action, placeType);
        }
        if (path == null) {
            SceneManager.logSceneInfo("loadSceneAnimation " + action + " path null, ChatSceneInfo: " + chatSceneInfo);
            return;
        }
        if (!new File(path).exists()) {
            SceneManager.logSceneInfo("loadSceneAnimation " + action + " path no exists");
            return;
        }
        if (action.equals("init_action")) {
            this.mSvgaImageView.setLoops(-1);
            isSvgaActionIng = false;
            this.mSvgaImageView.setCallback(null);
        } else {
            isSvgaActionIng = true;
            this.mSvgaActionImageView.setLoops(1);
            this.mSvgaActionImageView.setCallback(new SvgaCallbackAdapter() {
                @Override
                public void onFinished() {
                    super.onFinished();
                    isSvgaActionIng = false;
                    mSvgaImageView.setVisibility(View.VISIBLE);
                    mSvgaActionImageView.setImageBitmap(null);
                }
            });
        }
        // A failed load calls onError, which does nothing, so the views stay as they are.
        mCallback = new SvgaAnimManager.LoadCallback() {
            @Override
            public void onError() {

            }

            @Override
            public void onComplete(@NonNull final SvgaCallbackInfo callbackInfo) {
                if (ChatUI.this.isFinishing() || ChatUI.this.isDestroyed()) {
                    return;
                }

                // The flag as it stands when loading finishes picks the view: false puts the
                // drawable on the background view, true on the action view.
                boolean isBackGround = !isSvgaActionIng;

                showSvgaImg(isBackGround, callbackInfo.getSvgaDrawable(), chatSceneInfo);

            }
        };

        SvgaAnimManager.getInstance().loadAnimation(new SvgaLoadRequestInfo(path), mCallback);

    }

    /**
     * The background branch also shows the scene's background image from a local file and switches
     * the screen into scene style. The action branch hides the looping view until the action's
     * finish callback shows it again.
     */
    private void showSvgaImg(boolean isBackGround, SVGADrawable svgaDrawable, ChatSceneInfo chatSceneInfo) {
        if (isBackGround) {
            //设置背景图
            DisplayOptions options = new DisplayOptions();
            options.setScaleType(DisplayScaleType.CENTER_CROP);
            String uri = "file://" + chatSceneInfo.getSvgaInfo().getBackground();
            ImageLoaderHolder.INSTANCE.getPresenter().display(Uri.parse(uri), this.mSvgaBgImageView, options);


            if (this.mSvgaImageView.isAnimating()) {
                this.mSvgaImageView.stopAnimation();
            }

            this.mSvgaImageView.setImageDrawable(svgaDrawable);
            this.mSvgaImageView.setVisibility(View.VISIBLE);
            this.mSvgaImageView.startAnimation();
            updateSceneUi(true);

        } else {
            this.mSvgaImageView.setVisibility(View.GONE);
            this.mSvgaActionImageView.setVisibility(View.VISIBLE);
            this.mSvgaActionImageView.setImageDrawable(svgaDrawable);
            this.mSvgaActionImageView.startAnimation();

        }
    }


    /**
     * Plays the scene's action sound file once, provided it exists and the action player is idle;
     * a sound that is already playing is left alone.
     */
    private void startSceneActionMusic() {
        if (mCurChatSceneInfo.getSvgaInfo() == null) {
            return;
        }
        String path = mCurChatSceneInfo.getSvgaInfo().getThumbnailUrl();
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        if (mChatSceneMusicManagerAction == null) {
            mChatSceneMusicManagerAction = new SceneAudioPlayer();
        }
        if (mChatSceneMusicManagerAction.isPlaying()) {
            return;
        }
        if (checkSceneMusicCanStart()) {
            mChatSceneMusicManagerAction.reset();
            mChatSceneMusicManagerAction.startPlay(path, false);
        }

    }


    /**
     * Two default scenes (type 0) always match. Otherwise scenes match when their local names are
     * equal and the new one is not marked for a forced update. A null on either side never
     * matches.
     */
    private boolean isSceneSame(ChatSceneInfo info) {
        if (info != null && mCurChatSceneInfo != null) {
            if (info.getType() == 0 && info.getType() == mCurChatSceneInfo.getType()) {
                return true;
            }
            return info.getLocalName() != null && info.getLocalName().equals(mCurChatSceneInfo.getLocalName()) && !info.isForceUpdate();
        }
        return false;
    }

    /**
     * Applies a scene unless it matches the current one. Default scenes apply at once. A scene
     * without animation info loads its config, or downloads it when that fails or an update is
     * forced, then applies it. A scene that has info applies only if its downloaded value is 1.
     */
    private void updateChatScene(ChatSceneInfo newChatSceneInfo) {
        if (newChatSceneInfo == null || mSvgaImageView == null) {
            return;
        }
        //已经是当前的，不需要切换了
        if (isSceneSame(newChatSceneInfo)) {
            SceneManager.logSceneInfo("updateChatScene isSceneSame");
            return;
        }
        if (newChatSceneInfo.getType() == 0) {
            updateChatSceneFromPath(newChatSceneInfo);
            return;
        }
        final ChatSceneInfo chatSceneInfo = newChatSceneInfo;
        if (newChatSceneInfo.getSvgaInfo() == null) {
            if (!SceneManager.loadSceneConfig(newChatSceneInfo)
                    || newChatSceneInfo.isForceUpdate()) {
                SceneManager.downloadScene(newChatSceneInfo, new DownloadListener2() {
                    @Override
                    public void onComplete() {
                        newChatSceneInfo.setForceUpdate(false);
                        final ChatSceneInfo latest = SceneManager.findSceneById(newChatSceneInfo.getId());
                        ChatSceneInfo applyScene = latest == null ? newChatSceneInfo : latest;

                        // updateChatSceneFromPath must not run on the UI thread, so a download
                        // that finishes there is moved to a worker thread; otherwise it runs
                        // inline.
                        Runnable runnable = () -> applyChatScene(applyScene);
                        if (Dispatcher.isOnUiThread()) {
                            Dispatcher.runOnCommonThread(runnable);
                        } else {
                            runnable.run();
                        }
                    }

                    private void applyChatScene(ChatSceneInfo chatSceneInfo) {
                        updateChatSceneFromPath(chatSceneInfo);

                    }
                });
            } else {
                updateChatSceneFromPath(newChatSceneInfo);
            }
            SceneManager.logSceneInfo("updateChatScene getChatSceneSvgaInfo null");
            return;
        }

        if (chatSceneInfo.getDownloaded() == 1) {
            updateChatSceneFromPath(newChatSceneInfo);
        } else {
            SceneManager.logSceneInfo("updateChatScene res error");
        }
    }

    /**
     * Restarts the background track from the beginning: the player is reset before playing, and a
     * path that is empty or missing on disk leaves it silent.
     */
    private void playSceneBgMusic(ChatSceneInfo chatSceneInfo) {
        if (!checkSceneMusicCanStart()) {
            return;
        }
        if (chatSceneInfo == null || chatSceneInfo.getSvgaInfo() == null) {
            return;
        }
        String bgMusicPath = chatSceneInfo.getSvgaInfo().getSvgaPath();
        if (mChatSceneMusicManagerBg == null) {
            mChatSceneMusicManagerBg = new SceneAudioPlayer();
        }
        mChatSceneMusicManagerBg.reset();
        if (!TextUtils.isEmpty(bgMusicPath) && new File(bgMusicPath).exists()) {
            mChatSceneMusicManagerBg.setPlayConfig(true, bgMusicPath);
            mChatSceneMusicManagerBg.play(bgMusicPath);
            startSceneMusicAnimation();
        }

    }

    /**
     * Pauses first, then toggles the background player with the looping config, so music resumes
     * only when every guard in checkSceneMusicCanStart passes and a track is set.
     */
    private void chatSceneMusicResume() {
        if (checkSceneMusicCanStart()) {
            if (mCurChatSceneInfo != null && mCurChatSceneInfo.getSvgaInfo() != null) {
                String bgMusicPath = mCurChatSceneInfo.getSvgaInfo().getSvgaPath();
                if (!TextUtils.isEmpty(bgMusicPath)) {
                    if (this.mChatSceneMusicManagerBg == null) {
                        this.mChatSceneMusicManagerBg = new SceneAudioPlayer();
                    }
                    this.chatSceneMusicPause();
                    this.mChatSceneMusicManagerBg.setPlayConfig(true, bgMusicPath);
                    this.mChatSceneMusicManagerBg.togglePlay(bgMusicPath);
                    startSceneMusicAnimation();
                }
            }
        }
    }

    /**
     * The background track is only paused so it can resume; the action sound is reset because a
     * one-shot sound is never resumed.
     */
    private void chatSceneMusicPause() {
        stopSceneMusicAnimation();
        if (this.mChatSceneMusicManagerBg != null) {
            this.mChatSceneMusicManagerBg.pause();
        }
        if (this.mChatSceneMusicManagerAction != null) {
            this.mChatSceneMusicManagerAction.reset();
        }
    }

    /**
     * Unlike pause, this resets and stops both players, but only the ones currently playing.
     */
    private void chatSceneMusicStop() {
        stopSceneMusicAnimation();
        if (this.mChatSceneMusicManagerBg != null && this.mChatSceneMusicManagerBg.isPlaying()) {
            this.mChatSceneMusicManagerBg.reset();
            this.mChatSceneMusicManagerBg.stopPlayer();
        }
        if (this.mChatSceneMusicManagerAction != null && this.mChatSceneMusicManagerAction.isPlaying()) {
            this.mChatSceneMusicManagerAction.reset();
            this.mChatSceneMusicManagerAction.stopPlayer();
        }
    }

    private RotateAnimation mRotateAnimation;

    /**
     * One full turn every 8000 ms, repeated without end; a newly built animation always reports
     * not started, so it is applied each time. The floating notes are restarted as well.
     */
    private void startSceneMusicAnimation() {
        mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(8000);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setRepeatMode(Animation.RESTART);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        if (!mRotateAnimation.hasStarted()) {
            mChatScenesMusic.setAnimation(mRotateAnimation);
            mChatScenesMusic.startAnimation(mRotateAnimation);
        }
        stopSceneMusicBezierAnim();
        startSceneMusicBezierAnim();

    }

    /**
     * Adds one floating note view per drawable in musicAnimResource to the window's decor view,
     * each starting 1500 ms after the one before: 0, 1500 and 3000 ms.
     */
    private void startSceneMusicBezierAnim() {

        if (musicAnimViewList == null) {
            musicAnimViewList = new ArrayList<>();
        } else {
            musicAnimViewList.clear();
        }

        for (int i = 0; i < musicAnimResource.length; i++) {
            Bitmap randomBitmap = BitmapFactory.decodeResource(getResources(), musicAnimResource[i]);
            ChatSceneMusicAnimView musicAnimView = ChatSceneMusicAnimView.createAndShow(mChatScenesMusic, randomBitmap, this);
            musicAnimViewList.add(musicAnimView);
            //将动画view添加到decorView
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.addView(musicAnimView);
            musicAnimView.startAnimation(i * 1500);
        }
    }

    private void stopSceneMusicAnimation() {
        if (mRotateAnimation != null) {
            mRotateAnimation.cancel();
            mChatScenesMusic.clearAnimation();
        }
        stopSceneMusicBezierAnim();
    }

    /**
     * Stops every note view and empties the list; the next start builds new views.
     */
    private void stopSceneMusicBezierAnim() {
        if (musicAnimViewList != null && !musicAnimViewList.isEmpty()) {
            for (ChatSceneMusicAnimView view : musicAnimViewList) {
                view.stopAnimation();
            }
            musicAnimViewList.clear();
        }

    }

    private final int[] musicAnimResource = {R.drawable.scene_music_anim1, R.drawable.scene_music_anim2, R.drawable.scene_music_anim3};

    private List<ChatSceneMusicAnimView> musicAnimViewList;

    private TextView mTvStrangerLocation;
    private TextView mTvStrangerDistance;
    private TextView mTvStrangerAgeConstellation;


    /**
     * Clears the shared message map, then tidies the chat cache. For a meet chat opened with an
     * expectation the whole chat is cleared, and for a match chat the placeholder message is
     * removed. The chat is released, audio routing and both players are stopped, and every
     * listener installed in initNewInputBox is detached.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ChatUI.mMessageMap != null) {
            ChatUI.mMessageMap.clear();
        }
        if (this.mComeFrom == 2 && hasExpectData) {
            ChatCacheManager.clearChat(this.mUserId);
        }
        if (this.mComeFrom == 6) {
            if (this.starMatchFakeMessage != null) {
                ChatCacheManager.removeMessage(this.mUserId, this.starMatchFakeMessage);
            }
        }
        // releaseChat runs for every entry source, after the source-specific clean-up above.
        ChatCacheManager.releaseChat(mUserId, true);
        ProximityAudioRouter.getInstance().setPlaybackControl(null);
        ProximityAudioRouter.getInstance().stopPlayback();
        ProximityAudioRouter.getInstance().pausePlayback();
        if (mChatSceneMusicManagerBg != null) {
            mChatSceneMusicManagerBg.reset();
            mChatSceneMusicManagerBg.stopPlayer();
            mChatSceneMusicManagerBg = null;
        }
        if (mChatSceneMusicManagerAction != null) {
            mChatSceneMusicManagerAction.reset();
            mChatSceneMusicManagerAction.stopPlayer();
            mChatSceneMusicManagerAction = null;
        }
        if (mScreenListener != null) {
            mScreenListener.stopListening();
        }
        AudioPlayerManager.getInstance().setControlListener(null);
        if (mChatInputNewBox != null) {
            mChatInputNewBox.setOnVoiceListener(null);
            mChatInputNewBox.setTextChangedListener(null);
            mChatInputNewBox.removeTextWatcher();
        }
        stopSceneMusicAnimation();
        UserDisplayHelper.reset();
        // Resets the couple id set in updateChatSceneFromPath, so other screens do not see this
        // chat's scene.
        SceneManager.setCoupleId(0);


    }

    /**
     * The input box gets a look at every message before the switch. The method returns false on
     * every path, including the early returns.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        if (mChatInputNewBox != null) {
            mChatInputNewBox.handleMessage(msg);
        }
        switch (msg.what) {
            // Adds a notice tip only for arg1 1020028 about this peer, and only while the screen
            // is visible.
            case 40030039:
                if (msg.arg1 == 1020028 && msg.arg2 == mUserId && isVisible()) {
                    MessageManager.sendTipNoticeAsync(mUserId, getString(R.string.vst_string_message_chat_other_side_is_forbidden));
                }
                break;
            // Friend state changed: during a call nothing happens; otherwise the hint and messages
            // reload and the stranger panel is re-evaluated.
            case 40060003:

                if (mIsCalling) {
                    return false;
                }
                onFriendChanged();

                showStrangerInfoViewIfNeed();
                break;
            // On success (arg1 0), the title is refreshed as well as the friend-dependent views.
            case 40060004:
                if (msg.arg1 == 0) {
                    updateUserName();

                    onFriendChanged();
                    showStrangerInfoViewIfNeed();
                }
                break;
            case 40060010:
                if (msg.arg1 == 1040001) {
                    ToastUtil.showToastRes(R.string.vst_string_localized_she_or_he_has_been_your_friend);
                }
                break;
            case 40060011:
                if (msg.arg1 == 0) {
                    updateUserName();
                }
                break;
            // Not forced to scroll, so refreshMessage follows new messages only if the user is
            // already near the bottom.
            case 40070001:
                if (msg.arg1 == mUserId) {
                    refreshMessage(false);
                }

                break;
            case 40070011:
                MessageManager.notifyReportMessage(((ProximityAudioRouter.VoiceItem) msg.obj).getVoiceId());
                break;
            // arg1 is the new playback mode: 0 shows the speaker tip and sets speaker mode 2, any
            // other value shows the ear tip and sets mode 1.
            case 40070015:
                updateVoiceMode(msg.arg1);
                mVoiceTipsBar.showTips(msg.arg1 != 0 ? R.drawable.ic_chat_tips_ear : R.drawable.message_voice_view_left_3, msg.arg1 != 0
                        ? R.string.vst_string_message_change_to_handset_mode_tips : R.string.vst_string_message_change_to_speaker_mode_tips);

                if (msg.arg1 == 0) {
                    mVoiceTipsBar.setVoiceSpeakerMode(2);
                } else {
                    mVoiceTipsBar.setVoiceSpeakerMode(1);
                }

                break;
            case 40070016: {
                if (msg.obj == null) {
                    return false;
                }
                if (!isVisible()) {
                    return false;
                }
                // The tag of the tapped image view holds its Message2. The preview gets a lookup
                // that finds the list view tagged with the message whose smsId matches, or null
                // when it has scrolled away.
                final Message2 matched = (Message2) ((WebImageProxyView) msg.obj).getTag();
                ChatImagePreviewUtil.previewChatMessage(this, mUserId, matched, (smsId) -> {
                    List<Message2> messages2 = ChatUI.this.mChatRecycleViewAdapter.getItems();
                    for (Message2 item : messages2) {
                        if (item.getSmsId() == smsId.longValue()) {
                            return ChatUI.this.mRecyclerView.findViewWithTag(item);
                        }
                    }
                    return null;
                });
                break;
            }
            // A scene update for this peer first hides a running action animation from another
            // scene.
            case 40070019:
                if (msg.arg1 == mUserId) {
                    ChatSceneInfo chatSceneInfo = (ChatSceneInfo) msg.obj;
                    clearSceneAction(chatSceneInfo.getId());
                    onChatSceneUpdate(chatSceneInfo);
                }
                break;
            // obj is a Boolean telling whether to scroll. Messages for other peers are ignored,
            // apart from the null check.
            case 40070021: {
                if (msg.obj == null) {
                    break;
                }
                boolean needScroll = (Boolean) msg.obj;

                // One-time work after the first load: the stranger limit tip for non-friends and
                // the pending expectation.
                if (msg.arg1 == mUserId && !topMessageAdded) {
                    topMessageAdded = true;
                    if (!FriendManager.isFriend(mUserId)) {
                        MessageManager.addStrangerSmsLimitTip(mUserId);
                    }
                    showExpectIfNeed();
                }

                // The match placeholder is built on the first load of a match chat only, once per
                // activity instance; pull-to-refresh stays enabled while the cache reports more
                // history.
                if (msg.arg1 == mUserId) {
                    if (isFirstLoadMessage && mComeFrom == 6) {
                        isFirstLoadMessage = false;
                        checkStarMatchFakeMessage();
                    }
                    refreshMessage(needScroll);
                    mRefreshRecyclerView.setEnableRefresh(ChatCacheManager.hasMore(mUserId));
                }

                break;
            }
            case 40070022:
                Log2.d("MessageManager", "刷新Adapter");
                refreshMessage(true);
                break;
            case 40070023:
                showWaitingDialogWithoutTimeout(R.string.message_self_revoking);
                break;
            case 40070024:
                dismissWaitingDialog();

                if (msg.arg1 != 0) {
                    showToast(msg.arg1);
                }
                break;
            // arg1 1 dims the screen for ear playback; other values restore brightness. arg2 1
            // always shows the ear tip. arg2 2 shows the speaker tip only when the tips bar was in
            // a different mode, and the new mode is then stored.
            case 40070025:
                if (msg.arg1 == 1) {
                    decreaseBrightness();
                } else {
                    restoreBrightness();
                }
                if (msg.arg2 == 1) {
                    this.mVoiceTipsBar.showTips(R.drawable.ic_chat_tips_ear, R.string.vst_string_message_change_to_handset_mode_tips);
                } else if (msg.arg2 == 2) {
                    if (msg.arg2 != this.mVoiceTipsBar.getVoiceSpeakerMode()) {
                        this.mVoiceTipsBar.showTips(R.drawable.message_voice_view_left_3, R.string.vst_string_message_change_to_speaker_mode_tips);
                    }
                }
                mVoiceTipsBar.setVoiceSpeakerMode(msg.arg2);
                break;
            // arg2 is the peer id and obj the new state; an arg2 of 0 is ignored.
            case 40070026:
                if (msg.arg2 != 0) {
                    ChatCacheManager.getOrCreateChat(msg.arg2).updateMessageState((Integer) msg.obj);
                }
                break;
            case 40070301:
                if (msg.arg1 == mUserId) {
                    onChatSceneQuery(msg.arg2);
                }
                break;
            // On ChatSceneFile, getType() is compared with the peer id and getWidth() is the new
            // scene id.
            case 40070302: {
                if (!(msg.obj instanceof ChatSceneFile)) {
                    break;
                }
                ChatSceneFile sceneFile = (ChatSceneFile) msg.obj;
                if (sceneFile.getType() == mUserId) {
                    clearSceneAction(sceneFile.getWidth());
                    onChatSceneNotifySet(sceneFile);
                }
                break;
            }
            // Plays a scene action for this peer: arg2 1 picks "click_action", other values
            // "keywords", and obj is the place type. While an action animation runs the request is
            // dropped, including its sound.
            case 40070303: {
                if (msg.arg1 != mUserId) {
                    break;
                }
                if (mCurChatSceneInfo == null) {
                    break;
                }
                final String action;
                if (msg.arg2 == 1) {
                    action = "click_action";
                } else {
                    action = "keywords";
                }
                final int placeType = (Integer) msg.obj;
                if (isSvgaActionIng) {
                    break;
                }
                Dispatcher.runOnCommonThread(() -> loadSceneAnimation(action, mCurChatSceneInfo, placeType));
                Dispatcher.runOnUiThread(this::startSceneActionMusic);
                break;
            }
            // Two taps within the double-tap timeout, for example 200 ms apart when the timeout is
            // larger, start clickSceneAction. The stored time then goes back to 0, so a third tap
            // begins a new pair instead of firing again.
            case 40070304: {
                int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
                long now = System.currentTimeMillis();
                if (now - mLastSceneClickMsgTime < doubleTapTimeout) {
                    mLastSceneClickMsgTime = 0;
                    Dispatcher.runOnCommonThread(() -> clickSceneAction());
                } else {
                    mLastSceneClickMsgTime = now;
                }
                break;
            }
            case 40070305:
                if (msg.arg1 != mUserId)
                    break;
                MasterInfoHelper.queryStatsFor(MasterManager.getMasterId());
                break;
            case 40070306:
                if (msg.arg1 != mUserId)
                    break;
                MasterInfoHelper.queryStatsFor(MasterManager.getMasterId());
                break;
            // Scene removed for this peer: clears the action, stops music, hides the music button
            // and applies the default scene off the UI thread.
            case 40070307: {
                if (msg.arg1 == mUserId) {
                    clearSceneAction(0);
                    chatSceneMusicStop();
                    mChatScenesMusic.setVisibility(View.GONE);
                    SettingsStore.setChatSceneMusicHaveMasterId(mUserId, false);
                    Dispatcher.runOnCommonThread(() -> {
                        updateChatSceneFromPath(SceneManager.createDefaultScene());
                    });
                }

                break;
            }
            // The call-ended event clears isCalling, which was set by 40120348.
            case 40110016:
                isCalling = false;
                chatSceneMusicResume();
                showEntryWidget();
                break;
            case 40110017:
                showEntryWidget();
                break;
            case 40120003:
                chatSceneMusicPause();
                break;
            case 40120004:
                chatSceneMusicResume();
                break;
            // No break, so this case also runs the 40120016 check and hides the entry widget when
            // the room cannot speak.
            case 40120014:
                chatSceneMusicResume();
            case 40120016:
                if (!ChatRoomManager.canSpeak()) {
                    Log2.error("hide mEntryWidgetView on recv CHAT_ROOM_FINISH_ALL_UI");
                    mEntryWidgetView.setVisibility(View.GONE);
                }
                break;
            case 40120206:
                showRouletteAlertDialog(msg.arg1, msg.arg2);
                break;
            case 40120345:
                if (mEntryWidgetView.getVisibility() == View.VISIBLE) {
                    mEntryWidgetView.updateAltVisibility(EntryWidgetHelper.getCurrentMaster());
                }
                break;
            case 40120348:
                isCalling = true;
                chatSceneMusicPause();
                break;
            case 40120349:
                chatSceneMusicResume();
                break;
            case 40120350:
                isPlayingVideo = true;
                chatSceneMusicPause();
                break;
            case 40120351:
                isPlayingVideo = false;
                chatSceneMusicResume();
                break;
            // Gift result: on success arg2 is the receiver and obj the gift detail, sent as a gift
            // message.
            case 40150014:
                if (msg.arg1 == 0) {
                    GiftItemDetail itemDetail = (GiftItemDetail) msg.obj;
                    sendGiftMessage(msg.arg2, itemDetail);
                }
                break;
            case 40300005:
                showToast(R.string.vst_string_bubble_use_success);
                break;
            // Reply to an ornament info request made in 40300013 or 40300014. Success either opens
            // the ornament page (view) or applies the item: type 10000 as a message bubble, any
            // other type through OrnamentApi with id arg2. Failure shows an expiry toast; the
            // pending action is cleared either way.
            case 40300012:
                if (msg.arg1 == 0) {
                    if (ornamentAction == ORNAMENT_VIEW) {
                        MyOrnamentUI.startActivity(getContext());
                    } else if (ornamentAction == ORNAMENT_USE) {
                        OrnamentApi.queryCurOrnament(MasterManager.getMasterId());
                        int ornamentType = (Integer) msg.obj;
                        if (ornamentType == 10000) {
                            MsgBubbleApi.setMsgBubble(msg.arg2);
                        } else {
                            OrnamentApi.setOrnament(msg.arg2, ornamentType);
                        }
                    }
                } else {
                    showToast(R.string.vst_string_my_personalized_use_out_of_date_failure);
                }
                ornamentAction = 0;
                break;
            // Starts using an item. Type 10000 asks for bubble info and type 5 updates the sticker
            // directly, with the id kept for the 40300022 confirmation; other types ask for
            // ornament info.
            case 40300013: {
                int id = msg.arg1;
                int type = msg.arg2;
                ornamentAction = ORNAMENT_USE;
                if (type == 10000) {
                    MsgBubbleApi.getMsgBubbleInfo(id);
                } else if (type == 5) {
                    isStickerRequest = true;
                    mOrnamentId = id;
                    StickerRequest.updateSticker(1, id);
                } else {
                    OrnamentApi.getOrnamentInfo(id);
                }
                break;
            }
            case 40300014: {
                int ornamentId = msg.arg1;
                int ornamentType = msg.arg2;
                ornamentAction = ORNAMENT_VIEW;

                if (ornamentType == 10000) {
                    MsgBubbleApi.getMsgBubbleInfo(ornamentId);
                } else if (ornamentType == 5) {
                    MyOrnamentUI.startActivity(this.getContext(), 18, 1);
                } else {
                    OrnamentApi.getOrnamentInfo(ornamentId);
                }
                break;
            }
            // Confirms a sticker update only when the action is 1, the id matches the one
            // requested and a request is still pending; it then clears the pending state.
            case 40300022: {
                int updateAction = msg.arg1;
                int updateId = msg.arg2;
                if (updateAction == 1 && updateId == mOrnamentId && isStickerRequest) {
                    isStickerRequest = false;
                    mOrnamentId = -1;
                    ToastUtil.showToast(AppContext.getString3(R.string.vst_string_bubble_use_success));
                }
                break;
            }
            case 40500007:
                if (msg.obj != null) {
                    TypedItem typedItem = (TypedItem) msg.obj;
                    updateBackground(typedItem.getType(), typedItem.getName());
                }
                break;
            // obj is text to send, trimmed; blank text is dropped. It goes out as media type 0,
            // message type 102.
            case 40620001: {
                String text = (String) msg.obj;
                if (!TextUtils.isEmpty(text.trim())) {
                    Message2 message = new Message2();
                    message.setMediaType(0);
                    message.setMsgType(102);
                    TextData data = new TextData(text.trim());
                    message.addData(data);
                    sendMessage(message, true);
                }
                break;
            }
            case 40710001:
                if (msg.arg1 == 0 && ActivityMessageChecker.isMessageValid(this, msg)) {
                    cpOnQueryCouple(msg);
                }
                break;
            // Updates the heart only while its view is shown; a positive arg2 also plays the
            // animation.
            case 40710019:
                if (mChatCpHeartView != null && !isFinishing() && !isDestroyed() && mChatCpHeartView.getVisibility() == View.VISIBLE) {
                    mChatCpHeartView.setHeartValue(msg.arg1);
                    if (msg.arg2 > 0) {
                        mChatCpHeartView.playHeartAnimation(msg.arg2);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * When the new scene id differs from the current one, a running action animation is cut off
     * and its view cleared; with no current scene nothing happens.
     */
    private void clearSceneAction(int selectId) {
        if (mCurChatSceneInfo == null) return;
        if (mCurChatSceneInfo.getId() != selectId) {
            if (isSvgaActionIng) {
                isSvgaActionIng = false;
                mSvgaActionImageView.setVisibility(View.GONE);
                mSvgaActionImageView.setImageBitmap(null);
            }
        }
    }


    @Deprecated
    private void afterStopPlayVoice(Message msg) {

        ProximityAudioRouter.VoiceItem voiceItem = (ProximityAudioRouter.VoiceItem) msg.obj;
        if (voiceItem == null) {
            return;
        }
        Message2 message2 = ChatCacheManager.getNextPlayableMessage(voiceItem.getVoiceId());
        if (message2 == null) {
            return;
        }
        ProximityAudioRouter.enqueueMessage(message2);


    }

    /**
     * Static with a weak reference, so an upload that finishes after the screen closes still sends
     * through MessageManager, just without the list refresh and toasts.
     */
    static class ImageSendListener implements ImageSendCallback {

        private WeakReference<ChatUI> chatUiRef;
        private int userId;

        public ImageSendListener(ChatUI chatUI, int userId) {
            this.chatUiRef = new WeakReference<>(chatUI);
            this.userId = userId;
        }

        @Override
        public void sendImage(final String filePath, int type) {
            // GIFs skip upload and compression: the file is copied under the current time in
            // milliseconds as its name and sent as media type 27. A failed copy only logs and
            // shows a toast.
            if (ImageUtil.isGif(filePath)) {

                String photoName = String.valueOf(System.currentTimeMillis());
                final String filePathL = FilePaths.getChatPicFilePath(userId, photoName);
                FileUtils.copy(filePath, filePathL);
                if (FileUtils.exists(filePathL)) {
                    log("sendImage isGif dstPath = " + filePathL);
                    Message2 message = new Message2();
                    message.setMediaType(27);
                    PictureAttachmentData data = new PictureAttachmentData(8);
                    data.setDisplayStyle(MessageUtils.getImageHeightRatio(filePathL));
                    data.setFileName(photoName);// 保存原始photoId。
                    data.setLpPath(filePathL);
                    message.addData(data);
                    if (chatUiRef.get() != null)
                        chatUiRef.get().sendMessage(message, false);
                    else
                        MessageManager.sendMessage(userId, message);
                } else {
                    loge("sendImage isGif isExists == false path = " + filePath);
                    if (chatUiRef.get() != null)
                        chatUiRef.get().showToast(R.string.message_decode_failed);
                }
                return;
            }

            // Other images are uploaded first; sendImageFile receives the photo name and local
            // path.
            MessageUtils.uploadPhoto(filePath, type, this::sendImageFile);
        }

        /**
         * Same steps as shareImageToUser, but when the activity is still alive the message goes
         * through its sendMessage so the list refreshes; an empty path shows a decode-failure
         * toast.
         */
        private void sendImageFile(final String photoName, String localPath) {
            if (!TextUtils.isEmpty(localPath)) {
                log("sendImage filePath = " + localPath);
                final String filePathS = FilePaths.getChatPicThumbLPath(userId, photoName);
                FileUtils.copy(localPath, filePathS);

                FileUtils.delete(localPath);

                final String filePathL = FilePaths.getChatPicFilePath(userId, photoName);
                int displayStyle = MessageUtils.compressImageToJpeg(filePathS, filePathL);
                Message2 message = new Message2();
                message.setMediaType(2);
                PictureAttachmentData data = new PictureAttachmentData();
                data.setDisplayStyle(displayStyle);
                data.setLpPath(filePathL);
                data.setFileName(photoName);//保存原始photoId。
                message.addData(data);
                if (chatUiRef.get() != null)
                    chatUiRef.get().sendMessage(message, false);
                else
                    MessageManager.sendMessage(userId, message);
            } else {
                loge("sendImage filePath.isEmpty");
                if (chatUiRef.get() != null)
                    chatUiRef.get().showToast(R.string.message_decode_failed);
            }
        }
    }

    /**
     * Static with a weak reference, like ImageSendListener; a file that does not exist is ignored
     * without any message.
     */
    static class VideoSendListener implements FilePathCallback {
        private WeakReference<ChatUI> chatUiRef;
        private int userId;

        public VideoSendListener(ChatUI chatUI, int userId) {
            this.chatUiRef = new WeakReference<>(chatUI);
            this.userId = userId;
        }

        @Override
        public void onResult(final String filePath) {
            if (FileUtils.exists(filePath)) {
                MessageUtils.sendPhotoAsyncAlt(userId, filePath, (photoName, localPath) -> {
                    sendVideoMessage(filePath, photoName, localPath);
                });
            }
        }

        /**
         * Needs a photo name and an existing cover image from sendPhotoAsyncAlt. The compression
         * result is stored as the attachment type and the duration as the display type; otherwise
         * a decode-failure toast shows.
         */
        private void sendVideoMessage(String localPath, String photoName, String photoPath) {
            if (!TextUtils.isEmpty(photoName) && FileUtils.exists(photoPath)) {
                //视频缩略图的路径
                String filePathS = FilePaths.getChatVideoThumbPath(userId, photoName);
                int  videoRatio = MessageUtils.compressImageToJpeg(photoPath, filePathS);
                //视频文件路径
                String filePathL = FilePaths.getChatVideoFilePath(userId, photoName);
                //视频时长
                int duration = AudioDurationHelper.getDuration(localPath);

                Message2 message = new Message2();
                message.setMediaType(6);
                VideoAttachmentMessage data = new VideoAttachmentMessage();
                data.setAttachmentType(videoRatio);
                data.setDisplayType(duration);
                data.setFileName(photoName);//保存视频名字
                data.setLpPath(filePathS);//缩略图路径
                data.setLastPic(filePathL);//视频文件路径
                data.setShowPic(localPath);//原始视频文件路径
                message.addData(data);
                if (chatUiRef.get() != null)
                    chatUiRef.get().sendMessage(message, false);
                else
                    MessageManager.sendMessage(userId, message);
            } else {
                if (chatUiRef.get() != null)
                    chatUiRef.get().showToast(R.string.message_decode_failed);
            }
        }
    }


    /**
     * Sends recorded voice with its transcription; the text data is added before the voice data
     * and the message is marked as a user action.
     */
    class RecordTranslateListener implements RecordCompletedListener {

        private WeakReference<ChatUI> chatUiRef;
        private int userId;

        public RecordTranslateListener(ChatUI chatUI, int userId) {
            this.chatUiRef = new WeakReference<>(chatUI);
            this.userId = userId;
        }


        private void sendRecordMessage(String localFilePath, String translate, int playTime) {
            Message2 message2 = new Message2();
            message2.setMediaType(31);
            ReplyVoiceMessage voiceMessage = new ReplyVoiceMessage();
            voiceMessage.setDisplayType(playTime);
            voiceMessage.setLpPath(localFilePath);
            message2.addData(new TextData(translate));
            message2.addData(voiceMessage);
            if (chatUiRef.get() != null)
                chatUiRef.get().sendMessage(message2, true);
            else
                MessageManager.sendMessage(userId, message2);
        }


        @Override
        public void onRecordCompleted(String outPutPath, String translateString, int second) {
            sendRecordMessage(outPutPath, translateString, second);
        }
    }

    /**
     * Rebuilds the whole list from ChatCacheManager, lets the diff list apply the changes to the
     * adapter and, when asked, scrolls to the last item. An empty list is reported to the refresh
     * view, and prologue cards hide once visible messages exist.
     */
    private synchronized void refreshMessage(boolean needScroll) {
        // Uses the item count before this refresh. With 20 items and the last visible position 17,
        // 17 <= 17 means the user has scrolled up and is not pulled down; at 18 the list scrolls
        // anyway.
        boolean isTop = mLinearLayoutManager.findLastVisibleItemPosition() <= mChatRecycleViewAdapter.getItemCount() - 3;

        if (!needScroll) {
            needScroll = !isTop;
        }

        List<Message2> sourcesList = ChatCacheManager.getMessages(mUserId);
        //clear old list
        mMessageDiffUtilDataSource.clear();
        //create new from cache
        mMessageDiffUtilDataSource.addAll(sourcesList);
        //refresh
        mMessageDiffUtilDataSource.refresh(mChatRecycleViewAdapter);


        if (needScroll) {
            mRecyclerView.scrollToPosition(mMessageDiffUtilDataSource.size() - 1);
        }

        mRefreshRecyclerView.finishRefreshAndShow(mMessageDiffUtilDataSource.size() == 0);


        if (mRvStrangerPrologue.getVisibility() == View.VISIBLE && MessageManager.hasVisibleMessages(mUserId)) {
            mRvStrangerPrologue.setVisibility(View.GONE);
        }
    }


    private List<Message2> fastDiffDataCreateNewList(List<Message2> serverData) {
        List<Message2> appendList;
        List<Message2> lastDiffu = new ArrayList<>(mMessageDiffUtilDataSource.getItems());
        //clear old
        mMessageDiffUtilDataSource.clear();

        if (serverData.size() < lastDiffu.size()) {
            int i = 0;
            appendList = new ArrayList<>();
            for (i = 0; i < lastDiffu.size(); i++) {
                if (i < serverData.size()) {
                    Message2 nextServerData = serverData.get(i);
                    Message2 lastServerData = lastDiffu.get(i);
                    if (nextServerData.isSameMessage(lastServerData)) {
                        appendList.add(lastServerData);
                    } else {
                        appendList.add(new Message2(nextServerData, true));
                    }
                }
            }
        } else {
            int i = 0;
            for (i = 0; i < serverData.size(); i++) {
                Message2 nextServerData = serverData.get(i);
                if (i < lastDiffu.size()) {
                    if (!nextServerData.isSameMessage(lastDiffu.get(i))) {
                        lastDiffu.set(i, new Message2(nextServerData, true));
                    }
                } else {
                    lastDiffu.add(new Message2(nextServerData, true));
                }
            }
            appendList = lastDiffu;

        }
        return appendList;

    }

    /**
     * Hides the keyboard on every finish, not only in onPause.
     */
    @Override
    public void finish() {
        super.finish();
        if (mChatInputNewBox != null) {
            ActivityHelper.hideSoftInput((Activity) getContext(), mChatInputNewBox.getEditText());
        }
    }

    /**
     * The keyword is stored as text and again with the image size, as media type 29.
     */
    @Override
    public void onSendKeywordsImage(String key, int width, int height) {
        Message2 message = new Message2();
        TextData textData = new TextData(key);
        message.addData(textData);
        message.setMediaType(29);
        TextData2 textData2 = new TextData2(key, width, height);
        message.addData(textData2);
        sendMessage(message, true);
    }

    /**
     * Saves the draft: the text is read on the UI thread, then stored on a worker thread, bound to
     * the conversation when non-empty or released when empty. It also tells ChatPageState the chat
     * stopped and resets the background player when CallUI is on top.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mChatInputNewBox != null) {
            String editText = mChatInputNewBox.getEditText().getText().toString();
            Dispatcher.runOnCommonThread(() -> {

                if (mConversation != null) {
                    if (!TextUtils.isEmpty(editText)) {
                        DisplayInfo newInfo = new DisplayInfo(MasterManager.getMasterId(), mUserId, 1, editText, System.currentTimeMillis());
                        mConversation.bindDate(newInfo);
                    } else {
                        mConversation.release();
                    }
                }
            });
        }
        ChatPageState.onChatStop(mUserId);

        if (AppContext.getTopActivity() instanceof CallUI) {
            if (mChatSceneMusicManagerBg != null) {
                mChatSceneMusicManagerBg.reset();
            }
        }

    }

    /**
     * Builds media type 35 from the shop item's stock, price and rank fields.
     */
    @Override
    public void sendEmoji(ShopItem info) {
        Message2 message = new Message2();
        message.setMediaType(35);
        EmojiData data = new EmojiData();
        data.setName(info.getStock());
        data.setId2(info.getPrice());
        data.setType3(info.getRank());
        message.addData(data);
        sendMessage(message, true);
    }

    /**
     * Blank text only shows a toast. Keyword scene actions are checked on a worker thread while
     * the message is sent, and the input is cleared afterwards.
     */
    @Override
    public void sendText(CharSequence text) {
        if (TextUtils.isEmpty(text.toString().trim())) {
            showToast(R.string.message_toast_content_empty);
            return;
        }
        String sequence = text.toString().trim();
        Dispatcher.runOnCommonThread(() -> {
            keywordSceneAction(sequence);
        });
        Message2 message2 = new Message2();
        message2.setMediaType(0);
        TextData textData = new TextData(text.toString().trim());
        message2.addData(textData);
        sendMessage(message2, true, true, MessageManager.mapGenderType(mComeFrom));
    }

    /**
     * The first keyword found anywhere in the message wins, for example keywords ["hi", "hello"]
     * match "hello there". The animation is skipped while another action plays, but the action is
     * still reported with kind 2, and the search ends after the first match.
     */
    public void keywordSceneAction(String msg) {
        if (mCurChatSceneInfo == null || mCurChatSceneInfo.getSvgaInfo() == null) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        String action = "keywords";
        if (mCurChatSceneInfo.getSvgaInfo().getItems().containsKey(action)) {
            ChatSceneItemGroup group = mCurChatSceneInfo.getSvgaInfo().getItems().get(action);
            Map<List<String>, SceneActionItem> keyContents = group.getItemsByKey();
            for (Map.Entry<List<String>, SceneActionItem> entry : keyContents.entrySet()) {
                List<String> keywords = entry.getKey();
                for (int i = 0; i < keywords.size(); ++i) {
                    if (msg.contains(keywords.get(i))) {
                        SceneActionItem item = entry.getValue();
                        if (item != null) {
                            int placeType = item.getAction();
                            if (!isSvgaActionIng) {
                                loadSceneAnimation(action, mCurChatSceneInfo, placeType, item.getFilePath());
                            }
                            ChatsceneRequest.chatsceneAction(mUserId, placeType, 2);
                        }
                        return;
                    }
                }


            }
        }
    }

    /**
     * Uses only the first item of the click group, loaded under the name "keywords"; any name
     * other than "init_action" plays as a one-shot action. It reports kind 1, sends a double-click
     * message stamped in seconds and plays the action sound.
     */
    private void clickSceneAction() {
        if (mCurChatSceneInfo == null || mCurChatSceneInfo.getSvgaInfo() == null) {
            return;
        }
        String action = "click_action";
        if (mCurChatSceneInfo.getSvgaInfo().getItems().containsKey(action)) {
            ChatSceneItemGroup group = mCurChatSceneInfo.getSvgaInfo().getItems().get(action);
            SceneActionItem item = null;
            if (!group.getItems().isEmpty()) {
                item = group.getItems().get(0);
            }
            if (item != null) {
                int placeType = item.getAction();
                if (!isSvgaActionIng) {
                    loadSceneAnimation("keywords", mCurChatSceneInfo, placeType, item.getFilePath());
                }
                ChatsceneRequest.chatsceneAction(mUserId, placeType, 1);
                MessageManager.sendDoubleClickMessage(mUserId, 0, (int) (System.currentTimeMillis() / 1000), placeType, 1);
                Dispatcher.runOnUiThread(this::startSceneActionMusic);
            }
        }
    }

    /**
     * Stores the couple info. When it concerns the current user and this peer with sort order 0, a
     * settings prompt is shown at most once per user id; the heart view is updated either way.
     */
    private void cpOnQueryCouple(Message msg) {
        ScheduleInfo schedule = (ScheduleInfo) msg.obj;
        SceneManager.setCoupleInfo(schedule);
        if (schedule.getWidth() == MasterManager.getMasterId()
                && schedule.getPriority() == mUserId
                && schedule.getSortOrder() == 0) {

            if (!SettingsStore.isCpSetDialogShowId(MasterManager.getMasterId())) {
                SettingsStore.setCpSetDialogShowId(MasterManager.getMasterId(), true);
                new AlertDialogEx.Builder(this)
                        .setTitle(cn.velmeria.lmkit.R.string.common_prompt)
                        .setMessage(R.string.vst_string_cp_setting_dialog_change_tips)
                        .setNegativeButton(R.string.vst_string_cp_ignore, null)
                        .setPositiveButton(R.string.vst_string_cp_to_setting, (dialog, which) -> startActivity(new Intent(getContext(), PrivacySettingUI.class)))
                        .create().show();
            }

        }
        showCpHeartView();
    }

    /**
     * The receiver name comes from UserCardManager for friendId and the giver is the current user;
     * the item fields are copied from the gift detail as they are named.
     */
    private void sendGiftMessage(int friendId, GiftItemDetail itemDetail) {
        Message2 message2 = new Message2();
        message2.setMediaType(18);
        GiftChatData data = new GiftChatData();
        data.setReceiverId(friendId);
        data.setReceiverName(UserCardManager.getUserName2(friendId));
        data.setGiverId(MasterManager.getMasterId());
        data.setGiverName(MasterManager.getMasterName());
        data.setProductId(itemDetail.getProductId());
        data.setProductType(itemDetail.getCoinPrice());
        data.setItemId(itemDetail.getItemId());
        data.setItemSubId(itemDetail.getStock());
        message2.addData(data);
        sendMessage(message2, true);
    }

    /**
     * Entry points differ only in whether the send counts as a user action; neither clears the
     * input, and both take the source type from the entry source.
     */
    private void sendMessage(Message2 message) {
        sendMessage(message, false, false, MessageManager.mapGenderType(mComeFrom));
    }

    private void sendMessage(Message2 message, boolean isUserAction) {
        sendMessage(message, isUserAction, false, MessageManager.mapGenderType(mComeFrom));
    }

    /**
     * Adds data by entry source before sending: the map distance (1), the expectation once (2), or
     * on the first match-chat send the match tag and the placeholder's sms and seq ids (6). The
     * input clearing and list refresh are posted to the handler so they run on the main thread
     * after the send call.
     */
    private void sendMessage(Message2 message, boolean isUserAction, boolean clearInput, int sourceType) {
        int comeFrom = this.mComeFrom;
        if (comeFrom == 1) {
            CommonContentMessage content = message.findData(CommonContentMessage.class);
            CommonContentExtraData extraData = new CommonContentExtraData();
            extraData.setType(1);
            extraData.setDst(mToTargetDistance);
            content.setExtraData(extraData);
        } else if (comeFrom == 2 && mExpectData != null) {
            message.addData(mExpectData);
            mExpectData = null;
        } else if (comeFrom == 6 && isFireSendCstMsg) {
            CommonContentMessage content = message.findData(CommonContentMessage.class);
            if (content != null && mCstParam != null) {
                TagMessage tagMessage = new TagMessage();
                tagMessage.setCstId(mCstParam.getSctId());
                tagMessage.setPeerCstId(mCstParam.getPeerCstId());
                tagMessage.setMatchScore(mCstParam.getCstMatchScore());
                content.setTagData(tagMessage);
                if (starMatchFakeMessage != null) {
                    message.setSmsId(starMatchFakeMessage.getSmsId());
                    message.setSeqId(starMatchFakeMessage.getSeqId());
                }
            }
            // Set for the first match-chat send even when there is no content or parameter to tag;
            // the flag is then cleared.
            message.setLeaveTime((int) (System.currentTimeMillis() / 1000L));
            isFireSendCstMsg = false;
        }
        MessageManager.sendMessageWithState(mUserId, message, sourceType);
        getHandler().post(() -> {
            if (clearInput) {
                if (mChatInputNewBox != null) {
                    mChatInputNewBox.getEditText().setText("");
                }
            }
            refreshMessage(true);
        });
    }

    /**
     * Reruns the full setup for the new intent in the same order as the first launch, so fields
     * such as the peer id and entry source are replaced.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        this.onPreInitView();
        this.onInitView();
        this.onInitData();
    }

    /**
     * Ignored once the activity is finishing or destroyed; otherwise it stores the card and name
     * used by getPeerName and updates the title and stranger panel.
     */
    @Override
    public void onGetUserCard(UserCard userCard) {
        if (isFinishing() || isDestroyed()) return;
        mUserCard = userCard;
        mUserName = userCard.getUserName();
        UserDisplayHelper.setDisplayName(mUserNameTitle, mUserId, userCard, getContext());
        updateViewAboutStranger(userCard);
    }


    /**
     * Prefers the friend entry's name, else the name cached by UserCardManager, with iOS emoji
     * turned into small images.
     */
    private void updateUserName() {
        Friend friend = FriendManager.getFriend(mUserId);
        if (friend != null && !TextUtils.isEmpty(friend.getUserName())) {
            mUserNameTitle.setText(ParseIOSEmoji.getContainFaceString(getContext(), friend.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
        } else {
            String userName = UserCardManager.getUserName2(mUserId);
            mUserNameTitle.setText(ParseIOSEmoji.getContainFaceString(this.getContext(), userName, ParseIOSEmoji.EmojiType.SMALL));
        }
    }

    private void sendSayHi() {
        Message2 message2 = new Message2();
        TagData2 tagData2 = new TagData2();
        tagData2.setTagId(mToTargetDistance);
        tagData2.setTagName(UserCardManager.getOrCreateCard(MasterManager.getMasterId()).getUserName());
        message2.addData(tagData2);
        message2.setMediaType(37);
        message2.setMsgType(102);
        MessageManager.sendIfOnline(mUserId, message2);
    }


    @Override
    public void againRequestData(@NonNull View view) {

    }

    /**
     * Lets the input box and other callers know which peer this chat is with.
     */
    @Override
    public int getUserID() {
        return mUserId;
    }

    @Override
    protected void onDecreaseDistance() {
    }

    @Override
    protected void onIncreaseDistance() {
    }


    /**
     * Builds the match card for a constellation-match chat and stores it in this chat; the stored
     * message is removed in onDestroy, and the first send takes over its ids.
     */
    private void checkStarMatchFakeMessage() {
        if (mComeFrom != 6) {
            return;
        }
        //星座匹配的假消息
        TagMessage p = new TagMessage();
        p.setCstId(mCstParam.getSctId());
        p.setPeerCstId(mCstParam.getPeerCstId());
        p.setMatchScore(mCstParam.getCstMatchScore());
        starMatchFakeMessage = MessageBuilder.INSTANCE.buildCstMessage(mUserId, p);
        MessageManager.storeMessage(mUserId, starMatchFakeMessage);
    }

    /**
     * For strangers it shows the panel and avatar and refreshes the online dot on each status
     * change while the activity is active; friends get no panel.
     */
    private void showStrangerInfoViewIfNeed() {
        if (!FriendManager.isFriend(mUserId)) {
            //显示陌生人资料条
            mClStrangerInfoContainer.setVisibility(View.VISIBLE);
            ImageLoader2.forAvatar().displayAvatar(mUserId, mStrangerAvatar);
            UserStatusCache.INSTANCE.getStatusLiveData().observe(this, new Observer<PeerSession>() {

                @Override
                public void onChanged(PeerSession peerSession) {
                    updateOnLine();
                }
            });
        } else {
            mClStrangerInfoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The dot is shown for any non-zero login state; with no status yet it keeps its current
     * visibility.
     */
    private void updateOnLine() {
        PeerSession ps = UserStatusCache.INSTANCE.requestStatus(mUserId, 1);
        if (ps != null) {
            mOnlineIv.setVisibility(ps.getLoginState() != 0 ? View.VISIBLE : View.GONE);
        }

    }

    private void updateViewAboutStranger(UserCard userCard) {
        showStrangerPrologueTipIfNeed(userCard.getGenderType());
        updateStrangerInfo(userCard, false);
    }

    /**
     * Scene mode makes the prologue row and panel transparent with the white card style; otherwise
     * both get white backgrounds. The info text is redrawn in the matching colour.
     */
    private void updateSceneUiAboutStranger(boolean isSceneSvga) {
        if (isSceneSvga) {
            mRvStrangerPrologue.setBackgroundColor(AppContext.getColor(R.color.transparent));
            mClStrangerInfoContainer.setBackgroundColor(AppContext.getColor(R.color.transparent));
        } else {
            mRvStrangerPrologue.setBackgroundColor(AppContext.getColor(R.color.white));
            mClStrangerInfoContainer.setBackgroundResource(R.drawable.chat_stranger_info_bg_solid_white);
        }
        mStrangerPrologueAdapter.setWhiteStyle(isSceneSvga);
        updateStrangerInfo(mUserCard, isSceneSvga);
    }

    /**
     * A null card hides all three texts. Otherwise age and area are coloured into their strings,
     * and the distance appears only when location flag 2 is clear and all four coordinates are
     * numbers.
     */
    private void updateStrangerInfo(UserCard userCard, boolean isSceneBg) {
        if (userCard == null) {
            mTvStrangerAgeConstellation.setVisibility(View.GONE);
            mTvStrangerLocation.setVisibility(View.GONE);
            mTvStrangerDistance.setVisibility(View.GONE);
            return;
        }
        // An age under 1 is shown as 1, so a birthday giving age 0 displays "1".
        String ageConstellation = String.valueOf(DateUtil.birthdayToAge(userCard.getBirthday()));
        if (DateUtil.birthdayToAge(userCard.getBirthday()) < 1) {
            ageConstellation = "1";
        }
        mTvStrangerAgeConstellation.setVisibility(View.VISIBLE);
        int ageColor = isSceneBg ? Color.parseColor("#FFD848") : Color.parseColor("#333333");
        String ageString = getResources().getString(R.string.vst_string_age_constellation, ageConstellation);
        mTvStrangerAgeConstellation.setText(SpanBuilder.INSTANCE.makeColorSpan(ageColor, ageString, ageConstellation));
        if (!TextUtils.isEmpty(userCard.getArea())) {
            mTvStrangerLocation.setVisibility(View.VISIBLE);
            int areaColor = isSceneBg ? Color.parseColor("#FFD848") : Color.parseColor("#333333");
            String areaString = AppContext.getFormattedString(R.string.vst_string_ta_come_from, userCard.getArea());
            mTvStrangerLocation.setText(SpanBuilder.INSTANCE.makeColorSpan(areaColor, areaString, userCard.getArea()));
        } else {
            mTvStrangerLocation.setVisibility(View.GONE);
        }
        Master master = MasterManager.getMaster();
        double masterLat = master.getLatitude();
        double masterLng = master.getLongitude();
        double distance;
        double targetLat = userCard.getLatitude();
        double targetLng = userCard.getLongitude();
        SpannableStringBuilder locationSb = null;
        if (!LocationReporter.isFlagSet(2)
                && !Double.isNaN(targetLng)
                && !Double.isNaN(targetLat)
                && !Double.isNaN(masterLat)
                && !Double.isNaN(masterLng)
        ) {
            // LatLng.distanceTo returns metres. 850.7 shows "850m" and 2500 shows "2km", since the
            // division truncates. Exactly 0 or more than 100000 gives an empty distance while the
            // line is still shown.
            distance = new LatLng(masterLat, masterLng).distanceTo(new LatLng(targetLat, targetLng));
            String distanceString = "";
            int distanceColor = isSceneBg ? Color.parseColor("#FFD848") : Color.parseColor("#333333");
            if (distance > 0.0 && distance < 1000.0) {
                distanceString = (int) distance + "m";
            } else if (distance >= 1000.0 && distance <= 100000.0) {
                distanceString = ((int) (distance / 1000)) + "km";
            }
            String distanceText = AppContext.getFormattedString(R.string.vst_string_distance_you, distanceString);
            locationSb = SpanBuilder.INSTANCE.makeColorSpan(distanceColor, distanceText, distanceString);
        }
        if (locationSb != null) {
            mTvStrangerDistance.setVisibility(View.VISIBLE);
            mTvStrangerDistance.setText(locationSb);

        } else {
            mTvStrangerDistance.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the row only when there are cards, and logs the shown cards with kind 1.
     */
    private void updateStrangerPrologueView(List<MeetSentence> sentences) {
        TraceLogger.logMeetSentences(1, sentences);
        mRvStrangerPrologue.setVisibility(sentences.isEmpty() ? View.GONE : View.VISIBLE);
        mStrangerPrologueAdapter.setPrologues(sentences);
    }

    /**
     * Hidden once visible messages exist. Match chats take random cards for the peer's
     * constellation (none without match parameters), others the recommended list. A null list does
     * nothing; an empty list registers a callback that reloads the recommended list, not the match
     * cards.
     */
    private void showStrangerPrologueTipIfNeed(int gender) {
        if (MessageManager.hasVisibleMessages(mUserId)) {
            mRvStrangerPrologue.setVisibility(View.GONE);
            return;
        }
        List<MeetSentence> sentences;
        if (mComeFrom == 6) {
            if (mCstParam == null) {
                return;
            }
            sentences = MessageManager.getRandomCards(mCstParam.getPeerCstId(), gender);
        } else {
            sentences = MessageManager.getRecommendList(gender);
        }
        if (sentences == null) {
            return;
        }
        if (!sentences.isEmpty()) {
            updateStrangerPrologueView(sentences);
        } else {
            MessageManager.registerCallback(MasterManager.getMasterId(), result -> {
                updateStrangerPrologueView(MessageManager.getRecommendList(gender));
            });
        }
    }

    /**
     * True while a one-shot scene animation plays; new actions are ignored until its finish
     * callback or a scene change clears it.
     */
    private boolean isSvgaActionIng = false;

    private SVGAImageView mSvgaImageView;
    private SVGAImageView mSvgaActionImageView;
    private WebImageProxyView mSvgaBgImageView;
    /**
     * Pending action from the latest pending message, read in onInitData and replayed once by
     * updateChatSceneFromPath.
     */
    private ActionTipsData mSceneActionData;

    /**
     * Finds the message after the one just played; returns null, ending the chain, when there is
     * none or it carries no voice data.
     */
    @Override
    public ProximityAudioRouter.VoiceItem onLoadNextVoice(long currentVoiceId) {
        Message2 next = ChatCacheManager.getNextPlayableMessage(currentVoiceId);
        if (next == null) {
            return null;
        }
        ReplyVoiceMessage data = next.findData(ReplyVoiceMessage.class);
        if (data == null) {
            return null;
        }

        return new ProximityAudioRouter.VoiceItem(next.getSmsId(), data);
    }

    /**
     * Message ids registered in onInitData; handleMessage's switch is where they are received.
     */
    private final int[] mMessages = new int[]{40070001, 40070021, 40070011, 40070012, 40060003, 40060004, 40070015,
            40070022, 40070023, 40070024, 40150014, 40030004, 40300012, 40300013, 40300014, 40300005, 40070016,
            40070025, 40070026, 40060010, 40120003, 40120004, 40620001, 40060011, 40070019, 40070301, 40070303,
            40070302, 40070304, 40070305, 40070306, 40070307, 40110016, 40710001, 40500007, 40120345, 40120346,
            40120349, 40120348, 40120350, 40120351, 40030039, 40120014, 40120016, 40300022, 40110017, 40120206,
            40710019};

    private ChatInputRecorderBox mChatInputNewBox;


    @Override
    public void onHeaderRightButtonClick(View view) {
        ChatUserSettingUI.startActivity(this, mUserId);
    }


    /**
     * Tap state for the list's touch listener; mLastSceneClickMsgTime holds the time of the first
     * tap of a possible double tap, 0 after a pair fires.
     */
    boolean mNeedSendSceneClick = true;
    private long mLastSceneClickMsgTime;
    private int mDownX;
    private int mDownY;
    private int mSlop;
    private boolean isStickerRequest = false;
    private int mOrnamentId = -1;
    /**
     * Values of ornamentAction; 0 means no ornament request is pending.
     */
    private static final int ORNAMENT_VIEW = 1;
    private static final int ORNAMENT_USE = 2;
    private int ornamentAction = 0;

    /**
     * Chat container height from the previous layout, used by layoutChange; 0 until the first
     * layout.
     */
    private int mChatContainerHeight;


    /**
     * Looks through cached messages that carry ExpectData; a media-type 1204 message with the same
     * expect id means the expectation is already shown and it is dropped. A remaining expectation
     * is added as a new message.
     */
    private void showExpectIfNeed() {
        List<Message2> messages = ChatCacheManager.getMessages(mUserId);
        for (Message2 message : messages) {
            ExpectData expectData = message.findData(ExpectData.class);
            if (expectData == null) {
                continue;
            }

            if (mExpectData == null) {
                break;
            }
            if (message.getMediaType() == 1204 && mExpectData.getExpectId() == expectData.getExpectId()) {
                mExpectData = null;
                break;
            }
        }


        if (mExpectData != null) {
            MessageManager.addExpectMessage(mUserId, mExpectData);
        }
    }


    /**
     * Refreshes the entry widget and puts it back at its layout position; called on resume and
     * after call events.
     */
    private void showEntryWidget() {
        if (mEntryWidgetView != null) {
            EntryWidgetHelper.updateEntryWidget(mEntryWidgetView);
            mEntryWidgetView.initLocation(mEntryWidgetView.getEntryWidgetLay(), true);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    /**
     * Pull-to-refresh loads older history; the list updates when the next 40070021 arrives.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        ChatCacheManager.loadMore(mUserId);
    }

    /**
     * Only the negative button is set, and it joins the room with the given type.
     */
    private void showRouletteAlertDialog(int roomId, int roomType) {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
        builder.setTitle("");
        builder.setMessage(AppContext.getString3(R.string.vst_string_winner_game_join_room_tip));

        JoinRoom room = new JoinRoom(roomId);
        room.setRoomType(roomType);

        builder.setNegativeButton(AppContext.getString3(R.string.vst_string_winner_game_back_room), (dialog, which) -> {
            RoomJoinHelper.prepareJoin(ChatUI.this, room);
        });
        builder.create().show();
    }

    /**
     * Mode 3 shows the ear icon after the title, except in the chat with user 10000.
     */
    private void updateVoiceMode(int voiceMode) {
        if (voiceMode == 3 && mUserId != 10000) {
            mUserNameTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chat_tips_ear, 0);
        } else {
            mUserNameTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

    }

    /**
     * Cleared after the first load of a match chat so the placeholder is built only once.
     */
    private boolean isFirstLoadMessage = true;
    private Message2 starMatchFakeMessage;
    private ConstellationParam mCstParam;

    private View mClStrangerInfoContainer;
    private CircleWebImageProxyView mStrangerAvatar;
    private RecyclerView mRvStrangerPrologue;
    private ChatCpHeartView mChatCpHeartView;
    /**
     * Created in onInitData; refreshMessage and onDestroy rely on it being set by then.
     */
    private DiffListManager<Message2> mMessageDiffUtilDataSource = null;


    private static Map<String, Message2> mMessageMap;
    private StrangerPrologueAdapter mStrangerPrologueAdapter;


    private Message2 mSendMessage;

    public static void loge(String msg) {
        Log2.e(TAG, msg);
    }

    public static void log(String msg) {
        Log2.i(TAG, msg);
    }


    /**
     * Shown only when MasterInfoHelper.isRank holds for this peer; tapping it opens the couple
     * memo with the current schedule info, if there is one.
     */
    private void showCpHeartView() {
        if (MasterInfoHelper.isRank(this.mUserId)) {
            mChatCpHeartView.setVisibility(View.VISIBLE);
            MasterInfoHelper.reportCurrent();
            mChatCpHeartView.setOnHeartClickListener((v) -> {
                ScheduleInfo masterInfo = MasterInfoHelper.getMaster();
                if (masterInfo != null) {
                    LogHelper2.logTimedEvent(masterInfo.getTimestamp(), 6);
                    CpMemoUI.startActivity(ChatUI.this.getContext(), masterInfo);
                }
            });
        } else {
            mChatCpHeartView.setVisibility(View.GONE);
        }
    }


}
