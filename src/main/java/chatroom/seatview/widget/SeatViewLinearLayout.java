/*
 * Builds and drives a layout of chat-room seat views. setupSeats must run first: it clears the old
 * children, creates one seat view per seat id starting at 2 (1 in music mode), and arranges them
 * in one row, in several rows or in several columns. The layout comes from the seat count, row
 * count and multi-row flag, which are read from XML attributes or set through the setters. The
 * views are indexed by seat id in a SparseArray. Most other public methods walk that table and
 * forward one refresh call to each seat. A skin that was already stored is applied again after
 * every rebuild.
 */
package chatroom.seatview.widget;

import app.chatroom.AppServices;

import skin.Skinnable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.MemberInfo;

import backpack.lock.SkinConfig;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Seat ids are stored as Integer view tags and used as SparseArray keys, so every SparseArray
 * position lookup below runs in ascending seat-id order.
 */
public class SeatViewLinearLayout extends LinearLayout implements Skinnable {
    private final int defaultSeatCount = 8;        // 默认座位个数
    private final int defaultRowCount = 1;         // 默认行数

    private DisplayOptions displayOptions;

    private int seatCount = defaultSeatCount;      // 座位个数
    private boolean isMultiRow = false;     // 是否多行显示座位
    private boolean isMusicMode = false;     // 是否音乐房座位样式

    private int horizontalSpacing;                // Spacing between column
    private int verticalSpacing;                  // Spacing between row
    private int rowCount = defaultRowCount;        // Number of rows

    /**
     * Replaced by a new array on every setupSeats call and null before the first one, so callers
     * holding a reference from getAllView keep the old table after a rebuild.
     */
    private SparseArray<SeatCommonBaseView> seatViews;   // 座位View实例表
    /**
     * Holds only the seats created here, in creation order; the extra seat in normalSeat is kept
     * out of it and handled separately in refreshSeatInfo.
     */
    private List<SeatCommonBaseView> seatViewList;       // 座位List
    @Nullable
    private SeatCommonBaseView normalSeat; // 座位实例
    /**
     * Filled only from SeatNormalView seats as they are created, and cleared at the start of each
     * setupSeats call; the list object itself is never replaced.
     */
    private final List<RelativeLayout> videoContainers = new ArrayList<>();
    @Nullable
    private SkinConfig skinTheme;  // 皮肤主题配置

    public SeatViewLinearLayout(Context context) {
        this(context, null);
    }

