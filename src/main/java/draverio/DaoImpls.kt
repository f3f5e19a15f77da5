/*
 * Implements the Room DAOs for five tables by hand on RoomDatabase. Private helpers build INSERT
 * OR REPLACE adapters, run bound UPDATE or DELETE statements in a transaction, move suspending
 * writes onto Room's transaction dispatcher, and map cursor rows by column name. Suspending
 * methods switch threads through CoroutinesRoom, while plain ones run on the caller's thread,
 * where Room refuses main-thread access unless the database allows it. An insert that clashes with
 * an existing key replaces that row.
 */
package draverio

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.entity.BonusMessageEntity
import app.db.entity.CallHistoryEntity
import app.db.entity.ContactHistoryEntity
import app.db.entity.PayGoogleEntity
import app.db.entity.UserInfoEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/*
 * Room implementations of the DAOs AppDatabase_Impl builds: each runs its @Query with the
 * arguments bound as parameters, and writes inside a transaction.
 */

private fun <T> insertAdapter(db: RoomDatabase, sql: String, binder: (SupportSQLiteStatement, T) -> Unit) =
    object : EntityInsertionAdapter<T>(db) {
        override fun createQuery() = sql
        // Room hands over the shared statement for each entity, and binder fills its ? slots in
        // the column order written in sql.
        override fun bind(statement: SupportSQLiteStatement?, entity: T) = binder(statement!!, entity)
    }

/**
 * Binds args by position and runs the statement as an UPDATE or DELETE inside its own transaction.
 * The affected-row count is dropped, and use closes the statement even when execution throws.
 */
private fun RoomDatabase.update(sql: String, vararg args: Any) {
    runInTransaction(Runnable {
        compileStatement(sql).use {
            // SimpleSQLiteQuery.bind picks the binder from each value's type, numbering from 1.
            // For example, a String goes to bindString and a Long to bindLong.
            SimpleSQLiteQuery.bind(it, args)
            it.executeUpdateDelete()
        }
    })
}

/**
 * With inTransaction true, execute only picks Room's transaction dispatcher; the transaction
 * itself comes from runInTransaction. An update inside block nests in it, so a failure rolls back
 * the whole block.
 */
private suspend fun RoomDatabase.write(block: () -> Unit) =
    CoroutinesRoom.execute(this, true, Callable { runInTransaction(Runnable(block)) })

/**
 * Rows are mapped until moveToNext returns false, so no match gives an empty list. use closes the
 * cursor even if row throws.
 */
private fun <T> RoomDatabase.list(sql: String, args: Array<out Any>, row: (Cursor) -> T): List<T> =
    query(sql, args).use { c -> generateSequence { if (c.moveToNext()) row(c) else null }.toList() }

/**
 * Columns are found by name, so SELECT * still works if the table's column order differs, and a
 * name the cursor lacks throws IllegalArgumentException. strOrNull checks isNull first, so SQL
 * NULL becomes Kotlin null.
 */
private fun Cursor.str(name: String): String = getString(getColumnIndexOrThrow(name))
private fun Cursor.strOrNull(name: String): String? = getColumnIndexOrThrow(name).let { if (isNull(it)) null else getString(it) }
private fun Cursor.long(name: String) = getLong(getColumnIndexOrThrow(name))
private fun Cursor.int(name: String) = getInt(getColumnIndexOrThrow(name))

class BonusMessageDaoImpl(private val db: RoomDatabase) : BonusMessageDao {
    // bonus and extraBonus are Ints widened to Long, as statements bind integers only as long.
    private val insert = insertAdapter<BonusMessageEntity>(db, "INSERT OR REPLACE INTO `bonus_message` (`msgUid`,`login`,`targetId`,`senderId`,`sentTime`,`bonus`,`extraBonus`) VALUES (?,?,?,?,?,?,?)") { s, e ->
        s.bindString(1, e.msgUid); s.bindString(2, e.login); s.bindString(3, e.targetId); s.bindString(4, e.senderId)
        s.bindLong(5, e.sentTime); s.bindLong(6, e.bonus.toLong()); s.bindLong(7, e.extraBonus.toLong())
    }

    private fun row(c: Cursor) = BonusMessageEntity(c.str("msgUid"), c.str("login"), c.str("targetId"), c.str("senderId"),
        c.long("sentTime"), c.int("bonus"), c.int("extraBonus"))

    // The whole vararg array is written in one transaction, so either every entity is stored or,
    // if one fails, none is.
    override suspend fun insertBonusMessage(vararg entity: BonusMessageEntity) = db.write { insert.insert(entity) }

    override fun loadBonusMessage(login: String, targetId: String) =
        db.list("SELECT * FROM bonus_message where login=? and targetId=?", arrayOf(login, targetId), ::row)

