/*
 * Builds and posts the app's status-bar notifications for calls, chat rooms, private, group and
 * official messages, friend requests, gifts, moments and a closed room, and cancels them by fixed
 * integer ids. Each show method picks a target activity, wraps it in a PendingIntent, cancels
 * whatever sits under the same id, builds with Notification.Builder on Android O and later or
 * NotificationCompat.Builder below, and passes the result to postNotification. On O and later,
 * sound and vibration are encoded in a suffixed channel id that configureChannel reads back; below
 * O, applyLegacySoundAndVibrate sets them on the builder. Both paths call shouldPlaySound and
 * shouldVibrate, which combine ringer mode, user settings and the quiet-time window. The static
 * callNotification is shared by the two call notifications so their duration text can be updated
 * in place.
 */
package app.common;

import app.chatroom.ChatRoomManager;

import app.call.CallManager;
import app.call2.MatchGameCallManager;
import app.call2.MatchGameManager;
import app.call2.RoomDataCache;
import app.callback.PermissionManager;
import app.avatar2.OrnamentAvatarManager;
import app.chat.text.MessagePendingItem;
import app.chat.text.OfficialPendingItem;
import app.chat.text.PendingListManager;
import app.context.AppContext;
import app.conversation.Conversation;
import app.focus.FriendManager;
import app.location2.LocationReporter;
import app.log.Log2;
import app.message.data.Message2;
import app.message.data.RankedItem;
import app.message.data.RingData;
import app.model.RoomInfo;
import app.settings.SettingsStore;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import booter.router.Router;

import app.matchgame.CallUser;
import app.matchgame.HeartProgressInfo;

import call.CallUI;
import call.matchgame.MatchGameCallUI;

import chatroom.accompanyroom.AccompanyRoomFrameworkUI;
import chatroom.core.RoomFrameworkUI;
import chatroom.core.RoomNotifyUI;
import chatroom.musicroom.MusicRoomFrameworkUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.BitmapGenerator;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.pengpeng.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.image2.ImageLoader2;

import friend.NewFriendUI;

import gift.MyGiftUI;

import group.chat.GroupChatUI;

import home.FrameworkUI;

import java.util.Locale;

import kotlin.Unit;

import message.ChatUI;
import message.OfficialChatUI;
import message.SystemChatUI;

import moment.ui.MomentDetailsNewUI;

public class NotificationHelper {
    /**
     * The call notification last built by showCallTalkingNotification or
     * showMatchGameCallNotification. updateCallDuration edits this object's content view and posts
     * it again, so it always reflects whichever of the two methods ran most recently, whatever id
     * the caller passes.
     */
    private static Notification callNotification;
    /**
     * Guard for cancelPendingNotification: id 12 is cancelled only while this is non-null, and the
     * field is reset to null afterwards.
     */
    private static Notification pendingNotification;
    /**
     * 通话通知
     */
    private static final int NOTIFICATION_IN_CALL = 0x001;

    /**
     * The cancel methods use the literals 7 and 8 rather than these constants, so each pair must
     * keep the same value or a shown notification will not be removed.
     */
    private static final int NOTIFICATION_NEW_PRESENT = 0x007;
    private static final int NOTIFICATION_NEW_FRIEND = 0x008;

    /**
     * 动态通知
     */
    private static final int NOTIFICATION_MOMENT = 0x00D;

    /**
     * Sound needs both the caller's flag and a ringer in normal mode, so vibrate and silent modes
     * always give false. When the quiet setting is on, the result is also cleared inside the
     * configured window. Example: ringer normal, enable true, quiet on, current time inside the
     * window gives false.
     */
    private static boolean shouldPlaySound(boolean enable) {
        AudioManager audioManager = (AudioManager) AppContext.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        boolean isSoundMode = audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        enable = isSoundMode && enable;
        if (SettingsStore.isCallIsQuiet()) {
            // The quiet-time check only narrows the result. It can turn true into false but never
            // turns false into true.
            return enable && isOutsideNoDisturbTime();
        }
        return enable;
    }

    /**
     * True when the current time falls outside the stored quiet start and end. The window test
     * itself belongs to LocationReporter.isInTimeWindow, so how a window that crosses midnight is
     * handled depends on that method.
     */
    private static boolean isOutsideNoDisturbTime() {
        String start = SettingsStore.getQuietStartTime();
        String end = SettingsStore.getQuietEndTime();
        return !LocationReporter.isInTimeWindow(start, end);
    }

    /**
     * Unlike sound, vibration is also allowed in vibrate mode. Silent mode is the one ringer state
     * that blocks it.
     */
    private static boolean shouldVibrate(boolean enable) {
        AudioManager audioManager = (AudioManager) AppContext.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        boolean isVibrateMode = audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
        boolean isSoundMode = audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        // Example: ringer in vibrate mode, enable true, quiet off gives true. The same inputs give
        // false from shouldPlaySound.
        enable = (isVibrateMode || isSoundMode) && enable;
        if (SettingsStore.isCallIsQuiet()) {
            return enable && isOutsideNoDisturbTime();
        }
        return enable;
    }

    // 通话中通知
    @SuppressWarnings("deprecation")
    @TargetApi(16)
    public static void showCallTalkingNotification(int uiType, int userId, String name, String duration, boolean isShowTicker) {

        // Builds the ongoing in-call notification under id 1. The avatar comes from the cached
        // ornament avatar, or else from a default drawable. On O and later the duration view is
        // hidden, because updateCallDuration refreshes it only below O.
        Notification.Builder builder;
        NotificationCompat.Builder compatBuilder;

        final Context context = AppContext.getAppContext();
        Intent intent = new Intent(context, CallUI.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("PPCallUI.UIType", uiType);
        intent.putExtra("PPCallUI.StartType", 1);
        // The request code equals the notification id. The intent carries the UI type and start
        // type 1 so CallUI knows it was reopened from the notification.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_IN_CALL, Router.wrapIntent(context, intent, true), PermissionManager.getImmutableFlag());

        RemoteViews contentView = new RemoteViews(AppContext.getAppContext().getPackageName(), R.layout.custom_notification_calling);
        contentView.setTextViewText(R.id.call_notification_name, name);
        contentView.setTextViewText(R.id.call_talking_duration, duration);

        // If no cached drawable exists for userId, the bundled default call icon is decoded
        // instead, so the avatar view is never left empty here.
        BitmapDrawable oldBitmapDrawable = OrnamentAvatarManager.getCachedAvatarDrawable(userId);
        Bitmap newAvatar = oldBitmapDrawable != null ? oldBitmapDrawable.getBitmap() : BitmapGenerator.decodeResource(AppContext.getAppContext().getResources(), R.drawable.icon_notification_call_default);
        contentView.setImageViewBitmap(R.id.call_notification_avatar, ImageUtil.getRoundedBitmap(newAvatar, 0, 0));
        // On O and later a low-importance channel keeps this ongoing notification silent. The
        // static duration text is hidden because it would never be refreshed on this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel2("0x001", "通话相关", NotificationManager.IMPORTANCE_LOW);
            contentView.setViewVisibility(R.id.call_talking_duration, View.GONE);
            builder = new Notification.Builder(context, "0x001");
            builder.setSmallIcon(R.drawable.notification_transparent_icon);
            builder.setContentTitle(context.getText(cn.velmeria.pengpeng.R.string.app_name));
            builder.setContentText(context.getString(R.string.call_click_return_talking));
            builder.setCustomContentView(contentView);
            builder.setContentIntent(contentIntent);
            builder.setOngoing(true);
            // Ongoing plus only-alert-once lets the notification be rebuilt and reposted without
            // alerting each time its content changes.
            builder.setOnlyAlertOnce(true);
            if (isShowTicker) {
                builder.setTicker(context.getString(R.string.call_notification_in_talking));
            }
            callNotification = builder.build();
        } else {
            // Below O the duration stays visible because updateCallTalkingDuration rewrites it on
            // this stored notification and reposts it.
            contentView.setViewVisibility(R.id.call_talking_duration, View.VISIBLE);
            compatBuilder = new NotificationCompat.Builder(context, "0x001");
            compatBuilder.setSmallIcon(R.drawable.notification_transparent_icon);
            compatBuilder.setContentTitle(context.getText(cn.velmeria.pengpeng.R.string.app_name));
            compatBuilder.setContentText(context.getString(R.string.call_click_return_talking));
            compatBuilder.setContent(contentView);
            compatBuilder.setContentIntent(contentIntent);
            compatBuilder.setOngoing(true);
            compatBuilder.setOnlyAlertOnce(true);
            if (isShowTicker) {
                compatBuilder.setTicker(context.getString(R.string.call_notification_in_talking));
            }
            callNotification = compatBuilder.build();
        }
        // The same RemoteViews is used for the expanded layout, so both the collapsed and expanded
        // forms show the avatar and name.
        callNotification.bigContentView = contentView;
        // Removing id 1 first means a previous call or incoming-call notification is not simply
        // updated in place. This matters because showIncomingCallNotification uses the same id.
        cancelCallNotification();
        postNotification(NOTIFICATION_IN_CALL, callNotification);
    }

