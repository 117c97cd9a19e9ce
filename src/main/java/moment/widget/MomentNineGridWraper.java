/*
 * Supplies the cells of a nine-grid image block for moment attachments. NineGridWraper obtains
 * cells from createItemView and fills them through bindItemView with an attachment and its URL.
 * Each cell is a clickable WebImageProxyView filling its slot, with rounded corners and loaded
 * with ImageLoader2's moment options. resetItems keeps no state.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.moment.AttachInfo;

import app.image2.ImageLoader2;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * @description: 动态加载到Content里的九宫格显示图片
 */
public class MomentNineGridWraper extends NineGridWraper<AttachInfo,WebImageProxyView> {

    public MomentNineGridWraper(Context context) {
        this(context,null);
    }

    public MomentNineGridWraper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
    }

    @Override
    protected void resetItems() {

    }

    @Override
    protected WebImageProxyView createItemView() {
        WebImageProxyView item = new WebImageProxyView(getContext());
        item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        item.setClickable(true);
        return item;
    }

    @Override
    protected void bindItemView(AttachInfo item, WebImageProxyView itemView, String url) {
        // Stores the attachment size on the cell under moment_img_attach_size so code holding only
        // the view can read it.
        itemView.setTag(R.id.moment_img_attach_size, item.getAttachSize());
        itemView.setRoundParams(ImageLoader2.getInstance().getRoundParams4());
        ImageLoader2.getInstance().displayAttachmentAt(item, itemView, ImageLoader2.getInstance().getMomentOptions(), url);
    }
}
