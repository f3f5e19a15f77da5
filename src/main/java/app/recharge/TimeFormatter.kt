package app.recharge

/**
 * Formats milliseconds as zero-padded HH:MM:SS without wrapping hours. For example, 3,725,000
 * gives "01:02:05", and 100 hours gives "100:00:00".
 */
fun Long.formatDuration():String{
    val seconds = this / 1000
    val minutes = seconds / 60
    val hours = minutes / 60
    val min = minutes % 60;
    val sec = seconds % 60;
    val sb = StringBuilder()
    if (hours < 10) {
        sb.append("0")
    }
    sb.append(hours.toString() + ":")
    if (min < 10) {
        sb.append("0")
    }
    sb.append(min.toString() + ":")
    if (sec < 10) {
        sb.append("0")
    }
    sb.append(sec.toString())
    return sb.toString()
}
