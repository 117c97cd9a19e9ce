/*
 * Supplies eight notice seat views for a room, built from the seat list in the session cache.
 * loadSeats reads that list, and fillSeats first fills all eight slots with placeholder room
 * kinds, then puts each seated member in its slot. getView binds a slot only when its view is the
 * next child to be added, and remembers each view it binds.
 */
package chatroom.core.adapter;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.model.MemberInfo;
import app.model.RoomKind;

import chatroom.core.widget.NoticeSeatView;

import java.util.ArrayList;
import java.util.List;

public class NoticeSeatAdapter extends BaseAdapter {
    private Context context;
    private List<NoticeSeatView> attachedViews;
    private List<RoomKind> seats;

    public NoticeSeatAdapter(Context context) {
        this.context = context;
        this.seats = new ArrayList(8);
        this.attachedViews = new ArrayList(8);
    }

    private void fillSeats(List<MemberInfo> list) {
        this.seats.clear();

        // Index of the single secret slot. Example: with 5 mics, i is 4, so slots 0-3 are normal,
        // slot 4 is secret and slots 5-7 are vip.
        int i = ChatRoomManager.getMicCount() - 1;
        for (int i2 = 0; i2 < 8; i2++) {
            if (i2 < i) {
                this.seats.add(new RoomKind.RoomKindNormal());
            } else if (i2 == i) {
                this.seats.add(new RoomKind.RoomKindSecret());
            } else {
                this.seats.add(new RoomKind.RoomKindVip());
            }
        }
        // Seat numbers 2..9 map to slots 0..7
        for (MemberInfo memberInfo : list) {
            // Members with any other seat number are left out. The raw cast lets a member replace
            // a room kind in the list.
            if (memberInfo.getSeatNumber() > 1 && memberInfo.getSeatNumber() <= 9) {
                ((List) this.seats).set(memberInfo.getSeatNumber() - 2, memberInfo);
            }
        }
        notifyDataSetChanged();
    }

    public void loadSeats() {
        List<MemberInfo> members = AppServices.getSessionCache().getSeatList();
        // A null cache list leaves the current slots and views unchanged.
        if (members != null) {
            fillSeats(members);
        }
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = new NoticeSeatView(this.context);
        }
        // Only the view about to become child number position is bound and recorded; calls for
        // other positions return the view untouched.
        if (viewGroup.getChildCount() == position) {
            NoticeSeatView noticeSeatView = (NoticeSeatView) view;
            noticeSeatView.setData(this.seats.get(position));
            // Checked so a recycled view is recorded only once.
            if (!this.attachedViews.contains(noticeSeatView)) {
                this.attachedViews.add(noticeSeatView);
            }
        }
        return view;
    }

    public int getCount() {
        List list = this.seats;
        return list != null ? list.size() : 0;
    }

    public Object getItem(int position) {
        List list = this.seats;
        return list != null ? list.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }
}
