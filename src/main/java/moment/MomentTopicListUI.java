/*
 * Hosts a TopicSelectListFragment and turns a topic choice either into a result for the caller or
 * into a jump to the topic detail screen. The "from_list" extra, read at the start of onCreate,
 * sets the title, hides search and picks the path for message 40200063. Choices arrive as messages
 * 40200062 and 40200063, and a search result comes back through onActivityResult. On each result
 * path the topic name goes into "extra_topic" with RESULT_OK and the activity finishes.
 */
package moment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.compat2.StatusBarUtils;
import app.context.AppContext;
import app.log.Log2;
import app.model5.TopicInfoData;
import app.moment.TopicInfo;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiDiscoverMomentTopicListBinding;

import common.ui.BaseActivity;

import moment.topic.ui.TopicDetailUI;

import topic.ui.MomentTopicSearchUINew;

/*话题列表页*/
public class MomentTopicListUI extends BaseActivity {

    /**
     * Request code used by startActivityForResult; the calling activity matches it in its own
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 100;
    private UiDiscoverMomentTopicListBinding momentTopicListBinding;
    private boolean mIsFromDiscover = false;
    /**
     * Also decides whether message 40200063 opens the detail screen or returns a result.
     */
    private boolean fromList =  false;  //是否来自列表页，默认否
    private int[] messages = new int[]{
            40200062,
            40200063
    };


    /**
     * The result format is the topic name in "extra_topic" with RESULT_OK, followed by finish().
     */
    private void returnResult(String topic) {
        Intent intent = new Intent();
        intent.putExtra("extra_topic", topic);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 跳转到话题列表页
     */
    public static void start(Context context) {
        // Sets the discover flag but not "from_list", so a pick returns a result and finishes.
        Intent intent = new Intent(context, MomentTopicListUI.class);
        intent.putExtra("moment_topic_search_from_discover", true);
        context.startActivity(intent);
    }

    /**
     * Adds no extras, so both flags keep their false defaults.
     */
    public static void startActivityForResult(Activity context) {
        Intent intent = new Intent(context, MomentTopicListUI.class);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * With "from_list" true the search button is hidden, the hot-topic title is shown and 40200063
     * opens TopicDetailUI.
     */
    public static void startActivityFromList(Activity activity){
        Intent intent = new Intent(activity, MomentTopicListUI.class);
        intent.putExtra("from_list", true);
        activity.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40200062:
                // Returns the topic name and finishes whatever fromList is.
                TopicInfo topicInfo = (TopicInfo) message.obj;
                returnResult(topicInfo.getTopicName());
                break;
            case 40200063:
                TopicInfoData data = (TopicInfoData) message.obj;
                if (fromList){
                    // The theme id is turned into a string by concatenating it with ""; this path
                    // keeps the activity open.
                    TopicDetailUI.Companion.startByTopicId(this, data.getThemeId()+"");
                }else{
                    returnResult(data.getThemeTitle());
                }
                break;
        }
        return false;
    }

    public void onItemClick(TopicInfo info) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log2.debug("MomentTopicListUI", "onActivityResult");
        // Request code 101 with RESULT_OK and data forwards its "extra_topic" (even if null) to
        // this activity's caller and finishes; every other result goes to the superclass.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            String topic = data.getStringExtra("extra_topic");
            Intent intent = new Intent();
            intent.putExtra("extra_topic", topic);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected void onPreInitView() {
        mIsFromDiscover = getIntent().getBooleanExtra("moment_topic_search_from_discover",false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fromList is read before the views are set up, because onInitView uses it for the title
        // and search visibility.
        getLocalData();
        registerMessages(messages);
        setContentView(R.layout.ui_discover_moment_topic_list);

    }

    @Override
    protected void onInflateContentView(@NonNull View view) {
        super.onInflateContentView(view);
        momentTopicListBinding = UiDiscoverMomentTopicListBinding.bind(view);
        // Adds status-bar padding to the header root so it sits below the status bar.
        StatusBarUtils.addTopPadding(momentTopicListBinding.tabLayoutRoot);
    }

    @Override
    protected void onInitView() {
        String title = AppContext.getString(R.string.moment_recommend_topic);
        if (fromList) {
            momentTopicListBinding.searchTopic.setVisibility(View.GONE);
            title = AppContext.getString(R.string.vst_string_hot_topic_title);
        }
        momentTopicListBinding.commonHeaderTextTitle.setText(title);

        momentTopicListBinding.commonHeaderLeftIconBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        // commitNowAllowingStateLoss attaches the fragment right away and does not throw if the
        // state has already been saved.
        TopicSelectListFragment topicselectlistfragment = TopicSelectListFragment.newInstance(1);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_topic_root, topicselectlistfragment, "moment_topic_list_ui");
        transaction.commitNowAllowingStateLoss();

        momentTopicListBinding.searchTopic.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The search screen's result comes back through onActivityResult.
                MomentTopicSearchUINew.startActivityForResult(MomentTopicListUI.this);
            }
        });

    }

    private void getLocalData() {
        fromList =  getIntent().getBooleanExtra("from_list", false);
    }


}
