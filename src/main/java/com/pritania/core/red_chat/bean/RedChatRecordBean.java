/*
 * Stores the chat record as a list of ChatInfo entries, one per chat line. Each ChatInfo is a flat
 * mutable bean. Its int codes userType, sendType and chatType classify the line. The other fields
 * carry the sender's head and name, the text, packet amounts and card data. setList returns the
 * record itself for chaining, while the ChatInfo setters return nothing, so entries are built
 * field by field.
 */
package com.pritania.core.red_chat.bean;

import java.util.List;

/**
 * 红包群聊记录，以 JSON 保存在本地
 */
public class RedChatRecordBean {
    private List<ChatInfo> list;

    public List<ChatInfo> getList() {
        return list;
    }

    public RedChatRecordBean setList(List<ChatInfo> list) {
        this.list = list;
        return this;
    }

    public static class ChatInfo {
        /**
         * A plain int with no generator here, so any uniqueness or ordering among entries comes
         * from whoever sets it.
         */
        private int id;
        /**
         * 1 机器人/系统，2 用户自己
         */
        private int userType;
        /**
         * 1 红包，2 普通消息
         */
        private int sendType;
        /**
         * 0 文字，1 金币红包，2 活跃度红包，3 卡牌红包
         */
        private int chatType;
        /**
         * Kept as a String rather than a date type, so its format and any sorting by time are up
         * to the code that writes and reads it.
         */
        private String createDate;
        private String head;
        private String name;
        private String msg;
        /**
         * Amounts are primitive ints that read as 0 until set, so a line without a packet amount
         * cannot be told apart from a zero amount.
         */
        private int maxCoin;
        private int maxActive;
        /**
         * String fields stay null until set, unlike the int fields beside them, which default to
         * 0; readers must allow for null name, card or image values.
         */
        private String redPaperName;
        private String cardName;
        /**
         * Like the other int fields, reads as 0 on a line that never had a card set.
         */
        private int cardId;
        private String cardImage;
        /**
         * A red packet that has been opened (by the user, or emptied by the others).
         */
        private boolean receive;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public int getSendType() {
            return sendType;
        }

        public void setSendType(int sendType) {
            this.sendType = sendType;
        }

        public int getChatType() {
            return chatType;
        }

        public void setChatType(int chatType) {
            this.chatType = chatType;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getMaxCoin() {
            return maxCoin;
        }

        public void setMaxCoin(int maxCoin) {
            this.maxCoin = maxCoin;
        }

        public int getMaxActive() {
            return maxActive;
        }

        public void setMaxActive(int maxActive) {
            this.maxActive = maxActive;
        }

        public String getRedPaperName() {
            return redPaperName;
        }

        public void setRedPaperName(String redPaperName) {
            this.redPaperName = redPaperName;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public int getCardId() {
            return cardId;
        }

        public void setCardId(int cardId) {
            this.cardId = cardId;
        }

        public String getCardImage() {
            return cardImage;
        }

        public void setCardImage(String cardImage) {
            this.cardImage = cardImage;
        }

        public boolean isReceive() {
            return receive;
        }

        /**
         * A primitive boolean, so a newly built entry, or one stored without this value, counts as
         * not received.
         */
        public void setReceive(boolean receive) {
            this.receive = receive;
        }
    }
}
