/*
 * Fetches a tips repository and a bonus message repository once from Hilt through an application
 * entry point, since this object is not injected. Reads run on the caller's thread, while inserts
 * launch in a global coroutine and return before saving.
 */
package com.norvarix.premlive.im.helper

import app.db.entity.BonusMessageEntity
import app.db.entity.ChatMessageTipsEntity
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.data.repository.BonusMessageRepository
import com.norvarix.premlive.base.data.repository.ChatMessageTipsRepository
import com.norvarix.premlive.base.utils.ktx.launchInGlobalScope
import dagger.hilt.android.EntryPointAccessors

/**
 * android 使用dagger/hilt 在非注入类中使用，属于高级用法
 */
object BonusMessageHelper {
    /**
     * Lets Java callers use a static field instead of INSTANCE.
     */
    @JvmField val instance = this
    private val messageTipRepository: ChatMessageTipsRepository
    private val bonusMessageRepository: BonusMessageRepository

    init {
        // Runs on first access, so the application instance must already exist by then.
        val application = BaseApplication.getInstance()
        val hiltEntryPoint =
            EntryPointAccessors.fromApplication(application, ChatEntryPoint::class.java)
        bonusMessageRepository = hiltEntryPoint.getChatRepository()
        messageTipRepository = hiltEntryPoint.getDataRepository()
    }

    fun getMessageTipRepository(): ChatMessageTipsRepository {
        return messageTipRepository
    }

    fun getBonusMessageRepository(): BonusMessageRepository {
        return bonusMessageRepository
    }

    /**
     * Blocks the calling thread until the repository returns.
     */
    fun getMessagesBetween(myUserId: String, otherUserId: String): List<ChatMessageTipsEntity> =
        messageTipRepository.getMessageTips(myUserId, otherUserId)

    fun insertMessageTips(entity: ChatMessageTipsEntity) {
        launchInGlobalScope {
            // Wraps the single entity in a one-item list for the batch save.
            messageTipRepository.saveMessageTips(arrayListOf(entity))
        }
    }

    fun findBonusMessage(msgUid: String?): BonusMessageEntity? {
        // A null id returns null without querying.
        if (msgUid == null) return null
        return bonusMessageRepository.loadBonusMessageById(msgUid)
    }

    fun insertBonusMessage(bonusMessageEntity: BonusMessageEntity?) {
        launchInGlobalScope {
            bonusMessageRepository.saveBonusMessage(bonusMessageEntity)
        }
    }


}
