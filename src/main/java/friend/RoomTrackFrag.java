/*
 * Room tracks: getAdapter sets track type 0 before the base class loads data with it, and a tapped
 * track opens RoomOfflineInfoUI for its source ID.
 */
package friend;

import app.chatroom.list.ChatRoomListAdapter;

import chatroom.core.RoomOfflineInfoUI;

import common.ui.BaseListAdapter;

import app.relation.TrackInfo;

import java.util.ArrayList;

public class RoomTrackFrag extends TrackBaseFragment{

    @Override
    protected BaseListAdapter getAdapter() {
        mTrackType = 0;
        return new ChatRoomListAdapter(getActivity(), new ArrayList<>());
    }

    @Override
    protected void onClickTrack(TrackInfo info) {
       RoomOfflineInfoUI.startActivity(getActivity(),info.getSrcId(),RoomTrackFrag.class);
    }
}
