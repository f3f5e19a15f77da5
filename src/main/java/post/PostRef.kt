/*
 * Holds an optional post id that is kept private and has no accessors.
 */
package post

class PostRef(private val postId: String?)
