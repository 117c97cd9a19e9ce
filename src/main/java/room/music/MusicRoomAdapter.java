/*
 * A list adapter for music records. Each row shows the record's name and an avatar. The row whose
 * user id matches the current playing info gets a highlighted background and a running playing
 * animation. Rows are recycled through a ViewHolder kept in the row view's tag.
 */
package room.music;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.util.ArrayList;

import app.music.comment.RecordInfo;

import app.room.playlist.PlaylistManager;

public class MusicRoomAdapter extends BaseListAdapter<RecordInfo> {
    private int roomId;

    public MusicRoomAdapter(Context context, int roomId) {
        // Starts with an empty backing list.
        super(context, new ArrayList<>());
        this.roomId = roomId;
    }

    @Override
    public View getView(RecordInfo recordInfo, int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates the row and caches its child views only when no view is recycled; a recycled
        // row reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_other_room_music, parent, false);
            holder = new ViewHolder();
            holder.musicName = (TextView) convertView.findViewById(R.id.music_name_artist);
            holder.avatar = (WebImageProxyView) convertView.findViewById(R.id.share_music_room_avatar);
            holder.playingButton = (ImageView)convertView.findViewById(R.id.share_music_playing_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.musicName.setText(recordInfo.getName());
        ImageLoader2.getInstance().displayAvatar(recordInfo.getLevel(), holder.avatar);
        // The playing button's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable drawable = (AnimationDrawable)holder.playingButton.getDrawable();
        // Both branches set the background, the visibility and the animation, because a recycled
        // row may still carry the highlight and running animation of the row it showed before.
        if (PlaylistManager.getPlayingInfo().getMinLevel() ==recordInfo.getUserId()) {
            convertView.setBackgroundColor(getResources().getColor(R.color.two_white));
            holder.playingButton.setVisibility(View.VISIBLE);
            drawable.start();
        } else {
            convertView.setBackgroundColor(getResources().getColor(R.color.full_transparent));
            holder.playingButton.setVisibility(View.GONE);
            drawable.stop();
        }
        return convertView;
    }

    protected static class ViewHolder {
        TextView musicName;
        ImageView playingButton;
        WebImageProxyView avatar;
    }
}
