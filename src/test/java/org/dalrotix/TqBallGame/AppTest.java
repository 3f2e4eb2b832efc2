package org.dalrotix.TqBallGame;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.android.trivialdrivesample.util.IabHelper;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the app from its launcher intent, as a phone does, with the stand-ins' state cleared. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final List<String> received = ShadowTqCocosHelper.received;
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startApp() {
        ShadowTqCocosHelper.reset();
        IabHelper.setPaid(false);
        FacebookSdk.setAccount(null);
        AccessToken.setCurrentAccessToken(null);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("org.dalrotix.TqBallGame");
        controller = Robolectric.buildActivity(AppActivity.class, launch).setup();
        activity = controller.get();
    }

    /** Runs what was posted to the UI thread. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 5 s for work on other threads, running what they post to the UI thread. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
    }

    /** GooglePayBilling's live billing helper, null once disposed. */
    protected static IabHelper billingHelper() throws Exception {
        Field field = GooglePayBilling.class.getDeclaredField("mIabHelper");
        field.setAccessible(true);
        return (IabHelper) field.get(GooglePayBilling.getInstance());
    }
}
