package com.belmevo.idiomsandphrasesquizgame.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.belmevo.idiomsandphrasesquizgame.IdiomQuiz;

/**
 * Starts the game in a 480x800 desktop window.
 */
public class DesktopLauncher {

	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Idioms and Phrases Quiz");
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(new IdiomQuiz(new DesktopAdHandler()), config);
	}

}
