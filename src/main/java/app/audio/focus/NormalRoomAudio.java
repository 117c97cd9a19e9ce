/*
 * Manages focus and routing for the chat room (MODULE_NORMAL_ROOM) along two paths. In a room that
 * ChatRoomManager reports as managed, it calls
 * MusicRouteController.setSpeakerphoneIfNoHeadset(true). Otherwise it goes through
 * VoiceCallAudioRouteController via routeAudio, applyAudioMode and restoreAudioMode.
 * interruptForCall marks the room interrupted and switches it to state 1; resumeInterrupted
 * switches it back to 2. The callback for state 2 refreshes manager state, reapplies the route
 * three times on a background thread and restores the paused flag.
 */
package app.audio.focus;

import androidx.annotation.NonNull;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomHelper;
import app.log.Log2;
import app.settings.SettingsStore;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.audio.AudioHelper;
import common.audio.audioroute.AudioModule;
import common.audio.audioroute.BaseAudioRouteController;
import common.audio.audioroute.MusicRouteController;

import request.CallRequest;

public class NormalRoomAudio extends FocusAudioBase {
    private boolean interrupted;

    private void pauseWhenIdle() {
        if (!ChatRoomManager.isManagedRoom()) {
            applyAudioMode();
        }
    }

    private void stopWhenIdle() {
        if (!ChatRoomManager.isManagedRoom()) {
            restoreAudioMode();
        }
    }

    /**
     * Synchronized with interruptForCall, so the flag check and the flag update cannot interleave.
     * The room returns to state 2 only if the user can still speak, but the flag is cleared either
     * way.
     */
    public synchronized void resumeInterrupted() {
        if (interrupted && ChatRoomManager.canSpeak()) {
            switchRoomState(2);
        }
        interrupted = false;
    }

    public void releaseFocus() {
        super.abandonFocus();
        interrupted = false;
        suspended = false;
        stopWhenIdle();
    }


    @Override
    public void setPaused(boolean paused) {
        super.setPaused(paused);
        // Sends 1 for paused and 0 otherwise. Only an unpause re-routes, to the speaker, through
        // whichever path the room kind uses.
        CallRequest.pausePlay(paused ? 1 : 0);
        if (!paused) {
            if (!ChatRoomManager.isManagedRoom()) {
                routeAudio(true);
            } else {
                MusicRouteController.setSpeakerphoneIfNoHeadset(true);
            }
        }
    }

    public void applyState(boolean paused) {
        interrupted = false;
        setPaused(paused);
        pauseWhenIdle();
    }

    /**
     * Acts at most once per interruption. It does nothing if the room is already interrupted, if
     * the user cannot speak, or if the pending flag is set. It sets the flag before switching to
     * state 1, then resets the shared route state and posts the same message the state-2 callback
     * posts.
     */
    public synchronized void interruptForCall() {
        if (interrupted != true && ChatRoomManager.canSpeak()
                && ChatRoomManager.isPendingFlag() != true) {
            interrupted = true;
            switchRoomState(1);
            BaseAudioRouteController.resetRouteState();
            MessageProxy.sendEmptyMessage(40120263);
        }
    }


    /**
     * Free and solo rooms ask for focus type 0 and reapply the pending-record pause. A room whose
     * mode is 1 asks for type 3. Any other room requests no focus but is still routed below.
     */
    public void requestFocusIfIdle() {
        if (interrupted && AudioHelper.isTelephonyCalling()) {
            Log2.error("selfInterrupted", "requestFocus isTelephonyCalling=true");
            return;
        }
        if (ChatRoomManager.isFreeRoom() || ChatRoomManager.isSoloRoom()) {
            requestFocusType(0);
            setPaused(ChatRoomManager.isPendingRecord());
        } else if (ChatRoomManager.getCurrentRoom().getRoomMode() == 1) {
            requestFocusType(3);
        }
        if (!ChatRoomManager.isManagedRoom()) {
            routeAudio(true);
        } else {
            MusicRouteController.setSpeakerphoneIfNoHeadset(true);
        }
    }

    public void applyRoute() {
        if (interrupted && AudioHelper.isTelephonyCalling()) {
            Log2.error("selfInterrupted", "requestFocus isTelephonyCalling=true");
            return;
        }
        if (!ChatRoomManager.isManagedRoom()) {
            routeAudio(true);
        } else {
            MusicRouteController.setSpeakerphoneIfNoHeadset(true);
        }
    }

    @Override
    protected void onFocusLost() {
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    @Override
    protected void onFocusGained() {
        super.onFocusGained();
    }

    public void switchRoomState(int toState) {
        RoomHelper.updateRoomStateAsync(toState, !ChatRoomManager.hasMaster(), new Callback<Integer>() {
            /** 循环路由三次，每次间隔一秒 */
            private void routeLoop() {
                // Three passes one second apart, about three seconds in all. The loop runs on its
                // own thread, so the sleeps do not block the callback's thread.
                int time = 3;
                do {
                    if (!ChatRoomManager.isManagedRoom()) {
                        NormalRoomAudio.this.refreshRoute();
                    } else {
                        MusicRouteController.setSpeakerphoneIfNoHeadset(true);
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (--time > 0);
            }

            @Override
            public void onCallback(int module, int result, Integer data) {
                if (toState == 2) {
                    ChatRoomManager.refreshManagerState();
                    Dispatcher.runOnNewThread(this::routeLoop);
                    NormalRoomAudio.this.setPaused(ChatRoomManager.isPendingRecord());
                    MessageProxy.sendEmptyMessage(40120263);
                }
            }

            @Override
            public void onTimeout(int module) {

            }
        });
    }

    @NonNull
    @Override
    public AudioModule getAudioRoute() {
        return AudioModule.MODULE_NORMAL_ROOM;
    }

    @Override
    public boolean isTelephony() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        return SettingsStore.isKeySco();
    }
}
