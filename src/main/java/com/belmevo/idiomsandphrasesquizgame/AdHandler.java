package com.belmevo.idiomsandphrasesquizgame;

/**
 * What the game asks of the platform: on a phone the ad service, the exit dialog and the toast.
 */
public interface AdHandler {

	public void showAd();

	public void showExit();

	public void showInterstitialAd();

	public void showToast(String text);

}
