/*
 * List adapter that shows each MenuItem2 as a row with its title and icon. It reuses inflated rows
 * through a ViewHolder kept in the view's tag, and sends row taps to the single listener set by
 * setMenuListener.
 */
package share.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import java.util.List;

import menu.MenuItem2;
import menu.MenuItemClickListener;

public class ShareMenuAdapter extends BaseListAdapter<MenuItem2> {

    private MenuItemClickListener<MenuItem2> menuListener;

    /**
     * Holds the two child views so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        ImageView iconView;
        TextView nameView;

        public ViewHolder(View v) {
            nameView = (TextView) v.findViewById(R.id.share_name);
            iconView = (ImageView) v.findViewById(R.id.share_icon);
        }
    }

    public ShareMenuAdapter(Context context, List<MenuItem2> data) {
        super(context, data);
    }

    @Override
    public View getView(final MenuItem2 item, final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null view means no row is available to recycle, so a new row is inflated and its
        // holder attached; otherwise the holder saved in the tag is reused.
        if (view == null) {
            view = getLayoutInflater().inflate(R.layout.item_yw_glide_menu_recycle, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.nameView.setText(item.getTitle());
        viewHolder.iconView.setImageResource(item.getIconRes());

        // The click listener is replaced on every bind, so a recycled row reports the item and
        // position it currently shows.
        view.setOnClickListener(v -> dispatchMenuClick(item, v, position, v));

        return view;
    }

    /**
     * The listener is called without a null check, so setMenuListener has to be called before any
     * row can be tapped.
     */
    private void dispatchMenuClick(MenuItem2 menuItem, View itemView, int position, View v) {
        menuListener.onMenuItemClick(menuItem, itemView, position);
    }

    public void setMenuListener(MenuItemClickListener<MenuItem2> menuListener) {
        this.menuListener = menuListener;
    }

}
