/*
 * Runs the chat room's video: it starts and stops the local camera upload and the playback of
 * other users' streams. Each start sends a ChatRoomRequest and opens a 15-second transaction, and
 * the transaction's completion callback drives the engine in app.video.VideoManager. All state is
 * static and shared: userDisplayInfos holds the remote streams being played, displayingInfos holds
 * session info per user, and userIdList holds the order of users with video, beside flags such as
 * isSessionStarted and isSelfSharing. Every stream uses one media session, opened by
 * startVideoSession, and the stop paths end in stopVideoSessionIfIdle, which closes it once
 * nothing is captured or shown. initVideoManager must run first, because it builds the listener
 * through which the engine reports results.
 */
package videochat;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.capture.CaptureScreenServiceCompat;
import app.context.AppContext;
import app.context.FileUtils;
import app.log.Log2;
import app.model.MemberInfo;
import app.permission.PermissionDialogUtil;
import app.permission.PermissionHelper;
import app.permission.StatusCallback;
import app.settings.AppSettings;
import app.sticker.StickerManager;
import app.toast.ToastUtil;
import app.video.VideoManager.CameraType;
import app.video.VideoManager.CaptureConfig;
import app.video.VideoManager.DisplayType;
import app.video.VideoManager.PlayConfig;
import app.video.VideoManager.PreviewType;
import app.video.VideoManager.SessionConfig;
import app.video.VideoManager.StreamInfo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;

import chatroom.video.widget.ChatRoomVideoView;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;
import cn.velmeria.tortavia.TortaVia;
import cn.velmeria.tortavia.model.BeautyFrom;

import videoinfo.JoinVideoResult;
import videoinfo.MemberEntry;
import videoinfo.VideoCaptureInfo;
import videoinfo.VideoItem;
import videoinfo.VideoSessionInfo;

import model.labels.PanelState;

import app.frame.FrameListener;

import request.ChatRoomRequest;

import app.common.FilePaths;
import app.common.NotificationHelper;

import app.config2.ChatRoomVideoHelper;
import app.config2.SsrcTimestampCache;
import app.config2.VideoEventAdapter;
import app.config2.VideoStateHelper;

