/*
 * Debug screen that reports image cache usage and config table counts. onCreate sets the layout.
 * onInitView configures the header and binds every statistic TextView. onInitData reads a
 * CacheStat from the ornament avatar manager, the album loader and the group loader, fills each
 * one's block of rows, and then calls statConfigTables to list the config tables. onInitData
 * writes into the fields that onInitView binds, so the lookups must already have run or these
 * setText calls would hit null fields.
 */
package common.debug.ui;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.CacheStat;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import java.util.List;

import app.config.base.ConfigTableManager;
import app.config.base.ViewItem;

import app.avatar2.OrnamentAvatarManager;

import app.image2.ImageLoader2;

import app.context.FileUtils;

/**
 * app缓存使用统计界面
 */

public class AppCacheUsageUI extends BaseActivity {

    // 头像缓存
    private TextView mAvatarCache1MaxSize;
    /**
     * Each cache block uses the same seven fields in this order: max size, used size, key count,
     * eviction count, cache1 hits, cache2 hits and all requests.
     */
    private TextView mAvatarCache1UsedSize;
    private TextView mAvatarCache1TotalKeys;
    private TextView mAvatarEvictionCount;
    private TextView mAvatarCache1Hits;
    private TextView mAvatarCache2Hits;
    private TextView mAvatarCacheAllRequests;

    // 房间大头像缓存
    private TextView mRoomAvatarCache1MaxSize;
    private TextView mRoomAvatarCache1UsedSize;
    private TextView mRoomAvatarCache1TotalKeys;
    private TextView mRoomAvatarEvictionCount;
    private TextView mRoomAvatarCache1Hits;
    private TextView mRoomAvatarCache2Hits;
    private TextView mRoomAvatarCacheAllRequests;

    // 相册缓存
    private TextView mAlbumCache1MaxSize;
    private TextView mAlbumCache1UsedSize;
    private TextView mAlbumCache1TotalKeys;
    private TextView mAlbumEvictionCount;
    private TextView mAlbumCache1Hits;
    private TextView mAlbumCache2Hits;
    private TextView mAlbumCacheAllRequests;

    //群头像缓存
    private TextView mGroupAvatarCache1MaxSize;
    private TextView mGroupAvatarCache1UsedSize;
    private TextView mGroupAvatarCache1TotalKeys;
    private TextView mGroupAvatarEvictionCount;
    private TextView mGroupAvatarCache1Hits;
    private TextView mGroupAvatarCache2Hits;
    private TextView mGroupAvatarCacheAllRequests;

    //群图片缓存
    private TextView mGroupCache1MaxSize;
    private TextView mGroupCache1UsedSize;
    private TextView mGroupCache1TotalKeys;
    private TextView mGroupEvictionCount;
    private TextView mGroupCache1Hits;
    private TextView mGroupCache2Hits;
    private TextView mGroupCacheAllRequests;

