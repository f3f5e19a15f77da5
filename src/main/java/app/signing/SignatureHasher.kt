/*
 * Computes a SHA-1 hash of each signing certificate of the app's own package, Base64-encodes each
 * and joins them with colons; a lookup or digest failure yields an empty string.
 */
package app.signing

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SignatureHasher {
    @JvmStatic
    fun signatureHash(ctx: Context): String {
        return try {
            val certs = ctx.packageManager.getPackageInfo(
                ctx.packageName, PackageManager.GET_SIGNATURES
            ).signatures
            val hashes = StringBuilder()
            val digest = MessageDigest.getInstance("SHA1")
            for (i in certs.indices) {
                // digest() returns the hash and resets the instance, so each certificate is hashed
                // independently; Base64.DEFAULT also appends a newline to each piece.
                digest.update(certs[i].toByteArray())
                hashes.append(Base64.encodeToString(digest.digest(), Base64.DEFAULT))
                hashes.append(":")
            }
            if (hashes.isNotEmpty()) {
                // Drops the trailing colon; with no certificates the builder stays empty.
                hashes.setLength(hashes.length - 1)
            }
            hashes.toString()
        } catch (_: PackageManager.NameNotFoundException) {
            ""
        } catch (_: NoSuchAlgorithmException) {
            ""
        }
    }
}
