/*
 * Room transfer page. It lists mic seats in a four-column grid and enables the delivery button
 * only once at least two seats are selected. The button sends a transfer request with the user ids
 * of the two selected entries. The result message shows a toast and finishes the page. Any of four
 * seat-change messages rebuilds the list from the session cache, keeping the locked flag of seats
 * whose index and user are unchanged.
 */
package app.chatroom.presenter;

import android.os.Message;
import android.util.SparseArray;
import android.view.View;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chatroom.core.DeliveryUI;
import chatroom.core.adapter.DeliveryAdapter;

import cn.velmeria.lmkit.widget.StateButton;
import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;
import vip.GridSpacingItemDecoration;

import app.model.MemberInfo;
import app.model.MicSeatInfo;
import app.model.PeerRelation;
import request.ChatRoomRequest;
import app.chatroom.AppServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeliveryPresenter extends PresenterPage<DeliveryUI> {
    private RecyclerView seatListView;
    private StateButton deliveryButton;
    /**
     * Set only when the selection reaches two or more entries; onDeliveryClick acts only when it
     * holds exactly two.
     */
    private SparseArray<MemberInfo> selectedSeats;

    private DeliveryAdapter deliveryAdapter;

    public DeliveryPresenter(DeliveryUI container) {
        super(container);
        seatListView = (RecyclerView) findView(R.id.seat_list_view);
        deliveryButton = (StateButton) findView(R.id.delivery_btn);
        setupSeatList();
        deliveryButton.setText(getContext3().getString(R.string.chat_room_delivery));
        deliveryButton.setOnClickListener(v -> onDeliveryClick(v));
    }

    /**
     * Builds the grid order: blank, seat 0, seat 9, blank, then seats 1 to 8. With four columns
     * this puts seats 0 and 9 in the middle of the first row. Example: 10 seats give 12 entries; 5
     * seats give blank, s0, blank, s1 to s4. The same blankSeat object, with index 1000, fills
     * both blank cells.
     */
    private List<MicSeatInfo> buildDeliverySeats(List<MicSeatInfo> allSeats) {
        List<MicSeatInfo> seats = new ArrayList<>();
        MicSeatInfo blankSeat = new MicSeatInfo();
        blankSeat.setSeatIndex(1000);
        blankSeat.setUser(new MemberInfo());
        seats.add(blankSeat);
        if (allSeats.size() > 0) {
            seats.add(allSeats.get(0));
        }
        if (allSeats.size() > 9) {
            seats.add(allSeats.get(9));
        }
        seats.add(blankSeat);
        // Indices beyond the list size are skipped, so short seat lists do not throw.
        for (int i = 1; i < 9; ++i) {
            if (allSeats.size() > i) {
                seats.add(allSeats.get(i));
            }
        }
        return seats;
    }

    private void setupSeatList() {
        List<MicSeatInfo> allSeats = AppServices.getSessionCache().buildSeatSlots();
        List<MicSeatInfo> seats = buildDeliverySeats(allSeats);
        deliveryAdapter = new DeliveryAdapter(getContext3(), seats);

        GridLayoutManager manager = new GridLayoutManager(getContext3(), 4);
        seatListView.setLayoutManager(manager);

        Map<String, Integer> paddingMap = new HashMap<>();
        paddingMap.put("bottom_decoration", 100);
        seatListView.addItemDecoration(new GridSpacingItemDecoration(paddingMap));
        seatListView.setAdapter(deliveryAdapter);

        // The adapter reports the whole current selection on every change.
        deliveryAdapter.setOnSelectionChangedListener(seats1 -> onSelectedSeatsChanged(seats1));
    }

    private void onSelectedSeatsChanged(SparseArray seats) {
        // One selected seat shows the "(1/2)" count with the button still disabled; two enable it.
        if (seats.size() >= 2) {
            selectedSeats = seats;
            deliveryButton.setEnabled(true);
        } else {
            deliveryButton.setEnabled(false);
        }
        if (seats.size() >= 1) {
            deliveryButton.setText(getContext3().getString(R.string.chat_room_delivery) + "（" + seats.size() + "/2）");
        } else {
            deliveryButton.setText(getContext3().getString(R.string.chat_room_delivery));
        }
    }

    private void onDeliveryClick(View view) {
        if (selectedSeats != null
                && selectedSeats.size() == 2) {
            // SparseArray keeps keys in ascending order, so valueAt(0) and valueAt(1) are the two
            // selected members in key order.
            ChatRoomRequest.transferAccompanyRoom(selectedSeats.valueAt(0).getUserId(), selectedSeats.valueAt(1).getUserId());
        }
    }

    private void onDeliverySuccess(Message message) {
        PeerRelation peerRelation = (PeerRelation) message.obj;
        if (peerRelation.isSuccess()) {
            getPresenterContainer().showToast(R.string.vst_string_chat_room_delivery_owner_success);
        } else {
            // The page finishes whether or not the transfer succeeded; only this one failure code
            // gets its own toast.
            if (peerRelation.getCode() == 1020052) {
                // 提示玩家旧版本不支持
                getPresenterContainer().showToast(R.string.vst_string_chat_room_gift_send_all_user_old_version_tips);
            }
        }
        getPresenterContainer().finish();
    }

    /**
     * Locked flags live on the adapter's current items. Each new seat with the same index and user
     * id inherits its old flag before the grid order is rebuilt and swapped into the adapter.
     */
    private void $refreshSelectedSeats() {
        List<MicSeatInfo> seatsData = deliveryAdapter.getData();
        List<MicSeatInfo> newSeats = AppServices.getSessionCache().buildSeatSlots();
        for (MicSeatInfo oldSeat : seatsData) {
            for (MicSeatInfo newSeat : newSeats) {
                if (newSeat.getSeatIndex() == oldSeat.getSeatIndex()
                        && newSeat.getUser().getUserId() == oldSeat.getUser().getUserId()) {
                    newSeat.setLocked(oldSeat.isLocked());
                }
            }
        }
        List<MicSeatInfo> seats = buildDeliverySeats(newSeats);
        deliveryAdapter.replaceData(seats);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        // The four seat-change messages all lead to the same full rebuild.
        return builder
                // 转让房间返回
                .bind(40120333, this::onDeliverySuccess)
                .bind(40120009, this::onSeatListChanged)
                .bind(40120010, this::onSeatStateChanged)
                .bind(40120108, this::onSeatMicChanged)
                .bind(40120008, this::onSeatUserChanged)
                .getBindings();
    }

    private void onSeatListChanged(Message message) {
        $refreshSelectedSeats();
    }

    private void onSeatStateChanged(Message message) {
        $refreshSelectedSeats();
    }

    private void onSeatMicChanged(Message message) {
        $refreshSelectedSeats();
    }

    private void onSeatUserChanged(Message message) {
        $refreshSelectedSeats();
    }
}
