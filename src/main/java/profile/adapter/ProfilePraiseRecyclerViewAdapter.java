/*
 * Lists the users who praised a profile, one row each with an avatar, the praise time, a name and
 * a gender icon. The rows come from the praise list that PraiseListCache returns for a user id at
 * construction. Each bind hides the name and gender, then requests the user card asynchronously.
 * The callback writes the returned name and gender back into the row's ProfilePraiseInfo and shows
 * them only if the holder still belongs to that request. Tapping the user area opens that user's
 * friend home page.
 */
package profile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;

import app.image2.ImageLoader2;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import app.profile.intimate.ProfilePraiseInfo;

import java.util.List;

import profile2.PraiseListCache;

import app.session.MomentActions;

public class ProfilePraiseRecyclerViewAdapter extends RecyclerView.Adapter<ProfilePraiseRecyclerViewAdapter.ViewHolder> {
    /**
     * Taken as returned by PraiseListCache and possibly null; getItemCount and onBindViewHolder
     * both treat null as an empty list.
     */
    private final List<ProfilePraiseInfo> items;
    private final Context context;

    public ProfilePraiseRecyclerViewAdapter(Context context, int userId) {
        this.context = context;
        this.items = PraiseListCache.getPraiseList(userId);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // A position beyond the list returns at once and leaves the holder showing whatever it was
        // last bound to.
        if (items == null || position >= items.size()) {
            return;
        }

        final ProfilePraiseInfo praiseInfo = items.get(position);
        if (praiseInfo == null) {
            return;
        }

        // Name and gender stay hidden until the user card callback below has filled them in.
        holder.hideUserInfo();

        ImageLoader2.getInstance().displayAvatar(praiseInfo.getPraiseId(), holder.avatar);

        // praiseDt is in seconds; multiplying by the long 1000L gives milliseconds without int
        // overflow, so 90 becomes 90000.
        holder.date.setText(MomentActions.formatTimeSeconds(this.context, praiseInfo.getPraiseDt() * 1000L, true));

        holder.userName.setTag(praiseInfo.getPraiseId());
        // Clears text left from a recycled row when no name is known or the gender is 0; the icon
        // below treats every gender other than 1 as female.
        if (TextUtils.isEmpty(praiseInfo.getPraiseName()) || praiseInfo.getPraiseGender() == 0){
            holder.userName.setText("");
        } else {
            holder.userName.setText(praiseInfo.getPraiseName());
        }
        holder.gender.setImageResource(praiseInfo.getPraiseGender() == 1 ? R.drawable.icon_profile_praise_male : R.drawable.icon_profile_praise_female);

        final int praiseId = praiseInfo.getPraiseId();
        // Stored on the holder so the callback can tell whether it is still the latest request for
        // that holder, since each rebind replaces it.
        holder.userCardCallback = new UserCardListener() {
            @Override
            public void onGetUserCard(UserCard userCard) {
                // A non-zero query result blanks the stored name, and a zero result copies in both
                // name and gender; praiseInfo is updated before the staleness check, so it changes
                // even when the row has been rebound.
                if (userCard.getQueryResult() != 0){
                    praiseInfo.setPraiseName("");
                } else {
                    praiseInfo.setPraiseName(userCard.getUserName());
                    praiseInfo.setPraiseGender(userCard.getGenderType());
                }

                // The holder has been rebound to another row since this request was made.
                if (holder.userCardCallback != this) {
                    return;
                }

                holder.userName.setText(praiseInfo.getPraiseName());
                if (praiseInfo.getPraiseGender() == 1)
                    holder.gender.setImageResource(R.drawable.icon_profile_praise_male);
                else
                    holder.gender.setImageResource(R.drawable.icon_profile_praise_female);

                holder.gender.setVisibility(View.VISIBLE);
                holder.userName.setVisibility(View.VISIBLE);
            }

            @Override
            public int getUserID() {
                return praiseId;
            }
        };

        // The request and the click listener both capture praiseId rather than the position, so
        // each stays tied to this user even if the rows move.
        UserDisplayHelper.queryUserInfoDefault(praiseId, new UserInfoDispatcher(holder.userCardCallback));
        holder.userInfoLayout.setOnClickListener((v) -> openFriendHome(praiseId, v));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_profile_praise, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Package-private and reassigned on every bind; the callback compares against it by
         * identity.
         */
        UserCardListener userCardCallback;
        private final RelativeLayout userInfoLayout;
        private final WebImageProxyView avatar;
        private final TextView userName;
        private final ImageView gender;
        private final TextView date;

        public ViewHolder(View itemView) {
            super(itemView);
            userInfoLayout = itemView.findViewById(R.id.profile_praise_user_info_layout);
            avatar = itemView.findViewById(R.id.profile_praise_avatar);
            userName = itemView.findViewById(R.id.profile_praise_user_name);
            gender = itemView.findViewById(R.id.profile_praise_gender);
            date = itemView.findViewById(R.id.profile_praise_date);
        }

        public void hideUserInfo() {
            userName.setVisibility(View.GONE);
            gender.setVisibility(View.GONE);
        }
    }

    private void openFriendHome(int uid, View view) {
        // Passes the user id, the fixed values 0 and 2, and the simple class name of the adapter's
        // context.
        FriendHomeUI.startActivity(context, uid, 0, 2, context.getClass().getSimpleName());
    }
}
