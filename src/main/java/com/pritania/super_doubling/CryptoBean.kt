/*
 * Holds a response's encrypted payload string, empty by default.
 */
package com.pritania.super_doubling

class CryptoBean {
    var data: String = ""
}
