/*
 * Keeps the state of a simulated group chat in SPUtils key-value storage, mostly as Gson JSON
 * strings, and builds the messages that go into it. Each send method assembles a ChatInfo, usually
 * with a random avatar and name from getRandomImage. It then passes the message to
 * addRedChatRecord, which assigns an id, appends it to the main record, trims that record and
 * copies userType 2 entries into a separate user record, and finally posts a
 * RedChatRefreshRecordEvent. Robot names and greeting messages are saved under fixed keys but are
 * only read while a flag stored under a key with today's date suffix is true, so they fall back to
 * defaults on a new day until the flag is set again. Every method is static, and each edit loads
 * the whole list, changes it and saves it back.
 */
package com.pritania.core.red_chat.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanrotro.log.KLog;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.red_chat.bean.RedChatCardBean;
import com.pritania.core.red_chat.bean.RedChatRandomMsgBean;
import com.pritania.core.red_chat.bean.RedChatRandomStringBean;
import com.pritania.core.red_chat.bean.RedChatRecordBean;
import com.pritania.core.red_chat.event.RedChatRefreshRecordEvent;
import com.pritania.util.CommonUtil;
import com.pritania.util.DateUtil;
import com.pritania.util.DesensitizationUtils;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class SpRedChat {

    private static final String IS_RED_CHAT = "is_red_chat";
    private static final String IS_RED_CARD_INFO = "is_red_card_info";
    private static final String RANDOM_IMAGE = "random_image";
    private static final String NORMAL_MSG = "normal_msg";
    /**
     * Each "is set" flag applies per day: today() appends the current date on each access.
     */
    private static final String IS_SET_RANDOM_IMAGE = "is_set_random_image" + DateUtil.format("yyyyMMdd", new Date());
    private static final String IS_SET_NORMAL_MSG = "is_set_normal_msg";
    private static final String IS_SET_RANDOM_ROBOT_NAME = "is_set_random_robot_name";
    private static final String RANDOM_ROBOT_NAME = "random_robot_name";
    private static final String RED_CARD_INFO = "red_card_info";
    private static final String RED_CHAT_RECORD = "red_chat_record";
    private static final String USER_RED_CHAT_RECORD = "user_red_chat_record";
    private static final String RED_CHAT_INFO_ID = "red_chat_info_id";
    private static final String USER_IS_RED_CHAT = "user_is_red_chat";

    /**
     * Builds a per-day key by appending today's date as eight yyyyMMdd digits, so a flag saved on
     * an earlier day sits under another key and reads as unset.
     */
    private static String today(String key) {
        return key + DateUtil.format("yyyyMMdd", new Date());
    }

    /**
     * One shared Gson instance serializes every bean this class stores.
     */
    private static Gson mGson = new Gson();

    /**
     * Shared generator for avatar, message, coin and card picks; getRandom creates its own local
     * one instead.
     */
    private static Random random = new Random();


    /**
     * Overwrites the whole user record, so callers pass the full list, not a single entry.
     */
    public static void saveUserRedChatRecord(RedChatRecordBean bean) {
        SPUtils.put(USER_RED_CHAT_RECORD, mGson.toJson(bean));
    }

    /**
     * Never returns null: a missing or empty string yields a new bean with an empty list, so
     * callers can add to getList() directly.
     */
    public static RedChatRecordBean getUserRedChatRecord() {
        String redChatRecord = (String) SPUtils.get(USER_RED_CHAT_RECORD, "");
        if (!TextUtils.isEmpty(redChatRecord)) {
            return mGson.fromJson(redChatRecord, RedChatRecordBean.class);
        } else {
            return new RedChatRecordBean().setList(new ArrayList<>());
        }
    }

    /**
     * Loads, appends and saves; nothing in this method assigns ids or caps the record's size.
     */
    public static void addUserRedChatRecord(RedChatRecordBean.ChatInfo chatInfo) {
        RedChatRecordBean redChatRecord = getUserRedChatRecord();
        redChatRecord.getList().add(chatInfo);
        saveUserRedChatRecord(redChatRecord);
    }

    /**
     * Replaces only the first entry whose id equals the given one; if none matches, the unchanged
     * record is saved again.
     */
    public static void editUserRedChatRecord(RedChatRecordBean.ChatInfo chatInfo) {
        RedChatRecordBean redChatRecord = getUserRedChatRecord();
        for (int i = 0; i < redChatRecord.getList().size(); i++) {
            if (redChatRecord.getList().get(i).getId() == chatInfo.getId()) {
                redChatRecord.getList().set(i, chatInfo);
                break;
            }
        }
        saveUserRedChatRecord(redChatRecord);
    }

    /**
     * Storage errors are caught and only printed, so the flag can silently stay unchanged.
     */
    public static void setUserIsRedChat(boolean isRedChat) {
        try {
            SPUtils.put(USER_IS_RED_CHAT, isRedChat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false both when nothing is stored and when the read or the boolean cast throws.
     */
    public static boolean getUserIsRedChat() {
        try {
            return (boolean) SPUtils.get(USER_IS_RED_CHAT, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Advances the id counter that addRedChatRecord uses once the main record has grown past 38
     * entries.
     */
    public static void addRedChatTimes() {
        try {
            SPUtils.put(RED_CHAT_INFO_ID, getRedChatTimes() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starting at 41 keeps counter-based ids above 0 to 38, the ids handed out from the list size,
     * so the two ranges cannot collide.
     */
    public static void initRedChatTimes() {
        try {
            SPUtils.put(RED_CHAT_INFO_ID, 41);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults to 0, which keeps addRedChatRecord on size-based ids until the list first exceeds
     * 38 entries.
     */
    public static int getRedChatTimes() {
        return (int) SPUtils.get(RED_CHAT_INFO_ID, 0);
    }

    public static boolean getIsSetRandomName() {
        try {
            return (boolean) SPUtils.get(today(IS_SET_RANDOM_ROBOT_NAME), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setIsSetRandomName() {
        try {
            SPUtils.put(today(IS_SET_RANDOM_ROBOT_NAME), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The names persist across days, but getRandomImage only uses them while getIsSetRandomName is
     * true.
     */
    public static void saveRandomRobotName(RedChatRandomStringBean bean) {
        SPUtils.put(RANDOM_ROBOT_NAME, mGson.toJson(bean));
    }

    /**
     * Unlike the record getters, returns null when nothing is stored, so callers must check for
     * null.
     */
    public static RedChatRandomStringBean getRandomRobotName() {
        String randomRobotName = (String) SPUtils.get(RANDOM_ROBOT_NAME, "");
        if (!TextUtils.isEmpty(randomRobotName)) {
            return mGson.fromJson(randomRobotName, RedChatRandomStringBean.class);
        }
        return null;
    }

    /**
     * Gates getRandomNormalMsg, with the same per-day behaviour as getIsSetRandomName.
     */
    public static boolean getIsSetNormalMsg() {
        try {
            return (boolean) SPUtils.get(today(IS_SET_NORMAL_MSG), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setIsSetNormalMsg() {
        try {
            SPUtils.put(today(IS_SET_NORMAL_MSG), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveNormalMsg(RedChatRandomMsgBean bean) {
        SPUtils.put(NORMAL_MSG, mGson.toJson(bean));
    }

    /**
     * Returns null when nothing is stored.
     */
    public static RedChatRandomMsgBean getNormalMsg() {
        String normalMsg = (String) SPUtils.get(NORMAL_MSG, "");
        if (!TextUtils.isEmpty(normalMsg)) {
            return mGson.fromJson(normalMsg, RedChatRandomMsgBean.class);
        }
        return null;
    }

    public static void saveRedChatRecord(RedChatRecordBean bean) {
        SPUtils.put(RED_CHAT_RECORD, mGson.toJson(bean));
    }

    /**
     * Same empty-bean fallback as getUserRedChatRecord, but for the main chat record.
     */
    public static RedChatRecordBean getRedChatRecord() {
        String redChatRecord = (String) SPUtils.get(RED_CHAT_RECORD, "");
        if (!TextUtils.isEmpty(redChatRecord)) {
            return mGson.fromJson(redChatRecord, RedChatRecordBean.class);
        } else {
            return new RedChatRecordBean().setList(new ArrayList<>());
        }
    }

    /**
     * Ids come from two sources. While the counter is at most 40 and the list holds at most 38
     * entries, the id is the current size, giving 0 to 38. When a 39-entry list gets a new
     * message, the counter is still 0, so it is reset to 41, the message takes id 41 and the
     * counter becomes 42. Later messages take 42, 43 and so on, even after trimming shrinks the
     * list.
     */
    public static void addRedChatRecord(RedChatRecordBean.ChatInfo chatInfo) {
        RedChatRecordBean redChatRecord = getRedChatRecord();
        if (getRedChatTimes() > 40 || redChatRecord.getList().size() > 38) {
            if (getRedChatTimes() < 40) {
                initRedChatTimes();
            }
            chatInfo.setId(getRedChatTimes());
            addRedChatTimes();
        } else {
            chatInfo.setId(redChatRecord.getList().size());
        }
        redChatRecord.getList().add(chatInfo);
        // Caps the list: once an add makes 41 entries, only the last 38 are kept, so after the
        // first trim the length stays between 38 and 40.
        if (redChatRecord.getList().size() > 40) {
            redChatRecord.setList(redChatRecord.getList().subList(redChatRecord.getList().size() - 38, redChatRecord.getList().size()));
        }
        // userType 2 marks the player's own messages, as set in sendNormalMsgFromUser; they are
        // also copied, with the id just assigned, into the user record.
        if (chatInfo.getUserType() == 2) {
            SpRedChat.addUserRedChatRecord(chatInfo);
        }
        // Saved last, so both the assigned id and the trim are persisted.
        saveRedChatRecord(redChatRecord);
    }

    /**
     * Same replace-by-id rule as editUserRedChatRecord, applied to the main record only.
     */
    public static void editRedChatRecord(RedChatRecordBean.ChatInfo chatInfo) {
        RedChatRecordBean redChatRecord = getRedChatRecord();
        for (int i = 0; i < redChatRecord.getList().size(); i++) {
            if (redChatRecord.getList().get(i).getId() == chatInfo.getId()) {
                redChatRecord.getList().set(i, chatInfo);
                break;
            }
        }
        saveRedChatRecord(redChatRecord);
    }

    /**
     * Updates chatInfo in both the user record and the main record, then appends chatInfo2 to the
     * main record as given: it gets no id, is not copied to the user record, and the 40-entry cap
     * is not applied.
     */
    public static void editAndAddRedChatRecord(RedChatRecordBean.ChatInfo chatInfo, RedChatRecordBean.ChatInfo chatInfo2) {
        SpRedChat.editUserRedChatRecord(chatInfo);
        RedChatRecordBean redChatRecord = getRedChatRecord();
        for (int i = 0; i < redChatRecord.getList().size(); i++) {
            if (redChatRecord.getList().get(i).getId() == chatInfo.getId()) {
                redChatRecord.getList().set(i, chatInfo);
                break;
            }
        }
        redChatRecord.getList().add(chatInfo2);
        saveRedChatRecord(redChatRecord);
    }

    /**
     * Only ever sets the flag to true.
     */
    public static void setIsRedChat() {
        try {
            SPUtils.put(IS_RED_CHAT, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getIsRedChat() {
        try {
            return (boolean) SPUtils.get(IS_RED_CHAT, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Splits max into number parts that sum to max, returned as strings in reverse draw order. The
     * first part is 1 to max/2, the second leaves at least 1, later ones may take all that
     * remains, and the last is the remainder. Example: max 10 and number 3 draw 1 to 5, say 3,
     * leaving 7; then 1 to 6, say 4, leaving 3; the last part is 3, and the reversed result is 3,
     * 4, 3. nextInt needs a bound of at least 1, so max must be at least 2 when number is 2 or
     * more.
     */
    public static List<String> getRandom(int max, int number) {
        List<String> result = new ArrayList<>();
        Random random = new Random();
        int usedMax = max;
        for (int i = 0; i < number; i++) {
            if (i == number - 1) {
                result.add(String.valueOf(usedMax));
            } else {
                if (i == 0) {
                    int x = random.nextInt(usedMax / 2) + 1;
                    result.add(String.valueOf(x));
                    usedMax = usedMax - x;

                } else if (i == 1) {
                    int x = random.nextInt(usedMax - 1) + 1;
                    result.add(String.valueOf(x));
                    usedMax = usedMax - x;

                } else {
                    int x = random.nextInt(usedMax) + 1;
                    result.add(String.valueOf(x));
                    usedMax = usedMax - x;
                }
            }
        }
        Collections.reverse(result);
        return result;
    }

    /**
     * Always returns exactly two entries, an avatar URL then a display name, which the send
     * methods read at index 0 and 1. nextInt(10) gives 0 to 9; values 7 to 9, about 30 percent,
     * use the default avatar with a masked generated uid as the name. Otherwise, when today's name
     * flag is set and stored heads exist, one random index picks both head and name. If the flag
     * is unset the list stays empty and the final check fills in the same default pair.
     */
    public static List<String> getRandomImage() {
        List<String> randomImageList = new ArrayList<>();
        //7到9是用户
        int i = random.nextInt(10);
        if (i > 6) {
            randomImageList.add("http://www.app-assets.example/static/head/black_head.png");
            randomImageList.add(DesensitizationUtils.getShowName(CommonUtil.genUid()));
        } else {
            String randomImage;
            if (getIsSetRandomName()) {
                RedChatRandomStringBean randomStringBean = getRandomRobotName();
                KLog.d("mmm+randomStringBean:" + randomStringBean);
                if (randomStringBean != null && randomStringBean.getHeadList().size() > 0) {
                    KLog.d("mmm+randomStringBean:" + randomStringBean);
                    // The same index then selects the name, keeping head and name paired when both
                    // lists line up.
                    int randomIndex = random.nextInt(randomStringBean.getHeadList().size());
                    randomImage = randomStringBean.getHeadList().get(randomIndex);

                    randomImageList.add(randomImage);
                    //这里判断名字随机数为了防止操作大于数组
                    if (randomIndex < randomStringBean.getNameList().size()) {
                        randomImageList.add(randomStringBean.getNameList().get(randomIndex));
                    } else {
                        randomImageList.add(DesensitizationUtils.getShowName(CommonUtil.genUid()));
                    }
                } else {
                    randomImageList.add("http://www.app-assets.example/static/head/black_head.png");
                    randomImageList.add(DesensitizationUtils.getShowName(CommonUtil.genUid()));
                    randomImage = "http://www.app-assets.example/static/head/black_head.png";
                }
            } else {
                randomImage = "http://www.app-assets.example/static/head/black_head.png";
            }
            // randomImage is only logged; the returned values come from randomImageList.
            KLog.d("mmm+randomImage" + randomImage);
        }
        // The list is empty here only when today's name flag was unset.
        if (randomImageList.size() <= 0) {
            randomImageList.add("http://www.app-assets.example/static/head/black_head.png");
            randomImageList.add(DesensitizationUtils.getShowName(CommonUtil.genUid()));
        }
        return randomImageList;
    }

    /**
     * Returns a random stored message content when today's flag is set and the list is non-empty;
     * otherwise it returns the fixed greeting literal.
     */
    public static String getRandomNormalMsg() {
        if (getIsSetNormalMsg()) {
            RedChatRandomMsgBean normalMsg = getNormalMsg();
            if (normalMsg != null && normalMsg.getList().size() > 0) {
                return normalMsg.getList().get(random.nextInt(normalMsg.getList().size())).getContent();
            }
        }
        return "大家好";
    }

    /**
     * Posts a refresh event with an empty string, whereas the red-packet senders pass the sender's
     * name.
     */
    public static void sendNormalMsg() {
        RedChatRecordBean.ChatInfo chatInfo = new RedChatRecordBean.ChatInfo();
        //这个聊天详情的类型是系统消息
        chatInfo.setUserType(1);

        chatInfo.setSendType(2);

        //这个聊天的类型是普通聊天类型
        chatInfo.setChatType(0);

        chatInfo.setCreateDate(DateUtil.getNowDate());
        List<String> randomImage = getRandomImage();
        chatInfo.setHead(randomImage.get(0));
        chatInfo.setName(randomImage.get(1));
        chatInfo.setMsg(getRandomNormalMsg());

        addRedChatRecord(chatInfo);
        EventBusHelper.post(new RedChatRefreshRecordEvent(""));
    }

    /**
     * userType 2 makes addRedChatRecord also copy this message into the user record; avatar and
     * name are fixed rather than random.
     */
    public static void sendNormalMsgFromUser(String msg) {
        RedChatRecordBean.ChatInfo chatInfo = new RedChatRecordBean.ChatInfo();
        //这个聊天详情的类型是用户消息
        chatInfo.setUserType(2);

        chatInfo.setSendType(2);

        //这个聊天的类型是普通聊天类型
        chatInfo.setChatType(0);

        chatInfo.setCreateDate(DateUtil.getNowDate());
        chatInfo.setHead("http://www.app-assets.example/static/head/head.png");
        chatInfo.setName("我");
        chatInfo.setMsg(msg);

        addRedChatRecord(chatInfo);
        EventBusHelper.post(new RedChatRefreshRecordEvent(""));
    }

    /**
     * sendType 1 with chatType 1 stores a coin packet whose sender comes from getRandomImage.
     */
    public static void sendCoinRed() {
        RedChatRecordBean.ChatInfo chatInfo = new RedChatRecordBean.ChatInfo();
        //这个聊天详情的类型是系统消息 todo
        chatInfo.setUserType(1);

        //这个聊天的类型是聊天红包消息，同事也是红包类型 todo
        chatInfo.setSendType(1);
        chatInfo.setChatType(1);

        chatInfo.setCreateDate(DateUtil.getNowDate());
        List<String> randomImage = getRandomImage();
        chatInfo.setHead(randomImage.get(0));
        chatInfo.setName(randomImage.get(1));
        // nextInt(20) yields 0 to 19; 11 to 19, nine cases of twenty, give 666, and the other
        // eleven give 288.
        chatInfo.setMaxCoin(random.nextInt(20) > 10 ? 666 : 288);
        // The packet title is the coin amount followed by a fixed suffix.
        chatInfo.setRedPaperName(chatInfo.getMaxCoin() + "金币");

        addRedChatRecord(chatInfo);
        EventBusHelper.post(new RedChatRefreshRecordEvent(chatInfo.getName()));
    }

    /**
     * Like sendCoinRed, but with chatType 2, a fixed maxActive of 20 and a title built from that
     * number.
     */
    public static void sendActiveRed() {
        RedChatRecordBean.ChatInfo chatInfo = new RedChatRecordBean.ChatInfo();
        //这个聊天详情的类型是系统消息 todo
        chatInfo.setUserType(1);

        //这个聊天的类型是聊天红包消息，同事也是红包类型 todo
        chatInfo.setSendType(1);
        chatInfo.setChatType(2);

        chatInfo.setCreateDate(DateUtil.getNowDate());
        List<String> randomImage = getRandomImage();
        chatInfo.setHead(randomImage.get(0));
        chatInfo.setName(randomImage.get(1));
        chatInfo.setMaxActive(20);
        chatInfo.setRedPaperName(chatInfo.getMaxActive() + "活跃度");

        addRedChatRecord(chatInfo);
        EventBusHelper.post(new RedChatRefreshRecordEvent(chatInfo.getName()));
    }

    /**
     * getRedCardInfo never returns null, but a parsed bean can still carry a null list, hence the
     * check below.
     */
    public static void sendCardRed() {
        List<CardComposeBean> list = getRedCardInfo().getList();
        RedChatRecordBean.ChatInfo chatInfo = new RedChatRecordBean.ChatInfo();
        if (list != null && list.size() > 0) {
            // A randomly chosen stored card supplies the name, id, picture and packet title.
            CardComposeBean cardBean = list.get(random.nextInt(list.size()));
            //这个聊天详情的类型是系统消息 todo
            chatInfo.setUserType(1);

            //这个聊天的类型是聊天红包消息，看看是不是也是普通红包类型 todo
            chatInfo.setSendType(1);
            chatInfo.setChatType(3);

            chatInfo.setCreateDate(DateUtil.getNowDate());
            List<String> randomImage = getRandomImage();
            chatInfo.setHead(randomImage.get(0));
            chatInfo.setName(randomImage.get(1));
            chatInfo.setCardName(cardBean.getName());
            chatInfo.setCardId(cardBean.getId());
            chatInfo.setCardImage(cardBean.getPicture());
            chatInfo.setRedPaperName(cardBean.getName());

            addRedChatRecord(chatInfo);
        } else {
            //这个聊天详情的类型是系统消息 todo
            chatInfo.setUserType(1);

            //这个聊天的类型是聊天红包消息，看看是不是也是普通红包类型 todo
            chatInfo.setSendType(1);
            chatInfo.setChatType(3);

            // Without stored cards, a fixed card name and id are used, with the player-style head
            // and a masked generated uid as the name; no card image or packet title is set in this
            // branch.
            chatInfo.setCreateDate(DateUtil.getNowDate());
            chatInfo.setHead("http://www.app-assets.example/static/head/head.png");
            chatInfo.setName(DesensitizationUtils.getShowName(CommonUtil.genUid()));
            chatInfo.setCardName("银刃赛罗");
            chatInfo.setCardId(372);

            addRedChatRecord(chatInfo);
        }

        // Posted after either branch, carrying whichever name was set.
        EventBusHelper.post(new RedChatRefreshRecordEvent(chatInfo.getName()));
    }

    public static void saveRedCardInfo(RedChatCardBean bean) {
        SPUtils.put(RED_CARD_INFO, mGson.toJson(bean));
    }

    /**
     * Same empty-bean fallback as the record getters; the list it returns feeds sendCardRed.
     */
    public static RedChatCardBean getRedCardInfo() {
        String redCardInfo = (String) SPUtils.get(RED_CARD_INFO, "");
        if (!TextUtils.isEmpty(redCardInfo)) {
            return mGson.fromJson(redCardInfo, RedChatCardBean.class);
        } else {
            return new RedChatCardBean().setList(new ArrayList<>());
        }
    }

    /**
     * Stored without a date suffix, so unlike the name and message flags it persists across days.
     */
    public static void setIsRedCard() {
        try {
            SPUtils.put(IS_RED_CARD_INFO, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the flag is unset or the read fails.
     */
    public static boolean getIsRedCard() {
        try {
            return (boolean) SPUtils.get(IS_RED_CARD_INFO, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
