/*
 * On success, joins and accepts the call through the shared GlobalCallManager instance.
 */
package com.norvarix.premlive.video

import app.gift.result.ResultListener

class ReconnectCallback : ResultListener {

    override fun onSuccess() {
        GlobalCallManager.instance.joinAndAccept()
    }

}
