/*
 * Backs a grid of background choices, in list order: a default solid colour first, then the
 * caller's items, then a type -1 entry that always shows the custom-background tile. Each cell is
 * drawn by item type: 1 is a colour swatch with a title, 2 is an image loaded from a URI, 3 is a
 * tiled drawable looked up by name, and any other type shows the custom tile. selectItem and
 * setSelectedItem choose which cell shows the check mark. selectItem assumes setItems has put the
 * type -1 entry last.
 */
package message.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.message.data.TypedItem;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

import app.context.AppContext;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

public class BackgroundSelectorAdapter extends BaseListAdapter<TypedItem> {

	private final RoundParams roundParams;
	private final DisplayOptions displayOptions;
	private TypedItem selectedItem;

	public BackgroundSelectorAdapter(Context context) {
		super(context, new ArrayList<>());
		// This calls the overridden setItems, so the list starts as [default colour, type -1
		// entry], and getItem(0) below selects the default colour.
		setItems(new ArrayList<>());
		selectedItem = getItem(0);
		displayOptions = new DisplayOptions();
		displayOptions.setScaleType(DisplayScaleType.CENTER_CROP);
		roundParams = new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(getContext(), 2));
	}

	/**
	 * Drops alpha and pads each channel to two lowercase hex digits, so Color.rgb(10, 255, 0)
	 * gives "#0aff00".
	 */
	public static String colorToHex(int color) {
		StringBuffer sb = new StringBuffer();
		String r = Integer.toHexString(Color.red(color));
		String g = Integer.toHexString(Color.green(color));
		String b = Integer.toHexString(Color.blue(color));
		r = r.length() == 1 ? "0" + r : r;
		g = g.length() == 1 ? "0" + g : g;
		b = b.length() == 1 ? "0" + b : b;
		sb.append("#");
		sb.append(r);
		sb.append(g);
		sb.append(b);
		return sb.toString();
	}

	/**
	 * Marks the item selected; if no listed item equals it, the item is inserted just before the
	 * type -1 entry.
	 */
	public void selectItem(TypedItem typedItem) {
		selectedItem = typedItem;
		for (TypedItem item : getItems()) {
			if (item.equals(typedItem)) {
				// An item already in the list leaves the list unchanged, and only the selection
				// moves.
				return;
			}
		}
		// Removes the type -1 entry, adds the new item, then adds a fresh type -1 entry so it
		// stays last.
		getItems().remove(getItems().size() - 1);
		getItems().add(typedItem);
		getItems().add(new TypedItem(-1, ""));
	}

	@Override
	public View getView(TypedItem item, int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = getLayoutInflater().inflate(R.layout.item_background_selector_grid, null);
			viewHolder.rootView = convertView;
			viewHolder.imageView = convertView.findViewById(R.id.item_background_imageview);
			viewHolder.selectedView = convertView.findViewById(R.id.item_background_selected);
			viewHolder.titleView = convertView.findViewById(R.id.item_background_title);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Views are recycled, so state set by an earlier item is cleared here: only type 2 sets
		// round params and only type 1 sets a title.
		viewHolder.imageView.setRoundParams(null);
		viewHolder.titleView.setText(null);
		switch (item.getType()) {
			case 1:
				GradientDrawable drawable = new GradientDrawable();
				// The name must be a colour string Color.parseColor accepts, such as "#0aff00", or
				// it throws IllegalArgumentException.
				drawable.setColor(Color.parseColor(item.getName()));
				drawable.setCornerRadius(ViewHelper.dp2px(getContext(), 2));
				drawable.setShape(GradientDrawable.RECTANGLE);
				ImageLoader2.getInstance().displayDrawable(drawable, viewHolder.imageView, displayOptions);
				viewHolder.imageView.setBackgroundDrawable(null);
				viewHolder.titleView.setText(item.getExtra());
				break;
			case 2:
				viewHolder.imageView.setRoundParams(roundParams);
				ImageLoaderHolder.instance.getPresenter().display(Uri.parse(item.getName()), viewHolder.imageView, displayOptions);
				viewHolder.imageView.setBackgroundDrawable(null);
				break;
			case 3:
				int drawableId = ViewHelper.getDrawableIdWithName(getContext(), item.getName());
				// An id that is not positive is treated as no drawable with that name, so the
				// image and the background are both cleared.
				if (drawableId > 0) {
					Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), drawableId);
					BitmapDrawable bd = new BitmapDrawable(getContext().getResources(), bitmap);
					// REPEAT on both axes tiles the bitmap across the cell instead of stretching
					// it.
					bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
					viewHolder.imageView.setBackgroundDrawable(bd);
					ImageLoader2.getInstance().display(null, viewHolder.imageView);
				} else {
					ImageLoader2.getInstance().display(null, viewHolder.imageView);
					viewHolder.imageView.setBackgroundDrawable(null);
				}

				break;
			default:
				viewHolder.imageView.setBackgroundDrawable(null);
				ImageLoaderHolder.instance.getPresenter().displayResource(R.drawable.bg_background_custom, viewHolder.imageView, displayOptions);
				break;
		}
		// Uses TypedItem.equals, so an equal item shows the mark even if it is a different
		// instance.
		if (item.equals(selectedItem)) {
			viewHolder.selectedView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.selectedView.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void setItems(List<TypedItem> items) {
		// Copies the given items between a fresh default-colour entry and a type -1 entry, so
		// callers pass only their own choices.
		getItems().clear();
		int color = getContext().getResources().getColor(R.color.v5_ui_background_color);
		getItems().add(new TypedItem(1, colorToHex(color), AppContext.getContext().getString(R.string.vst_string_default_choice)));
		getItems().addAll(items);
		getItems().add(new TypedItem(-1, ""));
	}

	/**
	 * Unlike selectItem, this never adds the item to the list.
	 */
	public void setSelectedItem(TypedItem selectedItem) {
		this.selectedItem = selectedItem;
	}

	private static class ViewHolder {
		View rootView;
		WebImageProxyView imageView;
		ImageView selectedView;
		TextView titleView;
	}
}
