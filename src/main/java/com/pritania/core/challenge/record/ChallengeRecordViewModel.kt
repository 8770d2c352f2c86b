/*
 * Loads challenge and ranking data and handles the account, WeChat-binding and login flows for the
 * challenge record screens, publishing each outcome through its own LiveData field. Most request
 * methods follow one path: build a parameter map, read the stored token through SpToken, pass the
 * map through SwRsaUtil.encrypt where the endpoint needs it, call the Retrofit service inside
 * viewModelScope, then post the body on success or a fallback (usually null) on failure. A
 * resultCode of 1 is the only value treated as success, so observers of the result fields must
 * handle null. Challenge activity data also passes through prepareRankingList and matchRewardImage
 * before it is posted, so each ranking row carries its reward fields.
 */
package com.pritania.core.challenge.record

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.log.KLog
import com.lanrotro.toast.ToastUtil
import com.lanrotro.umeng.OaidHelper
import com.pritania.MyApplication
import com.pritania.cache.SpBindPrize
import com.pritania.cache.token.SpToken
import com.pritania.config.ConfigManager
import com.pritania.core.challenge.ChallengeService
import com.pritania.core.challenge.bean.ChallengeActInfoBean
import com.pritania.core.challenge.bean.ChallengeDanMuBean
import com.pritania.core.challenge.bean.ChallengeRecordListBean
import com.pritania.core.challenge.bean.ChallengeRecordListDescBean
import com.pritania.core.login.LoginUtil
import com.pritania.core.user.UserService
import com.pritania.core.user.entity.AccountBean
import com.pritania.core.user.entity.FindBackAccountBean
import com.pritania.dialog.LoadingDialog
import com.pritania.entity.LoginBean
import com.pritania.event.LoginStatusEvent
import com.pritania.http.MyHttpUtil
import com.pritania.http.RetrofitUtils
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.cache.active.SpActive
import com.sw.basiclib.cache.score.SpScore
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.sw.basiclib.enums.LoginPlatform
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.http.ClassCallBack
import com.sw.basiclib.http.Result
import com.sw.basiclib.utils.MD5
import com.sw.basiclib.utils.SwRsaUtil
import com.sw.basiclib.utils.UuidHelper
import kotlinx.coroutines.launch
import okhttp3.Call

class ChallengeRecordViewModel : ViewModel() {
    /**
     * Only getBindWx writes this flag: true before its request and false on each way it ends.
     */
    val showLoading = MutableLiveData<Boolean>()

    val getPkRecordListMyResult = MutableLiveData<List<ChallengeRecordListBean>>()

    /**
     * Requests one page of the user's own challenge records and posts the list, or null after a
     * toast when the call fails.
     */
    fun getPkRecordListMy(page: Int, pageSize: Int) {
        viewModelScope.launch {
            try {

                // page and pageSize are sent unchecked, so the caller decides whether paging
                // starts at 0 or 1.
                val map = HashMap<String, Any?>()
                map["page"] = page
                map["pageSize"] = pageSize

                val api = RetrofitUtils.getService(
                    ChallengeService::class.java
                )
                val token = SpToken.getToken()
                val encrypt = SwRsaUtil.encrypt(map)
                val result = api.getPkRecordMy(token, encrypt)
                // Any resultCode other than 1 counts as failure; the server's message is shown and
                // null is posted so the screen can clear or stop loading.
                if (result == null || result.resultCode != 1) {
                    getPkRecordListMyResult.value = null
                    ToastUtil.show(result.resultMsg)

                } else {
                    getPkRecordListMyResult.value = result.resultBody

                }
            } catch (e: Exception) {
                // Network or parsing exceptions show a generic retry toast instead of a server
                // message, then post null like the failure branch.
                ToastUtil.show("请重试")
                getPkRecordListMyResult.value = null

            }
        }
    }

    val getPkRecordListAllResult = MutableLiveData<List<ChallengeRecordListBean>>()

