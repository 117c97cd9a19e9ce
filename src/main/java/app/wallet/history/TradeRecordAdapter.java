/*
 * Fills a wallet trade history list with one row per OrderSummary, showing the reason text, time,
 * signed amount and, for incoming coins, an expiry note. The constructor reads how many months
 * coins last and the list of trade types that never expire from ConfigKey, falling back to field
 * defaults. getView reuses rows through TradeRecordHolder, which also acts as the UserCardListener
 * for red envelope rows so a later user card fills in the sender's name. Expiry dates come from
 * computeExpireDate, which parses the row's own time text, moves to a month offset and formats the
 * result for left-to-right or right-to-left layouts.
 */
package app.wallet.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.coin.OrderSummary;

import app.common.UserCardManager;

import app.config.base.ConfigTableManager;

import app.config3.ConfigKey;

import app.config5.TradeReasonParser;

import app.context.AppContext;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import java.util.Date;
import java.util.List;

public class TradeRecordAdapter extends BaseListAdapter<OrderSummary> {

    /**
     * Caches the row's views and, for type 308 rows, remembers which user the pending name lookup
     * belongs to.
     */
    private static class TradeRecordHolder implements UserCardListener {
        TextView reasonView;
        TextView dateView;
        TextView changeView;
        TextView expireTipView;
        LinearLayout redEnvelopLayout;
        TextView redEnvelopNameView;
        private int userId;

        @Override
        public void onGetUserCard(UserCard card) {
            // Falls back to an empty name so a card without a user name blanks the label instead
            // of showing stale text.
            String userName = "";
            if (!TextUtils.isEmpty(card.getUserName()))
                userName = card.getUserName();
            ViewHelper.setEllipsize(redEnvelopNameView, userName, 112);
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        @Override
        public int getUserID() {
            return userId;
        }
    }

    public TradeRecordAdapter(Context context, List<OrderSummary> data) {
        super(context, data);
        // Field initializers run before this constructor body, so this config value, with 6 as
        // fallback, replaces the field's default of 6.
        expireMonths = ConfigKey.getIntValue(ConfigKey.COINS_EXPIRE_MONTH, 6);
        loadExpireConfig();
    }


    /**
     * The expiry is the first day of the month that lies expireMonths + 1 months after the trade
     * month. Date months are zero-based, so a March trade (2) with 6 months gives 2 + 6 + 1 = 9,
     * which is 1 October of the same year.
     */
    private String computeExpireDate(String tradeTime) {
        //交易时间早于2015年4月1日的，过期日统一为2015年11月01日
        Long zeroTime = DateUtil.parseDate("2015-04-01 00:00:00", "yyyy-MM-dd HH:mm:ss").getTime();
        String dateFormat ;
        if(RtlUtils.isRTL()){
            dateFormat = "dd-MM-yyyy HH:mm:ss";
        }else{
            // The time text is parsed with the same pattern it is displayed in, which differs
            // between RTL and LTR.
            dateFormat = AppContext.getString3(R.string.vst_string_notice_time_format_y_s);
        }
        Date date = DateUtil.parseDate(tradeTime, dateFormat);
        Long tradeTimeL = date.getTime();
        int realYear = date.getYear();
        int tradeMonth = date.getMonth();
        if (tradeTimeL < zeroTime) {
            if(RtlUtils.isRTL()){
                return String.format("%02d-%d-%d",1,11,2015);
            }
            return "2015-11-01";
        }
        // Past December, the year is moved forward and 12 is subtracted: a November trade (10)
        // with 6 months gives 17, so the result is 1 June of the next year. A sum of exactly 12
        // reaches setMonth(12), which Date rolls over into January of the next year.
        if (tradeMonth + expireMonths + 1> 12) {
            // Setting the day to 1 before changing the month keeps a date such as 31 January from
            // spilling into the following month.
            date.setDate(1);
            date.setYear(realYear + 1);
            date.setMonth(tradeMonth + expireMonths + 1 - 12);

        } else {
            date.setDate(1);
            date.setMonth(tradeMonth + expireMonths + 1);
        }
        String dateFormat2 = "yyyy-MM-dd";
        if(RtlUtils.isRTL()){
            dateFormat2 = "dd-MM-yyyy";
        }
        // RTL layouts get day-first order, matching the fixed 01-11-2015 case above.
        return String.valueOf(DateUtil.parseString(date,dateFormat2));
    }

    private int expireMonths = 6;

    private void loadExpireConfig() {
        // An empty or absent config keeps the built-in list. Otherwise it is split on commas and
        // each entry must parse as an integer, or Integer.parseInt throws here during
        // construction.
        if (!ConfigKey.getStringValue(ConfigKey.BUY_COINS_LIST, "").equals("")) {
            String[] list = ConfigKey.getStringValue(ConfigKey.BUY_COINS_LIST, "").split(",");
            indefiniteTypeIds = new int[list.length];
            for (int i = 0; i < list.length; i++) {
                indefiniteTypeIds[i] = Integer.parseInt(list[i]);
            }
        }
    }

