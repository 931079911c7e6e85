/*
 * Plain stand-in for the Bafenyi SDK's remote configuration (not served here): no remote values,
 * so every key answers the caller's default.
 */
package com.bafenyi.zh.bafenyilib.config;

public class BFYConfig {

    public static String getOtherParamsForKey(String key, String defaultValue) {
        return defaultValue;
    }

    public static String getStaticticalAppid() {
        return "";
    }

    public static String getStatisticalAppSecret() {
        return "";
    }

    public static String getAdServer() {
        return "";
    }
}