    override suspend fun deleteBonusMessage(login: String, targetId: String) =
        db.write { db.update("DELETE  FROM bonus_message where login=? and targetId=?", login, targetId) }

    // outDate is an exclusive cutoff on sentTime. With outDate 1000, a row sent at 999 is deleted
    // and one sent at 1000 stays.
    override suspend fun deleteOldData(outDate: Long) = db.write { db.update("DELETE FROM bonus_message WHERE sentTime < ?", outDate) }

    override suspend fun deleteBonusMessageWithId(msgUid: String) =
        db.write { db.update("DELETE  FROM bonus_message where msgUid=?", msgUid) }

    override fun loadBonusMessageWithId(msgUid: String) =
        db.list("SELECT * FROM bonus_message where msgUid=?", arrayOf(msgUid), ::row).firstOrNull()

    // Room's generated database asks each DAO which type converters it needs. Every column in
    // these DAOs is plain text, integer or boolean, so each returns an empty list.
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

class CallHistoryDaoImpl(private val db: RoomDatabase) : CallHistoryDao {
    private val insert = insertAdapter<CallHistoryEntity>(db, "INSERT OR REPLACE INTO `call_history` (`sid`,`callerUid`,`calledUid`,`createTime`,`callDuration`,`isSuccess`,`ownerLogin`,`result`) VALUES (?,?,?,?,?,?,?,?)") { s, e ->
        s.bindString(1, e.sid); s.bindString(2, e.callerUid); s.bindString(3, e.calledUid); s.bindLong(4, e.createTime)
        // isSuccess is stored as 1 or 0, and row reads any nonzero value back as true.
        s.bindLong(5, e.callDuration); s.bindLong(6, if (e.isSuccess) 1 else 0); s.bindString(7, e.ownerLogin); s.bindString(8, e.result)
    }

    private fun row(c: Cursor) = CallHistoryEntity(c.str("sid"), c.str("callerUid"), c.str("calledUid"), c.long("createTime"),
        c.long("callDuration"), c.int("isSuccess") != 0, c.str("ownerLogin"), c.str("result"))

    private fun all(ownerLogin: String) =
        db.list("SELECT * FROM call_history where ownerLogin=? ORDER BY createTime DESC", arrayOf(ownerLogin), ::row)

    /**
     * Not suspending, so update runs its own transaction on the caller's thread; rows at exactly
     * outDate remain.
     */
    override fun deleteOldData(outDate: Long) = db.update("DELETE FROM call_history WHERE createTime < ?", outDate)

    override suspend fun insertCallHistory(vararg entity: CallHistoryEntity) = db.write { insert.insert(entity) }

    override fun loadAllCallHistoryAsyc(ownerLogin: String) = all(ownerLogin)

    /**
     * Room's invalidation tracker reruns all and emits a new list whenever call_history changes.
     * inTransaction false reads on the query dispatcher.
     */
    override fun loadAllCallHistory(ownerLogin: String): Flow<List<CallHistoryEntity>> =
        CoroutinesRoom.createFlow(db, false, arrayOf("call_history"), Callable { all(ownerLogin) })

    /**
     * Keyset paging, newest first: pass the createTime of the last row shown to get up to pageSize
     * older rows. matchSuccess 1 or 0 filters on isSuccess, while -1 makes the OR true and keeps
     * both, which is why it is bound twice. For example, (owner, 20, -1, Long.MAX_VALUE) gives the
     * newest 20 rows of any outcome.
     */
    override fun loadCallHistoryWithMatchAndTime(ownerLogin: String, pageSize: Int, matchSuccess: Int, lastCreateTime: Long) =
        db.list("SELECT * FROM call_history WHERE ownerLogin = ? AND (isSuccess = ? OR ? = -1) AND createTime < ? ORDER BY createTime DESC LIMIT ?",
            arrayOf(ownerLogin, matchSuccess, matchSuccess, lastCreateTime, pageSize), ::row)

    override fun queryNewestOne(ownerLogin: String) =
        db.list("SELECT * FROM call_history where ownerLogin=? ORDER BY createTime DESC LIMIT 1", arrayOf(ownerLogin), ::row).firstOrNull()

    /**
     * Counts the owner's calls placed by someone else whose result is exactly 'cancel'; ownerLogin
     * fills both ? slots. COUNT yields one row even with no matches, so first never throws.
     */
    override fun getAllMissCount(ownerLogin: String) =
        db.list("SELECT COUNT(*) AS total_count FROM call_history WHERE ownerLogin = ? AND callerUid <> ? AND result = 'cancel'", arrayOf(ownerLogin, ownerLogin)) { it.getInt(0) }.first()

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

class ContactsDaoImpl(private val db: RoomDatabase) : ContactsDao {
    private val insert = insertAdapter<ContactHistoryEntity>(db, "INSERT OR REPLACE INTO `contacts_history` (`otherUserId`,`timestamp`,`ownerLogin`) VALUES (?,?,?)") { s, e ->
        s.bindString(1, e.otherUserId); s.bindLong(2, e.timestamp); s.bindString(3, e.ownerLogin)
    }

