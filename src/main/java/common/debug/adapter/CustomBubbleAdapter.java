/*
 * Debug list adapter that starts with an empty list and shows each LocationInfo as a
 * DebugItemView. The title is the model name and the content is the custom_bubble string formatted
 * with the item's index.
 */
package common.debug.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;
import common.ui.BaseListAdapter;

import location.LocationInfo;

import java.util.ArrayList;

public class CustomBubbleAdapter extends BaseListAdapter<LocationInfo>{
    public CustomBubbleAdapter(Context context) {
        super(context, new ArrayList<>());
    }

    @Override
    public View getView(LocationInfo item, int position, View view, ViewGroup parent) {
        DebugItemView v;
        // A recycled row is reused when one is passed in, so each row is created only once.
        if (view == null) {
            v = new DebugItemView(getContext());
        } else {
            v = (DebugItemView) view;
        }
        v.setTitle(item.getModel().getName());
        v.setContent(String.format(getString(R.string.custom_bubble), item.getIndex()));

        return v;
    }
}
