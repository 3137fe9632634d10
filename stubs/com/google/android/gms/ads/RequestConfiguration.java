package com.google.android.gms.ads;

import java.util.List;

/**
 * Stand-in for AdMob's request configuration. No ad is requested here, so it keeps nothing.
 */
public class RequestConfiguration {

    public static class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
