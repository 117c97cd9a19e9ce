/*
 * RecyclerView adapter that shows a grid of StreamInfo entries with two kinds of cell. An entry
 * that is not hidden gets a sticker cell with download state, a new badge and an icon. A hidden or
 * null entry gets a plain "none" cell. Selection is kept both in selectedPosition and in each
 * entry's locked flag. Binding a locked entry rewrites selectedPosition, and selectSticker moves
 * the lock, notifies the listener and redraws every cell. Clicking a sticker that is not yet
 * downloaded starts a zip download instead of selecting it.
 */
package chatroom.stickers.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContext;
import app.sticker.StickerManager;
import app.stream.StreamInfo;

import chatroom.stickers.widget.StickersView;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

public class StickersGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<StreamInfo> stickers = new ArrayList<>();
    /**
     * Starts at 0, but each bind of a locked entry overwrites it, so it follows whichever entry
     * carries the locked flag.
     */
    private int selectedPosition = 0;

    private final LayoutInflater inflater;

    public StickersGridAdapter() {
        inflater = LayoutInflater.from(AppContext.getAppContext());
        displayOptions.setScaleType(DisplayScaleType.CENTER_INSIDE);
    }

    /**
     * A downloaded sticker is selected. Otherwise the placeholder is swapped for a downloading
     * indicator, the view is tagged with the stream id and the download is requested. A second
     * click while the download runs does nothing.
     */
    private void onStickerClick(StreamInfo stream, int position, StickersViewHolder holder, View v) {
        if(StickerManager.isStickerDownloaded(stream.getStreamId())) {
            selectSticker(position, stream);
        } else if(!holder.stickerView.isDownloading()) {
            holder.stickerView.hideNoneDownload();
            holder.stickerView.showDownloading();
            holder.stickerView.setTag(stream.getStreamId());
            StickerManager.downloadZip(stream.getStreamId());
        }
    }

    private void onNoneClick(int position, StreamInfo stream, View v) {
        selectSticker(position, stream);
    }

    private void selectSticker(int position, StreamInfo stream) {
        // Clicking the cell that is already selected returns early, so the listener is not called
        // again.
        if(selectedPosition == position) return;

        // The bounds check covers a selectedPosition left over after setStickers swapped in a
        // shorter list.
        if(selectedPosition >= 0 && selectedPosition < stickers.size()) {
            StreamInfo preSelected = stickers.get(selectedPosition);
            if(preSelected != null) {
                preSelected.setLocked(false);
            }
        }

        // For example, with 1 selected and 3 clicked, entry 1 is unlocked, entry 3 is locked, and
        // the listener gets entry 3. For an invalid position the redraw and the assignment below
        // still run.
        if(stream != null && position >= 0 && position < getItemCount()) {
            stream.setLocked(true);
            if(listener != null) {
                listener.onSelected(stream);
            }
        }

        notifyDataSetChanged();
        selectedPosition = position;
    }

    public void setStickers(List<StreamInfo> data) {
        // A null or empty list is ignored, so the previous contents and selection stay.
        if(data != null && data.size() > 0) {
            stickers.clear();
            stickers.addAll(data);
            notifyDataSetChanged();
        }
    }

    private final DisplayOptions displayOptions = new DisplayOptions();

    @Override
    public int getItemViewType(int position) {
        StreamInfo stream = stickers.get(position);
        // The 1 and 0 here must match the viewType check in onCreateViewHolder. Null entries
        // therefore get a none cell, which bindNoneHolder leaves unbound.
        return stream != null && !stream.isHidden() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof NoneViewHolder) {
            bindNoneHolder((NoneViewHolder) holder, position);
        } else if(holder instanceof StickersViewHolder) {
            bindStickerHolder((StickersViewHolder) holder, position);
        }
    }

    private void bindStickerHolder(StickersViewHolder viewHolder, int position) {
        StreamInfo stream = stickers.get(position);

        if(stream != null) {

            if(stream.isLocked()) {
                // The selection index is derived here from the locked flag, not kept only by
                // clicks.
                selectedPosition = position;
                viewHolder.root.setSelected(true);
            } else {
                viewHolder.root.setSelected(false);
            }

            // A holder recycled from another sticker drops that sticker's download state and tag.
            if(!Integer.valueOf(stream.getStreamId()).equals(viewHolder.stickerView.getTag())) {
                viewHolder.stickerView.hideDownloading();
                viewHolder.stickerView.setTag(null);
            }

            // The placeholder shows whenever the sticker is not downloaded, independent of the
            // downloading indicator handled above.
            if(StickerManager.isStickerDownloaded(stream.getStreamId())) {
                viewHolder.stickerView.hideNoneDownload();
            } else {
                viewHolder.stickerView.showNoneDownload();
            }

            // The lambda captures the position and stream from bind time. The redraw after each
            // selection rebinds every cell with fresh values.
            viewHolder.root.setOnClickListener(v -> onStickerClick(stream, position, viewHolder, v));

            if(stream.isEnabled()) {
                viewHolder.stickerView.showNewBadge();
            } else {
                viewHolder.stickerView.hideNewBadge();
            }

            // The icon uses the shared displayOptions, which the constructor sets to
            // CENTER_INSIDE.
            StickerManager.showStickerIcon(viewHolder.stickerView.getIconView(), stream.getStreamId(), displayOptions);
        }
    }

    private void bindNoneHolder(NoneViewHolder viewHolder, int position) {
        StreamInfo stream = stickers.get(position);
        if(stream != null) {
            if(stream.isLocked()) {
                selectedPosition = position;
                viewHolder.root.setSelected(true);
            } else {
                viewHolder.root.setSelected(false);
            }
            // The none cell is always selectable, since it has nothing to download.
            viewHolder.root.setOnClickListener(v -> onNoneClick(position, stream, v));
        }
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 gets the sticker layout. Any other value gets the none layout.
        if(viewType == 1) {
            View view = inflater.inflate(R.layout.item_stickers_data, parent, false);
            return new StickersViewHolder(view);
        }
        View view = inflater.inflate(R.layout.item_stickers_none, parent, false);
        return new NoneViewHolder(view);
    }

    public static class StickersViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public StickersView stickerView;

        public StickersViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.stickers_root);
            stickerView = (StickersView) itemView.findViewById(R.id.stickers_view);
        }
    }

    public static class NoneViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView icon;

        public NoneViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.stickers_none);
            root = itemView.findViewById(R.id.stickers_root);
        }
    }

    public interface OnStickerSelectedListener {
        void onSelected(StreamInfo data);
    }

    /**
     * This may stay null. selectSticker checks it before calling it.
     */
    private OnStickerSelectedListener listener;

    public void setOnStickerSelectedListener(OnStickerSelectedListener l) {
        listener = l;
    }
}
