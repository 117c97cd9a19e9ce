/*
 * Builds the highlighted text lines for an accompany detail card from a WithuCard or an
 * IntimateLevelInfo. Each private builder turns one numeric field into a value string (a number
 * plus a localized unit) and inserts it into a formatted template through AppContext. It then asks
 * SpanBuilder to color that value with the same yellow color resource. buildAccompanyDetails calls
 * seven builders in a fixed order and returns them as a list, so any caller that indexes the list
 * depends on that order. Durations and timestamps are handled as seconds.
 */
package profile2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;
import cn.velmeria.withu.model.WithuCard;

import app.profile.intimate.IntimateLevelInfo;

import app.context.AppContext;
import app.context.SpanBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AccompanyDetailBuilder {

	/**
	 * Returns null when either argument is null. Otherwise the score plus the times unit is both
	 * the template argument and the colored substring.
	 */
	public static SpannableStringBuilder buildTimesSpan(Context context,IntimateLevelInfo levelInfo){
		if (context == null || levelInfo == null) {
			return null;
		}

		StringBuilder times = new StringBuilder();
		times.append(String.valueOf(levelInfo.getScore()));
		times.append(context.getString(R.string.profile_accompany_times));
		String accompanyLabel =AppContext.getFormattedString( R.string.vst_localized_accompany_detail_approach_count_count_an, times.toString());
		SpannableStringBuilder spannableStringBuilder = SpanBuilder.INSTANCE.makeColorSpan(
				context.getResources().getColor((R.color.profile_accompany_details_yellow2)),
				accompanyLabel,
				times.toString());
		return spannableStringBuilder;
	}

	/**
	 * 伴随详情
	 * @param context
	 * @param withuCard
	 * @return
	 */
	public static List<SpannableStringBuilder> buildAccompanyDetails(Context context, WithuCard withuCard){
		// A null card or context yields null rather than an empty list.
		if(withuCard == null || context == null){
			return null;
		}

		List<SpannableStringBuilder> details = new ArrayList<>();

		//聊天时长
		details.add(buildDurationSpan(context,withuCard));
		//见面
		details.add(buildMeetSpan(context,withuCard));
		//同直播间
		details.add(buildSameRoomSpan(context,withuCard));
		//通讯
		details.add(buildCallSpan(context,withuCard));
		//短信
		details.add(buildSmsSpan(context,withuCard));
		//我的足迹
		details.add(buildFootprintSpan(context,withuCard));


		// The last-interaction line is always the seventh and final entry.
		details.add(buildLastInteractSpan(context,withuCard));

		return details;
	}

	@NonNull
	private static SpannableStringBuilder buildMeetSpan(Context context, WithuCard withuCard) {
		SpannableStringBuilder span = new SpannableStringBuilder();
		int meetAddr = withuCard.getMeetAddr();
		int function = R.string.vst_localized_accompany_detail_meet_function_random;
		int functionAdd = R.string.vst_string_new_accompany_detail_meet_function_other_key;
		if(meetAddr == 0x05) {
			functionAdd = R.string.vst_string_new_profile_accompany_secret_tree_hole;
		}else if(meetAddr == 0x01){
			function = R.string.vst_localized_accompany_detail_meet_function_room;
			functionAdd = R.string.vst_string_profile_accompany_room;
		}else if(meetAddr == 0x04){
			functionAdd = R.string.vst_string_profile_accompany_masking_speed;
		}else if(meetAddr == 0x02){
			function = R.string.vst_localized_accompany_detail_meet_function_call_an;
			functionAdd = R.string.vst_string_call_the_current_user;
		}else if(meetAddr == 0x03){
			function = R.string.vst_localized_accompany_detail_meet_function_sms;
			functionAdd = R.string.vst_string_profile_accompany_message;
		}else {//返回其他
			function = R.string.vst_localized_accompany_detail_meet_function_room;
			functionAdd = R.string.vst_string_new_accompany_detail_meet_function_other_key;
		}

		int meetDT = withuCard.getMeetDT();
		// meetDT holds seconds. Multiplying by 1000L widens to long before the multiply, so large
		// second values do not overflow int when converted to milliseconds.
		Date date = new Date(meetDT * 1000L);
		String meetDate = DateUtil.parseString(date,context.getString(R.string.common_date_format_year_month_day_with_));

		String addr = AppContext.getString3(functionAdd);
		// With a date, both the place and the date are colored. Without one, the template gets an
		// empty date and only the place is colored.
		if(!TextUtils.isEmpty(meetDate)) {
			String meetLabel = AppContext.getFormattedString(function, meetDate,addr);
			span = SpanBuilder.INSTANCE.makeColorSpans(context.getResources().getColor((R.color.profile_accompany_details_yellow2)), meetLabel,new String[]{addr,meetDate});
		} else {
			String meetLabel = AppContext.getFormattedString(function, "",  AppContext.getString3(functionAdd) );
			span = SpanBuilder.INSTANCE.makeColorSpan(context.getResources().getColor((R.color.profile_accompany_details_yellow2)), meetLabel,addr);
		}
		return span;
	}

	@NonNull
	private static SpannableStringBuilder buildFootprintSpan(Context context, WithuCard withuCard) {
		StringBuilder footprint = new StringBuilder();
		int beFocusedTimes = withuCard.getBeFocusedTimes();
		footprint.append(String.valueOf(beFocusedTimes));
		footprint.append(context.getString(R.string.vst_string_profile_accompany_foot_new));
		String footprintLabel = AppContext.getFormattedString( R.string.vst_localized_accompany_detail_foot_print_count, footprint.toString());
		SpannableStringBuilder footprintSpannableStringBuilder = SpanBuilder.INSTANCE.makeColorSpan(
				context.getResources().getColor((R.color.profile_accompany_details_yellow2)),
				footprintLabel,
				footprint.toString());
		return footprintSpannableStringBuilder;
	}

	@NonNull
	private static SpannableStringBuilder buildSameRoomSpan(Context context, WithuCard withuCard) {
		StringBuilder sameRoom = new StringBuilder();
		// The room count plus its unit serves as both the template argument and the colored text,
		// the same pattern the footprint and SMS lines use.
		sameRoom.append(String.valueOf(withuCard.getRoomTimes()));
		sameRoom.append(context.getString(R.string.vst_string_profile_accompany_next_an));
		String roomLabel = AppContext.getFormattedString( R.string.vst_localized_accompany_detail_live_in_same_room, sameRoom.toString());
		SpannableStringBuilder   sameRoomSpannableStringBuilder = SpanBuilder.INSTANCE.makeColorSpan(
				context.getResources().getColor((R.color.profile_accompany_details_yellow2)),
				roomLabel,
				sameRoom.toString());
		return sameRoomSpannableStringBuilder;
	}

	/**
	 *  最后互动时间
	 * @param withuCard
	 * @return
	 */
	@NonNull
	private static SpannableStringBuilder buildLastInteractSpan(Context context,WithuCard withuCard) {
		StringBuilder builder = new StringBuilder();
		int lastInteractDT = withuCard.getLastInteractDT();
		// Elapsed seconds since the last interaction. The value is clamped to zero if the card's
		// current time is earlier than the interaction time.
		int lastLogin = withuCard.getCurDT() - lastInteractDT;
		if(lastLogin < 0){
			lastLogin = 0;
		}
		String dateTime = context.getString(R.string.vst_string_profile_accompany_time_an);
		int time = lastLogin;
		// Picks the largest fitting unit using integer division. Under 60 s shows 1 in the unit
		// also used for minute counts. Under 3600 s shows whole minutes, so 150 s gives 2. Under
		// 86400 s shows whole hours, so 7200 s gives 2. Anything longer shows whole days.
		if(lastLogin < 60){
			time = 1;
		}else if(lastLogin < 3600){
			time = lastLogin / 60;
		}else if(lastLogin < 86400){
			dateTime = context.getString(R.string.vst_string_profile_accompany_last_times_hour_an);
			time = lastLogin / 3600;
		}else {
			dateTime = context.getString(R.string.profile_accompany_last_times_day);
			time =  lastLogin / 86400;
		}
		builder.append(String.valueOf(time));
		builder.append(dateTime);
		String lastLoginLabel = AppContext.getFormattedString( R.string.vst_localized_accompany_detail_last_interactive, builder.toString());
		SpannableStringBuilder sameRoomSpannableStringBuilder = SpanBuilder.INSTANCE.makeColorSpan(
				context.getResources().getColor((R.color.profile_accompany_details_yellow2)),
				lastLoginLabel,
				builder.toString());
		return sameRoomSpannableStringBuilder;
	}
	/**
	 * 短信次数
	 */
	@NonNull
	private static SpannableStringBuilder buildSmsSpan(Context context, WithuCard withuCard) {
		StringBuilder builder = new StringBuilder();
		//短信
		int smsTimes = withuCard.getSmsTimes();
		builder.append(String.valueOf(smsTimes));
		builder.append(context.getString(R.string.vst_string_profile_accompany_smsTimes_in_an));
		String smsTimesLabel = AppContext.getFormattedString( R.string.vst_string_accompany_detail_message_send, builder.toString());
		SpannableStringBuilder smsTimesSpannableStringBuilder = SpanBuilder.INSTANCE.makeColorSpan(
				context.getResources().getColor(R.color.profile_accompany_details_yellow2),
				smsTimesLabel,
				builder.toString());
		return smsTimesSpannableStringBuilder;
	}

	@NonNull
	private static SpannableStringBuilder buildDurationSpan(Context context, WithuCard withuCard) {
		int duration = withuCard.getAccompanyDur();
		// accompanyDur is in seconds. totalHour is whole hours, minute is total whole minutes, and
		// totalMinutes is the minutes left over after the hours.
		int totalHour = duration / 3600;
		int minute = duration / 60;
		int totalMinutes = minute%60;
		StringBuilder durationBuilder = new StringBuilder();
		if(totalHour == 0){
			// Below one hour, 1 to 59 seconds rounds up to 1 so a short chat does not show 0.
			// Exactly 0 seconds still shows 0.
			if(duration > 0 && duration < 60){
				durationBuilder.append(String.valueOf(1));
				durationBuilder.append(context.getString(R.string.vst_string_profile_accompany_time_an));
			}else {
				durationBuilder.append(String.valueOf(minute));
				durationBuilder.append(context.getString(R.string.vst_string_profile_accompany_time_an));
			}
		} else{
			// From one hour on, the total minutes come first, followed by the hour-and-remainder
			// format. For example, 5400 s gives totalHour 1, minute 90 and totalMinutes 30.
			durationBuilder.append(String.valueOf(minute));
			durationBuilder.append(context.getString(R.string.vst_string_profile_accompany_time_an));
			String at = String.format(context.getString(R.string.profile_accompany_data_hh),String.valueOf(totalHour),String.valueOf(totalMinutes));
			durationBuilder.append(at);
		}

		// The whole value string, including any hour part, is the colored substring.
		String timeLength = AppContext.getFormattedString( R.string.vst_localized_accompany_detail_total_length_of_time, durationBuilder.toString());
		SpannableStringBuilder durationSpan = SpanBuilder.INSTANCE.makeColorSpan(
				context.getResources().getColor((R.color.profile_accompany_details_yellow2)),
				timeLength,
				durationBuilder.toString());
		return durationSpan;
	}

	@NonNull
	private static SpannableStringBuilder buildCallSpan(Context context, WithuCard withuCard) {
		StringBuilder callTimesBuilder = new StringBuilder();
		int callDur = withuCard.getCallDur();
		// Whole minutes by integer division, except that 1 to 59 seconds shows 1. So 150 s gives 2
		// and 0 s gives 0.
		String callDuration = String.valueOf(callDur / 60);
		if(callDur > 0 && callDur < 60){
			callDuration = String.valueOf(1);
		}
		callTimesBuilder.append(callDuration);
		callTimesBuilder.append(context.getString(R.string.profile_accompany_calldur_Time));
		String callTimesLabel = AppContext.getFormattedString( R.string.vst_localized_accompany_detail_voice_accompany, callTimesBuilder.toString());
		SpannableStringBuilder callTimesSpannableStringBuilder = SpanBuilder.INSTANCE.makeColorSpan(
				context.getResources().getColor(R.color.profile_accompany_details_yellow2),
				callTimesLabel,
				callTimesBuilder.toString());
		return callTimesSpannableStringBuilder;
	}
}
