package chatroom;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import app.chatroom.RoomJoinHelper;
import app.model.JoinRoom;
import cn.velmeria.common.torvedor.base.manager.MasterManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testing.AppTest;

/** Signs in and joins the user's own room the way the app's join path does (RoomJoinHelper). */
final class RoomTest {

    private RoomTest() {
    }

    /** Signs in, joins the own room of the given type; returns the room screen intent the app starts. */
    static Intent joinOwnRoom(String email, int roomType) {
        AppTest.login(email, "secret123");
        return joinRoom(MasterManager.getMasterId(), roomType);
    }

    /** Joins the owner's room of the given type as the signed-in user; returns the room screen intent. */
    static Intent joinRoom(int owner, int roomType) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        Activity host = Robolectric.buildActivity(HostUI.class).setup().get();
        JoinRoom join = new JoinRoom(owner);
        join.setRoomType(roomType);
        join.getRoom().setRoomType(roomType);
        RoomJoinHelper.joinRoomAsSwitch(host, join);
        return AppTest.nextStarted(host, 15000);
    }
}
