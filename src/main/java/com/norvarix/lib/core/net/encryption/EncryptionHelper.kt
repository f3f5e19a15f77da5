/*
 * Provides the encryption keys from one lazily created singleton. The first getEncryptionBean call
 * reads stored JSON, falls back to built-in values, and caches the result for all later calls.
 */
package com.norvarix.lib.core.net.encryption

import logging.HashUtil
import logging.MmkvStore
import logging.TokenBuilder

class EncryptionHelper private constructor() {
    companion object {
        val instance: EncryptionHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            EncryptionHelper()
        }

    }

    private var encryptionBean: EncryptionBean? = null

    fun getSecretKey(): String? {
        return getEncryptionBean().aaa
    }

    fun getPublicKey(): String? {
        return getEncryptionBean().rrr
    }

    /**
     * Both keys are passed through HashUtil.md5HexString, and the two results are handed to
     * TokenBuilder.combine.
     */
    fun buildToken(): String? {
        val sign = getSecretKey()
        val pk = getPublicKey()
        return TokenBuilder.combine(HashUtil.md5HexString(sign), HashUtil.md5HexString(pk))
    }

    /**
     * Once set, the cached bean is reused, so stored data that changes later is not read again.
     */
    fun getEncryptionBean(): EncryptionBean {
        if (encryptionBean == null) {
            val extraString = MmkvStore.getString3("extra_key_encryption_data")
            if (!extraString.isNullOrBlank()) {
                encryptionBean = EncryptionBean.parse(extraString)
            }
        }
        // This covers both a blank stored string and a parse that returns null.
        if (encryptionBean == null) {
            encryptionBean = EncryptionBean()
            encryptionBean?.rrr = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDNo2MoNQImO19Ke6/lzO4UVkapGPyBvV2q3M8FGFq6hVIs7QzuT3Dv/e3xNyrlye4vVaZLTvdhuYcr3PMopXRXZadFPVdYvv7aBygZoHdZn2WSNls7+pzdHR+pwpCqRryiqi2X4ogl4VKTCeaVDAiGvtzib4XyBVSVEyIeTgfzPQIDAQAB"
            encryptionBean?.aaa = "YOUR_SECRET_KEY"
            encryptionBean?.vvv = "YOUR_APP_ID"
        }
        return encryptionBean!!
    }
}