    //全部排行
    fun getPkRecordListAll(page: Int, pageSize: Int) {
        viewModelScope.launch {
            try {


                val map = HashMap<String, Any?>()
                map["page"] = page
                map["pageSize"] = pageSize

                val api = RetrofitUtils.getService(
                    ChallengeService::class.java
                )
                val token = SpToken.getToken()
                val encrypt = SwRsaUtil.encrypt(map)
                // Same flow as getPkRecordListMy; only the endpoint and the result field differ.
                val result = api.getPkRecordAll(token, encrypt)
                if (result == null || result.resultCode != 1) {
                    getPkRecordListAllResult.value = null
                    ToastUtil.show(result.resultMsg)

                } else {
                    getPkRecordListAllResult.value = result.resultBody

                }
            } catch (e: Exception) {
                ToastUtil.show("请重试")
                getPkRecordListAllResult.value = null

            }
        }
    }


    val getPkRecordListAllDescResult = MutableLiveData<ChallengeRecordListDescBean>()

    //全部排行
    fun getPkRecordListAllDesc(id: Int, page: Int, pageSize: Int) {
        viewModelScope.launch {
            try {
                // Same paging keys as the list requests, plus the id of the record whose detail
                // page is wanted.
                val map = HashMap<String, Any?>()
                map["id"] = id
                map["page"] = page
                map["pageSize"] = pageSize

                val api = RetrofitUtils.getService(
                    ChallengeService::class.java
                )
                val token = SpToken.getToken()
                val encrypt = SwRsaUtil.encrypt(map)
                val result = api.getPkRecordAllDesc(token, encrypt)
                if (result == null || result.resultCode != 1) {
                    getPkRecordListAllDescResult.value = null
                    ToastUtil.show(result.resultMsg)

                } else {
                    getPkRecordListAllDescResult.value = result.resultBody

                }
            } catch (e: Exception) {
                ToastUtil.show("请重试")
                getPkRecordListAllDescResult.value = null

            }
        }
    }


    val getChallengeActResult = MutableLiveData<ChallengeActInfoBean>()

    fun getChallengeAct(id: Int) {
        // Fetches one challenge activity by id and posts it only after its ranking rows have been
        // given reward data.
        viewModelScope.launch {
            try {
            val map = HashMap<String, Any?>()
            map["id"] = id
            val api = RetrofitUtils.getService(ChallengeService::class.java)
            val token = SpToken.getToken()
            val encrypt = SwRsaUtil.encrypt(map)
            val result = api.getChallengeAct(token, encrypt)
            // Exceptions post null after a retry toast, like the other requests. A null body counts as
            // failure, which keeps the !! below from failing.
            if (result == null || result.resultCode != 1 || result.resultBody == null) {
                getChallengeActResult.value = null
                ToastUtil.show(result.resultMsg)

            } else {
                val resultBody: ChallengeActInfoBean = result.resultBody!!

                // Observers never get the raw server body; they get the bean as changed in place
                // by prepareRankingList.
                getChallengeActResult.value = prepareRankingList(resultBody)


            }
            } catch (e: Exception) {
                ToastUtil.show("请重试")
                getChallengeActResult.value = null
            }


        }
    }


    // 状态为 0 时按奖励区间生成占位排名，否则为现有排名匹配奖励
    fun prepareRankingList(bean: ChallengeActInfoBean): ChallengeActInfoBean {

        // Status 0 builds placeholder rows from the reward tiers; every other status keeps the
        // server's rankings and only fills in reward fields.
        when (bean.status) {
            0 -> {
                val rankingList = ArrayList<ChallengeActInfoBean.RankingItem>()
                // One placeholder row per reward tier, in rewardList order, so the screen can show
                // each prize before anyone holds a rank.
                bean.rewardList.forEach {
                    val item = ChallengeActInfoBean.RankingItem()
                    // A tier covering one rank sets the numeric ranking; a wider tier sets only
                    // the text form. For example, left 1 and right 1 gives ranking 1, while left 4
                    // and right 10 gives rankingString "4-10".
                    if (it.rangeLeft == it.rangeRight) {
                        item.ranking = it.rangeLeft
                    } else {
                        item.rankingString = "${it.rangeLeft}-${it.rangeRight}"
                    }
                    // Placeholder rows carry score 0, a fixed default avatar and a fixed
                    // placeholder name in place of a real participant.
                    item.score = 0
                    item.avatar = "http://www.app-host.example/static/head/head.png"
                    item.name = "虚位以待"
                    item.rewardSmallImg = it.rewardSmallImg
                    item.rewardBigImg = it.rewardBigImg
                    item.rewardName = it.rewardName
                    rankingList.add(item)
                }
                // Replaces whatever rankingList the server sent, so status 0 shows only these
                // placeholders.
                bean.rankingList = rankingList
                return bean
            }
            else -> {

                return matchRewardImage(bean)


            }
        }
    }

