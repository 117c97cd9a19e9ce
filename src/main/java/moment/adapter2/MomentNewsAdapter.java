/*
 * Binds moment-news entries to list rows that show the actor's avatar, name and time, a message
 * chosen by news type, and a picture from the first attachment of the related moment. getView
 * fills the row on the UI thread and hands the picture lookup to the common thread. That lookup
 * tries the in-memory cache, then the database, then the server, and applies a result only if the
 * holder still has the same news bound. Item clicks find the full moment in the same order before
 * opening its details screen, avatar clicks open the user's home, and long clicks offer deletion.
 */
package moment.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.focus.FriendManager;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import friend.FriendHomeUI;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.util.List;

import app.db2.AttachTable;
import app.db2.MomentTable;

import app.api.HttpResult;
import app.api.MomentApi;

import app.session.MomentActions;
import app.session.MomentManager;

import app.toast.ToastUtil;

import moment.ui.MomentDetailsNewUI;
import moment.widget.RecordView;

import app.moment.AttachInfo;
import app.moment.MomentInfo;
import app.moment.MomentNews;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

import app.context.AppContext;

import app.database.MainDatabase;

public class MomentNewsAdapter extends BaseListAdapter<MomentNews> implements AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener {

    public MomentNewsAdapter(Context context, List<MomentNews> list) {
        super(context, list);
    }

    /**
     * Caches a row's views and also acts as the UserCardListener for the name lookup; being
     * static, it keeps no reference to the adapter or its context.
     */
    private static class ViewHolder implements UserCardListener {

        private WebImageProxyView avatarView;
        private TextView nameView;
        private TextView contentView;
        private TextView timeView;
        private WebImageProxyView pictureView;
        private int userId;
        /**
         * Written on the UI thread in getView and read by background lookups and their callbacks,
         * hence volatile; an identity comparison against the news a lookup started with drops
         * results meant for a row that has since been recycled.
         */
        private volatile MomentNews boundNews;
        private RecordView recordView;

