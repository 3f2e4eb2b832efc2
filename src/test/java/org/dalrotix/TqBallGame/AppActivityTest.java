/*
 * Checks the launched activity as a whole. The launcher intent must resolve to it, and the
 * platform and helper listener must be bound to it. It also checks that a connectivity broadcast
 * reaches the game, that platform values and the buy callback pass through, and that leaving the
 * activity clears the billing helper.
 */
package org.dalrotix.TqBallGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.List;

import org.junit.Test;

public class AppActivityTest extends AppTest {

    @Test
    public void startJoinsEveryPart() {
        Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(AppActivity.class.getName(), launcher.getComponent().getClassName());
        assertSame(activity, OtherPlatform.getPlatform(null).context);
        assertSame(activity, TqCocosHelper.getCocos2dxHelperListener());
    }

    @Test
    public void networkChangeReachesTheGame() {
        // The receiver registered in onCreate turns this broadcast into a single nativeNetChange
        // call. That call is recorded only once the main looper has run.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(List.of("nativeNetChange()"), received);
    }

    @Test
    public void platformValuesAndBuyCallback() throws Exception {
        ShadowTqCocosHelper.appId = "1001";
        ShadowTqCocosHelper.appKey = "key";
        ShadowTqCocosHelper.appSecret = "secret";
        ShadowTqCocosHelper.addition = "extra";
        assertEquals(List.of("1001", "key", "secret", "extra"), List.of(TqCocosHelper.GetPlatformAppId(),
                TqCocosHelper.GetPlatformAppKey(), TqCocosHelper.GetPlatformAppSecret(), TqCocosHelper.GetPlatformAddition()));

        TqCocosHelper.PlatformBuyCallback("order-1 paid");
        // The buy callback arrives late and from another thread. After 300 ms and an idle nothing
        // has been recorded yet, so waitFor then polls for up to 5 s.
        Thread.sleep(300);
        idle();
        assertTrue(received.isEmpty());
        waitFor(() -> !received.isEmpty());
        assertEquals(List.of("nativePlatformBuyCallback(order-1 paid)"), received);
    }

    @Test
    public void exitDisposesTheBillingHelper() throws Exception {
        OtherPlatform.getPlatform(null).googlePay("order-1", "g_gem_6");
        assertNotNull(billingHelper());
        // Pause, stop and destroy run in order, as when the player leaves, and afterwards the
        // reflected billing field must read null.
        controller.pause().stop().destroy();
        assertNull(billingHelper());
    }
}
