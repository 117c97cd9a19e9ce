/*
 * Shows a list of RecordInfo rows in a RecyclerView. Each row gets an avatar, a display name, and
 * icons and a background computed from the play state that PlaylistManager reports when the row is
 * bound. The adapter keeps the caller's list by reference. replaceItems refills that same list,
 * while setMusicList swaps in another one, and both show or hide the optional empty view. Row
 * clicks and long clicks go to one OnMusicItemListener. A tap on a row's top icon sends a request
 * only when the current user is owner or manager of the room.
 */
package chatroom.music.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chatroom.ChatRoomManager;
import app.common.UserCardManager;
import app.context.FileUtils;
import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;
import app.music.comment.RecordInfo;
import app.music.comment.GameInfo;
import app.name.MediaNameCache;
import request.ChatRoomRequest;
import app.room.playlist.MusicRoomPlayback;
import app.room.playlist.PlaylistManager;

import chatroom.music.MusicSorter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import java.util.List;

public class NewChoosePlayMusicAdapter extends RecyclerView.Adapter<NewChoosePlayMusicAdapter.MusicHolder> {

    public interface OnMusicItemListener {
        /**
         * The returned value becomes the long-click result, so returning true consumes the press.
         */
        boolean onItemLongClick(RecordInfo item, int position, View itemView);

        void onItemClick(RecordInfo item, int position, View itemView);
    }

    /**
     * This is the same list object the caller passed in, so replaceItems changes the caller's list
     * as well.
     */
    private List<RecordInfo> musicList;
    private OnMusicItemListener listener;
    private Context context;
    /**
     * May be null, in which case updateEmptyView does nothing.
     */
    private View emptyView;

    public NewChoosePlayMusicAdapter(List<RecordInfo> musicList, Context context, View emptyView) {
        this.musicList = musicList;
        this.context = context;
        this.emptyView = emptyView;
        // Sets the empty view's visibility at once, so it matches the starting list before any
        // rows bind.
        updateEmptyView();
    }

    /**
     * Returns early unless the current user is owner or manager of the room. A null item is
     * ignored; otherwise the request is keyed by the item's user id, and no adapter state is
     * touched.
     */
    private static void onTopIconClick(RecordInfo item, View v) {
        if (!ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId())) {
            return;
        }

