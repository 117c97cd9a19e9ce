/*
 * Binds received-gift records into rows of the item_recently_gift layout, one GiftItemDetail per
 * row. For each row, getView first decides who is shown as the giver. A configured property entry
 * found by the item's type id takes priority; otherwise a pet or a user is shown, and its avatar
 * click goes to onAvatarClick. The row then shows the time, the gift image with its count, and a
 * source label chosen by comparing the item's duration value with GiftSource values. Rows are
 * recycled through a holder kept in the view tag, and the holder remembers the last loaded image
 * id so it can skip reloads.
 */
package gift.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import friend.FriendHomeUI;

import app.pet.PetActions;
import app.pet.PetInfoCache;
import app.pet.PetResManager;

import image.view.WebImageProxyView;

import app.gift.GiftItemDetail;
import app.gift.GiftSource;
import app.gift.ItemRank;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.config.base.ConfigTableManager;

import app.common.UserCardManager;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import app.config.model.MockProperty;

import app.config5.MockPropertyTable;

import app.context.AppContext;

public class GiftNotifyAdapter extends BaseListAdapter<GiftItemDetail> {
    private MockPropertyTable propertyTable;

    /**
     * Caches a row's child views. lastGiftId and lastSenderId hold the image id last loaded into
     * roseImage by the product path and the rank path respectively. Each bind resets the field of
     * the path it did not take to 0.
     */
    private static class GiftNotifyViewHolder {
        int lastGiftId;
        int lastSenderId;
        WebImageProxyView avatar;
        TextView datetime;
        TextView descText;
        TextView nickname;
        TextView roseNumber;
        WebImageProxyView roseImage;
        TextView giveModule;

        private GiftNotifyViewHolder() {
        }
    }

