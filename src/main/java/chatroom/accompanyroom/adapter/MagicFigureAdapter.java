/*
 * Lays out PageInfo cells through BaseQuickAdapter, giving each an equal share of the screen width
 * and filling its coin text, label and image.
 */
package chatroom.accompanyroom.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.model3.PageInfo;

public class MagicFigureAdapter extends BaseQuickAdapter<PageInfo, BaseViewHolder> {

    private int itemWidth;
    private LinearLayout.LayoutParams itemLayoutParams;

    /**
     * The list must not be empty, since its size divides the width.
     */
    public MagicFigureAdapter(Context mContext, List<PageInfo> list) {
        super(R.layout.item_mozhi_recycler, list);
        this.mContext = mContext;
        // items share the screen width equally
        this.itemWidth = ViewHelper.getDefaultDisplayWidth(mContext) / list.size();
        // One LayoutParams instance is shared by every cell view.
        this.itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void convert(BaseViewHolder helper, PageInfo item) {
        // Formats the item's index into the coin string resource.
        String mMagicCoin = String.format(mContext.getString(R.string.vst_string_chat_room_magic_gift_coin), item.getIndex());
        helper.getConvertView().setLayoutParams(itemLayoutParams);
        // The value from getSize is passed as the image's drawable resource id.
        helper.setText(R.id.item_mozhi_coin, mMagicCoin)
                .setText(R.id.item_mozhi_name, item.getLabel())
                .setImageResource(R.id.item_mozhi_img, item.getSize());
    }
}
