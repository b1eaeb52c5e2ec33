package com.galvodor.games.puzzle2048;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
