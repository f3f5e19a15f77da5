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
import dao.UserRelationDao

/**
 * 数据库依赖注入模块
 */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    
    /**
     * Singleton scope keeps one AppDatabase instance for the whole app, and every DAO below is
     * taken from that same instance.
     */
    @Provides
    @Singleton
    fun provideDatabase(): AppDatabase {
        return AppDatabase.factory.create()
    }
    
    /**
     * Each DAO provider depends on AppDatabase, so Hilt creates the database before the first DAO
     * is injected.
     */
    @Provides
    @Singleton
    fun provideConversationPinDao(database: AppDatabase): ConversationPinDao {
        return database.messageDao()
    }

    @Provides
    @Singleton
    fun provideUserRelationDao(database: AppDatabase): UserRelationDao {
        return database.notificationDao()
    }

    @Provides
    @Singleton
    fun provideBonusMessageDao(database: AppDatabase): BonusMessageDao {
        return database.favoriteDao()
    }

    @Provides
    @Singleton
    fun provideMessageTipsDao(database: AppDatabase): MessageTipsDao {
        return database.blockedUserDao()
    }

    @Provides
    @Singleton
    fun provideContactsDao(database: AppDatabase): ContactsDao {
        return database.contactsInfoDao()
    }

    @Provides
    @Singleton
    fun providePayInfoDao(database: AppDatabase): PayInfoDao {
        return database.pageCacheDao()
    }
    /**
     * These DAOs are singletons too, so repeated injections get the same object.
     */
    @Provides
    @Singleton
    fun provideCallHistoryDao(database: AppDatabase): CallHistoryDao {
        return database.callHistoryDao()
    }

    @Provides
    @Singleton
    fun provideGooglePayDao(database: AppDatabase): GooglePayDao {
        return database.contactsDao()
    }

    @Provides
    @Singleton
    fun provideUserInfoDao(database: AppDatabase): UserInfoDao {
        return database.userProfileDao()
    }
}
