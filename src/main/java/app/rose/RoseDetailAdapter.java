/*
 * Renders GiftStatInfo rows into recycled list items. getView resets the row's holder, binds the
 * gift image, count and time, and then dispatches on getTier() to one bind helper; bindGiftSource
 * runs last for every row. Most helpers check whether getRank() is at least 1000000. If it is,
 * they load an avatar for that id, store the id in the avatar's tag and attach this adapter as its
 * click listener; otherwise they fall back to bindDefaultRose. onClick reads that tag back to open
 * either a pet dialog or a user's home page.
 */
package app.rose;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import app.context.AppContext;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import friend.FriendHomeUI;

import app.pet.PetActions;
import app.pet.PetInfoCache;
import app.pet.PetResManager;

import image.view.WebImageProxyView;

import app.gift.GiftSource;
import app.gift.GiftStatInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import app.config.model.MockProperty;

import app.config5.TradeReasonParser;

public class RoseDetailAdapter extends BaseListAdapter<GiftStatInfo> implements View.OnClickListener {

    /**
     * Locally configured entries that findGiftTypeById matches by id against getRank(), so a local
     * drawable can replace the avatar.
     */
    private List<MockProperty> rewards;
    /**
     * Supplies the nickname-line text for a tier through getReasonText.
     */
    private TradeReasonParser callback;
    /**
     * Only the value 1 lets bindGiftSource show a source label.
     */
    private int mode;

    public RoseDetailAdapter(Context context, int mode, List<GiftStatInfo> data, List<MockProperty> rewards, TradeReasonParser callback) {
        super(context, data);
        this.rewards = rewards;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public View getView(GiftStatInfo item, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first inflation creates a holder and stores it in the view's tag; recycled views
        // reuse that holder instead of repeating findViewById.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_rose_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Recycled rows keep the previous item's text, and the binders set the nickname or value
        // text only on some paths, so the text is blanked first.
        clearViews(holder);

        // set rose image
        ImageLoader2.getGiftLoader().loadImage(item.getAmount(), "m", holder.roseImage);
        // The gift icon is shown only when the step is exactly 1.
        if (item.getStep() == 1) {
            holder.giftIcon.setVisibility(View.VISIBLE);
        } else {
            holder.giftIcon.setVisibility(View.GONE);
        }
        // For example, a bonus of 3 renders as "X3"; Locale.ENGLISH keeps the digits ASCII.
        holder.roseCount.setText(String.format(Locale.ENGLISH, "X%d", item.getBonus()));
        // Drops the first five characters of the time text; a string shorter than five characters
        // makes substring throw.
        holder.dateTime.setText(item.getTimeText().substring(5));
        holder.valueChange.setVisibility(View.GONE);
        // Clearing the listener and the avatar tag keeps a recycled row from opening the previous
        // item's user. Clearing the nickname tag makes any pending loadNickname callback for the
        // old item fail its tag check.
        holder.avatar.setOnClickListener(null);
        holder.avatar.setTag(null);
        holder.nickname.setTag(null);

        // Tiers 502–505 and 508 all show reward detail without the coin amount and then the
        // default binding. Tier 522 does the same with the coin amount, and any tier not listed
        // gets only the default binding.
        switch (item.getTier()) {
            case 501:
                bindGiveReturn(holder, item);
                break;
            case 502:
            case 503:
            case 505:
            case 508:
                showRewardDetail(holder, item, false);
                bindDefaultRose(holder, item);
                break;
            case 504:
                showRewardDetail(holder, item, false);
                bindDefaultRose(holder, item);
                break;
            case 506:
                bindRosePlain(holder, item);
                break;
            case 507:
                bindNormalRose(holder, item);
                break;
            case 521:
                bindGiveBack(holder, item);
                break;
            case 522:
                showRewardDetail(holder, item, true);
                bindDefaultRose(holder, item);
                break;
            case 523:
                bindRoseRecharge(holder, item);
                break;
            case 524:
                bindCoinRose(holder, item);
                break;
            default:
                bindDefaultRose(holder, item);
                break;
        }
        // Runs after every tier branch, so the source label and the avatar's enabled state are
        // always refreshed.
        bindGiftSource(holder, item);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon_avatar) {
            // The listener is attached only together with an Integer id tag, and getView clears
            // both, so the tag is non-null when this runs.
            int userId = (int) v.getTag();
            // Pet ids open the pet action dialog; any other id opens the friend home page in a new
            // task, passing the caller's simple class name.
            if (PetInfoCache.isPetIdValid(userId)) {
                PetActions.showPetActionDialog(getContext(), userId, -1, 1003);
            } else {
                FriendHomeUI.startActivity(getContext(), userId, 23, Intent.FLAG_ACTIVITY_NEW_TASK, getContext().getClass().getSimpleName());
            }

        }
    }

