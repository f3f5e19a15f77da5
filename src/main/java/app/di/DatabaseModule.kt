/*
 * Hilt module in the singleton component that builds one AppDatabase and exposes each DAO type by
 * calling an accessor on that shared instance. Every provider is scoped as a singleton, and each
 * DAO provider takes the database as a parameter, so Dagger creates the database before any DAO.
 */
package app.di

import com.norvarix.premlive.base.data.roomdb.AppDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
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
 * 数据库依赖注入模块
 */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    
    /**
     * Created once via createDatabase with no arguments; every DAO provider below receives this
     * same instance.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun provideDatabase(): AppDatabase {
        return AppDatabase.createDatabase()
    }
    
    @Provides
    @Singleton
    fun provideConversationPinDao(database: AppDatabase): ConversationPinDao {
        // Dagger binds by the declared return type, so injecting ConversationPinDao gets whatever
        // messageDao returns.
        return database.messageDao()
    }

    @Provides
    @Singleton
    @JvmStatic
    fun provideUserRelationDao(database: AppDatabase): UserRelationDao {
        return database.notificationDao()
    }

    @Provides
    @Singleton
    @JvmStatic
    fun provideBonusMessageDao(database: AppDatabase): BonusMessageDao {
        return database.favoriteDao()
    }

    @Provides
    @Singleton
    @JvmStatic
    fun provideMessageTipsDao(database: AppDatabase): MessageTipsDao {
        return database.blockedUserDao()
    }

    @Provides
    @Singleton
    @JvmStatic
    fun provideContactsDao(database: AppDatabase): ContactsDao {
        return database.contactsInfoDao()
    }

    @Provides
    @Singleton
    @JvmStatic
    fun providePayInfoDao(database: AppDatabase): PayInfoDao {
        return database.pageCacheDao()
    }
    @Provides
    @Singleton
    @JvmStatic
    fun provideCallHistoryDao(database: AppDatabase): CallHistoryDao {
        return database.callHistoryDao()
    }

    @Provides
    @Singleton
    @JvmStatic
    fun provideGooglePayDao(database: AppDatabase): GooglePayDao {
        // Injecting GooglePayDao yields the object from contactsDao, not the ContactsDao binding
        // above, which comes from contactsInfoDao.
        return database.contactsDao()
    }

    @Provides
    @Singleton
    @JvmStatic
    fun provideUserInfoDao(database: AppDatabase): UserInfoDao {
        return database.userProfileDao()
    }
}
