package com.norvarix.premlive.base.support.track

import java.io.Serializable

/**
 * Desc：模型关联，用当前模型关联到上一个模型
 */
interface ITrackNode : ITrackModel, Serializable {
    /**
     * 指定引用的模型
     * @return 引用的模型
     */
    fun referrerTrackNode(): ITrackNode?
}
