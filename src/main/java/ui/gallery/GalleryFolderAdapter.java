/*
 * Binds media folders to list rows, each showing a thumbnail of the folder's first file, the
 * folder name, its file count in parentheses and a marker that appears only when any of its files
 * is selected. getView inflates a row or reuses a recycled one through the holder kept in its tag,
 * then bindView fills that holder. Before reading the selected count, bindView recomputes it from
 * the files' flags and stores it back on the folder, so rendering also refreshes that value on the
 * model.
 */
package ui.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayResizeOptions;
import cn.velmeria.lmkit.utils.UriUtils;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import app.image2.ImageLoaderHolder;

import image.view.WebImageProxyView;

import java.util.List;

import media.MediaFile;
import media.MediaFolder;

public class GalleryFolderAdapter extends BaseListAdapter<MediaFolder> {
    /**
     * One options object is shared by every row, so each thumbnail request asks the presenter for
     * a 200 by 200 resize.
     */
    private final DisplayOptions displayOptions;

    public GalleryFolderAdapter(Context context, List<MediaFolder> files) {
        super(context, files);

        displayOptions = new DisplayOptions();
        displayOptions.setResizeOptions(new DisplayResizeOptions(200, 200));
    }

    private void bindView(FolderViewHolder holder, MediaFolder folder) {
        // A null folder leaves the row's views untouched, so a recycled row keeps whatever it
        // showed before.
        if (folder == null) return;

        // An empty folder starts no thumbnail load, so the image view is hidden instead.
        if (folder.getFiles().size() > 0) {
            holder.thumbnail.setVisibility(View.VISIBLE);
            ImageLoaderHolder.WebImageLoader.getPresenter().display(
                    UriUtils.fromFilePath(folder.getFiles().get(0).getPath()), holder.thumbnail, displayOptions);
        } else {
            // INVISIBLE rather than GONE keeps the thumbnail's space, so the name and count stay
            // in the same place on every row.
            holder.thumbnail.setVisibility(View.INVISIBLE);
        }

        holder.name.setText(folder.getName());
        // The count comes from getFileCount, not the files list; a folder reporting 12 shows
        // "(12)".
        holder.count.setText("(" + folder.getFileCount() + ")");
        // This must run before the check below, which reads the count it writes; for example,
        // three files with one selected store 1, so the marker shows.
        updateSelectedCount(folder);
        if (folder.getSelectedCount() > 0) {
            holder.selectedContainer.setVisibility(View.VISIBLE);
        } else {
            holder.selectedContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Counts the files whose isSelected is true and overwrites the folder's stored count with that
     * number, so an empty folder gets 0.
     */
    private void updateSelectedCount(MediaFolder folder) {
        int selectedCount = 0;
        for (MediaFile file : folder.getFiles()) {
            if (file.isSelected()) selectedCount += 1;
        }

        folder.setSelectedCount(selectedCount);
    }

    @Override
    public View getView(MediaFolder item, int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        View view;

        if (convertView == null) {
            view = getLayoutInflater().inflate(R.layout.item_gallery, null);

            holder = new FolderViewHolder();
            holder.thumbnail = (WebImageProxyView) view.findViewById(R.id.item_gallery_thumbnail);
            holder.name = (TextView) view.findViewById(R.id.item_gallery_name);
            holder.count = (TextView) view.findViewById(R.id.item_gallery_count);
            holder.selectedContainer = view.findViewById(R.id.item_gallery_selected_container);

            // Keeping the holder in the tag lets recycled rows skip the findViewById lookups in
            // the else branch.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FolderViewHolder) view.getTag();
        }

        bindView(holder, item);

        return view;
    }

    public static class FolderViewHolder {
        public WebImageProxyView thumbnail;
        public TextView name, count;
        public View selectedContainer;
    }
}
