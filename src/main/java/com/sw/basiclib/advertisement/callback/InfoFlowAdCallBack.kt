package com.sw.basiclib.advertisement.callback

/**
 * @Description 信息流广告回调
 */
interface InfoFlowAdCallBack : BaseAdCallBack
