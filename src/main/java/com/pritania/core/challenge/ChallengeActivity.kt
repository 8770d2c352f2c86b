/*
 * Shows a tabbed set of timed challenge activities, a scrolling barrage of exchange messages, and
 * flows for binding a WeChat account. initLayout registers for events, attaches the ViewModel
 * observers and then requests the activity list and the barrage data. Each activity's status is
 * kept both in challengeTypeBeanList and in the list cached through SpChallenge. That status is
 * updated from the server, from the clock, or from events, and each change is announced as a
 * ChallengeTabToRefreshEvent carrying the tab index. A five-second countdown re-fetches statuses
 * near start and end times. Account binding goes through a chain of observers: account info, a
 * binding dialog, third-party auth, a check of the third account, then migrate or replace, login,
 * and finally the WeChat pay binding.
 */
package com.pritania.core.challenge

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lanrotro.log.KLog
import com.lanrotro.toast.ToastUtil
import com.pritania.BaseActivity
import com.pritania.R
import com.pritania.core.challenge.bean.ChallengeActListBean
import com.pritania.core.challenge.bean.ChallengeTypeBean
import com.pritania.core.challenge.bean.ChallengeTypeListBean
import com.pritania.core.challenge.cache.SpChallenge
import com.pritania.core.challenge.dialog.ChallengeBindWxDialog
import com.pritania.core.challenge.dialog.ExitChallengeDialog
import com.pritania.core.challenge.event.ChallengeBindWxEvent
import com.pritania.core.challenge.event.ChallengeInfoChangeEvent
import com.pritania.core.challenge.event.ChallengeTabToRefreshEvent
import com.pritania.core.challenge.event.ChallengeTabEvent
import com.pritania.core.challenge.event.DanMuStateEvent
import com.pritania.core.challenge.event.PKDownFinishEvent
import com.pritania.core.challenge.guide.PkGuideOneComponent
import com.pritania.core.login.LoginActivity
import com.pritania.core.login.LoginViewModel
import com.pritania.core.user.dialog.BindingDialog
import com.pritania.core.user.entity.AccountBean
import com.pritania.event.LoginStatusEvent
import com.pritania.plugs.login.ThreePlatformAuthListener
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import com.pritania.plugs.login.UmThreePlatformAuthManager
import com.pritania.util.DateUtil
import com.pritania.util.DialogUtil
import com.pritania.util.MediaPlayerUtil
import com.pritania.util.ProductRefreshHelper
import com.pritania.util.Util
import com.pritania.widget.barrage.Barrage
import com.pritania.widget.barrage.BarrageView
import com.pritania.widget.guideview.GuideBuilder
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.enums.LoginPlatform
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.widgets.loading.LoadingDialog
import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.SimpleOnCountDownTimerListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChallengeActivity : BaseActivity() {

    /**
     * Assigned only by the first non-empty list result, before showGuide1 can run, so the non-null
     * assertion in the guide's dismiss callback finds it set.
     */
    private var challengeActListBean: ChallengeActListBean?=null
    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    private     val mViewPager by lazy{  findViewById<ViewPager2>(R.id.view_pager) }
    private val mTabLayout by lazy { findViewById<TabLayout>(R.id.tab_layout) }
    private val clRankingInfo by lazy { findViewById<ConstraintLayout>(R.id.cl_ranking_info) }
    private val clGuide by lazy { findViewById<ConstraintLayout>(R.id.cl_guide) }
    private val barrageView by lazy { findViewById<BarrageView>(R.id.barrageView) }
    /**
     * One list reused for the barrage: it is cleared and refilled on each barrage result, and
     * onRefreshDanMuState hands the same list to the view again.
     */
    private val danMuData = arrayListOf<Barrage>()
    private   val viewModel by lazy { ViewModelProvider(this)[ChallengeViewModel::class.java] }
    private   val loginViewModel by lazy { ViewModelProvider(this)[LoginViewModel::class.java] }
    override fun getLayout(): Int {
        return R.layout.activity_challenge
    }
    /**
     * Stays null until the first non-empty activity list arrives, so the tab refresh calls made
     * through ?. do nothing before then.
     */
    private var mainTabHelper: ChallengeTabHelper?=null
    /**
     * Holds the statuses that onActInfoRefresh compares against and changes in place; it is
     * replaced each time a list result is stored.
     */
    private var challengeTypeBeanList =ArrayList<ChallengeTypeBean>()
    override fun initLayout() {
        EventBusHelper.register(this)
        // Clears the running flag at startup, so the toolbar's second handler finishes at once
        // unless the flag is later set to true.
        SpChallenge.setChallengeIsRun(false)
        loadingDialog= LoadingDialog(this)
        initToolBar(
            "实时PK", "活动规则",
            {
                // The first toolbar handler only opens the rules page in a web dialog.
                DialogUtil.showWebRuleNormalDialog(this,
                    "http://www.app.example/static/html/rule_pk.html")
            }, {
                    if (SpChallenge.getChallengeIsRun()){
                        // Only the dialog's onCancel leaves the page; onConfirm and onDestroy do
                        // nothing, so confirming keeps the user here.
                        DialogUtil.showPkExitDialog(this,object :ExitChallengeDialog.Listener{
                            override fun onCancel() {
                               finish()
                            }
                            override fun onConfirm() {

                            }
                            override fun onDestroy() {

                            }
                        })
                    }else{
                        finish()
                    }
           }
        )
        // Observers are attached before the two requests below are started.
        initResponseListener()
        viewModel.getChallengeActList()
        viewModel.getDanMu()
    }

    internal var loadingDialog: LoadingDialog?= null
    /**
     * Platform chosen in login() while the account is still unknown; it is read when
     * accountInfoResult arrives so the dialog and auth use it.
     */
    internal var mLoginPlatform: LoginPlatform?=null
    private var nowAccountInfo: AccountBean?=null
    /**
     * Set when third-party auth completes and read with !! by the thirdAccountResult and
     * migrateAccountResult observers; login() resets it to null first.
     */
    internal var thirdEntity: ThreePlatformUserInfoEntity?=null
    private fun initResponseListener(){
        // A non-null account is stored and a binding dialog is shown for mLoginPlatform. Choosing
        // auth in that dialog runs third-party login and passes the result to getThirdAccountInfo,
        // which leads to thirdAccountResult.
        viewModel.accountInfoResult.observe(this){
            if(null != it){
                nowAccountInfo=it
                DialogUtil.showBindingDialog(this, it,mLoginPlatform?.name,object : BindingDialog.Listener{
                    override fun onAuth() {
                        loadingDialog?.show()
                        UmThreePlatformAuthManager(this@ChallengeActivity).login(mLoginPlatform,object : ThreePlatformAuthListener{
                            override fun onAuthComplete(entity: ThreePlatformUserInfoEntity) {
                                viewModel.getThirdAccountInfo(entity)
                                thirdEntity =entity
                                loadingDialog?.cancel()
                            }
                            override fun onAuthError() {
                                ToastUtil.show("授权失败，请稍后再试")
                                loadingDialog?.cancel()
                            }
                            override fun onAuthCancel() {
                                ToastUtil.show("授权取消，请重试")
                                loadingDialog?.cancel()
                            }
                            override fun onNoInstall() {
                                loadingDialog?.cancel()
                            }
                        })
                    }

                })
            }else{
                ToastUtil.show("信息获取失败，请稍后重试")
            }
        }
        viewModel.thirdAccountResult.observe(this){
            if(null != it){
                // A third account that already has points or activity needs the replace dialog.
                // For example, integral 0 and activity 0 skip the dialog and migrate directly.
                if(it.integral > 0 || it.activity > 0)
                    DialogUtil.showBindingReplaceDialog(this, thirdEntity, nowAccountInfo, it)
                else
                    viewModel.migrateAccount(thirdEntity!!)
            }else{
                ToastUtil.show("信息获取失败，请稍后重试")
            }
        }
        viewModel.migrateAccountResult.observe(this){
            // A false migration result is ignored; true continues with a login as the third
            // account.
            if(it)
                viewModel.login(thirdEntity!!,this)
        }
        viewModel.isLogin.observe(this){
            // A successful login also runs the WeChat pay binding, and product data is refreshed
            // with false.
            if(it) {
                bindWXForPay()
                ToastUtil.showAtCenter("绑定成功")
                ProductRefreshHelper.refresh(false)
            }else
                ToastUtil.show("登录失败,请重试")
        }
        viewModel.getDanMuResult.observe(this){
            // A null or empty result leaves the previous barrage list and its running state
            // untouched.
            if(it!=null && it.isNotEmpty()){
                danMuData.clear()
                try {
                    for (bean in it){
                        // Entries missing nickname, reward name or avatar are skipped. The reward
                        // name is wrapped in a font tag, so the view is handed markup rather than
                        // plain text.
                        if(bean.nickname!=null && bean.rewardName!=null && bean.avatar!=null){
                            danMuData.add(Barrage("恭喜用户${Util.getShowRankName(bean.nickname!!)}成功兑换<font color = '#FFF700'>${bean.rewardName!!}</font>",bean.avatar!!))
                        }
                    }
                }catch (e:Exception){
                }
                // The barrage runs only when there is data and the user setting allows it. Here
                // running is set true whenever it runs and false to halt it.
                if(danMuData.isNotEmpty()&& SpChallenge.getChallengeOpenDanMu()){
                    barrageView.running = true
                    barrageView.setSentenceList(danMuData)
                    barrageView.startBarrageView()
                }
            }

        }
        viewModel.getBindWxResult.observe(this) {
            // Only success is handled: the bound state is cached as 1, and a false result does
            // nothing.
            if(it) {
                SpChallenge.setChallengeBindWX(1)
                ToastUtil.showAtCenter("绑定成功")
            }
        }

        // An empty or null list closes the page.
        viewModel.challengeActListResult.observe(this){ it ->
            if(it!=null && it.list.isNotEmpty()){
                // Runs before the list is stored, so the countdown may start on the very first
                // result.
                checkTimeAct(it.list)
                challengeActListBean = it
                challengeTypeBeanList = it.list
                // More than three activities make the tabs scrollable. For example, four items
                // give MODE_SCROLLABLE and three give MODE_FIXED.
                when (it.list.size > 3) {
                    true -> mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE)
                    else -> mTabLayout.setTabMode(TabLayout.MODE_FIXED)
                }
                val listBean= ChallengeTypeListBean().apply {
                    list = it.list
                }
                // The cached copy is what the status refresh and onTabChange later read, so it
                // must be saved before those can run.
                SpChallenge.saveChallengeTypeList(listBean)
                mainTabHelper =  ChallengeTabHelper(this,it.list).apply {
                    init(mTabLayout,mViewPager)
                }
                // The guide is shown only until it has been dismissed once. While it is shown, the
                // binding check waits for its onDismiss callback.
                if(SpChallenge.getChallengeGuide()){
                    clGuide.visibility =View.GONE
                }else{
                    showGuide1()
                }
                SpChallenge.setChallengeBindWX(it.isBind)
                // The binding check runs here only if the guide was already seen, so binding and
                // the guide are never started together.
                if(it.isBind == 0 && SpChallenge.getChallengeGuide()){
                    handleWechatBinding()
                }
            }else{
                finish()
            }
        }
        viewModel.changeChallengeActListResult.observe(this){
            // Server statuses are merged by id into the cached list instead of replacing it, so
            // cached items absent from the reply keep their old status.
            if(it!=null && it.list.isNotEmpty()){
                KLog.e("okh---这边已经过来changeChallengeActListResult哦")
                val listBean = SpChallenge.getChallengeTypeList()
                val currentList = listBean.list.toMutableList()
                updateChallengeStatus(currentList, it.list)
                // Merged statuses can start the countdown again, for example if an item is still
                // at status 2.
                checkTimeAct(currentList as ArrayList<ChallengeTypeBean>)
                listBean.list = currentList as ArrayList<ChallengeTypeBean>
                SpChallenge.saveChallengeTypeList(listBean)
                challengeTypeBeanList = listBean.list
                //刷新tablayout
                mainTabHelper?.setTabListData(mTabLayout)
            } else {
                // When the reply is empty or missing, each status is worked out from the clock
                // using a 10-second margin. For example, a start 30 s away gives 0; a start
                // already passed with the end 60 s away gives 1; an end 8 s away gives 3.
                KLog.e("okh---求失败进入手动更改哦")
                val listBean = SpChallenge.getChallengeTypeList()
                val currentList = listBean.list.toMutableList()
                for (i in 0 until currentList.size) {
                    val item = currentList[i]
                    val remainingSeconds = DateUtil.getRemainingSeconds(item.startTime)
                    val remainingSeconds2 = DateUtil.getRemainingSeconds(item.endTime)
                    //当前时间小于开始时间
                    if(remainingSeconds > 10){
                        if (item.status != 0) {
                            item.status = 0
                            EventBusHelper.post(ChallengeTabToRefreshEvent(i))
                        }
                    }else{
                        //当前时间小于结束时间（开始时间到结束时间）
                        if(remainingSeconds2 > 10){
                            if (item.status != 1) {
                                item.status = 1
                                EventBusHelper.post(ChallengeTabToRefreshEvent(i))
                            }
                        }else{
                            //当前时间大于结束时间（结束时间后了 status =3）
                            if (item.status != 3) {
                                item.status = 3
                                EventBusHelper.post(ChallengeTabToRefreshEvent(i))
                            }
                        }
                    }
                }
                listBean.list = currentList as ArrayList<ChallengeTypeBean>
                SpChallenge.saveChallengeTypeList(listBean)
                challengeTypeBeanList = listBean.list
                //刷新tablayout
                mainTabHelper?.setTabListData(mTabLayout)
                // The countdown is always started here, so a failed fetch is retried after five
                // seconds and keeps retrying while it fails.
                startTimeDown()
            }
        }
    }

    /**
     * Copies new statuses onto current items with the same id, changing the beans in place. With
     * duplicate ids in newItems, the last one wins. Items with no matching id are skipped, and an
     * event is posted only for indexes whose status actually changed.
     */
    private fun updateChallengeStatus(
        currentList: List<ChallengeTypeBean>,
        newItems: List<ChallengeTypeBean>
    ) {
        // 按id映射新状态
        val newItemsMap = newItems.associateBy(ChallengeTypeBean::id) { it.status }

        currentList.forEachIndexed { index, item ->
            val newStatus = newItemsMap[item.id] ?: return@forEachIndexed

            if (item.status != newStatus) {
                item.status = newStatus
                EventBusHelper.post(ChallengeTabToRefreshEvent(index))
                KLog.e("okh---状态更新事件已发送，位置=${index}")
            }
        }
    }

    /**
     * Starts the countdown once if any item has status 2, or has status 0 with fewer than 10
     * seconds left before its start. For example, a status-0 item starting in 7 s triggers it. The
     * loop breaks after the first hit.
     */
    private  fun   checkTimeAct(list: ArrayList<ChallengeTypeBean>){
           for (item in list){
             if( item.status==2 || (item.status ==0 && DateUtil.getRemainingSeconds(item.startTime)<10 )) {
                   startTimeDown()
                 break
             }
          }
    }
    /**
     * Non-null exactly while a countdown is pending; startTimeDown checks it so only one timer
     * exists at a time.
     */
    private var timerDownAct: CountDownTimerSupport?= null

    private fun startTimeDown(){
        if(timerDownAct==null){
            // Runs 5000 ms in 1000 ms ticks; the ticks only log.
            timerDownAct = CountDownTimerSupport(5000, 1000)
            timerDownAct?.setOnCountDownTimerListener(object : SimpleOnCountDownTimerListener() {
                override fun onCancel() {
                    super.onCancel()
                }
                override fun onTick(millisUntilFinished: Long) {
                    KLog.e("okh---开启了临接点倒计时$millisUntilFinished")
                }
                override fun onFinish() {
                    // The field is cleared before the fetch so that the result's handling can
                    // start a new countdown.
                    timerDownAct?.stop()
                    timerDownAct = null
                    KLog.e("okh---开启了临接点倒计时--结束重新获取头部数据")
                    viewModel.getChangeChallengeActList()
                }
            })
            timerDownAct?.start()
        }
    }

    /**
     * Darkens the screen around clRankingInfo and plays an audio clip when shown. Dismissing it
     * records the guide as seen, hides the guide layout and then runs the binding check that was
     * held back. The component's listener is what dismisses it.
     */
    private fun showGuide1(){
        clGuide.visibility=View.VISIBLE
        val builder = GuideBuilder()
        builder.setTargetView(clRankingInfo)
            .setFullingColorId(R.color.black).setAlpha(210)
            .setHighTargetCorner(20)
            .setHighTargetPadding(10)

        builder.setAutoDismiss(true)

        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {
              KLog.e("显示引导页1")
                MediaPlayerUtil.playMusic(this@ChallengeActivity, R.raw.guide_pk1)
            }
            override fun onDismiss() {
                SpChallenge.setChallengeGuide()
                clGuide.visibility=View.GONE
                if(challengeActListBean!!.isBind == 0 && SpChallenge.getChallengeGuide()){
                    handleWechatBinding()
                }
            }
        })
        val component  = PkGuideOneComponent()
        builder.addComponent(component)
        val guide = builder.createGuide()
        component.setListener {
            guide.dismiss()
        }
        guide.show(this)
    }

    /**
     * 处理微信用户绑定
     */
    private fun handleWechatBinding() {
        // Only users logged in through WeChat are bound automatically; other platforms go through
        // onBindWx.
        if (SpUser.getUserInfo().loginPlatform == LoginPlatform.Wechat) {

            bindWXForPay()
        }
    }

    /**
     * 执行微信支付账号绑定
     */
    private fun bindWXForPay() {
        // WeChat auth, followed by sending the icon, name, openId and unionid to getBindWx. The
        // result arrives in getBindWxResult; auth error, cancel and a missing app are ignored
        // without a message.
        val manager = UmThreePlatformAuthManager(this)
        manager.login(LoginPlatform.Wechat, object : ThreePlatformAuthListener {
            override fun onAuthComplete(entity: ThreePlatformUserInfoEntity) {
                viewModel.getBindWx(entity.iconUrl, entity.name, entity.openId, entity.unionid)
            }

            override fun onAuthError() {

            }

            override fun onAuthCancel() {

            }

            override fun onNoInstall() {

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering, stopping the barrage and stopping the timer keep events and the countdown
        // from reaching this page after it is gone.
        EventBusHelper.unregister(this)
        if(barrageView!=null){
            barrageView.running = false
        }
        timerDownAct?.let {
            it.stop()
            timerDownAct = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshDanMuState(event: DanMuStateEvent) {
        // The stored setting is read again instead of using data from the event. Turning the
        // barrage on restarts it with whatever danMuData currently holds.
        if(SpChallenge.getChallengeOpenDanMu()){
            barrageView.running = true
            barrageView.setSentenceList(danMuData)
            barrageView.startBarrageView()
        }else{
            barrageView.running = false
        }
    }

    /**
     * Time of the last accepted PKDownFinishEvent, used with MIN_INTERVAL to drop bursts.
     */
    private var lastRefreshTime = 0L
    private val MIN_INTERVAL = 5000L // 最小间隔

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshMainUi(event: PKDownFinishEvent) {
        KLog.e("okh--倒计时事件来了----")
        val currentTime = System.currentTimeMillis()
        // Events within 5000 ms of the last accepted one are dropped. For example, one accepted at
        // t makes one at t+3000 ignored, while one at t+5000 goes through.
        if(currentTime - lastRefreshTime < MIN_INTERVAL) return
        SpChallenge.setChallengeIsRun(false)
        lastRefreshTime = currentTime
            KLog.e("okh--倒计时事件来进入里面了开始调取了---getChangeChallengeActList-")
            // The fetch waits one second after the event and is tied to the activity's lifecycle
            // scope.
            lifecycleScope.launch {
                delay(1000)
                viewModel.getChangeChallengeActList()
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChange(event: ChallengeTabEvent) {
        KLog.e("okh---下一场的id是${event.actId}传进来的位置是${event.position}")
        //actid传-1的话直接跳转相对应的位置
        if(event.actId!=-1){
            val listBean = SpChallenge.getChallengeTypeList()
            for (i in 0 until listBean.list.size){
                if(listBean.list[i].id == event.actId){
                    //跳转到该页面
                    mTabLayout.selectTab(mTabLayout.getTabAt(i))
                    mViewPager.currentItem = i
                    KLog.e("okh---下一场的id是${event.actId}跳转位置是${i}")
                }
            }
        }else{
            //跳转指定位置
            mTabLayout.selectTab(mTabLayout.getTabAt(event.position))
            mViewPager.currentItem = event.position
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWx(event: ChallengeBindWxEvent) {
        DialogUtil.showChallengeBindWx(this,object : ChallengeBindWxDialog.Listener{
            override fun onConfirm() {
                val platform = SpUser.getUserInfo().loginPlatform // 获取当前用户的登录平台

                // QQ users are sent to the login page, WeChat users bind directly, and any other
                // platform goes through the account binding flow with WeChat.
                when(platform) {
                    LoginPlatform.QQ -> {
                        ToastUtil.showAtCenter("由于您是QQ登录，请先切换微信登录")
                        toLinkPageNormal(LoginActivity::class.java)
                    }
                    LoginPlatform.Wechat -> bindWXForPay()
                    else -> bindAccountWx()
                }
            }

            override fun onCancel() {

            }

        })
    }
     //绑定微信账号
    private fun bindAccountWx(){
        login(LoginPlatform.Wechat)
    }
    /**
     * Both branches end in the same binding dialog and auth. If the account is still unknown, the
     * platform is remembered and the dialog is opened later by the accountInfoResult observer.
     */
    fun login(loginPlatform: LoginPlatform) {
        thirdEntity =null
        if (nowAccountInfo == null) {
            mLoginPlatform = loginPlatform
            viewModel.getAccountInfo()
        } else {
            DialogUtil.showBindingDialog(
                this,
                nowAccountInfo!!,
                loginPlatform.name,
                object : BindingDialog.Listener {
                    override fun onAuth() {
                        loadingDialog?.show()
                        UmThreePlatformAuthManager(this@ChallengeActivity).login(
                            loginPlatform,
                            object : ThreePlatformAuthListener {
                                override fun onAuthComplete(entity: ThreePlatformUserInfoEntity) {
                                    viewModel.getThirdAccountInfo(entity)
                                    thirdEntity = entity
                                    loadingDialog?.cancel()
                                }

                                override fun onAuthError() {
                                    ToastUtil.show("授权失败，请稍后再试")
                                    loadingDialog?.cancel()
                                }

                                override fun onAuthCancel() {
                                    ToastUtil.show("授权取消，请重试")
                                    loadingDialog?.cancel()
                                }

                                override fun onNoInstall() {
                                    loadingDialog?.cancel()
                                }
                            })
                    }

                })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusEvent(event: LoginStatusEvent) {
       // Runs for every login status event, without checking the new status or the platform.
       bindWXForPay() // 当登录状态变化时重新绑定微信
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActInfoRefresh(event: ChallengeInfoChangeEvent) {
        KLog.e("okh---单独刷新页面触发了")
        for (i in 0 until challengeTypeBeanList.size){
            if(event.actId==challengeTypeBeanList[i].id && event.state!=challengeTypeBeanList[i].status){
                KLog.e("okh---刷新页面触发了---有改变")
                challengeTypeBeanList[i].status =event.state
                //刷新tablayout
                mainTabHelper?.setTabListDataChange(mTabLayout,i,event.state)
                return
            }
        }

    }

}
