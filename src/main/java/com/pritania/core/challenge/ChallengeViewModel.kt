/*
 * Drives the challenge screens. Each public method launches a coroutine in viewModelScope and
 * calls a Retrofit service with the stored token, most of them also with an RSA-encrypted
 * parameter map. It then posts the outcome to its own MutableLiveData for the UI to observe.
 * Failures post null or false, often with a toast showing the server message or a fixed retry
 * text. Activity details pass through prepareRankingList, which either adds rewards to the real
 * ranking via matchRewardImage or swaps in placeholder rows built from the reward ranges. Several
 * calls hand off to run* functions and pass this view model.
 */
package com.pritania.core.challenge

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.log.KLog
import com.lanrotro.toast.ToastUtil
import com.lanrotro.umeng.OaidHelper
import com.pritania.cache.token.SpToken
import com.pritania.config.ConfigManager
import com.pritania.core.challenge.bean.ChallengeActInfoBean
import com.pritania.core.challenge.bean.ChallengeActInfoBean.RankingItem
import com.pritania.core.challenge.bean.ChallengeActInfoBean.RewardItem
import com.pritania.core.challenge.bean.ChallengeActListBean
import com.pritania.core.challenge.bean.ChallengeDanMuBean
import com.pritania.core.challenge.bean.ChallengeResultBean
import com.pritania.core.challenge.bean.ChallengeScoreBean
import com.pritania.core.challenge.bean.ChallengeTypeBean
import com.pritania.core.user.UserService
import com.pritania.core.user.entity.AccountBean
import com.pritania.core.user.entity.FindBackAccountBean
import com.pritania.http.RetrofitUtils
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import com.pritania.super_doubling.CommonResult
import com.pritania.util.risk.RiskUtil
import com.sw.basiclib.entity.SwRewardBean
import com.sw.basiclib.http.Result
import com.sw.basiclib.utils.SwRsaUtil
import com.sw.basiclib.utils.UuidHelper
import kotlinx.coroutines.launch

/**
 * viewModelScope runs on the main dispatcher, so assigning LiveData.value inside these coroutines
 * happens on the main thread. Each launch is cancelled when the view model is cleared.
 */
class ChallengeViewModel : ViewModel() {
    /**
     * Shared by most requests. Each of them sets it true on start and false on every exit path,
     * including the catch branch. Because it is shared, one finishing call hides the indicator
     * even while another is still running.
     */
    val showLoading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Posts the activity list only when the response code is 1 and the list is non-empty.
     * Otherwise it posts null.
     */
    val challengeActListResult: MutableLiveData<ChallengeActListBean?> = MutableLiveData()
    /**
     * Gets the same payload as challengeActListResult from the same request. Only the LiveData it
     * is posted to differs.
     */
    val changeChallengeActListResult: MutableLiveData<ChallengeActListBean?> = MutableLiveData()
    val getBindWxResult: MutableLiveData<Boolean> = MutableLiveData()
    val getChallengeActResult: MutableLiveData<ChallengeActInfoBean?> = MutableLiveData()
    val getSubPkResult: MutableLiveData<Boolean> = MutableLiveData()
    val getSubPkStringResult: MutableLiveData<Boolean> = MutableLiveData()
    val getAdPkResult: MutableLiveData<ChallengeScoreBean?> = MutableLiveData()
    val getAdPkMultiResult: MutableLiveData<ChallengeScoreBean?> = MutableLiveData()
    val getDanMuResult: MutableLiveData<List<ChallengeDanMuBean>?> = MutableLiveData()
    val getSearchPkResult: MutableLiveData<ChallengeResultBean?> = MutableLiveData()
    val getPkRewardResult: MutableLiveData<Boolean> = MutableLiveData()

    val thirdAccountResult = MutableLiveData<AccountBean?>()
    val migrateAccountResult = MutableLiveData<Boolean>()
    val getLostInfoResult = MutableLiveData<List<FindBackAccountBean.Item>?>()
    val accountInfoResult = MutableLiveData<AccountBean?>()


    var isLogin = MutableLiveData<Boolean>()

