/*
 * Stores probe results as PingRecord rows in t_ping_record and reads them back. insertRecord
 * writes a record through the toContentValues extension, queryLatest and cursorToPingRecord turn
 * rows back into records, and deleteRecords removes records by id in one transaction. insertRecord
 * never writes the ping_id column, so a record only carries an id after it is read back from the
 * table.
 */
package app.db2

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import cn.velmeria.common.torvedor.db.DatabaseTable
import ping2.PingRecord

class PingRecordTable2 : DatabaseTable() {

    /**
     * 批量删除指定的探测记录
     */
    fun deleteRecords(recordIDs: List<PingRecord>) {
        // Each record becomes its own DELETE, with the integer id written into the SQL text. The
        // transaction groups these statements, and an empty list runs none.
        execTransaction {
            recordIDs.forEach {
                execSQL("DELETE FROM t_ping_record WHERE ping_id = ${it.id}")
            }
        }
    }

    /**
     * 插入一条探测记录
     */
    fun insertRecord(record: PingRecord) {
        // ping_id is not among the written values, so its value comes from the table definition,
        // and the record's own id is not stored.
        execInsert(record.toContentValues())
    }

    /**
     * 按插入时间升序查询最早的指定条数探测记录
     */
    fun queryLatest(limit: Int): List<PingRecord> {
        // Ascending insert_dt returns the oldest rows first: with a limit of 50, the result is the
        // 50 earliest records. A null from execRawQuery becomes an empty list.
        return execRawQuery(
            "SELECT * FROM $TABLE_NAME ORDER BY insert_dt ASC LIMIT $limit",
        ) {
            it.parseRecords()
        } ?: emptyList()
    }

    override fun createTable(db: SQLiteDatabase?) {
        val contentValues = ContentValues().apply {
            put("ping_id", "INTEGER")
            put("ping_success", "INTEGER")
            put("network_type", "INTEGER")
            put("trigger_reason", "INTEGER")
            put("host", "TEXT")
            put("method", "INTEGER")
            put("send_packet", "INTEGER")
            put("recv_packet", "INTEGER")
            put("loss_rate", "REAL")
            put("min_rtt", "REAL")
            put("max_rtt", "REAL")
            put("avg_rtt", "REAL")
            put("gk_ip", "TEXT")
            put("pes_ip", "TEXT")
            put("mcc", "TEXT")
            put("mnc", "TEXT")
            put("country", "TEXT")
            put("region", "INTEGER")
            put("client_version", "INTEGER")
            put("insert_dt", "BIGINT")
        }
        // These entries give column types only; ping_id is declared here but left out of
        // toContentValues.
        execCreateTable(db, contentValues, "ping_id", true)
    }

    override fun getTableName() = TABLE_NAME

    override fun upgradeTableToV56(db: SQLiteDatabase?) {
        // create table
        createTable(db)
    }

    /**
     * 解析探测记录
     */
    private fun Cursor.parseRecords(): ArrayList<PingRecord> {
        val result = arrayListOf<PingRecord>()
        // Iterates from the cursor's current position, so a fresh cursor yields every row, and
        // rows already passed are not included.
        while (moveToNext()) {
            result.add(cursorToPingRecord(this))
        }
        return result
    }

    private fun PingRecord.toContentValues() = ContentValues().apply {
        put("ping_success", status)
        put("network_type", networkType)
        put("trigger_reason", triggerReason)
        put("host", host)
        put("method", method)
        put("send_packet", sendPacket)
        put("recv_packet", recvPacket)
        put("loss_rate", lostRate)
        put("min_rtt", minRtt)
        put("max_rtt", maxRtt)
        put("avg_rtt", avgRtt)
        put("gk_ip", gkIP)
        put("pes_ip", pesIP)
        put("mcc", mcc)
        put("mnc", mnc)
        put("country", country)
        put("region", region)
        put("client_version", clientVersion)
        // insert_dt comes from the record itself rather than the clock, and it is the column
        // queryLatest orders by.
        put("insert_dt", insertDt)
    }

    @SuppressLint("Range")
    private fun cursorToPingRecord(cursor: Cursor) = PingRecord().apply {
        id = cursor.getInt(cursor.getColumnIndex("ping_id"))
        status = cursor.getInt(cursor.getColumnIndex("ping_success"))
        networkType = cursor.getInt(cursor.getColumnIndex("network_type"))
        triggerReason = cursor.getInt(cursor.getColumnIndex("trigger_reason"))
        host = cursor.getString(cursor.getColumnIndex("host"))
        method = cursor.getInt(cursor.getColumnIndex("method"))
        sendPacket = cursor.getInt(cursor.getColumnIndex("send_packet"))
        recvPacket = cursor.getInt(cursor.getColumnIndex("recv_packet"))
        // REAL columns are read back with getFloat to match the record's float fields.
        lostRate = cursor.getFloat(cursor.getColumnIndex("loss_rate"))
        minRtt = cursor.getFloat(cursor.getColumnIndex("min_rtt"))
        maxRtt = cursor.getFloat(cursor.getColumnIndex("max_rtt"))
        avgRtt = cursor.getFloat(cursor.getColumnIndex("avg_rtt"))
        gkIP = cursor.getString(cursor.getColumnIndex("gk_ip"))
        pesIP = cursor.getString(cursor.getColumnIndex("pes_ip"))
        mcc = cursor.getString(cursor.getColumnIndex("mcc"))
        mnc = cursor.getString(cursor.getColumnIndex("mnc"))
        country = cursor.getString(cursor.getColumnIndex("country"))
        region = cursor.getInt(cursor.getColumnIndex("region"))
        clientVersion = cursor.getInt(cursor.getColumnIndex("client_version"))
        insertDt = cursor.getLong(cursor.getColumnIndex("insert_dt"))
    }

    companion object {

        const val TABLE_NAME = "t_ping_record"
    }
}