    // 新好友申请通知
    public static void showNewFriendNotification(String masterName) {

        // Shows a friend-request notification under id 8, unless NewFriendUI is already running,
        // in which case nothing is posted.
        int requestCode = NOTIFICATION_NEW_FRIEND;
        int notifyId = NOTIFICATION_NEW_FRIEND;

        Context context = AppContext.getAppContext();
        CharSequence ticker = null;
        if (ActivityHelper.isActivityRunning(context, NewFriendUI.class.getName())) {
            return;
        }

        // The ticker is the requester's name followed directly by the localized suffix text, with
        // no separator added here.
        ticker = masterName + context.getString(R.string.message_notify_new_friend_apply);

        Intent intent = new Intent(context, NewFriendUI.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, Router.wrapIntent(context, intent, true), PermissionManager.getImmutableFlag());

        Notification notification;
        // Because the old notification is cancelled, the post below counts as a new notification.
        // setOnlyAlertOnce silences only updates of a showing notification, so the sound and
        // vibration still fire.
        cancelNewFriendNotification();// 显示新通知前先取消

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Sound and vibration for this post are decided by the channel chosen here. The
            // channel id varies with current settings and ringer mode.
            ChannelSpec channelSpec = buildFlowerChannelSpec();
            Notification.Builder builder = new Notification.Builder(context, channelSpec.channelId);

            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(cn.velmeria.pengpeng.R.string.app_name));
            builder.setContentText(ticker);
            builder.setContentIntent(contentIntent);
            builder.setTicker(ticker);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            // The channel is registered before notify is called, because on O and later a
            // notification whose channel does not exist is not shown.
            createChannel(channelSpec);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(cn.velmeria.pengpeng.R.string.app_name));
            builder.setContentText(ticker);
            builder.setContentIntent(contentIntent);
            builder.setTicker(ticker);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);

            // Below O, alerts are skipped while a call is active or the user can speak in a chat
            // room. The notification is still posted, just silently.
            if (!CallManager.isCallActive2() && !ChatRoomManager.canSpeak()) {
                applyLegacySoundAndVibrate(builder, RingtoneManager.TYPE_NOTIFICATION, SettingsStore.isMsgRemind(), SettingsStore.isMsgVibrate());
            }
            notification = builder.build();
        }
        postNotification(notifyId, notification);
    }

    // 新的礼物通知
    public static void showNewGiftNotification(String name, String num) {
        // Gift notification under id 7. It is suppressed when MyGiftUI is running and otherwise
        // follows the same build pattern as the friend notification.
        int requestCode = NOTIFICATION_NEW_PRESENT;
        int notifyId = NOTIFICATION_NEW_PRESENT;

        Context context = AppContext.getAppContext();
        CharSequence contentText;
        if (ActivityHelper.isActivityRunning(context, MyGiftUI.class.getName())) {
            return;
        }

        String text = context.getString(R.string.message_notify_new_gift);
        // The localized template receives name then num. Locale.ENGLISH keeps any numeric
        // formatting in ASCII digits regardless of the device locale.
        contentText = String.format(Locale.ENGLISH, text, name, num);

        Intent intent = new Intent(context, MyGiftUI.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, Router.wrapIntent(context, intent, true), PermissionManager.getImmutableFlag());

        Notification notification;
        cancelNewGiftNotification();// 显示新通知前先取消

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelSpec channelSpec = buildFlowerChannelSpecAlt();
            Notification.Builder builder = new Notification.Builder(context, channelSpec.channelId);

            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(cn.velmeria.pengpeng.R.string.app_name));
            builder.setContentText(contentText);
            builder.setContentIntent(contentIntent);
            builder.setTicker(contentText);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            createChannel(channelSpec);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(cn.velmeria.pengpeng.R.string.app_name));
            builder.setContentText(contentText);
            builder.setContentIntent(contentIntent);
            builder.setTicker(contentText);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            if (!CallManager.isCallActive2() && !ChatRoomManager.canSpeak()) {
                applyLegacySoundAndVibrate(builder, RingtoneManager.TYPE_NOTIFICATION, SettingsStore.isMsgRemind(), SettingsStore.isMsgVibrate());
            }
            notification = builder.build();
        }
        postNotification(notifyId, notification);
    }

    /**
     * This is the Kotlin callback for PermissionManager. Returning null stands for Unit from Java,
     * since the caller ignores the value.
     */
    private static Unit notifyNow(int id, Notification notification) {
        NotificationManager manager = (NotificationManager) AppContext.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
        return null;
    }

    /**
     * All posts go through here. Whether notifyNow runs at once, later or never is up to
     * PermissionManager.requestNotificationThen and the top activity. Any exception from that call
     * is printed and dropped, so callers never see a failure.
     */
    private static void postNotification(int id, Notification notification) {
        try {
            PermissionManager.requestNotificationThen(
                    AppContext.getTopActivity(),
                    () -> notifyNow(id, notification)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 群聊消息通知
    public static void showGroupChatNotification(int groupId, @NonNull String contentText) {
        // Empty text produces no notification at all, and any group notification already showing
        // is left in place.
        if (TextUtils.isEmpty(contentText)) {
            return;
        }
        // Request code and notification id 4. The matching cancel method uses the same literal.
        int requestCode = 4;
        int notifyId = 4;
        Context context = AppContext.getAppContext();
        Intent intent;
        // In the background the tap opens FrameworkUI on tab position 2. In the foreground it
        // opens the group's chat directly with group_id.
        if (!ActivityHelper.isAppRunOnForeground(AppContext.getAppContext())) {
            intent = new Intent(context, FrameworkUI.class);
            intent.putExtra("switch_tab_position", 2);
        } else {
            intent = new Intent(context, GroupChatUI.class);
            intent.putExtra("group_id", groupId);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, Router.wrapIntent(context, intent, true), PermissionManager.getImmutableFlag());

        Notification notification;
        cancelGroupChatNotification();// 显示新通知前先取消

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelSpec channelSpec = buildFlowerChannelSpecOther();
            Notification.Builder builder = new Notification.Builder(context, channelSpec.channelId);

            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(cn.velmeria.pengpeng.R.string.app_name));
            builder.setContentText(contentText);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(contentText);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            // The LED blinks green, on for 1000 ms and off for 5000 ms. On O and later, channel
            // settings can take the place of per-notification lights.
            builder.setLights(Color.GREEN, 1000, 5000);
            createChannel(channelSpec);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(cn.velmeria.pengpeng.R.string.app_name));
            builder.setContentText(contentText);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(contentText);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            builder.setLights(Color.GREEN, 1000, 5000);

            // 进入通话模式不提示
            if (!CallManager.isCallActive2() && !ChatRoomManager.canSpeak()) {
                applyLegacySoundAndVibrate(builder, RingtoneManager.TYPE_NOTIFICATION, SettingsStore.isMsgRemind(), SettingsStore.isMsgVibrate());
            }

            // getNotification is the older name for build on NotificationCompat.Builder and
            // produces the same result.
            notification = builder.getNotification();
        }

        postNotification(notifyId, notification);
    }

    @TargetApi(16)
    public static void showChatRoomNotification(RoomInfo roomInfo, boolean isTickerText) {
        // Ongoing chat room notification under id 3. The target activity depends on which kind of
        // room ChatRoomManager reports.
        int requestCode = 3;
        int notifyId = 3;

        Context context = AppContext.getAppContext();
        Intent intent;
        // The checks run in order: free, managed, then solo room. If none match, the method
        // returns before building anything, so no notification is posted.
        if (ChatRoomManager.isFreeRoom()) {
            intent = new Intent(context, RoomFrameworkUI.class);
        } else if (ChatRoomManager.isManagedRoom()) {
            intent = new Intent(context, MusicRoomFrameworkUI.class);
        } else if (ChatRoomManager.isSoloRoom()) {
            intent = new Intent(context, AccompanyRoomFrameworkUI.class);
        } else {
            return;
        }

        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, Router.wrapIntent(context, intent, true), PermissionManager.getImmutableFlag());

        RemoteViews contentView;
        Notification.Builder builder;
        NotificationCompat.Builder compatBuilder;
        Notification notification;

        contentView = new RemoteViews(AppContext.getAppContext().getPackageName(), R.layout.custom_notification_chat_room);
        contentView.setTextViewText(R.id.chat_room_notification_room_name, context.getString(R.string.notification_in_chat_room));
        // The avatar bitmap is loaded for the room owner's id, not for the current user.
        contentView.setImageViewBitmap(R.id.chat_room_notification_avatar, ImageLoader2.getInstance().loadAvatarBitmap(roomInfo.getOwnerId()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The low-importance channel shared with the room-closed notification keeps this
            // ongoing status quiet on O and later.
            createNotificationChannel2("0x002", "房间及直播", NotificationManager.IMPORTANCE_LOW);
            builder = new Notification.Builder(context, "0x002");
            builder.setSmallIcon(R.drawable.notification_transparent_icon);
            builder.setContentTitle(context.getString(cn.velmeria.pengpeng.R.string.app_name));
            builder.setContentText(context.getString(R.string.chat_room_click_return_room));
            builder.setCustomContentView(contentView);
            builder.setContentIntent(contentIntent);
            builder.setOngoing(true);
            builder.setOnlyAlertOnce(true);
            if (isTickerText) {
                builder.setTicker(context.getString(R.string.chat_room_notification_in_chat_room));
            }
            notification = builder.build();
        } else {
            compatBuilder = new NotificationCompat.Builder(context, "0x002");
            compatBuilder.setSmallIcon(R.drawable.notification_transparent_icon);
            compatBuilder.setContentTitle(context.getString(cn.velmeria.pengpeng.R.string.app_name));
            compatBuilder.setContentText(context.getString(R.string.chat_room_click_return_room));
            compatBuilder.setContent(contentView);
            compatBuilder.setContentIntent(contentIntent);
            compatBuilder.setOngoing(true);
            compatBuilder.setOnlyAlertOnce(true);
            if (isTickerText) {
                compatBuilder.setTicker(context.getString(R.string.chat_room_notification_in_chat_room));
            }
            notification = compatBuilder.build();
        }

        // The custom layout is also used as the expanded view, and id 3 is cleared before the post
        // so the new status replaces the old one.
        notification.bigContentView = contentView;
        cancelChatRoomNotification();
        postNotification(notifyId, notification);
    }

    /**
     * The incoming-call notification is posted under id 1, the same id as the in-call
     * notification, so each one replaces the other. The intent sets UI type 3 and start type 1.
     */
    public static void showIncomingCallNotification() {
        int requestCode = NOTIFICATION_IN_CALL;
        Notification notification;

        Context context = AppContext.getAppContext();
        Intent intent = new Intent(context, CallUI.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("PPCallUI.UIType", 3);
        intent.putExtra("PPCallUI.StartType", 1);
        // The intent is passed to PendingIntent directly rather than through Router.wrapIntent,
        // and carries RESET_TASK_IF_NEEDED instead of the NEW_TASK and CLEAR_TOP flags used by the
        // in-call path.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PermissionManager.getImmutableFlag());

        // This goes on the low-importance call channel, and neither branch sets sound or vibration
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel2("0x001", "通话相关", NotificationManager.IMPORTANCE_LOW);
            Notification.Builder builder = new Notification.Builder(context, "0x001");
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setTicker(context.getText(R.string.notification_incoming_call));
            builder.setContentTitle(context.getText(R.string.vst_string_give_notice_an));
            builder.setContentText(context.getText(R.string.vst_string_localizedphone_coming));
            builder.setContentIntent(pendingIntent);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setTicker(context.getText(R.string.notification_incoming_call));
            builder.setContentTitle(context.getText(R.string.vst_string_give_notice_an));
            builder.setContentText(context.getText(R.string.vst_string_localizedphone_coming));
            builder.setContentIntent(pendingIntent);
            notification = builder.build();
        }
        cancelCallNotification();
        postNotification(NOTIFICATION_IN_CALL, notification);
    }

    // 私聊会话通知
    public static void showPrivateMessageNotification(Conversation conversation) {
        // Conversation notification under id 2, shared with the other message and official
        // notifications, so the newest of them replaces the rest. The method returns when
        // FrameworkUI is running.
        if (null == conversation) {
            return;
        }
        if (ActivityHelper.isActivityRunning(AppContext.getAppContext(), FrameworkUI.class.getName())) {
            return;
        }
        int requestCode = 2;
        int notifyId = 2;
        Context context = AppContext.getAppContext();
        Intent intent = new Intent(context, FrameworkUI.class);
        CharSequence ticker = "";

        boolean hasNotify = false;
        // For conversation type 4 with a notify item, cap 4 and cap 3 each format a different
        // localized string with the item's label. Example: cap 4, label "Ann" gives that string
        // with "Ann" inserted. Any other cap leaves the ticker as the empty string, yet hasNotify
        // still becomes true, so the display text is not used.
        if (conversation.getType() == 4) {
            RankedItem conversationNotify = conversation.getNotify();
            if (conversationNotify != null) {
                if (conversationNotify.getCap() == 4) {
                    ticker = AppContext.getAppContext().getString(R.string.message_chat_friend_notice_online, conversationNotify.getLabel());
                } else if (conversationNotify.getCap() == 3) {
                    ticker = AppContext.getAppContext().getString(R.string.message_chat_friend_notice_room, conversationNotify.getLabel());
                }
                hasNotify = true;
            }
        }

        // Conversations that are not type 4, or that have no notify item, show the conversation's
        // own display text.
        if (!hasNotify) {
            ticker = conversation.getDisplayText();
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, Router.wrapIntent(context, intent, true), PermissionManager.getImmutableFlag());

        Notification notification;
        cancelNotification(notifyId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The chat channel is keyed on the current user's own id from MasterManager, so the
            // friend and stranger test inside buildChatChannelSpec runs against that id.
            ChannelSpec channelSpec = buildChatChannelSpec(MasterManager.getMasterId());
            Notification.Builder builder = new Notification.Builder(context, channelSpec.channelId);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(cn.velmeria.pengpeng.R.string.app_name));
            builder.setContentText(ticker);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(ticker);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            createChannel(channelSpec);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(cn.velmeria.pengpeng.R.string.app_name));
            builder.setContentText(ticker);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(ticker);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);

            if (!CallManager.isCallActive2() && !ChatRoomManager.canSpeak()) {
                applyLegacySoundAndVibrate(builder, RingtoneManager.TYPE_NOTIFICATION, SettingsStore.isMsgRemind(), SettingsStore.isMsgVibrate());
            }
            notification = builder.build();
        }

        postNotification(notifyId, notification);
        // Sent after the post with false. clearMessageNotification sends the same message id with
        // true.
        MessageProxy.sendMessage(40070007, false);
    }

    // 本地消息
    public static void showChatMessageNotification(final MessagePendingItem messagePendingItem) {
        // Builds a notification for one pending chat message under id 2. The branch taken depends
        // on the sender id: 10001 and 10000 are handled specially, and every other id is treated
        // as a normal chat.
        if (messagePendingItem == null) {
            return;
        }

        int requestCode = 2;
        int notifyId = 2;
        Context context = AppContext.getAppContext();

        Intent intent;

        // The display name comes from FriendManager when it knows this user. Otherwise the name
        // carried by the message is used.
        int userId = messagePendingItem.getMessage().getUserId();

        String userName = messagePendingItem.getMessage().getUserName();
        userName = FriendManager.getUserNameOrDefault(userId, userName);

        CharSequence contentText;
        // For sender 10001, nothing is shown while the app is in the foreground with RoomNotifyUI
        // running. Otherwise the tap opens RoomNotifyUI and the message's own text is shown.
        if (userId == 10001) {
            if (ActivityHelper.isAppRunOnForeground(AppContext.getAppContext()) && ActivityHelper.isActivityRunning(AppContext.getAppContext(), RoomNotifyUI.class.getName())) {
                return;
            }
            intent = new Intent(context, RoomNotifyUI.class);
            contentText = messagePendingItem.getText();

        } else if (userId == 10000) {
            // For sender 10000, message type 7 shows its own text and every other type shows a
            // generic localized line. In the background the tap opens FrameworkUI tab 2, otherwise
            // SystemChatUI.
            if (ActivityHelper.isAppRunOnForeground(AppContext.getAppContext()) && ActivityHelper.isActivityRunning(AppContext.getAppContext(), SystemChatUI.class.getName())) {
                return;
            }

            if (messagePendingItem.getMessage().getMsgType() == 7) {
                contentText = messagePendingItem.getText();
            } else {
                contentText = context.getText(R.string.vst_string_message_notify_new_system);
            }

            if (!ActivityHelper.isAppRunOnForeground(AppContext.getAppContext())) {
                intent = new Intent(context, FrameworkUI.class);
                intent.putExtra("switch_tab_position", 2);
            } else {
                intent = new Intent(context, SystemChatUI.class);
            }
        } else {
            if (ActivityHelper.isAppRunOnForeground(AppContext.getAppContext()) && ActivityHelper.isActivityRunning(AppContext.getAppContext(), ChatUI.class.getName())) {
                return;
            }

            // Normal chats show the localized new-message text plus the count of pending items for
            // this sender. Example: 3 pending gives that text followed by "(3)".
            contentText = String.format(Locale.ENGLISH, "%s(%d)", context.getText(R.string.message_notify_new_message), PendingListManager.getItemCount(userId));

            if (!ActivityHelper.isAppRunOnForeground(AppContext.getAppContext())) {
                intent = new Intent(context, FrameworkUI.class);
                intent.putExtra("switch_tab_position", 2);
            } else {
                intent = new Intent(context, ChatUI.class);
                intent.putExtra("userId", userId);
            }
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, Router.wrapIntent(context, intent, true), PermissionManager.getImmutableFlag());

        // 系统消息不显示名字
        if (userId != 10000 && !TextUtils.isEmpty(userName)) {
            // A non-empty name is added in brackets, for example "[Ann]" followed by the text.
            // Sender 10000 never gets a prefix.
            contentText = String.format(Locale.ENGLISH, "[%s]%s", userName, contentText);
        }

        Notification notification;
        cancelNotification(notifyId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later the channel depends on the sender, because buildChatChannelSpec
            // checks friendship and the stranger setting for this userId.
            ChannelSpec channelSpec = buildChatChannelSpec(userId);
            Notification.Builder builder = new Notification.Builder(context, channelSpec.channelId);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(cn.velmeria.pengpeng.R.string.app_name));
            builder.setContentText(contentText);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(contentText);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            createChannel(channelSpec);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(cn.velmeria.pengpeng.R.string.app_name));
            builder.setContentText(contentText);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(contentText);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);

            // Below O, sound and vibration are only considered when no call is active and the
            // sender is a friend, the stranger setting is off, or the sender is 10000. Speaking in
            // a chat room silences the sound but not the vibration.
            if (!CallManager.isCallActive2() && (FriendManager.isFriend(userId) || !SettingsStore.isStrangerApply() || userId == 10000)) {
                applyLegacySoundAndVibrate(builder, RingtoneManager.TYPE_NOTIFICATION, !ChatRoomManager.canSpeak() && SettingsStore.isMsgRemind(), SettingsStore.isMsgVibrate());
            }

            notification = builder.build();
        }
        // The same sender test decides whether the notification is posted at all. A stranger's
        // message under the stranger setting is built but never shown, although id 2 was already
        // cancelled above.
        if (FriendManager.isFriend(userId) || !SettingsStore.isStrangerApply() || userId == 10000) {
            postNotification(notifyId, notification);
        }
        // This message is sent whether or not the notification was posted, but it is not sent on
        // any of the early returns.
        MessageProxy.sendMessage(40070007, false);
    }

    // 消息未读通知
    public static void showUnreadMessageNotification(final Conversation conversation) {

        // Builds an unread-count notification for a conversation under id 2. It returns with no
        // effect when the conversation or its latest message is null, or the unread count is zero
        // or less.
        if (conversation == null) {
            return;
        }

        int requestCode = 2;
        int notifyId = 2;
        int unreadCount = conversation.getUnreadCount();
        if (unreadCount <= 0) {
            return;
        }
        Message2 message2 = conversation.getMessage();
        if (message2 == null) {
            return;
        }

        Context context = AppContext.getAppContext();

        Intent intent;
        int userId = message2.getUserId();
        String userName = message2.getUserName();

        userName = FriendManager.getUserNameOrDefault(userId, userName);

        // The conversation's display text is the default. Sender 10001 and type-7 messages from
        // 10000 keep it, and the branches below replace it in the other cases.
        CharSequence contentText = conversation.getDisplayText();
        if (userId == 10001) {
            if (ActivityHelper.isAppRunOnForeground(AppContext.getAppContext()) && ActivityHelper.isActivityRunning(AppContext.getAppContext(), RoomNotifyUI.class.getName())) {
                return;
            }
            intent = new Intent(context, RoomNotifyUI.class);

        } else if (userId == 10000) {
            if (ActivityHelper.isAppRunOnForeground(AppContext.getAppContext()) && ActivityHelper.isActivityRunning(AppContext.getAppContext(), SystemChatUI.class.getName())) {
                return;
            }

            // For sender 10000, every message type except 7 is replaced by the generic localized
            // line.
            if (message2.getMsgType() != 7) {
                contentText = context.getText(R.string.vst_string_message_notify_new_system);
            }

            if (!ActivityHelper.isAppRunOnForeground(AppContext.getAppContext())) {
                intent = new Intent(context, FrameworkUI.class);
                intent.putExtra("switch_tab_position", 2);
            } else {
                intent = new Intent(context, SystemChatUI.class);
            }
        } else {
            if (ActivityHelper.isAppRunOnForeground(AppContext.getAppContext()) && ActivityHelper.isActivityRunning(AppContext.getAppContext(), ChatUI.class.getName())) {
                return;
            }

            // Normal chats use the conversation's unread count rather than PendingListManager.
            // Example: unreadCount 5 gives the new-message text followed by "(5)".
            contentText = String.format(Locale.ENGLISH, "%s(%d)", context.getText(R.string.message_notify_new_message), unreadCount);

            if (!ActivityHelper.isAppRunOnForeground(AppContext.getAppContext())) {
                intent = new Intent(context, FrameworkUI.class);
                intent.putExtra("switch_tab_position", 2);
            } else {
                intent = new Intent(context, ChatUI.class);
                intent.putExtra("userId", userId);
            }
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, Router.wrapIntent(context, intent, true), PermissionManager.getImmutableFlag());

        // 系统消息不显示名字
        if (userId != 10000 && !TextUtils.isEmpty(userName)) {
            // Same bracket prefix rule as for pending messages: any sender except 10000 with a
            // non-empty name.
            contentText = String.format(Locale.ENGLISH, "[%s]%s", userName, contentText);
        }

        Notification notification;
        cancelNotification(notifyId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelSpec channelSpec = buildChatChannelSpec(userId);
            Notification.Builder builder = new Notification.Builder(context, channelSpec.channelId);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(cn.velmeria.pengpeng.R.string.app_name));
            builder.setContentText(contentText);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(contentText);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            createChannel(channelSpec);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(cn.velmeria.pengpeng.R.string.app_name));
            builder.setContentText(contentText);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(contentText);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);

            if (!CallManager.isCallActive2() && (FriendManager.isFriend(userId) || !SettingsStore.isStrangerApply() || userId == 10000)) {
                applyLegacySoundAndVibrate(builder, RingtoneManager.TYPE_NOTIFICATION, !ChatRoomManager.canSpeak() && SettingsStore.isMsgRemind(), SettingsStore.isMsgVibrate());
            }

            notification = builder.build();
        }
        // As with pending messages, posting depends on friendship, the stranger setting or sender
        // 10000. The message id is still sent afterwards either way.
        if (FriendManager.isFriend(userId) || !SettingsStore.isStrangerApply() || userId == 10000) {
            postNotification(notifyId, notification);
        }
        MessageProxy.sendMessage(40070007, false);
    }

    // 动态通知
    @SuppressWarnings("deprecation")
    public static void showMomentNotification(String ticker, int momentId, String source) {
        // Moment notification under id 13. The tap opens MomentDetailsNewUI with the moment id and
        // source packed by MomentDetailsArgs.
        int requestCode = NOTIFICATION_MOMENT;
        int notifyId = NOTIFICATION_MOMENT;

        // This uses the top activity rather than the application context, so it needs a current
        // activity to build the intent and PendingIntent.
        Context context = AppContext.getTopActivity();
        MomentDetailsNewUI.MomentDetailsArgs args = new MomentDetailsNewUI.MomentDetailsArgs(momentId, source);
        Intent intent = args.toIntent();
        intent.setClass(context, MomentDetailsNewUI.class);

        // The intent goes to PendingIntent without Router.wrapIntent, unlike most targets in this
        // class.
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, PermissionManager.getImmutableFlag());

        Notification notification;
        cancelMomentNotification();// 显示新通知前先取消

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Moments share the "0x004" channel family with the friend, gift and group
            // notifications.
            ChannelSpec channelSpec = buildInviteChannelSpec();
            Notification.Builder builder = new Notification.Builder(context, channelSpec.channelId);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(cn.velmeria.pengpeng.R.string.app_name));
            builder.setContentText(ticker);
            builder.setContentIntent(contentIntent);
            builder.setTicker(ticker);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            createChannel(channelSpec);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(cn.velmeria.pengpeng.R.string.app_name));
            builder.setContentText(ticker);
            builder.setContentIntent(contentIntent);
            builder.setTicker(ticker);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);

            // 进入通话模式不提示
            if (!CallManager.isCallActive2() && !ChatRoomManager.canSpeak()) {
                applyLegacySoundAndVibrate(builder, RingtoneManager.TYPE_NOTIFICATION, SettingsStore.isMsgRemind(), SettingsStore.isMsgVibrate());
            }
            notification = builder.build();
        }
        postNotification(notifyId, notification);
    }

    /**
     * Notification for official messages under id 2, skipped when the message is null, the count
     * is zero or less, or OfficialChatUI is running.
     */
    public static void showOfficialChatNotification(Message2 message, int unReadCount) {
        if (null == message || unReadCount <= 0) {
            return;
        }

        int requestCode = 2;
        int notifyId = 2;
        Context context = AppContext.getAppContext();

        Intent intent;
        message.getUserId();

        if (ActivityHelper.isActivityRunning(AppContext.getAppContext(), OfficialChatUI.class.getName())) {
            return;
        }

        if (!ActivityHelper.isAppRunOnForeground(AppContext.getAppContext())) {
            intent = new Intent(context, FrameworkUI.class);
            intent.putExtra("switch_tab_position", 2);
        } else {
            intent = new Intent(context, OfficialChatUI.class);
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, Router.wrapIntent(context, intent, true), PermissionManager.getImmutableFlag());

        String userName = AppContext.getAppContext().getString(R.string.vst_string_friends_torvedor_official);
        String text = context.getText(R.string.message_notify_new_message).toString();
        // The text nests two formats. Example: unReadCount 2 gives "[" plus the official name plus
        // "]" plus the new-message text plus "(2)".
        CharSequence contentText = String.format(Locale.ENGLISH, "[%s]%s", userName, String.format(Locale.ENGLISH, "%s(%d)", text, unReadCount));

        Notification notification;
        cancelNotification(notifyId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // RingData on the message decides whether this channel id carries sound or vibration
            // suffixes. A missing RingData, or a ring value other than 1, gives a plain id with no
            // alerts.
            ChannelSpec channelSpec = buildOfficialChannelSpec(message.findData(RingData.class));
            Notification.Builder builder = new Notification.Builder(context, channelSpec.channelId);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(cn.velmeria.pengpeng.R.string.app_name));
            builder.setContentText(contentText);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(contentText);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            createChannel(channelSpec);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(cn.velmeria.pengpeng.R.string.app_name));
            builder.setContentText(contentText);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(contentText);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);

            RingData ringData = message.findData(RingData.class);
            // Below O, the same ring-value-1 rule applies, together with no active call and not
            // speaking in a chat room.
            if (ringData != null && ringData.getRing() == 1 && !CallManager.isCallActive2() && !ChatRoomManager.canSpeak()) {
                applyLegacySoundAndVibrate(builder, RingtoneManager.TYPE_NOTIFICATION, SettingsStore.isMsgRemind(), SettingsStore.isMsgVibrate());
            }

            notification = builder.build();
        }

        postNotification(notifyId, notification);
        MessageProxy.sendMessage(40070007, false);
    }

    /**
     * Same as showOfficialChatNotification, but takes a pending item and does not reject a zero or
     * negative count. A count of 0 still posts with "(0)".
     */
    public static void showOfficialMessageNotification(final OfficialPendingItem officialPendingItem, int unReadCount) {
        if (officialPendingItem == null) {
            return;
        }

        int requestCode = 2;
        int notifyId = 2;
        Context context = AppContext.getAppContext();

        Intent intent;
        officialPendingItem.getMessage().getUserId();

        if (ActivityHelper.isActivityRunning(AppContext.getAppContext(), OfficialChatUI.class.getName())) {
            return;
        }
        if (!ActivityHelper.isAppRunOnForeground(AppContext.getAppContext())) {
            intent = new Intent(context, FrameworkUI.class);
            intent.putExtra("switch_tab_position", 2);
        } else {
            intent = new Intent(context, OfficialChatUI.class);
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, Router.wrapIntent(context, intent, true), PermissionManager.getImmutableFlag());

        String userName = AppContext.getAppContext().getString(R.string.vst_string_friends_torvedor_official);
        String text = context.getText(R.string.message_notify_new_message).toString();
        CharSequence contentText = String.format(Locale.ENGLISH, "[%s]%s", userName, String.format(Locale.ENGLISH, "%s(%d)", text, unReadCount));

        Notification notification;
        cancelNotification(notifyId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The ring data is read from the pending item's message, so sound depends on that one
            // message, not on the count.
            ChannelSpec channelSpec = buildOfficialChannelSpec(officialPendingItem.getMessage().findData(RingData.class));
            Notification.Builder builder = new Notification.Builder(context, channelSpec.channelId);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(cn.velmeria.pengpeng.R.string.app_name));
            builder.setContentText(contentText);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(contentText);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            createChannel(channelSpec);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(cn.velmeria.pengpeng.R.string.app_name));
            builder.setContentText(contentText);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(contentText);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);

            RingData ringData = officialPendingItem.getMessage().findData(RingData.class);
            if (ringData != null && ringData.getRing() == 1 && !CallManager.isCallActive2() && !ChatRoomManager.canSpeak()) {
                applyLegacySoundAndVibrate(builder, RingtoneManager.TYPE_NOTIFICATION, SettingsStore.isMsgRemind(), SettingsStore.isMsgVibrate());
            }

            notification = builder.build();
        }

        postNotification(notifyId, notification);
        MessageProxy.sendMessage(40070007, false);
    }

    /**
     * Refreshes the duration text only below O, where the duration view is visible. On O and
     * later, or before any call notification exists, it does nothing. Exceptions from the view
     * update or the post are printed and swallowed.
     */
    private static void updateCallDuration(int notificationId, String duration) {
        if (callNotification != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                try {
                    callNotification.contentView.setTextViewText(R.id.call_talking_duration, duration);
                    postNotification(notificationId, callNotification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @TargetApi(16)
    public static void showMatchGameCallNotification(int userId, String name, String duration, boolean isShowTicker) {
        // Builds the ongoing match-game call notification under id 6. It reuses the call layout
        // and the shared callNotification field, so updateMatchGameCallDuration edits this same
        // object.
        Notification.Builder builder;
        NotificationCompat.Builder compatBuilder;

        final Context context = AppContext.getAppContext();
        Intent intent = new Intent(context, MatchGameCallUI.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("userId", userId);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 6, Router.wrapIntent(context, intent, true), PermissionManager.getImmutableFlag());

        RemoteViews contentView = new RemoteViews(AppContext.getAppContext().getPackageName(), R.layout.custom_notification_calling);
        contentView.setTextViewText(R.id.call_notification_name, name);
        contentView.setTextViewText(R.id.call_talking_duration, duration);

        // The current call's progress and the matched user decide which avatar is shown.
        HeartProgressInfo callInfo = MatchGameCallManager.getCurrentCall();
        CallUser callUser = MatchGameManager.getMatchUserById(userId);
        if (callInfo != null) {
            // When progress equals total progress, the real cached avatar or the default icon is
            // used. Otherwise a bundled drawable is chosen from the scene type and the user's role
            // id.
            if (callInfo.getProgress() == callInfo.getTotalProgress()) {
                BitmapDrawable oldBitmapDrawable = OrnamentAvatarManager.getCachedAvatarDrawable(userId);
                Bitmap newAvatar = oldBitmapDrawable != null ? oldBitmapDrawable.getBitmap() : BitmapGenerator.decodeResource(AppContext.getAppContext().getResources(), R.drawable.icon_notification_call_default);
                contentView.setImageViewBitmap(R.id.call_notification_avatar, ImageUtil.getRoundedBitmap(newAvatar, 0, 0));
            } else {
                // 按场景类型和匹配用户信息取头像资源
                if (callUser != null) {
                    // Only when the matched user is known. If it is null, the avatar view keeps
                    // whatever the layout defines.
                    contentView.setImageViewBitmap(R.id.call_notification_avatar, BitmapGenerator.decodeResource(AppContext.getAppContext().getResources(), RoomDataCache.getRankValue(MatchGameManager.getSceneType(), callUser.getRoleId())));
                }
            }
        } else {
            // 按场景类型和匹配用户信息取头像资源
            if (callUser != null) {
                // With no current call, the same scene and role drawable is used, again only for a
                // known matched user.
                contentView.setImageViewBitmap(R.id.call_notification_avatar, BitmapGenerator.decodeResource(AppContext.getAppContext().getResources(), RoomDataCache.getRankValue(MatchGameManager.getSceneType(), callUser.getRoleId())));
            }
        }


        // On O and later the duration is hidden and the low-importance call channel is used, as
        // for the normal in-call notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            contentView.setViewVisibility(R.id.call_talking_duration, View.GONE);
            createNotificationChannel2("0x001", "通话相关", NotificationManager.IMPORTANCE_LOW);
            builder = new Notification.Builder(context, "0x001");
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(cn.velmeria.pengpeng.R.string.app_name));
            builder.setContentText(context.getString(R.string.call_click_return_talking));
            builder.setCustomContentView(contentView);
            builder.setContentIntent(contentIntent);
            builder.setOngoing(true);
            if (isShowTicker) {
                builder.setTicker(context.getString(R.string.call_notification_in_talking));
            }
            callNotification = builder.build();
        } else {
            contentView.setViewVisibility(R.id.call_talking_duration, View.VISIBLE);
            compatBuilder = new NotificationCompat.Builder(context);
            compatBuilder.setSmallIcon(R.drawable.notification_icon);
            compatBuilder.setContentTitle(context.getText(cn.velmeria.pengpeng.R.string.app_name));
            compatBuilder.setContentText(context.getString(R.string.call_click_return_talking));
            compatBuilder.setContent(contentView);
            compatBuilder.setContentIntent(contentIntent);
            compatBuilder.setOngoing(true);
            if (isShowTicker) {
                compatBuilder.setTicker(context.getString(R.string.call_notification_in_talking));
            }
            callNotification = compatBuilder.build();
        }
        callNotification.bigContentView = contentView;
        // Cancelling id 6 before posting makes this a new notification rather than an update of an
        // existing one.
        cancelCallRelatedNotification();
        postNotification(6, callNotification);
    }

    /**
     * Cancels id 10. No show method here posts under 10, and clearAll does not call this.
     */
    public static void cancelNotification10() {
        cancelNotification(10);
    }

    /**
     * Cancels id 11, which clearAll also clears.
     */
    public static void cancelNotification11() {
        cancelNotification(11);
    }


    /**
     * Id 1 is shared by the in-call and incoming-call notifications, so this removes whichever is
     * showing.
     */
    public static void cancelCallNotification() {
        cancelNotification(1);
    }

    /**
     * Works only while callNotification holds a call notification and the device is below O.
     */
    public static void updateCallTalkingDuration(String duration) {
        updateCallDuration(1, duration);
    }

    /**
     * Uses id 6, but updates the same callNotification object, so if the normal call notification
     * was built last, that one is reposted under 6.
     */
    public static void updateMatchGameCallDuration(String duration) {
        updateCallDuration(6, duration);
    }

    /**
     * Uses the literal 8, which must stay equal to NOTIFICATION_NEW_FRIEND.
     */
    public static void cancelNewFriendNotification() {
        cancelNotification(8);
    }

    /**
     * Uses the literal 7, which must stay equal to NOTIFICATION_NEW_PRESENT.
     */
    public static void cancelNewGiftNotification() {
        cancelNotification(7);
    }

    public static void cancelGroupChatNotification() {
        cancelNotification(4);
    }

    public static void cancelChatRoomNotification() {
        cancelNotification(3);
    }

    /**
     * Uses the literal 13, which must stay equal to NOTIFICATION_MOMENT.
     */
    public static void cancelMomentNotification() {
        cancelNotification(13);
    }

    /**
     * Posts a room-closed notice under id 14 that opens RoomFrameworkUI and removes itself when
     * tapped. Below O it uses the default sound at maximum priority. On O and later it goes to the
     * low-importance room channel with no sound.
     */
    @TargetApi(16)
    public static void showRoomClosedNotification() {

        PendingIntent contentIntent;

        final Context appContext = AppContext.getAppContext();
        Intent intent = new Intent(appContext, RoomFrameworkUI.class);
        contentIntent = PendingIntent.getActivity(appContext, 3, Router.wrapIntent(appContext, intent, true), PermissionManager.getImmutableFlag());

        RemoteViews contentView;
        Notification.Builder builder;
        NotificationCompat.Builder compatBuilder;
        Notification notification;

        contentView = new RemoteViews(AppContext.getAppContext().getPackageName(), R.layout.custom_notification_chat_room);
        contentView.setTextViewText(R.id.chat_room_notification_room_name, appContext.getString(R.string.vst_string_room_screen_live_close_noti_message_an));
        // A fixed app icon replaces the owner avatar used by showChatRoomNotification, since no
        // room info is passed in.
        contentView.setImageViewResource(R.id.chat_room_notification_avatar, R.drawable.notification_icon);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel2("0x002", "房间及直播", NotificationManager.IMPORTANCE_LOW);
            builder = new Notification.Builder(appContext, "0x002");
            builder.setSmallIcon(R.drawable.notification_transparent_icon);
            builder.setContentTitle(appContext.getString(cn.velmeria.pengpeng.R.string.app_name));
            builder.setContentText(appContext.getString(R.string.chat_room_click_return_room));
            builder.setCustomContentView(contentView);
            builder.setContentIntent(contentIntent);
            builder.setAutoCancel(true);
            notification = builder.build();
        } else {
            compatBuilder = new NotificationCompat.Builder(appContext);
            compatBuilder.setSmallIcon(R.drawable.notification_transparent_icon);
            compatBuilder.setContentTitle(appContext.getString(cn.velmeria.pengpeng.R.string.app_name));
            compatBuilder.setContentText(appContext.getString(R.string.chat_room_click_return_room));
            compatBuilder.setContent(contentView);
            compatBuilder.setContentIntent(contentIntent);
            compatBuilder.setAutoCancel(true);
            compatBuilder.setDefaults(Notification.DEFAULT_SOUND);
            compatBuilder.setPriority(Notification.PRIORITY_MAX);
            notification = compatBuilder.build();
        }
        notification.bigContentView = contentView;
        // Id 14 has no separate cancel method and is not included in clearAll, so this cancel
        // before posting is the only place it is cleared.
        cancelNotification(14);
        postNotification(14, notification);
    }

    /**
     * Cancels the match-game call notification, which is posted under id 6.
     */
    public static void cancelCallRelatedNotification() {
        cancelNotification(6);
    }

    /**
     * Cancels id 5. No show method here posts under 5.
     */
    public static void cancelMatchGameNotification() {
        cancelNotification(5);
    }

    /**
     * Sets sound and vibration by looking for suffixes in the channel id, so the id string is the
     * only carrier of these choices. Example: "0x003_playRing" gets the default sound for target
     * and no vibration pattern, "0x003_playVibrate" gets the vibration pattern and no sound.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void configureChannel(NotificationChannel notificationChannel, int target, @NonNull ChannelSpec channelSpec) {
        // Android lets an app fix a channel's sound and vibration only before the channel is first
        // created. Encoding them in the id gives each combination its own channel, so changing
        // settings takes effect.
        if(channelSpec.channelId.contains("_playRing")){
          notificationChannel.setSound(RingtoneManager.getDefaultUri(target), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        }else{
            notificationChannel.setSound(null, null);
        }

        // In the standard pattern format the first value is a delay: wait 500 ms, vibrate 500 ms,
        // pause 500 ms, vibrate 500 ms.
        long[] vibrationPattern = {500, 500, 500, 500};
        if(channelSpec.channelId.contains("_playVibrate")){
            notificationChannel.setVibrationPattern(vibrationPattern);
            notificationChannel.enableVibration(true);
        }else{
            // Without the suffix, the channel gets the one-value pattern {0} and vibration stays
            // enabled.
            notificationChannel.setVibrationPattern(new long[] { 0 });
            notificationChannel.enableVibration(true);
        }



    }

    /**
     * Below O, alerts are set on each notification rather than on a channel. The flags pass
     * through shouldPlaySound and shouldVibrate, so ringer mode and quiet time can still turn them
     * off. If neither applies, the builder is left unchanged.
     */
    public static void applyLegacySoundAndVibrate(NotificationCompat.Builder builder, int target,
                                                  boolean enableRemind, boolean enableVibrate) {
        if (shouldPlaySound(enableRemind)) {
            builder.setSound(RingtoneManager.getDefaultUri(target));
        }

        // Same four-step pattern as configureChannel: 500 ms delay, then on, off, on at 500 ms
        // each.
        long[] vibrationPattern = {500, 500, 500, 500};
        if(shouldVibrate(enableVibrate)){
            builder.setVibrate(vibrationPattern);
        }

    }

    /**
     * Creates or refreshes the channel described by the spec. Android treats a repeat call with an
     * existing id as an update, so callers run this before every post.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createChannel(@NonNull ChannelSpec channelSpec) {
        NotificationChannel notificationChannel = new NotificationChannel(channelSpec.channelId, channelSpec.channelName, channelSpec.importance);
        configureChannel(notificationChannel, RingtoneManager.TYPE_NOTIFICATION, channelSpec);
        NotificationManager notificationManager = (NotificationManager) AppContext.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Cancels every notification id this class uses except 10 and 14. It also clears message id 2
     * through clearMessageNotification, so message 40070007 is sent with true. Id 12 is cancelled
     * only if pendingNotification is set.
     */
    public static void clearAll() {
        cancelCallNotification();
        cancelMatchGameNotification();
        cancelCallRelatedNotification();
        clearMessageNotification();
        cancelChatRoomNotification();
        cancelGroupChatNotification();
        cancelNewGiftNotification();
        cancelNewFriendNotification();
        cancelNotification11();
        cancelPendingNotification();
        cancelMomentNotification();
    }

    /**
     * Removes every notification the app has posted, including ids not cleared by clearAll.
     * Failures are logged and sent to Crashlytics rather than thrown.
     */
    public static void cancelAllNotifications() {
        final NotificationManager notificationManager = (NotificationManager) AppContext.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            notificationManager.cancelAll();
        } catch (Exception e) {
            Log2.logException(e, "NotificationManager", true);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static void cancelPendingNotification() {
        if (pendingNotification != null) {
            cancelNotification(12);

            pendingNotification = null;
        }
    }

    /**
     * Id 2 holds every private, chat, unread and official message notification. The message sent
     * with true pairs with the false sent after each of those posts.
     */
    public static void clearMessageNotification() {
        cancelNotification(2);
        MessageProxy.sendMessage(40070007, true);
    }

    /**
     * Every cancel here goes through this plain id-based call, with no tag, so it affects only
     * notifications posted with a matching id and no tag.
     */
    private static void cancelNotification(int notificationId) {
        NotificationManager manager = (NotificationManager) AppContext.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }

    /**
     * Creates a channel with the system's default sound and vibration, unlike createChannel.
     * Callers pass IMPORTANCE_LOW for the call and room channels so ongoing notifications stay
     * quiet.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createNotificationChannel2(String id, String name, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        NotificationManager mNotificationManager = (NotificationManager) AppContext.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.createNotificationChannel(channel);
    }

    /**
     * Describes one channel before it is created. playSound and playVibrate default to false, so
     * when a builder's gating check fails, the id gets no suffix and the channel alerts with
     * neither.
     */
    private static class ChannelSpec {
        public String channelId = "";
        public String channelName = "";
        public boolean playSound = false;
        public boolean playVibrate = false;
        public int importance;
    }
    // 按是否响铃、震动区分渠道 id
    private static String buildChannelId(String baseId, boolean playSound, boolean playVibrate) {
        // Each suffix is added only if the flag survives the ringer-mode and quiet-time checks.
        // Example: base "0x003", both flags true, ringer normal, quiet off gives
        // "0x003_playRing_playVibrate". The same inputs with the ringer in vibrate mode give
        // "0x003_playVibrate", and silent mode gives "0x003".
        return baseId
                + (shouldPlaySound(playSound) ? "_playRing" : "")
                + (shouldVibrate(playVibrate) ? "_playVibrate" : "");
    }

    /**
     * Used for friend requests. Sound and vibration follow the message settings unless a call is
     * active or the user can speak in a chat room, which leaves both flags false.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private static ChannelSpec buildFlowerChannelSpec() {
        ChannelSpec channelSpec = new ChannelSpec();
        if(!CallManager.isCallActive2() && !ChatRoomManager.canSpeak()){
            boolean playRing = SettingsStore.isMsgRemind();
            boolean playVibrate = SettingsStore.isMsgVibrate();
            channelSpec.playSound = playRing;
            channelSpec.playVibrate = playVibrate;
        }
        channelSpec.channelId = buildChannelId("0x004", channelSpec.playSound, channelSpec.playVibrate);
        channelSpec.channelName = "邀请送花相关";
        channelSpec.importance = NotificationManager.IMPORTANCE_HIGH;
        return channelSpec;
    }

    /**
     * Used for gift notifications. Its rules match buildFlowerChannelSpec, so both produce the
     * same channel id for the same settings.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private static ChannelSpec buildFlowerChannelSpecAlt() {
        ChannelSpec channelSpec = new ChannelSpec();
        if(!CallManager.isCallActive2() && !ChatRoomManager.canSpeak()){
            boolean playRing = SettingsStore.isMsgRemind();
            boolean playVibrate = SettingsStore.isMsgVibrate();
            channelSpec.playSound = playRing;
            channelSpec.playVibrate = playVibrate;
        }
        channelSpec.channelId = buildChannelId("0x004", channelSpec.playSound, channelSpec.playVibrate);
        channelSpec.channelName = "邀请送花相关";
        channelSpec.importance = NotificationManager.IMPORTANCE_HIGH;
        return channelSpec;
    }

    /**
     * Used for group chat. It follows the same rules and base id as the other "0x004" builders.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private static ChannelSpec buildFlowerChannelSpecOther() {
        ChannelSpec channelSpec = new ChannelSpec();
        if(!CallManager.isCallActive2() && !ChatRoomManager.canSpeak()){
            boolean playRing = SettingsStore.isMsgRemind();
            boolean playVibrate = SettingsStore.isMsgVibrate();
            channelSpec.playSound = playRing;
            channelSpec.playVibrate = playVibrate;
        }
        channelSpec.channelId = buildChannelId("0x004", channelSpec.playSound, channelSpec.playVibrate);
        channelSpec.channelName = "邀请送花相关";
        channelSpec.importance = NotificationManager.IMPORTANCE_HIGH;
        return channelSpec;
    }

    /**
     * Chat channel for message notifications. The friend, stranger-setting or id-10000 test
     * mirrors the posting check in the message methods, and an active call clears both flags.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private static ChannelSpec buildChatChannelSpec(int userId) {
        ChannelSpec channelSpec = new ChannelSpec();
        if (!CallManager.isCallActive2() && (FriendManager.isFriend(userId) || !SettingsStore.isStrangerApply() || userId == 10000)) {
            boolean enableRemind = SettingsStore.isMsgRemind();
            // Speaking in a chat room turns off only the sound. Vibration still follows the
            // message vibrate setting.
            channelSpec.playSound = !ChatRoomManager.canSpeak() && enableRemind;
            channelSpec.playVibrate = SettingsStore.isMsgVibrate();
        }
        channelSpec.channelId = buildChannelId("0x003", channelSpec.playSound, channelSpec.playVibrate);
        channelSpec.channelName = "聊天及Lemo团队";
        channelSpec.importance = NotificationManager.IMPORTANCE_HIGH;
        return channelSpec;
    }

    /**
     * Used for moments. It shares the "0x004" base and rules with the friend, gift and group
     * builders.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private static ChannelSpec buildInviteChannelSpec() {
        ChannelSpec channelSpec = new ChannelSpec();
        if(!CallManager.isCallActive2() && !ChatRoomManager.canSpeak()){
            boolean playRing = SettingsStore.isMsgRemind();
            boolean playVibrate = SettingsStore.isMsgVibrate();
            channelSpec.playSound = playRing;
            channelSpec.playVibrate = playVibrate;
        }
        channelSpec.channelId = buildChannelId("0x004", channelSpec.playSound, channelSpec.playVibrate);
        channelSpec.channelName = "邀请送花相关";
        channelSpec.importance = NotificationManager.IMPORTANCE_HIGH;
        return channelSpec;
    }

    /**
     * Official messages get alert flags only when their RingData ring value is 1 and no call or
     * chat room speaking blocks them. Otherwise they land on the plain "0x003" channel.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private static ChannelSpec buildOfficialChannelSpec(RingData ringData) {
        ChannelSpec channelSpec = new ChannelSpec();
        if (ringData != null && ringData.getRing() == 1 && !CallManager.isCallActive2() && !ChatRoomManager.canSpeak()) {
            boolean enableRemind = SettingsStore.isMsgRemind();
            boolean enableVibrate = SettingsStore.isMsgVibrate();
            channelSpec.playSound = enableRemind;
            channelSpec.playVibrate = enableVibrate;
        }
        channelSpec.channelId = buildChannelId("0x003", channelSpec.playSound, channelSpec.playVibrate);
        channelSpec.channelName = "聊天及Lemo团队";
        channelSpec.importance = NotificationManager.IMPORTANCE_HIGH;
        return channelSpec;
    }

}
