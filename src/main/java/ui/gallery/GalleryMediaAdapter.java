/*
 * Backs a media picker grid in which each cell is a take-picture button, an image thumbnail, or a
 * video thumbnail with its duration. When hasTakePicture is set, the button takes position 0 and
 * every later cell is offset by one from the items list. getCount adds that offset, and getItem,
 * getItemViewType and the bind methods subtract it. getView picks a layout by view type, keeps its
 * child views in a holder for that type stored as the view's tag, and calls the matching bind
 * method. Checkbox taps go to the SelectListener with the tapped MediaFile. The adapter shows
 * selection from each file's flags and the shared selectedItems list, but never changes either
 * itself.
 */
package ui.gallery;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayResizeOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.utils.UriUtils;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.widget.SquareLayout;

import app.image2.ImageLoaderHolder;

import app.room.TimeFormatter;

import image.view.WebImageProxyView;

import java.util.List;

import media.MediaFile;

public class GalleryMediaAdapter extends BaseListAdapter<MediaFile> {
    private final Context context;
    private final List<MediaFile> items;
    /**
     * Held by reference. For images, its order gives the number shown on each selected cell; for
     * videos, its size and the type of its first entry decide the gray overlay.
     */
    private final List<MediaFile> selectedItems;
    private final DisplayOptions displayOptions;
    private final boolean hideSelection;
    private final boolean multiSelect;
    /**
     * Only compared with 1: a limit other than 1 shows selection controls even when multiSelect is
     * false.
     */
    private final int selectLimit;
    private final boolean hasTakePicture;
    private final boolean selectableVideo;

    /**
     * These values are returned by getItemViewType and must stay between 0 and getViewTypeCount()
     * minus one, as list views require.
     */
    public static final int VIEW_TYPE_TAKE_PICTURE = 0;
    public static final int VIEW_TYPE_IMAGE = 1;
    public static final int VIEW_TYPE_VIDEO = 2;

    /**
     * Optional; while it is null, the bind methods attach no click handlers and do not refresh the
     * check markers.
     */
    private SelectListener selectListener;

    public GalleryMediaAdapter(Context context, List<MediaFile> items,List<MediaFile> selectedItems, int selectLimit, boolean multiSelect,
                               boolean hideSelection,boolean hasTakePicture,boolean selectableVideo) {
        super(context, items);
        this.items = items;
        this.selectedItems = selectedItems;
        this.context = context;
        this.hideSelection = hideSelection;
        this.selectLimit = selectLimit;
        this.multiSelect = multiSelect;
        this.hasTakePicture = hasTakePicture;
        this.selectableVideo = selectableVideo;

        displayOptions = new DisplayOptions();
        displayOptions.setResizeOptions(new DisplayResizeOptions(200, 200));
        // Center crop fills the square cell; combined with the 200 by 200 resize, thumbnails are
        // decoded small.
        displayOptions.setScaleType(DisplayScaleType.CENTER_CROP);
    }

    private void bindImageItem(int position, final ImageViewHolder holder) {
        if (hasTakePicture) {
            // Turns the adapter position into an index into items by stepping past the
            // take-picture cell; with the button shown, adapter position 4 reads items.get(3).
            position--;
        }

        final CheckBox checkBox = holder.checkBox;
        if (hideSelection) {
            holder.numberText.setVisibility(View.INVISIBLE);
            holder.iconText.setVisibility(View.INVISIBLE);
        } else if (multiSelect || selectLimit != 1) {
            if (multiSelect) {
                holder.iconText.setVisibility(View.INVISIBLE);
            } else {
                holder.numberText.setVisibility(View.INVISIBLE);
            }

            if (selectListener != null) {
                // position was reassigned above, so it is not effectively final and cannot be
                // captured by the lambda directly.
                final int index = position;
                holder.checkBox.setOnClickListener(v -> onCheckClicked(checkBox, index, v));
                updateImageCheck(holder, items.get(position));
            }
        } else {
            // A single-pick picker without multi-select shows neither marker.
            holder.numberText.setVisibility(View.INVISIBLE);
            holder.iconText.setVisibility(View.INVISIBLE);
        }

        // media type 2 is shown with the GIF marker
        if (items.get(position).getMediaType() == 2) {
            holder.gifImage.setVisibility(View.VISIBLE);
            holder.squareBackground.setBackgroundColor(Color.WHITE);
        } else {
            holder.gifImage.setVisibility(View.GONE);
            holder.squareBackground.setBackground(null);
        }

        // holder.path records the file this cell last loaded, so rebinding the same file skips a
        // new display request and only a changed file is fetched.
        if (!holder.path.equals(items.get(position).getPath())) {
            ImageLoaderHolder.WebImageLoader
                    .getPresenter()
                    .display(UriUtils.fromFilePath(items.get(position).getPath()), holder.image, displayOptions);
            holder.path = items.get(position).getPath();
        }
    }

