/*
 * Launches the game on a phone-size screen and checks the splash timing and then the menu. On the
 * menu it checks the stored score, the banner request, the stored sound toggle, the rate button's
 * two positions and the back key. Each new player opens the same stored preferences, so a second
 * launch in one test sees what the first one stored. Preferences are wiped before each test.
 */
package com.belmevo.idiomsandphrasesquizgame;

import static com.belmevo.idiomsandphrasesquizgame.HeadlessPlayer.field;
import static com.belmevo.idiomsandphrasesquizgame.HeadlessPlayer.prefs;
import static com.belmevo.idiomsandphrasesquizgame.HeadlessPlayer.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.belmevo.actors.TextActor;

class MenuScreenTest {

	@BeforeEach
	void freshInstall() {
		prefs().clear();
		prefs().flush();
	}

	/** Launches the game and waits past the splash; the buttons are play, sound and rate. */
	static HeadlessPlayer menu() {
		HeadlessPlayer player = new HeadlessPlayer(480, 800);
		player.until(MenuScreen.class);
		return player;
	}

	@Test
	void startFadesTheSplashForAboutFourSecondsThenShowsTheMenu() {
		HeadlessPlayer player = new HeadlessPlayer(480, 800);
		Sprite splash = field(player.game.getScreen(), "splashImage");
		// On the 480 by 800 screen the splash image is expected at (160, 440).
		assertEquals(160, splash.getX());
		assertEquals(440, splash.getY());
		// After 4 s the splash still shows; 0.3 s more must reach the menu.
		player.seconds(4f);
		assertInstanceOf(SplashScreen.class, player.game.getScreen());
		player.seconds(0.3f);
		assertInstanceOf(MenuScreen.class, player.game.getScreen());
	}

	@Test
	void menuShowsTheStoredIgqAndItsButtonsAndAsksForTheBanner() {
		prefs().putInteger("totalscore", 37).flush();
		HeadlessPlayer player = menu();
		assertEquals("Your IGQ is 37", text(player.all(TextActor.class).get(0)));
		// The menu has exactly three image buttons: play, sound and rate.
		assertEquals(3, player.all(ImageButton.class).size());
		verify(player.ads).showAd();
		verify(player.music).play();
	}

	@Test
	void soundToggleMutesIsStoredAndHoldsAtTheNextLaunch() {
		HeadlessPlayer player = menu();
		// Button 1 mutes: the music stops and sound is stored as disabled.
		player.click(player.all(ImageButton.class).get(1));
		assertTrue(player.game.musicManager.isMute);
		verify(player.music).stop();
		assertFalse(prefs().getBoolean("soundenabled", true));

		// A new launch reads the stored mute. The sound button starts checked, the music never
		// plays, and even back plays no click.
		HeadlessPlayer again = menu();
		ImageButton sound = again.all(ImageButton.class).get(1);
		assertTrue(sound.isChecked());
		verify(again.music, never()).play();
		again.key(Keys.ESCAPE);
		verify(again.sounds.get("click"), never()).play();

		again.click(sound);
		assertFalse(again.game.musicManager.isMute);
		verify(again.sounds.get("click")).play();
		verify(again.music).play();
		assertTrue(prefs().getBoolean("soundenabled", false));
	}

	@Test
	void rateButtonStandsBesidePlayOnAFifthSessionAndAClickEndsThePrompt() {
		// On the fifth session the rate button sits beside play, at (220, 160), with play raised
		// to 260.
		prefs().putInteger("numofplays", 5).flush();
		HeadlessPlayer player = menu();
		List<ImageButton> buttons = player.all(ImageButton.class);
		assertEquals(260, buttons.get(0).getY());
		assertEquals(220, buttons.get(2).getX());
		assertEquals(160, buttons.get(2).getY());

		player.click(buttons.get(2));
		assertTrue(prefs().getBoolean("gameRated", false));
		verify(player.net).openURI(anyString());
		// Level select is never visited here, so the count stays at 5. The rate button's move back
		// to the top bar therefore follows from the stored rating.
		assertEquals(735, menu().all(ImageButton.class).get(2).getY());
	}

	@Test
	void rateButtonStaysInTheTopBarBetweenPrompts() {
		prefs().putInteger("numofplays", 6).flush();
		List<ImageButton> buttons = menu().all(ImageButton.class);
		// On the sixth session play sits at 150 and rate in the top bar at (10, 735).
		assertEquals(150, buttons.get(0).getY());
		assertEquals(10, buttons.get(2).getX());
		assertEquals(735, buttons.get(2).getY());
	}

	@Test
	void backKeyOnTheMenuClicksAndAsksForTheExitPrompt() {
		HeadlessPlayer player = menu();
		player.key(Keys.ESCAPE);
		verify(player.sounds.get("click")).play();
		verify(player.ads).showExit();
	}

}
