/*
 * Opens NetWebActivity with pageValue 1 or 2, then reads the page title and the last URL loaded by
 * the WebView held in lnWeb.
 */
package com.pritedor.jdt.s4xz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;

/** Job 15: the terms and privacy pages. */
public class NetWebActivityTest extends AppTestBase {

    private NetWebActivity open(int pageValue) {
        return launch(NetWebActivity.class, new Intent(app, NetWebActivity.class).putExtra("pageValue", pageValue));
    }

    private static String loadedUrl(NetWebActivity page) {
        // The first child of lnWeb is cast to WebView; the shadow returns the last URL passed to
        // loadUrl.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.lnWeb)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void loadsTheTermsOrThePrivacyPolicyAndBackCloses() {
        // pageValue 1 gives the terms page and 2 the privacy policy.
        NetWebActivity terms = open(1);
        assertEquals(terms.getString(R.string.terms_of_use), text(terms, R.id.tvPageTitle));
        assertTrue(loadedUrl(terms).contains("service-protocol.html"));

        NetWebActivity privacy = open(2);
        assertEquals(privacy.getString(R.string.privacy_policy), text(privacy, R.id.tvPageTitle));
        assertTrue(loadedUrl(privacy).contains("index-cn.html"));
        // The back button finishes the page.
        click(privacy, R.id.ivPageBack);
        assertTrue(privacy.isFinishing());
    }
}
