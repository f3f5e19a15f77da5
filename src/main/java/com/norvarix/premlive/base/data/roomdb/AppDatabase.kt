/*
 * Defines the Room schema for local storage: nine entity tables at schema version 1, plus one
 * abstract DAO accessor each, which Room implements in generated code. Callers get an instance
 * from createDatabase and reach tables only through these accessors. Each accessor serves the DAO
 * in its return type, so contactsDao yields GooglePayDao and messageDao yields ConversationPinDao.
 */
package com.norvarix.premlive.base.data.roomdb

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.db.entity.BonusMessageEntity
import app.db.entity.CallHistoryEntity
import app.db.entity.ChatMessageTipsEntity
import app.db.entity.ContactHistoryEntity
import app.db.entity.ConversationPinEntity
import app.db.entity.PayGoogleEntity
import app.db.entity.PayInfoEntity
import app.db.entity.UserInfoEntity
import app.db.entity.UserRelationEntity
import com.norvarix.premlive.base.BaseApplication
import draverio.BonusMessageDao
import draverio.CallHistoryDao
import draverio.ContactsDao
import draverio.ConversationPinDao
import draverio.GooglePayDao
import draverio.MessageTipsDao
import draverio.PayInfoDao
import draverio.UserInfoDao
import draverio.UserRelationDao

/**
 * Any change to a listed entity's columns needs a version bump, and since the builder adds no
 * migration, Room will refuse to open an older file on disk.
 */
@Database(
    entities = [
        CallHistoryEntity::class,
        UserInfoEntity::class,
        UserRelationEntity::class,
        ContactHistoryEntity::class,
        ConversationPinEntity::class,
        ChatMessageTipsEntity::class,
        PayInfoEntity::class,
        PayGoogleEntity::class,
        BonusMessageEntity::class,
    ],
    version = 1,
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun contactsDao(): GooglePayDao

    abstract fun callHistoryDao(): CallHistoryDao

    abstract fun contactsInfoDao(): ContactsDao

    abstract fun messageDao(): ConversationPinDao

    abstract fun userProfileDao(): UserInfoDao

    abstract fun blockedUserDao(): MessageTipsDao

    abstract fun favoriteDao(): BonusMessageDao

    abstract fun pageCacheDao(): PayInfoDao

    abstract fun notificationDao(): UserRelationDao

    companion object DatabaseFactory {

        // Builds a new database instance on every call.
        fun createDatabase(): AppDatabase {
            // The application context and the fixed name "one_call" point every instance at the
            // same database file.
            return Room.databaseBuilder(
                BaseApplication.getInstance(),
                AppDatabase::class.java,
                "one_call",
            )
                .build()
        }
    }
}
