package iill

/**
 * Implementers may return null when no location is known.
 */
interface HasLocation {
    /** 位置信息（可为 null）*/
    val location: Location?
}
