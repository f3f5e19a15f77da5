/*
 * Lists the two outcomes, CANCEL and ACCEPT, that ChatMateRecommendPageEvent carries.
 */
package com.norvarix.premlive.business.plugin

enum class ChatMateRecommendPageEventType { CANCEL, ACCEPT }