    /**
     * Success needs result code 1, a body and a non-empty list. A body whose list is empty or null
     * is handled like a failure.
     */
    fun getChallengeActList() {
        viewModelScope.launch {
            try {
                showLoading.value = true
                val commonResult: CommonResult<ChallengeActListBean>? =
                    RetrofitUtils.getService(ChallengeService::class.java)
                        .challengeActList(SpToken.getToken())
                if (commonResult?.resultCode == 1 && commonResult.resultBody != null) {
                    val resultBody = commonResult.resultBody!!
                    val list: List<ChallengeTypeBean>? = resultBody.list
                    if (!list.isNullOrEmpty()) {
                        challengeActListResult.value = resultBody
                        showLoading.value = false
                        return@launch
                    }
                }
                // Reached when the code is not 1, the body is null or the list is empty, so
                // observers cannot tell these cases apart.
                challengeActListResult.value = null
                showLoading.value = false
            } catch (e: Exception) {
                // A network or parsing exception ends the same way as a rejected response: null
                // result and loading hidden.
                challengeActListResult.value = null
                showLoading.value = false
            }
        }
    }

    /**
     * Sends the same challengeActList request as getChallengeActList and applies the same checks,
     * but posts to changeChallengeActListResult.
     */
    fun getChangeChallengeActList() {
        viewModelScope.launch {
            try {
                showLoading.value = true
                val commonResult: CommonResult<ChallengeActListBean>? = RetrofitUtils.getService(
                    ChallengeService::class.java
                ).challengeActList(SpToken.getToken())
                if (commonResult?.resultCode == 1 && commonResult.resultBody != null) {
                    val resultBody = commonResult.resultBody!!
                    val list: List<ChallengeTypeBean>? =
                        resultBody.list
                    if (!list.isNullOrEmpty()) {
                        changeChallengeActListResult.value = resultBody
                        showLoading.value = false
                        return@launch
                    }
                }
                changeChallengeActListResult.value = null
                showLoading.value = false
            } catch (e: Exception) {
                changeChallengeActListResult.value = null
                showLoading.value = false
            }
        }
    }

    /**
     * Sends the WeChat profile fields as one encrypted map. Code 1 posts true. So does a failure
     * whose message equals the exact already-bound text. Any other failure posts false and toasts
     * the server message.
     */
    fun getBindWx(avatar: String, name: String, openId: String, unionId: String) {
        viewModelScope.launch {
            try {
                showLoading.value = true
                val map: HashMap<String, Any> = HashMap()
                map["avatar"] = avatar
                map["name"] = name
                map["openId"] = openId
                map["unionId"] = unionId
                KLog.e("okh--openId" + openId + "--unionId" + unionId)
                val commonResult: CommonResult<String>? = RetrofitUtils.getService(
                    ChallengeService::class.java
                ).getPKBindWx(
                    SpToken.getToken(), SwRsaUtil.encrypt(map)
                )
                if (commonResult?.resultCode == 1) {
                    getBindWxResult.value = true
                    showLoading.value = false
                    return@launch
                }
                // If the response itself is null, the !! throws. The catch branch then shows the
                // fixed retry toast and posts false.
                if (commonResult!!.resultMsg == "已绑定过微信") {
                    getBindWxResult.value = true
                } else {
                    getBindWxResult.value = false
                    ToastUtil.show(commonResult.resultMsg)
                }
                showLoading.value = false
            } catch (e: Exception) {
                ToastUtil.show("微信绑定，一会重试")
                getBindWxResult.value = false
                showLoading.value = false
            }
        }
    }

    /**
     * A successful body is run through prepareRankingList before posting, so observers always get
     * a filled rankingList. On failure it posts null and toasts the server message. A null
     * response falls into the catch branch.
     */
    fun getChallengeAct(id: Int) {
        viewModelScope.launch {
            try {
                showLoading.value = true
                val map: HashMap<String, Any> = HashMap()
                map["id"] = id
                val commonResult: CommonResult<ChallengeActInfoBean>? = RetrofitUtils.getService(
                    ChallengeService::class.java
                ).getChallengeAct(
                    SpToken.getToken(), SwRsaUtil.encrypt(map)
                )
                if (commonResult?.resultCode == 1 && commonResult.resultBody != null) {
                    getChallengeActResult.value = prepareRankingList(commonResult.resultBody!!)
                    showLoading.value = false
                    return@launch
                }
                showLoading.value = false
                getChallengeActResult.value = null
                ToastUtil.show(commonResult!!.resultMsg)
            } catch (e: Exception) {
                ToastUtil.show("活动详情，一会重试")
                getChallengeActResult.value = null
                showLoading.value = false
            }
        }
    }

