/*
 * Stand-in for the phone's ad service, exit dialog and toast, which are not rebuilt on the
 * desktop: each request, with its text, is only written to the application log.
 */
package com.belmevo.idiomsandphrasesquizgame.desktop;

import com.badlogic.gdx.Gdx;
import com.belmevo.idiomsandphrasesquizgame.AdHandler;

public class DesktopAdHandler implements AdHandler {

	@Override
	public void showAd() {
		Gdx.app.log("AdHandler", "showAd: banner requested");
	}

	@Override
	public void showExit() {
		Gdx.app.log("AdHandler", "showExit: exit prompt requested");
	}

	@Override
	public void showInterstitialAd() {
		Gdx.app.log("AdHandler", "showInterstitialAd: interstitial requested");
	}

	@Override
	public void showToast(String text) {
		Gdx.app.log("AdHandler", "showToast: " + text);
	}

}
