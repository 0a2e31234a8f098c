package com.belmevo.idiomsandphrasesquizgame.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.belmevo.idiomsandphrasesquizgame.IdiomQuiz;

/**
 * Starts the game in a 480x800 desktop window, or in the width and height given as arguments
 * (800 1280 gives the tablet layout).
 */
public class DesktopLauncher {

	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Idioms and Phrases Quiz");
		if(args.length >= 2)
			config.setWindowedMode(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
		else
			config.setWindowedMode(480, 800);
		new Lwjgl3Application(new IdiomQuiz(new DesktopAdHandler()), config);
	}

}
