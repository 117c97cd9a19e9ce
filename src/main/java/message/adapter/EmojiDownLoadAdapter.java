/*
 * Shows a list of emoticon packs, each row offering a download or remove button and a progress
 * bar. A pack counts as installed only when the used-emoticons map holds its id and its
 * emojiinfo.xml exists. Otherwise the row shows a download button, unless EmoticonManager has a
 * download in progress for that id, in which case that download's handler is attached to the row's
 * progress bar. Button clicks go to onClick, which finds the row's Emoticon from a tag set during
 * binding, starts downloads or marks packs used, and on removal deletes the pack's recent-emoji
 * entries through a dispatched task.
 */
package message.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.context.FileUtils;
import app.common.FilePaths;
import app.message.data.PairKey;
import app.database.MainDatabase;
import app.emoticon.DownloadProgressHandler;
import app.emoticon.Emoticon;
import app.emoticon.EmoticonManager;
import app.imagecache.ImageLoader2;
import app.db2.RecentEmojiTable;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.BaseListAdapter;

public class EmojiDownLoadAdapter extends BaseListAdapter<Emoticon> implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Rounded image with the same placeholder for loading and for failure, built once in the
     * constructor and reused for every remote pack logo.
     */
    private ImageOptions imageOptions;
    /**
     * Snapshot of used emoticon ids, taken at construction and refreshed in notifyDataSetChanged;
     * bindItem reads it instead of querying EmoticonManager for each row.
     */
    private SparseIntArray downloadedVersions = EmoticonManager.getUsedEmoticons();

    public EmojiDownLoadAdapter(Context context) {
        super(context);

        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(true);
        builder.showImageOnLoading(R.drawable.message_attach_failed);
        builder.showImageOnFail(R.drawable.message_attach_failed);
        imageOptions = builder.build();
    }

    /**
     * Sets the row state from three sources in this order: the used map, the config file on disk,
     * then any registered download listener. Example: id 5 with 5→5 in the map and the file
     * present shows only the remove button; the same id with the file gone hides remove and shows
     * download unless bindDownloading attached a running download.
     */
    private void bindItem(EmojiViewHolder holder, Emoticon emoticon, int position) {
        holder.nameText.setText(emoticon.getName());

        // 处理状态
        int id = emoticon.getId();
        // SparseIntArray.get returns 0 for a missing key, so a pack counts as used only when its
        // stored value equals its own id.
        if (downloadedVersions.get(emoticon.getId()) == id) {
            // 已经下载完成
            holder.downloadButton.setVisibility(View.GONE);
            holder.removeButton.setVisibility(View.VISIBLE);
            // A pack marked used whose config file is missing is treated as not installed.
            String configPath = FilePaths.getEmojiItemDirPath(id) + "/emojiinfo.xml";
            if (!FileUtils.isFileExists(configPath)) {
                holder.removeButton.setVisibility(View.GONE);
                if (!bindDownloading(holder, id)) {
                    holder.downloadButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // 未下载
            holder.removeButton.setVisibility(View.GONE);
            if (!bindDownloading(holder, id)) {
                holder.downloadButton.setVisibility(View.VISIBLE);
            } else {
                holder.downloadButton.setVisibility(View.GONE);
            }
        }

        // Ids 1 and 2 use bundled drawables; any other id loads a remote logo keyed by "logo" and
        // the id.
        if (id == 1) {
            holder.iconView.setImageResource(R.drawable.ic_face_icon_picpia);
        } else if (id == 2) {
            holder.iconView.setImageResource(R.drawable.ic_face_icon_mlf);
        } else {
            ImageLoader2.loadImage2(new PairKey("logo",id), holder.iconView, imageOptions);
        }

        // Every row shares this adapter as its click listener; the Emoticon is stored as a tag on
        // the remove button's parent so onClick can tell which pack was tapped.
        holder.downloadButton.setOnClickListener(this);
        holder.removeButton.setOnClickListener(this);
        ((View)holder.removeButton.getParent()).setTag(emoticon);
    }

    /**
     * Returns true and switches the row to its remove state when the pack's emojiinfo.xml already
     * exists; otherwise leaves the row unchanged and returns false.
     */
    private boolean showIfDownloaded(int id, EmojiViewHolder holder) {
        String configPath = FilePaths.getEmojiItemDirPath(id) + "/emojiinfo.xml";
        if (FileUtils.isFileExists(configPath)) {
            // 已下载
            holder.downloadButton.setVisibility(View.GONE);
            holder.removeButton.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * A recycled row may show a pack whose download is still running, so the registered handler is
     * re-pointed at this row's progress bar. A listener of any other type is ignored and yields
     * false.
     */
    private boolean bindDownloading(EmojiViewHolder holder, int id) {
        // 处理下载监听器绑定
        if (EmoticonManager.getDownloadListeners().containsKey(id)) {
            EmoticonManager.DownloadListener2 listener = EmoticonManager.getDownloadListeners().get(id);
            if (listener instanceof DownloadProgressHandler) {
                holder.downloadButton.setVisibility(View.GONE);
                ((DownloadProgressHandler) listener).attachProgressBar(holder.progressBar);
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the pack's entries from the recent-emoji table, then sends the empty message
     * 40210003 through MessageProxy.
     */
    private static void deleteEmoji(Emoticon emoticon) {
        RecentEmojiTable recentEmojiTable = DatabaseManager.getDataTable(MainDatabase.class, RecentEmojiTable.class);
        recentEmojiTable.deleteRecentEmoji(emoticon.getId());
        MessageProxy.sendEmptyMessage(40210003);
    }

    @Override
    public View getView(Emoticon emoticon, int position, View convertView, ViewGroup parent) {
        EmojiViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_emoji_download, null);
            holder = new EmojiViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EmojiViewHolder) convertView.getTag();
        }

        bindItem(holder, emoticon, position);

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Refreshes the snapshot so later binds reflect packs added or removed since the last
        // change.
        downloadedVersions = EmoticonManager.getUsedEmoticons();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        // Builds a holder from the clicked button's parent, so both buttons must share the parent
        // that carries the Emoticon tag.
        View parentView = (View) v.getParent();
        EmojiViewHolder holder = new EmojiViewHolder(parentView);
        Emoticon emoticon = (Emoticon) parentView.getTag();

        // Download button: if the files already exist, the pack is only marked used and 40210003
        // is sent. Otherwise a download starts only when showNetworkUnavailableIfNeed returns
        // false, which also requires the context to be a BaseActivity.
        if (v.getId() == cn.velmeria.lmkit.R.id.button) {
            boolean isDownloading = false;
            if (showIfDownloaded(emoticon.getId(), holder)) {
                EmoticonManager.addUsedEmoticon(emoticon.getId());
                MessageProxy.sendEmptyMessage(40210003);
            } else {
                if (!((BaseActivity) getContext()).showNetworkUnavailableIfNeed()) {
                    EmoticonManager.downloadEmoticonZip(emoticon, new DownloadProgressHandler(holder.progressBar));
                    isDownloading = true;
                }
            }
            if (isDownloading) {
                holder.downloadButton.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.remove) {
            // Remove button: the pack leaves the used set and the row flips to download
            // immediately, while the recent-emoji cleanup is handed to
            // Dispatcher.runOnCommonThread.
            EmoticonManager.removeUsedEmoticon(emoticon.getId());
            holder.downloadButton.setVisibility(View.VISIBLE);
            holder.removeButton.setVisibility(View.GONE);
            Dispatcher.runOnCommonThread(() -> deleteEmoji(emoticon));
        }
    }

    /**
     * Looks up the row's views by id; built once per inflated row in getView, and again for the
     * clicked row in onClick.
     */
    public static class EmojiViewHolder {
        private TextView nameText;
        private Button removeButton;
        private ImageView iconView;
        private Button downloadButton;
        private ProgressBar progressBar;

        public EmojiViewHolder(View view) {
            nameText = view.findViewById(R.id.name);
            removeButton = view.findViewById(R.id.remove);
            iconView = view.findViewById(cn.velmeria.pengpeng.R.id.icon);
            downloadButton = view.findViewById(cn.velmeria.lmkit.R.id.button);
            progressBar = view.findViewById(R.id.progressBar2);
        }
    }
}
