/*
 * Supplies ViewPager pages of rounded ad-banner images, each opening its banner's link when
 * clicked. setItems builds a padded copy of the banner list and drops the cached holders.
 * instantiateItem then inflates or reuses one holder per pager position and binds its image and
 * click handler through bindHolder. Clicks go through openLink, which sends app-scheme links to an
 * in-app dispatcher and every other link to the in-app browser.
 */
package chatroom.roomlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import ar.AdImageBinder;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BrowserUI;

import analytics.LogHelper2;

import app.ui.WebImageSaver;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.TraceLogger;

import app.common.UserCardManager;
import app.common.VersionUtils;

import app.model7.AdBanner;

import app.link.SchemeDispatcher;

/**
 * Banner广告
 */
public class BannerAdAdapter extends PagerAdapter {

    private Context context;
    private final LayoutInflater inflater;

    private List<AdBanner> items;
    /**
     * Holders are keyed by pager position, not by banner, so a position keeps its inflated view
     * across destroy and re-instantiate until setItems clears the map.
     */
    private Map<Integer, BannerAdHolder> holders;
    /**
     * Built once and shared by every page: a 16dp corner radius, with the same drawable used as
     * both placeholder and failure image.
     */
    private final RoundParams roundParams;
    private final DisplayOptions displayOptions;

    public BannerAdAdapter(Context context) {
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
    private void bindHolder(final AdBanner banner, BannerAdHolder holder) {
        AdImageBinder.display(banner, holder.image, displayOptions, roundParams);
        // The listener is replaced on every bind, so a reused holder opens the banner it was most
        // recently bound to.
        holder.image.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A banner with an empty link still shows its image, but a click does nothing and
                // logs nothing.
                if (!TextUtils.isEmpty(banner.getAdvUrl())) {
                    TraceLogger.logBanner(banner);
                    LogHelper2.logBannerWithName(banner.getAdvContent(), 1);
                    openLink(banner.getAdvUrl());
                }
            }
        });
    }

    /**
     * 打开跳转链接
     */
    private void openLink(String url) {
        // Links with the app's own scheme are dispatched in-app and return before any parameter is
        // appended.
        if (url.startsWith("torvedor://")) {
            SchemeDispatcher.dispatch(context, url);
            return;
        }
        // Any other URL gets a from-parameter of 2 appended and opens in BrowserUI, together with
        // the server version, the master id and whether that id counts as a large user id.
        String params = WebImageSaver.appendFromParam(url, 2);
        BrowserUI.startActivity(context, params, false, true, VersionUtils.getServerVersion(),
                MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    /**
     * 设置数据
     */
    public void setItems(List<AdBanner> items) {

       // An empty list returns early, so the previous items and holders stay in place.
       if(items.size() == 0){
           return;
       }

        this.items.clear();

        // The last banner is placed before the first and the first after the last. For example,
        // [A,B,C] becomes [C,A,B,C,A] and getCount returns 5, while a single banner [A] becomes
        // [A,A,A].
        this.items.add(items.get(items.size() - 1));
        this.items.addAll(items);
        this.items.add(items.get(0));

        // Positions now map to different banners, so clearing forces each position to inflate a
        // fresh view.
        holders.clear();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page view that instantiateItem returned is removed.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        if (items != null && items.size() == 0) {
            return null;
        }
        AdBanner banner = items.get(position);
        // A cached holder is rebound to the banner at this position and added back, because
        // destroyItem removed its view from the container.
        BannerAdHolder holder = holders.get(position);
        if (holder != null) {
            bindHolder(banner, holder);
            container.addView(holder.itemView);
            return holder.itemView;
        }

        // attachToRoot is false because addView below attaches the view exactly once.
        View itemView = inflater.inflate(R.layout.item_banner_ad, container, false);
        holder = new BannerAdHolder(itemView);
        holders.put(position, holder);
        bindHolder(banner, holder);
        container.addView(itemView);
        return itemView;
    }

    /**
     * Holds the page root and its image view, which is looked up by id once.
     */
    private static class BannerAdHolder {
        View itemView;
        WebImageProxyView image;

        BannerAdHolder(View itemView) {
            this.itemView = itemView;
            image = (WebImageProxyView) itemView.findViewById(R.id.banner_image);
        }
    }

    @Override
    public int getCount() {
        // This is the padded size, which is two more than the list passed to setItems.
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page, so the
        // views are rebuilt from the new items.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object that instantiateItem returns is the page view itself.
        return view.equals(object);
    }

}
