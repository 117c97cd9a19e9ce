/*
 * Turns a chat thread's Message2 list into RecyclerView rows, with a separate holder class for
 * each kind of row. getItemViewType maps a message's media type, message type and io type to a
 * view-type number, onCreateViewHolder builds the holder for that number, and onBindViewHolder
 * picks a bind method by the holder's class. Most bind methods call the holder's reset, then
 * bindDateHeader and often bindCommonHeader, then fill their own views and attach click handlers.
 * Those handlers open dialogs, post events through MessageProxy, call request helpers or notify
 * the MessageCallback. bindDateHeader writes a pending flag back onto messages, so whether a
 * header shows can depend on earlier binds of the same message.
 */
package message.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.api.CommonWebApi;
import app.api.ImageMode;
import app.api.ReportApi;

import app.context.AppContext;

import apprentice.ApprenticeShardHelper;
import apprentice.MasterHelper;

import app.config5.ApprenticeTipsParser;

import binding.BindingUtils;

import app.call.CallPermissionHelper;
import app.call.CallManager;

import app.message.data.CallRecordData;
import app.message.data.ExpectData;
import app.message.data.FamilyNoticeData;
import app.message.data.GiftChatData;
import app.message.data.TipsData;
import app.message.data.LongTextAttachmentData;
import app.message.data.Message2;
import app.message.data.OrnamentData;
import app.message.data.ReplyVoiceMessage;
import app.message.data.TagData2;
import app.message.data.TagMessage;
import app.message.data.TextData;
import app.message.data.TutorMessage;
import app.message.data.TutorTaskItem;
import app.message.data.VoiceAttachmentMessage;

import app.chatroom.DollConfigManager;
import app.chatroom.RoomJoinHelper;

import app.account2.LoginManager2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemChatMessageLeftBinding;
import cn.velmeria.pengpeng.databinding.ItemChatMessageRightBinding;
import cn.velmeria.pengpeng.databinding.ItemMessageInviteFamilyRecBinding;
import cn.velmeria.pengpeng.databinding.MessageLayoutRightBinding;

import common.ui.BaseActivity;
import common.ui.UserDisplayHelper;

import app.config.base.ConfigTableManager;

import constellation3.ConstellationParser;

import family.FamilyActivity;
import family.model.Extras;
import family.model.FamilySimple;
import family.viewmodel.FamilyRankChildViewModel;
import family.viewmodel.MasterFamilyViewModel;

import friend.FriendHomeUI;

import app.focus.FriendManager;

import app.gift.GiftSource;

import gift2.GiftCache;
import gift2.GiftCountResolver;
import gift2.GroupCache;

import image.view.WebImageProxyView;

import app.image2.ImageLoader2;


import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import kotlin.Unit;

import app.log.Log2;

import message.MessageCallback;
import message.MessageForwardUI;
import message.widget.MessageLayout;
import message.widget.MessageLeftInviteView;
import message.widget.MessageRightInviteView;
import message.widget.MessageShareLinkView;
import message.widget.MessageTipsView;

import app.message2.MessageFactory;
import app.message2.MessageManager;
import app.message2.MessageUtils;
import app.message2.ProximityAudioRouter;

import noble.NobleIconHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.call3.MomentPlayRecordHelper;

import request.ChatsceneRequest;
import request.CoupleRequest;
import request.GiftRequests;

import app.settings.SettingsStore;

import share.ShareUtils;

import app.match.StarMatchIcons;

import startmatching.widget.StarMatchDescDialog;

import app.toast.ToastUtil;

import ui.recyclerview.adapter.YwRecyclerViewAdapter;

import app.common.OperationGuard;
import app.common.UserCardManager;

import app.model7.UserCardListener;
import app.model7.UserHonorListener;
import app.model7.UserInfoDispatcher;

public class ChatRecycleViewAdapter extends YwRecyclerViewAdapter<Message2> {

    /**
     * Receives a GiftSource when the rebate label of a gift or flower row is tapped. It may be
     * null, and both callers check it before use.
     */
    private MessageCallback listener;
    /**
     * Used for strings, dialogs and inflation. The resend, accuse and CP invite paths cast it to
     * BaseActivity, and the forward path casts it to Activity, so those menu actions need an
     * activity context.
     */
    private Context context;
    /**
     * Set only when the constructor's context is a FragmentActivity, otherwise null. onCallClick
     * checks it before starting a call.
     */
    private FragmentActivity activity;

    /**
     * Replaces any earlier listener. Passing null stops the rebate callbacks, since both click
     * handlers skip a null listener.
     */
    public void setListener(MessageCallback listener) {
        this.listener = listener;
    }

    /**
     * Reads from the adapter's own context. getStringRes, below, reads from the application
     * context instead, so the two can differ if the activity has its own configuration.
     */
    public Resources getContextResources() {
        return context.getResources();
    }

    /**
     * Goes through the application context rather than the adapter's context, so it works even
     * before a view is attached.
     */
    public String getStringRes(int resId) {
        return AppContext.getAppContext().getString(resId);
    }

    /**
     * The context is kept as given. The FragmentActivity field is filled only when the context is
     * one, which later decides whether calls can start.
     */
    public ChatRecycleViewAdapter(Context context) {
        this.context = context;
        if (context instanceof FragmentActivity) this.activity = (FragmentActivity) context;
    }

    /**
     * Holds the views that most rows share. Each subclass fills only the fields its layout has, so
     * any of them can stay null, and reset checks each before use. As a UserHonorListener it is
     * wrapped in a UserInfoDispatcher by bindCommonHeader. getUserID then reports the id that
     * bindCommonHeader stored last.
     */
    private static class BaseMessageViewHolder2 extends RecyclerView.ViewHolder implements UserHonorListener {
        /**
         * Written by bindCommonHeader on each bind and returned by getUserID. The step-one and
         * rookie-start holders use their own cardUserId instead.
         */
        int userId;
        TextView dateText;
        WebImageProxyView avatar;
        ImageView superAccountIcon;
        /**
         * Some layouts have no noble icon view, so every use of this field is null-checked.
         */
        @Nullable
        WebImageProxyView nobleIcon;
        MessageLayout messageLayout;
        MessageShareLinkView shareLinkView;

        public BaseMessageViewHolder2(View itemView) {
            super(itemView);
        }

        /**
         * Clears what a recycled row could carry over from its last message: the badges, the
         * content views and their long-click menus. dateText and avatar are left alone because
         * every bind sets them again. Subclasses extend this to hide their own status views.
         */
        public void reset() {
            if (superAccountIcon != null) superAccountIcon.setVisibility(View.GONE);
            if (nobleIcon != null) nobleIcon.setVisibility(View.GONE);
            if (messageLayout != null) {
                messageLayout.resetViews();
                messageLayout.setVisibility(View.GONE);
                messageLayout.setOnLongClickListener(null);
            }
            if (shareLinkView != null) {
                shareLinkView.setVisibility(View.GONE);
                shareLinkView.setOnLongClickListener(null);
            }
        }