    /**
     * Sends id, model and brand, plus oaid when one is available, and posts a plain true or false
     * for the result code.
     */
    fun getSubPk(id: Int) {
        viewModelScope.launch {
            try {
                showLoading.value = true
                val map: HashMap<String, Any> = HashMap()
                map["id"] = id
                // Leaves the oaid key out of the map rather than sending an empty value when
                // OaidHelper returns null or "".
                val oaid: String? = OaidHelper.getOaid()
                if (!TextUtils.isEmpty(oaid)) {
                    map["oaid"] = oaid!!
                }
                map["model"] = UuidHelper.getDeviceModel()
                map["brand"] = UuidHelper.getDeviceBrand()
                val commonResult: CommonResult<String>? = RetrofitUtils.getService(
                    ChallengeService::class.java
                ).getSubPk(
                    SpToken.getToken(), SwRsaUtil.encrypt(map)
                )
                if (commonResult?.resultCode == 1) {
                    getSubPkResult.value = true
                    showLoading.value = false
                    return@launch
                }
                getSubPkResult.value = false
                showLoading.value = false
                // Loading is hidden before the toast. A null response throws here and is caught,
                // posting false with no toast.
                ToastUtil.show(commonResult!!.resultMsg)
            } catch (e: Exception) {
                getSubPkResult.value = false
                showLoading.value = false
            }
        }
    }

    /**
     * Same request as getSubPk(id) with an extra lastId, but it posts to getSubPkStringResult and
     * shows the server message centred.
     */
    fun getSubPk(id: Int, lastId: Int) {
        viewModelScope.launch {
            try {
                showLoading.value = true
                val map: HashMap<String, Any> = HashMap()
                map["id"] = id
                val oaid: String? = OaidHelper.getOaid()
                if (!TextUtils.isEmpty(oaid)) {
                    map["oaid"] = oaid!!
                }
                map["model"] = UuidHelper.getDeviceModel()
                map["brand"] = UuidHelper.getDeviceBrand()
                map["lastId"] = lastId
                val commonResult: CommonResult<String>? = RetrofitUtils.getService(
                    ChallengeService::class.java
                ).getSubPk(
                    SpToken.getToken(), SwRsaUtil.encrypt(map)
                )
                if (commonResult?.resultCode == 1) {
                    getSubPkStringResult.value = true
                    ToastUtil.showAtCenter(commonResult.resultMsg)
                    showLoading.value = false
                    return@launch
                }
                showLoading.value = false
                // When the code is not 1, the result comes from the message text. It is true only
                // if the message contains the booking-success phrase. Otherwise, and for an empty
                // message, it is false.
                if (!commonResult!!.resultMsg.isNullOrEmpty()) {
                    getSubPkStringResult.value = commonResult.resultMsg!!.contains("预约成功")
                    ToastUtil.showAtCenter(commonResult.resultMsg)
                    return@launch
                }
                getSubPkStringResult.value = false
            } catch (e: Exception) {
                showLoading.value = false
                getSubPkStringResult.value = false
            }
        }
    }

    /**
     * Builds the map of id, ad app id, optional oaid, model and brand. It then hands the same map
     * to two RiskUtil calls before encrypting it, so whatever they put into it is sent as well.
     */
    fun getAdPk(id: Int, swRewardBean: SwRewardBean) {
        viewModelScope.launch {
            try {
                showLoading.value = true
                val map: HashMap<String, Any> = HashMap()
                map["id"] = id
                map["appId"] = ConfigManager.getInstance().getAD_ID()
                val oaid: String? = OaidHelper.getOaid()
                if (!TextUtils.isEmpty(oaid)) {
                    map["oaid"] = oaid!!
                }
                map["model"] = UuidHelper.getDeviceModel()
                map["brand"] = UuidHelper.getDeviceBrand()
                RiskUtil.getSwRiskMapPk(map)
                RiskUtil.getAdInfoMap(map, swRewardBean)
                KLog.e("okh---打印出map值$map")
                val commonResult: CommonResult<ChallengeScoreBean>? = RetrofitUtils.getService(
                    ChallengeService::class.java
                ).getAdPk(
                    SpToken.getToken(), SwRsaUtil.encrypt(map)
                )
                // The body is not null-checked here. A code-1 response without a body posts null,
                // the same value a failure posts.
                if (commonResult?.resultCode == 1) {
                    getAdPkResult.value = commonResult.resultBody
                    showLoading.value = false
                    return@launch
                }
                showLoading.value = false
                getAdPkResult.value = null
                ToastUtil.show(commonResult!!.resultMsg)
            } catch (e: Exception) {
                ToastUtil.show("请重试")
                getAdPkResult.value = null
                showLoading.value = false
            }
        }
    }

