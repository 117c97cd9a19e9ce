/*
 * Queues ping measurement records in t_ping_media_record so they can be read out oldest first and
 * then removed. insert writes a record through toContentValues, getEarliest reads a batch ordered
 * by insert_dt, and deleteByIds removes that batch by ping_id inside one transaction. The ping_id
 * read back into record.id is the only link between a fetched record and its deletion.
 */
package app.db2

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import cn.velmeria.common.torvedor.db.DatabaseTable
import ping2.PingMediaRecord

internal class PingRecordTable : DatabaseTable() {
    override fun getTableName(): String {
        return "t_ping_media_record"
    }

    /**
     * ping_id is the key column and is passed to execCreateTable with an extra true flag.
     * loss_rate and the three rtt columns are REAL and are read back as floats.
     */
    override fun createTable(database: SQLiteDatabase?) {
        val columns = ContentValues()
        columns.put("ping_id", "INTEGER")
        columns.put("ping_status", "INTEGER")
        columns.put("network_type", "INTEGER")
        columns.put("trigger_reason", "INTEGER")
        columns.put("host", "TEXT")
        columns.put("method", "INTEGER")
        columns.put("lib_lost_rate", "INTEGER")
        columns.put("lib_query_count", "INTEGER")
        columns.put("send_packet", "INTEGER")
        columns.put("recv_packet", "INTEGER")
        columns.put("loss_rate", "REAL")
        columns.put("min_rtt", "REAL")
        columns.put("max_rtt", "REAL")
        columns.put("avg_rtt", "REAL")
        columns.put("gk_ip", "TEXT")
        columns.put("pes_ip", "TEXT")
        columns.put("mcc", "TEXT")
        columns.put("mnc", "TEXT")
        columns.put("country", "TEXT")
        columns.put("region", "INTEGER")
        columns.put("client_version", "INTEGER")
        columns.put("insert_dt", "BIGINT")
        execCreateTable(database, columns, "ping_id", true)
    }

    /**
     * The table first appears at schema version 57, so this step creates it whole.
     */
    override fun upgradeTableToV57(database: SQLiteDatabase?) {
        createTable(database)
    }

    /**
     * insert_dt comes from the record itself, so getEarliest orders rows by the caller's value,
     * not by the time of the write.
     */
    fun insert(pingRecord: PingMediaRecord) {
        execInsert(toContentValues(pingRecord))
    }

    /**
     * count goes straight into the SQL text. Example: count = 50 returns the 50 rows with the
     * smallest insert_dt, and 0 returns none, while in SQLite a negative LIMIT sets no bound. A
     * null result becomes an empty list.
     */
    fun getEarliest(count: Int): List<PingMediaRecord> {
        val sql = "SELECT * FROM $tableName ORDER BY insert_dt ASC LIMIT $count"
        return execRawQuery(sql) { readAllRecords(it) } ?: emptyList()
    }

    private fun readAllRecords(cursor: Cursor): ArrayList<PingMediaRecord> {
        val records = ArrayList<PingMediaRecord>()
        while (cursor.moveToNext()) {
            records.add(fromCursor(cursor))
        }
        return records
    }

    /**
     * Only each record's id is used. One DELETE runs per record, all within one execTransaction,
     * and an empty list runs none.
     */
    fun deleteByIds(recordIDs: List<PingMediaRecord>) {
        execTransaction { deleteEach(recordIDs) }
    }

    private fun deleteEach(pingIds: List<PingMediaRecord>) {
        for (record in pingIds) {
            val sql = "DELETE FROM $tableName WHERE ping_id = ${record.id}"
            execSQL(sql)
        }
    }

    /**
     * ping_id is left out of the values, so a record's id is known only after fromCursor reads the
     * row back.
     */
    private fun toContentValues(pingMediaRecord: PingMediaRecord): ContentValues {
        val cv = ContentValues()
        cv.put("ping_status", pingMediaRecord.status)
        cv.put("network_type", pingMediaRecord.networkType)
        cv.put("trigger_reason", pingMediaRecord.triggerReason)
        cv.put("host", pingMediaRecord.host)
        cv.put("method", pingMediaRecord.method)
        cv.put("lib_lost_rate", pingMediaRecord.libLostRate)
        cv.put("lib_query_count", pingMediaRecord.libQueryCount)
        cv.put("send_packet", pingMediaRecord.sendPacket)
        cv.put("recv_packet", pingMediaRecord.recvPacket)
        cv.put("loss_rate", pingMediaRecord.lostRate)
        cv.put("min_rtt", pingMediaRecord.minRtt)
        cv.put("max_rtt", pingMediaRecord.maxRtt)
        cv.put("avg_rtt", pingMediaRecord.avgRtt)
        cv.put("gk_ip", pingMediaRecord.gkIP)
        cv.put("pes_ip", pingMediaRecord.pesIP)
        cv.put("mcc", pingMediaRecord.mcc)
        cv.put("mnc", pingMediaRecord.mnc)
        cv.put("country", pingMediaRecord.country)
        cv.put("region", pingMediaRecord.region)
        cv.put("client_version", pingMediaRecord.clientVersion)
        cv.put("insert_dt", pingMediaRecord.insertDt)
        return cv
    }

    /**
     * Range is suppressed because getColumnIndex can return -1, and every name read here is
     * declared in createTable.
     */
    @SuppressLint("Range")
    private fun fromCursor(cursor: Cursor): PingMediaRecord {
        val record = PingMediaRecord()
        record.id = cursor.getInt(cursor.getColumnIndex("ping_id"))
        record.status = cursor.getInt(cursor.getColumnIndex("ping_status"))
        record.networkType = cursor.getInt(cursor.getColumnIndex("network_type"))
        record.triggerReason = cursor.getInt(cursor.getColumnIndex("trigger_reason"))
        record.host = cursor.getString(cursor.getColumnIndex("host"))
        record.method = cursor.getInt(cursor.getColumnIndex("method"))
        record.libLostRate = cursor.getInt(cursor.getColumnIndex("lib_lost_rate"))
        record.libQueryCount = cursor.getInt(cursor.getColumnIndex("lib_query_count"))
        record.sendPacket = cursor.getInt(cursor.getColumnIndex("send_packet"))
        record.recvPacket = cursor.getInt(cursor.getColumnIndex("recv_packet"))
        record.lostRate = cursor.getFloat(cursor.getColumnIndex("loss_rate"))
        record.minRtt = cursor.getFloat(cursor.getColumnIndex("min_rtt"))
        record.maxRtt = cursor.getFloat(cursor.getColumnIndex("max_rtt"))
        record.avgRtt = cursor.getFloat(cursor.getColumnIndex("avg_rtt"))
        record.gkIP = cursor.getString(cursor.getColumnIndex("gk_ip"))
        record.pesIP = cursor.getString(cursor.getColumnIndex("pes_ip"))
        record.mcc = cursor.getString(cursor.getColumnIndex("mcc"))
        record.mnc = cursor.getString(cursor.getColumnIndex("mnc"))
        record.country = cursor.getString(cursor.getColumnIndex("country"))
        record.region = cursor.getInt(cursor.getColumnIndex("region"))
        record.clientVersion = cursor.getInt(cursor.getColumnIndex("client_version"))
        record.insertDt = cursor.getLong(cursor.getColumnIndex("insert_dt"))
        return record
    }

    companion object {
    }
}
