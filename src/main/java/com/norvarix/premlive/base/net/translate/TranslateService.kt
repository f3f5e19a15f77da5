/*
 * Declares the form-encoded translation POST, which returns a Flowable of the parsed response.
 */
package com.norvarix.premlive.base.net.translate

import io.reactivex.Flowable as ApiCall
import com.norvarix.premlive.base.support.user.UserController
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TranslateService {

    /**
     * Each q entry is sent as a repeated q field, and key defaults to the base config value read
     * at call time.
     */
    @POST("/language/translate/v2")
    @FormUrlEncoded
    fun translate(
        @Field("source") source: String,
        @Field("target") target: String,
        @Field("format") format: String,
        @Field("q") q: List<String?>,
        @Field("key") key: String = UserController.instance.getBaseConfig().googleTranslateKey
    ): ApiCall<TranslateResponse>

}
