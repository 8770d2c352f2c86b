package com.pritania.entity

import com.pritania.super_doubling.CryptoBean

/**
 * Encrypted response body ({"data": "<ciphertext>"}), the same shape as CryptoBean.
 */
typealias CryptoOffsiteBean = CryptoBean
