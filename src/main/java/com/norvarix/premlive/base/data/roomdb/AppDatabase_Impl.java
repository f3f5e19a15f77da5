/*
 * Implements AppDatabase on top of Room: it defines nine tables, checks an existing file's schema
 * against the expected column lists, and hands out one DAO object per accessor. createOpenHelper
 * plugs a RoomOpenHelper delegate into the SupportSQLiteOpenHelper factory taken from the
 * configuration. The delegate builds the tables on first creation, drops them on destructive
 * migration, and on open stores the database and starts the invalidation tracker, which watches
 * the same nine table names. clearAllTables empties every table in one transaction and then
 * compacts the file. The DAO accessors use this object as their lock and fill volatile fields
 * lazily, so each accessor returns the same instance on every later call.
 */
package com.norvarix.premlive.base.data.roomdb;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;

import draverio.BonusMessageDao;
import draverio.BonusMessageDaoImpl;
import draverio.CallHistoryDao;
import draverio.CallHistoryDaoImpl;
import draverio.CallHistoryDao_Impl;
import draverio.ConversationPinDao;
import draverio.ContactsDao;
import draverio.ContactsDaoImpl;
import draverio.GooglePayDao;
import draverio.MessageTipsDao;
import draverio.PayInfoDao;
import draverio.PayInfoDaoImpl;
import draverio.PayInfoDaoImpl2;
import draverio.UserInfoDao;
import draverio.UserInfoDaoImpl;
import draverio.UserRelationDao;
import draverio.UserRelationDaoImpl;
import draverio.UserRelationDao_Impl;

