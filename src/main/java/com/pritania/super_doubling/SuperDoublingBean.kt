/*
 * Response flags from checkWithDraw. Fields missing from the JSON keep these initial values:
 * needAD true, the others false.
 */
package com.pritania.super_doubling

class SuperDoublingBean {
    var needDouble: Boolean = false
    var needDown: Boolean = false
    var needAD: Boolean = true

    override fun toString(): String {
        return "SuperDoublingBean(needDouble=$needDouble, needDown=$needDown, needAD=$needAD)"
    }
}
