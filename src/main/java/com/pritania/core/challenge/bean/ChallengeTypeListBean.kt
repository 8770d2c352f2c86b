/*
 * Wraps the list of challenge entries so it can be stored and read back as one JSON string.
 */
package com.pritania.core.challenge.bean

import java.io.Serializable

class ChallengeTypeListBean : Serializable {
    var list = ArrayList<ChallengeTypeBean>()
}
