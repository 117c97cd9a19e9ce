/*
 * Holds the VideoEditInfo items that addItem appends and shows each as an ImageView decoded from
 * its JPEG file.
 */
package com.torvedor.ywav_sdk.aveditor.preview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The thumbnail strip: one fixed-width image per extracted frame, in arrival order.
 */
public class VideoEditAdapter extends RecyclerView.Adapter<VideoEditAdapter.Holder> {

    private final Context context;
    private final int itemWidth;
    private final List<VideoEditInfo> items = new ArrayList<>();

    public VideoEditAdapter(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    public void addItem(VideoEditInfo info) {
        items.add(info);
        // Only the new last position is announced, so rows already shown are not bound again.
        notifyItemInserted(items.size() - 1);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each row is itemWidth px wide and fills the strip's height; CENTER_CROP fills it without
        // distortion.
        image.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Decoded from disk on every bind, at full size; an unreadable file gives a null bitmap
        // and an empty row.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(items.get(position).path));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
