/*
 * Holds one successful-bid record; every field is read-only except countDown, which callers can
 * update in place.
 */
package com.pritania.core.zero_bidding.entity

data class BiddingSuccessBean(val id:Int, val userId:Int, val pid:Int,
                              val batch:String,val createDate:String,
                              val status:Int, var countDown:Long,
                              val name:String,val img:String,
                              val typeName:String, val typeId:Int)
