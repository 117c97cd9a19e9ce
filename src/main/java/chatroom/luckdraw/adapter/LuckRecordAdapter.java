/*
 * Renders each lucky draw record as a list row showing a reward name and icon, an optional count,
 * the draw time and a plus-prefixed win amount. getView reuses rows through a tagged ViewHolder,
 * resets the name and icon, then resolves the reward by its type from the gift, level or sticker
 * caches. Cache answers can arrive after the row has been recycled. Each callback therefore first
 * checks that the holder still carries the same notice, by reference, before binding.
 */
package chatroom.luckdraw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.chat.bubble.ShopItem;
import app.context.AppContext;
import app.gift.ProductDetail;
import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;
import app.model.LuckyDrawNotice;
import app.model8.StickerInfoCache;
import app.ornament2.ServerOrnament;
import app.room.TimeFormatter;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.utils.CallbackCache;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import gift2.GiftCache;

import grade.cache.GradeCache;

import image.view.WebImageProxyView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class LuckRecordAdapter extends BaseListAdapter<LuckyDrawNotice> {
    /**
     * Chosen once in the constructor. RTL layouts get a fixed day-first pattern in the device
     * locale, and other layouts use the pattern from resources with the English locale.
     */
    private SimpleDateFormat dateFormat;

    public LuckRecordAdapter(Context context) {
        super(context, new ArrayList<>());

        if (RtlUtils.isRTL()) {
            dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
        } else {
            dateFormat = new SimpleDateFormat(AppContext.getString(R.string.vst_string_notice_time_format_y_s), Locale.ENGLISH);
        }

    }

    @Override
    public View getView(LuckyDrawNotice notice, int position, View convertView, ViewGroup parent) {
        // A null item yields no row view.
        if (notice == null)
            return null;

        ViewHolder holder;
        // A new row is inflated and tagged only when no recycled view is given. A recycled view
        // already carries its holder from an earlier call.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_luck_record, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only type 4 rows show the count line, so a reward count of 5 is formatted into the
        // grab-flower string. Other types hide it so that a recycled row does not keep a stale
        // count.
        if (notice.getRewardType() == 4) {
            holder.numberText.setVisibility(View.VISIBLE);
            holder.numberText.setText(getContext().getString(R.string.chat_room_room_grab_flower_number, notice.getRewardCount()));
        } else {
            holder.numberText.setVisibility(View.GONE);
        }
        if (dateFormat != null) {
            // The stored time is in seconds and is scaled to milliseconds, so 60 becomes 60000.
            // The 1000L keeps the multiplication in long arithmetic.
            String time = TimeFormatter.formatMillis(notice.getInsertTime() * 1000L, dateFormat);
            holder.timeText.setText(time);
        }
        // A win count of 3 shows as "+3".
        holder.amountText.setText("+" + notice.getNumberOfWins());

        // Types 1 to 3 fill the name and icon from caches, sometimes asynchronously. Type 4 sets
        // them right away. Every row is first reset to no name and the default icon, which
        // unknown types keep.
        holder.notice = notice;
        holder.nameText.setText("");
        ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.default_avatar_failed, holder.icon);
        switch (notice.getRewardType()) {
            case 1:
                ProductDetail detail = GiftCache.getGift(notice.getRewardId());
                if (detail != null) {
                    bindFriend(holder, detail);
                } else {
                    // On a cache miss the gift is requested. The returned value may be null, which
                    // bindFriend ignores, and the row is bound only if it still shows this notice.
                    GiftCache.requestGift(notice.getRewardId(), new CallbackCache.Callback<ProductDetail>() {
                        @Override
                        public void onCallback(boolean result, ProductDetail value) {
                            if (holder.notice == notice) {
                                bindFriend(holder, value);
                            }
                        }
                    });
                }
                break;
            case 2:
                // The level lookup's result flag is not checked. onGiftLoaded binds whenever an
                // item is returned.
                GradeCache.loadLevel(notice.getRewardId(), (result, id, item) -> onGiftLoaded(holder, notice, result, id, item));
                break;
            case 3:
                StickerInfoCache.requestInfo(notice.getRewardId(), new StickerInfoCache.InfoCallback() {
                    @Override
                    public void onResult(boolean result, int id, @Nullable ServerOrnament value) {
                        // Failed or empty sticker lookups leave the reset name and default icon in
                        // place.
                        if (result && value != null) {
                            Dispatcher.runOnUiThread(() -> {
                                if (holder.notice == notice) {
                                    bindOrnamentIcon(holder, value, id);
                                }
                            });
                        }
                    }
                });
                break;

            case 4:
                holder.nameText.setText(getString(R.string.vst_string_luck_draw_gift_shared_title));
                ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.luck_draw_gift_shard_show_img, holder.icon);
                break;
        }

        return convertView;
    }

    /**
     * Posts to the UI thread before touching views and rechecks the holder there, because the row
     * may be rebound between the callback and the posted runnable.
     */
    private static void onGiftLoaded(ViewHolder v, LuckyDrawNotice notice, boolean res, int id, ShopItem item) {
        if (item != null) {
            Dispatcher.runOnUiThread(() -> {
                if (v.notice == notice) {
                    bindGiftName(v, item, notice);
                }
            });
        }
    }

    /**
     * A null detail, as a failed gift request may deliver, leaves the row unchanged. The icon is
     * loaded by product id with the "m" argument.
     */
    private void bindFriend(ViewHolder v, ProductDetail detail) {
        if (detail != null) {
            v.nameText.setText(detail.getDisplayName());
            ImageLoader2.getProductLoader().loadProductIcon(detail.getProductId(), "m", v.icon);
        }
    }

    /**
     * The name comes from the loaded item, but the icon is looked up by the notice's reward id.
     */
    private static void bindGiftName(ViewHolder v, ShopItem item, LuckyDrawNotice notice) {
        v.nameText.setText(item.getName());
        ImageLoader2.getGiftLoader().loadGiftIcon(notice.getRewardId(), v.icon);
    }

    private static void bindOrnamentIcon(ViewHolder v, ServerOrnament info, int id) {
        v.nameText.setText(info.getName());
        ImageLoader2.getOrnamentLoader().loadOrnamentIcon(id, v.icon);
    }

    /**
     * Caches the row's child views so that findViewById runs once per inflated row. The notice
     * field marks which record the row currently shows.
     */
    private static class ViewHolder {
        WebImageProxyView icon;
        TextView numberText;
        TextView nameText;
        TextView timeText;
        TextView amountText;
        LuckyDrawNotice notice;

        public ViewHolder(View root) {
            this.icon = (WebImageProxyView) root.findViewById(R.id.web_image);
            this.numberText = (TextView) root.findViewById(R.id.tv_num);
            this.nameText = (TextView) root.findViewById(R.id.tv_luck_record_name);
            this.timeText = (TextView) root.findViewById(R.id.tv_luck_record_time);
            this.amountText = (TextView) root.findViewById(R.id.tv_luck_record_num);
        }
    }
}
