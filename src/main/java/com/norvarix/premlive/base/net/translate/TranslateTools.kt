/*
 * Translates a list of strings into the device language and returns a map from each original text
 * to its translation. Both public entry points take the target tag from currentLanguageTag. The
 * cached path looks up stored translations and requests only the gaps, while the online path
 * requests every text. Outside the Google channel each text simply maps to itself. Requests run on
 * the io scheduler, and results reach the callback on the main thread only while the lifecycle
 * owner's autoDispose scope lasts. Successful responses are written back through saveToMMKV.
 */
package com.norvarix.premlive.base.net.translate

import android.annotation.SuppressLint
import android.content.res.Resources
import androidx.lifecycle.LifecycleOwner
import callback.ResultCallback
import com.norvarix.premlive.base.utils.ktx.launchInGlobalScope
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import rxkit.LifecycleScopes.autoDisposable as autoDisposeConverter
import logging.ChannelConfig
import logging.LogUtils
import logging.UserRelationDao

/**
 * n个字符串数组，多语言翻译得到原文与译文的映射
 */
object TranslateTools {


    /**
     * Reads the system locale rather than the app's, taking the first entry of the locale list on
     * API 24 and later.
     */
    private fun currentLanguageTag(): String {
        val locale = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales[0]
        } else {
            Resources.getSystem().configuration.locale
        }

