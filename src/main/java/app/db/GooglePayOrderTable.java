/*
 * Stores purchase orders in one SQLite table built on the DatabaseTable helpers. createTable
 * declares the columns. save writes a whole row through execReplace. updateResult later changes
 * the outcome and time columns of a row matched on request id, product id and user id. The two
 * finders read one row back into a GoogleOrder, matched by order id or by request id, each
 * together with product id.
 */
package app.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.coin.GoogleOrder;

import cn.velmeria.common.torvedor.db.DatabaseTable;

public class GooglePayOrderTable extends DatabaseTable {

    private static final String TABLE_NAME = "t_google_pay";
    /**
     * Column names shared by createTable, save, both finders and updateResult; renaming one
     * changes the schema and every query at once.
     */
    private static final String COL_REQUEST_ID = "request_id";
    private static final String COL_PRODUCT_ID = "product_id";
    private static final String COL_USER_ID = "user_id";
    private static final String COL_ORDER_ID = "order_id";
    private static final String COL_RESULT = "result";
    private static final String COL_PAY_RESULT = "pay_result";
    private static final String COL_REQUEST_TIME = "request_time";
    private static final String COL_PAID_TIME = "paid_time";
    private static final String COL_CHARGE_TIME = "charge_time";

    @NonNull
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Each column name maps to its SQL type text rather than to a value, and execCreateTable
        // reads the map as the column list.
        ContentValues values = new ContentValues();
        values.put(COL_REQUEST_ID, "TEXT");
        values.put(COL_PRODUCT_ID, "TEXT");
        values.put(COL_USER_ID, "INTEGER");
        values.put(COL_RESULT, "INTEGER");
        values.put(COL_ORDER_ID, "TEXT");
        values.put(COL_PAY_RESULT, "INTEGER");
        values.put(COL_REQUEST_TIME, "BIGINT");
        values.put(COL_PAID_TIME, "BIGINT");
        values.put(COL_CHARGE_TIME, "BIGINT");
        // request_id is passed as the extra column argument; it is also the value save and
        // updateResult require to be non-empty.
        execCreateTable(db, values, COL_REQUEST_ID);
    }

    public void save(GoogleOrder googleOrder) {
        // A null order or an empty request id returns without writing anything and without any
        // error to the caller.
        if (googleOrder == null || TextUtils.isEmpty(googleOrder.getRequestId())) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COL_REQUEST_ID, googleOrder.getRequestId());
        values.put(COL_PRODUCT_ID, googleOrder.getProductId());
        values.put(COL_USER_ID, googleOrder.getUserId());
        values.put(COL_RESULT, googleOrder.getResult());
        values.put(COL_ORDER_ID, googleOrder.getOrderId());
        values.put(COL_PAY_RESULT, googleOrder.getPayResult());
        values.put(COL_REQUEST_TIME, googleOrder.getRequestDt());
        values.put(COL_PAID_TIME, googleOrder.getPaidDt());
        values.put(COL_CHARGE_TIME, googleOrder.getChargeDt());
        // Every column is written, including zero counts and times, so a second save for the same
        // order replaces all earlier values.
        execReplace(values);
    }

    @SuppressLint("Range")
    public GoogleOrder findByOrderId(String orderId, String productId) {
        // Both values are bound as selection arguments, so a row matches only when order id and
        // product id are both equal.
        String sql = "select * from " + getTableName() + " where " + COL_ORDER_ID + " = ? and " + COL_PRODUCT_ID + " = ?";
        return execRawQuery(sql, new String[]{orderId, productId}, cursor -> {
            GoogleOrder order = null;
            // Only the first matching row is read; with no match the lambda returns null, and so
            // does the method.
            if (cursor.moveToNext()) {
                order = new GoogleOrder();
                order.setRequestId(cursor.getString(cursor.getColumnIndex(COL_REQUEST_ID)));
                order.setProductId(cursor.getString(cursor.getColumnIndex(COL_PRODUCT_ID)));
                order.setUserId(cursor.getInt(cursor.getColumnIndex(COL_USER_ID)));
                order.setOrderId(cursor.getString(cursor.getColumnIndex(COL_ORDER_ID)));
                order.setResult(cursor.getInt(cursor.getColumnIndex(COL_RESULT)));
                order.setPayResult(cursor.getInt(cursor.getColumnIndex(COL_PAY_RESULT)));
                order.setRequestDt(cursor.getLong(cursor.getColumnIndex(COL_REQUEST_TIME)));
                order.setPaidDt(cursor.getLong(cursor.getColumnIndex(COL_PAID_TIME)));
                order.setChargeDt(cursor.getLong(cursor.getColumnIndex(COL_CHARGE_TIME)));
            }
            return order;
        });
    }

    @SuppressLint("Range")
    public GoogleOrder findByRequestId(String requestId, String productId) {
        // Same lookup as findByOrderId but keyed on request id together with product id.
        String sql = "select * from " + getTableName() + " where " + COL_REQUEST_ID + " = ? and " + COL_PRODUCT_ID + " = ?";
        return execRawQuery(sql, new String[]{requestId, productId}, cursor -> {
            GoogleOrder order = null;
            if (cursor.moveToNext()) {
                order = new GoogleOrder();
                order.setRequestId(cursor.getString(cursor.getColumnIndex(COL_REQUEST_ID)));
                order.setProductId(cursor.getString(cursor.getColumnIndex(COL_PRODUCT_ID)));
                order.setUserId(cursor.getInt(cursor.getColumnIndex(COL_USER_ID)));
                order.setOrderId(cursor.getString(cursor.getColumnIndex(COL_ORDER_ID)));
                order.setResult(cursor.getInt(cursor.getColumnIndex(COL_RESULT)));
                order.setPayResult(cursor.getInt(cursor.getColumnIndex(COL_PAY_RESULT)));
                order.setRequestDt(cursor.getLong(cursor.getColumnIndex(COL_REQUEST_TIME)));
                order.setPaidDt(cursor.getLong(cursor.getColumnIndex(COL_PAID_TIME)));
                order.setChargeDt(cursor.getLong(cursor.getColumnIndex(COL_CHARGE_TIME)));
            }
            return order;
        });
    }

    public void updateResult(GoogleOrder googleOrder) {
        // Same guard as save: a null order or an empty request id changes no row.
        if (googleOrder == null || TextUtils.isEmpty(googleOrder.getRequestId())) {
            return;
        }
        // All three columns must match, so a row stored under another product or user is left
        // alone; the user id is bound as its decimal string, e.g. 42 becomes "42".
        String whereClause = COL_REQUEST_ID + " = ? and " + COL_PRODUCT_ID + "= ? and " + COL_USER_ID + " = ?";
        String[] whereArgs = new String[]{googleOrder.getRequestId(), googleOrder.getProductId(), String.valueOf(googleOrder.getUserId())};
        ContentValues values = new ContentValues();
        values.put(COL_RESULT, googleOrder.getResult());
        // An empty order id is left out of the update, so an order id written earlier is kept
        // rather than blanked.
        if (!TextUtils.isEmpty(googleOrder.getOrderId())) {
            values.put(COL_ORDER_ID, googleOrder.getOrderId());
        }
        // Pay result and the three time columns are always written, even when they are 0.
        values.put(COL_PAY_RESULT, googleOrder.getPayResult());
        values.put(COL_REQUEST_TIME, googleOrder.getRequestDt());
        values.put(COL_PAID_TIME, googleOrder.getPaidDt());
        values.put(COL_CHARGE_TIME, googleOrder.getChargeDt());
        execUpdate(values, whereClause, whereArgs);
    }
}
