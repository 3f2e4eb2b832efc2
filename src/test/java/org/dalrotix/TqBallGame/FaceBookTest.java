/*
 * Drives Facebook sign-in, friend lists, user info and sharing through the platform object.
 * FacebookSdk.setAccount decides which account is signed in on the device, and results are read
 * from the game calls recorded in received.
 */
package org.dalrotix.TqBallGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.facebook.FacebookSdk;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class FaceBookTest extends AppTest {
    /**
     * An account with id 42, gender "female" and one male friend with id 7, in the lenient
     * single-quoted JSON that org.json accepts.
     */
    private static final String ACCOUNT = "{id:'42', name:'Ann Lee', email:'ann@example.org', gender:'female',"
            + " friends:[{id:'7', name:'Bob', gender:'male'}]}";
    /**
     * The expected login call: type 1, id 42, the name, gender 2 and an empty reason, meaning
     * success.
     */
    private static final String ANN = "nativeSocialLoginCallback(1, 42, Ann Lee, 2, )";

    /** The game asks to sign in; the sign-in screen answers OK. */
    private void login() {
        OtherPlatform.getPlatform(null).loginByFacebook(false);
        // Answers the login screen's start-for-result with OK so the login callback runs. idle
        // then lets the work posted to the main looper finish.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        idle();
    }

    /** Signs the account in through the game's login; returns what the game received, then clears it. */
    private List<String> signIn() throws Exception {
        FacebookSdk.setAccount(new JSONObject(ACCOUNT));
        login();
        // Copied before clearing, because received is the shared list that every test's game calls
        // are recorded in.
        List<String> calls = List.copyOf(received);
        received.clear();
        return calls;
    }

    @Test
    public void loginReportsTheUser() throws Exception {
        assertEquals(List.of(ANN), signIn());
    }

    @Test
    public void loginWithNoAccountIsCancelledAndAutoLoginReusesTheAccount() throws Exception {
        // With no account set, an OK answer still ends as a cancelled login with gender 0.
        login();
        assertEquals(List.of("nativeSocialLoginCallback(1, , , 0, Login cancelled)"), received);

        signIn();
        OtherPlatform.getPlatform(null).loginByFacebook(true);
        // Auto login reuses the token left by signIn and starts no sign-in screen; the profile
        // arrives only after idle.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        idle();
        assertEquals(List.of(ANN), received);
    }

    @Test
    public void friendsAreReportedAndKeptForUserInfo() throws Exception {
        signIn();
        OtherPlatform.getPlatform(null).getFriendLists("42");
        idle();
        // The game gets the whole response JSON with the friend's data array, not the parsed
        // fields.
        assertEquals(List.of("nativeGetSocialFriendsListCallBack(1, 42, {\"data\":[{\"id\":\"7\",\"name\":\"Bob\",\"gender\":\"male\"}]})"), received);

        SocialUserInfo ann = OtherPlatform.getPlatform(null).getFaceBookUserInfo("42");
        SocialUserInfo bob = OtherPlatform.getPlatform(null).getFaceBookUserInfo("7");
        assertEquals(List.of("Ann Lee", "ann@example.org", 2, true), List.of(ann.userName, ann.userEmail, ann.userGender, ann.isLogin));
        // The friend's gender "male" is stored as 1, and it is kept with isLogin false.
        assertEquals(List.of("Bob", 1, false), List.of(bob.userName, bob.userGender, bob.isLogin));
        // An id never fetched gives the empty entry, whose id is "", rather than null.
        assertEquals("", OtherPlatform.getPlatform(null).getFaceBookUserInfo("99").userId);
    }

    @Test
    public void shareShowsTheLinkWithItsImage() {
        OtherPlatform.getPlatform(null).shareByFacebook("New record", "I scored 300", "https://example.org/game", "", "https://example.org/ball.png");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New record", shadowOf(dialog).getTitle().toString());
        // The share is expected as a dialog titled with the title, whose message is the
        // description, the link and the image URI, each on its own line.
        assertEquals("I scored 300\nhttps://example.org/game\nhttps://example.org/ball.png", shadowOf(dialog).getMessage().toString());

        // With a local path given, its file URI replaces the image URL.
        OtherPlatform.getPlatform(null).shareByFacebook("New record", "I scored 300", "https://example.org/game", "/sdcard/shot.png", "");
        assertEquals("I scored 300\nhttps://example.org/game\nfile:///sdcard/shot.png", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
