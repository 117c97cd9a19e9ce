/*
 * Shows CpRecord entries in a list, each row with an avatar, a relative time, a name and a gender
 * icon. getView reuses rows through the view's tag, which holds a PraiseViewHolder. The name and
 * gender arrive later through UserInfoDispatcher, which calls the holder back as a
 * UserCardListener identified by userId. Tapping a row's user area opens that user's home page.
 */
package couple.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.galvador.CpRecord;
import app.image2.ImageLoader2;
import app.session.MomentActions;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import java.util.Date;
import java.util.List;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

public class CouplePraiseAdapter extends BaseListAdapter<CpRecord> {
    public CouplePraiseAdapter(Context context, List<CpRecord> cpRecordList) {
        super(context, cpRecordList);
    }

    public CouplePraiseAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(CpRecord item, int position, View convertView, ViewGroup parent) {
        PraiseViewHolder holder;
        // A new row inflates the layout and stores its holder in the tag, and a recycled row takes
        // its holder back from the tag.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_profile_praise, null);
            holder = new PraiseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PraiseViewHolder) convertView.getTag();
        }

        bindPraise(holder, item);
        return convertView;
    }

    private void bindPraise(PraiseViewHolder holder, CpRecord cpRecord) {
        // A null record leaves the row's views exactly as they were from its previous binding.
        if (cpRecord == null)
            return;

        ImageLoader2.getInstance().displayAvatar(cpRecord.getUserId(), holder.avatarView, "xxs");

        // The insert date must be in the pattern "yyyy-MM-dd HH:mm:ss". Its millisecond value is
        // then formatted as a relative time.
        Date date = DateUtil.parseDate(cpRecord.getInsertDt(), "yyyy-MM-dd HH:mm:ss");
        holder.dateView.setText(MomentActions.formatTimeSeconds(getContext(), date.getTime(), false));

        // userId is set before the query so that the asynchronous card is matched to this record's
        // user.
        holder.userId = cpRecord.getUserId();
        UserDisplayHelper.queryUserInfoDefault(cpRecord.getUserId(), new UserInfoDispatcher(holder));

        // The listener is replaced on every bind, so a recycled row opens the profile of its
        // current record.
        holder.userInfoLayout.setOnClickListener(view -> openProfile(cpRecord, view));
    }

    private void openProfile(CpRecord item, View button) {
        FriendHomeUI.startActivity(getContext(), item.getUserId(), 0, 2);
    }

    /**
     * A plain tag object rather than a RecyclerView holder. It also receives the user card for the
     * record it shows.
     */
    static class PraiseViewHolder implements UserCardListener {
        private RelativeLayout userInfoLayout;
        private WebImageProxyView avatarView;
        private TextView nameView;
        private ImageView genderView;
        private TextView dateView;
        private int userId;

        public PraiseViewHolder(View itemView) {
            userInfoLayout = (RelativeLayout) itemView.findViewById(R.id.profile_praise_user_info_layout);
            avatarView = (WebImageProxyView) itemView.findViewById(R.id.profile_praise_avatar);
            nameView = (TextView) itemView.findViewById(R.id.profile_praise_user_name);
            genderView = (ImageView) itemView.findViewById(R.id.profile_praise_gender);
            dateView = (TextView) itemView.findViewById(R.id.profile_praise_date);
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            nameView.setText(userCard.getUserName());
            // Gender type 1 shows the male icon, and any other value shows the female icon.
            if (userCard.getGenderType() == 1) {
                genderView.setImageResource(R.drawable.friend_gender_male);
            } else {
                genderView.setImageResource(R.drawable.friend_gender_female);
            }
        }

        @Override
        public int getUserID() {
            return userId;
        }
    }
}
