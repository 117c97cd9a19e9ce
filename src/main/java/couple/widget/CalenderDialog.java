/*
 * Shows a centered calendar dialog that marks a couple's clock-in days from October 2018 through
 * today, and lets the user ask for a make-up clock-in on eligible days. onCreateView binds the
 * layout, limits the calendar range, shows the remaining make-up count, wires the listeners, then
 * requests clock records up to the month after the current one. The records come back through
 * GalvaDorApi and are turned into a day-to-Calendar scheme map on the UI thread. setCPModel must
 * be called before the view is created, or no request is made. A static flag blocks a second
 * showAllowingStateLoss until the showing instance is dismissed.
 */
package couple.widget;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.api.GalvaDorApi;
import app.context.AppContext;
import app.galvador.CalendarMarkers;
import app.galvador.ClockInfo;
import app.galvador.ScheduleInfo;
import couple2.CpPages;
import app.accompany.couple.MasterInfoHelper;
import app.room.TimeFormatter;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.DialogCpCalenderBinding;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import common.widget.dialog.YWDialogFragment;

import couple.galvador.GalvaDorCommonViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CalenderDialog extends YWDialogFragment {

    private DialogCpCalenderBinding mBinding;
    /**
     * Together these three constants give the earliest selectable day, which is also where the
     * clock-record query starts.
     */
    private static final int MIN_YEAR = 2018;
    private static final int MIN_MONTH = 10;
    private static final int MIN_DAY = 1;

    private ScheduleInfo queryCoupleModel;
    /**
     * The scheme map shown by the calendar. setData replaces it whole, and updateSupplement adds
     * single day marks to it.
     */
    private Map<String, Calendar> mapData;

    /**
     * Static, so the flag is shared by every instance in the process. Only showAllowingStateLoss
     * checks it.
     */
    private static boolean sAlreadyShow;
    /**
     * Must be assigned before onCreateView runs, because the points observer is attached only
     * during initListener.
     */
    @Nullable
    public GalvaDorCommonViewModel viewModel;

    public CalenderDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_cp_calender, container);
        mBinding = DataBindingUtil.bind(view);
        // Starts out empty so that updateSupplement has a map to add to before any records arrive.
        mapData = new HashMap<>();
        configView();
        if (queryCoupleModel != null) {
            updateSupplementTimes(queryCoupleModel.getGroupSize());
        }
        initListener();
        String start = getStartDate();
        // The end is the month after the current one. For current month 12 of year Y it becomes
        // (Y+1)-01, and for month 3 it becomes Y-04.
        String end = getLastDate(mBinding.calendarView.getCurYear(), mBinding.calendarView.getCurMonth());
        requestData(start,end);
        return view;
    }

    private void requestData(String start, String end){
        if (queryCoupleModel == null) {
            return;
        }
        GalvaDorApi.getPunchList(queryCoupleModel.getTimestamp(), start, end, result -> {
            // Failed responses are dropped without any UI change. View work is posted to the main
            // thread through Dispatcher.
            if (!result.isSuccess()) return;
            Dispatcher.runOnUiThread(() -> {
                // A successful result carries the list of clock records.
                List<ClockInfo> data = result.getObject();

                if (data == null) return;

                if (mBinding == null) return;
                if (mBinding.calendarView == null) return;

                // CalendarMarkers builds scheme entries keyed by day from the clock records, using
                // the calendar view as context.
                Map<String, Calendar> schemes = CalendarMarkers.buildDayMap(data, mBinding.calendarView);
                setData(schemes);
            });
        });
    }

    private String getStartDate() {
        // Gives "2018-10", which needs no zero padding.
        return MIN_YEAR + "-" + MIN_MONTH;
    }

    /**
     * Returns the month after (year, month) as year-month, rolling December over into January of
     * the next year.
     */
    private String getLastDate(int year, int month) {
        int lastYear;
        int lastMonth;
        if(month == 12){
            lastYear = year + 1;
            lastMonth = 1;
        }else {
            lastYear = year;
            lastMonth = month + 1;
        }
        String result;
        // Months 1 to 9 get a leading "0", so month 4 gives "-05" for the month after it, while
        // month 10 gives "-11".
        if (isSingleData(lastMonth)) {
            result  = lastYear + "-" + "0" + lastMonth;
        } else {
            result  = lastYear + "-" + lastMonth;
        }
        return result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog().getWindow() != null) {
            // The enter and exit animation is applied to the dialog window each time the view is
            // created.
            getDialog().getWindow().setWindowAnimations(R.style.CoupleCalenderDialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.5f;
            // Only dim and gravity change here, so the window keeps its default width and height.
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    /**
     * A null map is ignored. Otherwise the field is replaced and the calendar redraws its marks.
     * mBinding must already exist.
     */
    public void setData(Map<String, Calendar> punchList) {
        if (punchList != null){
            mapData = punchList;
            mBinding.calendarView.setSchemeDate(punchList);
        }
    }

    public void updateSupplement(long time, String punch) {
        // Marks the day of the given time with the punch type in the current map, then re-applies
        // the whole map to the calendar.
        CalendarMarkers.addDayMark(time, mapData, punch);
        setData(mapData);
    }

    @Override
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // While another instance is showing, this call returns without showing anything.
        if (sAlreadyShow) return;

        sAlreadyShow = true;

        super.showAllowingStateLoss(manager, tag);
    }

    @Override
    public void onDismiss(@NonNull @NotNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the flag after dismissal allows the next showAllowingStateLoss call.
        sAlreadyShow = false;
    }

    public void setCPModel(ScheduleInfo model) {
        this.queryCoupleModel = model;
    }

    private void configView() {
        // The months array is indexed month - 1, because the calendar uses months 1 to 12.
        mBinding.tvMonth.setText(getContext().getResources()
                .getStringArray(R.array.months)[mBinding.calendarView.getCurMonth() - 1]);

        // The selectable range ends at today, so future days cannot be picked.
        mBinding.calendarView.setRange(MIN_YEAR, MIN_MONTH, MIN_DAY, mBinding.calendarView.getCurYear(), mBinding.calendarView.getCurMonth(), mBinding.calendarView.getCurDay());
        mBinding.calendarView.scrollToCurrent();
    }

    private void initListener() {
        mBinding.rlPunch.setOnClickListener(v -> dismissAllowingStateLoss());
        mBinding.ivHelper.setOnClickListener(v -> CpPages.openCheckPage(getActivity()));
        mBinding.calendarView.setOnMonthChangeListener((year, month) -> mBinding.tvMonth.setText(getContext().getResources().getStringArray(R.array.months)[month - 1]));
        mBinding.calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void a(Calendar calendar, boolean isClick) {
                // The month label follows every selection, including programmatic ones. Only user
                // clicks continue past the next check.
                mBinding.tvMonth.setText(getContext().getResources().getStringArray(R.array.months)[calendar.getMonth() - 1]);
                if (!isClick) return;
               // Tapping today shows the "already clocked in" toast, then still goes on to the
               // scheme check.
               if (mBinding.calendarView.getCurYear() == calendar.getYear()
                       && mBinding.calendarView.getCurMonth() == calendar.getMonth()
                       && mBinding.calendarView.getCurDay() == calendar.getDay()) {
                   // 点击的是当天
                   ToastUtil.showToastRes(R.string.vst_string_cp_had_punch);
               }
               if (calendar.hasScheme()) {
                   // Only days whose scheme is "4" or "5" are eligible for a make-up.
                   boolean isCanSupplement = isSupplementShow(calendar.getScheme());
                   if (isCanSupplement) {
                       // 标记为4或5的日期可补签
                       if (isCanSupplement()) {
                           // Builds a date-time string at 08:00:00 on the clicked day from the
                           // format resource. A parse result of -1 aborts without any message.
                           String inputTime = String.format(getActivity().getString(R.string.cp_supplement_time), String.valueOf(calendar.getYear()), String.valueOf(calendar.getMonth()), String.valueOf(calendar.getDay()), "08", "00", "00");
                           long inputTimeLong = TimeFormatter.parseTimeMillis(inputTime);
                           if (inputTimeLong == -1) return;
                           // The millisecond time is divided by 1000 to pass seconds.
                           MasterInfoHelper.queryHonor(queryCoupleModel.getTimestamp(), inputTimeLong / 1000);
                           return;
                       }
                       // Eligible day but no make-ups left, so a toast explains why nothing
                       // happens.
                       ToastUtil.showToastRes(R.string.vst_string_cp_supplement_not);

                   }
               }

            }

            @Override
            public void b(Calendar calendar) {

            }
        });

        if (viewModel != null) {
            // The observer is tied to the view lifecycle. Each update refreshes the make-up count
            // and marks the new day.
            viewModel.getPointsLive().observe(getViewLifecycleOwner(), clockData -> {
                if (clockData == null) return;
                updateSupplementTimes(clockData.getFillAttendCnt());
                updateSupplement(clockData.getClockDt(), clockData.getType());
            });
        }
    }

    public static boolean isSupplementShow(String punch) {
       // Calls equals on punch, so punch must not be null.
       return punch.equals("4") || punch.equals("5");
    }
    private boolean isCanSupplement() {
        return queryCoupleModel.getGroupSize() > 0;
    }

    private boolean isSingleData(int month) {
        // True for values 0 to 9, which decides the zero padding in getLastDate.
        return month / 10 == 0;
    }

    public void updateSupplementTimes(int times) {
        if (mBinding == null || mBinding.tvSupplementTime == null) return;

        String timeStr = String.valueOf(times);

        String text = AppContext.getFormattedString(R.string.vst_string_cp_supplement_text, times);
        // 查找timeStr在text中的位置
        int start = text.indexOf(timeStr);

        // 使用SpannableStringBuilder来实现文本部分变色
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // Colors the first place where the count's digits appear in the formatted text. With count
        // 3, the first "3" in the sentence is highlighted.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(AppContext.getAppContext().getResources().getColor(R.color.cp_supplement_times)),
                start, start + timeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mBinding.tvSupplementTime.setText(spannableStringBuilder);
    }
}
