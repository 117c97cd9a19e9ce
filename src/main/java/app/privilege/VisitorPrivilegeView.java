/*
 * Inflates one row per PrivilegeItem into the given parent during construction. Each row shows the
 * item's icon resource through the shared image loader, along with its content text.
 */
package app.privilege;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import app.image2.ImageLoaderHolder;

import image.view.WebImageProxyView;

import java.util.List;

import privilege.PrivilegeItem;

/**
 * 访问者特权
 */
public class VisitorPrivilegeView {
    private LayoutInflater inflater;

    public VisitorPrivilegeView(Context context, ViewGroup parent, List<PrivilegeItem> rivileges) {
        inflater = LayoutInflater.from(context);
        addVisitorViews(parent,rivileges);
    }

    private void addVisitorViews(ViewGroup parent, List<PrivilegeItem> rivileges) {
        for (PrivilegeItem rivilege : rivileges) {
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without attaching the row; addView then attaches the rows in list order.
            View childView = inflater.inflate(R.layout.item_privilege_visitor, parent, false);
            WebImageProxyView iconView = (WebImageProxyView) childView.findViewById(cn.velmeria.pengpeng.R.id.icon);
            ImageLoaderHolder.INSTANCE.getPresenter().displayResource(rivilege.getIconRes(), iconView);
            TextView contentView = (TextView) childView.findViewById(cn.velmeria.pengpeng.R.id.content);
            contentView.setText(rivilege.getContent());
            parent.addView(childView);
        }
    }
}
