/*
 * Plain stand-in for the Bafenyi SDK's enums (not served here), with the values the app names.
 */
package com.bafenyi.zh.bafenyilib.util;

public class Enum {

    public enum ShowActiveWindowType {
        ShowActiveWindowTypeScore,
        ShowActiveWindowTypeShare
    }

    public enum ShowUpdateType {
        ShowUpdateTypeNone,
        ShowUpdateTypeForceUpdate
    }

    public enum UrlType {
        UrlTypeFeedBack
    }
}