    private int[] indefiniteTypeIds = {1, 2, 3, 4, 17,
            18, 21, 31, 32, 35, 36};

    /**
     * 不过期id
     **/

    private boolean isIndefinite(int id) {
        boolean indefinite = false;
        for (int i = 0; i < indefiniteTypeIds.length; i++) {
            if (indefiniteTypeIds[i] == id) {
                indefinite = true;
                break;
            }
        }
        return indefinite;
    }

    @Override
    public View getView(OrderSummary object, int position, View convertView, ViewGroup parent) {
        // Null items produce no row.
        if (object == null) return null;
        TradeRecordHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.trade_record_item, null);
            holder = new TradeRecordHolder();
            holder.reasonView = (TextView) convertView.findViewById(R.id.trade_record_reason);
            holder.dateView = (TextView) convertView.findViewById(R.id.trade_record_date);
            holder.changeView = (TextView) convertView.findViewById(R.id.trade_record_change);
            holder.expireTipView = (TextView) convertView.findViewById(R.id.trade_record_expire_tip);
            holder.redEnvelopLayout = (LinearLayout) convertView.findViewById(R.id.ll_red_envelop);
            holder.redEnvelopNameView = (TextView) convertView.findViewById(R.id.trade_red_envelop_name);
            convertView.setTag(holder);
        } else {
            holder = (TradeRecordHolder) convertView.getTag();
        }
        // The reason text is looked up for every row but only shown for types other than 308.
        String reasonStr = ConfigTableManager.INSTANCE.getTable(TradeReasonParser.class).getReasonText(object.getType());
        // Visibility is reset on every bind because a recycled row may last have shown a red
        // envelope layout.
        holder.reasonView.setVisibility(View.VISIBLE);
        holder.redEnvelopLayout.setVisibility(View.GONE);
        if (object.getType() == 308){//红包记录：显示相关用户的用户名
            holder.reasonView.setVisibility(View.GONE);
            holder.redEnvelopLayout.setVisibility(View.VISIBLE);
            ViewHelper.setEllipsize(holder.redEnvelopNameView, UserCardManager.getUserName2(object.getStatus()),112);
            // For type 308 the status field carries the related user's id. A cached name is shown
            // at once, and the id is stored before the query so the holder reports the user this
            // row now shows when the card arrives.
            holder.setUserId(object.getStatus());
            UserDisplayHelper.queryUserInfoDefault(object.getStatus(), new UserInfoDispatcher(holder));
        }else {
            holder.reasonView.setText(reasonStr);
        }
        holder.dateView.setText(object.getTimeText());
        // Negative amounts are spending: a minus sign and the absolute value, with no expiry note.
        if (object.getAmount() < 0) {
            holder.changeView.setTextColor(getContext().getResources().getColor(cn.velmeria.lmkit.R.color.common_text_black));
            if (RtlUtils.isRTL()) {
                // The U+202A left-to-right embedding mark keeps the sign in front of the digits in
                // RTL layouts.
                holder.changeView.setText("\u202A" + getContext().getString(R.string.shop_symbol_minus) + (int) Math.abs(object.getAmount()));
            } else {
                holder.changeView.setText(getContext().getString(R.string.shop_symbol_minus) + (int) Math.abs(object.getAmount()));
            }
            holder.expireTipView.setVisibility(View.GONE);
        } else {
            // Zero and positive amounts are income and always show either an indefinite label or
            // an expiry date.
            holder.expireTipView.setVisibility(View.VISIBLE);
            if (isIndefinite(object.getType())) {
                holder.expireTipView.setTextColor(getContext().getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));
                holder.expireTipView.setText(R.string.vst_string_shop_wallet_indefinite_duration);
            } else {


                // If the time text fails to parse or the expiry cannot be formatted, the exception
                // hides the note instead of breaking the row.
                try {
                    holder.expireTipView.setTextColor(getContext().getResources().getColor(R.color.common_text_yellow));
                    String expireFormat = getString(R.string.shop_wallet_expire_str);
                    String expireDate = computeExpireDate(object.getTimeText());
                    String expireDateStr = String.format(expireFormat, expireDate);
                    holder.expireTipView.setText(expireDateStr);
                } catch (Exception e) {
                    holder.expireTipView.setVisibility(View.GONE);
                }
            }
            if (RtlUtils.isRTL()) {
                holder.changeView.setText("\u202A" + getContext().getString(R.string.shop_symbol_add) + (int) Math.abs(object.getAmount()));
            } else {
                holder.changeView.setText(getContext().getString(R.string.shop_symbol_add) + (int) Math.abs(object.getAmount()));
            }
            holder.changeView.setTextColor(getContext().getResources().getColor(cn.velmeria.lmkit.R.color.common_text_black));
        }
        return convertView;
    }
}
