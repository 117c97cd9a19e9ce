package app.chatroom;

import androidx.annotation.WorkerThread;

import app.expression.ExpressionDrawableManager;
import app.expression.ExpressionManager;
import app.model.RoomInfo;
import app.pet.PetManager;

import chat.roomswitch.RoomOwnerSwitchHandler;
import chatroom.entrance.SeatManager;

import obvanor.ObvaNorManager;

import game.AppGameManager;

/**
 * Single instances created when the class loads; every getter returns the same object each time.
 */
public final class AppServices {

    private static final SeatManager sessionService = new SeatManager();
    private static final ExpressionManager roomService = new ExpressionManager();
    private static final ExpressionDrawableManager voiceService = new ExpressionDrawableManager();
    private static final RoomOwnerSwitchHandler statsService = new RoomOwnerSwitchHandler();
    private static final RoomListManager bulletinService = new RoomListManager();

    /**
     * Must run off the main thread. Flows and pet state left from the previous room are cleared
     * before the new room data is loaded and seats are reset.
     */
    @WorkerThread
    public static void initOnWorker(RoomInfo info) {
        ObvaNorManager.clearFlows();
        PetManager.resetPetState();
        ChatRoomManager.initRoomData(info);
        sessionService.resetSeats();
    }

    /**
     * Undoes everything initOnWorker sets up, and also releases the current game and clears the
     * expression seat map.
     */
    public static void releaseAll() {
        ObvaNorManager.clearFlows();
        PetManager.resetPetState();
        ChatRoomManager.clearRoomData();
        AppGameManager.INSTANCE.getRouletteStateManager().clearRound();
        sessionService.resetAll();
        roomService.clearSeatMap();
    }

    public static RoomListManager getSessionService() {
        return bulletinService;
    }

    public static ExpressionDrawableManager getVoiceService() {
        return voiceService;
    }

    public static ExpressionManager getRoomService() {
        return roomService;
    }

    public static RoomOwnerSwitchHandler getStatsService() {
        return statsService;
    }

    public static SeatManager getSessionCache() {
        return sessionService;
    }
}
