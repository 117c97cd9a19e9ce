/*
 * A dropdown popup that lists strings and reports the tapped one to a listener. The constructor
 * inflates the layout and attaches an empty ArrayAdapter. addItems appends strings and installs
 * the click handler. That handler looks the tapped position up in the list passed to that call,
 * hands the string to the ItemPickListener, then closes the popup. Taps do nothing, and the popup
 * stays open, until a listener is set.
 */
package chatroom.luckdraw.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import java.util.List;

public class ActionMenuPopup extends PopupWindow {
	private Context context;

	private ListView menuList;
	ArrayAdapter<String> menuAdapter;

	private ItemPickListener itemListener;

	public ActionMenuPopup(Context context, int width) {
		super(context);
		this.context = context;
		setupViews(width);
	}

	private void setupViews(int width) {
		View contentView = View.inflate(context, R.layout.view_official_action_menu, null);
		menuList = (ListView) contentView.findViewById(R.id.listView);
		// A fully transparent selector, so tapped rows show no highlight.
		menuList.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
		menuAdapter = new ArrayAdapter<>(context, R.layout.item_official_chat_menu, R.id.menu_title);
		menuList.setAdapter(this.menuAdapter);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		ViewHelper.disableOverScrollMode(menuList);
		setFocusable(true);
		setOutsideTouchable(true);
		// A non-null background is set so that, together with outside-touchable, a touch outside
		// the popup can dismiss it.
		super.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void addItems(final List<String> items) {
		menuAdapter.addAll(items);
		// Each call replaces the handler, so positions resolve against the list from the latest
		// call.
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Errors from the lookup or the listener are printed and dropped, and the popup
				// then stays open.
				try {
					if (itemListener != null) {
						itemListener.onItemPicked(items.get(position));
						ActionMenuPopup.this.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public ActionMenuPopup(Context context, List<String> menuItem, int width) {
		this(context, width);
		addItems(menuItem);
	}

	public void setItemListener(ItemPickListener itemListener) {
		this.itemListener = itemListener;
	}

	public void showBelow(View anchor) {
		this.showAsDropDown(anchor);
	}

	public interface ItemPickListener {
		void onItemPicked(String item);
	}
}
