/*
 * Binds share targets into list rows showing a name and an icon, and forwards row taps to an
 * optional listener. The adapter registers itself as its own item click listener in the
 * constructor, so callers only need to set an OnShareItemListener.
 */
package chatroom.core.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.model.ShareItemInfo;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShareItemAdapter extends BaseQuickAdapter<ShareItemInfo, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {
    @Nullable
    private OnShareItemListener listener;

    public ShareItemAdapter(int layoutResId, @Nullable List<ShareItemInfo> data) {
        super(layoutResId, data);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareItemInfo item) {
        ((TextView)helper.getView(R.id.share_name)).setText(item.getName());
        ImageView iconImageView = (ImageView) helper.getView(R.id.share_icon);
        // The icon is made visible on every bind, so a reused row always shows it.
        iconImageView.setVisibility(View.VISIBLE);
        iconImageView.setImageDrawable(ViewHelper.getDrawable(item.getIconRes()));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        getData().get(position);
        // With no listener the tap is dropped. Otherwise the listener receives the item at the
        // tapped position.
        if (listener != null) {
            listener.onShareItemClick(getData().get(position));
        }
    }

    public void setOnShareItemListener(@Nullable OnShareItemListener listener) {
        this.listener = listener;
    }
    public interface OnShareItemListener {
        void onShareItemClick(ShareItemInfo item);
    }
}
