/*
 * Screen for moment news. In unread mode it shows the in-memory news from MomentManager. In all
 * mode it merges that list with the news stored in MomentNewsTable on a background thread, then
 * fills the adapter on the UI thread. A footer offers the switch to all mode when the table has
 * pending entries. Closing the screen resets the pending state, clears the in-memory news,
 * refreshes the red dot and re-sends the news message.
 */
package moment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.database.MainDatabase;
import app.db2.MomentNewsTable;
import app.moment.MomentNews;
import app.session.MomentManager;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import moment.adapter2.MomentNewsAdapter;

import java.util.ArrayList;
import java.util.List;

import app.common.RedDotRefresher;

/**
 * 动态消息页面
 */
public class MomentNewsUI extends BaseActivity implements View.OnClickListener {
    /** 全部新鲜事 **/
    public static final int ALL_NEWS = 0;
    /** 未读新鲜事 **/
    public static final int UNREAD_NEWS = 1;
    /** 列表类型 **/
    public static final String MOMENT_NEWS_LIST_TYPE = "moment_news_list_type";

    private MomentNewsAdapter mAdapter;
    private int mNewsListType;
    private ListView mPtrListView;
    private View mEmptyView;
    private View mFooter;

    /**
     * Message that signals changed news; it is registered in onCreate, before the views exist.
     */
    private int[] mMsg = new int[] {
            40200008 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(mMsg);

        // With no type given, the screen opens in unread mode.
        mNewsListType = getIntent().getIntExtra(MOMENT_NEWS_LIST_TYPE, UNREAD_NEWS);
        setContentView(R.layout.ui_moment_news);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == 40200008) {
            // In all mode the merge is redone; otherwise the adapter is simply refilled from the
            // in-memory list.
            if (mNewsListType == ALL_NEWS) {
                loadAllNews();
            } else {
                mAdapter.getItems().clear();
                mAdapter.getItems().addAll(MomentManager.getNews());
                mAdapter.notifyDataSetChanged();
                updateEmptyAndButton();
            }
        }
        return false;
    }

    /**
     * 加载所有消息
     */
    private void loadAllNews() {
        // The mode switches to all for good, so later messages and the clear button take the
        // all-mode branches.
        mNewsListType = ALL_NEWS;
        // 异步获取
        Dispatcher.runOnCommonThread(() -> {
            List<MomentNews> allMomentNews = new ArrayList<>();
            // In-memory news comes first, and stored news is appended only if not already present
            // by equals, which is a linear scan for each stored item.
            allMomentNews.addAll(MomentManager.getNews());
            MomentNewsTable newsTable = DatabaseManager.getDataTable(MainDatabase.class, MomentNewsTable.class);
            List<MomentNews> moments = newsTable.getAllMoments();
            for (MomentNews item : moments) {
                if (!allMomentNews.contains(item)) {
                    allMomentNews.add(item);
                }
            }
            // The merged list is handed to the adapter on the UI thread, since the merge ran on a
            // background thread.
            Dispatcher.runOnUiThread(() -> {
                mAdapter.getItems().clear();
                mAdapter.getItems().addAll(allMomentNews);
                mAdapter.notifyDataSetChanged();
                // The "more" footer is hidden once everything is shown.
                mFooter.setVisibility(View.GONE);
                updateEmptyAndButton();
            });
        });

    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
        getHeader().getTitleView().setText(R.string.vst_string_moment_news_title);
        getHeader().getRightTextButton().setText(R.string.vst_string_common_clear);
        mPtrListView = (ListView) findViewById(R.id.list);
        // The footer is inflated without a parent and then attached to the list as a footer view.
        View footer = LayoutInflater.from(this).inflate(R.layout.custom_moment_news_footer, null);
        mEmptyView = findViewById(R.id.empty);
        mFooter = footer.findViewById(R.id.footer_root);
        mPtrListView.addFooterView(footer);
        footer.findViewById(R.id.more).setOnClickListener(this);
        // Whether pending stored news exists is checked off the UI thread; the footer is made
        // visible only if it does.
        Dispatcher.runOnCommonThread(() -> {
            MomentNewsTable newsTable = DatabaseManager.getDataTable(MainDatabase.class, MomentNewsTable.class);
            if (newsTable.hasPendingMoments()) {
                Dispatcher.runOnUiThread(() -> {
                    mFooter.setVisibility(View.VISIBLE);
                });
            }
        });
    }

    @Override
    protected void onInitData() {
        // The adapter gets a copy of the news list, so clearing the adapter's items leaves
        // MomentManager's list alone.
        mAdapter = new MomentNewsAdapter(this, new ArrayList<>(MomentManager.getNews()));
        mPtrListView.setAdapter(mAdapter);
        mPtrListView.setOnItemClickListener(mAdapter);
        mPtrListView.setOnItemLongClickListener(mAdapter);
        updateEmptyAndButton();
        // A screen opened in all mode starts the merge right away.
        if (mNewsListType == ALL_NEWS) {
            loadAllNews();
        }
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        mFooter.setVisibility(View.GONE);
        mAdapter.getItems().clear();
        // The news is cleared both in the adapter and in MomentManager.
        MomentManager.clearNews();
        mAdapter.notifyDataSetChanged();
        // In unread mode an empty list leaves nothing to show, so the screen closes; in all mode
        // it stays and shows the empty state.
        if (mNewsListType == UNREAD_NEWS) {
            finish();
        } else {
            updateEmptyAndButton();
        }
    }

    /**
     * The clear button is enabled and the empty view hidden only when the adapter has items.
     */
    private void updateEmptyAndButton() {
        if (mAdapter.getItems().size() == 0) {
            getHeader().getRightTextButton().setEnabled(false);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            getHeader().getRightTextButton().setEnabled(true);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 启动新鲜事ui
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, MomentNewsUI.class);
        intent.putExtra(MOMENT_NEWS_LIST_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        Dispatcher.runOnCommonThread(() -> {
            DatabaseManager.getDataTable(MainDatabase.class, MomentNewsTable.class).resetPendingState();
        });

        MomentManager.getNews().clear();
        RedDotRefresher.refreshInBackground();
        // After a 500 ms delay the news message goes out to other registered screens so they
        // reload.
        MessageProxy.sendEmptyMessageDelay(40200008, 500);
    }

    @Override
    public void onClick(View view) {
        // Only the footer's "more" view is handled; it switches the screen to all mode.
        if (view.getId() == R.id.more) {
            loadAllNews();
        }
    }
}
