/*
 * Checks the in-game web view. It must sit at the rectangle the game gives, with a close button by
 * its top-right corner. It must report page starts and closing to the game, hand downloads to
 * another app and step back through history on the back key. When loading fails it must close and
 * show the error in a dialog. webLayout reads the helper's layout as the content view's second
 * child, with the web view first and the close button second.
 */
package org.dalrotix.TqBallGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

public class WebViewTest extends AppTest {
    private static final String URL = "https://example.org/notice";

    private RelativeLayout webLayout() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (RelativeLayout) content.getChildAt(1);
    }

    private WebView display() {
        // Left 100, top 50, 400 by 300 pixels, at 100 percent scale.
        AppActivity.displayWebView(URL, 100, 50, 400, 300, 100);
        return (WebView) webLayout().getChildAt(0);
    }

    @Test
    public void webViewShowsAtItsRectAndReportsPagesAndClose() {
        WebView web = display();
        ImageButton close = (ImageButton) webLayout().getChildAt(1);
        RelativeLayout.LayoutParams webParams = (RelativeLayout.LayoutParams) web.getLayoutParams();
        assertEquals(List.of(100, 50, 400, 300), List.of(webParams.leftMargin, webParams.topMargin, webParams.width, webParams.height));
        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) close.getLayoutParams();
        // At the default density the button is 25 wide with its corner at 483, 43, so it overlaps
        // the web view's top-right corner, whose right edge is at 500.
        assertEquals(List.of(483, 43, 25), List.of(closeParams.leftMargin, closeParams.topMargin, closeParams.width));
        assertEquals(OtherPlatform.drawable.webview_btn_1, shadowOf(close.getDrawable()).getCreatedFromResId());
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());

        // A page start is reported with its URL and the close button reports "close". Closing also
        // removes both children from the layout.
        shadowOf(web).getWebViewClient().onPageStarted(web, URL, null);
        close.performClick();
        assertEquals(List.of("nativeDisplayWebViewResult(" + URL + ")", "nativeDisplayWebViewResult(close)"), received);
        assertEquals(0, webLayout().getChildCount());
    }

    @Test
    @Config(qualifiers = "xxxhdpi")
    public void closeButtonScalesAbove480Dpi() {
        display();
        // At xxxhdpi the close button is 100 wide instead of 25.
        assertEquals(100, webLayout().getChildAt(1).getLayoutParams().width);
    }

    @Test
    public void gameClosesWebViewAndDownloadsGoToAnotherApp() {
        WebView web = display();
        // A download is not handled inside the web view; an ACTION_VIEW intent for its URL is
        // started instead.
        shadowOf(web).getDownloadListener().onDownloadStart(URL + ".apk", "", "", "application/octet-stream", 10);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(URL + ".apk", view.getDataString());

        AppActivity.closeWebView();
        assertEquals(0, webLayout().getChildCount());
        // After the game closes the web view, focus returns to the game's GL surface.
        assertTrue(activity.getGLSurfaceView().hasFocus());
    }

    @Test
    public void backKeyStepsBackInHistoryBeforeClosing() {
        WebView web = display();
        ShadowWebView shadowWeb = shadowOf(web);
        // Two history entries let the web view go back, so the first back key steps back instead
        // of closing.
        shadowWeb.pushEntryToHistory(URL);
        shadowWeb.pushEntryToHistory(URL + "/more");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowWeb.getGoBackInvocations());
        // Both the web view and the close button remain after stepping back.
        assertEquals(2, webLayout().getChildCount());

        // The second back key closes the web view, and onKeyDown still reports the key as handled.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(0, webLayout().getChildCount());
    }

    @Test
    public void loadErrorClosesWebViewAndShowsTheError() {
        WebView web = display();
        // Error code -2 with its description closes the web view, shows the description in a
        // dialog and reports "close".
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", URL);
        assertEquals(0, webLayout().getChildCount());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", shadowOf(dialog).getMessage().toString());
        assertTrue(received.contains("nativeDisplayWebViewResult(close)"));
    }
}
