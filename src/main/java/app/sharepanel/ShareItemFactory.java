/*
 * Returns a new mutable list of two ShareItemInfo entries, save with code 12 and moment with code
 * 11, the same codes the builder uses for its save and forward items.
 */
package app.sharepanel;

import app.model.ShareItemInfo;

import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

public class ShareItemFactory {
    public static List<ShareItemInfo> defaultItems() {
        List<ShareItemInfo> items = new ArrayList<>();
        items.add(new ShareItemInfo("保存", R.drawable.icon_share_save, 12));
        items.add(new ShareItemInfo("动态", R.drawable.share_to_moment_normal, 11));
        return items;
    }
}