        val languageTag = locale.toLanguageTag()
        // Only the exact tag zh-Hans-CN is rewritten, to zh-CN; for example en-US or zh-Hant-TW
        // pass through unchanged.
        return if (languageTag == "zh-Hans-CN") "zh-CN" else languageTag
    }

    /**
     * 原始文本列表
     * @param texts: List<String?>
     */
    fun translateCached(texts: List<String?>, lifecycleOwner: LifecycleOwner, callback: ResultCallback<LinkedHashMap<String?,String?>?>) {
        val targetLanguage = currentLanguageTag()

        translateCachedOnLifecycle(texts, targetLanguage, lifecycleOwner, callback)
    }

    /**
     * 原始文本列表
     * @param texts: List<String?>
     */
    fun translateOnline(texts: List<String?>, lifecycleOwner: LifecycleOwner,callback: ResultCallback<LinkedHashMap<String?,String?>?>) {
        val targetLanguage = currentLanguageTag()

        translateOnlineOnLifecycle(texts, targetLanguage,lifecycleOwner, callback)
    }

    /**
     * 缓存翻译（排除空字符），尝试从Mmkv中获取本地翻译，翻译为空再请求在线翻译，在线翻译结果存入本地
     */
    @SuppressLint("CheckResult")
    private fun translateCachedOnLifecycle(
        texts: List<String?>,
        target: String,
        lifecycleOwner: LifecycleOwner,
        callback: ResultCallback<LinkedHashMap<String?,String?>?>
    ) {
        // Here the callback runs synchronously on the caller's thread, and duplicate texts
        // collapse into a single key.
        if (!ChannelConfig.isGoogleChannel()) {
            LogUtils.logInfo("TranslateTools","非google渠道不开启翻译")
            val resultMap: LinkedHashMap<String?,String?> = LinkedHashMap()
            for (key in texts) {
                resultMap.put(key,key)
            }
            callback.onResult(resultMap)
            return
        }
        Observable.create<LinkedHashMap<String?, String?>> { emitter ->
            // 优先从本地获取翻译
            val resultTranslatedMap = loadCachedTranslations(texts,target)

            // 如果本地缓存中不存在某些原始文本的翻译，则进行在线翻译
            val textNeedTranslate = LinkedHashMap<String?, String?>()
            // 遍历元素并判断是否是null或为空串
            resultTranslatedMap.entries.forEach {
                // Cached lookups store an empty string for a miss, so empty values mark the texts
                // still to translate.
                if (it.value.isNullOrEmpty()) {
                    textNeedTranslate[it.key] = it.value
                }
            }
            // Taken from the map's keys, so duplicates are already removed: texts [a, b, a] with
            // only a cached give remainingTexts [b].
            val remainingTexts =textNeedTranslate.keys.toList()
            if (remainingTexts.isEmpty()) {
                // 如果所有原始文本都有缓存翻译，则直接返回缓存结果
                emitter.onNext(resultTranslatedMap)
                emitter.onComplete()
                return@create
            }
            // The outer emitter is completed only from the callbacks below, so the outer
            // Observable waits until this request succeeds or fails.
            TranslationClient.getService().translate(source = "", target= target, format = "text", q = remainingTexts).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(
                TranslateSubscriber(
                    object : TranslateCallback {
                        override fun onSuccess(response: TranslateResponse) {
                            val translatedList = response.getTranslatedList()
                            if (translatedList != null) {
                                // Translations are matched to requests by position, so the
                                // response must keep the order of remainingTexts; with [b] sent
                                // and [B] returned, b maps to B.
                                translatedList.forEachIndexed { index, data ->
                                    resultTranslatedMap[remainingTexts[index]] = data.translatedText ?: ""
                                }
                                // Saves the whole map, including entries that came from the cache,
                                // and does not wait for the write to finish.
                                saveToMMKV(resultTranslatedMap,target)
                            }
                            // If the response has no translation list, the emitted map still holds
                            // empty strings for the uncached texts.
                            emitter.onNext(resultTranslatedMap)
                            emitter.onComplete()
                        }

                        override fun onError(message: String) {
                            LogUtils.logError("TranslateTools","translate error: $message")
                            // On failure each untranslated text maps to itself, so callers get a
                            // value for it while cached translations are kept.
                            remainingTexts.forEach {
                                resultTranslatedMap[it]=it
                            }
                            emitter.onNext(resultTranslatedMap)
                            emitter.onComplete()
                        }

                    }
                ))
        }.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposeConverter(lifecycleOwner.lifecycle))
            .subscribe { result ->
                callback.onResult(result)
            }
    }

    /**
     * 在线翻译，翻译结果存入本地
     */
    @SuppressLint("CheckResult")
    private fun translateOnlineOnLifecycle(
        texts: List<String?>,
        target: String,
        lifecycleOwner: LifecycleOwner,
        callback: ResultCallback<LinkedHashMap<String?,String?>?>
    ) {
        if (!ChannelConfig.isGoogleChannel()) {
            LogUtils.logInfo("TranslateTools","非google渠道不开启翻译")
            val resultMap: LinkedHashMap<String?,String?> = LinkedHashMap()
            for (key in texts) {
                resultMap.put(key,key)
            }
            callback.onResult(resultMap)
            return
        }
        Observable.create<LinkedHashMap<String?, String?>> { emitter ->

            val resultTranslatedMap = LinkedHashMap<String?, String?>()

            // The map starts empty rather than from the cache, so every text is sent, duplicates
            // included.
            TranslationClient.getService()
                .translate(source = "", target = target, format = "text", q = texts)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    TranslateSubscriber(
                        object : TranslateCallback {
                            override fun onSuccess(response: TranslateResponse) {
                                val translatedList = response.getTranslatedList()
                                if (translatedList != null) {
                                    // Indexes into texts, not a deduplicated list, so for
                                    // duplicate texts the later translation overwrites the earlier
                                    // one under the same key.
                                    translatedList.forEachIndexed { index, data ->
                                        resultTranslatedMap[texts[index]] =
                                            data.translatedText.orEmpty()
                                    }
                                    // 离线储存翻译
                                    saveToMMKV(resultTranslatedMap,target)
                                }
                                // When the response has no translation list, an empty map is
                                // emitted and nothing is saved.
                                emitter.onNext(resultTranslatedMap)
                                emitter.onComplete()
                            }

                            override fun onError(message: String) {
                                LogUtils.logError("TranslateTools","translate error: $message")
                                texts.forEach {
                                    resultTranslatedMap[it] = it
                                }
                                emitter.onNext(resultTranslatedMap)
                                emitter.onComplete()
                            }
                        }
                    )
                )
        }.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposeConverter(lifecycleOwner.lifecycle))
            .subscribe { result ->
            callback.onResult(result)
            }
    }

    /**
     * 获取离线翻译
     */
    private fun loadCachedTranslations(texts: List<String?>,target: String) : LinkedHashMap<String?, String?>{
        val resultTranslatedMap = LinkedHashMap<String?, String?>()
        texts.forEach {
            // 取本地缓存的翻译，没有则为空串
            resultTranslatedMap[it] = UserRelationDao.getTranslation(it ,target).ifEmpty { "" }
        }
        return  resultTranslatedMap
    }


    private fun saveToMMKV(resultMap: HashMap<String?, String?>,language: String) {
        // Runs the saves in a coroutine launched by launchInGlobalScope, so the caller returns
        // before the writes complete; one entry is saved per map key with the given language.
        launchInGlobalScope {
            for (item in resultMap) {
                UserRelationDao.saveTranslation(item.key, item.value, language)
            }
        }
    }

}
