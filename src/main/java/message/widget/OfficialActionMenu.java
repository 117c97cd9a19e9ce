/*
 * Shows ActionMenuItem titles in a focusable popup list and passes the tapped item to a registered
 * MenuClickListener, then closes. setItems fills the adapter with titles in list order and keeps
 * the item list, so a row position maps back to its item. showAbove sizes its upward offset from
 * that same list, so setItems must run before showAbove.
 */
package message.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.config.model.ActionMenuItem;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

public class OfficialActionMenu extends PopupWindow {
    private ListView listView;
    ArrayAdapter<String> adapter;
    /**
     * Set only by setItems; showAbove reads its size to estimate the popup height.
     */
    private List<ActionMenuItem> items;
    private MenuClickListener listener;
    private Context context;

    public interface MenuClickListener {
        void onMenuClick(ActionMenuItem item);
    }

    public OfficialActionMenu(Context context, int width) {
        super(context);
        this.context = context;
        initView(width);
    }

    public OfficialActionMenu(Context context, List<ActionMenuItem> items, int width) {
        this(context, width);
        setItems(items);
    }

    private void initView(int width) {
        View view = View.inflate(context, R.layout.view_oficical_action_menu, null);

        listView = (ListView) view.findViewById(R.id.listView);
        // Transparent selector, so tapped rows show no highlight.
        listView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
        adapter = new ArrayAdapter<>(context, R.layout.item_official_chat_menu, R.id.menu_title);
        listView.setAdapter(adapter);

        setContentView(view);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        ViewHelper.disableOverScrollMode(listView);
        // 设置弹出窗体可点击
        setFocusable(true);
        setOutsideTouchable(true);
        // 实例化一个ColorDrawable
        ColorDrawable dw = new ColorDrawable(0000000000);
        //不设置这句代码，点击屏幕，菜单不消失
        super.setBackgroundDrawable(dw);
    }

    public void setItems(List<ActionMenuItem> items) {
        this.items = items;
        List<String> list = new ArrayList<>();
        for (ActionMenuItem item : items) {
            list.add(item.getTitle());
        }
        // Clearing before addAll replaces earlier titles instead of appending to them.
        adapter.clear();
        adapter.addAll(list);

        // Re-registered on each call so the click handler uses the latest list.
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(items, parent, view, position, id));
    }

    private void onItemClick(List items, AdapterView<?> parent, View view, int position, long id) {
        try {
            // An out-of-range position or wrong element type is caught below and only printed,
            // leaving the menu open; it also stays open when no listener is registered.
            ActionMenuItem item = (ActionMenuItem) items.get(position);
            if (item != null && listener != null) {
                listener.onMenuClick(item);
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The y offset is the estimated popup height: a 0.75 gap between rows, 44 per row and a 13.3
     * margin, each through dp2px. With 3 items it is 2 gaps, 3 rows and the margin, placed above
     * the anchor's top; x is the anchor's left edge.
     */
    public void showAbove(View anchor) {
        int[] xy = new int[2];
        anchor.getLocationOnScreen(xy);
        // 显示在按钮左上方,精确横向偏移 & 用原始高度
        showAtLocation(anchor, Gravity.NO_GRAVITY, xy[0], xy[1] - ((items.size() - 1) * ViewHelper.dp2px(context, 0.75f) + items.size() * ViewHelper.dp2px(context, 44) + ViewHelper.dp2px(context, 13.3f)));
    }

    public void setOnMenuClickListener(MenuClickListener listener) {
        this.listener = listener;
    }
}
