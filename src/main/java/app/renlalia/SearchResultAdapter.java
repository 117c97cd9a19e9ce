/*
 * Fills list rows with user search results and opens a tapped user's home page. Each row shows the
 * avatar, the display name with the current search keyword highlighted, gender and age, area and
 * signature. Row views are reused through a ViewHolder stored as the view's tag. keyword is read
 * on every bind, so rows bound before setKeyword get a null keyword.
 */
package app.renlalia;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import app.model.seat.SeatUser;

import app.image2.ImageLoader2;

import friend.FriendHomeUI;

import image.view.CircleWebImageProxyView;

import java.util.List;

import renlalia.RenlaliaSearchUI;

public class SearchResultAdapter extends BaseListAdapter<SeatUser> implements AdapterView.OnItemClickListener {
    private String keyword;

    public SearchResultAdapter(Context context, List<SeatUser> list) {
        super(context, list);
    }


    @Override
    public View getView(SeatUser bean, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent, so the root layout parameters in the layout file are not
            // applied.
            convertView = getLayoutInflater().inflate(R.layout.item_renlalia_search, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ImageLoader2.getInstance().loadAvatar(bean.getUserId(), viewHolder.avatar);
        // The user name replaces the display name only when the helper returns an empty string; a
        // null result is passed on unchanged.
        String displayName = UserDisplayHelper.getDisplayName(bean.getUserId(), null);
        if ("".equals(displayName)) {
            displayName = bean.getUserName();
        }

        SpannableStringBuilder builder = ParseIOSEmoji.getContainFaceColorString(getContext(), displayName, keyword, ParseIOSEmoji.EmojiType.SMALL);
        ViewHelper.setEllipsize(viewHolder.nickname, builder, 200f);

        // getBirthday must hold an integer string; otherwise parseInt throws
        // NumberFormatException, and null or empty input throws it too.
        UserDisplayHelper.setGenderAndAgeColored(viewHolder.sexAndAge, bean.getGender(), Integer.parseInt(bean.getBirthday()));
        if (TextUtils.isEmpty(bean.getArea())) {
            viewHolder.location.setVisibility(View.GONE);
        } else {
            viewHolder.location.setVisibility(View.VISIBLE);
            viewHolder.location.setText(bean.getArea());
        }

        SpannableStringBuilder chatRoomDescription = ParseIOSEmoji.getContainFaceString(getContext(), bean.getSignature(), ParseIOSEmoji.EmojiType.SMALL);
        // An empty signature makes its row INVISIBLE, which keeps its space, whereas an empty area
        // collapses the location row with GONE.
        if (TextUtils.isEmpty(chatRoomDescription)) {
            viewHolder.signature.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.signature.setVisibility(View.VISIBLE);
            ViewHelper.setEllipsize(viewHolder.signature, chatRoomDescription, 226.7f);
        }

        // Online state and network type are hidden on every row.
        viewHolder.onlineState.setVisibility(View.GONE);
        viewHolder.networkType.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through parent.getAdapter(), which for a ListView with header views is
        // the wrapping adapter, so the position accounts for headers; a null item ends the click
        // without navigation.
        SeatUser bean = (SeatUser) parent.getAdapter().getItem(position);

        if (null == bean) return;

        // Opens the profile with the fixed arguments 16 and 2 and the search screen's simple class
        // name.
        FriendHomeUI.startActivity(getContext(), bean.getUserId(), 16, 2, RenlaliaSearchUI.class.getSimpleName());
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Looks up each row view once when the row is inflated; getView then takes it back from the
     * view tag on reuse.
     */
    public static class ViewHolder {
        public CircleWebImageProxyView avatar;
        public TextView nickname;
        public TextView sexAndAge;
        public ImageView networkType;
        public View onlineState;
        public TextView signature;
        public TextView location;
        public ImageView chatRoomTypeIcon;

        public ViewHolder(View v) {
            avatar = (CircleWebImageProxyView) v.findViewById(R.id.query_avatar);
            nickname = (TextView) v.findViewById(R.id.query_nickname);
            sexAndAge = (TextView) v.findViewById(R.id.query_sex_and_age);
            networkType = (ImageView) v.findViewById(R.id.query_network_type);
            onlineState = v.findViewById(R.id.query_online_state);
            signature = (TextView) v.findViewById(R.id.query_signature);
            location = (TextView) v.findViewById(R.id.query_location);
            chatRoomTypeIcon = (ImageView) v.findViewById(R.id.query_icon_chat_room_type);
        }
    }
}
