/*
 * Generic response envelope: resultCode is compared with SUCCESS_CODE (1) or FAIL_CODE (0),
 * resultMsg carries text and resultBody the typed payload.
 */
package com.pritania.super_doubling

class CommonResult<T> {
    var resultCode = 0
    var resultMsg: String? = null
    var resultBody: T? = null

    override fun toString(): String {
        return "CommonResult{" +
                "resultCode=" + resultCode +
                ", resultMsg='" + resultMsg + '\'' +
                ", resultBody=" + resultBody +
                '}'
    }

    companion object {
        /**
         * 成功
         */
        const val SUCCESS_CODE = 1

        /**
         * 失败
         */
        const val FAIL_CODE = 0
    }
}
