/*
 * Caches translations in a lazily opened key-value store, one entry per language and source text,
 * with clearing and on-disk size reporting.
 */
package logging

/**
 * Translations cached on the device, in one MMKV store keyed by target language and source text.
 */
object UserRelationDao {
    private val store by lazy { MmkvStore.openMmkv("translation_cache") }

    /**
     * A null part becomes "null" in the key, e.g. language "en" and text "hi" give "en:hi".
     */
    private fun key(text: String?, language: String?) = "$language:$text"

    /** The cached translation, or an empty string when there is none. */
    fun getTranslation(text: String?, language: String?): String = store.getString(key(text, language), "") ?: ""

    fun saveTranslation(text: String?, translated: String?, language: String?) {
        store.putString(key(text, language), translated)
    }

    fun clearCache() = store.clearAll()

    /** Bytes the store takes on disk. */
    fun getCacheSize(): Long = store.totalSize()
}
