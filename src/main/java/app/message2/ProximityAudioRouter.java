/*
 * Plays voice messages one at a time through a single shared instance and moves the audio between
 * earpiece and speaker using the proximity sensor. Nothing plays unless active is set, and only
 * resumePlayback sets it, so startVoice, which stops and clears the queue, must be followed by
 * resumePlayback. An item that is not a local file is downloaded first. Each start runs on the UI
 * thread, waits for the Bluetooth permission, registers the proximity listener and starts the
 * player. Player callbacks post messages that handleMessage uses to track the current item and its
 * remaining seconds, move the queue on or ask a NextVoiceLoader for more, and finally release the
 * sensor, announcing each change through MessageProxy codes.
 */
package app.message2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Message;

import androidx.annotation.NonNull;

import app.message.data.Message2;
import app.message.data.ReplyVoiceMessage;
import app.message.data.VoiceAttachmentMessage;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.audio.AudioComponents;
import common.audio.audioroute.AudioDeviceUtils;

import app.settings.SettingsStore;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

import app.api.ChatApi;

import media.player.AudioPlayer;

import messaging.DialogMessageHandler;
import messaging.MessageReceiver;

import app.context.AppContext;
import app.context.FileUtils;
import app.audio.AudioEngineCallback;
import app.audio.AudioRouteListener;
import app.callback.PermissionManager;
import app.log.Log2;
import app.toast.ToastUtil;

/**
 * 语音播放控制,负责语音下载、播放队列、播放状态管理等
 */
public class ProximityAudioRouter implements SensorEventListener, MessageReceiver {
    /**
     * Cleared by startPlayback when more than one item is queued, set back to true by reset, and
     * read through isNextEnabled.
     */
    private boolean canPlayNext = true;
    /**
     * Only stored by startVoice and read back by isKeepPlaying.
     */
    private boolean keepPlaying;
    /**
     * Type of the current session. enqueue rejects any other type, and reset sets it to -1, so
     * enqueue throws until startVoice sets it again.
     */
    private int voiceType;

    private static ProximityAudioRouter instance;
    /**
     * The head is the item playing or about to play. Items leave the queue only through the poll
     * in handleMessage or the clears in startVoice and resetPlaybackState.
     */
    private final Queue<VoiceItem> voiceQueue = new LinkedList<>();
    private VoiceItem currentVoice;
    private AudioPlayer player;
    private SensorManager sensorManager;
    /**
     * -1 means no reading since registration or since releaseProximity, and onSensorChanged
     * compares values only once a reading has been stored.
     */
    private float lastProximity = -1;
    /**
     * Seconds left of currentVoice, or -1 when nothing is current.
     */
    private int remainingTime;

    private DialogMessageHandler handler = new DialogMessageHandler(this);
    /**
     * Held weakly, so the loader must be kept alive elsewhere. Once it is collected, the end of
     * the queue falls through to resetPlaybackState.
     */
    private WeakReference<NextVoiceLoader> nextVoiceLoaderRef;

    private PlaybackControl playbackControl;
    // 标记是否处于激活播放状态
    private boolean active;

