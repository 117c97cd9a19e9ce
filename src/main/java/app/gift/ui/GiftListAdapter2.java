/*
 * Shows each ProductInfo as an image with its display name, dimming every row except the one at
 * the selected position. getView reuses recycled rows through a holder kept in the view tag.
 * setSelectedPosition only stores the index, so the highlight moves only when rows are next bound.
 */
package app.gift.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import app.gift.ProductInfo;

import java.util.List;

public class GiftListAdapter2 extends BaseListAdapter<ProductInfo> {
	/**
	 * Alpha for unselected icons; the selected icon gets 255 instead.
	 */
	private static int dimAlpha = 40;

	private Context context;
	/**
	 * Starts at 0, so the first row is highlighted until another index is set.
	 */
	private int selectedPosition = 0;

	public GiftListAdapter2(Context context, List<ProductInfo> itemList) {
		super(context, itemList);
		this.context = context;
	}

	@Override
	public View getView(ProductInfo item, int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row, so one is inflated and its child
		// views are cached in a holder set as the tag.
		if(convertView == null) {
			convertView = getLayoutInflater().inflate(R.layout.item_profile_gift_alt, null);
			holder = new ViewHolder();
			holder.icon = (WebImageProxyView) convertView.findViewById(R.id.icon_item_gift);
			holder.countText = (TextView) convertView.findViewById(R.id.text_item_gift_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.countText.setText(item.getDisplayName());
		ImageLoader2.getInstance().displayImage(item.getItemId(), "m", holder.icon);
		// Each row is first reset to the dimmed look because a recycled view may still carry
		// selected styling; only the selected position is then brightened.
		holder.icon.setAlpha(dimAlpha);
		holder.countText.setTextColor(getContext().getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));
		if(position == selectedPosition) {
			holder.icon.setAlpha(255);
			holder.countText.setTextColor(getContext().getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
		}


		return convertView;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	private static class ViewHolder {
		WebImageProxyView icon;
		TextView countText;
	}

}