    /**
     * Copies reward name and images from the matching reward tier onto each ranking row and onto
     * the user's own entry, then returns the same bean.
     */
    fun matchRewardImage(bean: ChallengeActInfoBean): ChallengeActInfoBean {
        // 按排名区间匹配奖励
        val rewardMap =
            bean.rewardList.associateBy { IntRange(it.rangeLeft, it.rangeRight) }
        bean.rankingList.forEach { rankingItem ->
            val matchingEntry = rewardMap.entries.firstOrNull { it.key.contains(rankingItem.ranking) }
            if (matchingEntry != null) {
                val matchingReward = matchingEntry.value
                rankingItem.rewardName = matchingReward.rewardName
                rankingItem.rewardSmallImg = matchingReward.rewardSmallImg
                rankingItem.rewardBigImg = matchingReward.rewardBigImg
            }
        }
        // The user's own entry may be absent; when present it is matched the same way but only
        // gets the reward name and small image.
        bean.mine?.let { mine ->
            val matchingEntry = rewardMap.entries.firstOrNull { it.key.contains(mine.ranking) }
            if (matchingEntry != null) {
                val matchingReward = matchingEntry.value
                mine.rewardName = matchingReward.rewardName
                mine.rewardSmallImg = matchingReward.rewardSmallImg
            }
        }

        return bean
    }

    val getDanMuResult = MutableLiveData<List<ChallengeDanMuBean>>()

    /**
     * Loads the scrolling danmu messages. It sends only the token, with no encrypted parameters,
     * and a null body counts as failure.
     */
    fun getDanMu() {
        viewModelScope.launch {
            try {
                val api = RetrofitUtils.getService(
                    ChallengeService::class.java
                )
                val token = SpToken.getToken()
                val result = api.challengeDanMu(token)
                if (result == null || result.resultCode != 1 || result.resultBody == null) {
                    getDanMuResult.value = null
                    ToastUtil.show(result.resultMsg)

                } else {
                    getDanMuResult.value = result.resultBody

                }
            } catch (e: Exception) {
                // Unlike the other requests, an exception here posts null without any toast.
                getDanMuResult.value = null

            }
        }
    }

    val accountInfoResult = MutableLiveData<AccountBean>()

    /**
     * Loads the account info silently: failure or exception posts null with no toast.
     */
    fun getAccountInfo() {
        viewModelScope.launch {
            try {
                val api = RetrofitUtils.getService(
                    UserService::class.java
                )
                val token = SpToken.getToken()
                val result = api.getAccountInfo(token)
                if (result == null || result.resultCode != 1 || result.resultBody == null) {
                    accountInfoResult.value = null
                    return@launch

                } else {
                    accountInfoResult.value = result.resultBody

                }
            } catch (e: Exception) {
                accountInfoResult.value = null

            }
        }
    }

