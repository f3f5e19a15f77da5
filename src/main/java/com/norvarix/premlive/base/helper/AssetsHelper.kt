/*
 * Loads the bundled country JSON on an io thread with Gson and RxJava and delivers results to
 * callbacks on the main thread. fetchRegionList returns the full list with a hot-region section in
 * front, while fetchRegionInfo and fetchRegionCode look entries up by simple code through
 * regionCodeMap, which the first load fills and later calls reuse. Each subscription is added to
 * the disposables inherited from DisposableHolder, and the single instance comes from the lazy
 * companion property.
 */
package com.norvarix.premlive.base.helper

import app.drawing.AssetFileHelper
import callback.ResultCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.data.model.user.RegionCode
import com.norvarix.premlive.base.data.model.user.RegionInfo
import com.norvarix.premlive.base.utils.UiUtils as CollectionUtils
import com.norvarix.premlive.base.utils.StringUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable as RxObservable
import java.io.FileInputStream

class AssetsHelper private constructor() : DisposableHolder() {
    /**
     * Keyed by simpleCode in file order and assigned only inside subscribers on the main thread;
     * null or empty means the next lookup reads the file again.
     */
    private var regionCodeMap: Map<String, RegionCode>? = null

    @Synchronized
    fun fetchRegionList(listener: ResultCallback<List<RegionCode>>) {
        // Reading and parsing run on an io thread; the parsed list is emitted once and reaches
        // listener on the main thread.
        disposables += RxObservable.create<List<RegionCode>> {
            val context = BaseApplication.getInstance()
            val path = AssetFileHelper.getJsonPath(context, "country.json")
            val stream = FileInputStream(path)
            val json = StringUtils.readStream(stream)
            val listType = object : TypeToken<List<RegionCode>>() {}.type
            val list = Gson().fromJson<ArrayList<RegionCode>>(json, listType)
            // Hot entries go in at index 0, so a non-empty list starts with the Hot header, the
            // matched countries and All, followed by every country, so matched ones appear twice.
            list.addAll(0, buildHotRegionList(list))
            it.onNext(list)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    listener.onResult(it)
                }
    }

    @Synchronized
    fun fetchRegionInfo(simpleCode: String, listener: ResultCallback<RegionInfo>) {
        // The first call, or any call while the map is empty, reads the file; later calls answer
        // synchronously from the cached map.
        if (regionCodeMap == null || regionCodeMap!!.isEmpty()) {
            disposables += RxObservable.create<Map<String, RegionCode>> {
                val context = BaseApplication.getInstance()
                val path = AssetFileHelper.getJsonPath(context, "country.json")
                val stream = FileInputStream(path)
                val json = StringUtils.readStream(stream)
                val listType = object : TypeToken<List<RegionCode>>() {}.type
                val list = Gson().fromJson<List<RegionCode>>(json, listType)
                val map = LinkedHashMap<String, RegionCode>()
                list.forEach { item ->
                    map[item.simpleCode] = item
                }
                it.onNext(map)
            }.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                regionCodeMap = it
                                // A code with no entry yields a RegionInfo with an empty name and
                                // image URL rather than null.
                                listener.onResult(RegionInfo(it[simpleCode]?.name ?: "",it[simpleCode]?.imgFileUrl?:""))
                            }
        } else {
            regionCodeMap?.let {
                listener.onResult(RegionInfo(it[simpleCode]?.name ?: "",it[simpleCode]?.imgFileUrl?:""))
            }
        }
    }

    fun fetchRegionCode(code: String?, listener: ResultCallback<RegionCode?>) {
        if (code == null || code.isBlank()) {
            listener.onResult(null)
        }
        // Same load-and-cache path as fetchRegionInfo, but hands back the raw RegionCode, or null
        // when the code has no entry.
        if (regionCodeMap == null || regionCodeMap!!.isEmpty()) {
            disposables += RxObservable.create<Map<String, RegionCode>> {
                val context = BaseApplication.getInstance()
                val path = AssetFileHelper.getJsonPath(context, "country.json")
                val stream = FileInputStream(path)
                val json = StringUtils.readStream(stream)
                val listType = object : TypeToken<List<RegionCode>>() {}.type
                val list = Gson().fromJson<List<RegionCode>>(json, listType)
                val map = LinkedHashMap<String, RegionCode>()
                list.forEach { item ->
                    map[item.simpleCode] = item
                }
                it.onNext(map)
            }.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                regionCodeMap = it
                                listener.onResult(it[code])
                            }
        } else {
            listener.onResult(regionCodeMap!![code])
        }
    }

    /**
     * Walks the list in file order and keeps the first entry whose nameEn matches a hot name;
     * removing the matched name prevents duplicates and ends the loop once all five are found.
     * Example: if only India and Turkey exist, the result is Hot, those two in file order, then
     * All.
     */
    private fun buildHotRegionList(list: List<RegionCode>): List<RegionCode> {
        val buildList = buildList {
            val hotCountryList = mutableListOf("India", "Indonesia", "Philippines", "Vietnam", "Turkey")
            add(RegionCode(StringUtils.getString(R.string.base_hot), 1))
            if (CollectionUtils.isListNotEmpty(list)) {
                for (item in list) {
                    if (!CollectionUtils.isListNotEmpty(hotCountryList)) {
                        break
                    }
                    for (name in hotCountryList) {
                        if (item.nameEn == name) {
                            add(item)
                            hotCountryList.remove(name)
                            break
                        }
                    }
                }
                // All is added only for a non-empty input, so an empty list yields just the Hot
                // header.
                add(RegionCode("All", 1))
            }
        }
        return buildList
    }

    companion object {
        val instance: AssetsHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { AssetsHelper() }
    }
}
