package logging

/** The part after the last dot of the name, e.g. "jpg" for "a/b.jpg"; empty when there is none. */
fun String.getFileExtension(): String = substringAfterLast('/').substringAfterLast('.', "")
