/*
 * Shows a strip of small thumbnails for a list of MediaFile items in a RecyclerView and tracks
 * which one is highlighted. Each bind loads the thumbnail only when the holder's tag path differs
 * from the item's path. It also marks gif and video items with overlays and attaches a click
 * handler. A click moves the selection through setSelectedPosition, which redraws the whole list,
 * and then reports the clicked item to the listener. Calling setSelectedPosition from outside
 * moves the highlight without any report.
 */
package common.gallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayResizeOptions;
import cn.velmeria.lmkit.utils.UriUtils;
import cn.velmeria.pengpeng.R;

import common.widget.SquareLayout;

import app.image2.ImageLoaderHolder;

import image.view.WebImageProxyView;

import java.util.List;

import media.MediaFile;

/**
 * 图片选择预览列表，只预览，{@link PhotoPictureAdapter}原图预览
 *
 */
public class PhotoViewAdapter extends RecyclerView.Adapter<PhotoViewAdapter.MyViewHold> {
    /**
     * 图片数据
     */
    private final List<MediaFile> pictures;
    /**
     * 图片加载选项
     */
    private final DisplayOptions displayOptions;

    /**
     * 图片点击监听
     */
    private OnPictureSelectListener selectListener;

    /**
     * 当前选中项目
     */
    private int selectedPosition;

    /**
     * The starting selection is taken as given, with no check against the list size; a value
     * outside the list simply highlights nothing.
     */
    public PhotoViewAdapter(List<MediaFile> pictures, int selectedPosition) {
        this.pictures = pictures;
        this.selectedPosition = selectedPosition;
        displayOptions = new DisplayOptions();
        // Every thumbnail is requested at 200 by 200, whatever the size of its source.
        displayOptions.setResizeOptions(new DisplayResizeOptions(200, 200));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so neither binding nor the click handlers ever read it.
        return (pictures != null) ? pictures.size() : 0;
    }

    @NonNull
    @Override
    public MyViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHold(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_view_bottom, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHold viewHolder, int position) {
        // The tag holds the path last loaded into this recycled view. Rebinding it to the same
        // item skips a reload, while a new holder has no tag and always loads.
        if (viewHolder.image.getTag() == null) {
            ImageLoaderHolder.webImageLoader.getPresenter().display(UriUtils.fromFilePath(pictures.get(position).getPath()), viewHolder.image, displayOptions);
            viewHolder.image.setTag(pictures.get(position).getPath());
        } else if (!viewHolder.image.getTag().equals(pictures.get(position).getPath())) {
            ImageLoaderHolder.webImageLoader.getPresenter().display(UriUtils.fromFilePath(pictures.get(position).getPath()), viewHolder.image, displayOptions);
            viewHolder.image.setTag(pictures.get(position).getPath());
        }

        // Types other than 1, 2 and 3 leave both overlays as the recycled view last had them.
        switch (pictures.get(position).getMediaType()) {
            case 1: // 图片
                viewHolder.videoBackground.setVisibility(View.INVISIBLE);
                viewHolder.gifImage.setVisibility(View.INVISIBLE);
                break;
            case 2: // gif
                viewHolder.videoBackground.setVisibility(View.INVISIBLE);
                viewHolder.gifImage.setVisibility(View.VISIBLE);
                break;
            case 3: // 视频
                viewHolder.videoBackground.setVisibility(View.VISIBLE);
                viewHolder.gifImage.setVisibility(View.INVISIBLE);
                break;
        }

        // The highlight is drawn through the selected state of the square background view.
        viewHolder.background.setSelected(position == selectedPosition);
        // The captured position is the one at bind time; onItemClicked checks it against the
        // current list size before reading an item.
        viewHolder.itemView.setOnClickListener(view -> onItemClicked(position, view));
    }

    private void onItemClicked(int position, View view) {
        // The selection moves even when no listener is set or the position is past the end of the
        // list.
        setSelectedPosition(position);
        if (selectListener != null && position < pictures.size()) {
            selectListener.OnPictureSelect(pictures.get(position));
        }
    }

    public void setSelectedPosition(int position) {
        // Selecting the current item again returns early with no redraw. Otherwise every visible
        // holder is rebound, which runs the tag check again for each one.
        if (selectedPosition == position) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnPictureSelectListener(OnPictureSelectListener listener) {
        this.selectListener = listener;
    }

    public interface OnPictureSelectListener {
        void OnPictureSelect(MediaFile picture);
    }

    /**
     * Looks up the four child views once per inflated item, so binding never searches the layout
     * again.
     */
    public static class MyViewHold extends RecyclerView.ViewHolder {
        private final WebImageProxyView image;
        private final RelativeLayout videoBackground;
        private final ImageView gifImage;
        private final SquareLayout background;

        public MyViewHold(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_photo_view_image);
            videoBackground = itemView.findViewById(R.id.item_photo_view_video_bg);
            gifImage = itemView.findViewById(R.id.item_photo_view_gif_img);
            background = itemView.findViewById(R.id.item_photo_view_bg);
        }
    }
}
