/*
 * Shows share targets as a list, one row per ShareItem, with the item's label and an icon chosen
 * from its kind. Rows follow the holder pattern: a new row is inflated with no parent and tagged
 * with a ThirdInviteViewHolder, and a recycled row reuses that tag before binding.
 */
package app.invite;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.widget.RoundImageButton;

import java.util.List;

import app.share2.ShareItem;

public class ThirdInviteAdapter extends BaseListAdapter<ShareItem> {

    public ThirdInviteAdapter(Context context, List<ShareItem> items) {
        super(context, items);
    }

    private void bindShareItem(ThirdInviteViewHolder holder, ShareItem item) {
        holder.titleView.setText(item.getLabel());
        item.getImageButtonStyle();
        holder.shareIcon.setIcon(item.getKind());
    }

    @Override
    public View getView(ShareItem item, int position, View convertView, ViewGroup parent) {
        ThirdInviteViewHolder holder;
        if (convertView == null) {
            // Inflating with a null root means the layout_ attributes on the item's root element
            // are not applied.
            convertView = getLayoutInflater().inflate(R.layout.item_third_invite, null);
            holder = new ThirdInviteViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ThirdInviteViewHolder) convertView.getTag();
        }
        // The label and icon are reset on every bind, so a recycled row shows only the current
        // item.
        bindShareItem(holder, item);
        return convertView;
    }

    private static class ThirdInviteViewHolder {
        private RoundImageButton shareIcon;
        private TextView titleView;
        private View verticalStroke;
        private View horizontalStroke;

        public ThirdInviteViewHolder(View convertView) {
            shareIcon = (RoundImageButton) convertView.findViewById(R.id.share_icon);
            titleView = (TextView) convertView.findViewById(R.id.share_title);
            verticalStroke = convertView.findViewById(R.id.vertical_stroke);
            horizontalStroke = convertView.findViewById(R.id.horizontal_stroke);
        }
    }
}
