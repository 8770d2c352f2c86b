/*
 * Collects app-wide settings and page addresses in one place as static members. The final strings
 * are fixed addresses of rule, agreement and image pages; FEEDBACK and GET_PK_QUES are formed by
 * appending a path to BaseHttpConfig.HOST_PROMISUS. The non-final fields are shared mutable values
 * that any class can read or reassign at run time.
 */
package com.pritania.config;

import com.sw.basiclib.http.BaseHttpConfig;

public class Constant {
    /**
     * Non-final, so a value set here is only the starting point; code elsewhere may overwrite it.
     */
    public static boolean OPEN_NORMAL_LOGOUT = true;
    public static boolean IS_Show_COIN_DIALOG = false;
    public static int HOT_TYPE = -99;
    public static final int CLOCK_IN_TIMES = 12;
    public static final int CLOCK_IN_DAYS = 10;
    public static final String URL_ICP = "https://beian.miit.gov.cn";
    public static final String URL_SKIN_GET_RULE_JB = "http://www.app-host.example/static/html/product_rule_jb_game.html";
    public static final String URL_ENTITY_GET_RULE_JB = "http://www.app-host.example/static/html/product_rule_jb_phone.html";
    public static final String URL_USER_AGREEMENT = "http://www.app-host.example/static/html/mzsm.html";
    /**
     * Formed once, when the class loads, from whatever HOST_PROMISUS holds at that moment.
     */
    public static final String FEEDBACK = BaseHttpConfig.HOST_PROMISUS + "feedback/feedback";//意见反馈提交

    /**
     * Mutable like the flags above, so runtime code may change this threshold.
     */
    public static int SHOW_LOCATION_PERMISSION_NEED_AD_TIMES = 15;
    public static final String URL_ZERO_BIDDING_RULE = "http://www.app-host.example/static/html/zero_bidding_rule_jb.html";
    public static final String URL_ENTITY_RANKING_RULE = "http://www.app-host.example/static/html/ranking_rule_jb_phone.html";
    public static final String URL_SKIN_RANKING_RULE = "http://www.app-host.example/static/html/ranking_rule_jb_game.html";
    /**
     * Ends in "uid=", so a caller must append the user id to get a complete address.
     */
    public static final String URL_FEEDBACK_RECORD = "http://www.app-host.example/static/html/app/index.html#/pages/reply/list?uid=";

    /**
     * Many addresses below come as SKIN and ENTITY pairs that point to separate pages.
     */
    public static boolean IS_SKIN = true;

    public static final String FILE_FOLDER = ".sw";

    public static final String URL_DEFAULT_HEAD = "http://www.app-host.example/static/head/head.png";
    public static final String URL_DEFAULT_DEAD = "http://www.app-host.example/static/head/black_head.png";

    public static final String URL_SKIN_FRAGMENT_EXCHANGE_RULE = "http://www.app-host.example/static/html/ticket_rule_jb_game.html";//碎片兑换规则
    public static final String URL_ENTITY_FRAGMENT_EXCHANGE_RULE = "http://www.app-host.example/static/html/ticket_rule_jb_phone.html";//碎片兑换规则

    public static final String URL_SKIN_DRAW_RULE = "http://www.app-host.example/static/html/session_reward_rule_jb_game.html";
    public static final String URL_ENTITY_DRAW_RULE = "http://www.app-host.example/static/html/session_reward_rule_jb_phone.html";

    public static final String URL_GET_REWARD_RULE = "http://www.app-host.example/static/html/get_reward_rule_jb_skin.html";

    public static String moneyString = "60点劵";
    public static boolean isHasRedRank = false;
    public static boolean isHasRedReply = false;
    /**
     * Built the same way as FEEDBACK, from HOST_PROMISUS plus a path.
     */
    public static final String GET_PK_QUES = BaseHttpConfig.HOST_PROMISUS + "question/get_pk_ques_by_type";
    public static boolean OPEN_SHARE = true;
}
