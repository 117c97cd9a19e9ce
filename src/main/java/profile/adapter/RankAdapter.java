/*
 * Shows a ranked list of users through BaseListAdapter, recycling rows via holders kept in
 * convertView tags. Each item is treated as a GradientTheme.ColorStop: getGreen gives the rank
 * number, getRed the user id, and getBlue the count placed in the zan_number string. A bind hides
 * the name, location, gender/age and badge views, then requests the user's card and honor data
 * with the holder itself as listener. onGetUserCard and onGetUserHonor fill in and reveal those
 * views when the data arrives, and tapping a row opens that user's home screen.
 */
package profile.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model7.UserCardListener;
import app.model7.UserHonorListener;
import app.model7.UserInfoDispatcher;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import app.context.AppContext;

import app.image2.ImageLoader2;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import app.profile.intimate.GradientTheme;

import java.util.List;

/**
 * T is not checked: getView casts every item to GradientTheme.ColorStop, so a list of any other
 * element type throws ClassCastException on the first bind.
 */
public class RankAdapter<T> extends BaseListAdapter<T> {

    public RankAdapter(Context context, List<T> data) {
        super(context, data);
    }

    @Override
    public View getView(T item, int position, View convertView, ViewGroup parent) {
        RankViewHolder holder;
        // A new row is inflated and searched for child views only once; a recycled view hands back
        // its holder from the tag.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_renlalia_rank, null);
            holder = new RankViewHolder(convertView);
            convertView.setTag(holder);
        } else holder = (RankViewHolder) convertView.getTag();
        bindViewHolder(holder, (GradientTheme.ColorStop) item);
        return convertView;
    }

    protected void bindViewHolder(RankViewHolder viewHolder, GradientTheme.ColorStop item) {
        // Clears the optional views left from the row's previous user; they reappear only through
        // the callbacks triggered below.
        viewHolder.hideOptionalViews();
        viewHolder.rankText.setText(String.valueOf(item.getGreen()));
        viewHolder.rankText.setTextColor(getResources().getColor(R.color.rank_color));
        ImageLoader2.getInstance().displayAvatar(item.getRed(), viewHolder.avatar);
        // userId is set before the query, so getUserID reports this row's user to the dispatcher.
        viewHolder.userId = item.getRed();
        // The holder implements both the card and honor listener, so a single dispatcher drives
        // both callbacks into this row's views.
        UserDisplayHelper.queryUserInfoDefault(item.getRed(), new UserInfoDispatcher(viewHolder));

        setZanText(viewHolder.valueText, item.getBlue());
        viewHolder.itemView.setOnClickListener(view -> openUserHome(item, view));
    }

    protected void setZanText(TextView valueText, int zanCount) {
        // The count is passed as a string into the resource's format. For example, 42 is
        // substituted as "42".
        String zanText = String.format(getContext().getString(R.string.zan_number), String.valueOf(zanCount));
        valueText.setTextColor(getResources().getColor(R.color.rank_color));
        valueText.setText(zanText);
    }

    /**
     * A plain holder, not a RecyclerView one, stored in the row view's tag. It also acts as the
     * user-data listener, so replies update its own views directly.
     */
    protected static class RankViewHolder implements UserCardListener, UserHonorListener {
        public View itemView;
        public TextView rankText;
        public WebImageProxyView avatar;
        public TextView nameText;
        public ImageView gradeImage;
        public ImageView wealthImage;
        public ImageView charmImage;
        public TextView genderAndAgeText;
        public TextView locationText;
        public TextView valueText;
        private TextView ageText;
        private ImageView genderIcon;
        private LinearLayout genderAgeLayout;

        private int userId;

        RankViewHolder(View itemView) {
            this.itemView = itemView;
            this.rankText = itemView.findViewById(R.id.rank);
            this.avatar = itemView.findViewById(R.id.avatar);
            this.nameText = itemView.findViewById(R.id.user_name);
            this.gradeImage = itemView.findViewById(R.id.grade_image);
            this.wealthImage = itemView.findViewById(R.id.wealth_image);
            this.charmImage = itemView.findViewById(R.id.charm_image);
            genderAndAgeText = itemView.findViewById(R.id.gender_and_age);
            this.locationText = itemView.findViewById(R.id.location);
            this.valueText = itemView.findViewById(R.id.value_num);
            genderAgeLayout = itemView.findViewById(R.id.ll_gender_and_age_v38);
            genderIcon = itemView.findViewById(R.id.iv_gender_v38);
            ageText = itemView.findViewById(R.id.tv_age_v38);
        }

        public void hideOptionalViews() {
            genderAndAgeText.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
            locationText.setVisibility(View.GONE);
            genderAgeLayout.setVisibility(View.GONE);
            gradeImage.setVisibility(View.GONE);
            wealthImage.setVisibility(View.GONE);
            charmImage.setVisibility(View.GONE);
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            // The name is ellipsized by the helper using a width argument of 128.
            UserDisplayHelper.setEllipsizedName(nameText, userCard.getUserId(), userCard, AppContext.getAppContext(), 128.0F);
            // The location shows only when the area is non-empty, styled with its own color, 12sp
            // text and the rank_location drawable at the left.
            if (TextUtils.isEmpty(userCard.getArea())) {
                locationText.setVisibility(View.GONE);
            } else {
                locationText.setTextColor(AppContext.getAppContext().getResources().getColor(R.color.rank_location));
                locationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                Drawable drawable = AppContext.getAppContext().getResources().getDrawable(R.drawable.rank_location);
                // setCompoundDrawables draws a drawable only with bounds set, so it is sized here
                // to its minimum width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                locationText.setCompoundDrawables(drawable, null, null, null);
                locationText.setText(userCard.getArea());
                locationText.setVisibility(View.VISIBLE);
            }
            // After the helper applies gender and age, the age text is forced to 11sp. The name
            // and the gender/age layout are then made visible whatever the helper did.
            UserDisplayHelper.applyGenderAndAge(userCard.getGenderType(), userCard.getBirthday(), genderAgeLayout, genderIcon, ageText);
            ageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            nameText.setVisibility(View.VISIBLE);
            genderAgeLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onGetUserHonor(UserHonor userHonor) {
            UserDisplayHelper.setHonorIcon(gradeImage, userHonor.getOnlineMinutes());
            UserDisplayHelper.setSmallUserBadge(wealthImage, userHonor.getWealth());
            UserDisplayHelper.setUserBadge(charmImage, userHonor.getCharm(), userHonor.getGender());
            // Each badge shows only if the helper call above set a drawable on it; an image left
            // with a null drawable stays gone.
            gradeImage.setVisibility(gradeImage.getDrawable() != null ? View.VISIBLE : View.GONE);
            wealthImage.setVisibility(wealthImage.getDrawable() != null ? View.VISIBLE : View.GONE);
            charmImage.setVisibility(charmImage.getDrawable() != null ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getUserID() {
            return userId;
        }
    }

    private void openUserHome(GradientTheme.ColorStop item, View view) {
        // Every launch argument except the user id is a fixed value, plus the host context's
        // simple class name.
        FriendHomeUI.startActivity(getContext(), item.getRed(), 23, 2, getContext().getClass().getSimpleName(), 423);
    }

}
