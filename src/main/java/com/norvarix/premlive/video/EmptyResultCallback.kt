/*
 * A ResultListener whose success handler does nothing.
 */
package com.norvarix.premlive.video

import app.gift.result.ResultListener

class EmptyResultCallback : ResultListener {
    override fun onSuccess() {

    }
}
