/*
 * Holds an integer bind flag and a list of ChallengeTypeBean entries.
 */
package com.pritania.core.challenge.bean

import java.util.ArrayList

class ChallengeActListBean {
    // 是否绑定
    var isBind = 0
    var list = ArrayList<ChallengeTypeBean>()

}
