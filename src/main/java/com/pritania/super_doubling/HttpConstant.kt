/*
 * Relative endpoint paths for SuperDoubleService, each an action name under the shared videoNew/
 * segment; being const, they can serve as annotation arguments.
 */
package com.pritania.super_doubling

object HttpConstant {
    private const val URL_VIDEO: String = "videoNew/"
    const val ADD_EXPERIENCE = URL_VIDEO + "addExperience"
    const val ADD_CLICK = URL_VIDEO + "addClick"
    const val ADD_DOWN = URL_VIDEO + "addDown"
    const val ADD_WITH_DRAW_TASK = URL_VIDEO + "addWithdrawTaskNew"
    const val SAVE_USER_FEEDBACK = URL_VIDEO + "saveUserFeedback"
    const val CHECK_WITH_DRAW = URL_VIDEO + "checkWithDrawNew"
}