    /**
     * Mirrors getAdPk, including the RiskUtil map steps, but calls getAdPkMulti and posts to
     * getAdPkMultiResult. It sends no debug log of the map.
     */
    fun getAdPkMulti(id: Int, swRewardBean: SwRewardBean) {
        viewModelScope.launch {
            try {
                showLoading.value = true
                val map: HashMap<String, Any> = HashMap()
                map["id"] = id
                map["appId"] = ConfigManager.getInstance().getAD_ID()
                val oaid: String? = OaidHelper.getOaid()
                if (!TextUtils.isEmpty(oaid)) {
                    map["oaid"] = oaid!!
                }
                map["model"] = UuidHelper.getDeviceModel()
                map["brand"] = UuidHelper.getDeviceBrand()
                RiskUtil.getSwRiskMapPk(map)
                RiskUtil.getAdInfoMap(map, swRewardBean)
                val commonResult: CommonResult<ChallengeScoreBean>? = RetrofitUtils.getService(
                    ChallengeService::class.java
                ).getAdPkMulti(
                    SpToken.getToken(), SwRsaUtil.encrypt(map)
                )
                if (commonResult?.resultCode == 1) {
                    getAdPkMultiResult.value = commonResult.resultBody
                    showLoading.value = false
                    return@launch
                }
                getAdPkMultiResult.value = null
                showLoading.value = false
                ToastUtil.show(commonResult!!.resultMsg)
            } catch (e: Exception) {
                ToastUtil.show("请重试")
                getAdPkMultiResult.value = null
                showLoading.value = false
            }
        }
    }

    /**
     * Runs without touching showLoading, so it can refresh in the background. It posts the list
     * only when the code is 1 and a body exists.
     */
    fun getDanMu() {
        viewModelScope.launch {
            try {
                val commonResult: CommonResult<MutableList<ChallengeDanMuBean>>? = RetrofitUtils.getService(
                    ChallengeService::class.java
                ).challengeDanMu(SpToken.getToken())
                if (commonResult?.resultCode == 1 && commonResult.resultBody != null) {
                    getDanMuResult.value = commonResult.resultBody
                    return@launch
                }
                getDanMuResult.value = null
                // A null response throws at the !!, and the catch branch posts null without a
                // toast.
                ToastUtil.show(commonResult!!.resultMsg)
            } catch (e: Exception) {
                getDanMuResult.value = null
            }
        }
    }

    /**
     * Work is delegated to runSearchPk inside viewModelScope, with this view model passed along.
     */
    fun getSearchPk(id: Int) {
        viewModelScope.launch {
            runSearchPk(id, this@ChallengeViewModel)
        }
    }

    /**
     * Delegates to runGetPkReward inside viewModelScope, with this view model passed along.
     */
    fun getPkReward(id: Int) {
        viewModelScope.launch {
            runGetPkReward(id, this@ChallengeViewModel)
        }
    }

    /**
     * Decides which rows the detail screen shows. If status is non-zero and a ranking exists, the
     * real entries get reward data from matchRewardImage. Otherwise the ranking list is replaced
     * by one row per reward.
     */
    fun prepareRankingList(bean: ChallengeActInfoBean): ChallengeActInfoBean {
        // With status 0, even a non-empty ranking list is discarded and replaced by placeholders.
        if (bean.status != 0) {
            val rankingList = bean.rankingList
            if (rankingList != null && rankingList.isNotEmpty()) {
                return matchRewardImage(bean)
            }
        }
        // No ranking yet: build placeholder entries from the reward ranges
        val placeholderRows: ArrayList<RankingItem> = ArrayList<RankingItem>()
        // Builds one row per reward in list order, with score 0 and a default avatar. The row
        // takes its reward name and both images from that reward.
        val rewardIterator: Iterator<RewardItem> = bean.rewardList.iterator()
        while (rewardIterator.hasNext()) {
            val reward = rewardIterator.next()
            val rankingItem = RankingItem()
            // A single-place range sets the numeric ranking. A span sets rankingString instead.
            // For example, range 1–1 gives ranking 1, while 4–10 gives the text "4-10" and leaves
            // ranking unset.
            if (reward.rangeLeft == reward.rangeRight) {
                rankingItem.ranking = reward.rangeLeft
            } else {
                rankingItem.rankingString = "${reward.rangeLeft}-${reward.rangeRight}"
            }
            rankingItem.score = 0
            rankingItem.avatar = "http://static.example/static/head/head.png"
            // The status picks the placeholder name: the settling label when status is non-zero,
            // and the waiting label when it is 0.
            if (bean.status != 0) {
                rankingItem.name = "结算中"
            } else {
                rankingItem.name = "虚位以待"
            }
            rankingItem.rewardSmallImg = reward.rewardSmallImg
            rankingItem.rewardBigImg = reward.rewardBigImg
            rankingItem.rewardName = reward.rewardName
            placeholderRows.add(rankingItem)
        }
        // The input bean is modified in place and returned, not copied.
        bean.rankingList = placeholderRows
        return bean
    }

