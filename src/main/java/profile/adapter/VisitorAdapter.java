/*
 * Lists profile visitors through BaseListAdapter, reusing row holders kept in convertView tags.
 * The type given to the constructor decides whether a duration line appears. The isCompact flag,
 * copied into each holder at bind time, decides whether a row shows the full visit time or the
 * visitor name. Binding fills initial text, hides badge views and requests the visitor's card and
 * honor data with the holder as listener. onGetUserCard then sets the display name and, outside
 * compact mode, the location and gender/age; onGetUserHonor shows only the badges that received a
 * drawable.
 */
package profile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model7.UserCardListener;
import app.model7.UserHonorListener;
import app.model7.UserInfoDispatcher;
import app.chatroom.RoomHelper;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import app.context.AppContext;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import app.profile.intimate.VisitorInfo;

import java.util.List;

import noble.NobleIconHelper;

import app.timeformat.TimeFormatter;

public class VisitorAdapter extends BaseListAdapter<VisitorInfo> {

    /**
     * Set once from the constructor; a value of 1 makes every row show a duration line.
     */
    private int visitType;
    /**
     * Copied into each holder on bind, so the later callbacks read the mode the row was bound
     * with.
     */
    private boolean isCompact = false;


    public VisitorAdapter(Context context, int type,List<VisitorInfo> data) {
        super(context, data);
        this.visitType = type;
    }

    private void bindItem(VisitorViewHolder viewHolder, VisitorInfo item) {
        // userId is set first because the dispatcher created at the end of this method asks the
        // holder for it.
        viewHolder.userId = item.getPeerId();
        viewHolder.visitType = visitType;
        viewHolder.isCompact = isCompact;
        // Non-compact rows put the peer id in the name field until onGetUserCard writes the
        // display name, and show the visit time formatted by TimeFormatter.getFull().
        if(!viewHolder.isCompact){
            viewHolder.nameText.setText(String.valueOf(item.getPeerId()));
            String visitTimeText = TimeFormatter.getFull().format(item.getVisitDt());
            viewHolder.visitDateText.setText(visitTimeText);
        }else{
            // Compact rows use the date field for the visitor's name instead.
            viewHolder.visitDateText.setText(item.getVisitorName());
        }
        if (visitType == 1) {
            viewHolder.durationText.setVisibility(View.VISIBLE);
            // The duration text comes from RoomHelper.formatRelativeTime applied to the item's
            // getVisitType value.
            String durationText = RoomHelper.formatRelativeTime(item.getVisitType());
            viewHolder.durationText.setText(durationText);
        } else {
            viewHolder.durationText.setVisibility(View.GONE);
        }
        // Location and all badges start hidden on every bind, so a recycled row shows nothing of
        // its previous user until the callbacks show them again.
        viewHolder.locationText.setVisibility(View.GONE);
        viewHolder.superAccountIcon.setVisibility(View.GONE);
        viewHolder.onlineImage.setVisibility(View.GONE);
        viewHolder.wealthImage.setVisibility(View.GONE);
        viewHolder.charmImage.setVisibility(View.GONE);
        viewHolder.nobleIcon.setVisibility(View.GONE);
        viewHolder.genderAgeText.setVisibility(View.VISIBLE);
        // setGender receives the item's getVisitCount value; 1 picks the male icon and any other
        // value the female icon.
        setGender(viewHolder, item.getVisitCount());
        ImageLoader2.getInstance().displayAvatar(item.getPeerId(), viewHolder.avatar);
        UserDisplayHelper.queryUserInfoDefault(viewHolder.userId, new UserInfoDispatcher(viewHolder));
    }

    private void setGender(VisitorViewHolder viewHolder, int genderType) {
        // The text is cleared so only the gender icon shows until onGetUserCard writes gender and
        // age.
        viewHolder.genderAgeText.setText("");
        int genderIconRes = genderType == 1 ? R.drawable.icon_gender_male : R.drawable.icon_gender_female;
        // The relative start position puts the icon before the text in both left-to-right and
        // right-to-left layouts.
        viewHolder.genderAgeText.setCompoundDrawablesRelativeWithIntrinsicBounds(genderIconRes, 0, 0, 0);
    }

