/*
 * Binds ranked ItemBundle entries into item_gift_ranking rows, where each group key names a
 * configured property, a pet or a user. getView writes the rank from the position, then fills the
 * name and avatar. Property entries come from the config table, and pets go through PetResManager.
 * Users are queried through a UserInfoDispatcher wrapping the row holder, whose card and honor
 * callbacks fill in the name, gender and age, location and badges. The first three positions get
 * medal backgrounds and decorations, and every later position has them reset.
 */
package gift.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import friend.FriendHomeUI;

import app.pet.PetActions;
import app.pet.PetInfoCache;
import app.pet.PetResManager;

import image.view.WebImageProxyView;

import app.gift.ItemBundle;

import java.util.ArrayList;

import app.config.base.ConfigTableManager;

import app.model7.UserCardListener;
import app.model7.UserHonorListener;
import app.model7.UserInfoDispatcher;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import app.config.model.MockProperty;

import app.config5.MockPropertyTable;

import app.context.AppContext;

import app.coin2.ThousandsFormatter;

public class GiftRankAdapter extends BaseListAdapter<ItemBundle> {
    private MockPropertyTable propertyTable;

    /**
     * The holder is also the listener for user card and honor results. getUserID reports the
     * userId set at bind time, which clearUserInfo sets to 0.
     */
    private static class GiftRankViewHolder implements UserHonorListener, UserCardListener {
        TextView costBeans;
        WebImageProxyView avatar;
        TextView genderAge;
        TextView nickname;
        TextView rankNumber;

        int userId;
        TextView location;
        View avatarBg;
        WebImageProxyView avatarDecoration;
        ImageView gradeImage;
        ImageView wealthImage;
        ImageView charmImage;

        private GiftRankViewHolder() {
        }

