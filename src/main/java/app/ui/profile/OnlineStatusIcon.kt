package app.ui.profile

import com.norvarix.premlive.base.R

/**
 * Maps a status string to its indicator drawable; null and unknown values get the offline icon.
 */
fun String?.statusIconFor(): Int {
    return when(this) {
        "ON_LINE" -> R.drawable.base_shape_online_icon
        "BUSY" -> R.drawable.base_shape_busy_icon
        "OFF_LINE" -> R.drawable.base_shape_offline_icon
        else -> R.drawable.base_shape_offline_icon
    }
}