    private static class ViewHolder {
        WebImageProxyView avatar;
        TextView nickname;
        WebImageProxyView roseImage;
        TextView roseCount;
        TextView valueChange;
        TextView dateTime;
        TextView giveModule;
        ImageView giftIcon;

        public ViewHolder(View contentView) {
            avatar = contentView.findViewById(R.id.icon_avatar);
            nickname = contentView.findViewById(R.id.text_nickname);
            roseImage = contentView.findViewById(R.id.rose_imageview);
            roseCount = contentView.findViewById(R.id.rose_count);
            valueChange = contentView.findViewById(R.id.value_change);
            dateTime = contentView.findViewById(R.id.datetime);
            giveModule = contentView.findViewById(R.id.give_module);
            giftIcon = contentView.findViewById(R.id.iv_gift_gashapon);
        }
    }

    /**
     * Identical to bindNormalRose: reason text as the nickname, a clickable avatar, and reward
     * detail without the coin amount.
     */
    private void bindRosePlain(ViewHolder holder, GiftStatInfo item) {
        if (item.getRank() >= 1000000) {
            ImageLoader2.getAvatarLoader().loadAvatar(item.getRank(), holder.avatar);
            holder.avatar.setOnClickListener(this);
            holder.avatar.setTag(item.getRank());
            holder.nickname.setText(callback.getReasonText(item.getTier()));
            showRewardDetail(holder, item, false);
        } else {
            bindDefaultRose(holder, item);
        }
    }

    /**
     * 返礼
     */
    private void bindGiveReturn(ViewHolder holder, GiftStatInfo item) {
        // Pet ids show the pet's name and icon with the return text and skip reward detail. Other
        // ids load the avatar, fetch the nickname asynchronously and show reward detail.
        if (item.getRank() >= 1000000) {
            if (PetInfoCache.isPetIdValid(item.getRank())) {
                String text = AppContext.getAppContext().getString(R.string.gift_give_return);
                PetResManager.showPetNameWithIcon(item.getRank(), text, holder.nickname, holder.avatar);
            } else {
                ImageLoader2.getAvatarLoader().loadAvatar(item.getRank(), holder.avatar);
                loadNickname(item.getRank(), holder.nickname);
                showRewardDetail(holder, item, false);
            }

            // Applied in both branches so onClick can route pet and user ids alike.
            holder.avatar.setTag(item.getRank());
            holder.avatar.setOnClickListener(this);
        } else {
            bindDefaultRose(holder, item);
        }
    }

    /**
     * 返还
     */
    private void bindGiveBack(ViewHolder holder, GiftStatInfo item) {
        // Follows bindGiveReturn, except that pets get the plain pet name and users' reward detail
        // includes the coin amount.
        if (item.getRank() >= 1000000) {
            if (PetInfoCache.isPetIdValid(item.getRank())) {
                PetResManager.showPetName(item.getRank(), holder.nickname, holder.avatar);
            } else {
                ImageLoader2.getAvatarLoader().loadAvatar(item.getRank(), holder.avatar);
                loadNickname(item.getRank(), holder.nickname);
                showRewardDetail(holder, item, true);
            }

            holder.avatar.setTag(item.getRank());
            holder.avatar.setOnClickListener(this);
        } else {
            bindDefaultRose(holder, item);
        }
    }


    /**
     * Identical to bindCoinRose: reason text, a clickable avatar, and reward detail with the coin
     * amount.
     */
    private void bindRoseRecharge(ViewHolder holder, GiftStatInfo item) {
        if (item.getRank() >= 1000000) {
            ImageLoader2.getAvatarLoader().loadAvatar(item.getRank(), holder.avatar);
            holder.avatar.setOnClickListener(this);
            holder.avatar.setTag(item.getRank());
            holder.nickname.setText(callback.getReasonText(item.getTier()));
            showRewardDetail(holder, item, true);
        } else {
            bindDefaultRose(holder, item);
        }
    }

