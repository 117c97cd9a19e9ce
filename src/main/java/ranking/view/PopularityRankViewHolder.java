/*
 * Fills one top-ranked entry of a popularity ranking, first from a RankInfo and then from user
 * data fetched afterwards. bind looks up the child views of an inflated item and hands them to the
 * constructor. setHonorType should be called before bindData, because bindData reads honorType to
 * pick the unit icon and the star drawable. bindData sizes the avatar by rank position, loads the
 * image, formats the count, stores userId and starts a user-info query, passing this holder
 * wrapped in a UserInfoDispatcher. The holder implements both listener interfaces: onGetUserCard
 * fills name, gender, age and area, and onGetUserHonor fills the three badge icons.
 */
package ranking.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model7.UserCardListener;
import app.model7.UserHonorListener;
import app.model7.UserInfoDispatcher;

import app.model.seat.RankInfo;
import app.room.CountFormatter;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;

import friend.FriendHomeUI;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import noble.NobleIconHelper;

import renlalia.RenlaliaRankItemFragment;

public class PopularityRankViewHolder implements UserHonorListener, UserCardListener {
    /**
     * Defaults to 0, which falls to the coin icon in bindData; -1 also makes onGetUserHonor skip
     * the badges.
     */
    private int honorType;
    private int rankPosition;
    /**
     * Set in bindData just before the user-info query and returned by getUserID; 0 until the first
     * bindData.
     */
    private int userId;

    private TextView noDataView;
    private LinearLayout contentLayout;
    private ImageView headerBgView;
    private WebImageProxyView headerImage;
    private ImageView crownView;
    private TextView countView;
    private TextView nameView;
    private LinearLayout genderLayout;
    private ImageView genderIconView;
    private TextView ageView;
    private ImageView areaIconView;
    private TextView areaView;
    private ImageView charmIcon;
    private ImageView gradeIcon;
    private ImageView wealthIcon;
    private WebImageProxyView nobleIcon;

    public PopularityRankViewHolder(TextView noDataView, LinearLayout contentLayout, ImageView headerBgView, WebImageProxyView headerImage, ImageView crownView, TextView countView, TextView nameView, LinearLayout genderLayout, ImageView genderIconView, TextView ageView, ImageView areaIconView, TextView areaView, ImageView charmIcon, ImageView gradeIcon, ImageView wealthIcon, WebImageProxyView nobleIcon) {
        this.noDataView = noDataView;
        this.contentLayout = contentLayout;
        this.headerBgView = headerBgView;
        this.headerImage = headerImage;
        this.crownView = crownView;
        this.countView = countView;
        this.nameView = nameView;
        this.genderLayout = genderLayout;
        this.genderIconView = genderIconView;
        this.ageView = ageView;
        this.areaIconView = areaIconView;
        this.areaView = areaView;
        this.charmIcon = charmIcon;
        this.gradeIcon = gradeIcon;
        this.wealthIcon = wealthIcon;
        this.nobleIcon = nobleIcon;
    }

    /**
     * Looks up each child by id in the given item view; findViewById yields null for an id that is
     * not there, and onGetUserCard checks the gender and age views for null before using them.
     */
    public static PopularityRankViewHolder bind(View view) {
        TextView noDataView = view.findViewById(R.id.tvNoData);
        LinearLayout contentLayout = view.findViewById(R.id.llDataSet);
        ImageView headerBgView = view.findViewById(R.id.headerBg);
        WebImageProxyView headerImage = view.findViewById(R.id.header);
        ImageView crownView = view.findViewById(R.id.ivUnit);
        TextView countView = view.findViewById(R.id.tvCount);
        TextView nameView = view.findViewById(R.id.tvName);
        LinearLayout genderLayout = view.findViewById(R.id.llGender);
        ImageView genderIconView = view.findViewById(R.id.ivGender);
        TextView ageView = view.findViewById(R.id.tvAge);
        ImageView areaIconView = view.findViewById(R.id.ivPlace);
        TextView areaView = view.findViewById(R.id.tvPlace);
        ImageView charmIcon = view.findViewById(R.id.ivCharm);
        ImageView gradeIcon = view.findViewById(R.id.ivGrade);
        ImageView wealthIcon = view.findViewById(R.id.ivWealth);
        WebImageProxyView nobleIcon = view.findViewById(R.id.ivNoble);
        return new PopularityRankViewHolder(noDataView, contentLayout, headerBgView, headerImage, crownView, countView,
                nameView, genderLayout, genderIconView, ageView, areaIconView, areaView, charmIcon, gradeIcon, wealthIcon, nobleIcon);
    }

