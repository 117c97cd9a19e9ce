/*
 * Shows room sound items as a list whose rows reflect each item's init and play flags and whether
 * RoomVoiceSoundManager is enabled. A tap enables the manager, clears both flags on all items,
 * marks only the tapped item as playing, sets the volume with its id, logs the use and rebinds all
 * rows. Taps are limited to one per 500 ms through one timestamp shared by all rows. The list
 * given to the constructor is read and changed in place.
 */
package chatroom.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomVoiceSoundManager;
import app.chatroom.web.RoomActionLogApi;
import app.log.Log2;
import app.model.RoomVoiceModel;

import cn.velmeria.pengpeng.R;

import java.util.List;

public class RoomVoiceAdapter extends BaseAdapter {
    private Context context;
    private List<RoomVoiceModel> voiceItems;
    /**
     * Time of the last tap that was accepted, shared by all rows; starting at 0 means the first
     * tap always passes.
     */
    private long lastClickTime = 0;

    public RoomVoiceAdapter(Context context, List<RoomVoiceModel> voiceItems) {
        this.context = context;
        this.voiceItems = voiceItems;
    }

    @Override
    public int getCount() {
        return voiceItems.size();
    }

    @Override
    public Object getItem(int position) {
        return voiceItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoiceViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_room_owner_voice, parent, false);
            holder = new VoiceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VoiceViewHolder) convertView.getTag();
        }
        RoomVoiceModel voice = voiceItems.get(position);


        holder.nameView.setText(voice.getVoiceName());
        Log2.info("RoomVoiceAdapter  : ",voice.toString());
        // There are three looks: playing with the manager enabled is highlighted with a looping
        // animation; init, or playing while disabled, shows the pause icon with black text; any
        // other item shows the play icon with white text.
        if (voice.isInit() || voice.isPlay()) {
            if (voice.isPlay() && RoomVoiceSoundManager.isEnabled()) {
                holder.contentView.setBackgroundResource(R.drawable.bg_room_owner_voice_play);
                holder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.playIcon.setImageResource(R.drawable.anim_room_voice_paly);
                // The cast depends on the animation resource set just above inflating as an
                // AnimationDrawable.
                AnimationDrawable anim = (AnimationDrawable) holder.playIcon.getDrawable();
                if (anim != null) {
                    // Made to loop, so the animation runs for as long as the row stays in the
                    // playing state.
                    anim.setOneShot(false);
                    anim.start();
                }
            } else {
                holder.contentView.setBackground(null);
                holder.playIcon.setImageResource(R.drawable.icon_room_voice_pause);
                holder.nameView.setTextColor(Color.parseColor("#000000"));
            }
        } else {
            holder.contentView.setBackground(null);
            holder.playIcon.setImageResource(R.drawable.icon_room_voice_play);
            holder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
        }

        convertView.setOnClickListener(v -> {
            // For example, taps at 1000 ms and 1300 ms: the second is dropped, since 300 is not
            // above 500.
            if (System.currentTimeMillis() - lastClickTime > 500) {
                lastClickTime = System.currentTimeMillis();
                RoomVoiceSoundManager.setEnabled(true);
                // Clearing every item first makes the tapped item the only one playing and leaves
                // no item in the init state.
                for (RoomVoiceModel item : voiceItems) {
                    item.setPlay(false);
                    item.setInit(false);
                }
                voice.setPlay(true);
                RoomVoiceSoundManager.setVolume(voice.getId());
                // Logs the one-based position together with the owner id of the current room,
                // which must be non-null here.
                RoomActionLogApi.insertRoomSoundUseLog(position + 1, ChatRoomManager.getCurrentRoom().getOwnerId());
                // Rebinds every row so that all rows reflect the new flags.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Caches the three row views at inflation so recycled rows skip the lookups.
     */
    private static class VoiceViewHolder {
        TextView nameView;
        ImageView playIcon;
        LinearLayout contentView;

        public VoiceViewHolder(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.item_voice_name);
            playIcon = (ImageView) itemView.findViewById(R.id.item_voice_play);
            contentView = (LinearLayout) itemView.findViewById(R.id.item_voice_content);
        }
    }
}
