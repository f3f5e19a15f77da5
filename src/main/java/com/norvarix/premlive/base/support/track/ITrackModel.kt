package com.norvarix.premlive.base.support.track

import java.io.Serializable

/**
 * Desc：追踪模型 统一接口类
 */
interface ITrackModel : Serializable {
    /**
     * 填充追踪参数
     * @param trackParams 追踪参数
     */
    fun fillTrackParams(trackParams: TrackParams)
}
