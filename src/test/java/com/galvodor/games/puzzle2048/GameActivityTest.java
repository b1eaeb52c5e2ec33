/*
 * Checks, through Robolectric, how GameActivity turns key presses into WebView loads: press()
 * sends keys that must all be consumed and returns the last loaded URL, which shows either a page
 * or a script call.
 */
package com.galvodor.games.puzzle2048;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    private final WebView webView = (WebView) shadowOf(activity).getContentView();

    /**
     * With no keys it returns the launch URL unchanged.
     */
    private String press(int... keys) {
        for (int key : keys) {
            assertTrue(activity.onKeyDown(key, new KeyEvent(ACTION_DOWN, key)));
        }
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void launch() {
        assertTrue(webView.getSettings().getJavaScriptEnabled() && webView.getSettings().getDomStorageEnabled()
                && shadowOf(webView).getWebViewClient() instanceof Puzzle2048WebViewClient);
        assertEquals("file:///android_asset/index.html", press());
    }

    @Test
    public void dpad() {
        int[] keys = {KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_LEFT};
        for (int i = 0; i < 4; i++) {
            // Index order sets the expected argument: up 0, right 1, down 2, left 3.
            assertTrue(press(keys[i]).endsWith("emit('move', " + i + ");"));
        }
    }

    @Test
    public void gamePage() {
        assertTrue(press(KEYCODE_BUTTON_B).endsWith("('restart');"));
        assertTrue(press(KEYCODE_BUTTON_A).endsWith("('keepPlaying');"));
    }

    @Test
    public void infoPage() {
        // Two X presses then A open the info page, and B on that page returns to the game page.
        assertTrue(press(KEYCODE_BUTTON_X, KEYCODE_BUTTON_X, KEYCODE_BUTTON_A).endsWith("/info.html"));
        assertTrue(press(KEYCODE_BUTTON_B).endsWith("/index.html"));
    }

    @Test
    public void otherKeys() {
        // Y and back are consumed yet load nothing new, so the launch page stays last.
        assertTrue(press(KEYCODE_BUTTON_Y, KEYCODE_BACK).endsWith("/index.html"));
    }
}
