/*
 * Stand-in for the AgentWeb library, which no registry here serves: a small working replacement
 * with the members this app calls. This class holds the ways a link to another app is handled;
 * WebViewClient applies the chosen one.
 */
package com.just.agentweb;

public class DefaultWebClient {

    /** How a link with a scheme other than http/https (tel:, market:, intent:, ...) is handled. */
    public enum OpenOtherPageWays {
        /** Ask the user first. */
        ASK
    }
}
