/*
 * Builds a placeholder view for empty lists from a layout that holds an image and a text, and
 * places it next to a list. createEmptyView always shows the image with grey 14sp text.
 * createEmptyViewOptionalImage passes those same styles to createStyledEmptyView, which sets the
 * image only when asked. setEmptyView moves the placeholder into the list's parent and registers
 * it with the list.
 */
package common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewExtension;
import cn.velmeria.pengpeng.R;

public class EmptyViewHelper {

	public static View createEmptyView(Context context, int textRes) {
		// Inflating with a null root means the layout root's own layout attributes are not turned
		// into layout params, so getLayoutParams may later be null.
		View emptyView = LayoutInflater.from(context).inflate(R.layout.custom_empty_view_image, null);
		ViewExtension.setImageResource((ImageView) emptyView.findViewById(R.id.layout_empty_image), cn.velmeria.lmkit.R.drawable.ptr_layout_empty);
		TextView txtEmptyView = (TextView) emptyView.findViewById(R.id.empty_view_text);
		txtEmptyView.setText(textRes);
		txtEmptyView.setTextColor(Color.parseColor("#909090"));
		txtEmptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		return emptyView;
	}

	/**
	 * 空列表提示，图片可选择是否显示
	 */
	public static View createEmptyViewOptionalImage(Context context, int textRes, boolean optionalImageVisibility) {
		return createStyledEmptyView(context, textRes, optionalImageVisibility, Color.parseColor("#909090"), 14);
	}

	public static View createStyledEmptyView(Context context, int textRes, boolean optionalImageVisibility, int color, int textSize) {
		View emptyView = LayoutInflater.from(context).inflate(R.layout.custom_empty_view_image, null);
		ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.layout_empty_image);
		// When the flag is false, no image resource is set here.
		if (optionalImageVisibility) {
			ViewExtension.setImageResource(emptyImage, cn.velmeria.lmkit.R.drawable.ptr_layout_empty);
		}
		TextView txtEmptyView = (TextView) emptyView.findViewById(R.id.empty_view_text);
		txtEmptyView.setText(textRes);
		txtEmptyView.setTextColor(color);
		// textSize is read as scaled pixels, so 14 means 14sp.
		txtEmptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		return emptyView;
	}

	/**
	 * 把空视图移到列表的父布局中，并设为列表的空视图
	 */
	public static void setEmptyView(AbsListView listView, View emptyView) {
		// When emptyView is not null, the list must have a ViewGroup parent for the addView calls
		// below.
		ViewGroup parent = (ViewGroup) listView.getParent();
		if (emptyView != null) {
			// A clickable placeholder takes touches itself instead of letting them reach views
			// beneath it.
			emptyView.setClickable(true);
			ViewParent emptyParent = emptyView.getParent();
			// A view may have only one parent; addView throws if the view is still attached
			// elsewhere, so it is detached first.
			if (emptyParent != null && emptyParent instanceof ViewGroup) {
				((ViewGroup) emptyParent).removeView(emptyView);
			}
			ViewGroup.LayoutParams paramsExit = emptyView.getLayoutParams();
			if (paramsExit != null) {
				// Reuses any params the view already carries.
				parent.addView(emptyView, paramsExit);
			} else {
				parent.addView(emptyView);
			}
		}

		// AbsListView then switches between the list and this view depending on whether the
		// adapter is empty; passing null leaves the list without an empty view.
		listView.setEmptyView(emptyView);
	}
}
