/*
 * Binds each moment in a list to a row that shows the moment's first attached picture and a small
 * icon chosen by its type. Tapping the picture opens the details screen for that moment. Rows are
 * recycled, and a ViewHolder kept in each row's tag holds its child views so they are looked up
 * only once.
 */
package home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.moment.AttachInfo;
import app.moment.MomentInfo;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

import moment.ui.MomentDetailsNewUI;

public class MomentPicAdapter extends BaseListAdapter<MomentInfo> implements View.OnClickListener {

    public MomentPicAdapter(Context context) {
        // The base class gets an empty list, so no rows exist until data is handed to the base
        // adapter.
        super(context, new ArrayList<>());
    }

    @Override
    public View getView(MomentInfo data, int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and stores its holder in the tag. A recycled row reads the
        // holder back instead, so findViewById runs only once per row view.
        ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.layout_discover_moment_pic, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        List<AttachInfo> attachInfos = data.getAttachments().getAttachList();
        // Only the first attachment is shown. With no attachments the placeholder is shown, so a
        // recycled row never shows its previous image.
        if (attachInfos != null && attachInfos.size() > 0) {
            // Round params are set on every bind, right before display, so each picture is drawn
            // with the loader's current rounding.
            holder.pictureView.setRoundParams(ImageLoader2.getInstance().getRoundParams());
            ImageLoader2.getInstance().displayAttach(attachInfos.get(0), holder.pictureView, ImageLoader2.getInstance().getDisplayOptions());
        } else {
            holder.pictureView.setImageURI((String) null);
        }
        bindTypeIcon(data.getType(), holder.typeIconView);
        // The listener is set again on every bind because the lambda captures this row's data; a
        // recycled row would otherwise open the moment it showed before.
        holder.pictureView.setOnClickListener(view -> openDetails(data, view));

        return convertView;
    }

    private void openDetails(MomentInfo info, View view) {
        MomentDetailsNewUI.startActivity(getContext(), new MomentDetailsNewUI.MomentDetailsArgs(info));
    }

    /**
     * Types 2, 3 and 4 get the record icon, and 6 and 10 get the video icon. Any other type hides
     * the icon, which must be done explicitly because a recycled row may still show the icon from
     * its previous moment.
     */
    private void bindTypeIcon(int type, ImageView typeIconView) {
        switch (type) {
            case 2:
            case 3:
            case 4:
                typeIconView.setImageResource(R.drawable.icon_moment_hot_type_record);
                typeIconView.setVisibility(View.VISIBLE);
                break;
            case 6:
            case 10:
                typeIconView.setImageResource(R.drawable.icon_moment_hot_type_video);
                typeIconView.setVisibility(View.VISIBLE);
                break;
            default:
                typeIconView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Holds the row's child views so that getView does not search the layout on each bind.
     */
    public static class ViewHolder {

        private View itemView;
        private WebImageProxyView pictureView;
        private ImageView typeIconView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            pictureView = itemView.findViewById(R.id.moment_picture);
            typeIconView = itemView.findViewById(R.id.moment_picture_type);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
