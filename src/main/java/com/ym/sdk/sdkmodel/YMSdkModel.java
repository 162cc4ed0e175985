/*
 * Holds one SDK's init record, built through the chained setters of Builder and read-only after
 * build. The constructor copies the builder's three fields once, so later builder calls do not
 * change a built record. A field that was never set stays null and prints as "null" in toString.
 */
package com.ym.sdk.sdkmodel;

/**
 * One SDK's init record: its name, version and the code its init ended with ("1" for success).
 */
public class YMSdkModel {
    private final String sdkName;
    private final String version;
    private final String initCode;

    private YMSdkModel(Builder builder) {
        sdkName = builder.sdkName;
        version = builder.version;
        initCode = builder.initCode;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getVersion() {
        return version;
    }

    public String getInitCode() {
        return initCode;
    }

    @Override
    public String toString() {
        // A record with name "X", version "2" and code "1" prints "X 2 init 1".
        return sdkName + " " + version + " init " + initCode;
    }

    public static class Builder {
        private String sdkName;
        private String version;
        private String initCode;

        public Builder setSdkName(String sdkName) {
            this.sdkName = sdkName;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setInitCode(String initCode) {
            this.initCode = initCode;
            return this;
        }

        public YMSdkModel build() {
            return new YMSdkModel(this);
        }
    }
}
