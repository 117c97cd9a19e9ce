/*
 * Shows the room's tool menu as a full-width, bottom-anchored dialog with swipeable pages of grid
 * items. The constructor sets the content, configures the window and builds the pages, then
 * registers for two message ids, either of which closes the dialog. Which items appear depends on
 * the room type and on whether the current user owns or manages the room. Items are split into
 * pages of eight in four columns, with an indicator that follows the selected page. dismiss undoes
 * the registrations of the dialog and of every page adapter before closing.
 */
package chatroom.core;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.chatroom.ChatRoomManager;
import app.chatroom.ChatRoomToolMenus;
import app.model.RoomTabItem;

import chatroom.core.adapter.ToolMenuAdapter;
import chatroom.core.widget.RoomToolPanelViewPager;
import chatroom.core.widget.YWViewPagerIndicatorLayout;
import chatroom.expression.adapter.ViewPagerAdapter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.ui.ActivityHelper;

import common.ui.BaseActivity;
import common.widget.WrapHeightGridView;
import common.widget.YWBaseDialog;

import java.util.ArrayList;
import java.util.List;

import messaging.DialogMessageHandler;
import messaging.MessageReceiver;

/**
 * 工具选择弹窗
 */
public class ToolPanelDialog extends YWBaseDialog implements MessageReceiver {


    private RoomToolPanelViewPager toolPager;

    private YWViewPagerIndicatorLayout indicator;

    private BaseActivity activity;

    /**
     * Registered with MessageProxy for the ids in messages; unregistered in dismiss.
     */
    private Handler handler = new DialogMessageHandler(this);

    private int[] messages = new int[]{40120094, 40120016};

    private List<GridView> pages;


    public ToolPanelDialog(BaseActivity context) {
        super(context, R.style.NoDimDialogStyle1);
        // Content must be set before initView, which looks up views in this layout.
        setContentView(cn.velmeria.pengpeng.R.layout.custom_chat_room_tools_panel);
        this.activity = context;
        setupWindow();
        initView();
        MessageProxy.register(messages, handler);
    }

    private void setupWindow() {
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    private void initView() {
        indicator = findViewById(cn.velmeria.pengpeng.R.id.room_tool_indicator);
        findViewById(cn.velmeria.pengpeng.R.id.root_view).setOnClickListener(view->onRootClick(view));
        toolPager = findViewById(cn.velmeria.pengpeng.R.id.chat_room_tool_view_pager);
        // Keeps the indicator in step with the page the user swipes to.
        toolPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        populatePages();
    }

    private void populatePages() {
        pages = new ArrayList<>();
        // Owner means the signed-in user's id equals the current room's owner id; admin is decided
        // by ChatRoomManager.isRoomManager.
        boolean isOwner = MasterManager.getMasterId() == ChatRoomManager.getCurrentRoom().getOwnerId();
        boolean isAdmin = ChatRoomManager.isRoomManager(MasterManager.getMasterId());
        List<RoomTabItem> items;
        // In a solo room the owner and everyone else get different lists. In a managed room
        // everyone gets one list. In other rooms the owner comes first, then an admin, and anyone
        // else gets the empty list.
        if (ChatRoomManager.isSoloRoom()){
            items = isOwner ? ChatRoomToolMenus.getOwnerBasicItems() : ChatRoomToolMenus.getOwnerToolItems();
        }else if (ChatRoomManager.isManagedRoom()){
            items = ChatRoomToolMenus.getBasicToolItems();
        }else {
            items = isOwner ? ChatRoomToolMenus.getHostToolItems() : (isAdmin ? ChatRoomToolMenus.getOwnerSeatItems() : ChatRoomToolMenus.getEmptyItemList());
        }
        // With no items the dialog closes at once and no adapter is attached.
        if (items.size()==0){
            dismiss();
            return;
        }
        int pageSize = 8;
        int size = items.size();
        // Ceiling division: 8 items give 1 page, 9 give 2, 17 give 3.
        int pageCount = (int) Math.ceil(size / (pageSize*1.0));
        // A single page hides the indicator; otherwise it is set up with one entry per page and
        // page 0 selected.
        if (pageCount == 1){
            indicator.setVisibility(View.GONE);
        }else {
            indicator.setVisibility(View.VISIBLE);
            indicator.setup(cn.velmeria.pengpeng.R.drawable.icon_room_viewpager_indicator_selected, cn.velmeria.pengpeng.R.drawable.icon_room_viewpager_indicator_unselected, pageCount, 0);
        }
        for (int i = 0 ; i < pageCount ; i++){
            WrapHeightGridView pageView = new WrapHeightGridView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10,0,10,0);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            pageView.setLayoutParams(layoutParams);
            pageView.setSelector(cn.velmeria.pengpeng.R.color.full_transparent);
            pageView.setHorizontalSpacing(5);
            pageView.setVerticalSpacing(5);
            pageView.setNumColumns(4);
            List<RoomTabItem> pageData = new ArrayList<>();
            // Page i takes items i*8 through i*8+7, stopping at the list end. With 10 items, page
            // 1 holds items 8 and 9.
            for (int j = i*pageSize; j < (i*pageSize+pageSize) && j < items.size() ; j++){
                pageData.add(items.get(j));
            }
            pageView.setAdapter(new ToolMenuAdapter(activity,pageData));
            pages.add(pageView);
        }
        ViewPagerAdapter<GridView> viewPagerAdapter = new ViewPagerAdapter<>(pages);
        toolPager.setAdapter(viewPagerAdapter);
    }

    @Override
    public void dismiss() {
        // Unregisters first so no further close messages arrive; each page's ToolMenuAdapter is
        // unregistered as well.
        MessageProxy.unregister(messages,handler);
        if (pages != null) {
            for (GridView page : pages) {
                if (page.getAdapter() instanceof ToolMenuAdapter) {
                    ((ToolMenuAdapter) page.getAdapter()).unregisterMessages();
                }
            }
        }
        // super.dismiss runs only while the activity is running; the unregistrations above happen
        // either way.
        if (ActivityHelper.isActivityRunning(activity)) {
            super.dismiss();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Both registered ids close the dialog.
        switch (msg.what) {
            case 40120016:
            case 40120094:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void onRootClick(View view){
        dismiss();
    }
}
