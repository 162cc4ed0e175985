package com.hwad.base

import com.huawei.hms.ads.AdParam

/**
 * A readable text for each error code of a Huawei ad request.
 */
class ErrorCodeHelper private constructor() {

    /**
     * Four known codes; for example, code 42 gives "Unknown error: 42".
     */
    fun getErrorMessage(code: Int): String = when (code) {
        AdParam.ErrorCode.INNER -> "Internal error"
        AdParam.ErrorCode.INVALID_REQUEST -> "Invalid ad request"
        AdParam.ErrorCode.NETWORK_ERROR -> "Network error"
        AdParam.ErrorCode.NO_AD -> "No ad to show"
        else -> "Unknown error: $code"
    }

    companion object {
        /**
         * One shared instance, built when the companion is first used.
         */
        private val instance = ErrorCodeHelper()

        @JvmStatic
        fun getInstance(): ErrorCodeHelper = instance
    }
}
