package com.norvarix.premlive.base.view.recyclerview

/**
 * The list footer that loads the next page by itself when the end of the list is reached.
 */
class LoadMoreView : SessionCredentialHolder(true)
