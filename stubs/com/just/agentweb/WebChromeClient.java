/*
 * Stand-in for the AgentWeb library, which no registry here serves: a small working replacement
 * with the members this app calls. The app subclasses this chrome client; it adds nothing to the
 * framework one.
 */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
