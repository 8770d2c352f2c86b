// Stand-in for the vivo ad SDK's AdParams: the position id (and WeChat app id) of a request.
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;
    private final String wxAppid;

    private AdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.wxAppid = builder.wxAppid;
    }

    public static class Builder {
        private final String positionId;
        private String wxAppid;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setWxAppid(String wxAppid) {
            this.wxAppid = wxAppid;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