    private void bindVideoItem(int position, final VideoViewHolder holder) {
        if (hasTakePicture){
            position --;
        }

        // Selectable videos show the checkbox and number, and are refreshed the same way as images
        // when a listener is set.
        if (selectableVideo){
            final CheckBox checkBox = holder.checkBox;
            checkBox.setVisibility(View.VISIBLE);
            holder.selectedNumber.setVisibility(View.VISIBLE);
            if (selectListener != null){
                final int index = position;
                holder.checkBox.setOnClickListener(v -> onVideoCheckClicked(checkBox,index,v));
                updateVideoCheck(holder,items.get(position));
            }
        } else {
            // When videos cannot be selected, a gray overlay is shown once the selection holds
            // more than one file, or a single file that is not type 3. A single selected video or
            // an empty selection hides it, and a null list leaves the recycled state as it was.
            if (selectedItems!=null){
                if (selectedItems.size()>1){
                    holder.grayBackground.setVisibility(View.VISIBLE);
                } else if (selectedItems.size() == 1 && selectedItems.get(0).getMediaType() != 3){
                    holder.grayBackground.setVisibility(View.VISIBLE);
                } else {
                    holder.grayBackground.setVisibility(View.INVISIBLE);
                }
            }
        }

        // The duration is divided by 1000 and truncated to an int before formatting; for example,
        // 125400 becomes 125.
        holder.durationText.setText(TimeFormatter.formatMinutesSeconds((int) (items.get(position).getDuration() / 1000)));
        if (!holder.path.equals(items.get(position).getPath())) {
            ImageLoaderHolder.WebImageLoader
                    .getPresenter()
                    .display(UriUtils.fromFilePath(items.get(position).getPath()), holder.image, displayOptions);
            holder.path = items.get(position).getPath();
        }
    }

    /**
     * Unlike images, the video number comes from the file's own selectIndex rather than its place
     * in selectedItems.
     */
    private void updateVideoCheck(VideoViewHolder holder, MediaFile mediaFile) {
        if (mediaFile.isSelected()){
            if (multiSelect){
                holder.selectedNumber.setEnabled(true);
                holder.selectedNumber.setText(String.valueOf(mediaFile.getSelectIndex()));
            } else {
                holder.selectedIcon.setEnabled(true);
            }
        } else {
            if (multiSelect){
                holder.selectedNumber.setEnabled(false);
                holder.selectedNumber.setText("");
            } else {
                holder.selectedIcon.setEnabled(false);
            }
        }
    }

    /**
     * The number is the file's position in selectedItems plus one, so the third file picked shows
     * 3; indexOf matches with MediaFile.equals, and a file missing from the list would show 0.
     */
    private void updateImageCheck(ImageViewHolder holder, MediaFile mediaFile) {
        if (mediaFile.isSelected()) {
            if (multiSelect) {
                holder.numberText.setEnabled(true);
                holder.numberText.setText(String.valueOf(selectedItems.indexOf(mediaFile) + 1));
            } else {
                holder.iconText.setEnabled(true);
            }
        } else {
            if (multiSelect) {
                holder.numberText.setEnabled(false);
                holder.numberText.setText("");
            } else {
                holder.iconText.setEnabled(false);
            }
        }
    }

    /**
     * Returns null for the take-picture cell, and when items is null or empty; otherwise it
     * applies the same one-cell offset as the bind methods.
     */
    @Override
    public MediaFile getItem(int position) {
        if (hasTakePicture){
            if (position == 0){
                return null;
            } else {
                if (items != null && items.size()>0){
                    return items.get(position-1);
                }
            }
        } else {
            if (items != null && items.size() > 0) {
                return items.get(position);
            }
        }
         return null;
    }

    /**
     * One more than items when the button is shown, so an empty folder still has one cell.
     */
    @Override
    public int getCount() {
        if (hasTakePicture){
            return items.size() + 1;
        }
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * There are three layouts. The list keeps a separate recycle pool for each, so a convertView
     * passed to getView always has the type reported for its position.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // media type 3 is a video
        if (hasTakePicture) {
            // Position 0 is the button; later positions look up items at position minus one.
            if (position == 0) {
                return VIEW_TYPE_TAKE_PICTURE;
            } else {
                if (items.get(position - 1).getMediaType() != 3) {
                    return VIEW_TYPE_IMAGE;
                } else {
                    return VIEW_TYPE_VIDEO;
                }
            }
        } else {
            if (items.get(position).getMediaType() != 3) {
                return VIEW_TYPE_IMAGE;
            } else {
                return VIEW_TYPE_VIDEO;
            }
        }
    }