        public ViewHolder(View view) {
            avatarView = view.findViewById(R.id.avatar);
            nameView = view.findViewById(R.id.user_name);
            contentView = view.findViewById(cn.velmeria.pengpeng.R.id.content);
            timeView = view.findViewById(R.id.commit_dt);
            pictureView = view.findViewById(R.id.picture);
            recordView = view.findViewById(R.id.record_view);
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard uc) {
            // Overwrites the name that getView set with the card's name; it uses the application
            // context because the static holder has no adapter context.
            nameView.setText(ParseIOSEmoji.getContainFaceString(AppContext.getAppContext(), uc.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
        }
    }

    @Override
    public View getView(MomentNews momentNews, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no convertView is offered; otherwise the holder stored in
        // its tag is reused, so every view below must be reset for the new item.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_moment_news, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoader2.getAvatarLoader().loadAvatar(momentNews.getUserId(), holder.avatarView);

        // The adapter is the one click listener for all avatars; the avatar's tag carries the
        // bound news so onClick and onItemLongClick can recover it.
        holder.avatarView.setOnClickListener(this);
        holder.avatarView.setTag(momentNews);
        // A friend remark takes precedence and needs no lookup. Otherwise the stored name is shown
        // at once and fresh user info is queried.
        // Set before the query so getUserID reports this item's user.
        holder.userId = momentNews.getUserId();
        String remark = FriendManager.getFriendName(momentNews.getUserId());
        if (!TextUtils.isEmpty(remark)) {
            holder.nameView.setText(ParseIOSEmoji.getContainFaceString(getContext(), remark, ParseIOSEmoji.EmojiType.SMALL));
        } else {
            holder.nameView.setText(ParseIOSEmoji.getContainFaceString(getContext(), momentNews.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
            UserDisplayHelper.queryUserInfo(momentNews.getUserId(), new UserInfoDispatcher(holder), 2);
        }
        holder.timeView.setText(MomentActions.formatTime(getContext(), momentNews.getCommitTime(), true, false));

        // Types 1, 3, 7 and 8 show a fixed string resource, type 2 shows the item's content with
        // emoji parsed, and any other type shows the raw content.
        switch (momentNews.getType()) {
            case 1:
                holder.contentView.setText(R.string.vst_string_moment_news_like_content);
                break;
            case 2:
                holder.contentView.setText(ParseIOSEmoji.getContainFaceString(getContext(), momentNews.getContent(), ParseIOSEmoji.EmojiType.SMALL));
                break;
            case 3:
                holder.contentView.setText(R.string.vst_string_moment_news_share_your_dynamic);
                break;
            case 7:
                holder.contentView.setText(R.string.vst_string_mole_help_for_dynamic);
                break;
            case 8:
                holder.contentView.setText(R.string.vst_string_moment_news_refer_to_content);
                break;
            default:
                holder.contentView.setText(momentNews.getContent());
                break;
        }

        // The picture is hidden first so a recycled row does not keep the previous item's image
        // while the lookup runs, and boundNews is set before the task starts so its identity
        // checks see this item.
        holder.pictureView.setVisibility(View.GONE);
        holder.boundNews = momentNews;
        // Runs off the UI thread because the lookup may read the database or start a request.
        Dispatcher.runOnCommonThread(() -> loadMomentItem(momentNews, holder));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only avatar views carry a news tag; a view without one is ignored.
        if (v.getId() == R.id.avatar && v.getTag() != null) {
            MomentNews momentNews = (MomentNews) v.getTag();
            FriendHomeUI.startActivity(getContext(), momentNews.getUserId(), 0, 12, getContext().getClass().getSimpleName());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the item list are ignored rather than letting get throw.
        if (position < 0 || position >= getItems().size()) {
            return;
        }

        MomentNews momentNews = getItems().get(position);
        MomentManager.logMoment("moment news item click." + momentNews.toString());
        // openMoment may hit the database, so it runs on the common thread.
        Dispatcher.runOnCommonThread(() -> openMoment(momentNews));
    }

    /**
     * Looks in MomentManager's memory first, then the moment table, and sends a request only when
     * both miss; a local copy opens the details screen at once.
     */
    private void openMoment(MomentNews momentNews) {
        MomentInfo moment = MomentManager.findMoment(momentNews.getAuthorId(), momentNews.getMomentId());
        if (moment == null) {
            moment = DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).getMoment(momentNews.getAuthorId(), momentNews.getMomentId());
        }
        if (moment == null) {
            MomentApi.getMomentDetails(momentNews.getAuthorId(), momentNews.getMomentId(), result -> onMomentFetched(result));
        } else {
            MomentDetailsNewUI.startActivity(getContext(), new MomentDetailsNewUI.MomentDetailsArgs(moment));
        }
    }

    /**
     * A failed request is taken to mean the moment is gone and only shows a toast; a success is
     * saved to the table so a later click finds it locally without a request.
     */
    private void onMomentFetched(HttpResult result) {
        if (!result.isSuccess()) {
            ToastUtil.showToastRes(R.string.moment_news_moment_is_deleted);
            return;
        }

        MomentInfo moment = (MomentInfo) result.getObject();
        DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).saveMoment(moment);
        MomentDetailsNewUI.startActivity(getContext(), new MomentDetailsNewUI.MomentDetailsArgs(moment));
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag is the holder from getView, and its avatar tag is the news last bound to
        // that row; returning false leaves the long press unhandled.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            return false;
        }
        
        MomentNews momentNews = (MomentNews) holder.avatarView.getTag();
        if (momentNews == null) {
            return false;
        }
        
        // onCallback posts the success step through the row's view so it runs on the UI thread;
        // onTimeout does nothing.
        MomentActions.showDeleteDialog(getContext(), momentNews, new Callback() {
            @Override
            public void onCallback(int resultId, int resultCode, Object result) {
                view.post(MomentNewsAdapter.this::showDeleteSuccess);
            }

            @Override
            public void onTimeout(int callId) {

            }
        });


        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    private void showDeleteSuccess() {
        ToastUtil.showToastRes(R.string.vst_string_common_delete_success);
        // Broadcasts a fixed message id with no payload after the toast.
        MessageProxy.sendEmptyMessage(40200008);
    }


    /**
     * Only the first attachment is used; a database hit is added to the attachment cache so the
     * next binding of the same moment finds it in memory.
     */
    private static void loadMomentItem(MomentNews momentNews, ViewHolder holder) {
        AttachInfo attachInfo = MomentManager.findAttach(momentNews.getMomentId());
        if (attachInfo == null) {
            List<AttachInfo> attachInfos = DatabaseManager.getDataTable(MainDatabase.class, AttachTable.class).getAttaches(momentNews.getAuthorId(), momentNews.getMomentId());
            if (attachInfos != null && !attachInfos.isEmpty()) {
                attachInfo = attachInfos.get(0);
                MomentManager.getAttachCache().add(attachInfo);
            }
        }

        // With no attachment in memory or the database, the details are fetched, and the reply is
        // bound only if this holder still shows the same news.
        if (attachInfo == null) {
            MomentManager.logMoment("moment news item." + momentNews.toString());
            MomentApi.getMomentDetails(momentNews.getAuthorId(), momentNews.getMomentId(), result -> {
                if (holder.boundNews == momentNews) {
                    bindMomentFromServer(holder, result);
                }
            });
        } else {
            final AttachInfo cachedAttach = attachInfo;
            // The cached attachment is applied on the UI thread, again only if the holder was not
            // rebound in the meantime.
            Dispatcher.runOnUiThread(() -> {
                if (holder.boundNews == momentNews) {
                    bindMomentItem(holder, cachedAttach);
                }
            });
        }
    }

    /**
     * Saves the fetched moment, picks its attachment list, caches the first entry and posts the
     * picture to the UI thread; boundNews is captured on entry so the posted step can tell whether
     * the row was rebound before it runs.
     */
    private static void bindMomentFromServer(ViewHolder holder, HttpResult result) {
        final MomentNews boundNews = holder.boundNews;
        if (!result.isSuccess()) {
            return;
        }

        MomentInfo momentInfo = (MomentInfo) result.getObject();
        if (momentInfo == null) {
            return;
        }

        DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).saveMoment(momentInfo);

        List<AttachInfo> attachInfos;
        // A quoting moment takes its attachments from the quoted moment
        if (momentInfo.getType() == 2147483645) {
            attachInfos = momentInfo.getQuoteInfo().getQuoteMoment().getAttachments().getAttachList();
        } else {
            attachInfos = momentInfo.getAttachments().getAttachList();
        }
        // With no attachments the picture stays hidden, as getView left it.
        if (attachInfos == null || attachInfos.isEmpty()) {
            return;
        }

        MomentManager.getAttachCache().add(attachInfos.get(0));
        Dispatcher.runOnUiThread(() -> {
            if (holder.boundNews == boundNews) {
                loadFirstPicture(holder, attachInfos);
            }
        });
    }

    /**
     * Shows the picture view and loads one attachment already found in the cache or the database.
     */
    private static void bindMomentItem(ViewHolder holder, AttachInfo attach) {
        holder.pictureView.setVisibility(View.VISIBLE);
        ImageLoader2.getPictureLoader().displayAttach(attach, holder.pictureView, ImageLoader2.getPictureLoader().getDisplayOptions());
    }

    /**
     * The list is known to be non-empty because bindMomentFromServer returns early on an empty
     * one, so get(0) cannot throw here.
     */
    private static void loadFirstPicture(ViewHolder holder, List<AttachInfo> attachInfos) {
        holder.pictureView.setVisibility(View.VISIBLE);
        ImageLoader2.getPictureLoader().displayAttach(attachInfos.get(0), holder.pictureView, ImageLoader2.getPictureLoader().getDisplayOptions());
    }
}
