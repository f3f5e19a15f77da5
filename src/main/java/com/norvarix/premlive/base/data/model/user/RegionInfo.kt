package com.norvarix.premlive.base.data.model.user

import java.io.Serializable

/**
 * 地区信息
 */
data class RegionInfo(
    val name: String = "",
    val imgFileUrl: String = ""
) : Serializable
