package app.taldevo

/**
 * Marker type with no members; TaldeVoHolder implements it.
 */
interface TaldeVo
