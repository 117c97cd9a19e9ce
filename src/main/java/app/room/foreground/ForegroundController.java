/*
 * Starts and stops the room foreground service with the application context through two static
 * methods; the private constructor makes the shared INSTANCE the only object, and it holds no
 * state.
 */
package app.room.foreground;

import app.context.AppContext;

import chatroom.common.service.RoomForegroundService;

import org.jetbrains.annotations.NotNull;

public final class ForegroundController {

    @NotNull
    public static final ForegroundController INSTANCE = new ForegroundController();

    private ForegroundController() {
    }

    public static final void startForeground(int roomId) {
        RoomForegroundService.launch(AppContext.getAppContext());
    }

    public static final void stopForeground(int roomId) {
        RoomForegroundService.stop(AppContext.getAppContext());
    }

}
