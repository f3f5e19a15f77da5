package app.gift.result

/**
 * 结果回调监听
 *
 */
interface ResultListener {

    /**
     * 成功
     */
    fun onSuccess()

    /**
     * 失败
     */
    fun onError(errCode: Int, errMsg: String?) {}
}