        if (item != null) {
            ChatRoomRequest.topMusic(item.getUserId());
        }
    }

    private void notifyItemClick(RecordInfo item, int position, MusicHolder holder, View v) {
        // Passes the holder's row view rather than the clicked view v. With no listener set, the
        // click is dropped.
        if (listener != null)
            listener.onItemClick(item, position, holder.itemView);

    }

    private boolean notifyItemLongClick(RecordInfo item, int position, MusicHolder holder, View v) {
        if (listener != null)
            return listener.onItemLongClick(item, position, holder.itemView);

        // With no listener the long press reports as unhandled.
        return false;
    }

    public void replaceItems(List<RecordInfo> infos) {
        // The list is cleared before copying, so infos must be a different object than musicList,
        // or nothing would be left to add.
        musicList.clear();
        musicList.addAll(infos);
        updateEmptyView();
        notifyDataSetChanged();
    }

    /**
     * Takes the list by reference, as the constructor does; callers refresh the rows themselves.
     */
    public void setMusicList(List<RecordInfo> musicList) {
        this.musicList = musicList;
        updateEmptyView();
    }

    public List<RecordInfo> getItems() {
        return musicList;
    }

    public RecordInfo getItem(int position) {
        // Returns null only for a null or empty list; any other out-of-range position still throws
        // from List.get.
        return isEmpty() ? null : musicList.get(position);
    }

    public void setItemClickListener(NewChoosePlayMusicAdapter.OnMusicItemListener listener) {
        this.listener = listener;
    }

    /**
     * Only toggles visibility between VISIBLE and GONE and does not notify RecyclerView; callers
     * still refresh rows themselves.
     */
    private void updateEmptyView() {
        if (isEmpty()) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses one of five looks for a row from the GameInfo returned by getPlayingState. Rows are
     * recycled, so every branch sets every icon again, and the share count and source label start
     * hidden. A room id of 0 hides all icons. A row whose user id equals the room id is the
     * highlighted, animated entry. A row that matches the "next" test may show the next icon.
     * Otherwise owners and managers may see the top icon while the playing status is 0.
     */
    private void bindPlayState(RecordInfo item, MusicHolder holder, View itemView) {
        GameInfo info = PlaylistManager.getPlayingState();
        holder.shareCountView.setVisibility(View.GONE);
        holder.comeFromView.setVisibility(View.GONE);

        if (info.getRoomId() != 0) {
            // 来源
            if (PlaylistManager.getExtraMusicList().contains(item)) {
                holder.comeFromView.setVisibility(View.VISIBLE);
            } else {
                holder.comeFromView.setVisibility(View.GONE);
            }

            if (info.getRoomId() == item.getUserId()) {
                holder.topIconView.setVisibility(View.GONE);
                holder.nextIconView.setVisibility(View.GONE);
                holder.animView.setVisibility(View.VISIBLE);
                // The check uses info's min and max levels, but the displayed count is read from
                // getOwnerPlayingInfo, a separate object.
                if (info.getMinLevel() == ChatRoomManager.getCurrentRoom().getOwnerId() && info.getMaxLevel() > 0) {
                    holder.shareCountView.setVisibility(View.VISIBLE);
                    holder.shareCountView.setText(context.getString(R.string.chat_room_music_shared_hot, PlaylistManager.getOwnerPlayingInfo().getMaxLevel()));
                }

                // The cast requires the image's drawable to be an AnimationDrawable or null. The
                // animation runs only while the list is shown.
                AnimationDrawable drawable = (AnimationDrawable) holder.animView.getDrawable();
                if (PlaylistManager.isListShown()) {
                    if (drawable != null) {
                        drawable.start();
                    }
                } else {
                    if (drawable != null) {
                        drawable.stop();
                    }
                }
                itemView.setBackgroundColor(context.getResources().getColor(R.color
                        .two_white));

                if (ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId())) {
                    // Binding this row has a side effect: when no recent action is pending, it
                    // calls setMusicEnabled(false) each time the highlighted row binds for an
                    // owner or manager.
                    if (PlaylistManager.isRecentAction()) {
                        holder.waitingProgress.setVisibility(View.VISIBLE);
                    } else {
                        holder.waitingProgress.setVisibility(View.GONE);
                        PlaylistManager.setMusicEnabled(false);
                    }
                }
            } else if ((MusicRoomPlayback.getVolume() == 0 && item.getUserId() == PlaylistManager
                    .getNextMusicId(info.getRoomId())) || (item.getUserId() == item.getTimestamp() && PlaylistManager.getPlayingInfo().getStatus() == 0)) {
                // The branch is reached when volume is 0 and this item is the next music id for
                // the room, or when the item's user id equals its timestamp and the playing status
                // is 0. The next icon appears only if the item's level equals the room owner id.
                holder.nextIconView.setVisibility(item.getLevel() == ChatRoomManager.getCurrentRoom().getOwnerId() ? View
                        .VISIBLE : View.GONE);
                holder.animView.setVisibility(View.GONE);
                holder.topIconView.setVisibility(View.GONE);
                holder.waitingProgress.setVisibility(View.GONE);
                itemView.setBackgroundColor(context.getResources().getColor(R.color.full_transparent));
            } else if ((ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId())) && (PlaylistManager.getPlayingInfo().getStatus() == 0)) {
                // The top icon is shown only when the item's level equals the current room owner's
                // id.
                holder.topIconView.setVisibility(item.getLevel() == ChatRoomManager.getCurrentRoom().getOwnerId() ? View
                        .VISIBLE : View.GONE);
                holder.nextIconView.setVisibility(View.GONE);
                holder.animView.setVisibility(View.GONE);
                holder.waitingProgress.setVisibility(View.GONE);
                itemView.setBackgroundColor(context.getResources().getColor(R.color.full_transparent));
            } else {
                holder.topIconView.setVisibility(View.GONE);
                holder.nextIconView.setVisibility(View.GONE);
                holder.animView.setVisibility(View.GONE);
                holder.waitingProgress.setVisibility(View.GONE);
                itemView.setBackgroundColor(context.getResources().getColor(R.color.full_transparent));
            }
        } else {
            // A room id of 0 means nothing is treated as playing, so every row is shown plain.
            holder.topIconView.setVisibility(View.GONE);
            holder.nextIconView.setVisibility(View.GONE);
            holder.animView.setVisibility(View.GONE);
            holder.waitingProgress.setVisibility(View.GONE);
            itemView.setBackgroundColor(context.getResources().getColor(R.color.full_transparent));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MusicHolder holder, int position) {
        // A null item skips all view binding, but the click listeners below are still set for it.
        RecordInfo item = musicList.get(position);

        if (item != null) {
            // Service user ids get a fixed local drawable; other ids have their avatar loaded by
            // level at size "xxs".
            if (UserCardManager.isServiceUserId(item.getLevel())) {
                ImageLoaderHolder.INSTANCE.getPresenter().displayResource(R.drawable.music_fack_user_avatar_small, holder.avatarView);
            } else {
                ImageLoader2.getInstance().loadAvatar(item.getLevel(), holder.avatarView, "xxs");
            }
            {
                // The cached name is decoded and stripped of its music tag. The item's own name is
                // used when the cache has nothing for this user id.
                String name = MediaNameCache.getName(item.getUserId());
                if (!TextUtils.isEmpty(name)) {
                    name = MusicSorter.stripMusicTag(FileUtils.decode(name));
                    holder.nameView.setText(name);
                } else {
                    holder.nameView.setText(item.getName());
                }


            }

            // All three cases make the same call, so the volume value does not change the outcome
            // here.
            switch (MusicRoomPlayback.getVolume()) {
                case 0:
                    bindPlayState(item, holder, holder.itemView);
                    break;
                case 1:
                    bindPlayState(item, holder, holder.itemView);
                    break;
                default:
                    bindPlayState(item, holder, holder.itemView);
                    break;
            }
        }

        // Listeners are set again on every bind so a recycled holder never keeps the previous
        // row's item. The lambdas capture item and position as they were at bind time.
        holder.topIconView.setOnClickListener(v -> {
            onTopIconClick(item, v);
        });
        holder.itemView.setOnClickListener(v -> {
            notifyItemClick(item, position, holder, v);
        });
        holder.itemView.setOnLongClickListener(v -> {
            return notifyItemLongClick(item, position, holder, v);
        });
    }

    @NonNull
    @Override
    public MusicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only for layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_room_choose_play_music_list, parent, false);
        return new MusicHolder(view);
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    public boolean isEmpty() {
        // Treats a null list as empty.
        return musicList == null || musicList.size() <= 0;
    }

    /**
     * Looks up each child view once per inflated row so binding does no findViewById calls.
     */
    public static class MusicHolder extends RecyclerView.ViewHolder {
        WebImageProxyView avatarView;
        TextView nameView;
        TextView shareCountView;//音乐分享累计热度
        TextView comeFromView;
        ImageView animView;
        ImageView topIconView;
        ImageView nextIconView;
        ProgressBar waitingProgress;

        public MusicHolder(View itemView) {
            super(itemView);
            avatarView = (WebImageProxyView) itemView.findViewById(R.id.chat_room_play_music_list_itwem_avatar);
            nameView = (TextView) itemView.findViewById(R.id.item_music_playlist_name);
            shareCountView = (TextView) itemView.findViewById(R.id.item_music_playlist_share_number);
            comeFromView = (TextView) itemView.findViewById(R.id.item_music_playlist_come_from);
            animView = (ImageView) itemView.findViewById(R.id.chat_room_play_music_list_item_anima);
            topIconView = (ImageView) itemView.findViewById(R.id.chat_room_play_music_list_item_top_icon);
            nextIconView = (ImageView) itemView.findViewById(R.id.chat_room_play_music_list_item_next);
            waitingProgress = (ProgressBar) itemView.findViewById(R.id.chat_room_play_music_waiting_dialog_progressbar);
        }
    }
}