    val thirdAccountResult = MutableLiveData<AccountBean>()
    /**
     * Looks up the account linked to a third-party login. A failure response posts an empty
     * AccountBean, while an exception posts null, so observers can tell the two cases apart.
     */
    fun getThirdAccountInfo(entity: ThreePlatformUserInfoEntity) {
        viewModelScope.launch {
            try {
                val map = HashMap<String, Any>()
                map["wxId"] = entity.unionid
                // This map is passed to the service as it is, without the encrypt step used by the
                // challenge requests.
                map["appId"] = ConfigManager.getInstance().AD_ID
                // Platforms other than the three listed add no type key, and the request still
                // goes out.
                when (entity.loginPlatform) {
                    LoginPlatform.Wechat -> map["type"] = "1"
                    LoginPlatform.QQ -> map["type"] = "2"
                    LoginPlatform.Tourist -> map["type"] = "3"
                    else -> {}
                }
                val api = RetrofitUtils.getService(
                    UserService::class.java
                )
                val token = SpToken.getToken()
                val result = api.getThirdAccountInfo(token, map)
                if (result == null || result.resultCode != 1 || result.resultBody == null) {
                    thirdAccountResult.value = AccountBean()

                } else {
                    thirdAccountResult.value = result.resultBody

                }
            } catch (e: Exception) {
                thirdAccountResult.value = null

            }
        }
    }

    val migrateAccountResult = MutableLiveData<Boolean>()
    /**
     * Migrates the account to the given third-party identity and posts true or false; unlike
     * getThirdAccountInfo, no appId is sent.
     */
    fun migrateAccount(entity: ThreePlatformUserInfoEntity) {
        viewModelScope.launch {
            try {
                val map = HashMap<String, Any>()
                map["wxId"] = entity.unionid
                // 账号类型：1 微信，2 QQ，3 游客
                when (entity.loginPlatform) {
                    LoginPlatform.Wechat -> map["type"] = "1"
                    LoginPlatform.QQ -> map["type"] = "2"
                    LoginPlatform.Tourist -> map["type"] = "3"
                    else -> {}
                }
                val api = RetrofitUtils.getService(
                    UserService::class.java
                )
                val token = SpToken.getToken()
                val result = api.migrateAccount(token, map)
                if (result == null || result.resultCode != 1) {
                    migrateAccountResult.value = false

                } else {
                    migrateAccountResult.value = true
                    // The bind flag is stored only on success, so a failed or thrown migration
                    // leaves the cached value as it was.
                    SpBindPrize.setIsBind(true)
                }
            } catch (e: Exception) {
                migrateAccountResult.value = false

            }
        }
    }