    // 配置项缓存信息
    private TextView mConfigTablesStat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The findViewById calls in onInitView look up ids inside this layout, so it must be set
        // before they run.
        setContentView(R.layout.ui_app_cache);
    }

    @Override
    protected void onInitData() {
        // 缓存大小以KB为单位，乘以1024后按字节格式化显示
        CacheStat avatarLoader1Stat = OrnamentAvatarManager.getCacheStat();
        // Despite its name, this stat comes from the album loader and fills the album rows, not an
        // avatar block.
        CacheStat avatarLoader2Stat = ImageLoader2.getAlbumLoader().getCacheStat();
        // The group loader's stat fills the mGroupCache and mGroupEviction rows.
        CacheStat groupPictureCache1Stat = ImageLoader2.getGroupLoader().getCacheStat();

        // Any of the three stats may be null; a null stat skips its whole block and leaves those
        // TextViews with whatever the layout gave them.
        if (avatarLoader1Stat != null) {
            // The cast makes the multiplication run in long. A value of 3,000,000 KB gives
            // 3,072,000,000 bytes instead of wrapping past the int limit of 2,147,483,647.
            mAvatarCache1MaxSize.setText(FileUtils.formatSize((long)avatarLoader1Stat.getMaxSize() * 1024));
            mAvatarCache1UsedSize.setText(FileUtils.formatSize((long)avatarLoader1Stat.getUsedSize() * 1024));
            // Counts are shown as plain decimal text, with no unit formatting.
            mAvatarCache1TotalKeys.setText(String.valueOf(avatarLoader1Stat.getTotalKeys()));
            mAvatarEvictionCount.setText(String.valueOf(avatarLoader1Stat.getEvictionCount()));
            mAvatarCache1Hits.setText(String.valueOf(avatarLoader1Stat.getCache1Hits()));
            mAvatarCache2Hits.setText(String.valueOf(avatarLoader1Stat.getCache2Hits()));
            mAvatarCacheAllRequests.setText(String.valueOf(avatarLoader1Stat.getAllRequests()));
        }

        if (avatarLoader2Stat != null) {
            // Same seven-row pattern as the avatar block, including the KB-to-bytes size
            // conversion.
            mAlbumCache1MaxSize.setText(FileUtils.formatSize((long)avatarLoader2Stat.getMaxSize() * 1024));
            mAlbumCache1UsedSize.setText(FileUtils.formatSize((long)avatarLoader2Stat.getUsedSize() * 1024));
            mAlbumCache1TotalKeys.setText(String.valueOf(avatarLoader2Stat.getTotalKeys()));
            mAlbumEvictionCount.setText(String.valueOf(avatarLoader2Stat.getEvictionCount()));
            mAlbumCache1Hits.setText(String.valueOf(avatarLoader2Stat.getCache1Hits()));
            mAlbumCache2Hits.setText(String.valueOf(avatarLoader2Stat.getCache2Hits()));
            mAlbumCacheAllRequests.setText(String.valueOf(avatarLoader2Stat.getAllRequests()));
        }

        if (groupPictureCache1Stat != null) {
            // Same pattern again, for the group loader's stat.
            mGroupCache1MaxSize.setText(FileUtils.formatSize((long)groupPictureCache1Stat.getMaxSize() * 1024));
            mGroupCache1UsedSize.setText(FileUtils.formatSize((long)groupPictureCache1Stat.getUsedSize() * 1024));
            mGroupCache1TotalKeys.setText(String.valueOf(groupPictureCache1Stat.getTotalKeys()));
            mGroupEvictionCount.setText(String.valueOf(groupPictureCache1Stat.getEvictionCount()));
            mGroupCache1Hits.setText(String.valueOf(groupPictureCache1Stat.getCache1Hits()));
            mGroupCache2Hits.setText(String.valueOf(groupPictureCache1Stat.getCache2Hits()));
            mGroupCacheAllRequests.setText(String.valueOf(groupPictureCache1Stat.getAllRequests()));
        }

        // The config table stats are filled whether or not any cache stat was null.
        statConfigTables();
    }

    private void statConfigTables() {
        // The table list comes from the ConfigTableManager singleton; an empty list leaves the
        // view with empty text.
        List<ViewItem> tables = ConfigTableManager.INSTANCE.getTables();

        StringBuilder stringBuilder = new StringBuilder();
        // Each table becomes one line of title:count:type. A table titled gift with count 12 and
        // type 3 yields gift:12:3 and a newline, so a non-empty list always ends with a trailing
        // newline.
        for (ViewItem item : tables) {
            stringBuilder.append(item.getTitle())
                    .append(':')
                    .append(item.getCount())
                    .append(':')
                    .append(item.getType())
                    .append('\n');
        }

        // All tables are joined first and written in a single setText call.
        mConfigTablesStat.setText(stringBuilder.toString());
    }

    @Override
    protected void onInitView() {
        // The header has a left icon, a text title and no right button.
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.debug_app_cache);

        // Each cast assumes the id names a TextView in ui_app_cache; any other widget type there
        // throws ClassCastException.
        mAvatarCache1MaxSize = (TextView) findViewById(R.id.avatar_cache1_max_size);
        mAvatarCache1UsedSize = (TextView) findViewById(R.id.avatar_cache1_used_size);
        mAvatarCache1TotalKeys = (TextView) findViewById(R.id.avatar_cache1_total_keys);
        mAvatarEvictionCount = (TextView) findViewById(R.id.avatar_eviction_count);
        mAvatarCache1Hits = (TextView) findViewById(R.id.avatar_cache1_hits);
        mAvatarCache2Hits = (TextView) findViewById(R.id.avatar_cache2_hits);
        mAvatarCacheAllRequests = (TextView) findViewById(R.id.avatar_cache_all_requests);

        mRoomAvatarCache1MaxSize = (TextView) findViewById(R.id.room_avatar_cache1_max_size);
        mRoomAvatarCache1UsedSize = (TextView) findViewById(R.id.room_avatar_cache1_used_size);
        mRoomAvatarCache1TotalKeys = (TextView) findViewById(R.id.room_avatar_cache1_total_keys);
        mRoomAvatarEvictionCount = (TextView) findViewById(R.id.room_avatar_eviction_count);
        mRoomAvatarCache1Hits = (TextView) findViewById(R.id.room_avatar_cache1_hits);
        mRoomAvatarCache2Hits = (TextView) findViewById(R.id.room_avatar_cache2_hits);
        mRoomAvatarCacheAllRequests = (TextView) findViewById(R.id.room_avatar_cache_all_requests);

        mAlbumCache1MaxSize = (TextView) findViewById(R.id.album_cache1_max_size);
        mAlbumCache1UsedSize = (TextView) findViewById(R.id.album_cache1_used_size);
        mAlbumCache1TotalKeys = (TextView) findViewById(R.id.album_cache1_total_keys);
        mAlbumEvictionCount = (TextView) findViewById(R.id.album_eviction_count);
        mAlbumCache1Hits = (TextView) findViewById(R.id.album_cache1_hits);
        mAlbumCache2Hits = (TextView) findViewById(R.id.album_cache2_hits);
        mAlbumCacheAllRequests = (TextView) findViewById(R.id.album_cache_all_requests);

        mGroupAvatarCache1MaxSize = (TextView) findViewById(R.id.group_avatar_cache1_max_size);
        mGroupAvatarCache1UsedSize = (TextView) findViewById(R.id.group_avatar_cache1_used_size);
        mGroupAvatarCache1TotalKeys = (TextView) findViewById(R.id.group_avatar_cache1_total_keys);
        mGroupAvatarEvictionCount = (TextView) findViewById(R.id.group_avatar_eviction_count);
        mGroupAvatarCache1Hits = (TextView) findViewById(R.id.group_avatar_cache1_hits);
        mGroupAvatarCache2Hits = (TextView) findViewById(R.id.group_avatar_cache2_hits);
        mGroupAvatarCacheAllRequests = (TextView) findViewById(R.id.group_avatar_cache_all_requests);

        mGroupCache1MaxSize = (TextView) findViewById(R.id.group_cache1_max_size);
        mGroupCache1UsedSize = (TextView) findViewById(R.id.group_cache1_used_size);
        mGroupCache1TotalKeys = (TextView) findViewById(R.id.group_cache1_total_keys);
        mGroupEvictionCount = (TextView) findViewById(R.id.group_eviction_count);
        mGroupCache1Hits = (TextView) findViewById(R.id.group_cache1_hits);
        mGroupCache2Hits = (TextView) findViewById(R.id.group_cache2_hits);
        mGroupCacheAllRequests = (TextView) findViewById(R.id.group_cache_all_requests);

        mConfigTablesStat = (TextView) findViewById(R.id.config_tables_stat);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // No messages are handled; the stats are read in onInitData, and nothing here refreshes
        // them on a message.
        return false;
    }
}
