/*
 * Shows a list of track entries, where each MomentTrackInfo row displays the acting user's avatar
 * and name, how long ago the action happened, a text chosen by track type, and the first picture
 * of the moment involved. The moment is looked up off the UI thread, first in MomentManager's
 * memory, then in the MomentTable database, then from the server. A fetched moment is cached in
 * both stores. Because rows are recycled, every asynchronous result is posted back to the UI
 * thread and drawn only if the holder's boundTrack is still the track that started the load.
 */
package friend.adapter;

import app.chatroom.RoomHelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import app.relation.MomentTrackInfo;
import app.relation.TrackInfo;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

import app.db2.MomentTable;

import app.api.MomentApi;
import app.api.HttpResult;

import app.session.MomentManager;

import app.moment.MomentInfo;
import app.moment.AttachList;
import app.moment.AttachInfo;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

import app.context.AppContext;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import app.database.MainDatabase;

public class MomentTrackAdapter extends BaseListAdapter<TrackInfo> {

    /**
     * boundTrack is reassigned on every bind, and pending moment loads compare against it by
     * identity.
     */
    private static class MomentTrackViewHolder implements UserCardListener {

        private int userId;
        private TrackInfo boundTrack;
        private WebImageProxyView avatar;
        private TextView userNameView;
        private TextView contentView;
        private TextView commitTimeView;
        private WebImageProxyView pictureView;

        public MomentTrackViewHolder(View v){
            avatar = (WebImageProxyView) v.findViewById(R.id.avatar);
            userNameView = (TextView) v.findViewById(R.id.user_name);
            // Text colours are fixed once here, since the holder is reused for every bind.
            userNameView.setTextColor(0xff323232);
            contentView = (TextView) v.findViewById(cn.velmeria.pengpeng.R.id.content);
            contentView.setTextColor(0xffaaaaaa);
            commitTimeView = (TextView) v.findViewById(R.id.commit_dt);
            pictureView = (WebImageProxyView) v.findViewById(R.id.picture);
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            // The user id is the fallback text when the card gives no display name.
            UserDisplayHelper.setDisplayNameOrDefault(userNameView, userId, userCard, AppContext.getAppContext(),String.valueOf(userId));
        }
    }


