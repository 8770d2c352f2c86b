/*
 * Keeps challenge flags and cached challenge objects in preferences through SPUtils, with one key
 * per value. Primitive flags are stored directly and read with a fixed default for each key. The
 * three bean types are written as Gson JSON strings; when nothing is stored, a fresh default bean
 * is returned instead. Subscription state is kept per id by appending the id to a shared key
 * prefix.
 */
package com.pritania.core.challenge.cache

import android.text.TextUtils
import com.google.gson.Gson
import com.pritania.core.challenge.bean.ChallengeActInfoBean
import com.pritania.core.challenge.bean.ChallengeIndexShowBean
import com.pritania.core.challenge.bean.ChallengeTypeListBean
import com.sw.basiclib.utils.SPUtils

object SpChallenge {

    private val isBindWx = "CHALLENGE_BIND_WX"
    private val isSub = "CHALLENGE_IS_SUB"
    fun setChallengeBindWX(arg: Int) {
        SPUtils.put(isBindWx, arg)
    }

    fun getChallengeBindWX(): Int {
        return SPUtils.get(isBindWx, 0) as Int
    }

    fun setChallengeIsSub(id: Int, arg: Int) {
        // The key is the prefix joined with the id, so id 7 gives CHALLENGE_IS_SUB7 and each id
        // keeps its own value.
        SPUtils.put(isSub + id, arg)
    }

    fun getChallengeIsSub(id: Int): Int {
        return SPUtils.get(isSub + id, 0) as Int
    }


    private val isChallengeGuide = "CHALLENGE_IS_GUIDE"
    /**
     * This only ever writes true, and nothing here clears it again.
     */
    fun setChallengeGuide() {
        SPUtils.put(isChallengeGuide, true)
    }

    fun getChallengeGuide(): Boolean {
        return SPUtils.get(isChallengeGuide, false) as Boolean
    }


    private val isChallengeOpenDanMu = "CHALLENGE_IS_OPEN_DAN_MU"
    fun getChallengeOpenDanMu(): Boolean {
        // This flag defaults to true, unlike the others, so it reads as open until
        // setChallengeGuideOpenDanMu(false) is called.
        return SPUtils.get(isChallengeOpenDanMu, true) as Boolean
    }

    fun setChallengeGuideOpenDanMu(isOpen: Boolean) {
        SPUtils.put(isChallengeOpenDanMu, isOpen)
    }


    private val nowPkInfoDesc = "CHALLENGE_NOW_PK_INFO_DESC"
    fun saveChallengeInfoBean(bean: ChallengeActInfoBean) {
        SPUtils.put(nowPkInfoDesc, mGson.toJson(bean))
    }

    fun getChallengeInfoBean(): ChallengeActInfoBean {
        val desc = SPUtils.get(nowPkInfoDesc, "") as String
        // An empty string means nothing was saved, so Gson is skipped and a new default bean is
        // returned.
        return if (!TextUtils.isEmpty(desc)) {
            mGson.fromJson(desc, ChallengeActInfoBean::class.java)
        } else {
            ChallengeActInfoBean()
        }
    }


    private val isChallengeIsRun = "CHALLENGE_IS_Run"

    fun setChallengeIsRun(isOpen: Boolean) {
        SPUtils.put(isChallengeIsRun, isOpen)
    }

    fun getChallengeIsRun(): Boolean {
        return SPUtils.get(isChallengeIsRun, false) as Boolean
    }

    //是否开启活动 true开启 反之
    private val challengeActIsOpen = "challengeActIsOpen"

    fun setChallengeActIsOpen(isOpen: Boolean) {
        SPUtils.put(challengeActIsOpen, isOpen)
    }

    fun getChallengeActIsOpen(): Boolean {
        return SPUtils.get(challengeActIsOpen, false) as Boolean
    }


    //首页展示pk信息
    private val indexShowPKInfo = "indexShowPKInfo"

    fun saveChallengeIndexShowPKInfo(bean: ChallengeIndexShowBean) {
        SPUtils.put(indexShowPKInfo, mGson.toJson(bean))
    }

    fun getChallengeIndexShowPKInfo(): ChallengeIndexShowBean {
        val pkInfo = SPUtils.get(indexShowPKInfo, "") as String
        // This uses the same empty-string check as getChallengeInfoBean, so an unset key yields a
        // default ChallengeIndexShowBean.
        return if (!TextUtils.isEmpty(pkInfo)) {
            mGson.fromJson(pkInfo, ChallengeIndexShowBean::class.java)
        } else {
            ChallengeIndexShowBean()
        }
    }

    private val challengeTpeList = "challengeTpeList"

    fun saveChallengeTypeList(bean: ChallengeTypeListBean) {
        SPUtils.put(challengeTpeList, mGson.toJson(bean))
    }

    fun getChallengeTypeList(): ChallengeTypeListBean {
        val list = SPUtils.get(challengeTpeList, "") as String
        // With nothing stored, this returns a ChallengeTypeListBean whose list is empty rather
        // than null.
        return if (!TextUtils.isEmpty(list)) {
            mGson.fromJson(list, ChallengeTypeListBean::class.java)
        } else {
            ChallengeTypeListBean()
        }
    }


    /**
     * This single Gson instance is shared by all save and get methods, and object initialisation
     * finishes before any of them runs.
     */
    private val mGson = Gson()
}
