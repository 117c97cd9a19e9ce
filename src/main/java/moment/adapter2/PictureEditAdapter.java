/*
 * Feeds a grid that edits a moment's picture paths: one cell per path, plus a trailing "add" cell.
 * In IS_FORBID_EDIT_PIC mode with at least one picture, the add cell is left out. Two view types
 * keep recycled views paired with the right holder. Picture cells load the file at a 200x200
 * resize with center crop, mark GIFs, and wire delete and preview taps; the add cell opens a
 * gallery. A delete removes the path from this list and from MomentActions' selected paths and
 * sends a message. A preview opens PictureDeleteUI at the path's index among the selected paths,
 * and the click time it records briefly blocks deletes.
 */
package moment.adapter2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image2.ImageLoaderHolder.WebImageLoader;
import app.session.MomentActions;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayResizeOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.lmkit.utils.UriUtils;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

import moment.PictureDeleteUI;
import moment.PictureMomentEditFragment;

public class PictureEditAdapter extends BaseListAdapter<String> {

    /**
     * Path holds the file currently loaded into image, so an unchanged cell is not reloaded when
     * rebound.
     */
    public static class PictureViewHolder {
        RelativeLayout container;
        WebImageProxyView image;
        ImageView deleteButton;
        ImageView gifIcon;

        String path;
    }

    public static class AddPictureViewHolder {
        WebImageProxyView image;
        TextView tipText;
    }

    private Context context;
    /**
     * The caller's list is held by reference, and removePicture and setPictures change it in
     * place.
     */
    private List<String> pictures;

    /**
     * View types must lie between 0 and getViewTypeCount() minus one for the list view to recycle
     * cells by type.
     */
    private static final int TYPE_ADD_BUTTON = 0;
    private static final int TYPE_IMAGE = 1;
    /**
     * Set only by a preview tap; deletes within 500 ms after it are ignored.
     */
    private long lastClickTime = 0;
    private final DisplayOptions displayOptions;
    private int mode;

    public PictureEditAdapter (Context context, List<String> pictures, int mode) {
        super(context);
        this.context = context;
        this.pictures = pictures;
        this.mode = mode;

        displayOptions = new DisplayOptions();
        displayOptions.setScaleType(DisplayScaleType.CENTER_CROP);
        displayOptions.setPlaceholderImageResID(R.drawable.moment_default_pic);
        displayOptions.setPlaceholderImageResID(R.drawable.moment_default_pic);
        // Every picture cell shares these options: center crop, a default placeholder, and
        // decoding resized to 200 by 200.
        displayOptions.setResizeOptions(new DisplayResizeOptions(200, 200));
    }

    @Override
    public int getCount () {
        // Examples: forbid mode with 3 pictures gives 3 cells; forbid mode with 0 pictures gives 1
        // (only the add cell); any other mode with 3 pictures gives 4.
        if (mode == PictureMomentEditFragment.IS_FORBID_EDIT_PIC && pictures.size() > 0)
            return pictures.size();

        return pictures.size() + 1;
    }

    @Override
    public String getItem (int position) {
        // Cells read their path from pictures by position instead of through getItem.
        return null;
    }

    @Override
    public long getItemId (int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount () {
        return 2;
    }

    @Override
    public int getItemViewType (int position) {
        if (mode == PictureMomentEditFragment.IS_FORBID_EDIT_PIC && pictures.size() > 0)
            return TYPE_IMAGE;

        // The add cell sits just past the last picture. With 3 pictures, positions 0 to 2 are
        // images and position 3 is the add button.
        return (position == pictures.size()) ? TYPE_ADD_BUTTON : TYPE_IMAGE;
    }

    @Override
    public View getView (String item, int position, View convertView, ViewGroup parent) {
        View contentView;

        // The type decides which layout and holder a new cell gets; a recycled convertView is
        // rebound with the holder of its matching type.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_ADD_BUTTON:
                    AddPictureViewHolder addHolder = new AddPictureViewHolder();
                    contentView = LayoutInflater.from(context).inflate(R.layout.item_moment_edit_add_picture, null);
                    addHolder.image = (WebImageProxyView) contentView.findViewById(R.id.item_moment_edit_picture_add);
                    addHolder.tipText = (TextView) contentView.findViewById(R.id.tv_image);
                    contentView.setTag(addHolder);
                    bindAddButton(position, addHolder);
                    break;

                case TYPE_IMAGE:
                    PictureViewHolder pictureHolder = new PictureViewHolder();
                    contentView = LayoutInflater.from(context).inflate(R.layout.item_moment_edit_display_picture, null);
                    pictureHolder.container = (RelativeLayout) contentView.findViewById(R.id.item_moment_edit_picture_rl);
                    pictureHolder.image = (WebImageProxyView) contentView.findViewById(R.id.item_moment_edit_picture_display);
                    pictureHolder.deleteButton = (ImageView) contentView.findViewById(R.id.item_moment_edit_picture_delete);
                    pictureHolder.gifIcon = (ImageView) contentView.findViewById(R.id.item_moment_edit_gif_img);
                    // An empty path is never equal to a real one, so the first bindPicture always
                    // loads the image.
                    pictureHolder.path = "";
                    contentView.setTag(pictureHolder);
                    bindPicture(position, pictureHolder);
                    break;

                default:
                    contentView = convertView;
                    break;
            }

        } else {
            contentView = convertView;
            switch (type) {
                case TYPE_ADD_BUTTON:
                    // If the tag is not the expected holder, the recycled view is returned without
                    // being rebound.
                    Object tag = convertView.getTag();
                    if (tag instanceof AddPictureViewHolder) {
                        AddPictureViewHolder holder = (AddPictureViewHolder) tag;
                        bindAddButton(position, holder);
                    }
                    break;

                case TYPE_IMAGE:
                    tag = convertView.getTag();
                    if (tag instanceof PictureViewHolder) {
                        PictureViewHolder holder = (PictureViewHolder) tag;
                        bindPicture(position, holder);
                    }
                    break;

                default:
                    break;
            }
        }