    // Copies reward info onto ranking entries and the user's own entry by matching rank ranges
    fun matchRewardImage(bean: ChallengeActInfoBean): ChallengeActInfoBean {
        // isPk is true only when status equals 1, and it is stamped on every ranking row that
        // matches a reward range.
        val isPk = bean.status == 1
        val rewardList = bean.rewardList
        // Keys are the inclusive rank ranges in reward order. Two rewards with equal bounds share
        // one key, so the later reward replaces the earlier one in the earlier one's position.
        val rangeMap = LinkedHashMap<IntRange, RewardItem>()
        for (reward in rewardList) {
            rangeMap[IntRange(reward.rangeLeft, reward.rangeRight)] = reward
        }
        // Each row takes the first range containing its ranking. With ranges 1–1 and 2–5, rank 3
        // gets the second reward. A row whose rank fits no range is left unchanged.
        for (item in bean.rankingList) {
            val entry = rangeMap.entries.firstOrNull { matches: Map.Entry<IntRange, RewardItem> ->
                matches.key.first <= item.ranking && item.ranking <= matches.key.last
            } ?: continue
            val reward = entry.value
            item.rewardName = reward.rewardName
            item.rewardSmallImg = reward.rewardSmallImg
            item.rewardBigImg = reward.rewardBigImg
            item.isPk = isPk
        }
        // The user's own entry gets only the reward name and small image. If its rank fits no
        // range, the bean is returned as it is.
        val my = bean.mine
        if (my != null) {
            val entry = rangeMap.entries.firstOrNull { it.key.first <= my.ranking && my.ranking <= it.key.last } ?: return bean
            val reward = entry.value
            my.rewardName = reward.rewardName
            my.rewardSmallImg = reward.rewardSmallImg
        }
        return bean
    }

    /**
     * Uses UserService and its Result wrapper rather than CommonResult. It posts the account only
     * when the code is 1 and a body exists, and null otherwise, without touching loading or
     * toasts.
     */
    fun getAccountInfo() {
        viewModelScope.launch {
            try {
                val result: Result<AccountBean?>? = RetrofitUtils.getService(UserService::class.java)
                    .getAccountInfo(SpToken.getToken())
                if (result?.resultCode == 1 && result.resultBody != null) {
                    accountInfoResult.value = result.resultBody
                    return@launch
                }
                accountInfoResult.value = null
            } catch (e: Exception) {
                accountInfoResult.value = null
            }
        }
    }

    /**
     * Delegates to runGetThirdAccountInfo inside viewModelScope, passing the platform entity and
     * this view model.
     */
    fun getThirdAccountInfo(entity: ThreePlatformUserInfoEntity) {
        viewModelScope.launch {
            runGetThirdAccountInfo(entity, this@ChallengeViewModel)
        }
    }

    /**
     * Delegates to runMigrateAccount inside viewModelScope, passing the platform entity and this
     * view model.
     */
    fun migrateAccount(entity: ThreePlatformUserInfoEntity) {
        viewModelScope.launch {
            runMigrateAccount(entity, this@ChallengeViewModel)
        }
    }

    /**
     * Delegates to runGetLostInfo inside viewModelScope, passing the context and this view model.
     */
    fun getLostInfo(context: Context) {
        viewModelScope.launch {
            runGetLostInfo(context, this@ChallengeViewModel)
        }
    }

    /**
     * Delegates to runLogin inside viewModelScope, passing the entity, the context and this view
     * model.
     */
    fun login(entity: ThreePlatformUserInfoEntity, context: Context) {
        viewModelScope.launch {
            runLogin(entity, context, this@ChallengeViewModel)
        }
    }


}