    /**
     * The adapter starts with an empty list. The property table is fetched once here and may be
     * null, which getView checks before looking anything up.
     */
    public GiftNotifyAdapter(Context context) {
        super(context, new ArrayList());
        this.propertyTable = ConfigTableManager.INSTANCE.getTable(MockPropertyTable.class);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public View getView(GiftItemDetail item, int position, View convertView, ViewGroup parent) {
        GiftNotifyViewHolder viewHolder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_recently_gift, null);
            viewHolder = new GiftNotifyViewHolder();
            viewHolder.avatar = (WebImageProxyView) convertView.findViewById(R.id.icon_avatar);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.text_nickname);
            viewHolder.descText = (TextView) convertView.findViewById(R.id.tv_recently_send_desc);
            viewHolder.roseNumber = (TextView) convertView.findViewById(R.id.rose_number);
            viewHolder.roseImage = (WebImageProxyView) convertView.findViewById(R.id.rose_imageview);
            viewHolder.datetime = (TextView) convertView.findViewById(R.id.datetime);
            viewHolder.giveModule = (TextView) convertView.findViewById(R.id.give_module);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GiftNotifyViewHolder) convertView.getTag();
        }
        // A recycled row still holds the previous giver's name, so the name is cleared first.
        // descText is shown again because the pet branch below hides it.
        viewHolder.nickname.setText("");
        viewHolder.descText.setVisibility(View.VISIBLE);
        MockProperty property = null;
        MockPropertyTable mockPropertyTable = this.propertyTable;
        if (mockPropertyTable != null) {
            property = mockPropertyTable.findById(item.getTypeId());
        }
        // This is the fallback when no configured property matches the type id or its name is
        // empty. The type id is then treated as a pet id if it is valid, else as a user id.
        if (property == null || TextUtils.isEmpty(property.getName())) {
            if (PetInfoCache.isPetIdValid(item.getTypeId())) {
                PetResManager.showPetNameWithIcon(item.getTypeId(), AppContext.getAppContext().getString(R.string.gift_give_return), viewHolder.nickname, viewHolder.avatar);
                viewHolder.descText.setVisibility(View.GONE);
            } else {
                viewHolder.nickname.setText(ParseIOSEmoji.getContainFaceString(getContext(), UserDisplayHelper.getDisplayNameOr(item.getTypeId(), UserCardManager.getOrCreateCard(item.getTypeId()), item.getName()), ParseIOSEmoji.EmojiType.SMALL));
                ImageLoader2.avatarLoader().displayAvatar(item.getTypeId(), viewHolder.avatar);
            }
            // The listener is set again on every bind because the property branch below removes it
            // from recycled rows.
            viewHolder.avatar.setOnClickListener(view -> onAvatarClick(item, view));
        } else {
            String nickname;
            String imageName = property.getName();
            // The duration field is compared against GiftSource codes here. A multi-player random
            // match replaces the property name with a generic player label.
            if (item.getDuration() == GiftSource.FROM_RANDOM_MATCH_MORE.getValue()) {
                nickname = AppContext.getString3(R.string.vst_string_match_game_player);
            } else {
                nickname = imageName;
            }
            viewHolder.nickname.setText(nickname);
            // The avatar resource comes from the same codes: a multi-player match gives the
            // match-game icon, a single match gives the single-match icon, and anything else gives
            // the drawable resolved from the property's avatar name.
            int resId = item.getDuration() == GiftSource.FROM_RANDOM_MATCH_MORE.getValue() ? R.drawable.icon_gift_notify_avatar_match_game : item.getDuration() == GiftSource.FROM_RANDOM_MATCH_SINGLE.getValue() ? R.drawable.icon_gift_notify_avatar_single_match : ViewHelper.getDrawableIdWithName(getContext(), property.getAvatarName());
            ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(resId, viewHolder.avatar);
            viewHolder.avatar.setOnClickListener(null);
        }
        // The timestamp is scaled by 1000 because Date takes milliseconds. For example, 1,000
        // seconds becomes 1,000,000 ms.
        Date date = new Date(item.getTimestamp() * 1000);
        viewHolder.datetime.setText(DateUtil.parseString(date, AppContext.getString3(R.string.vst_string_gift_notice_time_format_m_s)));
        // The product path is taken when the product id is non-zero, or when there are no rank
        // items to fall back on. The rank path shows only the first rank item.
        if (item.getProductId() != 0 || item.getRankItems().isEmpty()) {
            // An unchanged id skips the reload. For example, a recycled row that showed product 5
            // and now binds product 5 again keeps its image.
            if (viewHolder.lastGiftId != item.getProductId()) {
                ImageLoader2.productLoader().displayProduct(item.getProductId(), "m", viewHolder.roseImage, ImageLoader2.productLoader().defaultOptions());
            }
            // The ENGLISH locale keeps the count in ASCII digits: a multiplier of 3 is shown as
            // "X3".
            viewHolder.roseNumber.setText(String.format(Locale.ENGLISH, "X%d", new Object[]{Integer.valueOf(item.getMultiplier())}));
            viewHolder.lastGiftId = item.getProductId();
            viewHolder.lastSenderId = 0;
        } else {
            ItemRank rank = item.getRankItems().get(0);
            if (viewHolder.lastSenderId != rank.getItemId()) {
                ImageLoader2.giftLoader().displayGiftWithOptions(rank.getItemId(), "m", viewHolder.roseImage, ImageLoader2.giftLoader().defaultOptions());
            }
            viewHolder.roseNumber.setText(String.format(Locale.ENGLISH, "X%d", new Object[]{Integer.valueOf(rank.getScore())}));
            // Zeroing the product id means that if this row later switches back to the product
            // path, the id comparison forces a fresh load.
            viewHolder.lastGiftId = 0;
            viewHolder.lastSenderId = rank.getItemId();
        }
        // Paired codes share one label: both recommend-people codes map to the rookie label, and
        // both the apprentice and tutor codes map to the apprentice label. Any other source hides
        // the label.
        if (item.getDuration() == GiftSource.FROM_PET.getValue()) {
            viewHolder.giveModule.setText(R.string.vst_string_gift_from_pet);
            viewHolder.giveModule.setVisibility(View.VISIBLE);
        } else if (item.getDuration() == GiftSource.FROM_THUMB_UP_FLOWER.getValue()) {
            viewHolder.giveModule.setText(R.string.vst_string_gift_from_thumb_up_flower);
            viewHolder.giveModule.setVisibility(View.VISIBLE);
        } else if (item.getDuration() == GiftSource.FROM_RECOMMEND_PEOPLE.getValue() || item.getDuration() == GiftSource.FROM_RECOMMEND_PEOPLE_RETURN.getValue()) {
            viewHolder.giveModule.setText(R.string.vst_string_gift_from_recommend_for_rookie);
            viewHolder.giveModule.setVisibility(View.VISIBLE);
        } else if (item.getDuration() == GiftSource.FROM_CHAT_APPRENTICE.getValue() || item.getDuration() == GiftSource.FROM_TUTOR.getValue()) {
            viewHolder.giveModule.setText(R.string.vst_string_gift_from_apprentice);
            viewHolder.giveModule.setVisibility(View.VISIBLE);
        } else {
            viewHolder.giveModule.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Pet ids open the pet action dialog. Any other id opens the friend home screen, passing the
     * current context's simple class name.
     */
    private void onAvatarClick(GiftItemDetail item, View v) {
        if (PetInfoCache.isPetIdValid(item.getTypeId())) {
            PetActions.showPetActionDialog(getContext(), item.getTypeId(), -1, 1003);
        } else {
            FriendHomeUI.startActivity(getContext(), item.getTypeId(), 13, 2, getContext().getClass().getSimpleName());
        }
    }
}
