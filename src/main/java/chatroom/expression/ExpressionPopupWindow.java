/*
 * Bottom-anchored popup that shows three expression panels in a ViewPager with a tab strip: a
 * paged normal set (mode 1), a two-page locked set (mode 2) and a noble set. The constructor
 * inflates the views and then builds the pager. Switching tabs writes the page index into
 * RoomUIManager's guest limit, and show reads it back, so the popup reopens on the last tab used.
 * refreshLocks forwards to the two NormalExpressionView pages only. A tap on the root layout
 * dismisses the popup.
 */
package chatroom.expression;

import app.chatroom.AppServices;
import app.chatroom.RoomUIManager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import app.sticker.StickerManager;

import chatroom.expression.adapter.ViewPagerAdapter;
import chatroom.expression.widget.ExpressionTabIndicator;
import chatroom.expression.widget.NobleExpressionView;

import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

import moment.widget.PageIndicatorImp;

/**
 * 操作表情
 */
public class ExpressionPopupWindow {
    /**
     * Must be an Activity for show to display anything.
     */
    private Context context;
    private View rootView;
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private LinearLayout rootLayout;
    private ExpressionTabIndicator tabIndicator;
    private ViewPager viewPager;
    /**
     * Both expression views are kept as fields so refreshLocks can reach them; the noble view is
     * not kept.
     */
    private NormalExpressionView normalExpressionView;
    private NormalExpressionView specialExpressionView;

    /**
     * initViews must come first because setupPager uses the viewPager and tabIndicator it assigns.
     */
    public ExpressionPopupWindow(Context context) {
        this.context = context;
        initViews();
        setupPager();
    }

    private void setupPager() {
        List<View> views = new ArrayList<>();
        // The mode-1 view pages the gender expressions 15 per page. The mode-2 view gets two lists
        // and shows one capped page of each, with lock overlays.
        normalExpressionView = new NormalExpressionView(context, AppServices.getRoomService().getGenderExpressions(), 1);
        specialExpressionView = new NormalExpressionView(context, AppServices.getRoomService().getOrdinaryExpressions(), AppServices.getRoomService().getVipExpressions(), 2);
        NobleExpressionView nobleExpressionView = new NobleExpressionView(context, AppServices.getRoomService().getLocalExpressions());
        views.add(normalExpressionView);
        views.add(specialExpressionView);
        views.add(nobleExpressionView);
        // Titles are added in the same order as the views, so tab i labels page i.
        List<String> titles = new ArrayList<>();
        titles.add(context.getString(R.string.vst_string_seat_expression_an));
        titles.add(context.getString(R.string.vst_string_seat_special_expression_an));
        titles.add(context.getString(R.string.vst_string_single_match_send_noble_gift));
        ViewPagerAdapter<View> pagerAdapter = new ViewPagerAdapter<>(views);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setLayoutMode(PageIndicatorImp.MODE_DEFAULT);
        tabIndicator.setupTabs(viewPager, titles, null);
        // Each page selection is stored through RoomUIManager.setGuestLimit, which show reads back
        // later.
        tabIndicator.setPagerSelectedListener(RoomUIManager::setGuestLimit);
        // The initial page comes from StickerManager without animation. Each show later moves the
        // pager to the stored guest limit instead.
        viewPager.setCurrentItem(StickerManager.getCurrentIndex(), false);
        // A tab click scrolls to its page; reselecting the current tab does nothing.
        tabIndicator.setItemClickListener(new PageIndicatorImp.TabItemClickListener() {
            @Override
            public void onItemClick(View v, String title, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onItemReselected(View v, String title, int position) {

            }
        });
    }

    private void initViews() {
        inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the popup's own size applies: full width, wrapped height,
        // focusable.
        rootView = inflater.inflate(R.layout.view_room_entertainment_ui, null);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.root_layout);
        tabIndicator = (ExpressionTabIndicator) rootView.findViewById(R.id.expression_tab_indicator);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.DialogAnimNew);
        rootLayout.setOnClickListener(this::onRootClicked);
    }

    /**
     * Returns without showing when the context is not an Activity, the anchor view is not attached
     * (null window token), or the activity is not running. Showing under any of these conditions
     * could fail with a bad window token.
     */
    public void show(View view) {
        if (!(context instanceof Activity) || view.getWindowToken() == null) {
            return;
        }
        if (!ActivityHelper.isActivityRunning((Activity) context)) {
            return;
        }
        popupWindow.setTouchable(true);
        // A fully transparent background drawable, so only the inflated content is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Restores the tab last selected through the page listener.
        viewPager.setCurrentItem(RoomUIManager.getGuestLimit());
    }

    /**
     * The null checks guard against setupPager not having run; the noble page has no lock state to
     * refresh.
     */
    public void refreshLocks() {
        if (normalExpressionView != null)
            normalExpressionView.refreshLocks();
        if (specialExpressionView != null)
            specialExpressionView.refreshLocks();
    }


    private void onRootClicked(View view) {
        popupWindow.dismiss();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