    /**
     * Private, so the only instance comes from getInstance. It wires the player callbacks to
     * handler messages and looks up the sensor service.
     */
    private ProximityAudioRouter() {

        player = new AudioPlayer(AppContext.getAppContext(), new AudioRouteListener() {
            @Override
            public void onPlaybackPaused(Object data) {
                super.onPlaybackPaused(data);
                VoiceItem voice = (VoiceItem) data;
                // Posts what 0 with the item. handleMessage then makes it currentVoice and sets
                // remainingTime to its full duration.
                handler.obtainMessage(0, voice).sendToTarget();
                // A stored proximity of exactly 0, or a play mode other than 0, deactivates voice
                // on the system router. -1 (no reading yet) counts as non-zero, so in mode 0 voice
                // is activated.
                if (lastProximity != 0 && SettingsStore.getVoicePlayMode() == 0) {
                    AudioComponents.getSystemAudioRouter().setVoiceActive(true);
                } else {
                    AudioComponents.getSystemAudioRouter().setVoiceActive(false);
                }
            }

            @Override
            public void onBuffering(Object data) {
                // Stops system voice routing, then posts what 2, which handleMessage treats as the
                // end of the current item.
                AudioComponents.getSystemAudioRouter().stopVoice();
                super.onBuffering(data);
                Log2.error("alu-sensor", "ON_PLAY_END");
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(Object data, int width, int height, @NonNull com.google.android.exoplayer2.ExoPlaybackException error) {
                Log2.error("alu-sensor", "ON_ERROR");
                // What 4 takes the same path as 2, so a failed item is dropped and the queue moves
                // on.
                handler.sendEmptyMessage(4);
                AudioComponents.getSystemAudioRouter().stopVoice();
            }

            @Override
            public void onProgress(Object data, long currTime, long maxDuration) {
                // currTime is cast to int and sent as arg1. Case 1 divides it by 1000, so it is
                // taken as milliseconds.
                handler.obtainMessage(1, (int) currTime, 0).sendToTarget();
            }
        });
        player.setSpeakerSwitch(new AudioEngineCallback());
        sensorManager = (SensorManager) AppContext.getAppContext().getSystemService(Context.SENSOR_SERVICE);
    }


    /**
     * 根据消息类型执行不同逻辑
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 开始播放
                if (playbackControl != null) {
                    playbackControl.start();
                }
                VoiceItem item = (VoiceItem) msg.obj;
                currentVoice = item;
                if (item != null) {
                    remainingTime = item.getDuration();
                }
                MessageProxy.sendMessage(40070011, voiceType, currentVoice);
                break;
            case 2:
            case 4: {
                // 播放结束或出错
                if (currentVoice == null) {
                    // End events with no current item are ignored. Because currentVoice is cleared
                    // below, a repeated end event cannot poll a second item off the queue.
                    return;
                }
                if (playbackControl != null) {
                    playbackControl.stop();
                }
                // Removes the finished head. enqueue keeps the playing item at the head, so the
                // new head is the next item.
                voiceQueue.poll();
                VoiceItem nextVoice = voiceQueue.peek();
                VoiceItem lastVoice = currentVoice;
                if (nextVoice != null) {
                    // startPlayback returns early while active is false, in which case the next
                    // item stays queued but does not play.
                    startPlayback(nextVoice);
                    MessageProxy.sendMessage(40070012, lastVoice);
                    currentVoice = null;
                    remainingTime = -1;
                } else {
                    if (lastVoice != null && nextVoiceLoaderRef != null) {
                        NextVoiceLoader nextVoiceLoader = nextVoiceLoaderRef.get();
                        if (nextVoiceLoader != null) {
                            // Asks the loader for the item after the last one. The queue is now
                            // empty, so enqueue starts it at once, and passing the current
                            // voiceType satisfies its type check.
                            VoiceItem item1 = nextVoiceLoader.onLoadNextVoice(lastVoice.getVoiceId());
                            if (item1 != null) {
                                enqueue(item1, voiceType);
                                MessageProxy.sendMessage(40070012, lastVoice);
                                currentVoice = null;
                                remainingTime = -1;
                                return;
                            }
                        }
                    }
                    resetPlaybackState();
                }
                break;
            }
            case 1: {
                // 更新播放进度
                int currPosition = msg.arg1;
                if (currentVoice != null) {
                    // Example: a 10 s duration at position 3500 ms gives 10 - 3 = 7, since integer
                    // division drops the fraction.
                    remainingTime = currentVoice.getDuration() - currPosition / 1000;
                }
                break;
            }
        }
    }


    /**
     * 获取实例
     */
    public static ProximityAudioRouter getInstance() {
        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new ProximityAudioRouter();
        }
        return instance;
    }

    public static void enqueueMessage(Message2 message) {
        // When both kinds of data are present, the reply voice data is used.
        ReplyVoiceMessage voiceMessage = message.findData(ReplyVoiceMessage.class);
        VoiceAttachmentMessage attachmentMessage = message.findData(VoiceAttachmentMessage.class);
        if (voiceMessage == null && attachmentMessage == null) {
            return;
        }
        VoiceItem voice;
        if (voiceMessage != null) {
            voice = new VoiceItem(message.getSmsId(), voiceMessage);
        } else {
            voice = new VoiceItem(message.getSmsId(), attachmentMessage);
        }
        // Uses type 2, so the session must have been started with type 2 or enqueue throws.
        getInstance().enqueue(voice, 2);
    }

    /**
     * 添加语音到播放队列
     * @param voice     语音文件
     * @param voiceType 语音类型
     */
    public void enqueue(VoiceItem voice, int voiceType) {
        // Items of different types cannot share one queue; a mismatch throws a RuntimeException.
        if (voiceType != this.voiceType) {
            throw new RuntimeException(" Type is different ");
        }
        // An empty queue starts the item directly; it stays at the head while it plays.
        if (!voiceQueue.isEmpty()) {
            voiceQueue.add(voice);
        } else {
            voiceQueue.add(voice);
            startPlayback(voice);
        }
    }

