package com.sw.basiclib.entity;

/**
 * Body of app/getNewcomerWelfareStatus and app/getNewcomerWelfare. It is only passed on and kept
 * in AdConfig.NEW_USER_BEAN; no field of it is read.
 */
public class NewUserBean {

}
