/*
 * Plays a moment's audio attachment through the shared AudioPlayerManager and copies player events
 * onto each MomentInfo's playing flag. The single instance registers a StateListener whose
 * callbacks set the prepared flag. playMoment chooses between pausing, resuming and replacing the
 * current item. isPlayingMoment reads prepared, the player's own state and its current data
 * together.
 */
package app.call3;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.api.MomentApi;
import app.context.FileUtils;
import app.log.Log2;
import app.moment.AttachInfo;
import app.moment.MomentInfo;
import app.session.AudioPlayerManager;
import app.session.MomentManager;
import app.session.RecordController;
import app.toast.ToastUtil;

import callbacks.StateListener;

public class MomentPlayRecordHelper {

    private static final String TAG = "MomentPlayRecordHelper";

    private AudioPlayerManager player;
    /**
     * Set by the onPause and onClose callbacks, and cleared by onBind, onRangeRemoved and
     * onRefresh.
     */
    private boolean prepared = false;
    /**
     * Static and shared by all callers; playMoment raises it before releasing one moment for
     * another, and resetPlayer clears it.
     */
    private static boolean stopRequested;

    /**
     * The JVM builds INSTANCE on the first getInstance call, so the listener in the constructor is
     * registered once.
     */
    private static class InstanceHolder {
        private static final MomentPlayRecordHelper INSTANCE = new MomentPlayRecordHelper();
    }

    public static MomentPlayRecordHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean isStopRequested() {
        return stopRequested;
    }

    public static void setStopRequested(boolean requested) {
        stopRequested = requested;
    }

    private MomentPlayRecordHelper() {
        player = AudioPlayerManager.getInstance();
        player.addListener(new StateListener() {

            // Clears prepared and the moment's flag, sends message 40200027 and suspends the
            // player for any tag type.
            @Override
            public void onBind(Object tag) {
                Log2.debug(TAG, "onStop: tag  " + tag);
                prepared = false;
                if (tag instanceof MomentInfo) {
                    ((MomentInfo) tag).setPlaying(false);
                }

                MessageProxy.sendEmptyMessage(40200027);
                AudioPlayerManager.getInstance().suspendPlayer();

            }

            @Override
            public void onResume(Object tag) {
                Log2.debug(TAG, "onBuffering: tag  " + tag);
            }

            @Override
            public void onPause(Object tag) {
                Log2.debug(TAG, "onStart: tag  " + tag);
                prepared = true;
                if (tag instanceof MomentInfo) {
                    ((MomentInfo) tag).setPlaying(true);
                }
            }

            @Override
            public void onOpen(Object tag) {
                Log2.debug(TAG, "onPrepare: tag  " + tag);
                if (tag instanceof MomentInfo) {
                    MomentManager.viewMoment((MomentInfo) tag);
                }
            }

            @Override
            public void onClose(Object tag) {
                prepared = true;
                if (tag instanceof MomentInfo) {
                    ((MomentInfo) tag).setPlaying(true);
                }

            }

            // Only a MomentInfo tag triggers the error toast, the release and the suspend; any
            // other tag just clears prepared.
            @Override
            public void onRangeRemoved(Object tag, int errorCode, int errorReason) {
                Log2.debug(TAG, "onError: tag  " + tag);
                prepared = false;
                if (tag instanceof MomentInfo) {
                    ((MomentInfo) tag).setPlaying(false);

                    ToastUtil.showToastRes(R.string.moment_record_player_error);
                    player.release();
                    AudioPlayerManager.getInstance().suspendPlayer();
                }

            }

            @Override
            public void onRefresh(Object tag) {
                prepared = false;
                if (tag instanceof MomentInfo) {
                    ((MomentInfo) tag).setPlaying(false);
                }
            }

            @Override
            public void onRangeChanged(Object tag, int currentPosition, int range) {

            }

            @Override
            public void onIndexChanged(Object tag, int step) {

            }

        });
    }

    private static void resetPlayer() {
        // Clears stopRequested before releasing and suspending; resetOnUiThread posts this to the
        // UI thread.
        setStopRequested(false);
        AudioPlayerManager.getInstance().release();
        AudioPlayerManager.getInstance().suspendPlayer();
    }

    public static void resetOnUiThread() {
        Dispatcher.runOnUiThread(MomentPlayRecordHelper::resetPlayer);
    }

    public boolean isCurrentMoment(MomentInfo info) {
        boolean result = false;
        if (player.getCurrentPlayData() instanceof MomentInfo) {
            MomentInfo currentInfo = (MomentInfo) player.getCurrentPlayData();
            // True only when the current data is a MomentInfo equal to a non-null info.
            result = !(null == info || !info.equals(currentInfo));

        }
        return result;
    }

    public boolean isPlayingMoment(MomentInfo info) {
        // prepared comes from callbacks, so after playFrom and before onPause or onClose fires
        // this stays false, even for the current moment.
        return prepared && player.isPlaying() && isCurrentMoment(info);
    }

    public void setPlayPath(String playPath) {
        if (FileUtils.fileExists(playPath)) {
            // A missing file is skipped silently; the path goes in as both arguments.
            player.play(playPath, playPath);
        }
    }

    public void playMoment(MomentInfo momentInfo) {
        Log2.debug(TAG, "play: momentInfo  " + momentInfo);
        MomentInfo info;
        // Only in player state 3, 2 or 5, with a MomentInfo loaded, does the request act on the
        // current item; otherwise playback starts directly below.
        if ((player.getPlayerState() == 3 || player.getPlayerState() == 2 || player.getPlayerState() == 5) && player.getCurrentPlayData() instanceof MomentInfo) {

            if (isCurrentMoment(momentInfo)) {
                // Asking for the same moment again toggles it: pausing also sends message
                // 40200042, and either branch returns without restarting.
                if (player.isPlaying()) {
                    player.pausePlayer();
                    Log2.debug(TAG, "pause: ");
                    MessageProxy.sendMessage(40200042);
                } else {
                    player.resumePlayer();
                    Log2.debug(TAG, "resume: ");
                }
                return;

            } else {
                // A different moment is released first, with stopRequested raised.
                setStopRequested(true);
                player.release();
                Log2.debug(TAG, "stop: ");
            }
        }

        info = momentInfo;
        // quoted moments play the attachment of the quoted moment
        if (momentInfo.getType() == 2147483645) {
            // The copy only supplies the attachment; playFrom still receives the outer momentInfo
            // rather than this copy.
            info = momentInfo.getQuoteInfo().getQuoteMoment().deepCopy();
        }

        AttachInfo attachInfo = null;
        // Takes the first attachment of type 4; with none, nothing starts, even if the previous
        // moment was released above.
        for (AttachInfo item : info.getAttachments().getAttachList()) {
            if (item.getAttachType() == 4) {
                attachInfo = item;
                break;
            }
        }

        if (null != attachInfo) {
            String path = RecordController.getRecordFilePath(attachInfo);
            // Prefers the local record file and falls back to the remote URL from MomentApi.
            if (!FileUtils.fileExists(path)) {
                path = MomentApi.getAudioUrl(attachInfo);
            }

            player.playFrom(path, momentInfo);
        }
    }
}
