/*
 * Builds the objects every screen shares at startup, then hands control to the splash screen with
 * this game as its owner. Both atlases are loaded synchronously, so anything that reads them from
 * the manager once create has returned finds them ready. The static preferences and tablet flag
 * are only set inside create, so they hold nothing useful before it runs.
 */
package com.belmevo.idiomsandphrasesquizgame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.belmevo.utils.MusicManager;

/**
 * The game: holds the parts that every screen shares and opens the splash screen.
 */
public class IdiomQuiz extends Game {

	public static Preferences prefs;
	public static boolean isTablet = false;

	public SpriteBatch batch;
	public AssetManager manager;
	public BitmapFont normalFont, boldFont;
	public MusicManager musicManager;
	public AdHandler adHandler;

	public boolean backPressed = false;
	public int numOfRestarts = 0;
	public int gameplaySessions = 0;

	public IdiomQuiz(AdHandler handler)
	{
		adHandler = handler;
	}

	@Override
	public void create() {
		
		// A screen as wide as the tablet stage gets the tablet layout.
		isTablet = Gdx.graphics.getWidth() >= 800;
		
		prefs = Gdx.app.getPreferences("IdiomQuiz");
		// Sessions counted in earlier runs, read from the stored preferences; 0 on a fresh
		// install.
		gameplaySessions = prefs.getInteger("numofplays",0);
		
		batch = new SpriteBatch();
		normalFont = new BitmapFont();
		boldFont = new BitmapFont();
		
		manager = new AssetManager();
		manager.load("graphics/menuscreen.pack", TextureAtlas.class);
		manager.load("graphics/gamescreen.pack", TextureAtlas.class);
		// Blocks until both atlases are loaded; no screen exists yet, so nothing renders while it
		// waits.
		manager.finishLoading();
		
		musicManager = new MusicManager();
		
		setScreen(new SplashScreen(this));
	}

}
