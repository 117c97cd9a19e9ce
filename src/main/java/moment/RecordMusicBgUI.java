/*
 * Hosts the music-background picker as tabs linked to a ViewPager. onCreate sets the layout and
 * requests audio permission. onInitView binds the views, and onInitData, which uses those views,
 * builds the pager and tabs from the titles. The selected tab index is kept in the static
 * MomentManager.pendingCount, so the tab chosen last time is selected again when this screen
 * reopens.
 */
package moment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import app.callback.PermissionManager;
import app.compat2.StatusBarUtils;
import app.session.MomentManager;

import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import common.adapters.YWFragmentPagerAdapter;
import common.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecordMusicBgUI extends BaseActivity implements View.OnClickListener {

    private YwTabLayout mMusicBgTablayout;
    private ViewPager mMusicBgViewpage;

    private List<String> mTitles;

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.music_bg_back_btn) finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_music_bg_layout);
        requestAudioPermission();
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        mTitles = new ArrayList<>();
        // Only the first title in the resource array is added, so mTitles holds a single entry.
        mTitles.add(getTitles().get(0));
        YWFragmentPagerAdapter adapter = new YWFragmentPagerAdapter(getSupportFragmentManager(), new LocalMusicPagerAdapter(mTitles));
        mMusicBgViewpage.setAdapter(adapter);
        mMusicBgTablayout.setupWithViewPager(mMusicBgViewpage);
        mMusicBgTablayout.addOnTabSelectedListener(new YwTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(YwTabLayout.Tab tab) {
                // Saves the index in a static field so it outlives this activity.
                MomentManager.pendingCount = tab.getPosition();

            }

            @Override
            public void onTabUnselected(YwTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(YwTabLayout.Tab tab) {

            }
        });

        // Selects the remembered tab. pendingCount must be a valid index among the tabs created
        // from mTitles.
        mMusicBgTablayout.getTabAt(MomentManager.pendingCount).select();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        FrameLayout v5CommonHeader = findViewById(R.id.v5_common_header);
        StatusBarUtils.addTopPadding(v5CommonHeader);
        mMusicBgTablayout = findViewById(R.id.music_bg_tablayout);
        mMusicBgViewpage = findViewById(R.id.music_bg_viewpage);
        findViewById(R.id.music_bg_back_btn).setOnClickListener(this);

    }

    private List<String> getTitles() {
        // Copied into an ArrayList so the caller gets a resizable list, not the fixed-size
        // Arrays.asList view.
        String[] titles = getResources().getStringArray(R.array.moment_record_music_bg);
        List<String> titleList;
        titleList = new ArrayList<>(Arrays.asList(titles));

        return titleList;
    }

    private void requestAudioPermission() {
        PermissionManager.requestAudioPermission(this);
    }

}