    /**
     * Reports the id stored by the latest bindData, or 0 before any.
     */
    @Override
    public int getUserID() {
        return userId;
    }

    /**
     * Opens the friend home screen for the ranked user with the avatar's context, passing
     * RenlaliaRankItemFragment's simple class name along with the two fixed arguments as they
     * stand.
     */
    private void openFriendHome(RankInfo rankInfo, View view) {
        FriendHomeUI.startActivity(headerImage.getContext(), rankInfo.getUserId(),
                23, 2, RenlaliaRankItemFragment.class.getSimpleName());
    }

    /**
     * Maps rank position to avatar size and rank drawable: 0 gives 68dp with the first drawable, 1
     * and 2 give 64dp with the second and third, and any other position gives 69dp with the first.
     * bindData passes headerBgView as crownView, so the drawable goes on the header background and
     * not on the unit icon.
     */
    private void applyPopularityStyle(ImageView crownView, WebImageProxyView headerImage, int rankPosition) {
        int headerSizeDp;
        int crownRes;

        switch (rankPosition) {
            case 0:
                headerSizeDp = 68;
                crownRes = R.drawable.rank_header_populartity1;
                break;
            case 1:
                headerSizeDp = 64;
                crownRes = R.drawable.rank_header_populartity2;
                break;
            case 2:
                headerSizeDp = 64;
                crownRes = R.drawable.rank_header_populartity3;
                break;
            default:
                headerSizeDp = 69;
                crownRes = R.drawable.rank_header_populartity1;
                break;
        }

        crownView.setImageResource(crownRes);

        // The cast needs the avatar's parent to be a RelativeLayout; with any other parent it
        // throws ClassCastException.
        RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) headerImage.getLayoutParams();
        // Width and height get the same dp value, so the avatar stays square at every position.
        headerParams.width = ViewHelper.dp2px(headerImage.getContext(), headerSizeDp);
        headerParams.height = ViewHelper.dp2px(headerImage.getContext(), headerSizeDp);
        // Only first place gets a 17dp top margin; other positions leave whatever margins the
        // params already carry.
        if (rankPosition == 0) {
            headerParams.setMargins(0, ViewHelper.dp2px(headerImage.getContext(), 17), 0, 0);
        }
        // Setting the params back makes the view request a new layout with the changed size.
        headerImage.setLayoutParams(headerParams);
    }

    /**
     * Example: honorType 1 at position 0 gives a 68dp avatar with the top margin, the charm icon
     * beside the count, and the rank value formatted by CountFormatter.
     */
    public void bindData(RankInfo rankInfo, int rankPosition) {
        this.rankPosition = rankPosition;

        // Swaps the empty-state text for the content layout whenever data is bound.
        noDataView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        applyPopularityStyle(headerBgView, headerImage, rankPosition);
        ImageLoader2.getInstance().loadImage(rankInfo.getUserId(), headerImage, "s");
        // The lambda captures this rankInfo, so each rebind replaces the listener with one for the
        // new user.
        headerImage.setOnClickListener(v -> openFriendHome(rankInfo, v));

        // Made visible first because several cases below hide it; without this a unit icon hidden
        // by an earlier bind would stay hidden.
        crownView.setVisibility(View.VISIBLE);
        // The unit icon depends on the honor type; 1 shows charm, other non-negative types show coins.
        switch (honorType) {
            case -1:
                crownView.setImageResource(R.drawable.rank_header_praise);
                break;
            // -2 and -3 both hide the unit icon; only -2 also puts a 12dp star to the right of the
            // count text.
            case -2:
            case -3:
                if (honorType == -2) {
                    Drawable drawable = countView.getContext().getResources().getDrawable(R.drawable.renlalia_ic_star);
                    // setCompoundDrawables draws with the bounds already on the drawable, unlike
                    // setCompoundDrawablesWithIntrinsicBounds, so the 12dp square sets the star's
                    // size.
                    drawable.setBounds(0, 0, ViewHelper.dp2px(countView.getContext(), 12), ViewHelper.dp2px(countView.getContext(), 12));
                    countView.setCompoundDrawables(null, null, drawable, null);
                }
                crownView.setVisibility(View.GONE);
                break;
            case 1:
                crownView.setImageResource(R.drawable.rank_header_charm);
                break;
            // -4 and -5 hide the unit icon and add no star.
            case -4:
                crownView.setVisibility(View.GONE);
                break;
            case -5:
                crownView.setVisibility(View.GONE);
                break;
            // Any value not listed above, including 0 and negatives other than -1 to -5, lands
            // here.
            default:
                crownView.setImageResource(R.drawable.coin_yellow);
                break;
        }
        // formatCount hands the raw int rank value to CountFormatter.formatWithDecimals.
        countView.setText(formatCount(rankInfo.getRankValue()));

        // Area views start hidden and stay so unless onGetUserCard receives a non-empty area.
        areaIconView.setVisibility(View.GONE);
        areaView.setVisibility(View.GONE);

        // The noble icon is chosen from the entry's sort index, not from the user's honor data.
        NobleIconHelper.Companion.showNobleIcon(nobleIcon, rankInfo.getSortIndex());
        // userId is stored before the query, so getUserID already reports the new user while the
        // query is outstanding.
        userId = rankInfo.getUserId();
        UserDisplayHelper.queryUserInfoDefault(rankInfo.getUserId(), new UserInfoDispatcher(this));
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        // A null or empty name becomes an empty string before ellipsizing, so setEllipsize never
        // gets null.
        String userName = TextUtils.isEmpty(userCard.getUserName()) ? "" : userCard.getUserName();
        ViewHelper.setEllipsize(nameView, userName, 65);

        // Gender and age are filled only when bind found all three views.
        if (genderLayout != null && genderIconView != null && ageView != null) {
            UserDisplayHelper.applyGenderAndAge(userCard.getGenderType(), userCard.getBirthday(), genderLayout,
                    genderIconView, ageView);
        }

        // A null or empty area hides both area views; otherwise both show with the area text.
        if (TextUtils.isEmpty(userCard.getArea())) {
            areaView.setVisibility(View.GONE);
            areaIconView.setVisibility(View.GONE);
        } else {
            areaView.setVisibility(View.VISIBLE);
            areaIconView.setVisibility(View.VISIBLE);
            areaView.setText(userCard.getArea());
        }
    }

    @Override
    public void onGetUserHonor(UserHonor userHonor) {
        // For honorType -1 the badge icons are left as they are, neither filled nor hidden.
        if (honorType == -1) {
            return;
        }
        UserDisplayHelper.setUserBadge(charmIcon, userHonor.getCharm(), userHonor.getGender());
        // Each badge shows only if its helper set a drawable; a null drawable hides it.
        charmIcon.setVisibility(charmIcon.getDrawable() != null ? View.VISIBLE : View.GONE);

        UserDisplayHelper.setHonorIcon(gradeIcon, userHonor.getOnlineMinutes());
        gradeIcon.setVisibility(gradeIcon.getDrawable() != null ? View.VISIBLE : View.GONE);

        UserDisplayHelper.setSmallUserBadge(wealthIcon, userHonor.getWealth());
        wealthIcon.setVisibility(wealthIcon.getDrawable() != null ? View.VISIBLE : View.GONE);
    }

    private String formatCount(int count) {
        return CountFormatter.formatWithDecimals(count);
    }

    /**
     * Must run before bindData to change the unit icon and star; onGetUserHonor reads the value
     * when the honor answer arrives.
     */
    public void setHonorType(int honorType) {
        this.honorType = honorType;
    }
}