        /**
         * The name is computed with emoji parsing from the card. The location is hidden when the
         * card's area is empty, so a recycled row does not keep an old area.
         */
        @Override
        public void onGetUserCard(UserCard card) {
            nickname.setText(ParseIOSEmoji.getContainFaceString(AppContext.getAppContext(), UserDisplayHelper.getDisplayName(userId, card), ParseIOSEmoji.EmojiType.SMALL));
            UserDisplayHelper.setGenderAndAgeColored(genderAge, card.getGenderType(), card.getBirthday());
            if (TextUtils.isEmpty(card.getArea())) {
                location.setVisibility(View.GONE);
            } else {
                location.setText(card.getArea());
                location.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onGetUserHonor(UserHonor honor) {
            UserDisplayHelper.setHonorIcon(gradeImage, honor.getOnlineMinutes());
            UserDisplayHelper.setSmallUserBadge(wealthImage, honor.getWealth());
            UserDisplayHelper.setUserBadge(charmImage, honor.getCharm(), honor.getGender());
            // Each badge is shown only if the helper above actually set a drawable on it.
            gradeImage.setVisibility(gradeImage.getDrawable() != null ? View.VISIBLE : View.GONE);
            wealthImage.setVisibility(wealthImage.getDrawable() != null ? View.VISIBLE : View.GONE);
            charmImage.setVisibility(charmImage.getDrawable() != null ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getUserID() {
            return userId;
        }
    }

    /**
     * The property table is looked up once. getView calls findById on it without a null check.
     */
    public GiftRankAdapter(Context context) {
        super(context, new ArrayList());
        this.propertyTable = ConfigTableManager.INSTANCE.getTable(MockPropertyTable.class);
    }

    @Override
    public View getView(ItemBundle item, int position, View convertView, ViewGroup parent) {
        // A null item gets no view at all.
        if (item == null) {
            return null;
        }
        GiftRankViewHolder viewHolder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_gift_ranking, null);
            viewHolder = new GiftRankViewHolder();
            viewHolder.rankNumber = (TextView) convertView.findViewById(R.id.gift_ranking_number);
            viewHolder.avatar = (WebImageProxyView) convertView.findViewById(R.id.icon_avatar);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.text_nickname);
            viewHolder.genderAge = (TextView) convertView.findViewById(R.id.my_gender_and_age);
            viewHolder.location = (TextView) convertView.findViewById(R.id.tv_location);
            viewHolder.costBeans = (TextView) convertView.findViewById(R.id.text_cost_beans);
            viewHolder.avatarBg = convertView.findViewById(R.id.avatar_bg);
            viewHolder.avatarDecoration = (WebImageProxyView) convertView.findViewById(R.id.avatar_decoration);
            viewHolder.gradeImage = (ImageView) convertView.findViewById(R.id.grade_image);
            viewHolder.wealthImage = (ImageView) convertView.findViewById(R.id.wealth_image);
            viewHolder.charmImage = (ImageView) convertView.findViewById(R.id.charm_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GiftRankViewHolder) convertView.getTag();
        }
        // Position 0 is shown as rank "1".
        bindRank(position, viewHolder);
        MockProperty property = this.propertyTable.findById(item.getGroupKey());
        // Configured entries have no user data. genderAge is made INVISIBLE, so it keeps its
        // space, and clearUserInfo drops any user still tied to a recycled holder.
        if (property != null) {
            viewHolder.nickname.setText(property.getName());
            ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(ViewHelper.getDrawableIdWithName(getContext(), property.getAvatarName()), viewHolder.avatar);
            viewHolder.avatar.setOnClickListener(null);
            viewHolder.genderAge.setVisibility(View.INVISIBLE);
            clearUserInfo(viewHolder);
        } else {
            // The item is stored in the avatar tag before the click listener is attached. Only pet
            // and user rows get a listener; property rows had theirs removed above.
            viewHolder.avatar.setTag(item);
            viewHolder.avatar.setOnClickListener(view -> onAvatarClick(item, view));
            if (PetInfoCache.isPetIdValid(item.getGroupKey())) {
                viewHolder.genderAge.setVisibility(View.INVISIBLE);
                clearUserInfo(viewHolder);
                PetResManager.showPetName(item.getGroupKey(), viewHolder.nickname, viewHolder.avatar);
                // clearUserInfo set userId to 0, and it is then set to the pet's key, so the
                // holder ends bound to the pet id.
                viewHolder.userId = item.getGroupKey();
            } else {
                // loadUserInfo sets userId before the query, so the holder reports the new id to
                // the dispatcher's callbacks.
                loadUserInfo(item.getGroupKey(), viewHolder);
                ImageLoader2.avatarLoader().displayAvatar(item.getGroupKey(), viewHolder.avatar);
                viewHolder.genderAge.setVisibility(View.VISIBLE);
            }
        }
        // The count is formatted by ThousandsFormatter and inserted into the gift_rank_coin
        // string.
        viewHolder.costBeans.setText(getContext().getString(R.string.gift_rank_coin, String.valueOf(ThousandsFormatter.formatIntWithCommas(item.getCount()))));
        // Positions 0, 1 and 2 get the first, second and third medal background and icon. Later
        // positions get a transparent background and resource id 0 for the decoration, so a row
        // recycled from the top three does not keep its medal background.
        switch (position) {
            case 0:
                viewHolder.avatarBg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_renlalia_rank_avatar_one));
                ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.icon_renlalia_rank_one, viewHolder.avatarDecoration);
                break;
            case 1:
                viewHolder.avatarBg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_renlalia_rank_avatar_two));
                ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.icon_renlalia_rank_two, viewHolder.avatarDecoration);
                break;
            case 2:
                viewHolder.avatarBg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_renlalia_rank_avatar_three));
                ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.icon_renlalia_rank_three, viewHolder.avatarDecoration);
                break;
            default:
                viewHolder.avatarBg.setBackgroundColor(Color.TRANSPARENT);
                ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(0, viewHolder.avatarDecoration);
                break;
        }
        return convertView;
    }

    /**
     * The userId must be set before the query, because the dispatcher is built around this holder,
     * which reports that id through getUserID.
     */
    private void loadUserInfo(int userId, GiftRankViewHolder view) {
        view.userId = userId;
        UserDisplayHelper.queryUserInfoDefault(userId, new UserInfoDispatcher(view));
    }

    /**
     * Detaches the holder from any user and hides the user-only location and badges.
     */
    private void clearUserInfo(GiftRankViewHolder viewHolder) {
        viewHolder.userId = 0;
        viewHolder.location.setVisibility(View.GONE);
        viewHolder.gradeImage.setVisibility(View.GONE);
        viewHolder.wealthImage.setVisibility(View.GONE);
        viewHolder.charmImage.setVisibility(View.GONE);
    }

    private void onAvatarClick(ItemBundle item, View v) {
        if (PetInfoCache.isPetIdValid(item.getGroupKey())) {
            PetActions.showPetActionDialog(getContext(), item.getGroupKey(), -1, 1003);
        } else {
            FriendHomeUI.startActivity(getContext(), item.getGroupKey(), 11, 2, getContext().getClass().getSimpleName());
        }
    }

    /**
     * The position is 0-based and converted to a 1-based rank: index 2 gives "3". The background
     * drawable is cleared each time.
     */
    private void bindRank(int index, GiftRankViewHolder viewHolder) {
        viewHolder.rankNumber.setText(String.valueOf(index + 1));
        viewHolder.rankNumber.setBackgroundDrawable(null);
    }
}