import beauty.BeautyCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoManager {

    /**
     * Session info per user id, stored by putCaptureInfo after a capture or display starts and
     * dropped by removeDisplayingInfo or a reset.
     */
    private static final Map<Integer, VideoSessionInfo> displayingInfos = new ConcurrentHashMap<>();
    /**
     * Remote streams being played, keyed by user id. An entry exists from a successful join until
     * stopVideoDisplay, cancelVideoJoin or a clear, and a non-empty map keeps the shared session
     * open.
     */
    private static final Map<Integer, VideoItem> userDisplayInfos = new ConcurrentHashMap<>();
    /**
     * Ordered ids of users with video, including the local user while capturing; the accessors
     * below lock on the list itself because a plain ArrayList is not thread safe.
     */
    private static final List<Integer> userIdList = new ArrayList<>();
    /**
     * 用于记录 session 开关状态，无论是被动还是主动
     * 在stop session后同步设置为 false
     * 在 startSession NTF 返回后设置为 true, 主动调用 session 成功后, 无需设置为  true.
     */
    private static boolean isSessionStarted = false;
    /**
     * Set true by onSelfVideoStarted and false by stopSelfVideo, by stopVideoForUser for the local
     * user, or by a reset; while true, the session stays open and the camera toggles act on the
     * live capture.
     */
    private static boolean isSelfSharing = false;
    /**
     * 用于避免enableAudioVideoSync方法先于startVideoSession方法调用的临界问题, 如果session还未成功时
     * 调用enableAudioVideoSync , enableNetTransLocal方法在session成功回调中调用
     */
    private static boolean audioVideoSyncEnabled = false;

    /**
     * Receives engine events for the shared session; it is built in initVideoManager and handed to
     * the engine in startVideoSession.
     */
    private static VideoEventAdapter videoListener;
    private static boolean isFlagSet = false;
    private static boolean hasWarn4GForVideo = false;
    private static boolean isPaused = false;
    /**
     * Camera wanted for the next capture: startCapture copies it into useFrontCamera, and
     * ensureFrontCamera and ensureBackCamera set it.
     */
    private static boolean isFrontCamera;

    @NonNull
    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};


    /**
     * Linear scan under the list lock; comparing the Integer e with an int unboxes it, so ids
     * outside the Integer cache still match by value.
     */
    public static boolean isInUserList(int userId) {
        synchronized (userIdList) {
            for (Integer e : userIdList) {
                if (e == userId) {
                    return true;
                }
            }
            return false;
        }
    }

    public static void logDebug(String msg) {
        Log2.error("VideoManager", msg);
    }

    public static void stopAllUsersAudio() {
        // Every seat loses its invited flag, but message 40122019 is sent only for the local
        // user's seat and only if that seat was invited; a single 40122006 message follows the
        // loop.
        List<MemberInfo> datas = AppServices.getSessionCache().getSeatList();
        for (MemberInfo info : datas) {
            if (info.getUserId() == MasterManager.getMasterId()) {
                if (info.isVideoInvited()) {
                    MessageProxy.sendMessage(40122019, info.getUserId(), 0);
                }
            }
            // 设置用户不在视频邀请列表中
            info.setVideoInvited(false);
        }
        MessageProxy.sendEmptyMessage(40122006);
    }

    /**
     * Stops own capture if it is running, then stops playback only for displayed users whose video
     * VideoStateHelper reports as not open, marking those seats as not sharing and hidden.
     * Removing entries from a ConcurrentHashMap while iterating it does not throw.
     */
    public static void stopAllVideoDisplays() {
        //关闭自己的视频
        if (isSelfSharingActive()) {
            stopSelfVideo();
        }
        for (Map.Entry<Integer, VideoItem> entry : userDisplayInfos.entrySet()) {
            if (!VideoStateHelper.isUserVideoOpen(entry.getValue().getUserId())) {
                stopVideoDisplay(entry.getValue().getUserId());
                MemberInfo user = ChatRoomManager.getSeat(entry.getValue().getUserId());
                if (user != null) {
                    user.setSharingVideo(false);
                    // 设置用户视频状态隐藏
                    user.setVideoHidden(true);
                }
            }
        }
        stopVideoSessionIfIdle();
        MessageProxy.sendEmptyMessage(40122006);
    }

    /**
     * Unlike stopAllVideoDisplays, this stops every remote display whatever its reported state,
     * and stops own video when VideoStateHelper reports it open.
     */
    public static void stopAllVideoAndClear() {
        if (VideoStateHelper.isUserVideoOpen(MasterManager.getMasterId())) {
            //关闭自己的视频
            stopSelfVideo();
            MemberInfo user = ChatRoomManager.getSeat(MasterManager.getMasterId());
            if (user != null) {
                user.setVideoEnabled(false);
                // 设置用户视频状态隐藏
                user.setVideoHidden(true);
            }
            MessageProxy.sendEmptyMessage(40122026);
        }
        for (Map.Entry<Integer, VideoItem> entry : userDisplayInfos.entrySet()) {
            stopVideoDisplay(entry.getValue().getUserId());
            MemberInfo user = ChatRoomManager.getSeat(entry.getValue().getUserId());
            if (user != null) {
                user.setVideoEnabled(false);
                // 设置用户视频状态隐藏
                user.setVideoHidden(true);
            }
        }
        // Clearing after the loop leaves the map empty for stopVideoSessionIfIdle, even for an
        // entry that stopVideoDisplay did not remove under the same key.
        userDisplayInfos.clear();
        stopVideoSessionIfIdle();
        // With this flag off, the next startVideoSession uses the seat's own server address
        // instead of the screen-share receiver, and playback uses fix mode 0.
        VideoStateHelper.setEnabled(false);
        MessageProxy.sendEmptyMessage(40122006);
    }

    /**
     * The parameter is an Integer, so List.remove removes by value; an int argument would select
     * the overload that removes by index.
     */
    public static void removeFromUserList(Integer userId) {
        synchronized (userIdList) {
            if (userIdList.isEmpty()) {
                return;
            }
            userIdList.remove(userId);
        }
    }

    public static void removeDisplayingInfo(int userId) {
        if (displayingInfos.size() > 0) {
            displayingInfos.remove(userId);
        }
    }

    /**
     * Binds the view first, because startVideoDisplay returns at once for a user who is already
     * displayed, and in that case the binding is the only effect.
     */
    public static void restoreVideoDisplay(int userId, ChatRoomVideoView videoView) {
        if (videoView == null) {
            return;
        }
        videoView.bindUser(userId);
        logDebug("restoreVideoDisplay");
        startVideoDisplay(userId, videoView);
    }

    /**
     * A null view stops that user's video instead of setting a preview.
     */
    public static void setVideoViewPreview(int usreId, ChatRoomVideoView videoView) {
        if (videoView == null) {
            stopVideoForUser(usreId);
        } else {
            PreviewType type1 = PreviewType.kVideoPreviewBig;
            // A view whose tag is the Integer -1 gets the big preview; any other tag, including
            // none, gets the small preview.
            if (videoView.getTag() != Integer.valueOf(-1)) {
                type1 = PreviewType.kVideoPreviewSmall;
            }
            PreviewType type = type1;
            app.video.VideoManager.getInstance().setPreviewView(videoView.getVideoView(), type);
            // The bind is posted to the UI thread, so this method can be called from other
            // threads.
            Dispatcher.runOnUiThread(() -> bindViewToUser(videoView, usreId));
        }
    }

    private static void bindViewToUser(ChatRoomVideoView videoView, int usreId) {
        videoView.bindUser(usreId);
    }

    /**
     * Sends a stop request for every remote stream being shown, drops them from userDisplayInfos,
     * and closes the session if own capture is also off.
     */
    public static void saveVideoListForResume() {
        logDebug("saveResumeVideoList");
        releaseAllDisplayInfos();
        userDisplayInfos.clear();
        stopVideoSessionIfIdle();
    }

    /**
     * The flag is stored even while no session is up, so onSessionResult can turn sync on later.
     * For example, enable=true before the session starts calls disableNetTransLocal now, and
     * enableNetTransLocal runs once result 0 or 2 arrives.
     */
    public static void setAudioVideoSync(boolean enable) {
        audioVideoSyncEnabled = enable;
        // 只有在 session 成功后才能启用同步
        if (enable && isSessionStarted) {
            app.video.VideoManager.getInstance().enableNetTransLocal();
            logDebug("enableAudioVideoSync");
        } else {
            app.video.VideoManager.getInstance().disableNetTransLocal();
            logDebug("disableAudioVideoSync " + enable);
        }
    }

    /**
     * 开启视频，自己作为流的上传者
     */
    public static void startCaptureWithPermission(final ChatRoomVideoView videoView) {
        if (videoView == null) {
            return;
        }

        // Without camera permission, the permission is requested from the top activity. Capture
        // then starts only from onGranted, and a denial shows a tip dialog on the UI thread whose
        // answer is discarded.
        int checkSelfPermission = ContextCompat.checkSelfPermission(AppContext.getAppContext(), Manifest.permission.CAMERA);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.INSTANCE.requestCombinedInActivity(AppContext.getTopActivity(), cameraPermissions, new StatusCallback() {
                @Override
                public void onRationale(String name) {
                }

                @Override
                public void onDenied(String name) {

                    Dispatcher.runOnUiThread(() -> showCameraDeniedTip());
                }

                @Override
                public void onGranted(String name) {
                    startVideoCapture(videoView);
                }

                private static void showCameraDeniedTip() {
                    PermissionDialogUtil.getInstance().showPermissionTip(AppContext.getTopActivity(), R.string.permission_denied_dialog_camera, VideoManager::ignoreTipResult);
                }

            });
        } else {
            // permission passed.
            startVideoCapture(videoView);
        }
    }

    /**
     * Result handler for the denied-camera tip; both buttons lead to no further action.
     */
    private static void ignoreTipResult(View dialog, boolean doOk) {
        // do nothing, just ignore it anyway.
    }

    /**
     * Asks the server to join a remote user's stream and plays it when the reply comes. Nothing
     * happens if the user is already displayed, the view is null or userId is 0. On completion,
     * the session and playback start on the UI thread; on timeout after 15 seconds, the display is
     * stopped.
     */
    @UiThread
    public static void startVideoDisplay(int userId, final ChatRoomVideoView videoView) {
        if (isUserDisplaying(userId)) {
            return;
        } else if (videoView != null && userId != 0) {
            ClientTransaction.SimpleTransactionListener transactionListener = new ClientTransaction.SimpleTransactionListener() {
                @UiThread
                @Override
                public void onTransactionCompleted(Object key, Object arg) {
                    if (null == arg) {
                        return;
                    }
                    int videoUserId = 0;
                    try {
                        // The key is "key_join_video" plus the id, and that prefix is 14
                        // characters, so "key_join_video1234" yields 1234; if parsing fails, the
                        // id stays 0.
                        videoUserId = Integer.parseInt(((String) key).substring(14));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The reply is used only while the seat is still sharing or showing video, so
                    // a user who left during the wait is not shown.
                    MemberInfo member = ChatRoomManager.getSeat(videoUserId);
                    // 如果上麦或有视频，才处理回调
                    if (member != null && (member.isSharingVideo() || member.isVideoShown())) {
                        // 设置用户视频状态显示
                        member.setVideoHidden(false);
                        JoinVideoResult info = (JoinVideoResult) arg;
                        logDebug("VideoDisplayInfoNew: " + info);
                        // The stream is looked up with the captured userId of the request, not the
                        // id parsed from the key.
                        VideoItem displayInfo = info.getVideoItem(userId);
                        logDebug("VideoDisplayingInfo: " + displayInfo);
                        if (null != displayInfo) {
                            if (info.isValid()) {
                                Dispatcher.runOnUiThread(() -> startDisplay(userId, info, displayInfo, videoView));
                            }
                        }
                    }
                }

                @Override
                public void onTransactionTimeout(Object key) {
                    int videoUserId = 0;
                    try {
                        videoUserId = Integer.parseInt(((String) key).substring(14));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    stopVideoDisplay(videoUserId);
                }

                @UiThread
                private void startDisplay(int userId, JoinVideoResult info, VideoItem displayInfo, ChatRoomVideoView videoView) {
                    // A user who already has an entry is skipped, so a second completion cannot
                    // start the same playback twice.
                    if (null == getDisplayInfo(userId)) {
                        // startVideoSession returns at once when a session is up, so the first
                        // stream opens it and later streams reuse it.
                        startVideoSession(info);
                        PlayConfig demuxParam = new PlayConfig();
                        demuxParam.ssrc = displayInfo.getSsrc();
                        demuxParam.renderView = videoView.getVideoView();
                        logDebug("isSharingScreen = " + VideoStateHelper.getEnabled() + " fitImage = " + info.getFitImage());
                        // Fix mode is 1 only when screen sharing is on and the reply has fitImage
                        // 1; sharing on with fitImage 0 gives 0.
                        demuxParam.renderView.setFixMode(
                                (VideoStateHelper.getEnabled()
                                        && info.getFitImage() == 1)
                                        ? 1
                                        : 0);
                        demuxParam.mirrored = info.isMirrored();
                        app.video.VideoManager.getInstance().startVideoDisplay(demuxParam);
                        // Playback in the big view (tag -1) uses the full H264 display type; any
                        // other view uses the small one.
                        if (demuxParam.renderView.getTag() == Integer.valueOf(-1)) {
                            app.video.VideoManager.getInstance().setDisplayType(demuxParam.ssrc, DisplayType.kVideoDisplayTypeH264);
                        } else {
                            app.video.VideoManager.getInstance().setDisplayType(demuxParam.ssrc, DisplayType.kVideoDisplayTypeH264Small);

                        }
                        // This entry makes isUserDisplaying true for the user and keeps
                        // stopVideoSessionIfIdle from closing the session.
                        userDisplayInfos.put(userId, displayInfo);

                        putCaptureInfo(info);

                        addToUserList(displayInfo.getUserId());
                        videoView.bindUser(userId);
                        logDebug("startVideoDisplay  userId =" + userId);
                    }
                }
            };
            // If newTransaction reports the key as repeated, a join for this user is already
            // pending, and no second request is sent.
            if (TransactionManager.newTransaction("key_join_video" + userId, null, 15 * 1000L, transactionListener).isRepeated()) {
                return;
            }
            ChatRoomRequest.startVideoDisplay(userId);
        }
    }

    public static void startVideoSession(VideoSessionInfo seat) {
        // Opens the shared session at most once: it is skipped while isSessionStarted is true,
        // which only onSessionResult sets, or when the info is invalid.
        if (isSessionStarted || !seat.isValid()) {
            return;
        }
        SessionConfig config = new SessionConfig();
        config.serverAddress = seat.getServerAddress();
        config.serverPort = seat.getServerPort();
        config.mode = 0;
        config.userId = seat.getUserId();
        // With screen sharing on, the address comes from the JSON that
        // startMediaReceiverForScreenShare returns. A missing key gives "" or 0, and a parse error
        // leaves those same defaults.
        if (VideoStateHelper.getEnabled()) {
            logDebug("startVideoSession startMediaReceiverForScreenShare");
            String shareInfo = ChatRoomRequest.startMediaReceiverForScreenShare();
            String ip = "";
            int port = 0;
            try {
                JSONObject jsonObject = new JSONObject(shareInfo);
                ip = jsonObject.optString("ip");
                port = jsonObject.optInt("port");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            config.serverAddress = ip;
            config.serverPort = port;
        }
        logDebug("startVideoSession");
        // videoListener is null until initVideoManager has run, so session results reach the
        // adapter built there.
        app.video.VideoManager.getInstance().startVideoSession(config, videoListener, seat.getServerList());
    }

    /**
     * Stops local playback and sends a stop request for each stream but leaves the map as it is;
     * callers clear userDisplayInfos themselves.
     */
    public static void releaseAllDisplayInfos() {
        for (Map.Entry<Integer, VideoItem> entry : userDisplayInfos.entrySet()) {
            app.video.VideoManager.getInstance().stopVideoDisplay(entry.getValue().getSsrc());
            ChatRoomRequest.stopVideoDisplay(entry.getValue().getUserId());
        }
    }

    public static void stopVideoForUser(int userId) {
        // In chat stage 1, only the server request is sent and no local state changes. In other
        // stages, the local user's capture is torn down here just as in stopSelfVideo, while for
        // anyone else only the request and the sticker reset happen.
        if (ChatRoomManager.getChatStage() == 1) {
            ChatRoomRequest.stopVideoCapture(userId);
        } else {
            if (userId == MasterManager.getMasterId()) {
                app.video.VideoManager.getInstance().stopVideoCapture(AppContext.getAppContext());
                isSelfSharing = false;
                MessageProxy.sendMessage(40122011, MasterManager.getMasterId());
                // A one-entry MemberEntry list with sharing false is how the seat's mic state is
                // updated to not sharing.
                List<MemberEntry> infos = new ArrayList<>(1);
                MemberEntry info = new MemberEntry();
                info.setSharing(false);
                info.setUserId(MasterManager.getMasterId());
                infos.add(info);
                ChatRoomManager.addMicState(infos);
                MessageProxy.sendEmptyMessage(40122006);
                removeDisplayingInfo(userId);
                removeFromUserList(userId);
                stopVideoSessionIfIdle();
            }
            ChatRoomRequest.stopVideoCapture(userId);
            StickerManager.selectFirst();
        }
    }

    public static void stopSelfVideo() {
        app.video.VideoManager.getInstance().stopVideoCapture(AppContext.getAppContext());

        MessageProxy.sendMessage(40122011, MasterManager.getMasterId());
        isSelfSharing = false;
        List<MemberEntry> infos = new ArrayList<>(1);
        MemberEntry info = new MemberEntry();
        info.setSharing(false);
        info.setUserId(MasterManager.getMasterId());
        infos.add(info);
        ChatRoomManager.addMicState(infos);
        MessageProxy.sendEmptyMessage(40122006);
        removeDisplayingInfo(MasterManager.getMasterId());
        removeFromUserList(MasterManager.getMasterId());
        // isSelfSharing was cleared above; if it were still true, the idle check would keep the
        // session open.
        stopVideoSessionIfIdle();
        StickerManager.selectFirst();

    }

    /**
     * Stops a remote stream if it is known; the idle check and the 40122006 message run even when
     * the user was not displayed.
     */
    public static void stopVideoDisplay(int userId) {
        //停止其他用户视频
        VideoItem item = getDisplayInfo(userId);
        if (item != null) {
            userDisplayInfos.remove(item.getUserId());
            removeDisplayingInfo(userId);
            removeFromUserList(userId);
            app.video.VideoManager.getInstance().stopVideoDisplay(item.getSsrc());
            MessageProxy.sendMessage(40122010, item.getUserId());
            ChatRoomRequest.stopVideoDisplay(userId);
        }
        stopVideoSessionIfIdle();
        MessageProxy.sendEmptyMessage(40122006);
    }


    /**
     * Abandons a pending or running join by ending the "key_join_video" transaction for the user
     * and dropping any local playback state; unlike stopVideoDisplay, no stop request goes to the
     * server.
     */
    public static void cancelVideoJoin(int userId) {
        TransactionManager.endTransaction("key_join_video" + userId, null);
        VideoItem item = getDisplayInfo(userId);
        if (item != null) {
            app.video.VideoManager.getInstance().stopVideoDisplay(item.getSsrc());
            userDisplayInfos.remove(userId);
        }
        removeDisplayingInfo(userId);

        removeFromUserList(userId);

        MessageProxy.sendMessage(40122010, userId);
        stopVideoSessionIfIdle();
        MessageProxy.sendEmptyMessage(40122006);
    }

    /**
     * Closes the whole session whatever streams or capture exist, and marks it down without
     * touching the maps or lists.
     */
    public static void stopVideoCapture() {
        app.video.VideoManager.getInstance().stopVideoSession();
        isSessionStarted = false;
    }

    public static void stopVideoSessionIfIdle() {
        // The session closes only when all three hold: own capture flag off, no remote display,
        // and VideoStateHelper not reporting the local user's video open. The screen-share
        // receiver is stopped with it.
        if (!isSelfSharing && userDisplayInfos.size() == 0 && !VideoStateHelper.isUserVideoOpen(MasterManager.getMasterId())) {
            logDebug("stopVideoSession");
            MessageProxy.sendEmptyMessage(40122005);
            app.video.VideoManager.getInstance().stopVideoSession();
            isSessionStarted = false;
            ChatRoomRequest.stopMediaReceiverForScreenShare();
        }
    }

    /**
     * Moves a running stream to another view without restarting it: the local user's id moves the
     * camera preview, and a remote id moves the playback by ssrc, only if that user is displayed.
     */
    public static void switchVideoView(int userId, final ChatRoomVideoView videoView) {
        if (userId == 0 || videoView == null) {
            return;
        }
        videoView.bindUser(userId);
        logDebug("switchVideoView  ：" + userId);
        PreviewType videoType;
        if (userId == MasterManager.getMasterId()) {
            videoType = PreviewType.kVideoPreviewBig;
            if (videoView.getTag() != Integer.valueOf(-1)) {
                videoType = PreviewType.kVideoPreviewSmall;
            }
            app.video.VideoManager.getInstance().setPreviewView(videoView.getVideoView(),
                    videoType
            );
        } else {
            VideoItem displayInfo = getDisplayInfo(userId);
            if (displayInfo != null) {
                app.video.VideoManager.getInstance().setPlayView(displayInfo.getSsrc(), videoView.getVideoView());
                if (videoView.getTag() == Integer.valueOf(-1)) {
                    app.video.VideoManager.getInstance().setDisplayType(displayInfo.getSsrc(), DisplayType.kVideoDisplayTypeH264);
                } else {
                    app.video.VideoManager.getInstance().setDisplayType(displayInfo.getSsrc(), DisplayType.kVideoDisplayTypeH264Small);
                }
            }
        }
    }

    /**
     * Flags are reset first, and releaseAllDisplayInfos runs before the clears because it needs
     * the entries to send stop requests. stopSelfVideo then runs with empty maps and the flag off,
     * so its idle check closes the session unless VideoStateHelper still reports own video open.
     */
    public static void resetAll() {
        isSessionStarted = false;
        isFrontCamera = false;
        isSelfSharing = false;
        audioVideoSyncEnabled = false;

        releaseAllDisplayInfos();
        displayingInfos.clear();
        userDisplayInfos.clear();
        userIdList.clear();

        stopSelfVideo();

        SsrcTimestampCache.INSTANCE.clear();
    }

    public static void ensureBackCamera() {
        isFrontCamera = false;
        // The live camera is toggled only while capturing and only if it differs from the wanted
        // one; otherwise the preference simply waits for the next capture.
        if (isSelfSharing) {
            if (VideoManager.getCurrentCameraMode() != CameraType.kCameraBack) {
                app.video.VideoManager.getInstance().toggleCamera();
            }
        }
    }

    public static void ensureFrontCamera() {
        isFrontCamera = true;
        if (isSelfSharing) {
            if (VideoManager.getCurrentCameraMode() != CameraType.kCameraFront) {
                app.video.VideoManager.getInstance().toggleCamera();
            }
        }
    }

    /**
     * Requests own upload through a 15-second transaction keyed "key_start_video". Completion
     * starts the capture on the UI thread when the reply is valid, timeout stops own video, and a
     * repeated key means a request is already waiting.
     */
    private static void startVideoCapture(final ChatRoomVideoView videoView) {
        if (videoView == null) {
            return;
        }
        if (videoView.getVideoView() == null) {
            return;
        }
        ClientTransaction.SimpleTransactionListener transactionListener = new ClientTransaction.SimpleTransactionListener() {
            @Override
            public void onTransactionCompleted(Object key, Object arg) {
                // The view's surface can be gone by the time the reply arrives; in that case own
                // video is stopped instead of started.
                if (videoView.getVideoView() == null) {
                    Log2.error("ChatRoomVideo", "onStartVideoCapture captureView == null");
                    stopVideoForUser(MasterManager.getMasterId());
                    return;
                }
                // The seat's mic mode is set to 2 before the reply is checked, so a null or
                // invalid reply still changes it.
                ChatRoomManager.setSeatMicMode(MasterManager.getMasterId(), 2);
                if (arg != null) {
                    VideoCaptureInfo info = (VideoCaptureInfo) arg;
                    if (info.isValid()) {
                        Dispatcher.runOnUiThread(() -> startCapture(info, videoView));
                    }
                }
            }

            @Override
            public void onTransactionTimeout(Object key) {
                stopVideoForUser(MasterManager.getMasterId());
            }

            @UiThread
            private void startCapture(VideoCaptureInfo info, ChatRoomVideoView videoView) {
                // Like the display path, capture opens the shared session first if none is up.
                startVideoSession(info);
                CaptureConfig demuxParam = new CaptureConfig();
                demuxParam.previewView = videoView.getVideoView();
                demuxParam.resolutionType = info.getResolutionType();
                demuxParam.bitRate = info.getBitRate();
                demuxParam.rtpCodecType = info.getRtpCodecType();
                demuxParam.fps = info.getFps();
                demuxParam.useFrontCamera = isFrontCamera;
                demuxParam.useHwEncoder = info.getUseHwEncoder();
                // The UI orientation is derived from the saved video orientation setting through
                // ChatRoomVideoHelper.
                demuxParam.uiOrientation = ChatRoomVideoHelper.toOrientation(AppSettings.getVideoOrientationMode());
                logDebug("startVideoCapture ,mDisplayOnTop = sIsSelfSharingVideo || sVideoDisplayingInfoList.size() != 0 = " + (isSelfSharing || displayingInfos.size() != 0));
                PreviewType videoType = PreviewType.kVideoPreviewBig;
                if (videoView.getTag() != Integer.valueOf(-1)) {
                    videoType = PreviewType.kVideoPreviewSmall;
                }
                app.video.VideoManager.getInstance().setBitRate(300);
                FrameListener frameListener = new FrameListener();
                // When the engine asks for beauty processing, the callback starts it for live use.
                frameListener.beautyCallback = new BeautyCallback() {
                    /**
                     * 开启美颜
                     */
                    @Override
                    public void onStartBeauty() {
                        TortaVia.startBeauty(BeautyFrom.Live);
                    }
                };
                app.video.VideoManager.getInstance().startVideoCapture(demuxParam, frameListener, videoType
                );
                putCaptureInfo(info);
                addToUserList(info.getUserId());
                // The sharing flag and seat state change only after the engine was asked to
                // capture, and they change on the common thread, not the UI thread.
                Dispatcher.runOnCommonThread(() -> onSelfVideoStarted());
            }

            @WorkerThread
            private static void onSelfVideoStarted() {
                isSelfSharing = true;
                List<MemberEntry> infos = new ArrayList<>(1);
                MemberEntry info = new MemberEntry();
                info.setSharing(true);
                info.setUserId(MasterManager.getMasterId());
                infos.add(info);
                ChatRoomManager.addMicState(infos);
                // 设置用户视频状态显示
                MemberInfo user = ChatRoomManager.getSeat(MasterManager.getMasterId());
                if (user != null) {
                    user.setVideoHidden(false);
                }
                MessageProxy.sendEmptyMessage(40122006);
                MessageProxy.sendEmptyMessage(40120304);
            }
        };

        if (TransactionManager.newTransaction("key_start_video", null, 15 * 1000L, transactionListener)
                .isRepeated()) {
            return;
        }
        ChatRoomRequest.startVideoCapture();
    }

    /**
     * Adds an id only if it is absent, keeping ids unique; the first id added stays at index 0 for
     * getFirstUserId.
     */
    public static void addToUserList(int userId) {
        synchronized (userIdList) {
            boolean shouldAdd = true;
            for (Integer e : userIdList) {
                if (e == userId) {
                    shouldAdd = false;
                    break;
                }
            }
            if (shouldAdd) {
                userIdList.add(userId);
            }
        }
    }

    public static void pauseUserDisplay(int userId) {
        VideoItem item = getDisplayInfo(userId);
        if (item != null) {
            app.video.VideoManager.getInstance().resumeDisplay(item.getSsrc());
        }
    }

    /**
     * An empty list is ignored rather than clearing the ids; otherwise the contents are replaced
     * in the given order.
     */
    public static void setUserList(List<Integer> arrlist) {
        synchronized (userIdList) {
            if (arrlist.isEmpty()) {
                return;
            }
            userIdList.clear();
            userIdList.addAll(arrlist);
        }
    }

    public static List<Integer> getUserIdList() {
        synchronized (userIdList) {
            // Returns a copy so callers can iterate without holding the lock.
            return new ArrayList<>(userIdList);
        }
    }

    public static int getFirstUserId() {
        synchronized (userIdList) {
            if (userIdList.isEmpty()) {
                // 0 means no user, the same value startVideoDisplay and switchVideoView reject.
                return 0;
            }
            return userIdList.get(0);
        }
    }

    /**
     * Linear search over remote streams only; it returns 0 when no displayed stream has that ssrc,
     * including own capture, which is not in this map.
     */
    public static int getUserIdBySsrc(long ssrc) {
        for (Map.Entry<Integer, VideoItem> entry : userDisplayInfos.entrySet()) {
            if (entry.getValue().getSsrc() == ssrc) {
                return entry.getValue().getUserId();
            }
        }
        return 0;
    }

    /**
     * Clears all shared state, initializes the engine with the context, dump path and log
     * settings, then builds the event adapter; startVideoSession relies on this adapter, so this
     * must run before any session starts.
     */
    public static void initVideoManager(Context context) {
        audioVideoSyncEnabled = false;
        isFrontCamera = false;
        isSessionStarted = false;
        isSelfSharing = false;
        displayingInfos.clear();
        userDisplayInfos.clear();
        userIdList.clear();
        app.video.VideoManager.getInstance().initialize(context);
        app.video.VideoManager.getInstance().markInitialized(FilePaths.getBaseFilePath("dump"));
        app.video.VideoManager.getInstance().setLogConfig(3, 3, FilePaths.getVideoLogFilePath());
        videoListener = new VideoEventAdapter() {

            @Override
            public void onCaptureStopped() {
                VideoManager.logDebug("onVideoCaptureStopped");
                // When capture stops, audio timestamp sync and the screen capture service are
                // stopped with it.
                ChatRoomRequest.stopAudioTsSync();
                CaptureScreenServiceCompat.stop(AppContext.getAppContext());
            }

            @Override
            public void onSessionStopped() {
                VideoManager.logDebug("onVideoSessionStopped");
                // The flag is cleared here too, so a session that the engine ends on its own can
                // be reopened by the next startVideoSession.
                isSessionStarted = false;
                MessageProxy.sendEmptyMessage(40122006);
                SsrcTimestampCache.INSTANCE.clear();
                CaptureScreenServiceCompat.stop(AppContext.getAppContext());
            }

            @Override
            public void onSessionResult(int i) {
                VideoManager.logDebug("onVideoSessionStarted i = " + i);
                // Results 0 and 2 count as started and anything else as failed. Sync that
                // setAudioVideoSync asked for before the session existed is turned on here.
                if (i != 0 && i != 2) {
                    isSessionStarted = false;
                } else {
                    isSessionStarted = true;
                    //开始同步
                    if (audioVideoSyncEnabled) {
                        VideoManager.logDebug("onVideoSessionStarted enableAudioVideoSync");
                        app.video.VideoManager.getInstance().enableNetTransLocal();
                    }
                }
            }

            @Override
            public void onCaptureResult(int i) {
                VideoManager.logDebug("onVideoCaptureStarted, result = " + i);
                //媒体服务器创建失败
                if (i != 0 && i != 2) {
                    stopVideoForUser(MasterManager.getMasterId());
                    MessageProxy.sendMessage(40122008, i);
                } else {
                    MessageProxy.sendMessage(40122018, MasterManager.getMasterId());
                }
                if (i == 0) {
                    ChatRoomRequest.startAudioTsSync();
                }
            }

            @Override
            public void onDisplayStopped(long i) {
                VideoManager.logDebug("onVideoDisplayStopped");
            }

            @Override
            public void onDisplayResult(long ssrc, int result) {
                VideoManager.logDebug("onVideoDisplayStarted, result = " + result);
                int userId = 0;
                // The ssrc is mapped back to a user by scanning the live userDisplayInfos map; 0
                // means the stream is no longer displayed, and the event is dropped.
                Iterator iter = getDisplayingUserMap().entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    if (((VideoItem) entry.getValue()).getSsrc() == ssrc) {
                        userId = ((VideoItem) entry.getValue()).getUserId();
                        break;
                    }
                }
                if (userId == 0) {
                    VideoManager.logDebug("onVideoDisplayStarted, not found user");
                    return;
                }
                VideoManager.logDebug("onVideoDisplayStarted, result = " + result + ", ssrc = " + ssrc + ", userId = " + userId);


                //媒体服务器创建失败
                if (result != 0 && result != 2) {
                    //停止拉流
                    stopVideoDisplay(userId);

                    ChatRoomManager.unlockSeat(userId);
                    ToastUtil.showToast(String.format(AppContext.getAppContext().getString(R.string.chat_room_live_video_lmv_error), result));
                } else {
                    MessageProxy.sendMessage(40122018, userId);

                }
                MessageProxy.sendEmptyMessage(40122006);

            }

            @Override
            public void onServerInfo(String title, int position, boolean selected, boolean enabled) {
                PanelState panelState = new PanelState();
                panelState.setTitle(title);
                panelState.setPosition(position);
                panelState.setSelected(selected);
                panelState.setEnabled(enabled);
                MessageProxy.sendMessage(40122034, panelState);
            }

            @Override
            public void onSnapshot(long ssrc, Bitmap bitmap) {
                logDebug("onDisplayingImageCaptured ,ssrc = " + ssrc);
                String filePath = "";
                if (bitmap != null) {
                    // A file is written only when there is a bitmap and the user is in a room;
                    // otherwise an empty path is sent.
                    if (ChatRoomManager.getCurrentRoom().isInRoom()) {
                        String folderPath = FilePaths.getChatroomSnapshotPath();
                        // The name is the room id, an underscore and the current time in the
                        // pattern yyyy_MM_dd_HH_mm_ss; saveBitmap gets quality 80, and the path
                        // sent is built with a .jpg extension.
                        String fileName = ChatRoomManager.getCurrentRoom().getRoomId() + "_" + DateUtil.parseString(new Date(), "yyyy_MM_dd_HH_mm_ss");
                        FileUtils.saveBitmap(bitmap, folderPath, fileName, 80, true);
                        filePath = folderPath + File.separator + fileName + ".jpg";
                    }
                }
                MessageProxy.sendMessage(40120232, filePath);
            }

            @Override
            public void onSurfaceChanged(GLSurfaceView glSurfaceView, int width, int height) {
                VideoManager.logDebug("onCapturePlaybackVideoSizeReset width = " + width + " ,height = " + height);
            }

            @Override
            public StreamInfo getStreamInfo(long ssrc) {
                // Stream timing for an ssrc comes from the shared SsrcTimestampCache, which is
                // cleared when the session stops or on reset.
                return SsrcTimestampCache.INSTANCE.getTimestamp(ssrc);
            }

            @Override
            public void onRemoteFrameSize(GLSurfaceView view, long streamSsrc, int width, int height) {
                VideoManager.logDebug("onDisplayVideoSizeReset streamSsrc = " + streamSsrc + " ,width = " + width + " ,height = " + height);
            }
        };
    }

    public static boolean isSelfSharingActive() {
        return isSelfSharing;
    }

    public static boolean isVideoActive() {
        // True while own capture runs or any remote stream is being played.
        return isSelfSharing || userDisplayInfos.size() > 0;
    }

    public static boolean isUserDisplaying(int userid) {
        return getDisplayInfo(userid) != null;
    }

    /**
     * Whether the 4G warning for video was shown; FrameworkUI clears it when not speaking.
     */
    public static void setHasWarn4GForVideo(boolean warned) {
        hasWarn4GForVideo = warned;
    }

    public static boolean isFlagSet() {
        return isFlagSet;
    }

    public static void setFlag(boolean flag) {
        isFlagSet = flag;
    }

    public static boolean isPausedState() {
        return isPaused;
    }

    public static void setPaused(boolean paused) {
        isPaused = paused;
    }

    /**
     * Hands out the live map rather than a copy; onDisplayResult iterates it directly.
     */
    static Map getDisplayingUserMap() {
        return userDisplayInfos;
    }

    /**
     * Null is ignored; a later entry for the same user id replaces the earlier one.
     */
    public static void putCaptureInfo(VideoSessionInfo info) {
        if (info != null) {
            displayingInfos.put(info.getUserId(), info);
        }
    }

    /**
     * Returns the device's default camera type, while getCurrentCameraMode asks the engine for the
     * camera in use.
     */
    public static CameraType getDefaultCameraMode() {
        return app.video.VideoManager.getDeviceCameraType();
    }

    public static CameraType getCurrentCameraMode() {
        return app.video.VideoManager.getInstance().getCameraType();
    }

    public static int getDisplayCount() {
        return userDisplayInfos.size();
    }

    public static VideoEventAdapter getVideoListener() {
        return videoListener;
    }

    public static VideoItem getDisplayInfo(int userId) {
        return userDisplayInfos.get(userId);
    }

    public static void setRemoteVideoMode(int targetId, boolean isOpenVideo) {
        // Sends invite mode 2 when opening the target's video and 1 otherwise.
        ChatRoomRequest.videoInvite(targetId, isOpenVideo ? 2 : 1);
    }

}