    /**
     * 开始播放语音
     *
     * @param voice 语音实体
     */
    private void startPlayback(VoiceItem voice) {
        if (voice == null) {
            return;
        }
        // 如果当前并非处于激活播放状态，则不执行播放请求
        if (!active) {
            return;
        }
        // title holds the local path. A missing or broken file is downloaded first, and playback
        // continues in handleDownloadResult.
        if (!FileUtils.isLocalFile(voice.title) || FileUtils.isBrokenFile(voice.title)) {
            ChatApi.downloadAttachment(voice, (success, voice1) -> handleDownloadResult(success, voice1));
        } else {
            // 队列中还有多条语音时，禁用“下一首”
            canPlayNext = voiceQueue.size() <= 1;
            Dispatcher.runOnUiThread(new SensorRegisterTask(voice));
        }
    }

    /**
     * 处理下载回调处理方法
     *
     * @param success 下载结果
     * @param voice   数据
     */
    private void handleDownloadResult(boolean success, VoiceItem voice) {
        // A failed download shows a toast, but the register-and-play task is still posted with the
        // same item.
        if (!success) {
            ToastUtil.showToastRes(R.string.vst_string_message_attach_download_failed);
        }
        Dispatcher.runOnUiThread(new SensorRegisterTask(voice));
    }


    /**
     * 传感器注册流程
     */
    class SensorRegisterTask implements Runnable {
        private VoiceItem voice;

        SensorRegisterTask(VoiceItem voice) {
            this.voice = voice;
        }

        @Override
        public void run() {
            Log2.info("alu-sensor", "register");
            // Registration and playback start only inside the Bluetooth permission callback, which
            // uses the current top activity.
            PermissionManager.requestBluetoothThen(AppContext.getTopActivity(), () -> {
                registerAndPlay();
                return null;
            });
        }

        private void registerAndPlay() {
            // Registers the singleton rather than this task, so onSensorChanged and the
            // unregisterListener calls refer to the same listener.
            sensorManager.registerListener(instance,
                    sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
            // Starts at position 0 and passes the item as callback data; onPlaybackPaused casts
            // that data back to VoiceItem.
            player.start(voice.title, 0, false, voice);
        }
    }

    public int getRemainingTime(long voiceId) {
        // Returns -1 for any id that is not the current item.
        if (isCurrent(voiceId)) {
            return remainingTime;
        }
        return -1;
    }

    /**
     * 重置播放状态
     */
    public void reset() {
        // Neither clears the queue nor stops the player; it only drops the active flag and the
        // session type.
        active = false;
        canPlayNext = true;
        voiceType = -1;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        if (values == null || event.sensor.getType() != Sensor.TYPE_PROXIMITY) {
            return;
        }
        // 插入耳机或连接蓝牙时不处理
        if (AudioDeviceUtils.isWiredHeadsetOn() || AudioDeviceUtils.isBluetoothA2dpOn()) {
            return;
        }
        float nowProximity = values[0];
        Log2.info("alu-sensor", "onSensorChanged -- value = " + nowProximity + ", mLastProximityValue = " + lastProximity);

        // The first reading after registration only sets the baseline. A lower value means closer:
        // while playing, the speaker goes off and code 40070025 is sent with (1, 1). A higher
        // value means farther: route 2 with the speaker on when playing in mode 0, route 1
        // otherwise. Equal readings change nothing.
        if (lastProximity != -1) {
            if (nowProximity < lastProximity) {
                if (player.isPlaying()) {
                    // 自己播放,耳机
                    player.setSpeakerOn(false);
                    MessageProxy.sendMessage(40070025, 1, 1);
                }
            } else if (nowProximity > lastProximity) {
                // 变远
                int route = 1;
                if (player.isPlaying()) {
                    // 当前正在播放,扬声器
                    if (SettingsStore.getVoicePlayMode() == 0) {
                        player.setSpeakerOn(true);
                        route = 2;
                    }
                }
                // Moving away while nothing plays unregisters the sensor.
                if (!player.isPlaying()) {
                    Log2.info("alu-sensor", "unregister -- 2");
                    sensorManager.unregisterListener(this);
                }
                MessageProxy.sendMessage(40070025, 0, route);
            }
        }
        // Stored even when nothing changed, so each comparison is against the previous reading.
        lastProximity = nowProximity;
    }

    public void startVoice(VoiceItem voice, int voiceType, boolean keepPlaying) {
        // stopPlayback resets voiceType to -1, so it must run before the new type is stored.
        // active stays false, so nothing plays until resumePlayback.
        stopPlayback();
        this.voiceType = voiceType;
        voiceQueue.clear();
        voiceQueue.add(voice);
        this.keepPlaying = keepPlaying;
    }

