/*
 * Base list adapter for user ranking rows. It inflates one row layout and keeps the row's views in
 * a RankItemHolder stored as the row's tag. Subclasses fill each row in bindItem. The holder also
 * receives user card and honor results through its listener methods, and these update the name,
 * gender and age, location and badge icons.
 */
package common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import app.room.CountFormatter;
import app.context.AppContext;
import app.model7.UserCardListener;
import app.model7.UserHonorListener;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import noble.NobleIconHelper;

import java.util.List;

public abstract class UserRankListAdapter<T> extends BaseListAdapter<T> {

    protected boolean isHighlighted = false;

    /**
     * Assigned only in the constructor, always false. Every holder created by getView copies it,
     * so those rows never show the noble icon.
     */
    protected final boolean showNobleIcon;

    public UserRankListAdapter(Context context, List<T> dataList) {
        super(context, dataList);
        this.showNobleIcon = false;
    }

    @Override
    public View getView(T item, int position, View convertView, ViewGroup parent) {
        RankItemHolder holder;
        // A recycled row already carries its holder as its tag, so the view lookups run only once
        // for each inflated row.
        if ( convertView == null ){
            // Inflating with a null parent means the root's layout_ attributes from XML are not
            // applied.
            convertView = getLayoutInflater().inflate(R.layout.item_renlalia_rank,null);
            holder = new RankItemHolder(convertView,showNobleIcon);
            convertView.setTag( holder );
        }else {
            holder = (RankItemHolder) convertView.getTag();
        }
        bindItem(holder,item,position);
        return convertView;
    }

    protected abstract void bindItem(RankItemHolder holder, T item, int position);

    /**
     * The default ignores the item and returns the gold color for every row.
     */
    protected @ColorInt
    int getRankColor(T item){
        return getResources().getColor(R.color.rank_room_gold);
    }

    /**
     * The position is formatted exactly as given, with no offset added.
     */
    protected void setRankText( TextView textView,int position ){
        textView.setText(CountFormatter.formatWithDecimals(position));
    }

    public static class RankItemHolder implements UserCardListener,UserHonorListener {

        /**
         * Public id read by getUserID; nothing in the holder assigns it, so it stays 0 until
         * binding code sets it.
         */
        public int userId;

        public View itemView;
        public TextView rankText;
        public WebImageProxyView avatarImage;
        public TextView userNameText;
        public ImageView gradeImage;
        public ImageView wealthImage;
        public ImageView charmImage;
        public TextView genderAgeText;
        public TextView locationText;
        public TextView valueNumText;
        public ImageView genderIcon;
        public LinearLayout genderAgeLayout;
        public TextView ageText;
        public TextView valueText;
        public ImageView valueIcon;

        public TextView checkBoxText;
        public View avatarBackground;
        public WebImageProxyView avatarDecoration;

        public WebImageProxyView nobleIconImage;
        public View dividerView;

        public boolean showNoble;

        /**
         * Each child is looked up once here; an id missing from the layout leaves its field null.
         */
        RankItemHolder(View view, boolean showNoble) {
            this.itemView = view;
            this.rankText = view.findViewById(R.id.rank);
            this.avatarImage = view.findViewById(R.id.avatar);
            this.userNameText = view.findViewById( R.id.user_name );
            this.nobleIconImage = view.findViewById(R.id.nobleIcon);
            this.gradeImage = view.findViewById(R.id.grade_image);
            this.wealthImage = view.findViewById(R.id.wealth_image);
            this.charmImage = view.findViewById(R.id.charm_image);
            this.genderAgeText = view.findViewById(R.id.gender_and_age);
            this.locationText = view.findViewById(R.id.location);
            this.valueNumText = view.findViewById(R.id.value_num);
            this.genderIcon = view.findViewById(R.id.iv_gender_v38);
            this.genderAgeLayout = view.findViewById( R.id.ll_gender_and_age_v38 );
            this.ageText = view.findViewById( R.id.tv_age_v38 );
            this.valueText = view.findViewById( R.id.tv_value_v38 );
            this.valueIcon = view.findViewById(R.id.iv_value_38);
            this.checkBoxText = view.findViewById(R.id.tv_renlalia_rank_check_box);
            this.avatarBackground = view.findViewById(R.id.avatar_bg);
            this.avatarDecoration = view.findViewById(R.id.avatar_decoration);
            this.dividerView = view.findViewById(R.id.view_divider);
            this.showNoble = showNoble;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            this.genderAgeText.setVisibility(View.VISIBLE);
            this.userNameText.setVisibility(View.VISIBLE);
            // The name goes through UserDisplayHelper with 128.0F as the width limit for
            // ellipsizing.
            UserDisplayHelper.setEllipsizedName(this.userNameText,userCard.getUserId(), userCard, AppContext.getAppContext(), 128.0F);
            UserDisplayHelper.setGenderAndAgeColored(this.genderAgeText, userCard.getGenderType(), userCard.getBirthday());
            // A null or empty area hides the location view, so a recycled row does not keep a
            // previous user's location text.
            if (TextUtils.isEmpty( userCard.getArea() )){
                this.locationText.setVisibility(View.GONE);
            }else {
                this.locationText.setText( userCard.getArea() );
                this.locationText.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public void onGetUserHonor(UserHonor userHonor) {
            UserDisplayHelper.setHonorIcon(gradeImage, userHonor.getOnlineMinutes());
            UserDisplayHelper.setSmallUserBadge(wealthImage, userHonor.getWealth());
            UserDisplayHelper.setUserBadge( charmImage, userHonor.getCharm(), userHonor.getGender() );
            // Each badge's visibility follows whether the helper left a drawable on it, so an
            // image without a drawable is GONE and takes no space.
            gradeImage.setVisibility(gradeImage.getDrawable()!=null?View.VISIBLE:View.GONE);
            wealthImage.setVisibility(wealthImage.getDrawable()!=null?View.VISIBLE:View.GONE);
            charmImage.setVisibility(charmImage.getDrawable()==null?View.GONE:View.VISIBLE);
            // Only holders created with showNoble set to true pass the honor's noble value to the
            // icon helper.
            if (showNoble) {
                NobleIconHelper.Companion.showNobleIcon(nobleIconImage,userHonor.getNoble());
            }

        }

        @Override
        public int getUserID() {
            return userId;
        }
    }
}
