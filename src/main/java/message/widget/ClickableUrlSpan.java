/*
 * A chat link span that opens its URL in the in-app browser. A click that arrives right after a
 * long press on the same view is swallowed instead, because a flag left as a view tag marks it.
 */
package message.widget;

import android.text.style.URLSpan;
import android.view.View;

import app.common.UserCardManager;
import app.common.VersionUtils;
import app.ui.WebImageSaver;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.ui.BrowserUI;

public class ClickableUrlSpan extends URLSpan {


    public ClickableUrlSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View view) {
        // A non-null moment_link_long_click tag marks this click as the tail of a long press. The
        // tag is cleared so that the next real click opens the link.
        if (view.getTag(R.id.moment_link_long_click) != null) {
            view.setTag(R.id.moment_link_long_click, null);
        } else {
            BrowserUI.startActivity(view.getContext(), WebImageSaver.addFromParamIfRoom(getURL(),4,view.getContext()), false, true,
                    VersionUtils.getServerVersion(), MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
        }
    }
}