        return contentView;
    }

    private void bindAddButton (int position, AddPictureViewHolder holder) {
        // The add cell's position equals the picture count, so position 9 means 9 pictures are
        // already present. The button and tip are then hidden, which stops more from being added.
        if (position == 9) {
            holder.image.setVisibility(View.GONE);
            holder.tipText.setVisibility(View.GONE);
            return;
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.tipText.setVisibility(View.VISIBLE);
        }
        WebImageLoader.INSTANCE.getPresenter().displayResource(R.drawable.moment_add_picture_new, holder.image);
        holder.image.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick (View view) {
                // The context is cast to Activity, so the adapter must be built with an Activity
                // context for this tap to work.
                MomentActions.openGallery9((Activity) context);
            }
        });
    }

    private void bindPicture (int position, PictureViewHolder holder) {
        // The lambda captures this bind's position, and every rebind installs a new listener, so a
        // recycled cell deletes its current picture.
        holder.deleteButton.setOnClickListener(view -> onDeleteClick(position, view));
        if (pictures.size() > 0) {
            if (ImageUtil.isGif(pictures.get(position))) {
                holder.gifIcon.setVisibility(View.VISIBLE);
            } else {
                holder.gifIcon.setVisibility(View.INVISIBLE);
            }

            // The image is reloaded only when the cell's path changed; rebinding the same picture
            // does not restart the load.
            if (!holder.path.equals(pictures.get(position))) {
                Uri uri = UriUtils.fromFilePath(pictures.get(position));
                WebImageLoader.INSTANCE.getPresenter().display(uri, holder.image, displayOptions);
                holder.path = pictures.get(position);
            }

            holder.image.setOnClickListener(view -> onPreviewClick(position, view));
        }
    }

    private void onDeleteClick (int position, View view) {
        // Ignores taps within 500 ms of a preview and positions outside the list, which also
        // protects removePicture from an out-of-range index.
        if (isClickTooFast() || pictures == null || pictures.size() <= 0 || position >= pictures.size() || position < 0) {
            return;
        }

        // The path is read before removal, because removal shifts later entries down one index.
        String path = pictures.get(position);

        if (removePicture(position)) {
            MomentActions.getSelectedPaths().remove(path);
            // The removed path is sent with message id 40200005; this method does not call
            // notifyDataSetChanged itself.
            MessageProxy.sendMessage(40200005, path);
        }
    }

    private void onPreviewClick (int position, View view) {
        List<String> paths = new ArrayList<>(pictures);
        if (position >= paths.size()) {
            return;
        }
        String path = paths.get(position);
        // The preview index comes from the selected paths, not from this adapter's position. For
        // example, pictures [b] and selected [a, b] give preview index 1.
        int previewPosition = MomentActions.getSelectedPaths().indexOf(path);

        // A path missing from the selected paths (index -1) opens nothing and leaves the click
        // time unchanged.
        if (path != null && previewPosition != -1) {
            recordClickTime();
            PictureDeleteUI.startActivity(context, previewPosition);
        }
    }

    public boolean removePicture (int position) {
        boolean isSuccess = false;
        // A non-empty list is the only check here; a position outside the list makes List.remove
        // throw, so callers must pass a valid index.
        if (pictures.size() > 0) {
            pictures.remove(position);
            isSuccess = true;
        }
        return isSuccess;
    }

    public boolean isClickTooFast () {
        return System.currentTimeMillis() - lastClickTime < 500L;
    }

    /**
     * The held list is cleared and refilled in place before the grid is told to refresh.
     */
    public void setPictures (List<String> paths) {
        pictures.clear();
        pictures.addAll(paths);
        notifyDataSetChanged();
    }

    private void recordClickTime () {
        lastClickTime = System.currentTimeMillis();
    }
}