    @Override
    public View getView(MediaFile item, int position, View convertView, ViewGroup parent) {
        ImageViewHolder imageHolder;
        VideoViewHolder videoHolder;
        TakePictureViewHolder takePictureHolder;
        View view = null;
        // Computed first because both the inflate branch and the recycle branch switch on it.
        int type = getItemViewType(position);

        if (convertView == null) {
            switch (type) {
                case VIEW_TYPE_TAKE_PICTURE:
                    takePictureHolder = new TakePictureViewHolder();

                    // Inflated against the parent without attaching, so the root keeps layout
                    // params suited to the grid; the image and video layouts below are inflated
                    // without a parent.
                    view = LayoutInflater.from(context).inflate(R.layout.item_gallery_take_picture, parent, false);

                    takePictureHolder.image = (WebImageProxyView) view.findViewById(R.id.id_item_gallery_take_picture);

                    view.setTag(takePictureHolder);
                    bindTakePicture(takePictureHolder);
                    break;
                case VIEW_TYPE_IMAGE:
                    imageHolder = new ImageViewHolder();

                    view = LayoutInflater.from(context).inflate(R.layout.item_gallery_folder, null);

                    imageHolder.image = (WebImageProxyView) view.findViewById(R.id.item_gallery_folder_image);
                    imageHolder.checkBox = (CheckBox) view.findViewById(R.id.item_gallery_folder_checkbox);
                    imageHolder.numberText = (TextView) view.findViewById(R.id.item_gallery_folder_tv);
                    imageHolder.iconText = (TextView) view.findViewById(R.id.item_gallery_folder_iv);
                    imageHolder.gifImage = (ImageView) view.findViewById(R.id.item_gallery_folder_gif_img);
                    imageHolder.squareBackground = (SquareLayout) view.findViewById(R.id.sl_bg);
                    // Must be non-null before bindImageItem, which calls holder.path.equals on it.
                    imageHolder.path = "";

                    view.setTag(imageHolder);
                    bindImageItem(position, imageHolder);
                    break;
                case VIEW_TYPE_VIDEO:
                    videoHolder = new VideoViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.item_gallery_folder_video, null);

                    videoHolder.image = (WebImageProxyView) view.findViewById(R.id.item_gallery_folder_image);
                    videoHolder.checkBox = (CheckBox) view.findViewById(R.id.item_gallery_folder_checkbox);
                    videoHolder.selectedNumber = (TextView) view.findViewById(R.id.item_gallery_folder_tv);
                    videoHolder.selectedIcon = (TextView) view.findViewById(R.id.item_gallery_folder_iv);
                    videoHolder.durationText = (TextView) view.findViewById(R.id.item_gallery_folder_video_text);
                    videoHolder.background = (RelativeLayout) view.findViewById(R.id.item_gallery_folder_video_bg);
                    videoHolder.grayBackground = (ImageView) view.findViewById(R.id.item_gallery_folder_video_gray_bg);

                    // Must be non-null before bindVideoItem, which calls holder.path.equals on it.
                    videoHolder.path = "";

                    view.setTag(videoHolder);
                    bindVideoItem(position,videoHolder);
                    break;
            }
        } else {
            // The tag is cast to the holder class for this position's type; this depends on the
            // per-type recycling set up by getViewTypeCount.
            view = convertView;
            switch (type) {
                case VIEW_TYPE_TAKE_PICTURE:
                    takePictureHolder = (TakePictureViewHolder) view.getTag();
                    bindTakePicture(takePictureHolder);
                    break;
                case VIEW_TYPE_IMAGE:
                    imageHolder = (ImageViewHolder) view.getTag();
                    bindImageItem(position, imageHolder);
                    break;
                case VIEW_TYPE_VIDEO:
                    videoHolder = (VideoViewHolder) view.getTag();
                    bindVideoItem(position,videoHolder);
                    break;
            }
        }

        return view;
    }

    private void bindTakePicture(TakePictureViewHolder holder) {
        // The button always shows the same drawable, so it is simply set again on every bind.
        ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.photo_picker_take_picture, holder.image);
    }

    private void onCheckClicked(CheckBox checkBox, int position, View view) {
        // position is the items index already shifted in bindImageItem, so no offset is applied
        // here.
        selectListener.onItemSelected(checkBox, items.get(position));
    }

    private void onVideoCheckClicked(CheckBox checkBox, int position, View view) {
        // Same lookup as for images; the index was already shifted in bindVideoItem.
        selectListener.onItemSelected(checkBox, items.get(position));
    }

    public static class TakePictureViewHolder {
        WebImageProxyView image;
    }

    public static class ImageViewHolder {
        WebImageProxyView image;
        CheckBox checkBox;
        TextView numberText;
        TextView iconText;
        ImageView gifImage;
        SquareLayout squareBackground;
        /**
         * Path of the file last loaded into image, compared on each bind to skip reloading.
         */
        String path;
    }

    public static class VideoViewHolder{
        WebImageProxyView image;
        CheckBox checkBox;
        TextView durationText;
        TextView selectedNumber,selectedIcon;
        RelativeLayout background;
        ImageView grayBackground;
        /**
         * Path of the file last loaded into image, compared on each bind to skip reloading.
         */
        String path;
    }

    /**
     * Receives the tapped checkbox and the file at that cell; the adapter redraws numbers and
     * icons only when a cell is bound again.
     */
    public interface SelectListener {
        void onItemSelected(CheckBox checkBox, MediaFile mediaFile);
    }

    /**
     * Set this before cells are bound; cells bound while it is null get no click handler and no
     * marker refresh.
     */
    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