    public void pausePlayback() {
        if (player != null) {
            // Only switches off the player's headset receiver; the queue and playback state stay
            // as they are.
            player.setHeadsetReceiverEnabled(false);
        }
    }

    public void releaseProximity() {
        // Example: mode 0 with a last reading of 5 gives route 0; mode 0 with 0 or -1 gives 2; any
        // other mode gives 1.
        int finalRoute = SettingsStore.getVoicePlayMode() == 0 ? (lastProximity > 0 ? 0 : 2) : 1;
        // Cleared so the next registration starts without a baseline.
        lastProximity = -1;
        Log2.info("alu-sensor", "unregister -- 1");
        sensorManager.unregisterListener(this);
        MessageProxy.sendMessage(40070025, 0, finalRoute);
    }

    /**
     * 重新恢复播放
     */
    public void resumePlayback() {
        // Must be set before startPlayback, which returns while inactive.
        active = true;
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        // Peeks rather than polls, so the replayed item stays the head that handleMessage removes
        // when it ends.
        VoiceItem voice = voiceQueue.peek();
        startPlayback(voice);
    }

    /**
     * 停止当前播放
     */
    public void stopPlayback() {
        active = false;
        reset();
        // The sensor is released only if audio was actually playing.
        if (player.isPlaying()) {
            player.stop();
            Log2.info("alu-sensor", "restore sensor state -- 3");
            releaseProximity();
        }
    }

    private void resetPlaybackState() {
        // When inactive, the queue is emptied and the broadcast carries null. When active, the
        // finished item is broadcast and the queue is kept; it is already empty when this is
        // reached from handleMessage.
        if (!active) {
            voiceQueue.clear();
            MessageProxy.sendMessage(40070012, null);
        } else {
            MessageProxy.sendMessage(40070012, currentVoice);
        }
        currentVoice = null;
        remainingTime = -1;
        Log2.info("alu-sensor", "restore sensor state -- 1");
        releaseProximity();
    }

    public boolean isNextEnabled() {
        return canPlayNext;
    }

    public boolean isKeepPlaying() {
        return keepPlaying;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * 是否是当前在播放
     *
     * @param voiceId id
     */
    public boolean isCurrent(long voiceId) {
        return currentVoice != null && currentVoice.getVoiceId() == voiceId;
    }

    public void setNextVoiceLoader(NextVoiceLoader nextVoiceLoader) {
        // Only a weak reference is kept; see nextVoiceLoaderRef.
        this.nextVoiceLoaderRef = new WeakReference<>(nextVoiceLoader);
    }

    public void setPlaybackControl(PlaybackControl playbackControl) {
        // Held strongly. handleMessage calls start on what 0 and stop on what 2 or 4.
        this.playbackControl = playbackControl;
    }

    /**
     * 声音播放类型
     */
    public static class VoiceItem {
        /**
         * 声音id
         */
        private long voiceId;

        /**
         * 文件Url
         */
        private String fileUrl;
        /**
         * 文件地址(下载用)
         */
        private String filePath;
        /**
         * 声音title
         */
        private String title;
        /**
         * 时长(单位：秒,int)
         */
        private int duration;

        /**
         * Leaves the id at 0 and every string null.
         */
        public VoiceItem() {
        }

        /**
         * Both constructors copy the same four values: the lp path becomes title, which
         * startPlayback uses as the local file, and the display type becomes the duration in
         * seconds.
         */
        public VoiceItem(long id, VoiceAttachmentMessage dialogItem) {
            this.voiceId = id;
            this.title = dialogItem.getLpPath();
            this.filePath = dialogItem.getWpPath();
            this.fileUrl = dialogItem.getFileName();
            this.duration = dialogItem.getDisplayType();
        }

        public VoiceItem(long id, ReplyVoiceMessage dialogItem) {
            this.voiceId = id;
            this.title = dialogItem.getLpPath();
            this.filePath = dialogItem.getWpPath();
            this.fileUrl = dialogItem.getFileName();
            this.duration = dialogItem.getDisplayType();
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getDuration() {
            return duration;
        }

        public String getFilePath() {
            return filePath;
        }

        public long getVoiceId() {
            return voiceId;
        }
    }

    public interface VoiceResultCallback {

        void onResult(boolean result, VoiceItem voiceItem);
    }

    public interface NextVoiceLoader {
        /**
         * Returns the item to play after currVoiceId, or null to end the session.
         */
        VoiceItem onLoadNextVoice(long currVoiceId);
    }

    public interface PlaybackControl {
        void start();

        void stop();
    }


    public void setRouteEnabled(boolean enabled) {
        // Sets the player's speaker directly, with no sensor check and no MessageProxy update.
        player.setSpeakerOn(enabled);
    }
}
