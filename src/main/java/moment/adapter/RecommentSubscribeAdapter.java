/*
 * A RecyclerView adapter that lists recommended users, each row showing an avatar, a name and a
 * checkbox, and tracks which users are selected. setItems replaces the list and starts with every
 * user selected. Ticking or unticking a row updates the selection and passes the whole selected
 * list to an optional SelectionListener. Binding a row asks UserDisplayHelper for the user's info,
 * passing a UserInfoDispatcher built on the holder, which implements UserCardListener. When the
 * card arrives, onGetUserCard fills in the name and gender icon and makes the avatar area open the
 * friend home screen.
 */
package moment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;

import friend.FriendHomeUI;

import home.FrameworkUI;

import image.view.WebImageProxyView;

import app.image2.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import app.moment.RecommendUser;

import moment.ui.MomentNewFragment;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

import app.context.AppContext;

public class RecommentSubscribeAdapter extends RecyclerView.Adapter<RecommentSubscribeAdapter.ViewHolder> {

    private Context context;
    private final List<RecommendUser> items = new ArrayList<>();
    /**
     * Rows are drawn checked when their user is in this list, so after setItems every row starts
     * checked.
     */
    private final List<RecommendUser> selectedItems = new ArrayList<>();
    /**
     * May stay null, in which case selection changes are not reported.
     */
    private SelectionListener selectionListener;

    public RecommentSubscribeAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recomment_subscribe, viewGroup,
                false);
        // The holder gets the adapter's context rather than the parent's, because openFriendHome
        // checks it and starts an activity with it.
        return new ViewHolder(view, context);
    }

    /**
     * A checked box adds the user only if it is not already selected and is still in items, so the
     * list never holds duplicates or stale users. An unchecked box removes the user, which does
     * nothing if it is absent. The listener receives the live selectedItems list.
     */
    private void onItemCheckedChanged(RecommendUser recommendUser, CompoundButton compoundButton, boolean b) {
        if (b) {
            if (!selectedItems.contains(recommendUser) && items.contains(recommendUser)) {
                selectedItems.add(recommendUser);
            }
        }else {
            selectedItems.remove(recommendUser);
        }
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedItems);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        RecommendUser recommendUser = items.get(i);
        if (recommendUser != null) {
            ImageLoader2.getInstance().loadAvatar(recommendUser.getUserId(), viewHolder.avatarView);
            // Stored so that getUserID can report which user this holder currently shows.
            viewHolder.userId = recommendUser.getUserId();
            UserDisplayHelper.queryUserInfoDefault(recommendUser.getUserId(), new UserInfoDispatcher(viewHolder));
            // The old listener is detached before setChecked restores the state. Otherwise, on a
            // recycled row, the listener from the previous bind would fire and change the
            // selection of a different user.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            if (selectedItems.contains(recommendUser)) {
                viewHolder.checkBox.setChecked(true);
            }else {
                viewHolder.checkBox.setChecked(false);
            }
            // The new listener captures this row's user, so later toggles update the right entry.
            viewHolder.checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                onItemCheckedChanged(recommendUser, compoundButton, isChecked);
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A new list leaves nothing selected from before and then selects every new user. The
     * SelectionListener is not called here.
     */
    public void setItems(List<RecommendUser> recommendUsers) {
        items.clear();
        items.addAll(recommendUsers);
        selectedItems.clear();
        selectedItems.addAll(recommendUsers);
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface SelectionListener {
        void onSelectionChanged(List<RecommendUser> selectedUsers);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements UserCardListener {

        private final WebImageProxyView avatarView;
        private final CheckBox          checkBox;
        private final TextView          userNameView;
        private final View              avatarRootView;
        /**
         * Written by the adapter during binding, not in the constructor.
         */
        private       int               userId;
        private Context context;

        public ViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            this.avatarView = view.findViewById(R.id.avatar);
            this.checkBox = view.findViewById(R.id.check_box);
            this.userNameView = view.findViewById(R.id.user_name);
            this.avatarRootView = view.findViewById(R.id.avatar_root);
        }

        private void openFriendHome(UserCard userCard, View view) {
            // When the context is a FrameworkUI, the simple name of MomentNewFragment is passed as
            // the origin. Otherwise the context's own class name is used. A gender type of 1
            // passes 3, and any other value passes 4.
            Class<?> baseClazz = context instanceof FrameworkUI ? MomentNewFragment.class : context.getClass();
            FriendHomeUI.startActivity(context, userCard.getUserId(), userCard.getGenderType() == 1 ? 3 : 4,
                    2, baseClazz.getSimpleName());
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            userNameView.setVisibility(View.VISIBLE);
            UserDisplayHelper.setEllipsizedName(userNameView, userCard.getUserId(), userCard,
                    AppContext.getAppContext(), 180.0F);
            UserDisplayHelper.setGenderIcon(userNameView, userCard.getGenderType());
            // The click listener is only attached once a card arrives, so the avatar area opens
            // nothing before that.
            avatarRootView.setOnClickListener(view -> {
                openFriendHome(userCard, view);
            });
        }

        @Override
        public int getUserID() {
            return userId;
        }
    }
}
