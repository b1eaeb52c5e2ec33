package com.galvodor.games.puzzle2048;

import android.webkit.WebViewClient;

/** Keeps the pages that the game loads inside its WebView. */
public class Puzzle2048WebViewClient extends WebViewClient {
}