    /**
     * Runs in the server callback; a failed result leaves the picture as it was. A successful
     * result is added to the user's in-memory list and the database so that later binds find it
     * without a request.
     */
    private void onMomentFetched(MomentTrackInfo trackInfo, MomentTrackViewHolder viewHolder, HttpResult result) {
        if (result.isSuccess()) {
            MomentInfo moment = (MomentInfo) result.getObject();
            List<MomentInfo> moments = MomentManager.getUserMoments(trackInfo.getUserId());
            moments.add(moment);
            DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).replaceMoment(moment);
            showIfBound(moment, viewHolder, trackInfo);
        }
    }

    /**
     * Consider a row bound to track A that is rebound to track B before A's moment arrives:
     * boundTrack is then B, not A, so A's picture is dropped.
     */
    private void showIfBound(MomentInfo moment, MomentTrackViewHolder viewHolder, MomentTrackInfo track) {
        Dispatcher.runOnUiThread(() -> {
            if (viewHolder.boundTrack == track) {
                showMomentPicture(moment, viewHolder);
            }
        });
    }


    /**
     * Runs on the common thread; a network request is made only when memory and database both
     * miss.
     */
    private void loadMoment(MomentTrackInfo info, MomentTrackViewHolder viewHolder) {
        MomentInfo moment = MomentManager.findMoment(info.getUserId(), info.getMomentId());
        if (moment == null) {
            moment = DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).getMoment(info.getUserId(), info.getMomentId());
        }

        if (moment == null) {
            MomentApi.getMomentDetails(info.getUserId(), info.getMomentId(), result -> onMomentFetched(info, viewHolder, result));
        } else {
            showIfBound(moment, viewHolder, info);
        }
    }

    private static void bindPicture(MomentTrackViewHolder viewHolder, AttachInfo attachInfo) {
        viewHolder.pictureView.setVisibility(View.VISIBLE);
        ImageLoader2.getMomentLoader().loadAttach(attachInfo, viewHolder.pictureView, ImageLoader2.getMomentLoader().getDefaultOptions());
    }

    /**
     * The loader's state for the view is reset along with hiding it.
     */
    private static void hidePicture(MomentTrackViewHolder viewHolder) {
        viewHolder.pictureView.setVisibility(View.GONE);
        ImageLoaderHolder.WebImageLoader.getPresenter().reset(viewHolder.pictureView);
    }


    /**
     * Runs on the UI thread, posted from loadMoment or the server callback only while the row
     * still shows that track.
     */
    private void showMomentPicture(MomentInfo moment, MomentTrackViewHolder viewHolder) {
        // this type carries another moment in its quote; show that one's picture
        if (moment.getType() == 2147483645) {
            moment = moment.getQuoteInfo().getQuoteMoment();
        }

        // A quoting moment with no quoted moment leaves the picture view untouched.
        if (moment == null) {
            return;
        }

        AttachList attachments = moment.getAttachments();
        // Only the first attachment is shown; a null or empty list hides the picture.
        if (attachments.getAttachList() != null && attachments.getAttachList().size() > 0) {
            AttachInfo attachInfo = attachments.getAttachList().get(0);
            bindPicture(viewHolder, attachInfo);
        } else {
            hidePicture(viewHolder);
        }
    }


    private void loadUserCard(MomentTrackViewHolder viewHolder, MomentTrackInfo trackInfo) {
        // userId must be set before the query, because UserInfoDispatcher matches the card through
        // getUserID.
        viewHolder.userId = trackInfo.getUserId();
        UserDisplayHelper.queryUserInfo(trackInfo.getUserId(), new UserInfoDispatcher(viewHolder), 2);

    }


    public MomentTrackAdapter(Context context) {
        super(context, new ArrayList<>());
    }

    @Override
    public View getView(TrackInfo trackInfo, int position, View convertView, ViewGroup parent) {
        MomentTrackViewHolder viewHolder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_moment_track, null);
            viewHolder = new MomentTrackViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MomentTrackViewHolder) convertView.getTag();
        }

        // This is set before the type check, so rebinding to a non-moment track also stops earlier
        // pending loads from drawing.
        viewHolder.boundTrack = trackInfo;
        if (!(trackInfo instanceof MomentTrackInfo)) {
            return convertView;
        }

        MomentTrackInfo info = (MomentTrackInfo) trackInfo;

        ImageLoader2.getAvatarLoader().loadAvatar(info.getUserId(), viewHolder.avatar);
        // The name is cleared so that a recycled row does not show the previous user's name until
        // the card arrives.
        viewHolder.userNameView.setText("");
        loadUserCard(viewHolder, info);

        // The elapsed time is converted from milliseconds to seconds; 90,000 ms gives 90 seconds
        // for formatTimeAgo.
        long seconds = (System.currentTimeMillis() - trackInfo.getTime()) / 1000;
        viewHolder.commitTimeView.setText(RoomHelper.formatTimeAgo(seconds));

        // Types 1 to 4 select the action text; any other type leaves contentView as it was.
        switch (info.getMomentTrackType()) {
            case 2:
                viewHolder.contentView.setText(R.string.vst_string_track_moment_comment);
                break;

            case 3:
                viewHolder.contentView.setText(R.string.vst_string_track_moment_like);
                break;

            case 1:
                viewHolder.contentView.setText(R.string.vst_string_track_moment_detail);
                break;

            case 4:
                viewHolder.contentView.setText(R.string.vst_string_track_moment_reward);
                break;

            default:
                break;
        }

        // The moment lookup can touch the database or network, so it runs off the UI thread, and
        // showIfBound posts the result back.
        Dispatcher.runOnCommonThread(() -> loadMoment(info, viewHolder));

        return convertView;
    }


}
