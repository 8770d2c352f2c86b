package com.pritania.entity

/**
 * The welfare-type list of the Retrofit calls has the same shape as the one ChoiceSkinDialog
 * reads, so both names are one class.
 */
typealias TypeListBean = WelfareTypeBean
