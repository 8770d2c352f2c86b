// Stand-in for the iQIYI ad SDK's QyAdSlot: a splash request's code id, timeout and pre-request
// switch.
package com.mcto.sspsdk;

public class QyAdSlot {
    private final String codeId;

    private QyAdSlot(Builder builder) {
        this.codeId = builder.codeId;
    }

    public static Builder newQySplashAdSlot() {
        return new Builder();
    }

    public static class Builder {
        private String codeId;
        private int timeout;
        private boolean supportPreRequest;

        public Builder supportPreRequest(boolean supportPreRequest) {
            this.supportPreRequest = supportPreRequest;
            return this;
        }

        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * Only the code id reaches the slot; timeout and supportPreRequest are dropped, unlike the
         * SDK's slot.
         */
        public QyAdSlot build() {
            return new QyAdSlot(this);
        }
    }
}