        /**
         * Shows the noble icon first, then decides the super-account badge from the icon's
         * resulting visibility. The badge is visible only when the noble icon is not visible and
         * getSuperAccount() is not 0. For example, a user with a noble level and super account 1
         * gets the noble icon, and the badge turns INVISIBLE, keeping its space.
         */
        @Override
        public void onGetUserHonor(UserHonor userHonor) {
            if (nobleIcon != null) {
                NobleIconHelper.Companion.showNobleIcon(nobleIcon, userHonor.getNoble());
            }
            if (superAccountIcon != null) {
                boolean nobleShown = nobleIcon != null && nobleIcon.getVisibility() == View.VISIBLE;
                if (nobleShown || (userHonor.getSuperAccount() == 0)) {
                    superAccountIcon.setVisibility(View.INVISIBLE);
                } else {
                    superAccountIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getUserID() {
            return userId;
        }
    }

    /**
     * Needs a holder whose avatar and superAccountIcon are set, since neither is null-checked. For
     * io type 0 the avatar shown is the logged-in user's own, found with
     * MasterManager.getMasterId(); for any other io type it is the message's sender. Both badges
     * are set INVISIBLE before the honor query, so a recycled row does not show the last user's
     * badges while the query is running.
     */
    private void bindCommonHeader(BaseMessageViewHolder2 holder, Message2 message) {
        if (message == null) {
            return;
        }
        int userId = message.getIoType() == 0 ? MasterManager.getMasterId() : message.getUserId();
        // Stored before the query so that getUserID already returns the new id when the honor
        // result comes back.
        holder.userId = userId;
        ImageLoader2.getAvatarLoader().loadAvatarWithSize(userId, holder.avatar, "xxs");
        holder.superAccountIcon.setVisibility(View.INVISIBLE);
        if (holder.nobleIcon != null) {
            holder.nobleIcon.setVisibility(View.INVISIBLE);
        }
        UserDisplayHelper.queryUserHonor(userId, new UserInfoDispatcher(holder), false);
        // The lambda captures the local userId, so a later rebind of this holder sets a new
        // listener rather than reusing this id.
        holder.avatar.setOnClickListener(view -> startFriendHome(userId, view));
    }

    /**
     * Passes the context's simple class name along with the fixed values 0 and 11. The clicked
     * view is not used.
     */
    private void startFriendHome(int userId, View view) {
        FriendHomeUI.startActivity(context, userId, 0, 11, context.getClass().getSimpleName());
    }

    /**
     * The first row has no earlier message to compare with. It gets a header unless it is an
     * SMS-limit tip, and it is marked pending so the header stays if rows are later added above
     * it. Every other row asks shouldShowTime, comparing it with the item just before it.
     */
    private void bindDateHeader(BaseMessageViewHolder2 holder, Message2 message, int position) {
        if (message == null) {
            return;
        }
        if (position == 0) {
            holder.dateText.setVisibility(View.GONE);
            if (!MessageManager.isSmsLimitTip(message)) {
                // Once set, the pending flag makes shouldShowTime return true on any later bind of
                // this message, whatever its position is then.
                message.setPending(true);
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(MessageUtils.formatTimestamp(context, message.getLeaveTime()));
            }
        } else {
            if (shouldShowTime(message, getItems().get(position - 1), position)) {
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(MessageUtils.formatTimestamp(context, message.getLeaveTime()));
            } else {
                holder.dateText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks run in order, and the first one that matches returns true. The checks are: no
     * previous message; position 1 right after an SMS-limit tip, since that tip had no header; a
     * message already marked pending; or a gap in leave time of more than 300. For example,
     * previous 1000 and current 1250 give 250, so there is no header. Current 1301 gives 301, so
     * the header shows and the message is marked pending, which keeps the header even if its
     * neighbours change.
     */
    private boolean shouldShowTime(Message2 current, Message2 previous, int position) {
        if (previous == null) {
            return true;
        }
        if (position == 1) {
            if (MessageManager.isSmsLimitTip(previous)) {
                return true;
            }
        }
        if (current.isPending()) {
            return true;
        }
        long interval = current.getLeaveTime() - previous.getLeaveTime();
        if (interval > 300) {
            current.setPending(true);
            return true;
        }
        return false;
    }

    /**
     * Tip rows have no avatar, so only the date header is bound before the tips view gets the
     * message along with the value 5.
     */
    private void bindTipsRow(Message2 message, int position, TipsViewHolder holder) {
        holder.reset();
        bindDateHeader(holder, message, position);
        holder.tipsView.bind(message, 5);
    }

    /**
     * Incoming invite rows: the header, the avatar and then the invite view, which reads the
     * message itself.
     */
    private void bindLeftInvite(Message2 message, int position, LeftInviteViewHolder holder) {
        holder.reset();
        bindDateHeader(holder, message, position);
        bindCommonHeader(holder, message);
        holder.inviteView.setInvite(message);
    }

    /**
     * Same steps as the left invite, for view type 18.
     */
    private void bindRightInvite(Message2 message, int position, RightInviteViewHolder holder) {
        holder.reset();
        bindDateHeader(holder, message, position);
        bindCommonHeader(holder, message);
        holder.inviteView.setInvite(message);
    }

    /**
     * Does not call reset, since this holder has no message layout or share view to clear. The
     * message is stored before anything else because the accept and refuse handlers read it. The
     * metadata is set before observeFamilyRank because that method reads it from the binding.
     * Without FamilyNoticeData the metadata is null, and observeFamilyRank only drops the previous
     * observer.
     */
    private void bindInviteFamily(Message2 message, int position, InviteFamilyViewHolder holder) {
        bindDateHeader(holder, message, position);
        bindCommonHeader(holder, message);

        FamilyNoticeData familyNoticeData = message.findData(FamilyNoticeData.class);

        holder.setMessage2(message);
        holder.binding.setMetadata(familyNoticeData != null ? familyNoticeData.getFamilyInfo() : null);
        holder.observeFamilyRank();
    }


    /**
     * A null item returns before reset, which leaves the row as it was.
     */
    private void bindLeftMessage(Message2 item, int position, LeftMessageViewHolder holder) {
        if (item == null) {
            return;
        }
        holder.reset();
        // The binding was attached in the holder's constructor. Running executePendingBindings at
        // once puts its values in place before the custom views bind, rather than on the next
        // frame.
        ItemChatMessageLeftBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) {
            binding.setMessage(item);
            binding.executePendingBindings();
        }
        bindDateHeader(holder, item, position);
        bindCommonHeader(holder, item);
        // Left rows show an unread marker in place of the send-status views that right rows have.
        updateNewIcon(holder, item);

        // The share-link view gets first try. The message layout binds only if the share view
        // refuses the message. If both refuse, both stay GONE from reset.
        if (holder.shareLinkView.bindMessage(item)) {
            holder.shareLinkView.setVisibility(View.VISIBLE);
            holder.shareLinkView.setOnLongClickListener(view -> onLeftLongClick(holder, item, view));
        } else if (holder.messageLayout.bindMessage(item)) {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setOnLongClickListener(view -> onLeftMessageLongClick(holder, item, view));
        }
        // Media type 24 rows also get a tap handler that starts or returns to a call.
        // OnSingleClickListener(1_000) drops repeat taps inside 1000 ms.
        if (item.getMediaType() == 24) {
            holder.messageLayout.setOnClickListener(new OnSingleClickListener(1_000) {
                @Override
                public void onSingleClick(View view) {
                    onCallClick(item);
                }
            });
        }
    }

    /**
     * Returning false tells the view that the long press was not consumed.
     */
    private boolean onLeftLongClick(LeftMessageViewHolder holder, Message2 item, View view) {
        showMessageMenu(holder, item);
        return false;
    }

    /**
     * Same as onLeftLongClick, but for the message layout rather than the share-link view.
     */
    private boolean onLeftMessageLongClick(LeftMessageViewHolder holder, Message2 item, View view) {
        showMessageMenu(holder, item);
        return false;
    }

    /**
     * Follows the same order as bindLeftMessage, with send status in place of the unread marker.
     * When the message layout accepts the message, its own MessageLayoutRightBinding is bound as
     * well.
     */
    private void bindRightMessage(Message2 item, int i, RightMessageViewHolder holder) {
        holder.reset();
        ItemChatMessageRightBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) {
            binding.setMessage(item);
            binding.executePendingBindings();
        }
        bindDateHeader(holder, item, i);
        bindCommonHeader(holder, item);
        // Runs before the content views bind, so the progress bar and state icon are final even if
        // neither content view accepts the message.
        updateRightStatus(holder, item);


        if (holder.shareLinkView.bindMessage(item)) {
            holder.shareLinkView.setVisibility(View.VISIBLE);
            holder.shareLinkView.setOnLongClickListener(view -> onRightLongClick(holder, item, view));
        } else if (holder.messageLayout.bindMessage(item)) {
            // findBinding also searches the view's parents, so the instanceof check makes sure
            // only a right-side message binding gets the message.
            ViewDataBinding messageBinding = DataBindingUtil.findBinding(holder.messageLayout);
            if (messageBinding instanceof MessageLayoutRightBinding) {
                ((MessageLayoutRightBinding) messageBinding).setMessage(item);
                messageBinding.executePendingBindings();
            }
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setOnLongClickListener(view -> onRightMessageLongClick(holder, item, view));
        }
        // Same single-click call handler as on left rows.
        if (item.getMediaType() == 24) {
            holder.messageLayout.setOnClickListener(new OnSingleClickListener(1_000) {
                @Override
                public void onSingleClick(View view) {
                    onCallClick(item);
                }
            });
        }
    }

    /**
     * Returning false leaves the long press unconsumed, as on left rows.
     */
    private boolean onRightLongClick(RightMessageViewHolder holder, Message2 item, View view) {
        showMessageMenu(holder, item);
        return false;
    }

    /**
     * Same menu as onRightLongClick, but from the message layout.
     */
    private boolean onRightMessageLongClick(RightMessageViewHolder holder, Message2 item, View view) {
        showMessageMenu(holder, item);
        return false;
    }

    /**
     * The ornament type picks the image loader: 10000 uses the ornament loader, 5 uses the vehicle
     * loader's alternate image, 7 uses the frame loader at preview size, and any other type uses
     * the bubble loader. Without OrnamentData, neither the image nor the two text handlers are
     * set.
     */
    private void bindRecvOrnament(Message2 message, int position, OrnamentRecvViewHolder holder) {
        holder.reset();
        bindDateHeader(holder, message, position);
        bindCommonHeader(holder, message);
        OrnamentData data = message.findData(OrnamentData.class);
        if (data != null) {
            int ornamentType = data.ornamentType;
            if (ornamentType == 10000) {
                ImageLoader2.getOrnamentLoader().loadImage(data.ornamentId, holder.ornamentImage);
            } else if (ornamentType == 5) {
                ImageLoader2.getVehicleLoader().loadImageAlt(data.ornamentId, holder.ornamentImage);
            } else if (ornamentType == 7) {
                ImageLoader2.getFrameLoader().loadImage(data.ornamentId, ImageMode.ImageSize.Preview, holder.ornamentImage);
            } else {
                ImageLoader2.getBubbleLoader().loadImage(data.ornamentId, holder.ornamentImage);
            }
            // The two labels post different MessageProxy ids, 40300014 and 40300013. Each carries
            // the ornament id and type, and the event is handled elsewhere.
            holder.viewText.setOnClickListener(view -> onOrnamentRejectRequest(data, view));
            holder.useText.setOnClickListener(view -> onOrnamentSendRequest(data, view));
        }
    }

    /**
     * The state icon always gets its resend handler, but it is visible only for a failed message.
     * A failed message is state 3 and not in the sending set; it shows the icon. One still sending
     * shows the progress bar, except media type 2. Anything else hides both. The ornament image
     * uses the same loader choice as received ornaments.
     */
    private void bindSendOrnament(Message2 message, int position, OrnamentSendViewHolder holder) {
        holder.reset();
        bindDateHeader(holder, message, position);
        bindCommonHeader(holder, message);
        holder.stateIcon.setOnClickListener(view -> onOrnamentResendClick(holder, message, view));
        // isSending is checked in both the first and second tests, so a state 3 message that is
        // being resent shows progress, not the failure icon.
        if (message.getState() == 3 && !MessageManager.isSending(message.getSeqId())) {
            holder.progress.setVisibility(View.GONE);
            holder.stateIcon.setVisibility(View.VISIBLE);
        } else if (MessageManager.isSending(message.getSeqId())) {
            if (message.getMediaType() != 2) {
                holder.progress.setVisibility(View.VISIBLE);
            }
            holder.stateIcon.setVisibility(View.GONE);
        } else {
            holder.progress.setVisibility(View.GONE);
            holder.stateIcon.setVisibility(View.GONE);
        }
        OrnamentData data = message.findData(OrnamentData.class);
        if (data != null) {
            int ornamentType = data.ornamentType;
            if (ornamentType == 10000) {
                ImageLoader2.getOrnamentLoader().loadImage(data.ornamentId, holder.ornamentImage);
            } else if (ornamentType == 5) {
                ImageLoader2.getVehicleLoader().loadImageAlt(data.ornamentId, holder.ornamentImage);
            } else if (ornamentType == 7) {
                ImageLoader2.getFrameLoader().loadImage(data.ornamentId, ImageMode.ImageSize.Preview, holder.ornamentImage);
            } else {
                ImageLoader2.getBubbleLoader().loadImage(data.ornamentId, holder.ornamentImage);
            }
        }

    }

    /**
     * The holder passed is not a RightMessageViewHolder, so a confirmed resend goes only through
     * MessageManager.onMessageSaved.
     */
    private void onOrnamentResendClick(OrnamentSendViewHolder holder, Message2 message, View view) {
        showResendDialog(holder, message);
    }

    /**
     * Static because it needs only the ornament data. The tapped view is not used.
     */
    private static void onOrnamentSendRequest(OrnamentData data, View view) {
        MessageProxy.sendMessage(40300013, data.ornamentId, data.ornamentType);
    }

    /**
     * Posts id 40300014 with the same arguments as the other label.
     */
    private static void onOrnamentRejectRequest(OrnamentData data, View view) {
        MessageProxy.sendMessage(40300014, data.ornamentId, data.ornamentType);
    }

    /**
     * Only media types 18 and 1010 fill the row. Other types get just the date header and a rebate
     * handler with giver id 0. The default text names the giver and the receiver. When the local
     * user is the giver or the receiver, the text is replaced by a tip that names only the other
     * side, and the second placeholder gets an empty string.
     */
    private void bindFlowerReceive(Message2 message, int position, FlowerReceiveViewHolder holder) {
        holder.reset();
        bindDateHeader(holder, message, position);
        int mediaType = message.getMediaType();
        int giverId = 0;
        if (mediaType == 18) {
            GiftChatData chatData = message.findData(GiftChatData.class);
            if (chatData != null) {
                giverId = chatData.getGiverId();
                String giverName = FriendManager.resolveUserName(chatData.getGiverId());
                String receiverName = FriendManager.resolveUserName(chatData.getReceiverId());
                String strMsg = String.format(getStringRes(R.string.message_chat_gift_msg_v37), giverName, receiverName);
                // As giver, the local user sees neither the divider nor the rebate. As receiver,
                // both are shown. When the local user is neither, their visibility is left as the
                // layout or an earlier bind set it.
                if (chatData.getGiverId() == MasterManager.getMasterId()) {
                    strMsg = String.format(getStringRes(R.string.message_chat_gift_giver_tips_v37), receiverName, "");
                    holder.divider.setVisibility(View.GONE);
                    holder.rebate.setVisibility(View.GONE);
                } else if (chatData.getReceiverId() == MasterManager.getMasterId()) {
                    strMsg = String.format(getStringRes(R.string.message_chat_gift_receiver_tips_v37), giverName, "");
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.rebate.setVisibility(View.VISIBLE);
                }
                holder.content.setText(strMsg);
                holder.name.setText(String.format(getStringRes(R.string.vst_message_chat_gift_name_v37), GiftCache.getGiftNameById(chatData.getGiveModule())));
                // Product type 1 shows a doll image found by the item's sub id. Other types load
                // the gift image for the give module at size "m".
                if (chatData.getProductType() == 1) {
                    DollConfigManager.showDollImage(chatData.getItemSubId(), holder.icon, true);
                } else {
                    ImageLoader2.getGiftLoader().loadImage(chatData.getGiveModule(), "m", holder.icon);
                }
            }
        } else if (message.getMediaType() == 1010) {
            GiftChatData chatData = message.findData(GiftChatData.class);
            if (chatData != null) {
                giverId = chatData.getGiverId();
                String giverName = FriendManager.resolveUserName(chatData.getGiverId());
                String receiverName = FriendManager.resolveUserName(chatData.getReceiverId());
                String strMsg = String.format(getStringRes(R.string.message_chat_gift_msg_v37), giverName, receiverName);
                if (chatData.getReceiverId() == MasterManager.getMasterId()) {
                    strMsg = String.format(getStringRes(R.string.message_chat_gift_receiver_tips_v37), giverName, "");
                    holder.rebate.setVisibility(View.VISIBLE);
                }
                holder.content.setText(strMsg);
                holder.name.setText(String.format(getStringRes(R.string.vst_message_chat_gift_name_v37), GiftCache.getGiftNameById(chatData.getGiveModule())));
                if (chatData.getProductType() == 1) {
                    DollConfigManager.showDollImage(chatData.getItemSubId(), holder.icon, true);
                } else {
                    ImageLoader2.getGiftLoader().loadImage(chatData.getGiveModule(), "m", holder.icon);
                }
            }
        }
        // Needs an effectively final copy, since giverId is reassigned above and the lambda
        // captures it.
        int finalGiverId = giverId;
        holder.rebate.setOnClickListener(view -> onApprenticeMessageClick(message, finalGiverId, view));
    }

    /**
     * Media type 18 picks text by the local user's role, and media type 1011 uses only the
     * receiver case. For 18, the receiver of a guard gift (give module equal to FROM_GUARD_GIFT)
     * gets the guard text with the giver's name coloured #ECBA49, and no rebate. Other gifts to
     * the local user show the divider and rebate. Rows where the local user is neither side show
     * the plain giver and receiver text.
     */
    private void bindGift(Message2 message, int position, GiftViewHolder holder) {
        holder.reset();
        bindDateHeader(holder, message, position);
        int mediaType = message.getMediaType();
        int giverId = 0;
        if (mediaType == 18) {
            GiftChatData chatData = message.findData(GiftChatData.class);
            if (chatData != null) {
                giverId = chatData.getGiverId();
                String giverName = FriendManager.resolveUserName(chatData.getGiverId());
                String receiverName = FriendManager.resolveUserName(chatData.getReceiverId());
                String strMsg = String.format(getStringRes(R.string.message_chat_gift_msg_v37), giverName, receiverName);
                if (chatData.getGiverId() == MasterManager.getMasterId()) {
                    String tips = String.format(getStringRes(R.string.message_chat_gift_giver_tips_v37), receiverName, "");
                    holder.content.setText(tips);
                    holder.divider.setVisibility(View.GONE);
                    holder.rebate.setVisibility(View.GONE);
                } else if (chatData.getReceiverId() == MasterManager.getMasterId()) {
                    if (chatData.getGiveModule() == GiftSource.FROM_GUARD_GIFT.getValue()) {
                        String guardText = getContextResources().getString(R.string.vst_string_guard_open_guard_for_you, giverName);
                        SpannableStringBuilder sb = new SpannableStringBuilder(guardText);
                        ParseIOSEmoji.getColorStringEx(sb, giverName, Color.parseColor("#ECBA49"));
                        holder.content.setText(sb);
                        holder.divider.setVisibility(View.GONE);
                        holder.rebate.setVisibility(View.GONE);
                    } else {
                        String tips = String.format(getStringRes(R.string.message_chat_gift_receiver_tips_v37), giverName, "");
                        holder.content.setText(tips);
                        holder.divider.setVisibility(View.VISIBLE);
                        holder.rebate.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.content.setText(strMsg);
                }
                // A single item of product type 3 is named and drawn from GroupCache by item id.
                // Any other type 3 case, or any count above 1, falls back to the give module's
                // gift name.
                if (chatData.getProductType() == 3 && chatData.getProductCnt() == 1) {
                    holder.name.setText(String.format(getStringRes(R.string.vst_message_chat_gift_name_v37), GroupCache.getNameById(chatData.getItemId())));
                } else {
                    holder.name.setText(String.format(getStringRes(R.string.vst_message_chat_gift_name_v37), GiftCache.getGiftNameById(chatData.getGiveModule())));
                }
                // Icon choice: a single type 3 item loads its image URL from GroupCache, a single
                // type 1 item shows the doll by sub id, and all other cases load the give module's
                // gift image.
                if (chatData.getProductType() == 3 && chatData.getProductCnt() == 1) {
                    ImageLoader2.getGiftLoader().loadImageWithUrl(chatData.getItemId(), "m",
                            GroupCache.getById(chatData.getItemId()), holder.icon);
                } else if (chatData.getProductType() == 1 && chatData.getProductCnt() == 1) {
                    DollConfigManager.showDollImage(chatData.getItemSubId(), holder.icon, true);
                } else {
                    ImageLoader2.getGiftLoader().loadImage(chatData.getGiveModule(), "m", holder.icon);
                }
                // A count badge appears only above 1. For example, getProductCnt() of 5 shows the
                // count layout with GiftCountResolver.getCountIcon(5), while 1 hides it. The 1011
                // branch never changes this layout.
                if (chatData.getProductCnt() > 1) {
                    holder.countLayout.setVisibility(View.VISIBLE);
                    holder.countIcon.setImageResource(GiftCountResolver.getCountIcon(chatData.getProductCnt()));
                } else {
                    holder.countLayout.setVisibility(View.GONE);
                }
            }
        } else if (message.getMediaType() == 1011) {
            GiftChatData chatData = message.findData(GiftChatData.class);
            if (chatData != null) {
                giverId = chatData.getGiverId();
                String giverName = FriendManager.resolveUserName(chatData.getGiverId());
                String receiverName = FriendManager.resolveUserName(chatData.getReceiverId());
                String strMsg = String.format(getStringRes(R.string.message_chat_gift_msg_v37), giverName, receiverName);
                if (chatData.getReceiverId() == MasterManager.getMasterId()) {
                    strMsg = String.format(getStringRes(R.string.message_chat_gift_receiver_tips_v37), giverName, "");
                    holder.rebate.setVisibility(View.VISIBLE);
                }
                holder.content.setText(strMsg);
                holder.name.setText(String.format(getStringRes(R.string.vst_message_chat_gift_name_v37), GiftCache.getGiftNameById(chatData.getGiveModule())));
                // Unlike media 18, the 1011 branch picks the icon from product type alone, without
                // checking the count.
                if (chatData.getProductType() == 3) {
                    ImageLoader2.getGiftLoader().loadImageWithUrl(chatData.getItemId(), "m",
                            GroupCache.getById(chatData.getItemId()), holder.icon);
                } else if (chatData.getProductType() == 1) {
                    DollConfigManager.showDollImage(chatData.getItemSubId(), holder.icon, true);
                } else {
                    ImageLoader2.getGiftLoader().loadImage(chatData.getGiveModule(), "m", holder.icon);
                }
            }
        }
        // Captured for the rebate handler. It stays 0 when no GiftChatData was found.
        int finalGiverId = giverId;
        holder.rebate.setOnClickListener(view -> onGiftMessageClick(message, finalGiverId, view));

    }


    /**
     * Does not call reset or bindDateHeader, and binds only when both the tag message and the
     * constellation table exist. Any exception in the block, including one from the table lookup
     * or the master card, is only logged and can leave the row partly bound.
     */
    private void bindConstellation(Message2 item, int position, ConstellationMatchViewHolder holder) {
        TagMessage tagMessage = item.findData(TagMessage.class);
        try {
            ConstellationParser parser = ConfigTableManager.INSTANCE.getTable(ConstellationParser.class);
            if (tagMessage != null && parser != null) {
                int selfGender = UserCardManager.getMasterCard().getGenderType();
                // The peer's gender is 1 only when the local user's is 2. Otherwise it is 2. So 1
                // gives 2, 2 gives 1, and 0 gives 2.
                int peerGender = 2;
                if (selfGender == 2) {
                    peerGender = 1;
                }
                int cstSelf = tagMessage.getCstId();
                int score = tagMessage.getMatchScore();
                int cstPeer = tagMessage.getPeerCstId();
                RoundParams params = new RoundParams(true);
                params.setBorderWidth(AppContext.getAppContext().getResources().getDimensionPixelOffset(R.dimen.dp_1));
                params.setBorderColor(Color.WHITE);
                holder.avatarPeer.setRoundParams(params);
                holder.avatarMe.setRoundParams(params);
                // For io type 0, the local user's side shows the tag's own constellation id and
                // the peer's side shows the peer id. For any other io type the two ids swap sides,
                // but the genders passed stay self and peer.
                if (item.getIoType() == 0) {
                    holder.startMeText.setText(parser.getConstellationName(cstSelf));
                    holder.startPeerText.setText(parser.getConstellationName(cstPeer));
                    StarMatchIcons.loadStarIcon(holder.startMeImage, cstSelf, selfGender);
                    StarMatchIcons.loadStarIcon(holder.startPeerImage, cstPeer, peerGender);
                } else {
                    holder.startMeText.setText(parser.getConstellationName(cstPeer));
                    holder.startPeerText.setText(parser.getConstellationName(cstSelf));
                    StarMatchIcons.loadStarIcon(holder.startMeImage, cstPeer, selfGender);
                    StarMatchIcons.loadStarIcon(holder.startPeerImage, cstSelf, peerGender);
                }
                ImageLoader2.getAvatarLoader().loadAvatar(MasterManager.getMasterId(), holder.avatarMe);
                ImageLoader2.getAvatarLoader().loadAvatar(item.getUserId(), holder.avatarPeer);
                holder.matchScore.setText("" + score);
                // The click passes the unswapped ids. showStarMatchDesc works out which one goes
                // first by itself.
                holder.itemView.setOnClickListener(view -> showStarMatchDesc(item, selfGender, cstSelf, cstPeer, view));
            }
        } catch (Exception e) {
            Log2.error("ConstellationMatch", e.toString());
        }
    }

    /**
     * The dialog gets cstPeer first when the io type is 0 and the local gender is not 1, or when
     * the io type is not 0 and the local gender is 1. In every other case cstSelf goes first, and
     * the second value is the other id. For example, io 0 with gender 1 gives (cstSelf, cstPeer),
     * and io 1 with gender 1 gives (cstPeer, cstSelf). If both ids are equal, the two values are
     * the same either way.
     */
    private void showStarMatchDesc(Message2 item, int selfGender, int cstSelf, int cstPeer, View view) {
        int first;
        if (item.getIoType() == 0 ? selfGender != 1 : selfGender == 1) {
            first = cstPeer;
        } else {
            first = cstSelf;
        }
        int second = cstSelf;
        if (first == cstSelf) {
            second = cstPeer;
        }
        // The dialog needs a FragmentActivity. With any other context the click does nothing.
        if (context instanceof FragmentActivity) {
            StarMatchDescDialog.Companion.show((FragmentActivity) context, first, second);
        }
    }

    /**
     * The tag id of TagData2 is used as the distance value. Without TagData2, the row keeps only
     * its date header. The greeting goes through emoji parsing at the small size, after the
     * sender's name is formatted into it.
     */
    private void bindMapTips(Message2 message, int position, MapTipsViewHolder holder) {
        holder.reset();
        bindDateHeader(holder, message, position);
        TagData2 tagData2 = message.findData(TagData2.class);
        if (tagData2 == null) return;
        holder.distanceTips.setText(formatDistance(tagData2.getTagId()));
        SpannableStringBuilder tips = ParseIOSEmoji.getContainFaceString(context,
                String.format(Locale.ENGLISH, getStringRes(R.string.vst_string_message_send_map_sayhi), message.getUserName()),
                ParseIOSEmoji.EmojiType.SMALL);
        holder.userNameTips.setText(tips);
    }

    /**
     * Below 1000, the raw number is formatted with the first distance string; negative values also
     * fall here. From 1000 to 2000000, the value is divided by 1000 and shown with at most two
     * decimals, so 1000 gives "1" and 2500 gives "2.5". Above 2000000 a fixed string is returned.
     * Locale.ENGLISH keeps the decimal separator a dot whatever the device locale.
     */
    private String formatDistance(int distance) {
        if (distance < 1000) {
            return String.format(Locale.ENGLISH, getStringRes(R.string.vst_string_message_send_map_distance_an), distance);
        } else if (distance <= 2000000) {
            DecimalFormat decimalFormat = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            return String.format(Locale.ENGLISH, getStringRes(R.string.vst_string_message_send_map_distance_km), decimalFormat.format(distance / 1000.0));
        } else {
            return getStringRes(R.string.vst_string_message_send_map_distance_morethan);
        }
    }

    /**
     * Does not call reset or bindDateHeader, and without ExpectData the row keeps whatever it
     * showed before.
     */
    private void bindMeet(Message2 message, ExpectViewHolder holder) {
        ExpectData expect = message.findData(ExpectData.class);
        if (expect != null) {
            // The leading "_" is only a slot that the icon span at 0 to 1 covers.
            // SPAN_EXCLUSIVE_INCLUSIVE keeps the image on that single character.
            SpannableStringBuilder sb = new SpannableStringBuilder("_").append(expect.getExpectText());
            ImageSpan img = new ImageSpan(AppContext.getAppContext(), R.drawable.icon_publish_meet);
            sb.setSpan(img, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.expectContent.setText(sb);
            // The tip text depends on whether the expectation was written by the local user.
            holder.expectTip.setText(expect.getUserId() == MasterManager.getMasterId() ? R.string.vst_string_meet_prologue : R.string.vst_string_meet_ta_prologue);
        }
    }

    /**
     * Only the media types in this list get send-status views. All others hide both views and
     * return, leaving the state icon without a handler. Within the list, a failed message (state 3
     * and not sending) shows the resend icon. A message still sending shows progress, except media
     * types 2, 27 and 6, which show neither view while sending.
     */
    private void updateRightStatus(RightMessageViewHolder rightHolder, Message2 message) {
        int mediaType = message.getMediaType();
        if (mediaType != 1 && mediaType != 31 && mediaType != 2 && mediaType != 27 && mediaType != 0 && mediaType != 3
                && mediaType != 4 && mediaType != 35 && mediaType != 29 && mediaType != 6 && mediaType != 25) {
            rightHolder.progress.setVisibility(View.GONE);
            rightHolder.stateIcon.setVisibility(View.GONE);
            return;
        }
        rightHolder.stateIcon.setOnClickListener(view -> onRightResendClick(rightHolder, message, view));
        if (message.getState() == 3 && !MessageManager.isSending(message.getSeqId())) {
            rightHolder.progress.setVisibility(View.GONE);
            rightHolder.stateIcon.setVisibility(View.VISIBLE);
        } else if (MessageManager.isSending(message.getSeqId())) {
            if (message.getMediaType() != 2 && message.getMediaType() != 27 && message.getMediaType() != 6) {
                rightHolder.progress.setVisibility(View.VISIBLE);
            }
            rightHolder.stateIcon.setVisibility(View.GONE);
        } else {
            rightHolder.progress.setVisibility(View.GONE);
            rightHolder.stateIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Given a RightMessageViewHolder, so onResendConfirmed resets the state before resaving.
     */
    private void onRightResendClick(RightMessageViewHolder holder, Message2 message, View view) {
        showResendDialog(holder, message);
    }

    /**
     * The unread marker shows only for media types 1 and 31 whose state is not 4. A null message
     * hides it.
     */
    private void updateNewIcon(LeftMessageViewHolder holder, Message2 message) {
        if (message != null && (message.getMediaType() == 1 || message.getMediaType() == 31) && message.getState() != 4) {
            holder.newIcon.setVisibility(View.VISIBLE);
        } else {
            holder.newIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The negative button has no handler, so cancelling only closes the dialog.
     */
    private void showResendDialog(BaseMessageViewHolder2 holder, Message2 message) {
        new AlertDialogEx.Builder(context).setTitle(cn.velmeria.lmkit.R.string.common_prompt)
                .setMessage(R.string.message_resend_sure)
                .setPositiveButton(R.string.vst_string_common_ok, (dialogInterface, which) -> onResendConfirmed(holder, message, dialogInterface, which))
                .setNegativeButton(R.string.common_cancel, null).create().show();
    }

    /**
     * Checks the network first and the user's online status second. Each failure shows a different
     * toast through a BaseActivity cast, and the message is left untouched.
     */
    private void onResendConfirmed(BaseMessageViewHolder2 holder, Message2 message, DialogInterface dialogInterface, int which) {
        if (!NetworkHelper.isConnected(context)) {
            ((BaseActivity) context).showToast(R.string.vst_string_common_network_unavailable);
        } else if (!MasterManager.isUserOnline()) {
            ((BaseActivity) context).showToast(R.string.common_network_error);
        } else {
            // Only regular outgoing rows are set back to state 1 and taken out of the thread before
            // resending, which adds them again at its end as pending. Message 40070001 is then
            // posted with the peer's id. Ornament rows go straight to resendMessage.
            if (holder instanceof RightMessageViewHolder) {
                message.setState(1);
                MessageManager.updateMessage(message);
                MessageProxy.sendMessage(40070001, message.getUserId());
            }
            // Every holder type reaches this call once both checks pass.
            MessageManager.onMessageSaved(message);
        }
    }

    /**
     * Builds the menu labels from the message's state. Voice messages get an item naming the play
     * mode they would switch to. A failed outgoing message (io 0, state 3, not sending) gets copy
     * if it has text, then resend. Any other message gets copy, unless it is media type 29, and
     * forward, unless it is media type 4, 24, 1, 31 or 35. Revoke needs an outgoing message that
     * is delivered (state 2) or still sending, is not media type 24, and is to a friend. Delete is
     * always added, then any items from the message layout, then accuse for incoming messages
     * other than media type 24.
     */
    private void showMessageMenu(BaseMessageViewHolder2 holder, Message2 message) {
        List<String> items = new ArrayList<>();
        if (message.hasData(VoiceAttachmentMessage.class) || message.hasData(ReplyVoiceMessage.class)) {
            items.add(context.getString(SettingsStore.getVoicePlayMode() == 0 ? R.string.vst_string_message_voice_mode_in_call
                    : R.string.vst_string_message_voice_mode_normal));
        }
        if (message.getIoType() == 0 && message.getState() == 3 && !MessageManager.isSending(message.getSeqId())) {
            if (message.findData(TextData.class) != null || message.findData(LongTextAttachmentData.class) != null) {
                items.add(context.getString(R.string.vst_string_common_copy));
            }
            items.add(context.getString(R.string.common_resend));
        } else {
            if ((message.findData(TextData.class) != null || message.findData(LongTextAttachmentData.class) != null)
                    && message.getMediaType() != 29) {
                items.add(context.getString(R.string.vst_string_common_copy));
            }
            if (message.getMediaType() != 4 && message.getMediaType() != 24 && message.getMediaType() != 1
                    && message.getMediaType() != 31 && message.getMediaType() != 35) {
                items.add(context.getString(R.string.vst_string_common_forward));
            }
        }
        if (message.getIoType() == 0 && (message.getState() == 2 || MessageManager.isSending(message.getSeqId()))
                && message.getMediaType() != 24 && FriendManager.isFriend(message.getUserId())) {
            items.add(context.getString(R.string.vst_string_common_revoke));
        }
        items.add(context.getString(R.string.vst_string_default_delete));
        // messageLayout is not null-checked here, so only holders that have one, the left and
        // right message rows, can open this menu.
        items.addAll(holder.messageLayout.getContextMenuItem());
        if (message.getIoType() == 1 && message.getMediaType() != 24) {
            items.add(context.getString(R.string.vst_string_common_accuse));
        }
        // The array is kept for the click handler, which reads the chosen label back by its index.
        String[] menuItems = new String[items.size()];
        items.toArray(menuItems);
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context);
        builder.setTitle(R.string.common_please_select);
        builder.setItems(menuItems, (dialogInterface, which) -> onMenuItemSelected(menuItems, message, holder, dialogInterface, which));
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Works out the action by comparing the chosen label with the same string resources used to
     * build the menu. A new item needs a matching branch here, and a message-layout item whose
     * text equals a built-in label is handled as the built-in one. For example, with voice play
     * mode 0 the menu offers the in-call label, and choosing it sets the mode to 3 and turns
     * proximity routing off. The next menu then offers the normal label, which sets the mode back
     * to 0.
     */
    private void onMenuItemSelected(String[] menuItems, Message2 message, BaseMessageViewHolder2 holder,
                                    DialogInterface dialogInterface, int which) {
        String selected = menuItems[which];
        if (selected.equals(context.getString(R.string.vst_string_default_delete))) {
            // Media type 31 playback is stopped before the message is handed to
            // MessageManager.updateMessage.
            if (message.getMediaType() == 31) {
                ProximityAudioRouter.getInstance().stopPlayback();
            }
            MessageManager.updateMessage(message);
        } else if (selected.equals(context.getString(R.string.vst_string_common_copy))) {
            MessageFactory.copyMessageText(message);
        } else if (selected.equals(context.getString(R.string.common_resend))) {
            showResendDialog(holder, message);
        } else if (selected.equals(context.getString(R.string.vst_string_common_forward))) {
            MessageForwardUI.startForward((Activity) context, message);
        } else if (selected.equals(context.getString(R.string.vst_string_common_accuse))) {
            accuseMessage(message);
        } else if (selected.equals(context.getString(R.string.vst_string_message_voice_mode_in_call))) {
            SettingsStore.setVoicePlayMode(3);
            ProximityAudioRouter.getInstance().setRouteEnabled(false);
        } else if (selected.equals(context.getString(R.string.vst_string_message_voice_mode_normal))) {
            SettingsStore.setVoicePlayMode(0);
            ProximityAudioRouter.getInstance().setRouteEnabled(true);
        } else if (selected.equals(context.getString(R.string.vst_string_common_revoke))) {
            MessageManager.sendMessageToServer(message);
        } else {
            // Labels that the message layout added are passed back to it unchanged.
            holder.messageLayout.handleMenuItem(selected);
        }
    }

    /**
     * The context must be a BaseActivity. The waiting dialog is shown with 15000 before the report
     * starts, the report runs on the common thread, and the result is posted back to the UI
     * thread, where the dialog is dismissed. Messages from non-friends are reported with stranger
     * flag 1, and those from friends with 0.
     */
    private void accuseMessage(Message2 message) {
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showWaitingDialog(R.string.common_submitting, 15000);
        int strangerFlag = !FriendManager.isFriend(message.getUserId()) ? 1 : 0;
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                ReportApi.reportSms(message, strangerFlag, LoginManager2.getPublicKey(), result -> Dispatcher.runOnUiThread(() -> {
                    baseActivity.dismissWaitingDialog();
                    // -4 means the report is already being processed
                    if ((result.getObject() != null ? result.getObject().intValue() : -1) == -4) {
                        ShareUtils.showToast(R.string.vst_string_accuse_user_feedbacking);
                    } else if (!result.isSuccess()) {
                        baseActivity.showToast(R.string.vst_string_accuse_failed);
                    } else {
                        baseActivity.showToast(R.string.vst_string_accuse_success);
                    }
                }), 0);
            }
        });
    }

    /**
     * Does not call bindCommonHeader. The avatar is loaded directly, and cardUserId is set before
     * the user info query so that the card callback can be matched to this holder. Tapping the
     * avatar opens that user's home page with source 4.
     */
    private void bindRookieStart(Message2 message, int position, ApprenticeRookieStartViewHolder holder) {
        holder.reset();
        bindDateHeader(holder, message, position);
        ImageLoader2.getAvatarLoader().loadAvatar(message.getUserId(), holder.apprenticeAvatar);
        holder.cardUserId = message.getUserId();
        UserDisplayHelper.queryUserInfoDefault(message.getUserId(), new UserInfoDispatcher(holder));
        TutorMessage tutorMessage = message.findData(TutorMessage.class);
        if (tutorMessage != null) {
            holder.messageView.setText(tutorMessage.getTitle());
            holder.contentView.setText(tutorMessage.getContent());
            holder.footers.setText(tutorMessage.getFeedbackType());
        }
        holder.apprenticeAvatar.setOnClickListener(view -> onAvatarClick(message, view));
    }

    /**
     * Step-one card. The task rows are cleared and inflated again on every bind. Null task items
     * return before the help, avatar and say-hello handlers below are bound.
     */
    private void bindStepOne(Message2 message, int position, ApprenticeStepOneViewHolder holder) {
        holder.reset();
        bindDateHeader(holder, message, position);
        ImageLoader2.getAvatarLoader().loadAvatar(message.getUserId(), holder.apprenticeAvatar);
        holder.cardUserId = message.getUserId();
        UserDisplayHelper.queryUserInfoDefault(message.getUserId(), new UserInfoDispatcher(holder));
        TutorMessage tutorMessage = message.findData(TutorMessage.class);
        if (tutorMessage != null) {
            holder.title.setText(tutorMessage.getTitle());
            List<TutorTaskItem> taskItems = tutorMessage.getTaskList();
            if (taskItems == null) {
                return;
            }
            // The task rows are cleared before new ones are inflated. Otherwise a recycled card
            // would keep the rows of its last message on top of the new ones.
            holder.contentContainer.removeAllViews();
            for (int i = 0; i < taskItems.size(); i++) {
                // Inflated with no parent, so the row's own root layout params are not applied,
                // and addView uses the container's defaults.
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_message_apprentice_step_content, null);
                TextView contentText = itemView.findViewById(R.id.item_apprentice_content);
                TextView rewardText = itemView.findViewById(R.id.item_apprentice_reward_content);
                contentText.setText(taskItems.get(i).getContent());
                rewardText.setText(taskItems.get(i).getRewardContent());
                holder.contentContainer.addView(itemView);
            }
            holder.footers.setText(tutorMessage.getFeedbackType());
            // The holder goes to the shard helper as its ApprenticeShardBaseHolder type, which has
            // the shard views.
            ApprenticeShardHelper.bindShard(holder, tutorMessage);
        }
        holder.helpIcon.setOnClickListener(view -> onSayHelloHelp(view));
        holder.apprenticeAvatar.setOnClickListener(view -> onStepOneAvatarClick(message, view));
        // The key combines the user id and the message's seq id: user 42 with seq 7 reads
        // "42_7hello". onUserCardLoaded writes true under this key, so a greeted card stays greyed
        // and without a handler on later binds.
        if (SettingsStore.getBooleanSetting(message.getUserId() + "_" + message.getSeqId() + "hello", false)) {
            holder.sayHelloButton.setBackgroundResource(R.drawable.bg_apprentice_button_shape);
            holder.sayHelloIcon.setImageResource(R.drawable.item_message_apprentice_gold_balloon_gray);
            holder.sayHelloButton.setClickable(false);
            holder.sayHelloButton.setFocusable(false);
            holder.sayHelloButton.setOnClickListener(null);
        } else {
            holder.sayHelloButton.setBackgroundResource(R.drawable.bg_common_dialog_btn);
            holder.sayHelloIcon.setImageResource(R.drawable.item_message_apprentice_gold_balloon);
            holder.sayHelloButton.setOnClickListener(view -> onSayHelloClick(message, holder, view));
        }
    }

    /**
     * Only the first task item is shown. The loop skips every index after 0. The footer and shards
     * are bound before the JSON step, so a JSONException skips only the flower image and the
     * button setup.
     */
    private void bindStepTwo(Message2 message, int position, ApprenticeStepTwoViewHolder holder) {
        holder.reset();
        bindDateHeader(holder, message, position);
        TutorMessage tutorMessage = message.findData(TutorMessage.class);
        if (tutorMessage != null) {
            holder.title.setText(tutorMessage.getTitle());
            List<TutorTaskItem> taskItems = tutorMessage.getTaskList();
            for (int i = 0; taskItems != null && i < taskItems.size(); i++) {
                if (i == 0) {
                    holder.content.setText(taskItems.get(i).getContent());
                    holder.rewardContent.setText(taskItems.get(i).getRewardContent());
                }
            }
            holder.footers.setText(tutorMessage.getFeedbackType());
            ApprenticeShardHelper.bindShard(holder, tutorMessage);
            try {
                // The exit info must be a JSON object whose "product_id" is an Integer. The value
                // becomes the gift id for the flower image.
                int productId = (Integer) new JSONObject(tutorMessage.getExitInfo()).get("product_id");
                ImageLoader2.getGiftLoader().loadImage(productId, "m", holder.flowerAvatar);
                // Unlike the say-hello key, this key uses only the user id, for example "42flower"
                // for user 42, so it is shared by every step-two card for that user.
                if (SettingsStore.getBooleanSetting(message.getUserId() + "flower", false)) {
                    holder.sendFlowerButton.setBackgroundResource(R.drawable.bg_apprentice_button_shape);
                    holder.sendFlowerIcon.setImageResource(R.drawable.item_message_apprentice_gold_balloon_gray);
                    holder.sendFlowerButton.setClickable(false);
                    holder.sendFlowerButton.setFocusable(false);
                    holder.sendFlowerButton.setOnClickListener(null);
                } else {
                    holder.sendFlowerButton.setBackgroundResource(R.drawable.bg_common_dialog_btn);
                    holder.sendFlowerIcon.setImageResource(R.drawable.item_message_apprentice_gold_balloon);
                    holder.sendFlowerButton.setOnClickListener(view -> onSendFlowerClick(holder, message, view));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Set outside the TutorMessage check, so the help icon works even without task data.
        holder.helpIcon.setOnClickListener(view -> onStarContactClick(view));
    }

    /**
     * Step-three card. Task rows are rebuilt on every bind, as in step one. The call and invite
     * buttons are bound even without a TutorMessage, but null task items return before any handler
     * is set.
     */
    private void bindStepThree(Message2 message, int position, ApprenticeStepThreeViewHolder holder) {
        holder.reset();
        bindDateHeader(holder, message, position);
        TutorMessage tutorMessage = message.findData(TutorMessage.class);
        if (tutorMessage != null) {
            holder.title.setText(tutorMessage.getTitle());
            ApprenticeShardHelper.bindShard(holder, tutorMessage);
            List<TutorTaskItem> taskItems = tutorMessage.getTaskList();
            if (taskItems == null) {
                return;
            }
            // Cleared before the rows are rebuilt, as in step one, so a recycled card does not
            // pile up rows.
            holder.contentContainer.removeAllViews();
            for (int i = 0; i < taskItems.size(); i++) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_message_apprentice_step_content, null);
                TextView contentText = itemView.findViewById(R.id.item_apprentice_content);
                TextView rewardText = itemView.findViewById(R.id.item_apprentice_reward_content);
                contentText.setText(taskItems.get(i).getContent());
                rewardText.setText(taskItems.get(i).getRewardContent());
                holder.contentContainer.addView(itemView);
            }
        }
        holder.helpIcon.setOnClickListener(view -> onStepThreeHelpClick(view));
        // The call button starts a call, and the invite button opens a room. Both use the
        // message's sender.
        holder.callButton.setOnClickListener(view -> onAddFamilyClick(message, view));
        holder.inviteButton.setOnClickListener(view -> onCpInviteClick(message, view));
    }

    /**
     * Step-four card. Task rows are rebuilt on every bind. Only the help icon has a handler.
     */
    private void bindStepFour(Message2 message, int position, ApprenticeStepFourViewHolder holder) {
        holder.reset();
        bindDateHeader(holder, message, position);
        TutorMessage tutorMessage = message.findData(TutorMessage.class);
        if (tutorMessage != null) {
            holder.title.setText(tutorMessage.getTitle());
            ApprenticeShardHelper.bindShard(holder, tutorMessage);
            List<TutorTaskItem> taskItems = tutorMessage.getTaskList();
            // Cleared before each rebuild, so a recycled card holds only this message's tasks.
            holder.contentContainer.removeAllViews();
            for (int i = 0; i < taskItems.size(); i++) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_message_apprentice_step_content, null);
                TextView contentText = itemView.findViewById(R.id.item_apprentice_content);
                TextView rewardText = itemView.findViewById(R.id.item_apprentice_reward_content);
                contentText.setText(taskItems.get(i).getContent());
                rewardText.setText(taskItems.get(i).getRewardContent());
                holder.contentContainer.addView(itemView);
            }
            holder.footers.setText(tutorMessage.getFeedbackType());
        }
        // The help icon opens the strategy page, the same page that every help icon in these cards
        // opens.
        holder.helpIcon.setOnClickListener(view -> onTipsContactClick(view));
    }

    /**
     * Rebuilds the task rows like the other step cards but has no footer and no shards. The help
     * icon is bound even without a TutorMessage.
     */
    private void bindSuccess(Message2 message, int position, ApprenticeSuccessViewHolder holder) {
        holder.reset();
        bindDateHeader(holder, message, position);
        TutorMessage tutorMessage = message.findData(TutorMessage.class);
        if (tutorMessage != null) {
            holder.title.setText(tutorMessage.getTitle());
            List<TutorTaskItem> taskItems = tutorMessage.getTaskList();
            holder.contentContainer.removeAllViews();
            for (int i = 0; i < taskItems.size(); i++) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_message_apprentice_step_content, null);
                TextView contentText = itemView.findViewById(R.id.item_apprentice_content);
                TextView rewardText = itemView.findViewById(R.id.item_apprentice_reward_content);
                contentText.setText(taskItems.get(i).getContent());
                rewardText.setText(taskItems.get(i).getRewardContent());
                holder.contentContainer.addView(itemView);
            }
        }
        holder.helpIcon.setOnClickListener(view -> onAcceptContactClick(view));
    }

    /**
     * The TipsData author flag picks the action area. STATE_UNREAD shows a fixed refused label,
     * and STATE_READ shows a fixed agreed label, each with the second button hidden. TYPE_CHAT
     * shows agree and refuse, which call dealAccompanyInvite with 1 and 0. Any other flag, or a
     * missing TipsData, leaves the buttons as they were. Empty content keeps the layout's own
     * text.
     */
    private void bindRookieEndAlt(Message2 message, int position, ApprenticeRookieEndAltViewHolder holder) {
        holder.reset();
        bindDateHeader(holder, message, position);
        bindCommonHeader(holder, message);
        TipsData inviteData = message.findData(TipsData.class);
        if (inviteData != null) {
            if (!TextUtils.isEmpty(inviteData.getContent())) {
                holder.messageText.setText(inviteData.getContent());
            }
            if (inviteData.getAuthorFlag() == app.accompany.couple.MessageFactory.STATE_UNREAD) {
                holder.useText.setVisibility(View.GONE);
                holder.viewLine.setVisibility(View.GONE);
                holder.viewText.setText(AppContext.getAppContext().getString(R.string.vst_string_invitation_refused));
                holder.viewText.setClickable(false);
                holder.viewText.setTextColor(ContextCompat.getColor(AppContext.getAppContext(), cn.velmeria.lmkit.R.color.v5_font_level_2_color));
            } else if (inviteData.getAuthorFlag() == app.accompany.couple.MessageFactory.STATE_READ) {
                holder.useText.setVisibility(View.GONE);
                holder.viewLine.setVisibility(View.GONE);
                holder.viewText.setText(AppContext.getAppContext().getString(R.string.vst_string_invitation_agreed));
                holder.viewText.setClickable(false);
                holder.viewText.setTextColor(ContextCompat.getColor(AppContext.getAppContext(), cn.velmeria.lmkit.R.color.v5_font_level_2_color));
            } else if (inviteData.getAuthorFlag() == app.accompany.couple.MessageFactory.TYPE_CHAT) {
                holder.useText.setVisibility(View.VISIBLE);
                holder.viewLine.setVisibility(View.VISIBLE);
                holder.viewText.setText(AppContext.getAppContext().getString(R.string.vst_string_family_apply_invite_refuse));
                holder.useText.setText(AppContext.getAppContext().getString(R.string.vst_string_invitation_agree));
                holder.viewText.setTextColor(ContextCompat.getColor(AppContext.getAppContext(), R.color.common_text_color));
                holder.useText.setClickable(true);
                holder.viewText.setClickable(true);
                holder.useText.setOnClickListener(view -> onAcceptApprenticeClick(message, view));
                holder.viewText.setOnClickListener(view -> onRefuseApprenticeClick(message, view));
            }
        }
    }

    /**
     * CP invite reply. Any status other than REFUSED or AGREED is shown as pending. Agree sends 1
     * and refuse sends 0 through dealApply.
     */
    private void bindRookieEnd(Message2 message, int position, ApprenticeRookieEndViewHolder holder) {
        holder.reset();
        bindDateHeader(holder, message, position);
        bindCommonHeader(holder, message);
        // Set before the TipsData check, so the description shows even when the data is missing.
        holder.messageText.setText(getStringRes(R.string.vst_string_cp_invite_des));
        TipsData inviteData = message.findData(TipsData.class);
        if (inviteData == null) {
            return;
        }
        if (inviteData.getAuthorFlag() == app.accompany.couple.MessageFactory.STATE_UNREAD) {
            holder.useText.setVisibility(View.GONE);
            holder.viewLine.setVisibility(View.GONE);
            holder.viewText.setText(context.getString(R.string.vst_string_invitation_refused));
            holder.viewText.setClickable(false);
            holder.viewText.setTextColor(ContextCompat.getColor(context, cn.velmeria.lmkit.R.color.v5_font_level_2_color));
        } else if (inviteData.getAuthorFlag() == app.accompany.couple.MessageFactory.STATE_READ) {
            holder.useText.setVisibility(View.GONE);
            holder.viewLine.setVisibility(View.GONE);
            holder.viewText.setText(context.getString(R.string.vst_string_invitation_agreed));
            holder.viewText.setClickable(false);
            holder.viewText.setTextColor(ContextCompat.getColor(context, cn.velmeria.lmkit.R.color.v5_font_level_2_color));
        } else {
            holder.useText.setVisibility(View.VISIBLE);
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.viewText.setText(context.getString(R.string.vst_string_cp_refuse));
            holder.useText.setText(context.getString(R.string.vst_string_cp_agree));
            holder.viewText.setTextColor(ContextCompat.getColor(context, R.color.common_text_color));
            holder.useText.setClickable(true);
            holder.viewText.setClickable(true);
            // Uses OnSingleClickListener's default interval, unlike the call rows, which pass 1000
            // ms.
            holder.useText.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    CoupleRequest.dealApply(message.getUserId(), 1);
                }
            });
            holder.viewText.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    CoupleRequest.dealApply(message.getUserId(), 0);
                }
            });
        }
    }

    /**
     * One of several help handlers that open the same strategy page.
     */
    private void onTipsContactClick(View view) {
        MasterHelper.openStrategyPage(context);
    }

    private void onStepThreeHelpClick(View view) {
        MasterHelper.openStrategyPage(context);
    }

    /**
     * The click is logged with kind 4 first, even when the network is down. Then the call is made
     * only if the network is available and OperationGuard reports nothing blocking. Moment
     * playback is reset before the call starts.
     */
    private void onAddFamilyClick(Message2 message, View view) {
        CommonWebApi.insertRookieGuideClickLog(message.getUserId(), 4, null);
        if (NetworkHelper.isAvailable(context)) {
            if (OperationGuard.checkAnyBlocked()) {
                return;
            }
            MomentPlayRecordHelper.resetOnUiThread();
            CallPermissionHelper.callWithActivityPermission(activity, message.getUserId(), 7);
        } else {
            ShareUtils.showToast(R.string.vst_string_common_network_unavailable);
        }
    }

    private void onAcceptContactClick(View view) {
        MasterHelper.openStrategyPage(context);
    }

    /**
     * Opens the sender's home page with source 4, the same as onStepOneAvatarClick.
     */
    private void onAvatarClick(Message2 message, View view) {
        FriendHomeUI.startActivity(context, message.getUserId(), 0, 4);
    }

    private void onStepOneAvatarClick(Message2 message, View view) {
        FriendHomeUI.startActivity(context, message.getUserId(), 0, 4);
    }

    /**
     * Accepts with 1. The refuse handler below sends 0 for the same user.
     */
    private static void onAcceptApprenticeClick(Message2 message, View view) {
        ChatsceneRequest.dealAccompanyInvite(message.getUserId(), 1);
    }

    private static void onRefuseApprenticeClick(Message2 message, View view) {
        ChatsceneRequest.dealAccompanyInvite(message.getUserId(), 0);
    }

    /**
     * Logs kind 3 with the giver id only for media type 1010. It then tells the listener that the
     * gift came from chat.
     */
    private void onGiftMessageClick(Message2 message, int giverId, View view) {
        if (message.getMediaType() == 1010) {
            CommonWebApi.insertRookieGuideClickLog(giverId, 3, null);
        }
        if (listener != null) {
            listener.onMessage(GiftSource.FROM_CHAT_GIFT);
        }
    }

    /**
     * Same as onGiftMessageClick but reports FROM_CHAT_APPRENTICE, so the listener can tell flower
     * rows from gift rows.
     */
    private void onApprenticeMessageClick(Message2 message, int giverId, View view) {
        if (message.getMediaType() == 1010) {
            CommonWebApi.insertRookieGuideClickLog(giverId, 3, null);
        }
        if (listener != null) {
            listener.onMessage(GiftSource.FROM_CHAT_APPRENTICE);
        }
    }

    /**
     * If a call with this message's user is already active, that call's screen is brought back.
     * Otherwise nothing happens when OperationGuard reports a block, and non-friends get a toast.
     * Friends need a FragmentActivity and CallRecordData. The record's video flag picks between a
     * permission check without an activity and one bound to the activity. Both use source 7, and
     * both ignore the result.
     */
    private void onCallClick(Message2 item) {
        if (CallManager.isCallActive() && CallManager.getInstance().getCalleeUserId() == item.getUserId()) {
            CallManager.getInstance().restoreActivity();
        } else if (!OperationGuard.checkAnyBlocked()) {
            if (FriendManager.isFriend(item.getUserId())) {
                MomentPlayRecordHelper.resetOnUiThread();
                if (activity != null) {
                    CallRecordData callRecordData = item.findData(CallRecordData.class);
                    if (callRecordData != null) {
                        if (callRecordData.isStartVideoCall()) {
                            CallPermissionHelper.callAfterPermissionCheck(item.getUserId(), 7, result -> onDirectCallResult(result));
                        } else {
                            CallPermissionHelper.callWithPermissionCallback(activity, item.getUserId(), 7, result -> onActivityCallResult(result));
                        }
                    }
                }
            } else {
                ShareUtils.showToast(R.string.vst_string_message_call_no_strangeness);
            }
        }
    }

    /**
     * Returns Unit.INSTANCE because the callback is a Kotlin function type that must return Unit.
     * The result value is not used.
     */
    private static Unit onDirectCallResult(Boolean result) {
        return Unit.INSTANCE;
    }

    /**
     * Same as onDirectCallResult, for the activity-bound permission path.
     */
    private static Unit onActivityCallResult(Boolean result) {
        return Unit.INSTANCE;
    }

    /**
     * Logs kind 1 and then fetches the user's card with the value 2. All the visible effects wait
     * for onUserCardLoaded.
     */
    private void onSayHelloClick(Message2 message, ApprenticeStepOneViewHolder holder, View view) {
        CommonWebApi.insertRookieGuideClickLog(message.getUserId(), 1, null);

        UserDisplayHelper.queryUserInfo(message.getUserId(), (card, honor) -> onUserCardLoaded(message, holder, card, honor), 2);
    }

    /**
     * Only a card that passes isUserCardValid counts as a greeting. Then the persisted flag is
     * written, the button is greyed and loses its handler, and the greeting is sent. An invalid or
     * missing card only logs, and the button stays active for another try.
     */
    private void onUserCardLoaded(Message2 message, ApprenticeStepOneViewHolder holder, UserCard usercard, UserHonor honor) {
        if (usercard != null && isUserCardValid(usercard)) {
            Log2.error("ChatRecycleViewAdapter", "dataBindingApprenticeStepOneHolder getUserCard success");
            SettingsStore.putBooleanSetting(message.getUserId() + "_" + message.getSeqId() + "hello", true);
            holder.sayHelloButton.setBackgroundResource(R.drawable.bg_apprentice_button_shape);
            holder.sayHelloIcon.setImageResource(R.drawable.item_message_apprentice_gold_balloon_gray);
            holder.sayHelloButton.setClickable(false);
            holder.sayHelloButton.setFocusable(false);
            holder.sayHelloButton.setOnClickListener(null);
            sendFateMessage(message, usercard);
        } else {
            Log2.error("ChatRecycleViewAdapter", "dataBindingApprenticeStepOneHolder checkUserCardIsUpdate = " + isUserCardValid(usercard));
        }
    }

    /**
     * A card with gender type 0 or below counts as not loaded, as does a null card.
     */
    private boolean isUserCardValid(UserCard userCard) {
        if (userCard == null || userCard.getGenderType() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * The greeting text depends on gender type 1 versus any other value. A non-friend first gets a
     * friend request carrying that text and a tip notice. Then one tip is picked with Random from
     * 0 to size - 1. SparseArray.get looks it up by key, not by position. With no tips, the
     * greeting text is reused, and the result is posted as event 40620001.
     */
    private void sendFateMessage(Message2 message, UserCard usercard) {
        String msg = usercard.getGenderType() == 1 ? getStringRes(R.string.vst_string_apprentice_brother_fate) : getStringRes(R.string.vst_string_apprentice_sister_fate);
        if (!FriendManager.isFriend(message.getUserId())) {
            FriendManager.sendFriendRequest(message.getUserId(), 5, msg);
            MessageManager.sendTipNoticeAsync(message.getUserId(), getStringRes(R.string.vst_string_apprentice_message_send_invite_to_friend));
        }
        SparseArray<String> tips = ApprenticeTipsParser.getTipsByGender(usercard.getGenderType());
        String tipText = "";
        if (tips.size() > 0) {
            tipText = tips.get(new Random().nextInt(tips.size()));
        } else {
            tipText = usercard.getGenderType() == 1 ? getStringRes(R.string.vst_string_apprentice_brother_fate) : getStringRes(R.string.vst_string_apprentice_sister_fate);
        }
        MessageProxy.sendMessage(40620001, tipText);
    }


    private void onSayHelloHelp(View view) {
        MasterHelper.openStrategyPage(context);
    }

    /**
     * The network helper shows its own message and returns true when offline, so the click ends
     * there. The click is logged with kind 5. The room is entered only when the context is a
     * BaseActivity. The local activity shadows the field of the same name.
     */
    private void onCpInviteClick(Message2 message, View view) {
        if (NetworkHelper.showNetworkUnavailableIfNeed(context)) {
            return;
        }
        int userId = message.getUserId();
        BaseActivity activity = null;
        CommonWebApi.insertRookieGuideClickLog(userId, 5, null);
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
        if (activity != null) {
            RoomJoinHelper.enterRoomById(activity, 31, 0, message.getUserId());
        }
    }

    private void onStarContactClick(View view) {
        MasterHelper.openStrategyPage(context);
    }

    /**
     * The button is greyed and its listener removed before any request is sent, so a second tap
     * cannot send the gift again. The click is logged with kind 2, and the gift is requested with
     * the local user's name, the recipient id and the display name. Then the fixed flower text is
     * posted as event 40620001.
     */
    private void onSendFlowerClick(ApprenticeStepTwoViewHolder holder, Message2 message, View view) {
        holder.sendFlowerButton.setBackgroundResource(R.drawable.bg_apprentice_button_shape);
        holder.sendFlowerIcon.setImageResource(R.drawable.item_message_apprentice_gold_balloon_gray);
        holder.sendFlowerButton.setClickable(false);
        holder.sendFlowerButton.setFocusable(false);
        holder.sendFlowerButton.setOnClickListener(null);

        CommonWebApi.insertRookieGuideClickLog(message.getUserId(), 2, null);
        String userName = UserCardManager.getDisplayName(message.getUserId());
        GiftRequests.tutorGiveRookieGift(UserCardManager.getMasterCard().getUserName(), message.getUserId(), userName);
        MessageProxy.sendMessage(40620001, getStringRes(R.string.vst_string_apprentice_send_flower_message));
    }

    /**
     * Checks run top to bottom, and the first match wins, so media type 39 becomes 23 before the
     * message type is looked at. Message type 7 splits by io type, 0 to 18 and 1 to 3; any other
     * io type falls through to the checks below. Media type 1205 gives 21 only for io type 1.
     * Values 1, 16, 17 and 22 have no case in onCreateViewHolder and end up as
     * LeftMessageViewHolder. For example, media type 1205 with io type 0 gives 22, which becomes a
     * left message row.
     */
    @Override
    public int getItemViewType(int position) {
        Message2 item = getItems().get(position);
        if (item == null) {
            return 1;
        }
        if (item.getMediaType() == 39) {
            return 23;
        }
        if (item.getMsgType() == 7) {
            if (item.getIoType() == 0) {
                return 18;
            }
            if (item.getIoType() == 1) {
                return 3;
            }
        }
        if (item.getMsgType() == 9 || item.getMediaType() == 19
                || item.getMediaType() == 23 || item.getMsgType() == 13) {
            return 3;
        }
        if (item.getMediaType() == 8 || item.getMediaType() == 17
                || item.getMediaType() == 1201 || item.getMediaType() == 1203) {
            return 2;
        }
        if (item.getMediaType() == 18 || item.getMediaType() == 1011) {
            return 4;
        }
        if (item.getMediaType() == 1010) {
            return 14;
        }
        if (item.getMediaType() == 26 || item.getMediaType() == 34) {
            if (item.getIoType() == 0) {
                return 6;
            }
            if (item.getIoType() == 1) {
                return 5;
            }
        }
        if (item.getMediaType() == 1012) {
            return 12;
        }
        if (item.getMediaType() == 1002) {
            return 7;
        }
        if (item.getMediaType() == 1006) {
            return 8;
        }
        if (item.getMediaType() == 1007) {
            return 9;
        }
        if (item.getMediaType() == 1008) {
            return 10;
        }
        if (item.getMediaType() == 1009) {
            return 11;
        }
        if (item.getMediaType() == 1013) {
            return 13;
        }
        if (item.getMediaType() == 1200) {
            return 15;
        }
        if (item.getMediaType() == 32) {
            return 16;
        }
        if (item.getMediaType() == 33) {
            return 17;
        }
        if (item.getMediaType() == 37) {
            return 19;
        }
        if (item.getMediaType() == 1204) {
            return 20;
        }
        if (item.getMediaType() == 1205) {
            return item.getIoType() == 1 ? 21 : 22;
        }
        // The fallback sends io type 0 to the right-side row 0, and every other io type to 1.
        if (getItems().get(position).getIoType() == 0) {
            return 0;
        }

        return 1;
    }

    /**
     * Dispatches by holder class, not by view type, so each holder from onCreateViewHolder reaches
     * the bind method for its own layout. A holder matching no branch would be left unbound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Message2 object = getItems().get(position);
        if (holder instanceof LeftMessageViewHolder) {
            bindLeftMessage(object, position, ((LeftMessageViewHolder) holder));
        } else if (holder instanceof RightMessageViewHolder) {
            bindRightMessage(object, position, ((RightMessageViewHolder) holder));
        } else if (holder instanceof LeftInviteViewHolder) {
            bindLeftInvite(object, position, ((LeftInviteViewHolder) holder));
        } else if (holder instanceof RightInviteViewHolder) {
            bindRightInvite(object, position, ((RightInviteViewHolder) holder));
        } else if (holder instanceof InviteFamilyViewHolder) {
            bindInviteFamily(object, position, ((InviteFamilyViewHolder) holder));
        } else if (holder instanceof TipsViewHolder) {
            bindTipsRow(object, position, ((TipsViewHolder) holder));
        } else if (holder instanceof GiftViewHolder) {
            bindGift(object, position, ((GiftViewHolder) holder));
        } else if (holder instanceof FlowerReceiveViewHolder) {
            bindFlowerReceive(object, position, ((FlowerReceiveViewHolder) holder));
        } else if (holder instanceof OrnamentRecvViewHolder) {
            bindRecvOrnament(object, position, ((OrnamentRecvViewHolder) holder));
        } else if (holder instanceof OrnamentSendViewHolder) {
            bindSendOrnament(object, position, ((OrnamentSendViewHolder) holder));
        } else if (holder instanceof ApprenticeRookieStartViewHolder) {
            bindRookieStart(object, position, ((ApprenticeRookieStartViewHolder) holder));
        } else if (holder instanceof ApprenticeStepOneViewHolder) {
            bindStepOne(object, position, ((ApprenticeStepOneViewHolder) holder));
        } else if (holder instanceof ApprenticeStepTwoViewHolder) {
            bindStepTwo(object, position, ((ApprenticeStepTwoViewHolder) holder));
        } else if (holder instanceof ApprenticeStepThreeViewHolder) {
            bindStepThree(object, position, ((ApprenticeStepThreeViewHolder) holder));
        } else if (holder instanceof ApprenticeStepFourViewHolder) {
            bindStepFour(object, position, ((ApprenticeStepFourViewHolder) holder));
        } else if (holder instanceof ApprenticeSuccessViewHolder) {
            bindSuccess(object, position, ((ApprenticeSuccessViewHolder) holder));
        } else if (holder instanceof ApprenticeRookieEndAltViewHolder) {
            bindRookieEndAlt(object, position, ((ApprenticeRookieEndAltViewHolder) holder));
        } else if (holder instanceof ApprenticeRookieEndViewHolder) {
            bindRookieEnd(object, position, ((ApprenticeRookieEndViewHolder) holder));
        } else if (holder instanceof MapTipsViewHolder) {
            bindMapTips(object, position, ((MapTipsViewHolder) holder));
        } else if (holder instanceof ExpectViewHolder) {
            bindMeet(object, ((ExpectViewHolder) holder));
        } else if (holder instanceof ConstellationMatchViewHolder) {
            bindConstellation(object, position, (ConstellationMatchViewHolder) holder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Each case builds the holder for the number that getItemViewType returns. Any number
        // without a case, including 1, goes to the default left message row.
        switch (viewType) {
            case 0:
                return new RightMessageViewHolder(viewGroup);
            case 2:
                return new TipsViewHolder(viewGroup);
            case 3:
                return new LeftInviteViewHolder(viewGroup);
            case 4:
                return new GiftViewHolder(viewGroup);
            case 5:
                return new OrnamentRecvViewHolder(viewGroup);
            case 6:
                return new OrnamentSendViewHolder(viewGroup);
            case 7:
                return new ApprenticeStepOneViewHolder(viewGroup);
            case 8:
                return new ApprenticeStepTwoViewHolder(viewGroup);
            case 9:
                return new ApprenticeStepThreeViewHolder(viewGroup);
            case 10:
                return new ApprenticeStepFourViewHolder(viewGroup);
            case 11:
                return new ApprenticeSuccessViewHolder(viewGroup);
            case 12:
                return new ApprenticeRookieStartViewHolder(viewGroup);
            case 13:
                return new ApprenticeRookieEndAltViewHolder(viewGroup);
            case 14:
                return new FlowerReceiveViewHolder(viewGroup);
            case 15:
                return new ApprenticeRookieEndViewHolder(viewGroup);
            case 18:
                return new RightInviteViewHolder(viewGroup);
            case 19:
                return new MapTipsViewHolder(viewGroup);
            case 20:
                return new ExpectViewHolder(viewGroup);
            case 21:
                // Built through DataBindingUtil.inflate, so the holder gets its generated binding
                // rather than a bare view.
                return new InviteFamilyViewHolder((ItemMessageInviteFamilyRecBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                        R.layout.item_message_invite_family_rec, viewGroup, false));
            case 23:
                return new ConstellationMatchViewHolder(viewGroup);
            default:
                return new LeftMessageViewHolder(viewGroup);
        }
    }

    /**
     * Used for view type 2. Only the date header and the tips view are read.
     */
    private static class TipsViewHolder extends BaseMessageViewHolder2 {

        MessageTipsView tipsView;

        public TipsViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_tips, parent, false));
            dateText = itemView.findViewById(R.id.text_date);
            tipsView = itemView.findViewById(R.id.item_tips_view);
        }
    }


    /**
     * Not static, because the invite result calls notifyItemChanged on the adapter that owns it.
     * It keeps the LiveData and observer it registered, so each rebind can remove the earlier
     * observer before adding a new one.
     */
    private class InviteFamilyViewHolder extends BaseMessageViewHolder2 implements View.OnClickListener {
        Message2 message;
        ItemMessageInviteFamilyRecBinding binding;
        private LiveData<Extras<?>> familyRankData;
        private Observer<Extras<?>> familyRankObserver;

        InviteFamilyViewHolder(@NonNull ItemMessageInviteFamilyRecBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            dateText = binding.textDate;
            avatar = binding.leftIconAvatar;
            superAccountIcon = binding.leftLayoutSuperAccountIcon;
            nobleIcon = binding.nobleIcon;

            // Accept and refuse share one onClick, which tells them apart by view id.
            binding.accept.setOnClickListener(this);
            binding.refuse.setOnClickListener(this);
            binding.familyAvatar.setOnClickListener(view -> openFamily(binding, view));
        }

        /**
         * Loads the avatar only for result code 0, and the data must then be a FamilySimple. Any
         * other code leaves the avatar as it was.
         */
        private void loadFamilyAvatar(FragmentActivity activity, Extras extras) {
            if (extras.getPpcpResultCode() == 0) {
                BindingUtils.loadImage(binding.familyAvatar, ((FamilySimple) extras.getData()).getFamilyAvatar(), 0, true,
                        activity.getDrawable(R.drawable.ic_holder_photo_style1));
            }
        }

        /**
         * Does nothing until metadata is set. The family id is cast to int for the start call.
         */
        private void openFamily(ItemMessageInviteFamilyRecBinding binding, View view) {
            if (binding.getMetadata() != null) {
                FamilyActivity.Companion.start(view.getContext(), (int) binding.getMetadata().getFamilyID());
            }
        }

        /**
         * On success the chosen state is written into the stored family info, the message is saved
         * in the background, and the row is refreshed with a payload. Accepting (state 1) then
         * clicks the family avatar, which opens the family page. Four known error codes map to
         * toasts, and any other code is ignored.
         */
        private void onFamilyInviteResult(int state, Extras extras) {
            if (extras.getPpcpResultCode() == 0) {
                message.findData(FamilyNoticeData.class).getFamilyInfo().setOpType(state);
                MessageManager.saveMessageAsync(message);
                ChatRecycleViewAdapter.this.notifyItemChanged(getBindingAdapterPosition(), "payload");
                if (state == 1) {
                    binding.familyAvatar.performClick();
                }
            } else if (extras.getPpcpResultCode() == 1051001) {
                ToastUtil.showToastRes(R.string.vst_string_family_toast_apply_max_member_number);
            } else if (extras.getPpcpResultCode() == 1020061) {
                ToastUtil.showToastRes(R.string.vst_string_family_invite_deal_freeze);
            } else if (extras.getPpcpResultCode() == 1051006) {
                ToastUtil.showToastRes(R.string.vst_string_family_master_has_joined);
            } else if (extras.getPpcpResultCode() == 1020056) {
                ToastUtil.showToast(AppContext.getAppContext().getString(R.string.vst_string_cp_invite_out_of_time));
            }
        }

        /**
         * Removes the observer from the last bind first, so a recycled row never gets avatar
         * updates for an earlier message. The role id is the invite id, but family message type
         * 501 uses the local user's id. A role id of 0 registers nothing. The view model comes
         * from the activity, so the observer lives with the activity's lifecycle.
         */
        void observeFamilyRank() {
            if (familyRankData != null) {
                familyRankData.removeObserver(familyRankObserver);
                familyRankData = null;
            }
            if (binding.getMetadata() != null && binding.getRoot().getContext() instanceof FragmentActivity) {
                long roleId = binding.getMetadata().getInviteID();
                if (binding.getMetadata().getFamilyMessageType() == 501) {
                    roleId = MasterManager.getMasterId();
                }
                if (roleId == 0L) return;
                FragmentActivity activity = (FragmentActivity) binding.getRoot().getContext();
                familyRankObserver = extras -> loadFamilyAvatar(activity, extras);
                familyRankData = new ViewModelProvider(activity).get(FamilyRankChildViewModel.class).fetchUserInfo((int) roleId);
                familyRankData.observe(activity, familyRankObserver);
            }
        }

        /**
         * Needs metadata, a FragmentActivity context, a stored message and a nonzero invite id.
         * Otherwise the tap is ignored. Accept sends state 1 and refuse sends 0. Each tap observes
         * a new LiveData for the request.
         */
        @Override
        public void onClick(View view) {
            if (binding.getMetadata() != null
                    && binding.getRoot().getContext() instanceof FragmentActivity
                    && message != null) {
                long roleId = binding.getMetadata().getInviteID();
                if (roleId == 0L) return;
                FragmentActivity activity = (FragmentActivity) binding.getRoot().getContext();
                int state = view.getId() == R.id.accept ? 1 : 0;
                new ViewModelProvider(activity).get(MasterFamilyViewModel.class)
                        .requestInviteDelete((int) binding.getMetadata().getFamilyID(), MasterManager.getMasterName(), (int) roleId,
                                binding.getMetadata().getInviteName(), state)
                        .observe(activity, extras -> onFamilyInviteResult(state, extras));
            }
        }

        /**
         * Called by bindInviteFamily before any tap can read the message.
         */
        void setMessage2(Message2 message2) {
            this.message = message2;
        }
    }

    /**
     * Used for view type 3, incoming invites and the other message types that map to 3.
     */
    private static class LeftInviteViewHolder extends BaseMessageViewHolder2 {

        MessageLeftInviteView inviteView;

        public LeftInviteViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_invite_left, parent, false));
            dateText = itemView.findViewById(R.id.text_date);
            avatar = itemView.findViewById(R.id.left_icon_avatar);
            superAccountIcon = itemView.findViewById(R.id.left_layout_super_account_icon);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);
            inviteView = itemView.findViewById(R.id.item_invite_view);
        }
    }

    /**
     * Used for view type 18, message type 7 with io type 0.
     */
    private static class RightInviteViewHolder extends BaseMessageViewHolder2 {

        MessageRightInviteView inviteView;

        public RightInviteViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_invite_right, parent, false));
            dateText = itemView.findViewById(R.id.text_date);
            avatar = itemView.findViewById(R.id.left_icon_avatar);
            superAccountIcon = itemView.findViewById(R.id.left_layout_super_account_icon);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);
            inviteView = itemView.findViewById(R.id.item_invite_view);
        }
    }

    /**
     * Binding the item view here lets bindRightMessage get the binding with getBinding. reset also
     * hides the progress bar and state icon, and updateRightStatus decides on them again.
     */
    private static class RightMessageViewHolder extends BaseMessageViewHolder2 {
        ImageView stateIcon;
        ProgressBar progress;

        public RightMessageViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message_right, parent, false));
            DataBindingUtil.bind(itemView);
            dateText = itemView.findViewById(R.id.right_text_date);
            avatar = itemView.findViewById(R.id.right_icon_avatar);
            superAccountIcon = itemView.findViewById(R.id.right_icon_super_account);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);
            stateIcon = itemView.findViewById(R.id.right_text_state);
            progress = itemView.findViewById(R.id.right_text_progress);
            messageLayout = itemView.findViewById(R.id.right_message_layout);
            shareLinkView = itemView.findViewById(R.id.right_message_share);
        }

        @Override
        public void reset() {
            super.reset();
            stateIcon.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the data binding the same way as the right row. reset also hides the unread marker
     * before updateNewIcon decides on it.
     */
    private static class LeftMessageViewHolder extends BaseMessageViewHolder2 {
        ImageView newIcon;

        public LeftMessageViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message_left, parent, false));
            DataBindingUtil.bind(itemView);
            dateText = itemView.findViewById(R.id.left_text_date);
            avatar = itemView.findViewById(R.id.left_icon_avatar);
            superAccountIcon = itemView.findViewById(R.id.left_layout_super_account_icon);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);
            newIcon = itemView.findViewById(R.id.left_new_icon);
            messageLayout = itemView.findViewById(R.id.left_message_layout);
            shareLinkView = itemView.findViewById(R.id.left_message_share);
        }

        @Override
        public void reset() {
            super.reset();
            newIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Has no avatar or badge views, so bindGift never calls bindCommonHeader for it.
     */
    private static class GiftViewHolder extends BaseMessageViewHolder2 {
        WebImageProxyView icon;
        TextView name;
        TextView content;
        View divider;
        TextView rebate;
        RelativeLayout countLayout;
        ImageView countIcon;

        public GiftViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message_gift_v37, parent, false));
            dateText = itemView.findViewById(R.id.text_date);
            content = itemView.findViewById(R.id.gift_content);
            icon = itemView.findViewById(R.id.gift_icon);
            name = itemView.findViewById(R.id.gift_name);
            divider = itemView.findViewById(R.id.view_divider);
            rebate = itemView.findViewById(R.id.tv_gift_rebate);
            countLayout = itemView.findViewById(R.id.gift_cnt_rl);
            countIcon = itemView.findViewById(R.id.gift_cnt_iv);
        }
    }

    /**
     * Uses the same view ids as GiftViewHolder but has no count badge.
     */
    private static class FlowerReceiveViewHolder extends BaseMessageViewHolder2 {
        WebImageProxyView icon;
        TextView name;
        TextView content;
        View divider;
        TextView rebate;

        public FlowerReceiveViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_apprentice_receive_flower, parent, false));
            dateText = itemView.findViewById(R.id.text_date);
            content = itemView.findViewById(R.id.gift_content);
            icon = itemView.findViewById(R.id.gift_icon);
            name = itemView.findViewById(R.id.gift_name);
            divider = itemView.findViewById(R.id.view_divider);
            rebate = itemView.findViewById(R.id.tv_gift_rebate);
        }
    }

    /**
     * Has no message layout or share view, so the base reset only touches its badges. Send status
     * is set by bindSendOrnament.
     */
    private static class OrnamentSendViewHolder extends BaseMessageViewHolder2 {
        WebImageProxyView ornamentImage;
        ImageView stateIcon;
        ProgressBar progress;

        public OrnamentSendViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message_send_ornament, parent, false));
            dateText = itemView.findViewById(R.id.right_text_date);
            avatar = itemView.findViewById(R.id.right_icon_avatar);
            superAccountIcon = itemView.findViewById(R.id.right_icon_super_account);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);

            ornamentImage = itemView.findViewById(R.id.iv_ornament);
            stateIcon = itemView.findViewById(R.id.right_text_state);
            progress = itemView.findViewById(R.id.right_text_progress);
        }
    }

    /**
     * The two text labels get the MessageProxy handlers in bindRecvOrnament.
     */
    private static class OrnamentRecvViewHolder extends BaseMessageViewHolder2 {
        TextView useText;
        TextView viewText;
        WebImageProxyView ornamentImage;

        public OrnamentRecvViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message_recv_ornament, parent, false));
            dateText = itemView.findViewById(R.id.left_text_date);
            avatar = itemView.findViewById(R.id.left_icon_avatar);
            superAccountIcon = itemView.findViewById(R.id.left_layout_super_account_icon);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);
            useText = itemView.findViewById(R.id.tv_use);
            viewText = itemView.findViewById(R.id.tv_view);
            ornamentImage = itemView.findViewById(R.id.iv_ornament);
        }
    }

    /**
     * getUserID returns cardUserId, not the base userId, because bindStepOne never calls
     * bindCommonHeader. The card callback fills the name, age and gender views.
     */
    private static class ApprenticeStepOneViewHolder extends ApprenticeShardBaseHolder implements UserCardListener {
        int cardUserId;
        ImageView helpIcon;
        WebImageProxyView apprenticeAvatar;
        TextView name;
        ImageView genderIcon;
        TextView age;
        TextView title;
        LinearLayout contentContainer;
        TextView footers;
        Button sayHelloButton;
        ImageView sayHelloIcon;

        public ApprenticeStepOneViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message_apprentice_step_one, parent, false));
            dateText = itemView.findViewById(R.id.item_text_date);
            helpIcon = itemView.findViewById(R.id.item_apprentice_help);
            apprenticeAvatar = itemView.findViewById(R.id.item_apprentice_avatar);
            name = itemView.findViewById(R.id.item_apprentice_name);
            genderIcon = itemView.findViewById(R.id.item_apprentice_gender);
            age = itemView.findViewById(R.id.item_apprentice_age);
            title = itemView.findViewById(R.id.item_apprentice_title);
            contentContainer = itemView.findViewById(R.id.item_apprentice_content_container);
            footers = itemView.findViewById(R.id.item_apprentice_footers);
            sayHelloButton = itemView.findViewById(R.id.item_apprentice_say_hello_button);
            sayHelloIcon = itemView.findViewById(R.id.item_apprentice_say_hello_imageView);
        }

        /**
         * Gender type 1 picks the first icon and colour, and any other value the second. The age
         * is worked out from the card's birthday.
         */
        @Override
        public void onGetUserCard(UserCard userCard) {
            int genderIconBg = userCard.getGenderType() == 1 ? R.drawable.friend_gender_male : R.drawable.friend_gender_female;
            int tvColor = userCard.getGenderType() == 1 ? R.color.gender_male_color : R.color.gender_female_color;
            String ageText = "" + DateUtil.birthdayToAge(userCard.getBirthday());
            name.setText(userCard.getUserName());
            age.setText(ageText);
            age.setTextColor(AppContext.getAppContext().getResources().getColor(tvColor));
            genderIcon.setImageResource(genderIconBg);
        }

        @Override
        public int getUserID() {
            return cardUserId;
        }
    }

    /**
     * Public and with final fields so that ApprenticeShardHelper can reach the shard views of the
     * step-one to step-four holders.
     */
    public static class ApprenticeShardBaseHolder extends BaseMessageViewHolder2 {
        public final ConstraintLayout container;
        public final TextView shardCount;
        public final ImageView shardPoint;

        public ApprenticeShardBaseHolder(View itemView) {
            super(itemView);

            this.container = itemView.findViewById(R.id.container_shard);
            this.shardCount = itemView.findViewById(R.id.tv_shard_count);
            this.shardPoint = itemView.findViewById(R.id.iv_shard_point);
        }

    }

    /**
     * Shows a single task line, not a container of rows, matching bindStepTwo, which reads only
     * the first task.
     */
    private static class ApprenticeStepTwoViewHolder extends ApprenticeShardBaseHolder {

        ImageView helpIcon;
        WebImageProxyView flowerAvatar;
        TextView title;
        TextView content;
        TextView rewardContent;
        TextView footers;
        Button sendFlowerButton;
        ImageView sendFlowerIcon;

        public ApprenticeStepTwoViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message_apprentice_step_two, parent, false));
            dateText = itemView.findViewById(R.id.item_text_date);
            helpIcon = itemView.findViewById(R.id.item_apprentice_help);
            flowerAvatar = itemView.findViewById(R.id.item_apprentice_flower);
            title = itemView.findViewById(R.id.item_apprentice_title);
            content = itemView.findViewById(R.id.item_apprentice_content);
            rewardContent = itemView.findViewById(R.id.item_apprentice_reward_content);
            footers = itemView.findViewById(R.id.item_apprentice_footers);
            sendFlowerButton = itemView.findViewById(R.id.item_apprentice_send_flower_button);
            sendFlowerIcon = itemView.findViewById(R.id.item_apprentice_send_flower_imageView);
        }

    }

    /**
     * The call and invite buttons are this card's own actions, and bindStepThree binds them on
     * every call.
     */
    private static class ApprenticeStepThreeViewHolder extends ApprenticeShardBaseHolder {

        ImageView helpIcon;
        TextView title;
        LinearLayout contentContainer;
        Button callButton;
        Button inviteButton;

        public ApprenticeStepThreeViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message_apprentice_step_three, parent, false));
            dateText = itemView.findViewById(R.id.item_text_date);
            helpIcon = itemView.findViewById(R.id.item_apprentice_help);
            title = itemView.findViewById(R.id.item_apprentice_title);
            contentContainer = itemView.findViewById(R.id.item_apprentice_content_container);
            callButton = itemView.findViewById(R.id.item_apprentice_call_button);
            inviteButton = itemView.findViewById(R.id.item_apprentice_invite_button);
        }
    }

    /**
     * Holds a task container and footer but no action buttons.
     */
    private static class ApprenticeStepFourViewHolder extends ApprenticeShardBaseHolder {

        ImageView helpIcon;
        TextView title;
        LinearLayout contentContainer;
        TextView footers;

        public ApprenticeStepFourViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message_apprentice_step_four, parent, false));
            dateText = itemView.findViewById(R.id.item_text_date);
            helpIcon = itemView.findViewById(R.id.item_apprentice_help);
            title = itemView.findViewById(R.id.item_apprentice_title);
            contentContainer = itemView.findViewById(R.id.item_apprentice_content_container);
            footers = itemView.findViewById(R.id.item_apprentice_footers);
        }
    }

    /**
     * Extends the plain base holder, not the shard base, so bindSuccess binds no shards.
     */
    private static class ApprenticeSuccessViewHolder extends BaseMessageViewHolder2 {

        ImageView helpIcon;
        TextView title;
        LinearLayout contentContainer;

        public ApprenticeSuccessViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message_apprentice_success, parent, false));
            dateText = itemView.findViewById(R.id.item_text_date);
            helpIcon = itemView.findViewById(R.id.item_apprentice_help);
            title = itemView.findViewById(R.id.item_apprentice_title);
            contentContainer = itemView.findViewById(R.id.item_apprentice_content_container);
        }
    }

    /**
     * Inflates the same layout as ApprenticeRookieEndViewHolder. The two differ only in how their
     * bind methods fill it.
     */
    private static class ApprenticeRookieEndAltViewHolder extends BaseMessageViewHolder2 {
        TextView messageText;
        TextView viewText;
        TextView useText;
        View viewLine;

        public ApprenticeRookieEndAltViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message_apprentice_step_rookie_end, parent, false));
            dateText = itemView.findViewById(R.id.left_text_date);
            messageText = itemView.findViewById(R.id.message_layout_text);
            viewText = itemView.findViewById(R.id.tv_view);
            useText = itemView.findViewById(R.id.tv_use);
            viewLine = itemView.findViewById(R.id.view_line);
            avatar = itemView.findViewById(R.id.left_icon_avatar);
            superAccountIcon = itemView.findViewById(R.id.left_layout_super_account_icon);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);
        }
    }

    /**
     * Same layout and fields as the alt holder, used for view type 15.
     */
    private static class ApprenticeRookieEndViewHolder extends BaseMessageViewHolder2 {
        TextView messageText;
        TextView viewText;
        TextView useText;
        View viewLine;

        public ApprenticeRookieEndViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message_apprentice_step_rookie_end, parent, false));
            dateText = itemView.findViewById(R.id.left_text_date);
            messageText = itemView.findViewById(R.id.message_layout_text);
            viewText = itemView.findViewById(R.id.tv_view);
            useText = itemView.findViewById(R.id.tv_use);
            viewLine = itemView.findViewById(R.id.view_line);
            avatar = itemView.findViewById(R.id.left_icon_avatar);
            superAccountIcon = itemView.findViewById(R.id.left_layout_super_account_icon);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);
        }
    }

    /**
     * Like the step-one holder, getUserID returns cardUserId, which bindRookieStart sets before
     * the user info query.
     */
    private static class ApprenticeRookieStartViewHolder extends BaseMessageViewHolder2 implements UserCardListener {
        int cardUserId;
        WebImageProxyView apprenticeAvatar;
        TextView messageView;
        TextView nameView;
        ImageView genderIcon;
        TextView ageView;
        TextView contentView;
        TextView footers;

        public ApprenticeRookieStartViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message_apprentice_step_rookie_start, parent, false));
            dateText = itemView.findViewById(R.id.item_text_date);
            apprenticeAvatar = itemView.findViewById(R.id.item_apprentice_avatar);
            messageView = itemView.findViewById(R.id.item_apprentice_message);
            nameView = itemView.findViewById(R.id.item_apprentice_name);
            genderIcon = itemView.findViewById(R.id.item_apprentice_gender);
            ageView = itemView.findViewById(R.id.item_apprentice_age);
            contentView = itemView.findViewById(R.id.item_apprentice_content);
            footers = itemView.findViewById(R.id.item_apprentice_footers);
        }


        /**
         * Fills name, age and gender the same way as the step-one card.
         */
        @Override
        public void onGetUserCard(UserCard userCard) {
            int genderIconBg = userCard.getGenderType() == 1 ? R.drawable.friend_gender_male : R.drawable.friend_gender_female;
            int tvColor = userCard.getGenderType() == 1 ? R.color.gender_male_color : R.color.gender_female_color;
            String ageText = "" + DateUtil.birthdayToAge(userCard.getBirthday());
            nameView.setText(userCard.getUserName());
            ageView.setText(ageText);
            ageView.setTextColor(AppContext.getAppContext().getResources().getColor(tvColor));
            genderIcon.setImageResource(genderIconBg);
        }

        @Override
        public int getUserID() {
            return cardUserId;
        }
    }

    /**
     * Used for view type 19. bindMapTips fills both text views.
     */
    private static class MapTipsViewHolder extends BaseMessageViewHolder2 {
        TextView userNameTips;
        TextView distanceTips;

        public MapTipsViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_from_map_tips, parent, false));
            dateText = itemView.findViewById(R.id.text_date);
            userNameTips = itemView.findViewById(R.id.tv_user_name_tips);
            distanceTips = itemView.findViewById(R.id.tv_distance_tips);
        }
    }

    private static class ExpectViewHolder extends BaseMessageViewHolder2 {
        /**
         * Field initialisers run after the super constructor has set itemView, so these lookups
         * find views in the inflated layout.
         */
        TextView expectContent = itemView.findViewById(R.id.tvExpectContent);
        TextView expectTip = itemView.findViewById(R.id.tvExpectTip);

        public ExpectViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message_expect, parent, false));
        }
    }

    private static class ConstellationMatchViewHolder extends BaseMessageViewHolder2 {
        /**
         * Found in initialisers after super() has set itemView, the same way as in
         * ExpectViewHolder.
         */
        WebImageProxyView startMeImage = itemView.findViewById(R.id.iv_result_start_me);
        WebImageProxyView startPeerImage = itemView.findViewById(R.id.iv_result_start_peer);
        WebImageProxyView avatarMe = itemView.findViewById(R.id.iv_result_avatar_me);
        WebImageProxyView avatarPeer = itemView.findViewById(R.id.iv_result_avatar_peer);
        TextView startMeText = itemView.findViewById(R.id.tv_start_me);
        TextView startPeerText = itemView.findViewById(R.id.tv_start_peer);
        TextView matchScore = itemView.findViewById(R.id.tv_cst_match_score);

        public ConstellationMatchViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_cst_match_tips, parent, false));
        }
    }

}
