/*
 * Fills each row of a user search result list and opens a user's home screen when a row is tapped.
 * getView reuses a UserViewHolder kept in the row's tag and runs bindUser, bindLabel and
 * bindAction in that order. bindUser paints profile data with the keyword highlighted, bindLabel
 * shows the keyword's subtitle as a colored tag, and bindAction offers a join-room action.
 * setKeyword stores the caller's object by reference, so the caller's later changes to it appear
 * on the next redraw, which onDataChanged triggers.
 */
package search.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.chatroom.RoomJoinHelper;
import app.model.JoinRoom;
import app.model.seat.SeatUser;
import app.model6.ParcelableInfo;
import app.search.adapter.DataListener;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import app.image2.ImageLoader2;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import java.util.ArrayList;

import search.SearchUI;

public class UserSearchAdapter extends BaseListAdapter<SeatUser> implements AdapterView.OnItemClickListener, DataListener {

    /**
     * Provides the highlighted text (its title) and, for the tag, its selected flag, subtitle and
     * color (its count). Null until setKeyword is called.
     */
    private ParcelableInfo keyword;

    /**
     * Prefers the display name from UserDisplayHelper and falls back to the user's own name when
     * that name is exactly "". The keyword inside the name is colored, and emoji codes become
     * small images. The birthday string must be numeric, or Integer.valueOf throws.
     */
    private void bindUser(SeatUser user, UserViewHolder viewHolder) {
        if (user != null) {
            ImageLoader2.getInstance().displayAvatar(user.getUserId(), viewHolder.avatar);
            String nickName = UserDisplayHelper.getDisplayName(user.getUserId(), null);
            if("".equals(nickName)){
                nickName = user.getUserName();
            }
            SpannableStringBuilder spannableString = ParseIOSEmoji.getContainFaceColorString(getContext(), nickName,
                    getKeyword(), ParseIOSEmoji.EmojiType.SMALL);
            viewHolder.name.setText(spannableString);
            UserDisplayHelper.setGenderAndAgeColored(viewHolder.sexAndAge, user.getGender(), Integer.valueOf(user.getBirthday()));
            // Here an empty area uses GONE, so the location takes no space at all.
            if (TextUtils.isEmpty(user.getArea())) {
                viewHolder.location.setVisibility(View.GONE);
            } else {
                viewHolder.location.setVisibility(View.VISIBLE);
                viewHolder.location.setText(user.getArea());
            }

            // The signature is emoji-parsed first, and the emptiness test checks that result. An
            // empty signature keeps its space as INVISIBLE; any other is ellipsized to 226.7.
            spannableString = ParseIOSEmoji.getContainFaceString(getContext(), user.getSignature(), ParseIOSEmoji.EmojiType.SMALL);
            if (TextUtils.isEmpty(spannableString)) {
                viewHolder.signature.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.signature.setVisibility(View.VISIBLE);
                ViewHelper.setEllipsize(viewHolder.signature, spannableString, 226.7f);
            }
        }
    }

    /**
     * The tag appears only when a keyword exists and is selected. Its count is used as a color int
     * for both the text and a 0.5dp outline; for example, 0xFF00AAFF gives blue text and a blue
     * border. The label's background must be a GradientDrawable, or the cast throws.
     */
    private void bindLabel(UserViewHolder viewHolder){
        if (keyword != null && keyword.isSelected()){
            viewHolder.label.setVisibility(View.VISIBLE);
            viewHolder.label.setText(keyword.getSubtitle());
            viewHolder.label.setTextColor(keyword.getCount());
            GradientDrawable gradientDrawable = (GradientDrawable) viewHolder.label.getBackground();
            gradientDrawable.setStroke(ViewHelper.dp2px(getContext(), 0.5f), keyword.getCount());
        }else {
            viewHolder.label.setVisibility(View.GONE);
        }
    }

    /**
     * A positive user level shows the in-room text. Tapping it builds a JoinRoom from that level,
     * the value 41, the user's id and the user's name, then joins in the background. The click
     * casts the adapter's context to Activity, so the adapter must be created with an Activity. A
     * new listener is set on every bind so it refers to the current row's user.
     */
    private void bindAction(UserViewHolder viewHolder, final SeatUser user){
        if(user.getUserLevel() > 0){
            viewHolder.inRoomText.setVisibility(View.VISIBLE);
        }else {
            viewHolder.inRoomText.setVisibility(View.GONE);
        }

        viewHolder.inRoomText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                JoinRoom joinRoom = new JoinRoom(user.getUserLevel(),41,user.getUserId(),user.getUserName());
                RoomJoinHelper.joinRoomOnBackground((Activity) getContext(),joinRoom);
            }
        });
    }

    /**
     * Returns "" when there is no keyword or its title is null, so it never returns null.
     */
    public String getKeyword() {
        return keyword != null && keyword.getTitle() != null ? keyword.getTitle() : "";
    }

    /**
     * Inflates item_search_user_list only when no reusable view is given, and caches its holder in
     * the tag. All three binders run on every call because rows are recycled.
     */
    @Override
    public View getView(SeatUser data, int position, View convertView, ViewGroup parent) {
        UserViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_search_user_list, null);
            viewHolder = new UserViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (UserViewHolder) convertView.getTag();
        }
        bindUser(data, viewHolder);
        bindLabel(viewHolder);
        bindAction(viewHolder,data);
        return convertView;
    }


    private static class UserViewHolder {
        private WebImageProxyView avatar;
        private TextView name;
        private TextView label;
        private TextView location;
        private TextView sexAndAge;
        private TextView signature;
        private TextView inRoomText;

        public UserViewHolder(View convertView){
            avatar = convertView.findViewById(R.id.user_avatar);
            name = convertView.findViewById(R.id.user_name);
            label = convertView.findViewById(R.id.user_label);
            location = convertView.findViewById(R.id.user_location);
            sexAndAge = convertView.findViewById(R.id.user_sex_and_age);
            signature = convertView.findViewById(R.id.user_signature);
            inRoomText = convertView.findViewById(R.id.user_in_room_text);
        }
    }

    /**
     * Reads the item through the list's own adapter, so the position matches the list. A null item
     * does nothing; otherwise the user's home screen opens with SearchUI's simple name and the
     * values 16 and 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SeatUser member = (SeatUser) parent.getAdapter().getItem(position);
        if (member != null) {
            FriendHomeUI.startActivity(getContext(), member.getUserId(), 16, 2, SearchUI.class.getSimpleName());
        }
    }

    public UserSearchAdapter(Context context) {
        super(context, new ArrayList<SeatUser>());
    }

    /**
     * Redraws all rows; the argument is not read.
     */
    @Override
    public <T> void onDataChanged(T object) {
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's object itself, unlike FriendSearchAdapter.setKeyword, which takes a
     * string.
     */
    public void setKeyword(ParcelableInfo keyword) {
        this.keyword = keyword;
    }
}
