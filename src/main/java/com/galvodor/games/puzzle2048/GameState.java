/*
 * Tells the game activity which of its two pages is showing.
 */
package com.galvodor.games.puzzle2048;

public enum GameState {
    GAME,
    INFO
}
