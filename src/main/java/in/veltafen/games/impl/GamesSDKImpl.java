/*
 * Lazily built singleton for the SDK. getGamesSdk creates the one instance on first use. The games
 * util and the score handler are created on first request and kept in static fields that every
 * caller shares.
 */
package in.veltafen.games.impl;

import in.veltafen.games.GameUser;
import in.veltafen.games.GamesSDK;
import in.veltafen.games.GamesUtil;
import in.veltafen.games.ScoreHandler;

public class GamesSDKImpl implements GamesSDK {

	private static GamesUtil gamesUtil;
	private static ScoreHandler scoreHandler;
	private static GamesSDK sdk = null;

	public static final String TAG_SOCIAL_SDK = "SocialSDK: ";

	private GamesSDKImpl() {
	}

	@Override
	public GameUser getCurrentGameUser() {
		// Not cached: each call asks ParseGamesUser again.
		return ParseGamesUser.getCurrentGameUser();
	}

	@Override
	public GamesUtil getGamesUtil() {
		if (gamesUtil == null)
			gamesUtil = new GamesUtilImpl();
		return gamesUtil;
	}

	@Override
	public ScoreHandler getScoreHandler() {
		if (scoreHandler == null)
			scoreHandler = new ScoreHandlerImpl();
		return scoreHandler;
	}

	public static GamesSDK getGamesSdk() {
		if (sdk == null)
			sdk = new GamesSDKImpl();
		return sdk;
	}
}
