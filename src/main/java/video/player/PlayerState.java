/*
 * Playback lifecycle states that mirror MediaPlayer states, plus a final RELEASE state.
 */
package video.player;

public enum PlayerState {
    NOT_PREPARED,   //对应mediaplayer的idle状态
    PREPARED,       //对应mediaplayer的prepared状态
    STARTED,        //对应mediaplayer的started状态
    PAUSED,         //对应mediaplayer的paused状态
    STOPPED,        //对应mediaplayer的stopped状态
    RELEASE
}
