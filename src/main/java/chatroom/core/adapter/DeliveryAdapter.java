/*
 * Shows a room's mic seats as a grid of avatars from which the user picks members. Each seat's
 * selected state lives in the seat's own locked flag, and a map of chosen members is keyed by user
 * id. onBindViewHolder draws each seat from that flag, re-adds locked seats to the map, wires
 * clicks to toggleSelection and then reports the map to the listener. toggleSelection flips the
 * flag, updates the map and redraws every item, which runs the bind again. replaceData swaps the
 * seat list in place and empties the map.
 */
package chatroom.core.adapter;

import app.chatroom.ChatRoomManager;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.MemberInfo;
import app.model.MicSeatInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import image.view.WebImageProxyView;

import java.util.List;

public class DeliveryAdapter extends RecyclerView.Adapter<DeliveryAdapter.SeatViewHolder> {

    /**
     * Chosen members keyed by user id, filled both by clicks and by binding seats whose locked
     * flag is already set.
     */
    private SparseArray<MemberInfo> selectedSeats;
     /**
      * Held by reference, so replaceData clears and refills this same list, which changes the list
      * passed to the constructor too.
      */
     private List<MicSeatInfo> seats;
     private Context context;
     /**
      * Optional; while it is null, selection changes are not reported.
      */
     private OnSelectionChangedListener listener;

    public DeliveryAdapter(Context context, List<MicSeatInfo> list) {
        this.context = context;
        this.seats = list;
        this.selectedSeats = new SparseArray<>();
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener onSelectionChangedListener) {
        this.listener = onSelectionChangedListener;
    }



    // At most two seats can be selected at a time
    private void toggleSelection(MicSeatInfo seat, MemberInfo member, View view){
       // A selected seat can always be deselected, even when two are chosen. Example: with A and B
       // chosen, clicking C does nothing, while clicking A drops it and leaves room for C.
       if (seat.isLocked()){
           seat.setLocked(!seat.isLocked());
           selectedSeats.remove(member.getUserId());
           // Redrawing every item makes the bind pass send the updated map to the listener.
           notifyDataSetChanged();
       }else if (selectedSeats.size() < 2){
           seat.setLocked(!seat.isLocked());
           selectedSeats.put(member.getUserId(), member);
           notifyDataSetChanged();
       }
    }



    @Override
    public void onBindViewHolder(@NonNull SeatViewHolder seatViewHolder, int position) {
        MicSeatInfo seat = this.seats.get(position);
        final MemberInfo member = seat.getUser();


        //Set seat bg based on if selected or not
        seatViewHolder.avatarView.setBackgroundResource(seat.isLocked() ? R.drawable.chat_room_notice_avatar_bg_selected : 0);
        seatViewHolder.checkBox.setSelected(seat.isLocked());
        seatViewHolder.avatarView.setVisibility(View.VISIBLE);

        // Seat index 1000 is drawn as a blank cell that cannot be clicked, with no avatar and no
        // check box.
        if (seat.getSeatIndex() == 1000) {
            seatViewHolder.itemView.setEnabled(false);
            seatViewHolder.avatarView.setVisibility(View.GONE);
            seatViewHolder.checkBox.setVisibility(View.GONE);
        } else if (member.getUserId() == 0) {
            // A user id of 0 gets the empty-seat drawable, no check box and a disabled cell.
            seatViewHolder.itemView.setEnabled(false);
            ImageLoaderHolder.webImageLoader.getPresenter().displayResource(R.drawable.chat_room_notice_seat_empty, seatViewHolder.avatarView);
            seatViewHolder.checkBox.setVisibility(View.GONE);
        } else {
            ImageLoader2.avatarLoader().display(member.getUserId(), seatViewHolder.avatarView);
            seatViewHolder.checkBox.setVisibility(View.VISIBLE);
            seatViewHolder.itemView.setEnabled(true);

            ImageLoader2.avatarLoader().display(member.getUserId(), seatViewHolder.avatarView);
            // The current user, when also a room manager, and the room owner get no check box and
            // cannot be picked.
            if (MasterManager.getMasterId() == member.getUserId() && ChatRoomManager.isRoomManager(member.getUserId())) {
                seatViewHolder.checkBox.setVisibility(View.GONE);
                seatViewHolder.itemView.setEnabled(false);
            } else if (ChatRoomManager.isRoomOwner(member.getUserId())) {
                seatViewHolder.checkBox.setVisibility(View.GONE);
                seatViewHolder.itemView.setEnabled(false);
            } else {
                seatViewHolder.checkBox.setVisibility(View.VISIBLE);
                seatViewHolder.itemView.setEnabled(true);
            }

            // Re-adds seats that arrive already locked, so the map again matches the flags after
            // replaceData has cleared it.
            if (seat.isLocked()){
                selectedSeats.put(member.getUserId(), member);
            }

            seatViewHolder.itemView.setOnClickListener(v -> toggleSelection(seat, member, v));
        }
        // Runs on every bind, not only on clicks, so one redraw can hand the same map to the
        // listener many times.
        if (listener != null) {
            listener.onSelectionChanged(selectedSeats);
        }
    }

    public void replaceData(List<MicSeatInfo> list) {
        this.seats.clear();
        this.seats.addAll(list);
        // Emptied here; the next bind pass rebuilds it from the locked flags of the new seats.
        this.selectedSeats.clear();
        notifyDataSetChanged();
    }

    public List<MicSeatInfo> getData() {
        return this.seats;
    }

    @Override
    public int getItemCount() {
        return this.seats.size();
    }

    @Override
    @NonNull
    public SeatViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SeatViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_chat_room_delivery, viewGroup, false));
    }

    static class SeatViewHolder extends RecyclerView.ViewHolder {
        ImageButton checkBox;
        WebImageProxyView avatarView;


        public SeatViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.selecte_checkbox);
            avatarView = view.findViewById(R.id.seat_avatar);
        }
    }



    public interface OnSelectionChangedListener {
        void onSelectionChanged(SparseArray<MemberInfo> sparseArray);
    }
}
