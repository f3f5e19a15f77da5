/*
 * Adapter for a country list with a text filter. setCountries replaces the data, and filter
 * rebuilds the shown rows from getItemsCopy on each call.
 */
package region

import binder.ItemBinder
import com.norvarix.premlive.base.data.model.user.RegionCode
import recycler.adapter.SnapshotListAdapter
import java.util.Locale

/**
 * Country list of the region picker; [filter] narrows it to the countries whose names or codes hold
 * the typed text, and an empty text shows the whole list again.
 */
class CountryAdapter(binder: ItemBinder<RegionCode>, items: MutableList<RegionCode>) :
    SnapshotListAdapter<RegionCode>(binder, items) {

    val data: List<RegionCode>
        get() = getItems()

    fun setCountries(list: List<RegionCode>) {
        setItems(list.toMutableList())
    }

    fun filter(text: String) {
        // Trimming and ROOT-locale lowercasing make the match case-blind and independent of
        // locale, e.g. " De " becomes "de".
        val key = text.trim().lowercase(Locale.ROOT)
        val all = getItemsCopy()
        replaceItems(if (key.isEmpty()) all.toList() else all.filter {
            // Section title rows are dropped while filtering, so matches show without headings; an
            // empty key keeps the titles.
            it.type != RegionCode.TYPE_TITLE && it.filterData().lowercase(Locale.ROOT).contains(key)
        }, false)
    }
}