    @Override
    public View getView(VisitorInfo item, int position, View convertView, ViewGroup parent) {
        VisitorViewHolder viewHolder;
        // Child views are looked up once per inflated row; recycled views return their holder from
        // the tag.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_visitor, null);
            viewHolder = new VisitorViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else viewHolder = (VisitorViewHolder) convertView.getTag();
        bindItem(viewHolder, item);
        return convertView;
    }


    private static class VisitorViewHolder implements UserCardListener, UserHonorListener{
        WebImageProxyView avatar;
        TextView nameText;
        TextView genderAgeText;
        TextView visitDateText;
        TextView locationText;
        TextView durationText;
        ImageView onlineImage;
        ImageView wealthImage;
        ImageView charmImage;
        ImageView superAccountIcon;
        WebImageProxyView nobleIcon;

        /**
         * Set on each bind from the adapter; onGetUserCard reads this copy, not the adapter's
         * field.
         */
        boolean isCompact = false;
        private int userId;
        int visitType;

        VisitorViewHolder(View view) {
            this.avatar = view.findViewById(R.id.avatar);
            this.nameText = view.findViewById(R.id.friend_name);
            this.onlineImage = view.findViewById(R.id.friend_last_online);
            this.wealthImage = view.findViewById(R.id.friend_last_wealth);
            this.charmImage = view.findViewById(R.id.friend_last_charm);
            this.genderAgeText = view.findViewById(R.id.friend_gender_and_age);
            this.superAccountIcon = view.findViewById(R.id.friend_user_super_account_icon);
            this.nobleIcon = view.findViewById(R.id.nobleIcon);
            this.locationText = view.findViewById(R.id.friend_location);
            this.visitDateText = view.findViewById(R.id.visit_date);
            this.durationText = view.findViewById(R.id.duration);
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            // Compact rows skip location and gender/age, so only the display name below is
            // applied.
            if (!isCompact) {
                if (TextUtils.isEmpty(userCard.getArea())) {
                    locationText.setVisibility(View.GONE);
                } else {
                    locationText.setVisibility(View.VISIBLE);
                    locationText.setText(userCard.getArea());
                }
                genderAgeText.setVisibility(View.VISIBLE);
                UserDisplayHelper.setGenderAndAgeColored(genderAgeText, userCard.getGenderType(),
                        userCard.getBirthday());
            }
            UserDisplayHelper.setDisplayName(nameText, userCard.getUserId(), userCard, AppContext.getAppContext());
        }

        @Override
        public void onGetUserHonor(UserHonor userHonor) {
            UserDisplayHelper.setHonorIcon(onlineImage, userHonor.getOnlineMinutes());
            UserDisplayHelper.setSmallUserBadge(wealthImage, userHonor.getWealth());
            UserDisplayHelper.setUserBadge(charmImage, userHonor.getCharm(), userHonor.getGender());

            onlineImage.setVisibility(onlineImage.getDrawable() != null ? View.VISIBLE : View.GONE);
            wealthImage.setVisibility(wealthImage.getDrawable() != null ? View.VISIBLE : View.GONE);
            charmImage.setVisibility(charmImage.getDrawable() != null ? View.VISIBLE : View.GONE);

            // The noble helper decides the noble icon's visibility, and that visibility is read on
            // the next step.
            NobleIconHelper.Companion.showNobleIcon(nobleIcon, userHonor.getNoble());

            // The super-account icon shows only when the noble icon is not visible and the
            // superAccount value is non-zero. Otherwise it is set INVISIBLE, which keeps its
            // layout space, unlike the GONE set during binding.
            if (nobleIcon.getVisibility() != View.VISIBLE && userHonor.getSuperAccount() != 0) {
                superAccountIcon.setVisibility(View.VISIBLE);
            } else {
                superAccountIcon.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getUserID() {
            return userId;
        }
    }
}
