/*
 * Shows the user's stickers in a RecyclerView, with header rows and sticker rows mixed in one
 * list. The item's own id decides the row type. Sticker rows show a name, a cover, an optional
 * remaining-time label and a use/cancel toggle. Switching to reorder mode hides the toggle and
 * time label and shows a drag handle. Toggle taps only send a StickerRequest, and
 * updateStickerStatus later writes the new state into the matching attachment and redraws that
 * row.
 */
package ornament.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ornament.Attachment;
import app.ornament.OrnamentData;
import app.ornament.SelectableItem;

import app.ornament2.StickerOrnament;

import cn.velmeria.pengpeng.R;

import request.StickerRequest;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ornament.OrnamentStickerDetailsUI;
import ornament.OrnamentTypeUI;

import app.context.AppContext;

import app.model8.OrnamentCache;

import app.room.TimeFormatter;

public class MyOrnamentStickerAdapter extends RecyclerView.Adapter {

    /**
     * Header items and sticker items share this list, so positions here are adapter positions.
     */
    private List<SelectableItem> stickers;
    private Context context;
    // 1 = reorder mode
    private int mode;


    public MyOrnamentStickerAdapter(Context context) {
        this.context = context;
        stickers = new ArrayList<>();
        mode = 0;
    }

    /**
     * State 0 asks for state 1 and any other state asks for 0. The attachment itself is not
     * changed here, so the row only changes after updateStickerStatus is called.
     */
    private static void onToggleUseClick(Attachment ornament, View view) {

        if (ornament.getState() == 0) {
            StickerRequest.updateSticker(1, ornament.getStickerId());
        } else {
            StickerRequest.updateSticker(0, ornament.getStickerId());
        }
    }

    /**
     * Taps are ignored while reordering. The screen opens only when the sticker's data is already
     * in OrnamentCache, and a cache miss does nothing.
     */
    private void openStickerDetails(Attachment ornament, View view) {
        if (mode == 1) {
            return;
        }
        OrnamentData ornamentInfo = OrnamentCache.getCached(ornament.getStickerId());
        if (ornamentInfo != null) {
            OrnamentStickerDetailsUI.start(context, new StickerOrnament(ornamentInfo));
        }
    }


    /**
     * A null list returns without any notification, while an empty list still triggers a full
     * refresh.
     */
    public void appendStickers(List<SelectableItem> stickerList) {
        if (stickerList == null) {
            return;
        }
        if (stickerList.size() > 0) {
            stickers.addAll(stickerList);
        }
        notifyDataSetChanged();
    }


    /**
     * Scans for the first item whose attachment has this sticker id, skipping items without an
     * attachment, and redraws only that row. An unknown id changes nothing.
     */
    public void updateStickerStatus(int status, int id) {
        int index = -1;
        for (int i = 0; i < stickers.size(); i++) {
            Attachment attachment = stickers.get(i).getAttachment();
            if (attachment != null && id == attachment.getStickerId()) {
                index = i;
                attachment.setState(status);
                break;
            }
        }
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }


    /**
     * Each call swaps exactly two entries, so a drag must arrive as steps between neighbours, e.g.
     * moving 2 to 4 as 2→3 then 3→4. Out-of-range positions throw IndexOutOfBoundsException.
     */
    public void moveSticker(int from, int to) {
        Collections.swap(stickers, from, to);
        notifyItemMoved(from, to);
    }


    public void setStickers(List<SelectableItem> stickers) {
        this.stickers.clear();
        appendStickers(stickers);
        // appendStickers returns early on null without notifying, so this refresh is what shows
        // the now empty list.
        if (stickers == null) notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderParent, int position) {
        SelectableItem model = stickers.get(position);
        if (holderParent instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) holderParent;
            Attachment attachment = model.getAttachment();
            holder.nameView.setText(model.getAttachment().getName());
            if (mode == 1) {
                holder.daysView.setVisibility(View.GONE);
            } else if (attachment.getLeftTime() > 0) {
                holder.daysView.setVisibility(View.VISIBLE);
                holder.daysView.setText(String.format(Locale.ENGLISH, AppContext.getString(R.string.vst_string_sticker_left_time), TimeFormatter.formatDays(attachment.getLeftTime())));
            } else {
                holder.daysView.setVisibility(View.GONE);
            }

            ImageLoader2.getInstance().loadImage(attachment.getStickerId(), holder.cover);
            // A state other than 0 or 1 leaves the text and background from whatever item this
            // recycled row showed before.
            if (attachment.getState() == 0) {
                holder.stateView.setText(AppContext.getString(R.string.vst_string_ornament_texture_use));
                holder.stateView.setBackgroundResource(R.drawable.shape_texture_downloading);
            } else if (attachment.getState() == 1) {
                holder.stateView.setText(AppContext.getString(R.string.vst_string_ornament_texture_cancel));
                holder.stateView.setBackgroundResource(R.drawable.shape_texture_unuse);
            }
            if (mode == 1) {
                holder.orderIcon.setVisibility(View.VISIBLE);
                holder.stateView.setVisibility(View.GONE);
            } else {
                holder.orderIcon.setVisibility(View.GONE);
                holder.stateView.setVisibility(View.VISIBLE);
            }

            // Listeners are set again on every bind so they capture this position's attachment
            // rather than a recycled row's old one.
            holder.stateView.setOnClickListener(view -> onToggleUseClick(attachment, view));
            holder.itemView.setOnClickListener(view -> openStickerDetails(attachment, view));
        } else if (holderParent instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holderParent).itemView.setOnClickListener(view -> onHeaderClick(view));
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is the header and every other type becomes a sticker row, matching
        // getItemViewType.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_ornament_texture_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_ornament_texture, parent, false);
            return new ViewHolder(view);
        }

    }

    private void onHeaderClick(View view) {
        OrnamentTypeUI.startActivity(context, 5);
    }


    /**
     * Returns the live list rather than a copy, so edits made through it reach the adapter without
     * any notification.
     */
    public List<SelectableItem> getData() {
        return stickers;
    }


    @Override
    public int getItemCount() {
        return stickers == null ? 0 : stickers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's id doubles as the view type, with 0 meaning header in onCreateViewHolder.
        return stickers.get(position).getItemId();
    }

    /**
     * Only stores the mode; rows already on screen keep their old look until they are bound again.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final WebImageProxyView cover;
        private final TextView nameView;
        private final TextView stateView;
        private final ImageView orderIcon;
        private final TextView daysView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.avatar_texture);
            nameView = itemView.findViewById(R.id.tv_name);
            stateView = itemView.findViewById(R.id.tv_state);
            orderIcon = itemView.findViewById(R.id.iv_order);
            daysView = itemView.findViewById(R.id.tv_days);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
