package com.quadano.data.common.vo;

import com.quadano.data.constants.FeatureEnum;

import java.util.List;

/**
 * The login answer: the session token, the user and the features the user has paid for.
 */
public class LoginVO {
    private String token;
    private String userName;
    private List<UserFeature> features;

    public String getToken() {
        return token;
    }

    public List<UserFeature> getFeatures() {
        return features;
    }

    public static class UserFeature {
        private FeatureEnum feature;
        /** Epoch milliseconds. */
        private long expireTime;

        public FeatureEnum getFeature() {
            return feature;
        }

        public long getExpireTime() {
            return expireTime;
        }
    }
}