    override suspend fun insertContact(entity: ContactHistoryEntity) = db.write { insert.insert(entity) }

    override suspend fun insertContacts(entity: List<ContactHistoryEntity>) = db.write { insert.insert(entity) }

    override fun loadContacts(ownerLogin: String) = db.list("SELECT * FROM contacts_history where ownerLogin=?", arrayOf(ownerLogin)) {
        ContactHistoryEntity(it.str("otherUserId"), it.long("timestamp"), it.str("ownerLogin"))
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

/** The GooglePayDao over the pay_google table. */
class PayInfoDaoImpl(private val db: RoomDatabase) : GooglePayDao {
    private val insert = insertAdapter<PayGoogleEntity>(db, "INSERT OR REPLACE INTO `pay_google` (`signature`,`login`,`orderNo`,`jsonPurchaseInfo`) VALUES (?,?,?,?)") { s, e ->
        s.bindString(1, e.signature); s.bindString(2, e.login); s.bindString(3, e.orderNo); s.bindString(4, e.jsonPurchaseInfo)
    }

    /**
     * Matches on signature alone, so any entity with that signature removes the stored row,
     * whatever its other fields hold.
     */
    private val delete = object : EntityDeletionOrUpdateAdapter<PayGoogleEntity>(db) {
        override fun createQuery() = "DELETE FROM `pay_google` WHERE `signature` = ?"
        override fun bind(statement: SupportSQLiteStatement, entity: PayGoogleEntity) = statement.bindString(1, entity.signature)
    }

    /**
     * These reads suspend and run on Room's query dispatcher, so callers may await them from the
     * main thread.
     */
    private suspend fun read(sql: String, arg: String) = CoroutinesRoom.execute(db, false, Callable {
        db.list(sql, arrayOf(arg)) { PayGoogleEntity(it.str("signature"), it.str("login"), it.str("orderNo"), it.str("jsonPurchaseInfo")) }
    })

    override suspend fun insertPayInfo(vararg entity: PayGoogleEntity) = db.write { insert.insert(entity) }

    override suspend fun getPayInfById(signature: String) = read("SELECT * FROM pay_google where signature=?", signature).firstOrNull()

    override suspend fun getUserPayInfoList(login: String) = read("SELECT * FROM pay_google where login=?", login)

    override suspend fun deleteRecord(entity: PayGoogleEntity) = db.write { delete.handle(entity) }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

class UserInfoDaoImpl(private val db: RoomDatabase) : UserInfoDao {
    /**
     * SimpleSQLiteQuery.bind picks bindNull for nulls, bindLong for Int, Long and Boolean (true as
     * 1), and bindString for text. The array must therefore follow the column list's order.
     */
    private val insert = insertAdapter<UserInfoEntity>(db, "INSERT OR REPLACE INTO `user_info` (`login`,`displayId`,`nickname`,`gender`,`followsNum`,`fansNum`,`visitorNum`,`likeNum`,`signature`,`phone`,`countryCode`,`accountType`,`registerTimestamp`,`headImage`,`birthdayTimestamp`,`isChatMate`,`guildMaster`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)") { s, e ->
        SimpleSQLiteQuery.bind(s, arrayOf(e.login, e.displayId, e.nickname, e.gender, e.followsNum, e.fansNum, e.visitorNum, e.likeNum,
            e.signature, e.phone, e.countryCode, e.accountType, e.registerTimestamp, e.headImage, e.birthdayTimestamp, e.isChatMate, e.guildMaster))
    }

    override suspend fun insertUserInfo(vararg entity: UserInfoEntity) = db.write { insert.insert(entity) }

    override suspend fun getUserInfoById(id: String) = CoroutinesRoom.execute(db, false, Callable { getUserInfoByIdSync(id) })

    /**
     * Nullable text columns go through strOrNull. isChatMate and guildMaster come back true for
     * any nonzero value, and an unknown login gives null.
     */
    override fun getUserInfoByIdSync(id: String) = db.list("SELECT * FROM user_info where login=?", arrayOf(id)) {
        UserInfoEntity(it.str("login"), it.strOrNull("displayId"), it.strOrNull("nickname"), it.int("gender"), it.int("followsNum"),
            it.int("fansNum"), it.int("visitorNum"), it.int("likeNum"), it.strOrNull("signature"), it.strOrNull("phone"),
            it.strOrNull("countryCode"), it.strOrNull("accountType"), it.long("registerTimestamp"), it.strOrNull("headImage"),
            it.long("birthdayTimestamp"), it.int("isChatMate") != 0, it.int("guildMaster") != 0)
    }.firstOrNull()

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
