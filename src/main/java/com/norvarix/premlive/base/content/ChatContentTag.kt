/*
 * Empty marker interface that VideoMessageContent implements to tag chat content.
 */
package com.norvarix.premlive.base.content

interface ChatContentTag
