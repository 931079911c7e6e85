/*
 * Plain stand-in for the Bafenyi pay library (billing is not rebuilt here): it answers unpaid, so
 * pay, restorePay and checkOrderForHome never call back, unless a test's own call to
 * setTestPaid(true) has said the store took the payment.
 */
package com.bafenyi.zh.bafenyipaylib;

import android.app.Activity;
import android.app.Application;

public class PayUtil {

    public interface PayCallBack {
        void onSuccess();
    }

    private static boolean testPaid;

    /** For tests only. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /** No store here to hand the goods to. */
    public static void setGoodInfo(String id, String info) {
    }

    public static void pay(Activity activity, String money, PayCallBack callBack) {
        if (testPaid) {
            callBack.onSuccess();
        }
    }

    public static void restorePay(Activity activity, PayCallBack callBack) {
        if (testPaid) {
            callBack.onSuccess();
        }
    }

    public static void checkOrderForHome(Application application, Activity activity, String appId, String appSecret,
                                         String payTitle, String payDesc, String money, boolean checkOrder, PayCallBack callBack) {
        if (testPaid) {
            callBack.onSuccess();
        }
    }
}
