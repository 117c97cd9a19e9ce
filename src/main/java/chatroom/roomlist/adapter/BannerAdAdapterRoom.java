/*
 * Supplies ViewPager pages showing room event banners, each opening the event's link in the in-app
 * browser when clicked. setItems pads the event list and clears the holder cache. instantiateItem
 * inflates a holder the first time a position is used and reuses it afterwards, and both paths go
 * through bindHolder to load the picture and attach the click handler.
 */
package chatroom.roomlist.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import room.event.RoomEvent;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BrowserUI;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.VersionUtils;

import app.image2.ImageLoaderHolder;

/**
 * Banner广告
 */
public class BannerAdAdapterRoom extends PagerAdapter {

    private Context context;
    private final LayoutInflater inflater;

    private List<RoomEvent> items;
    /**
     * Holders are keyed by pager position and survive destroyItem, so a position that comes back
     * reuses its view until setItems clears the map.
     */
    private Map<Integer, BannerAdRoomHolder> holders;
    private final RoundParams roundParams;
    private final DisplayOptions displayOptions;

    public BannerAdAdapterRoom(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        holders = new HashMap<>();
        roundParams = new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(16));
        displayOptions = new DisplayOptions();
        displayOptions.setPlaceholderImageResID(R.drawable.banner_ad_failed);
        displayOptions.setFailureImageResID(R.drawable.banner_ad_failed);
        displayOptions.setAutoPlayAnimation(true);
        displayOptions.setScaleType(DisplayScaleType.CENTER_CROP);
    }


    /**
     * 绑定holder
     */
    private void bindHolder(final RoomEvent event, BannerAdRoomHolder holder) {
        // The picture string is parsed as a Uri and loaded with the shared display options,
        // placeholder and failure drawable included.
        ImageLoaderHolder.loader.getPresenter().display(Uri.parse(event.getAdvPicture()), holder.image, displayOptions);
        holder.image.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Only events with a non-empty link react to a click. The link opens unchanged,
                // with no scheme check, and the final flag is always false here.
                if (!TextUtils.isEmpty(event.getAdvUrl())) {
                    BrowserUI.startActivity(v.getContext(), event.getAdvUrl(), false, true, VersionUtils.getServerVersion(),
                            MasterManager.getMasterId(), false);
                }
            }
        });
    }

    /**
     * 设置数据
     */
    public void setItems(List<RoomEvent> items) {

        // An empty list is ignored, so the old events stay displayed.
        if(items.size() == 0){
            return;
        }

        this.items.clear();

        // The list is wrapped with the last event in front and the first at the end. For example,
        // events [X,Y] become [Y,X,Y,X], giving a count of 4.
        this.items.add(items.get(items.size() - 1));
        this.items.addAll(items);
        this.items.add(items.get(0));

        // Cleared holders mean every position inflates a new view for the new list.
        holders.clear();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        if (items != null && items.size() == 0) {
            return null;
        }

        RoomEvent event = items.get(position);
        BannerAdRoomHolder holder = holders.get(position);
        // The stored view is rebound to the event at this position and re-added, because
        // destroyItem detached it.
        if (holder != null) {
            bindHolder(event, holder);
            container.addView(holder.itemView);
            return holder.itemView;
        }

        // The view is inflated unattached and then added to the container once below.
        View itemView = inflater.inflate(R.layout.item_banner_ad_room, container, false);
        holder = new BannerAdRoomHolder(itemView);
        holders.put(position, holder);
        bindHolder(event, holder);
        container.addView(itemView);
        return itemView;
    }

    private static class BannerAdRoomHolder {
        View itemView;
        WebImageProxyView image;

        BannerAdRoomHolder(View itemView) {
            this.itemView = itemView;
            image = (WebImageProxyView) itemView.findViewById(R.id.banner_image);
        }
    }

    @Override
    public int getCount() {
        // This counts the two padding copies as well.
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as changed, so notifyDataSetChanged rebuilds all visible pages.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

}
