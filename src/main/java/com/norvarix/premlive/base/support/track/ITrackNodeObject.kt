/*
 * A plain holder of optional track parameters and a link to the previous node, so nodes form a
 * backward chain.
 */
package com.norvarix.premlive.base.support.track

import java.io.Serializable

/**
 * Desc：该类只做数据载体
 */
class ITrackNodeObject(
    var params: TrackParams? = null,
    /**
     * 上一个关联的 ITrackNode 接口实现
     */
    private var previous: ITrackNode? = null
) : ITrackNode, Serializable {

    override fun fillTrackParams(trackParams: TrackParams) {
        // When params is null, trackParams is left unchanged.
        params?.also {
            trackParams.putAll(it)
        }
    }

    override fun referrerTrackNode(): ITrackNode? {
        return previous
    }

    companion object
}