    val getLostInfoResult = MutableLiveData<List<FindBackAccountBean.Item>>()
    /**
     * Collects whatever device identifiers can be read and asks the server for accounts that match
     * them, posting the item list or null.
     */
    fun getLostInfo(context: Context) {
        viewModelScope.launch {
            try {
                val map = HashMap<String, Any>()
                // Each identifier is read in its own try, so one that throws or is empty is left
                // out and the others are still sent.
                try {
                    val imei = UuidHelper.getImei(context)
                    if (!TextUtils.isEmpty(imei)) {
                        // The IMEI is sent only as an MD5 hash of its value, never in raw form.
                        val imeiMd5 = MD5.getMd5(imei)
                        map["imei"] = imeiMd5
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }


                try {
                    val oaid = OaidHelper.getOaid()
                    if (!TextUtils.isEmpty(oaid)) {
                        map["oaid"] = oaid
                    }
                    KLog.e("alex  oaid==${oaid}")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    val androidId = UuidHelper.getAndroidId(context)
                    if (!TextUtils.isEmpty(androidId)) {
                        map["androidId"] = androidId
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                map["appId"] = ConfigManager.getInstance().AD_ID
                val api = RetrofitUtils.getService(
                    UserService::class.java
                )
                val token = SpToken.getToken()
                val result = api.getLostInfo(token, map)
                if (result == null || result.resultCode != 1 || result.resultBody == null) {
                    getLostInfoResult.value = null
                    return@launch

                } else {
                    // Only the list inside the body is posted, not the wrapper bean.
                    getLostInfoResult.value = result.resultBody.list

                }
            } catch (e: Exception) {
                getLostInfoResult.value = null

            }
        }
    }

    var isLogin = MutableLiveData<Boolean>()

    /**
     * Logs in with third-party credentials through the callback-based MyHttpUtil. A dialog built
     * from the given context stays on screen until the callback runs.
     */
    fun login(entity: ThreePlatformUserInfoEntity, context: Context) {
        viewModelScope.launch {
            try {
                // Parameters are built with the application context, while the dialog needs the
                // caller's context to show.
                val parameter =
                    LoginUtil.getLoginParameter(entity, MyApplication.getAppContext())
                val loadingDialog = LoadingDialog(context)
                loadingDialog.show()

                // execute returns at once and the outcome arrives in the callbacks below, so the
                // surrounding try only catches errors raised while setting up the request.
                MyHttpUtil.post("app/appLogin", parameter).execute(object :
                    ClassCallBack<Result<LoginBean>?>() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        loadingDialog.cancel()
                        ToastUtil.show(e.message)
                        isLogin.value = false
                    }

                    override fun onResponse(response: Result<LoginBean>?, id: Int) {
                        loadingDialog.cancel()
                        // A null response only dismisses the dialog; isLogin is not set, and
                        // neither is it for a failure code, which only shows the server message.
                        if (response == null) {
                            return
                        }
                        if (response.resultCode == 1 && response.resultBody != null) {
                            val loginBean = response.resultBody

                            // The stored user combines server fields with the icon and platform
                            // from the third-party entity passed in.
                            val userInfoEntity = UserInfoEntity(
                                loginBean.userId, loginBean.uid, loginBean.regTime, loginBean.name,
                                loginBean.telephone, entity.iconUrl, entity.loginPlatform
                            )

                            SpUser.saveUserInfo(userInfoEntity)
                            SpToken.saveToken(loginBean.token)
                            SpActive.saveActive(loginBean.activity)
                            MyApplication.updateActive()

                            SpScore.saveScore(loginBean.integral)
                            MyApplication.updateScore()
                            // The login event is posted only after user, token, activity and score
                            // are saved, so listeners see the new state already stored.
                            EventBusHelper.post(LoginStatusEvent(true))

                                isLogin.value = true

                        } else {
                            ToastUtil.show(response.resultMsg)
                        }
                    }
                })
            } catch (e: Exception) {
                // Reached only if building parameters or the dialog throws, before any request is
                // made.
                isLogin.value = false
            }
        }
    }

    val getBindWxResult = MutableLiveData<Boolean>()
    /**
     * Binds a WeChat identity to the challenge account and posts whether the account ends up
     * bound.
     */
    fun getBindWx(avatar: String, name: String, openId: String, unionId: String) {
        viewModelScope.launch {
            try {
                // showLoading is set back to false on both response branches. The catch block
                // resets it as well.
                showLoading.value = true
                val map = HashMap<String, Any>()
                map["avatar"] = avatar
                map["name"] = name
                map["openId"] = openId
                map["unionId"] = unionId
                KLog.e("okh--openId${openId}--unionId${unionId}")
                val api = RetrofitUtils.getService(
                    ChallengeService::class.java
                )
                val token = SpToken.getToken()
                val encrypt = SwRsaUtil.encrypt(map)
                val result = api.getPKBindWx(token,encrypt)
                if (result == null || result.resultCode != 1) {
                    // A failure whose message equals the server's already-bound text is treated as
                    // success, since the account is bound either way; other failures post false
                    // and show the message.
                    if(result.resultMsg == "已绑定过微信"){
                        getBindWxResult.value = true

                    }else{
                        getBindWxResult.value = false
                        ToastUtil.show(result.resultMsg)
                    }
                    showLoading.value = false

                } else {
                    getBindWxResult.value = true
                    showLoading.value = false
                }
            } catch (e: Exception) {
                // Any exception posts false with a fixed retry hint.
                ToastUtil.show("微信绑定，一会重试")
                getBindWxResult.value = false
                showLoading.value = false
            }
        }
    }
}
