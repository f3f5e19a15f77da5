package com.norvarix.lib.core.net.encryption

import com.google.gson.Gson
import java.io.Serializable

// Property names double as the JSON keys read by Gson.
class EncryptionBean : Serializable {
    // RSA public key (Base64)
    var rrr: String? = ""
    // Identifier string
    var vvv: String? = ""
    // Symmetric key (Base64)
    var aaa: String? = ""

    companion object {
        /**
         * Gson returns null for null or empty input, and throws on malformed JSON.
         */
        fun parse(json: String?): EncryptionBean? {
            val gson = Gson()
            return gson.fromJson(json, EncryptionBean::class.java)
        }
    }
}
