package org.dalrotix.TqBallGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.helpshift.Core;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Helpshift's state is static and outlives a test, so its calls stay in this one test. */
public class HelpShiftTest extends AppTest {

    @Test
    public void pushTokenIsRegisteredAndConversationShows() throws Exception {
        Intent register = shadowOf(activity).getNextStartedService();
        assertEquals(List.of(RegistrationIntentService.class.getName(), "register"),
                List.of(register.getComponent().getClassName(), register.getStringExtra("tokenIntent")));

        // Helpshift's Core hands each call on to its ApiProvider; this one records the device tokens it is given.
        List<String> tokens = new CopyOnWriteArrayList<String>();
        Core.init((Core.ApiProvider) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Core.ApiProvider.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("_registerDeviceToken")) {
                        tokens.add((String) args[1]);
                    }
                    return null;
                }));
        Robolectric.buildIntentService(RegistrationIntentService.class, register).handleIntent();
        waitFor(() -> !tokens.isEmpty());
        assertEquals(List.of(FirebaseInstanceId.getInstance().getToken()), tokens);

        HelpShiftFunc.getInstance().showConversation("customer-7");
        idle();
        assertFalse(activity.isFinishing());
    }
}