/**
 * Unchecked and deprecation warnings are suppressed for the whole class, which overrides Room
 * base-class hooks such as createOpenHelper and the invalidation tracker factory.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cache for messageDao(), filled with a CallHistoryDao_Impl on the first call; volatile so the
  // unlocked read in the accessor sees a fully published object.
  private volatile ConversationPinDao callHistoryDao;

  // Cache for favoriteDao(), filled with a BonusMessageDaoImpl on the first call.
  private volatile draverio.BonusMessageDao bonusMessageDao;

  // Cache for callHistoryDao(), filled with a CallHistoryDaoImpl on the first call.
  private volatile CallHistoryDao chatMessageTipsDao;

  // Cache for notificationDao(), filled with a UserRelationDaoImpl on the first call.
  private volatile UserRelationDao userInfoDao;

  // Cache for contactsInfoDao(), filled with a ContactsDaoImpl on the first call.
  private volatile ContactsDao contactsHistoryDao;

  // Cache for pageCacheDao(), filled with a PayInfoDaoImpl2 on the first call.
  private volatile PayInfoDao payInfoDao;

  // Cache for userProfileDao(), filled with a UserInfoDaoImpl on the first call.
  private volatile UserInfoDao payGoogleDao;

  // Cache for blockedUserDao(), filled with a UserRelationDao_Impl on the first call.
  private volatile MessageTipsDao userRelationDao;

  // Cache for contactsDao(), filled with a PayInfoDaoImpl on the first call.
  private volatile GooglePayDao conversationPinDao;

  // Deletes all rows from the nine tables but keeps their definitions, then checkpoints the
  // write-ahead log and, when no outer transaction is open, vacuums the file to give the freed
  // pages back.
  @Override
  public void clearAllTables() {
    // Room's check throws if this runs on the main thread while main-thread queries are not
    // allowed, because the deletes and VACUUM block until they finish.
    super.assertNotMainThread();
    // The writable handle is fetched once and reused for the deletes, the checkpoint and the
    // VACUUM.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The nine deletes run inside one transaction through the database's own transaction
      // methods, so either every table is emptied or, on failure, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `call_history`");
      _db.execSQL("DELETE FROM `user_info`");
      _db.execSQL("DELETE FROM `user_relation`");
      _db.execSQL("DELETE FROM `contacts_history`");
      _db.execSQL("DELETE FROM `conversation_pin`");
      _db.execSQL("DELETE FROM `chat_message_tips`");
      _db.execSQL("DELETE FROM `pay_info`");
      _db.execSQL("DELETE FROM `pay_google`");
      _db.execSQL("DELETE FROM `bonus_message`");
      // Without this mark, endTransaction rolls back every delete above.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete threw, so the transaction is always closed before the checkpoint
      // and VACUUM steps that follow.
      super.endTransaction();
      // A full WAL checkpoint copies logged pages into the main file; the returned cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when this call is nested in a caller's open
      // transaction the compaction is skipped and only the deletes and checkpoint take effect.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds the tracker that reports which tables changed. The shadow-table and view maps are
  // empty, so only the nine real tables are watched; their names must match the tables created and
  // cleared elsewhere in this class.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "call_history","user_info","user_relation","contacts_history","conversation_pin","chat_message_tips","pay_info","pay_google","bonus_message");
  }

  // Wraps a RoomOpenHelper, which decides whether to create, migrate or validate the file, inside
  // the SQLite helper built by the factory in the configuration; the returned helper is what the
  // rest of the database uses to open connections.
  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version; a stored version that differs sends the
    // open through migration, and the delegate below supplies the create, drop and validate steps
    // used along the way.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each CREATE uses IF NOT EXISTS, so running it on a file that already holds some tables
        // leaves those tables and their rows as they are.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `call_history` (`sid` TEXT NOT NULL, `callerUid` TEXT NOT NULL, `calledUid` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `callDuration` INTEGER NOT NULL, `isSuccess` INTEGER NOT NULL, `ownerLogin` TEXT NOT NULL, `result` TEXT NOT NULL, PRIMARY KEY(`sid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`login` TEXT NOT NULL, `displayId` TEXT, `nickname` TEXT, `gender` INTEGER NOT NULL, `followsNum` INTEGER NOT NULL, `fansNum` INTEGER NOT NULL, `visitorNum` INTEGER NOT NULL, `likeNum` INTEGER NOT NULL, `signature` TEXT, `phone` TEXT, `countryCode` TEXT, `accountType` TEXT, `registerTimestamp` INTEGER NOT NULL, `headImage` TEXT, `birthdayTimestamp` INTEGER NOT NULL, `isChatMate` INTEGER NOT NULL, `guildMaster` INTEGER NOT NULL, PRIMARY KEY(`login`))");
        // user_relation is keyed by the pair of user ids, so one row exists per ordered (myUserId,
        // otherUserId) pair; the pair (A, B) and the pair (B, A) are separate rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_relation` (`myUserId` TEXT NOT NULL, `otherUserId` TEXT NOT NULL, `edFollowFlag` INTEGER NOT NULL, `byFollowFlag` INTEGER NOT NULL, `edBlackFlag` INTEGER NOT NULL, `byBlackFlag` INTEGER NOT NULL, `friendFlag` INTEGER NOT NULL, `edLikeFlag` INTEGER NOT NULL, `alias` TEXT, PRIMARY KEY(`myUserId`, `otherUserId`))");
        // The key lists ownerLogin first even though otherUserId is declared first; the validation
        // step below records this as key positions 1 and 2, so keep both in step if the key
        // changes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contacts_history` (`otherUserId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `ownerLogin` TEXT NOT NULL, PRIMARY KEY(`ownerLogin`, `otherUserId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_pin` (`conversationId` TEXT NOT NULL, PRIMARY KEY(`conversationId`))");
        // messageId is an INTEGER primary key, which SQLite also uses as the row id for this
        // table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message_tips` (`messageId` INTEGER NOT NULL, `myUserId` TEXT NOT NULL, `otherUserId` TEXT NOT NULL, `tips` TEXT NOT NULL, PRIMARY KEY(`messageId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pay_info` (`orderNo` TEXT NOT NULL, `login` TEXT NOT NULL, `requestJson` TEXT, PRIMARY KEY(`orderNo`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pay_google` (`signature` TEXT NOT NULL, `login` TEXT NOT NULL, `orderNo` TEXT NOT NULL, `jsonPurchaseInfo` TEXT NOT NULL, PRIMARY KEY(`signature`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bonus_message` (`msgUid` TEXT NOT NULL, `login` TEXT NOT NULL, `targetId` TEXT NOT NULL, `senderId` TEXT NOT NULL, `sentTime` INTEGER NOT NULL, `bonus` INTEGER NOT NULL, `extraBonus` INTEGER NOT NULL, PRIMARY KEY(`msgUid`))");
        // Room's bookkeeping table holds the schema hash, which RoomOpenHelper compares on later
        // opens to detect a schema that no longer matches.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps a single row, so re-running creation overwrites
        // the stored hash rather than adding another; the string must equal the first hash passed
        // to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'da3b1348990bb32088b10c982307dd31')");
      }

      // Used for destructive migration: every table is removed so that createAllTables can rebuild
      // them empty. room_master_table is not dropped here.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `call_history`");
        _db.execSQL("DROP TABLE IF EXISTS `user_info`");
        _db.execSQL("DROP TABLE IF EXISTS `user_relation`");
        _db.execSQL("DROP TABLE IF EXISTS `contacts_history`");
        _db.execSQL("DROP TABLE IF EXISTS `conversation_pin`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_message_tips`");
        _db.execSQL("DROP TABLE IF EXISTS `pay_info`");
        _db.execSQL("DROP TABLE IF EXISTS `pay_google`");
        _db.execSQL("DROP TABLE IF EXISTS `bonus_message`");
        // Callbacks are told after the drops, so a callback sees the database with the nine tables
        // already gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called once when the file is first created, after createAllTables; it only forwards to the
      // registered callbacks, in list order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open after creation, migration or validation has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle on the base class before anything else, so queries made from a
        // callback in the loop below already have a database to use.
        mDatabase = _db;
        // Sets up change tracking on this connection; it must come before the callbacks so that
        // writes they make are reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes FTS sync triggers before a migration runs; this schema declares no FTS tables, so
      // the call has no tables of its own to act on.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No work is needed after migration in this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table's expected column set with the one read from the file, in the order
      // call_history, user_info, user_relation, contacts_history, conversation_pin,
      // chat_message_tips, pay_info, pay_google, bonus_message. The first mismatch ends the check
      // and returns a failed result naming the table and entity with the expected and found
      // layouts; only when all nine match is the result valid.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCallHistory = new HashMap<String, TableInfo.Column>(8);
        // The arguments are column name, SQL type affinity, NOT NULL flag, position in the primary
        // key (0 when the column is not part of it), default value (none here), and a marker
        // saying the column came from an entity.
        _columnsCallHistory.put("sid", new TableInfo.Column("sid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistory.put("callerUid", new TableInfo.Column("callerUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistory.put("calledUid", new TableInfo.Column("calledUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistory.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistory.put("callDuration", new TableInfo.Column("callDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistory.put("isSuccess", new TableInfo.Column("isSuccess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistory.put("ownerLogin", new TableInfo.Column("ownerLogin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistory.put("result", new TableInfo.Column("result", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCallHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCallHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCallHistory = new TableInfo("call_history", _columnsCallHistory, _foreignKeysCallHistory, _indicesCallHistory);
        // Reads the live layout of the table from the opened file, so a column added, dropped or
        // retyped outside this code makes the equality test below fail.
        final TableInfo _existingCallHistory = TableInfo.read(_db, "call_history");
        // Both the foreign-key and index sets were built empty, so an index or foreign key present
        // in the file but absent here also counts as a mismatch.
        if (!_infoCallHistory.equals(_existingCallHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "call_history(com.norvarix.premlive.base.data.roomdb.entity.CallHistoryEntity).\n"
                  + " Expected:\n" + _infoCallHistory + "\n"
                  + " Found:\n" + _existingCallHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(17);
        _columnsUserInfo.put("login", new TableInfo.Column("login", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("displayId", new TableInfo.Column("displayId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("followsNum", new TableInfo.Column("followsNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("fansNum", new TableInfo.Column("fansNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("visitorNum", new TableInfo.Column("visitorNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("likeNum", new TableInfo.Column("likeNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("accountType", new TableInfo.Column("accountType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("registerTimestamp", new TableInfo.Column("registerTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("headImage", new TableInfo.Column("headImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("birthdayTimestamp", new TableInfo.Column("birthdayTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("isChatMate", new TableInfo.Column("isChatMate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("guildMaster", new TableInfo.Column("guildMaster", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final TableInfo _existingUserInfo = TableInfo.read(_db, "user_info");
        if (!_infoUserInfo.equals(_existingUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "user_info(com.norvarix.premlive.base.data.roomdb.entity.UserInfoEntity).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsUserRelation = new HashMap<String, TableInfo.Column>(9);
        // Key positions 1 and 2 mirror PRIMARY KEY(myUserId, otherUserId) in the create statement;
        // swapping them would make every existing file fail validation.
        _columnsUserRelation.put("myUserId", new TableInfo.Column("myUserId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserRelation.put("otherUserId", new TableInfo.Column("otherUserId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserRelation.put("edFollowFlag", new TableInfo.Column("edFollowFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserRelation.put("byFollowFlag", new TableInfo.Column("byFollowFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserRelation.put("edBlackFlag", new TableInfo.Column("edBlackFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserRelation.put("byBlackFlag", new TableInfo.Column("byBlackFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserRelation.put("friendFlag", new TableInfo.Column("friendFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserRelation.put("edLikeFlag", new TableInfo.Column("edLikeFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserRelation.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserRelation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserRelation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserRelation = new TableInfo("user_relation", _columnsUserRelation, _foreignKeysUserRelation, _indicesUserRelation);
        final TableInfo _existingUserRelation = TableInfo.read(_db, "user_relation");
        if (!_infoUserRelation.equals(_existingUserRelation)) {
          return new RoomOpenHelper.ValidationResult(false, "user_relation(com.norvarix.premlive.base.data.roomdb.entity.UserRelationEntity).\n"
                  + " Expected:\n" + _infoUserRelation + "\n"
                  + " Found:\n" + _existingUserRelation);
        }
        final HashMap<String, TableInfo.Column> _columnsContactsHistory = new HashMap<String, TableInfo.Column>(3);
        // otherUserId is second in the key even though it is the first column, matching PRIMARY
        // KEY(ownerLogin, otherUserId); ownerLogin below carries position 1.
        _columnsContactsHistory.put("otherUserId", new TableInfo.Column("otherUserId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactsHistory.put("ownerLogin", new TableInfo.Column("ownerLogin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactsHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactsHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactsHistory = new TableInfo("contacts_history", _columnsContactsHistory, _foreignKeysContactsHistory, _indicesContactsHistory);
        final TableInfo _existingContactsHistory = TableInfo.read(_db, "contacts_history");
        if (!_infoContactsHistory.equals(_existingContactsHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "contacts_history(com.norvarix.premlive.base.data.roomdb.entity.ContactsEntity).\n"
                  + " Expected:\n" + _infoContactsHistory + "\n"
                  + " Found:\n" + _existingContactsHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsConversationPin = new HashMap<String, TableInfo.Column>(1);
        _columnsConversationPin.put("conversationId", new TableInfo.Column("conversationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversationPin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversationPin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConversationPin = new TableInfo("conversation_pin", _columnsConversationPin, _foreignKeysConversationPin, _indicesConversationPin);
        final TableInfo _existingConversationPin = TableInfo.read(_db, "conversation_pin");
        if (!_infoConversationPin.equals(_existingConversationPin)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_pin(com.norvarix.premlive.base.data.roomdb.entity.ConversationPinEntity).\n"
                  + " Expected:\n" + _infoConversationPin + "\n"
                  + " Found:\n" + _existingConversationPin);
        }
        final HashMap<String, TableInfo.Column> _columnsChatMessageTips = new HashMap<String, TableInfo.Column>(4);
        // The lone key column gets position 1; the other columns use 0 because they are not part
        // of the key.
        _columnsChatMessageTips.put("messageId", new TableInfo.Column("messageId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageTips.put("myUserId", new TableInfo.Column("myUserId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageTips.put("otherUserId", new TableInfo.Column("otherUserId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageTips.put("tips", new TableInfo.Column("tips", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessageTips = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMessageTips = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatMessageTips = new TableInfo("chat_message_tips", _columnsChatMessageTips, _foreignKeysChatMessageTips, _indicesChatMessageTips);
        final TableInfo _existingChatMessageTips = TableInfo.read(_db, "chat_message_tips");
        if (!_infoChatMessageTips.equals(_existingChatMessageTips)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_message_tips(com.norvarix.premlive.base.data.roomdb.entity.ChatMessageTipsEntity).\n"
                  + " Expected:\n" + _infoChatMessageTips + "\n"
                  + " Found:\n" + _existingChatMessageTips);
        }
        final HashMap<String, TableInfo.Column> _columnsPayInfo = new HashMap<String, TableInfo.Column>(3);
        _columnsPayInfo.put("orderNo", new TableInfo.Column("orderNo", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayInfo.put("login", new TableInfo.Column("login", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // requestJson is the only pay_info column marked nullable, matching the create statement
        // where it lacks NOT NULL.
        _columnsPayInfo.put("requestJson", new TableInfo.Column("requestJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPayInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPayInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPayInfo = new TableInfo("pay_info", _columnsPayInfo, _foreignKeysPayInfo, _indicesPayInfo);
        final TableInfo _existingPayInfo = TableInfo.read(_db, "pay_info");
        if (!_infoPayInfo.equals(_existingPayInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "pay_info(com.norvarix.premlive.base.data.roomdb.entity.PayInfoEntity).\n"
                  + " Expected:\n" + _infoPayInfo + "\n"
                  + " Found:\n" + _existingPayInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsPayGoogle = new HashMap<String, TableInfo.Column>(4);
        _columnsPayGoogle.put("signature", new TableInfo.Column("signature", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGoogle.put("login", new TableInfo.Column("login", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGoogle.put("orderNo", new TableInfo.Column("orderNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGoogle.put("jsonPurchaseInfo", new TableInfo.Column("jsonPurchaseInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPayGoogle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPayGoogle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPayGoogle = new TableInfo("pay_google", _columnsPayGoogle, _foreignKeysPayGoogle, _indicesPayGoogle);
        final TableInfo _existingPayGoogle = TableInfo.read(_db, "pay_google");
        if (!_infoPayGoogle.equals(_existingPayGoogle)) {
          return new RoomOpenHelper.ValidationResult(false, "pay_google(com.norvarix.premlive.base.data.roomdb.entity.PayGoogleEntity).\n"
                  + " Expected:\n" + _infoPayGoogle + "\n"
                  + " Found:\n" + _existingPayGoogle);
        }
        final HashMap<String, TableInfo.Column> _columnsBonusMessage = new HashMap<String, TableInfo.Column>(7);
        _columnsBonusMessage.put("msgUid", new TableInfo.Column("msgUid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBonusMessage.put("login", new TableInfo.Column("login", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBonusMessage.put("targetId", new TableInfo.Column("targetId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBonusMessage.put("senderId", new TableInfo.Column("senderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBonusMessage.put("sentTime", new TableInfo.Column("sentTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBonusMessage.put("bonus", new TableInfo.Column("bonus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBonusMessage.put("extraBonus", new TableInfo.Column("extraBonus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBonusMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBonusMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBonusMessage = new TableInfo("bonus_message", _columnsBonusMessage, _foreignKeysBonusMessage, _indicesBonusMessage);
        final TableInfo _existingBonusMessage = TableInfo.read(_db, "bonus_message");
        if (!_infoBonusMessage.equals(_existingBonusMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "bonus_message(com.norvarix.premlive.base.data.roomdb.entity.BonusMessageEntity).\n"
                  + " Expected:\n" + _infoBonusMessage + "\n"
                  + " Found:\n" + _existingBonusMessage);
        }
        // A valid result with no message lets the open continue on to onOpen.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "da3b1348990bb32088b10c982307dd31", "ca024ddbfd935af6db0d6ae5dacf60bb");
    // The helper is configured with the database name from the Room configuration and the
    // RoomOpenHelper as its callback, so every create, upgrade and open event is routed through
    // the delegate above.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // Which SQLite implementation backs the helper is decided by the factory carried in the
    // configuration, not here.
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No automatic migrations are declared, so this returns an empty list and the spec map argument
  // is not read.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Returns a new, empty set on each call, since no automatic migration needs a spec class.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Maps each DAO interface to the converter classes its implementation reports, so Room can check
  // that required converters were supplied when the database is built. Each value comes from a
  // static method on the implementation class paired with that interface in the accessors below,
  // for example ConversationPinDao with CallHistoryDao_Impl.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CallHistoryDao.class, CallHistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserInfoDao.class, UserInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserRelationDao.class, UserRelationDaoImpl.getEmptyClassList());
    _typeConvertersMap.put(ContactsDao.class, ContactsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ConversationPinDao.class, CallHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageTipsDao.class, UserRelationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PayInfoDao.class, PayInfoDaoImpl2.getEmptyClassList());
    _typeConvertersMap.put(GooglePayDao.class, PayInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BonusMessageDao.class, BonusMessageDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked lazy creation: the unlocked read returns the cached object once it exists, and
  // the locked block re-tests the field so two threads racing on the first call still build only
  // one PayInfoDaoImpl. The other accessors below follow the same pattern, each with its own field
  // and implementation.
  @Override
  public GooglePayDao contactsDao() {
    if (conversationPinDao != null) {
      return conversationPinDao;
    } else {
      synchronized(this) {
        // Re-tested under the lock because another thread may have filled the field between the
        // unlocked check and entering this block.
        if(conversationPinDao == null) {
          conversationPinDao = new PayInfoDaoImpl(this);
        }
        return conversationPinDao;
      }
    }
  }

  // Returns the single CallHistoryDaoImpl kept in chatMessageTipsDao, creating it under the
  // database lock on the first call.
  @Override
  public CallHistoryDao callHistoryDao() {
    if (chatMessageTipsDao != null) {
      return chatMessageTipsDao;
    } else {
      synchronized(this) {
        if(chatMessageTipsDao == null) {
          chatMessageTipsDao = new CallHistoryDaoImpl(this);
        }
        return chatMessageTipsDao;
      }
    }
  }

  // Returns the single ContactsDaoImpl kept in contactsHistoryDao, creating it on first use.
  @Override
  public ContactsDao contactsInfoDao() {
    if (contactsHistoryDao != null) {
      return contactsHistoryDao;
    } else {
      synchronized(this) {
        if(contactsHistoryDao == null) {
          contactsHistoryDao = new ContactsDaoImpl(this);
        }
        return contactsHistoryDao;
      }
    }
  }

  // Returns the single CallHistoryDao_Impl kept in callHistoryDao, created on first use.
  @Override
  public ConversationPinDao messageDao() {
    if (callHistoryDao != null) {
      return callHistoryDao;
    } else {
      synchronized(this) {
        if(callHistoryDao == null) {
          callHistoryDao = new CallHistoryDao_Impl(this);
        }
        return callHistoryDao;
      }
    }
  }

  // Returns the single UserInfoDaoImpl kept in payGoogleDao, created on first use.
  @Override
  public UserInfoDao userProfileDao() {
    if (payGoogleDao != null) {
      return payGoogleDao;
    } else {
      synchronized(this) {
        if(payGoogleDao == null) {
          payGoogleDao = new UserInfoDaoImpl(this);
        }
        return payGoogleDao;
      }
    }
  }

  // Returns the single UserRelationDao_Impl kept in userRelationDao, created on first use.
  @Override
  public MessageTipsDao blockedUserDao() {
    if (userRelationDao != null) {
      return userRelationDao;
    } else {
      synchronized(this) {
        if(userRelationDao == null) {
          userRelationDao = new UserRelationDao_Impl(this);
        }
        return userRelationDao;
      }
    }
  }

  // Returns the single BonusMessageDaoImpl kept in bonusMessageDao, created on first use.
  @Override
  public BonusMessageDao favoriteDao() {
    if (bonusMessageDao != null) {
      return bonusMessageDao;
    } else {
      synchronized(this) {
        if(bonusMessageDao == null) {
          bonusMessageDao = new BonusMessageDaoImpl(this);
        }
        return bonusMessageDao;
      }
    }
  }

  // Returns the single PayInfoDaoImpl2 kept in payInfoDao, created on first use.
  @Override
  public PayInfoDao pageCacheDao() {
    if (payInfoDao != null) {
      return payInfoDao;
    } else {
      synchronized(this) {
        if(payInfoDao == null) {
          payInfoDao = new PayInfoDaoImpl2(this);
        }
        return payInfoDao;
      }
    }
  }

  // Returns the single UserRelationDaoImpl kept in userInfoDao, created on first use. All nine
  // accessors lock on this same object, so a first call to one briefly blocks a first call to
  // another.
  @Override
  public UserRelationDao notificationDao() {
    if (userInfoDao != null) {
      return userInfoDao;
    } else {
      synchronized(this) {
        if(userInfoDao == null) {
          userInfoDao = new UserRelationDaoImpl(this);
        }
        return userInfoDao;
      }
    }
  }
}
