/*
 * Holds the dependency lines of an app's build script as a static array of strings. Most entries
 * are whole Gradle implementation lines, stored exactly as they appear in the script.
 */
package com.pritedor.jdt.s4xz;

// Dependency lines of the app's build script.
public final class GradleDependencies {

    /**
     * The final modifier fixes only the array reference, so any caller can still overwrite its
     * elements. Entries keep their four-space indent, and two umeng lines keep a trailing //
     * comment, so each string is a full script line rather than a bare library coordinate.
     */
    public static final String[] dependencyLines = {

            "    implementation fileTree(include: ['*.jar', '*.aar'], dir: 'libs')",
            "    implementation 'androidx.appcompat:appcompat:1.2.0'",
            "    implementation 'androidx.constraintlayout:constraintlayout:2.0.4'",
            "    implementation project(path: ':lmp3recorder')",
            "    implementation project(path: ':poilibrary')",
            "    implementation 'com.gitee.dvoyages:Android_BafenyiSdk_cn:2.7.6'",
            "    implementation 'com.gitee.dvoyages:Android_BafenyiAd_cn:2.5.6'",
            "    implementation 'com.gitee.dvoyages:Android_BafenyiPay_cn:2.0.3'",
            "    implementation 'com.android.support:design:29.0.0'",
            "    implementation 'com.jakewharton:butterknife:10.2.3'",
            "    implementation 'com.blankj:utilcode:1.30.5'",
            "    implementation 'androidx.recyclerview:recyclerview:1.1.0'",
            "    implementation 'com.github.goweii.AnyLayer:anylayer:2.5.0'",
            "    implementation 'com.gyf.immersionbar:immersionbar:3.0.0'",
            "    implementation 'com.android.support:multidex:1.0.3'",
            "    implementation 'com.tencent.bugly:crashreport:3.2.422'",
            "    implementation 'com.tencent.bugly:nativecrashreport:3.7.500'",
            "    implementation 'com.umeng.umsdk:common:9.3.8'// 必选",
            "    implementation 'com.umeng.umsdk:asms:1.2.2'// 必选",
            "    implementation 'org.greenrobot:eventbus:3.2.0'",

            "        if (line.contains('implementation')) {"
    };

}
