/*
 * User tracks: getAdapter sets track type 1 for the base class's loads. A tapped track opens
 * FriendHomeUI for its source ID and passes the host activity's simple class name, but only while
 * the fragment is attached.
 */
package friend;

import app.chatroom.list.ChatRoomListAdapter;

import common.ui.BaseListAdapter;

import app.relation.TrackInfo;

import java.util.ArrayList;

public class UserTrackFrag extends TrackBaseFragment {
    @Override
    protected BaseListAdapter getAdapter() {
        mTrackType = 1;
        return new ChatRoomListAdapter(getActivity(), new ArrayList<>());
    }

    @Override
    protected void onClickTrack(TrackInfo info) {
        if(info!=null&&getActivity()!=null)
           FriendHomeUI.startActivity(getActivity(),info.getSrcId(),25,2,getActivity().getClass().getSimpleName());
    }
}
