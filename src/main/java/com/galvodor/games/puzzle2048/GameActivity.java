/*
 * Hosts a 2048 web game in a full-screen WebView and turns D-pad and gamepad keys into game
 * actions. onKeyDown either runs a JavaScript snippet in the loaded page or swaps between the game
 * and info pages. currentState records the page that was loaded last and decides what the face
 * buttons do.
 */
package com.galvodor.games.puzzle2048;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;

public class GameActivity extends Activity {

    private WebView webView;
    private String gameUrl = "file:///android_asset/index.html";
    private String infoUrl = "file:///android_asset/info.html";
    /**
     * Starts as GAME because setupWebView loads gameUrl first, and only gotoInfo and gotoGame
     * change it.
     */
    private GameState currentState = GameState.GAME;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView in setupWebView, because window features have to be
        // set before any content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void setupWebView() {
        this.webView = new WebView(this);
        // Both the game page and the javascript: URLs sent by move and the other helpers need
        // scripts to be enabled.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.loadUrl(gameUrl);
        this.webView.setWebViewClient(new Puzzle2048WebViewClient());
        setContentView(this.webView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch(keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                move(0);
                handled = true;
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                move(1);
                handled = true;
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                move(2);
                handled = true;
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                move(3);
                handled = true;
                break;

            case KeyEvent.KEYCODE_BUTTON_B:
                    if(currentState == GameState.INFO) {
                        gotoGame();
                    }
                    else if(currentState == GameState.GAME) {
                        resetGame();
                    }
                handled = true;
                break;

            case KeyEvent.KEYCODE_BUTTON_A:
                    if(currentState == GameState.GAME) {
                        continuePlaying();
                    }
                handled = true;
                break;

            case KeyEvent.KEYCODE_BUTTON_Y:
                handled = true;
                break;

            case KeyEvent.KEYCODE_BUTTON_X:
                    if(currentState == GameState.GAME) {
                        gotoInfo();
                    }
                handled = true;
                break;
        }

        // Keys not in the switch fall through to the default Activity handling; the six listed
        // keys, including Y, are always consumed.
        if(handled || super.onKeyDown(keyCode, event)) {
            return true;
        }

        return false;
    }

    protected void move(int direction) {
        // Direction codes follow onKeyDown: 0 up, 1 right, 2 down, 3 left; for example, D-pad left
        // sends emit('move', 3).
        this.webView.loadUrl(String.format("javascript:game.inputManager.emit('move', %d);", direction));
    }

    protected void gotoInfo() {
        this.webView.loadUrl(infoUrl);
        currentState = GameState.INFO;
    }

    protected void gotoGame() {
        this.webView.loadUrl(gameUrl);
        currentState = GameState.GAME;
    }

    protected void resetGame() {
        // The restart event is emitted only when the page's inputManager.end is not null.
        this.webView.loadUrl("javascript:if(game.inputManager.end !== null) game.inputManager.emit('restart');");
    }

    protected void continuePlaying() {
        // keepPlaying is emitted only when end is both non-null and truthy.
        this.webView.loadUrl("javascript:if(game.inputManager.end !== null && game.inputManager.end) game.inputManager.emit('keepPlaying');");
    }
}
