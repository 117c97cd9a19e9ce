/*
 * Caches series configuration in t_cfg_series_info, storing each series' product list as a JSON
 * text column. insertSeries empties the table, then serializes product infos with the shared Gson
 * instance. readSeries parses that JSON back, sorts the products by status, and also keeps the raw
 * JSON as the series description. saveSeries wraps the insert in execTransaction, and loadSeries
 * reads every row.
 */
package app.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import com.google.gson.reflect.TypeToken;

import api.sync.GsonHolder;

import app.gift.ProductDetail;
import app.gift.Series;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 系列信息配置表
 */
public class SeriesInfoTable extends DatabaseTable {
    /**
     * Sorts by status, ascending. For statuses 3 and 1, 3 - 1 = 2, so the product with status 1
     * comes first.
     */
    private static int compareByOrder(ProductDetail lhs, ProductDetail rhs) {
        return lhs.getStatus() - rhs.getStatus();
    }

    @Override
    public String getTableName() {
        return "t_cfg_series_info";
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues columns = new ContentValues();
        columns.put("series_id", "INTEGER");
        columns.put("series_name", "TEXT");
        columns.put("product_infos", "TEXT");
        columns.put("reward_badge_id", "INTEGER");
        execCreateTable(db, columns, "series_id");
    }

    @Override
    public void upgradeTableToV82(SQLiteDatabase db) {
        // On the move to V82, the table is created from the same definition used for a fresh
        // database.
        createTable(db);
    }

    public void saveSeries(final List<Series> series) {
        if (series == null || series.isEmpty()) {
            return;
        }
        execTransaction(() -> insertSeries(series));
    }

    private List<Series> readSeries(Cursor cursor) {
        List<Series> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            int seriesIdColumnIndex = cursor.getColumnIndex("series_id");
            int seriesNameColumnIndex = cursor.getColumnIndex("series_name");
            int productInfosColumnIndex = cursor.getColumnIndex("product_infos");
            int rewardBadgeIdIndex = cursor.getColumnIndex("reward_badge_id");
            int seriesId = cursor.getInt(seriesIdColumnIndex);
            String seriesName = cursor.getString(seriesNameColumnIndex);
            String productInfos = cursor.getString(productInfosColumnIndex);
            int rewardBadgeId = cursor.getInt(rewardBadgeIdIndex);
            Series series = new Series(seriesId);
            series.setSeriesName(seriesName);
            // The description receives the raw product JSON text, before any parsing.
            series.setDescription(productInfos);
            series.setProductInfos(parseProductInfos(productInfos));
            series.setRewardBadgeId(rewardBadgeId);
            list.add(series);
        }
        // The cursor is closed here, after the last row has been read.
        cursor.close();
        return list;
    }

    private void insertSeries(List<Series> seriesList) {
        execTruncateTable();
        for (Series series : seriesList) {
            ContentValues values = new ContentValues();
            values.put("series_id", series.getSeriesId());
            values.put("series_name", series.getSeriesName());
            values.put("reward_badge_id", series.getRewardBadgeId());
            // Product infos are written as a JSON array string, the form that parseProductInfos
            // expects when reading back.
            values.put("product_infos", GsonHolder.instance.getGson().toJson(series.getProductInfos()));
            execInsert(values);
        }
    }

    private List<ProductDetail> parseProductInfos(String productInfos) {
        // Gson returns null for a null or empty string, and that null is returned as is.
        List<ProductDetail> productDetails = GsonHolder.instance.getGson()
                .fromJson(productInfos, new TypeToken<List<ProductDetail>>() {
                }.getType());
        // Sorts in place, and only when the list is non-null and non-empty.
        if (productDetails != null && productDetails.size() > 0) {
            Collections.sort(productDetails, SeriesInfoTable::compareByOrder);
        }
        return productDetails;
    }

    @SuppressLint("Range")
    public List<Series> loadSeries() {
        return execQueryFullAll(SeriesInfoTable.this::readSeries);
    }
}
