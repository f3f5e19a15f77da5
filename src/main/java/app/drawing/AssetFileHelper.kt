/*
 * Unpacks the bundled assets.zip from the APK into the app's files directory once, and builds file
 * paths under filesDir/assets for svga, json, mp4 and lottie resources. initAssets calls unzip
 * only when filesDir/assets is absent. Extraction should therefore finish before any path built
 * here is read. A failed extraction deletes that directory, so the check fails again on the next
 * call.
 */
package app.drawing

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object AssetFileHelper {
    private const val rootPath =  "assets/"

    @JvmStatic
    fun initAssets(context: Context) {
        try {
            // This directory's existence is the only check; its contents are not verified.
            val file = File(context.filesDir, "assets")
            if (!file.exists()) {
                val dbPath = context.filesDir.absolutePath
                // Entries are written relative to filesDir, so the zip's own folder layout decides
                // whether files land under the assets directory that the path getters use.
                unzip(context, "assets.zip", dbPath)
                Log.d("AssetsResHelper","unzip assets zip success")
            }
        } catch (e: Exception) {
            e.message?.let {
                Log.e("AssetsResHelper", it)
            }
            // A partially extracted directory is removed so the next launch extracts again.
            File(context.filesDir, "assets").deleteRecursively()
        }
    }

    @Throws(Exception::class)
    private fun unzip(
        context: Context,
        sourceName: String,
        outputDir: String
    ) {
        val inp: InputStream = context.assets.open(sourceName)
        val zis = ZipInputStream(inp)
        var entry: ZipEntry?
        while (zis.nextEntry.also { entry = it } != null) {
            val entryName = entry!!.name
            if (entry!!.isDirectory) {
                // Directory entry names end with a separator; the substring drops that last
                // character before mkdirs.
                File(outputDir + File.separator + entryName.substring(0, entryName.length - 1))
                    .mkdirs()
            } else {
                Log.e("AssetsResHelper", outputDir + File.separator + entryName)
                val file = File(outputDir + File.separator + entryName)
                if (!file.exists()) {
                    Log.e(
                        "AssetsResHelper",
                        "Create the file:" + outputDir + File.separator + entryName
                    )
                    // Parents are created here as well, because a file entry can come before its
                    // directory entry or have none.
                    file.parentFile?.mkdirs()
                    file.createNewFile()
                }
                // FileOutputStream truncates an existing file, so a file that is already present
                // is overwritten with the entry's bytes.
                val fileOut = FileOutputStream(file)
                var c: Int
                val buffer = ByteArray(1024)
                // On ZipInputStream, read returns bytes of the current entry only and -1 at its
                // end. A 2500-byte entry is copied as 1024, 1024 and 452 bytes.
                while (zis.read(buffer).also { c = it } != -1) {
                    fileOut.write(buffer, 0, c)
                    fileOut.flush()
                }
                fileOut.close()
            }
        }
        zis.close()
    }

    fun getSvgaPath(context: Context, key: String): String {
        // With files directory /x/files and key a.svga, the result is /x/files/assets/svga/a.svga.
        return "${context.filesDir?.path}/$rootPath" + "svga/${key}"
    }

    fun getJsonPath(context: Context, key: String): String {
        return "${context.filesDir?.path}/$rootPath" + "json/${key}"
    }

    @Throws(FileNotFoundException::class)
    fun openLottieStream(context: Context, key: String): InputStream {
        return FileInputStream(getLottiePath(context, key))
    }

    fun getMp4Path(context: Context, key: String): String {
        return "${context.filesDir?.path}/$rootPath" + "mp4/${key}"
    }

    fun getLottiePath(context: Context, key: String): String {
        return "${context.filesDir?.path}/$rootPath" + "lottie/${key}"
    }
}
