/*
 * Binds each grab record to a reusable list row: the grabber's avatar, a user name resolved
 * asynchronously, the grab time, up to five gift images with matching count labels, and a "best"
 * badge. Each row view keeps a ViewHolder in its tag, and that holder is also the user-card
 * callback for the row's current user id. getView, bindImages and bindGiftCounts all read the
 * shared entity passed to setDistributeInfo, so it must be set before rows are drawn. That
 * entity's state and flag decide the badge, and its gift id decides how images and counts look.
 */
package gift.spreadgift.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import giftutil.ContentChecker;

import app.event.GrabGiftEntity;
import app.event.GrabGiftItem;
import app.event.GrabRecord;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

import app.context.AppContext;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

public class GiftListAdapter extends BaseListAdapter<GrabRecord> {

    /**
     * Shared by every row. It supplies the current state, the flag compared with each record's
     * user id, and the gift id behind isRedEnvelop.
     */
    private GrabGiftEntity mDistributeInfo;

    public GiftListAdapter(Context context) {
        super(context);
        // Starts with an empty record list so the adapter has items before any data is supplied.
        setItems(new ArrayList<GrabRecord>());
    }

    @Override
    public View getView(final GrabRecord grabRecord, int position, View convertView, ViewGroup parent) {
        // A null record gets no row view.
        if (grabRecord == null) {
            return null;
        }
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated. A recycled row gets the
        // same holder back from its tag, so findViewById runs once per view.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.ui_chat_room_distribute_gift_list, null);
            holder = new ViewHolder();
            holder.avatarView = convertView.findViewById(R.id.distribute_flower_icon_avatar);
            holder.userNameView = convertView.findViewById(R.id.distribute_flower_user_name);
            holder.bestIconView = convertView.findViewById(R.id.distribute_flower_best_icon_);
            holder.timeView = convertView.findViewById(R.id.distribute_flower_time);

            // Five fixed slots. Index i here and index i in countViews both show the record's i-th
            // item.
            holder.roseImageViews = new WebImageProxyView[5];
            holder.roseImageViews[0] = convertView.findViewById(R.id.rose_image_view1);
            holder.roseImageViews[1] = convertView.findViewById(R.id.rose_image_view2);
            holder.roseImageViews[2] = convertView.findViewById(R.id.rose_image_view3);
            holder.roseImageViews[3] = convertView.findViewById(R.id.rose_image_view4);
            holder.roseImageViews[4] = convertView.findViewById(R.id.rose_image_view5);

            holder.countViews = new TextView[5];
            holder.countViews[0] = convertView.findViewById(R.id.text_item_gift_count1);
            holder.countViews[1] = convertView.findViewById(R.id.text_item_gift_count2);
            holder.countViews[2] = convertView.findViewById(R.id.text_item_gift_count3);
            holder.countViews[3] = convertView.findViewById(R.id.text_item_gift_count4);
            holder.countViews[4] = convertView.findViewById(R.id.text_item_gift_count5);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Avatar and name are requested on every bind because a recycled row may now belong to a
        // different user.
        ImageLoader2.getAvatarLoader().loadAvatar(grabRecord.getUserId(), holder.avatarView);

        loadUserCard(grabRecord.getUserId(), holder);
        holder.timeView.setText(formatTime(grabRecord.getGrabTime()));

        bindImages(grabRecord, holder);
        bindGiftCounts(grabRecord, holder);

        // The badge shows only when the state is 3 and the record's user id equals the state flag.
        // For example, with state 3 and flag 1001, only user 1001's row shows it. Every other case
        // hides it, which also clears a badge left on a reused row.
        if (mDistributeInfo.getCurState() == 3) {
            if (grabRecord.getUserId() == mDistributeInfo.getStateFlag()) {
                holder.bestIconView.setVisibility(View.VISIBLE);
            } else {
                holder.bestIconView.setVisibility(View.GONE);
            }
        } else {
            holder.bestIconView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void loadUserCard(int userId, ViewHolder holder) {
        // The id is stored before the query so the holder's getUserID and its numeric fallback
        // name match the row being shown.
        holder.userId = userId;
        UserDisplayHelper.queryUserInfo(userId, new UserInfoDispatcher(holder), 2);
    }

    private boolean isRedEnvelop() {
        return ContentChecker.isRedGift(mDistributeInfo.getGiftId());
    }

    private void bindImages(GrabRecord grabRecord, ViewHolder holder) {
        // All five slots are hidden first so that slots past the record's item count stay hidden
        // on reused rows. With 2 items, slots 0 and 1 are shown and slots 2 to 4 stay gone.
        for (int i = 0; i < holder.roseImageViews.length; i++) {
            holder.roseImageViews[i].setVisibility(View.GONE);
        }
        if (grabRecord.getRecords() != null) {
            List<GrabGiftItem> grabItems = grabRecord.getRecords();
            for (int i = 0; i < grabItems.size(); i++) {
                GrabGiftItem item = grabItems.get(i);
                // For a red gift, every slot shows the same fixed drawable. Otherwise each slot
                // loads that item's gift image at size "m".
                if (isRedEnvelop()) {
                    ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.coin_room_result, holder.roseImageViews[i]);
                } else {
                    ImageLoader2.getGiftLoader().loadGiftImage(item.getGiftId(), "m", holder.roseImageViews[i]);
                }
                holder.roseImageViews[i].setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindGiftCounts(GrabRecord grabRecord, ViewHolder holder) {
        // This uses the same hide-then-show pattern as the images, so labels left over from a
        // reused row are cleared.
        for (int i = 0; i < holder.countViews.length; i++) {
            holder.countViews[i].setVisibility(View.GONE);
        }
        if (grabRecord.getRecords() != null) {
            List<GrabGiftItem> grabItems = grabRecord.getRecords();
            for (int i = 0; i < grabItems.size(); i++) {
                GrabGiftItem item = grabItems.get(i);
                for (int j = 0; j < holder.countViews.length; j++) {
                    String str = getString(R.string.chat_room_room_grab_flower_number_adapter);
                    // Formats the item count into the string resource's pattern using the English
                    // locale, so digits do not vary with the device language.
                    holder.countViews[i].setText(String.format(Locale.ENGLISH, str, item.getCount()));
                    // The label colour depends on whether the shared gift id is a red gift.
                    holder.countViews[i].setTextColor(AppContext.getColor(isRedEnvelop() ? R.color.red_envelop_has_received : R.color.common_text_yellow));
                    holder.countViews[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setDistributeInfo(GrabGiftEntity distributeInfo) {
        mDistributeInfo = distributeInfo;
    }

    /**
     * The time is in seconds and is scaled by 1000 to milliseconds for Date; for example, 1,700
     * becomes 1,700,000 ms. A time from today shows as "HH:mm" and any other day as "MM-dd HH:mm".
     */
    private static String formatTime(long time) {
        Date date = new Date(time * 1000);
        String timeStr;
        switch (DateUtil.getDateType(date)) {
            case TODAY:
                timeStr = DateUtil.parseString(date, "HH:mm");
                break;
            default:
                timeStr = DateUtil.parseString(date, "MM-dd HH:mm");
                break;
        }
        return timeStr;
    }


    /**
     * An inner, non-static class so onGetUserCard can call the adapter's getContext. Its userId is
     * rewritten on each bind.
     */
    private class ViewHolder implements UserCardListener {
        public WebImageProxyView avatarView;
        public TextView userNameView;
        public TextView bestIconView;
        public TextView timeView;
        public TextView[] countViews;
        public WebImageProxyView[] roseImageViews;
        public int userId;

        @Override
        public void onGetUserCard(UserCard userCard) {
            // A card with an empty name falls back to showing the numeric user id.
            if (!TextUtils.isEmpty(userCard.getUserName())) {
                UserDisplayHelper.setEllipsizedName(userNameView, userId, userCard, getContext(), 200);
            } else {
                userNameView.setText(String.valueOf(userId));
            }
        }

        @Override
        public int getUserID() {
            return userId;
        }
    }
}
