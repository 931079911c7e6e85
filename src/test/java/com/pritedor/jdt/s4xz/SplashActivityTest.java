/*
 * Tests the launch screen. A first run asks for consent and then permissions, and opens the main
 * screen after delays; declining consent exits the app. A later run with the stored version skips
 * both dialogs. Consent is tied to the app_version preference holding the current version name.
 */
package com.pritedor.jdt.s4xz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;

import java.security.Permission;

import org.junit.Test;

/** Job 1: launch and consent. */
public class SplashActivityTest extends AppTestBase {

    @Test
    public void firstRunAsksConsentThenPermissionsThenOpensMainAfterTheDelays() {
        SplashActivity splash = launch(SplashActivity.class);
        click(layerView(splash, R.id.tvAgree));
        // Agreeing stores the current version name, which later launches compare.
        assertEquals(AppUtils.getAppVersionName(), SPUtils.getInstance().getString("app_version"));

        // The permissions are already granted here, so allow asks nothing and goes on to the ad.
        click(layerView(splash, R.id.tvAllow));
        assertNull(shadowOf(splash).getLastRequestedPermission());
        // Nothing starts at 1500 ms, and main opens within another 200 ms.
        idle(1500);
        assertNull(nextStarted(splash));
        idle(200);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void denyingThePermissionTipStillOpensMain() {
        // With READ_PHONE_STATE denied, allow has to request it, with request code 1.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = launch(SplashActivity.class);
        click(layerView(splash, R.id.tvAgree));
        click(layerView(splash, R.id.tvAllow));
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Takes whatever was started before the permission result, so the check below sees the
        // start that follows it.
        nextStarted(splash);
        // -1 is PackageManager.PERMISSION_DENIED; the denial must still lead to main.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{-1});
        idle(1600);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void decliningConsentEndsTheApp() {
        SplashActivity splash = launch(SplashActivity.class);
        SecurityManager previous = System.getSecurityManager();
        // Turns System.exit into an exception carrying the status, and allows every other check so
        // that the previous manager can be put back in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            click(layerView(splash, R.id.tvDecline));
        } catch (SecurityException e) {
            // Declining must exit with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchSkipsTheDialogsAndTheSkipViewOpensMain() {
        // A stored version equal to the current one skips the consent dialog, and the skip view
        // opens main at once.
        SPUtils.getInstance().put("app_version", AppUtils.getAppVersionName());
        SplashActivity splash = launch(SplashActivity.class);
        assertNull(layerView(splash, R.id.tvAgree));
        click(splash, R.id.skipView);
        Intent main = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
