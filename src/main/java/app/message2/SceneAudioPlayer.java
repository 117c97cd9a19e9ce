/*
 * Wraps one AudioPlayer for chat scene sound effects. play, startPlay and togglePlay all end in
 * playFile, which starts a path only when it names an existing regular file, uses the music
 * stream, and then calls MusicRouteController to adjust output routing. pause, stopPlayer, reset
 * and isPlaying act on that same player instance.
 */
package app.message2;

import android.media.AudioManager;
import android.text.TextUtils;

import app.audio.AudioRouteListener;
import app.context.AppContext;
import app.context.FileUtils;

import common.audio.audioroute.MusicRouteController;

import media.player.AudioPlayer;

public class SceneAudioPlayer {

    /**
     * Created once in the constructor and never reassigned in this class.
     */
    private AudioPlayer mPlayer;
    private String mPlayPath;
    private boolean mAutoPlay;

    public SceneAudioPlayer() {
        this.mAutoPlay = false;
        // Both route listener callbacks are empty, so paused and buffering events have no effect
        // here.
        this.mPlayer = new AudioPlayer(AppContext.getAppContext(), new AudioRouteListener() {
            @Override
            public void onPlaybackPaused(Object tag) {

            }

            @Override
            public void onBuffering(Object tag) {

            }
        });
    }

    /**
     * 仅仅用于播放音频文件
     *
     * @param playPath 需要播放的音频文件路径
     */
    private void playFile(String playPath, boolean autoPlay) {
        // A null or empty path returns at once; a missing path or a directory is also skipped, so
        // a bad path never stops or changes the player.
        if (TextUtils.isEmpty(playPath)) {
            return;
        }
        if (FileUtils.exists(playPath)) {
            if (!FileUtils.isDirectory(playPath)) {
                mPlayer.start(playPath, AudioManager.STREAM_MUSIC, autoPlay, playPath);
                // Runs after every successful start, so routing is adjusted each time a sound
                // begins.
                MusicRouteController.setSpeakerphoneIfNoHeadset(true);
            }
        }
    }

    public void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            // Unlike reset, stopping here also disables the player's headset receiver.
            mPlayer.setHeadsetReceiverEnabled(false);
        }
    }


    public void togglePlay(String path) {
        if (mPlayer != null) {
            // In playback state 5 the current sound resumes where it is; in any other state the
            // given path starts from the beginning through play, which autoplays.
            if (mPlayer.getPlaybackState() == 5) {
                mPlayer.resume();
            } else {
                play(path);
            }
        }
    }

    public void setPlayConfig(boolean autoPlay, String playPath) {
        this.mAutoPlay = autoPlay;
        this.mPlayPath = playPath;
    }

    /**
     * 停止当前播放并播放指定音效
     *
     * @param playPath 播放的路径
     * @param autoPlay 是否自动播放
     */
    public void startPlay(String playPath, boolean autoPlay) {
        // Only a sound that is playing is stopped first; playFile then starts the new path with
        // the caller's autoPlay flag.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        playFile(playPath, autoPlay);
    }

    /**
     * Clears the stored auto-play flag and stops playback, without the headset receiver change
     * that stopPlayer makes.
     */
    public void reset() {
        this.mAutoPlay = false;
        mPlayer.stop();
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /**
     * 用于播放常用音效
     *
     * @param playPath 播放的路径
     */
    public void play(String playPath) {
        // Fixed to autoPlay true, unlike startPlay, which lets the caller choose.
        playFile(playPath, true);
    }
}
