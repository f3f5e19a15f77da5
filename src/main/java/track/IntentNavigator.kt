/*
 * Stores a track node in an intent as a serializable extra under one key and reads it back.
 */
package track

import android.content.Intent
import com.norvarix.premlive.base.support.track.ITrackNode
import com.norvarix.premlive.base.support.track.ITrackNodeObject
import com.norvarix.premlive.base.support.track.TrackParams

fun Intent.putTrackNode(iTrackNode: ITrackNode){
    val params = TrackParams()
   // The node's runtime class simple name is recorded as nodeId before the node adds its own
   // params.
   val nodeId = iTrackNode.javaClass.simpleName
    params.put("nodeId", nodeId)
    iTrackNode.fillTrackParams(params)
    // The referrer of the node is stored with the params, so the chain of referrers travels in the
    // same extra.
    putExtra("referrerTrackNode", ITrackNodeObject(params, iTrackNode.referrerTrackNode()))

}

// Falls back to an empty node when the intent carries none
fun getTrackNode(intent: Intent):ITrackNode{
    // The as? cast also turns an extra of any other type into the empty node, so no exception is
    // thrown.
    return (intent.getSerializableExtra("referrerTrackNode") as? ITrackNode) ?: ITrackNodeObject()
}
