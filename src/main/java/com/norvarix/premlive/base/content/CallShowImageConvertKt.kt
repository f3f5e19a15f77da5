package com.norvarix.premlive.base.content

import com.norvarix.premlive.base.data.model.ImageBean

/**
 * 将ImageBean转为CallShowImageDTO
 *
 * @receiver ImageBean
 * @return CallShowImageDTO
 */
fun ImageBean.toCallShowImageDTO() = CallShowImageDTO(
    url = url,
    height = height,
    width = width,
    size = size,
    fileType = fileType,
    duration = duration
)
