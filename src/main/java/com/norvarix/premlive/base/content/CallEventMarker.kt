/*
 * Declares an empty marker interface with no members, used for tagging types.
 */
package com.norvarix.premlive.base.content

interface CallEventMarker
