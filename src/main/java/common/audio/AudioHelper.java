/*
 * Static helpers for Android audio. Some read a media file's duration or other metadata through
 * MediaMetadataRetriever, others check the ringer mode and the phone call state through system
 * services, and two fetch the AudioManager and pass it to configure and restore hooks. The
 * metadata readers share one pattern: build a retriever, read from it, and release it in a finally
 * block, turning any runtime failure into 0 or null instead of an exception. The permission and
 * call-state checks take their context from AppContext.
 */
package common.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.context.AppContext;
import app.log.Log2;
import app.callback.PermissionManager;

public class AudioHelper {

    /**
     * Returns milliseconds: a reported "183500" gives 183500. A missing key yields a null string,
     * and Integer.valueOf then throws NumberFormatException, which is caught below and gives 0, as
     * does an unreadable source.
     */
    public static long getDuration(Context context, Uri uri) {
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(context, uri);
            return Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            return 0L;
        } finally {
            // Runs even after the return above, so the retriever is released on success and on
            // failure; mmr is null only if its constructor threw.
            if (mmr != null) {
                try {
                    mmr.release();
                } catch (IOException e) {
                    Log2.error("AudioHelper","mmr.release  IOException");
                }
            }
        }
    }

    public static boolean isRingerNormal(Context context) {
        //获取声音管理器
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;   //正常
    }

    public static boolean isRingerVibrate(Context context) {
        //获取声音管理器
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;   //震动
    }

    /**
     * 声音 + 震动
     */
    public static boolean isRingerNormalOrVibrate(Context context) {
        // Short-circuits, so the ringer mode is read a second time only when it is not normal;
        // silent mode gives false.
        return isRingerNormal(context)||isRingerVibrate(context);
    }

    /**
     * The result depends only on whether the phone-state permission is granted; no headset or
     * audio state is read.
     */
    public static boolean isHeadsetAudioEnabled() {
        if (PermissionManager.hasPhoneStatePermission(AppContext.getAppContext())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True while a phone call rings or is under way. Without the phone-state permission the call
     * state cannot be read, and false is returned.
     */
    public static boolean isTelephonyCalling() {
        Context context = AppContext.getAppContext();
        if (!PermissionManager.hasPhoneStatePermission(context)) {
            return false;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Both ringing and off-hook differ from idle, so either one counts as calling.
        return telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * A null context is ignored. releaseAudioManager below does the same lookup for
     * restoreAudioManager.
     */
    public static void prepareAudioManager(Context context) {
        if(context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            configureAudioManager(audioManager);
        }
    }


    public static void  configureAudioManager(AudioManager audioManager){
    }

    public static void releaseAudioManager(Context context) {
        if(context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            restoreAudioManager(audioManager);
        }
    }

    public static void  restoreAudioManager(AudioManager audioManager){
    }


    /**
     * Takes a file path and truncates the milliseconds by integer division: 183500 ms gives 183,
     * and anything under 1000 ms gives 0, the same as a failed read.
     */
    public static int getDurationSeconds(String path) {
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(path);
            return Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            return 0;
        } finally {
            if (mmr != null) {
                try {
                    mmr.release();
                } catch (IOException e) {
                    Log2.error("AudioHelper","mmr.release  IOException");
                }
            }
        }
    }

    /**
     * 获取多种数据
     */
    public static Map<Integer, String> extractMetadataMap(String path, int[] metadataIls) {
        // Each requested key maps to its extracted string, which is null when the file lacks that
        // key. Repeated keys share one entry, and an empty array gives an empty map. Any runtime
        // failure, including a null array, returns null rather than a partial map.
        MediaMetadataRetriever mmr = null;
        try {
            Map<Integer, String> map = new HashMap<Integer,String>();
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(path);
            for(int ii=0; ii < metadataIls.length; ii++) {
                String rsString =  mmr.extractMetadata(metadataIls[ii]);
                map.put(metadataIls[ii], rsString);
            }
            return map;
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (mmr != null) {
                try {
                    mmr.release();
                } catch (IOException e) {
                    Log2.error("AudioHelper","mmr.release  IOException");
                }
            }
        }
    }
}