    public SeatViewLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatViewLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(context, attrs, defStyle);
    }

    /**
     * Looks up by seat id, not by position; returns null for ids that have no seat.
     */
    public View getSeatView(int seatId) {
        return seatViews.get(seatId);
    }

    public SparseArray<SeatCommonBaseView> getAllView() {
        return seatViews;
    }

    public List<RelativeLayout> getVideoContainerList() {
        return videoContainers;
    }

    // 获取自定义属性
    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Created here and not in setupSeats, which only clears it, so the constructor must have
        // run before seats are built.
        seatViewList = new ArrayList<>();
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SeatViewLinearLayout, defStyle, 0);
        // Only attributes actually present in XML are visited; each value is read as a string and
        // parsed, and an empty value leaves the field default in place.
        int n = ta.getIndexCount();

        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case 0:
                    String hSpacingStr = ta.getString(attr);
                    if (!hSpacingStr.isEmpty()) {
                        horizontalSpacing = Integer.parseInt(hSpacingStr);
                    }
                    break;
                case 4:
                    String vSpacingStr = ta.getString(attr);
                    if (!vSpacingStr.isEmpty()) {
                        verticalSpacing = Integer.parseInt(vSpacingStr);
                    }
                    break;
                case 1:
                    String seatCountStr = ta.getString(attr);
                    if (!seatCountStr.isEmpty()) {
                        seatCount = Integer.parseInt(seatCountStr);
                    }
                    break;
                case 3:
                    String isMRowStr = ta.getString(attr);
                    if (!isMRowStr.isEmpty()) {
                        isMultiRow = Boolean.parseBoolean(isMRowStr);
                    }
                    break;
                case 2:
                    String rowCountStr = ta.getString(attr);
                    if (!rowCountStr.isEmpty()) {
                        rowCount = Integer.parseInt(rowCountStr);
                    }
                    break;
                default:
                    break;
            }
        }
        // Recycling returns the TypedArray to the framework, so it must come after the last read.
        ta.recycle();
    }

    // 加入子控件
    private <T extends SeatCommonBaseView> void addSeatViews(LinearLayout layout, int startSeatId,
                                                             int seatPerRow, int row, Class<T> type) {
        // Width 0 with weight 1, together with a weight sum equal to the seat count, gives every
        // seat an equal share of the row width.
        LayoutParams params = new LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        // Half the spacing on every side puts a full spacing between neighbouring seats and half a
        // spacing at the outer edges.
        params.setMargins(horizontalSpacing / 2, verticalSpacing / 2,
                horizontalSpacing / 2, verticalSpacing / 2);

        // 声明该行权重总和加合
        layout.setWeightSum(seatPerRow);

        // The end is exclusive and matches the start id used in setupSeats. For example, with 4
        // seats per row in normal mode, row 1 covers ids 2 to 5 (ends before 6) and row 2 covers
        // ids 6 to 9 (ends before 10). In music mode the same rows cover ids 1 to 4 and 5 to 8.
        int maxIndex = seatPerRow * row + 2;
        if (isMusicMode) {
            maxIndex = seatPerRow * row + 1;
        }
        for (int i = startSeatId; i < maxIndex; i++) {
            View child = null;
            // isAssignableFrom is true when type is the seat class itself or one of its
            // supertypes, so the music check runs first and wins for a shared supertype; any other
            // type creates nothing and the loop adds no seats.
            if (type.isAssignableFrom(SeatMusicView.class)) {
                child = new SeatMusicView(getContext());
            } else if (type.isAssignableFrom(SeatNormalView.class)) {
                child = new SeatNormalView(getContext());
            }

            if (child == null) continue;

            // 强制从左到右布局
            child.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            // The tag carries the seat id that refreshSeatInfo reads back to find the member for
            // this seat.
            child.setTag(i);

            layout.addView(child, params);

            seatViews.put(i, (SeatCommonBaseView) child);
            seatViewList.add((SeatCommonBaseView) child);

            if (child instanceof SeatNormalView) {
                videoContainers.add(((SeatNormalView) child).getVideoContainer());
            }
        }
    }

    private void applySkinToViews(@NonNull SkinConfig theme) {
        SparseArray<SeatCommonBaseView> viewSet = getAllView();
        // seatViews stays null until setupSeats has run, so a skin applied earlier is only stored.
        if (viewSet == null)
            return;

        for (int index = 0, size = viewSet.size(); index < size; ++index) {
            SeatCommonBaseView view = viewSet.valueAt(index);
            view.applySkin(theme);
        }
    }

    public <T extends SeatCommonBaseView> void setupSeats(Class<T> type) {
        // 清除发言状态
        MemberInfo member = AppServices.getSessionCache().findSeatByUser(MasterManager.getMasterId());
        if (member != null) {
            if (member.getSpeakFlag() == 2)
                AppServices.getSessionCache().setSeatEmpty(MasterManager.getMasterId());
        }

        videoContainers.clear();
        removeAllViews();
        seatViewList.clear();

        int startSeatId = 2;
        isMusicMode = type.isAssignableFrom(SeatMusicView.class);
        if (isMusicMode) {
            startSeatId = 1;
        }

        // A fresh table is created, so ids from an earlier build, including the extra seat, are
        // dropped until they are added again below.
        seatViews = new SparseArray<>();

        if (seatCount > 0) {
            // 多行显示
            if (isMultiRow) {
                // With the multi-row flag, the outer layout is vertical for a single group; with
                // several groups, the groups sit side by side horizontally and each stacks its
                // seats vertically, so each group acts as a column.
                if (rowCount == 1) {
                    setOrientation(LinearLayout.VERTICAL);
                    addSeatViews(this, startSeatId, seatCount, 1, type);
                } else {
                    setOrientation(LinearLayout.HORIZONTAL);

                    // Integer division drops the remainder; for example, 9 seats over 2 rows gives
                    // 4 per row, so only 8 seats are created.
                    int seatPerRow = seatCount / rowCount;

                    for (int r = 1; r < rowCount + 1; r++) {
                        LinearLayout rowLayout = new LinearLayout(getContext());
                        LayoutParams params = new LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        );
                        params.setMargins(3, 3, 3, 5);
                        rowLayout.setClipChildren(false);
                        rowLayout.setClipToPadding(false);
                        rowLayout.setLayoutParams(params);

                        rowLayout.setOrientation(LinearLayout.VERTICAL);   // 行中见排列为纵向

                        // Each group continues the id sequence where the previous one ended; for
                        // example, start 2 with 4 per row gives 2, 6, 10.
                        int startSeats = startSeatId + (r - 1) * seatPerRow;
                        addSeatViews(rowLayout, startSeats, seatPerRow, r, type);    // 控制列
                        this.addView(rowLayout);
                    }
                }
            }
            // 单行显示
            else {
                // Without the multi-row flag, a single row puts all seats side by side; several
                // rows are stacked vertically, with each row laying its seats out horizontally.
                if (rowCount == 1) {
                    setOrientation(LinearLayout.HORIZONTAL);
                    addSeatViews(this, startSeatId, seatCount, 1, type);
                } else {
                    setOrientation(LinearLayout.VERTICAL);

                    int seatPerRow = seatCount / rowCount;

                    for (int r = 1; r < rowCount + 1; r++) {
                        LinearLayout rowLayout = new LinearLayout(getContext());
                        LayoutParams params = new LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.setMargins(5, 5, 5, 5);
                        rowLayout.setClipChildren(false);
                        rowLayout.setClipToPadding(false);
                        rowLayout.setLayoutParams(params);

                        rowLayout.setOrientation(LinearLayout.HORIZONTAL);   // 行中见排列为横向

                        int startSeats = startSeatId + (r - 1) * seatPerRow;
                        addSeatViews(rowLayout, startSeats, seatPerRow, r, type);    // 控制列
                        this.addView(rowLayout);
                    }
                }
            }
        }

        if (normalSeat != null) {
            // The extra seat must carry an Integer tag, because unboxing its tag here fails on a
            // missing or non-integer tag.
            seatViews.put((int) normalSeat.getTag(), normalSeat);
        }

        if (skinTheme != null)
            applySkinToViews(skinTheme);

        requestLayout();
    }

    public void startSeatVideo(int index) {
        // The argument is a position in the id-ordered table, not a seat id; in normal mode,
        // position 0 is seat 2.
        SeatCommonBaseView view = seatViews.valueAt(index);
        if (view instanceof SeatNormalView) {
            ((SeatNormalView) view).resetOrnament();
        }
    }

    // 暂停所有座位
    public void pauseAllSeats() {
        if (seatViews == null || seatViews.size() <= 0) {
            return;
        }

        for (int i = 0; i < seatViews.size(); i++) {
            // Each seat is only told to refresh its expression; nothing is paused in this class.
            seatViews.valueAt(i).refreshExpression();
        }
    }

    public void refreshSeatInfo() {
        if (!seatViewList.isEmpty()) {
            for (View child : seatViewList) {
                if (child == null) continue;

                int seatId = (int) child.getTag();
                // A seat with a member in the session cache shows that member; otherwise it shows
                // the seat's lock state from the same cache.
                MemberInfo member = AppServices.getSessionCache().getSeatByIndex(seatId);
                if (member != null)
                    ((SeatCommonBaseView) child).bindSeat(member, displayOptions);
                else
                    ((SeatCommonBaseView) child).bindSeat(AppServices.getSessionCache().getLockState(seatId), displayOptions);
            }
        }

        if (normalSeat != null) {
            // The extra seat is not in seatViewList, so it is bound here with the same
            // member-or-lock-state rule.
            int seatId = (int) normalSeat.getTag();
            MemberInfo member = AppServices.getSessionCache().getSeatByIndex(seatId);
            if (member != null)
                normalSeat.bindSeat(member, displayOptions);
            else
                normalSeat.bindSeat(AppServices.getSessionCache().getLockState(seatId), displayOptions);
        }
    }

    // 恢复所有座位
    public void resumeAllSeats() {
        if (seatViews == null || seatViews.size() <= 0) {
            return;
        }

        for (int i = 0; i < seatViews.size(); i++) {
            seatViews.valueAt(i).refreshDiceView();
        }
    }

    // 暂停座位
    public void pauseSeat(int seatId) {
        SeatCommonBaseView view = (SeatCommonBaseView) this.getSeatView(seatId);
        if (view != null) {
            view.refreshExpression();
        }
    }

    // 重置所有座位状态
    public void resetAllSeats() {
        if (seatViews == null || seatViews.size() <= 0) {
            return;
        }

        for (int i = 0; i < seatViews.size(); i++) {
            SeatCommonBaseView seatView = seatViews.valueAt(i);
            // Three refreshes run on each seat in this fixed order.
            seatView.refreshForbidState();
            seatView.refreshSoloButtons();
            seatView.refreshTimeLimit();
        }
    }

    // 停止所有座位
    public void stopAllSeats() {
        if (seatViews == null || seatViews.size() <= 0) {
            return;
        }
        for (int i = 0; i < seatViews.size(); i++) {
            seatViews.valueAt(i).refreshLeftTopIcon();
        }
    }

    // 座位静音
    public void setSeatsMuted(boolean muted) {
        if (seatViews == null || seatViews.size() <= 0) {
            return;
        }
        // Only the first four table positions are visited, which are the four lowest seat ids, and
        // only normal seats among them receive the flag.
        for (int i = 0; i < 4; i++) {
            SeatCommonBaseView view = seatViews.valueAt(i);
            if (view instanceof SeatNormalView) {
                ((SeatNormalView) view).setSpeakingState(muted);
            }
        }
    }

    // 隐藏所有座位魔法效果
    public void hideAllSeats() {
        if (seatViews == null || seatViews.size() <= 0) {
            return;
        }

        for (int i = 0; i < seatViews.size(); i++) {
            seatViews.valueAt(i).refreshMagicAnim();
        }
    }

    // 刷新所有座位
    public void refreshAllSeatsState() {
        if (seatViews == null || seatViews.size() <= 0) {
            return;
        }
        for (int i = 0; i < seatViews.size(); i++) {
            // Each refreshManagerIcon call is made through its own concrete class; seats of any
            // other type are skipped.
            if (seatViews.valueAt(i) instanceof SeatNormalView) {
                ((SeatNormalView) seatViews.valueAt(i)).refreshManagerIcon();
            } else if (seatViews.valueAt(i) instanceof SeatNormalNeighborView) {
                ((SeatNormalNeighborView) seatViews.valueAt(i)).refreshManagerIcon();
            } else if (seatViews.valueAt(i) instanceof SeatMusicView) {
                ((SeatMusicView) seatViews.valueAt(i)).refreshManagerIcon();
            }
        }
    }

    public void onSeatsPause() {
        if (seatViews == null || seatViews.size() <= 0) {
            return;
        }

        for (int i = 0; i < seatViews.size(); i++) {
            seatViews.valueAt(i).refreshScrawlDots();
        }
    }

    public void onSeatsResume() {
        if (seatViews == null || seatViews.size() <= 0) {
            return;
        }

        for (int i = 0; i < seatViews.size(); i++) {
            seatViews.valueAt(i).refreshRelationView();
        }
    }

    // 刷新座位
    public void refreshSeat(int seatId) {
        // Ids of 1 or below are ignored, except id 1 in music mode, where seats start at 1.
        if (seatId > 1 || (isMusicMode && seatId == 1)) {
            // Ids with no seat in the table are ignored; found seats are bound with the same
            // member-or-lock-state rule as refreshSeatInfo.
            SeatBaseView view = seatViews.get(seatId);
            if (view != null) {
                MemberInfo member = AppServices.getSessionCache().getSeatByIndex(seatId);
                if (member != null)
                    view.bindSeat(member, displayOptions);
                else
                    view.bindSeat(AppServices.getSessionCache().getLockState(seatId), displayOptions);
            }
        }
    }

    // 清空所有座位
    public void clearAllSeats() {
        if (seatViews == null || seatViews.size() <= 0) {
            return;
        }

        for (int i = 0; i < seatViews.size(); i++) {
            seatViews.valueAt(i).refreshSoloButtons();
        }
    }

    // 显示所有座位
    public void showAllSeats() {
        if (seatViews == null || seatViews.size() <= 0) {
            return;
        }

        for (int i = 0; i < seatViews.size(); i++) {
            seatViews.valueAt(i).refreshLiveVideo();
        }
    }

    // 座位视频展示
    public void setSeatsVideoShow(boolean isShow) {
        // Normal seats get the flag as their mute state and neighbor seats get it as their enabled
        // state; music seats are left unchanged.
        for (int i = 0; i < seatViews.size(); i++) {
            SeatCommonBaseView view = seatViews.valueAt(i);
            if (view instanceof SeatNormalView) {
                ((SeatNormalView) view).setMuteState(isShow);
            } else if (view instanceof SeatNormalNeighborView) {
                ((SeatNormalNeighborView) view).setSeatEnabled(isShow);
            }
        }
    }

    // 刷新正在发言的座位
    public void updateSpeakingSeats(Set<Integer> set) {
        if (seatViews == null || seatViews.size() <= 0) {
            return;
        }

        for (int i = 0; i < seatViews.size(); i++) {
            // The whole set goes to every seat, and each seat works out from it whether it is
            // speaking.
            seatViews.valueAt(i).refreshRipple(set);
        }
    }

    // 重置座位状态
    public void resetSeatStates() {
        if (seatViews == null || seatViews.size() <= 0) {
            return;
        }

        for (int i = 0; i < seatViews.size(); i++) {
            seatViews.valueAt(i).refreshVote();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setDisplayOptions(DisplayOptions displayOptions) {
        // Used at the next bind; seats already bound keep their current images until
        // refreshSeatInfo or refreshSeat runs again.
        this.displayOptions = displayOptions;
    }

    @Override
    public void applySkin(@NonNull SkinConfig theme) {
        // Storing the theme before applying it means a later setupSeats applies the same skin to
        // the rebuilt seats.
        skinTheme = theme;
        applySkinToViews(theme);
    }

    public void setNormalSeat10(@NotNull SeatCommonBaseView seatView) {
        // Takes effect right away for refreshSeatInfo, but the seat joins the id table used by the
        // bulk methods only at the next setupSeats.
        this.normalSeat = seatView;
    }

    public void setmMaxSeat(int mMaxSeat) {
        // Overrides the XML seat count; like setmNumRows, it has no effect until setupSeats runs
        // again.
        seatCount = mMaxSeat;
    }

    public void setmNumRows(int mNumRows) {
        rowCount = mNumRows;
    }
}
