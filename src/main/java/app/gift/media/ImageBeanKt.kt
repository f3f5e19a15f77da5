package app.gift.media

import com.norvarix.premlive.base.content.CallShowImageDTO
import com.norvarix.premlive.base.data.model.ImageBean

fun ImageBean?.isMp4(): Boolean {
    val fileType = this?.fileType
    // Matches exactly "MP4", case-sensitive; a null bean or fileType gives false.
    return fileType != null && "MP4".equals(fileType)
}

/** The same check for a call-show media item. */
fun CallShowImageDTO?.isMp4(): Boolean = "MP4" == this?.fileType