    private void bindNormalRose(ViewHolder holder, GiftStatInfo item) {
        if (item.getRank() >= 1000000) {
            ImageLoader2.getAvatarLoader().loadAvatar(item.getRank(), holder.avatar);
            holder.avatar.setOnClickListener(this);
            holder.avatar.setTag(item.getRank());
            holder.nickname.setText(callback.getReasonText(item.getTier()));
            showRewardDetail(holder, item, false);
        } else {
            bindDefaultRose(holder, item);
        }
    }

    private void bindCoinRose(ViewHolder holder, GiftStatInfo item) {
        if (item.getRank() >= 1000000) {
            ImageLoader2.getAvatarLoader().loadAvatar(item.getRank(), holder.avatar);
            holder.avatar.setOnClickListener(this);
            holder.avatar.setTag(item.getRank());
            holder.nickname.setText(callback.getReasonText(item.getTier()));
            showRewardDetail(holder, item, true);
        } else {
            bindDefaultRose(holder, item);
        }
    }

    private void bindGiftSource(ViewHolder holder, GiftStatInfo item) {
        // Reset before the mode check so a recycled row never keeps the previous item's label or a
        // disabled avatar.
        holder.giveModule.setVisibility(View.GONE);
        holder.avatar.setEnabled(true);
        // Compares points against GiftSource values; the two recommend sources share one label, as
        // do the apprentice and tutor sources.
        if (mode == 1) {
            if (item.getPoints() == GiftSource.FROM_PET.getValue()) {
                holder.giveModule.setText(R.string.vst_string_gift_from_pet);
                holder.giveModule.setVisibility(View.VISIBLE);
            } else if (item.getPoints() == GiftSource.FROM_THUMB_UP_FLOWER.getValue()) {
                holder.giveModule.setText(R.string.vst_string_gift_from_thumb_up_flower);
                holder.giveModule.setVisibility(View.VISIBLE);
            } else if (item.getPoints() == GiftSource.FROM_RECOMMEND_PEOPLE.getValue() || item.getPoints() == GiftSource.FROM_RECOMMEND_PEOPLE_RETURN.getValue()) {
                holder.giveModule.setText(R.string.vst_string_gift_from_recommend_for_rookie);
                holder.giveModule.setVisibility(View.VISIBLE);
            } else if (item.getPoints() == GiftSource.FROM_CHAT_APPRENTICE.getValue() || item.getPoints() == GiftSource.FROM_TUTOR.getValue()) {
                holder.giveModule.setText(R.string.vst_string_gift_from_apprentice);
                holder.giveModule.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindDefaultRose(ViewHolder holder, GiftStatInfo item) {
        holder.nickname.setText(callback.getReasonText(item.getTier()));
        // A local config match takes priority over the avatar. In that case no listener is
        // attached, so the avatar stays unclickable because getView already cleared it.
        MockProperty rewardProperty = findGiftTypeById(item.getRank());
        if (rewardProperty != null) {
            // 使用本地配置的图片
            ImageLoaderHolder.INSTANCE.getPresenter().displayResource(ViewHelper.getDrawableIdWithName(getContext(), rewardProperty.getDrawableName())
                    , holder.avatar);
        } else if (item.getRank() >= 1000000) {
            ImageLoader2.getAvatarLoader().loadAvatar(item.getRank(), holder.avatar);
            holder.avatar.setOnClickListener(this);
            holder.avatar.setTag(item.getRank());
        }

        // The value stays -1 unless points match one of the two random-match sources; resource ids
        // are positive, so the > 0 test below detects a match.
        int tipIcon = -1;
        int points = item.getPoints();
        if (points == GiftSource.FROM_RANDOM_MATCH_SINGLE.getValue()) {
            tipIcon = R.drawable.icon_gift_notify_avatar_single_match;
        } else if (points == GiftSource.FROM_RANDOM_MATCH_MORE.getValue()) {
            tipIcon = R.drawable.icon_gift_notify_avatar_match_game;
        }

        if (tipIcon > 0) {
            // Overrides whatever image was set on the avatar above, including a local drawable or
            // a user avatar.
            ImageLoaderHolder.INSTANCE.getPresenter().displayResource(tipIcon, holder.avatar);
        }
    }


    private void showRewardDetail(ViewHolder holder, GiftStatInfo item, boolean isShowDiamond) {
        // When exp, progress and reward are all zero, nothing is built and the value line is
        // hidden.
        if (item.getExp() != 0 || item.getProgress() != 0 || item.getReward() != 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // A finished item shows the package label instead of a coin amount, whatever the flag
            // says.
            if (item.isFinished()) {
                SpannableStringBuilder builder1 = new SpannableStringBuilder(getString(R.string.vst_string_gift_package));
                ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.coin_color));
                builder1.setSpan(span, 0, builder1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(builder1);
            } else {
                if (item.getReward() > 0 && isShowDiamond) {
                    // For example, a reward of 20 renders as "20" followed by the coin unit
                    // string, coloured with the coin colour.
                    SpannableStringBuilder builder1 = new SpannableStringBuilder(item.getReward() + getString(R.string.vst_string_my_wallet_coin_gold_num));
                    ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.coin_color));
                    builder1.setSpan(span, 0, builder1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(builder1);
                }
            }

            // Progress and exp are appended only when the coin amount is not requested. For
            // example, progress 5 and exp 3 give the red point text, a comma, then the purple
            // charm text.
            if (item.getProgress() > 0 && !isShowDiamond) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                SpannableStringBuilder builder2 = new SpannableStringBuilder(getContext().getString(R.string.gift_rank_reward_point_1, item.getProgress()));
                ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.gift_red));
                builder2.setSpan(span, 0, builder2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(builder2);
            }
            if (item.getExp() > 0 && !isShowDiamond) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                SpannableStringBuilder builder2 = new SpannableStringBuilder(getContext().getString(R.string.gift_rank_reward_charm_1, item.getExp()));
                ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.gift_purple));
                builder2.setSpan(span, 0, builder2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(builder2);
            }
            // If nothing was appended, for example when the flag is true and only progress is
            // nonzero, visibility stays GONE as getView set it.
            if (builder.length() > 0) {
                holder.valueChange.setVisibility(View.VISIBLE);
            }
            holder.valueChange.setText(builder);
        } else {
            holder.valueChange.setVisibility(View.GONE);
        }
    }

    /**
     * Linear scan that returns the first entry with a matching id, or null when there is none. It
     * holds the list's monitor while iterating, which only excludes writers that lock the same
     * list.
     */
    private MockProperty findGiftTypeById(int giftTypeId) {
        if (!rewards.isEmpty()) {
            synchronized (rewards) {
                for (MockProperty property : rewards) {
                    if (property.getId() == giftTypeId) {
                        return property;
                    }
                }
            }
        }
        return null;
    }

    private void loadNickname(int userId, TextView nickname) {
        // The weak reference lets the callback avoid keeping the TextView alive after the row is
        // discarded.
        WeakReference<TextView> reference = new WeakReference<>(nickname);
        // The tag records which user this request is for. The callback writes only if the tag
        // still equals userId, so a row recycled for another item in the meantime drops the late
        // result.
        nickname.setTag(userId);
        UserDisplayHelper.queryUserInfo(userId, (userCard, userHonor) -> {
            TextView view = reference.get();
            if (view != null && Integer.valueOf(userId).equals(view.getTag())) {
                applyNickname(reference, userCard, userHonor);
            }
        }, 2);
    }

    private static void applyNickname(WeakReference<TextView> reference, UserCard userCard, UserHonor userHonor) {
        TextView nickname = reference.get();
        // The existing text is kept when the card is null or has an empty user name; the display
        // name is passed through the emoji parser at small size.
        if (nickname != null && userCard != null && !TextUtils.isEmpty(userCard.getUserName())) {
            nickname.setText(
                    ParseIOSEmoji.getContainFaceString(AppContext.getAppContext(), UserDisplayHelper.getDisplayName(userCard.getUserId(), userCard), ParseIOSEmoji.EmojiType.SMALL));
        }
    }

    /**
     * Clears only the text; visibility, tags and listeners are reset in getView and the binders.
     */
    private void clearViews(ViewHolder holder) {
        holder.valueChange.setText("");
        holder.dateTime.setText("");
        holder.roseCount.setText("");
        holder.nickname.setText("");
    }
}
