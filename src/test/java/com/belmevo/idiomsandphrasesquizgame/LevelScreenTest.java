/*
 * Reaches level select from the menu and checks four things: the session count, which levels are
 * locked, the timed unlock hint, and the way back. Level buttons are looked up by level number,
 * starting at 1, and image buttons by index. Preferences are wiped before each test, so only what
 * a test stores itself affects the screens.
 */
package com.belmevo.idiomsandphrasesquizgame;

import static com.belmevo.idiomsandphrasesquizgame.HeadlessPlayer.prefs;
import static com.belmevo.idiomsandphrasesquizgame.HeadlessPlayer.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.belmevo.actors.LevelButton;
import com.belmevo.actors.TextActor;
import com.belmevo.game.GameLevel;

class LevelScreenTest {

	@BeforeEach
	void freshInstall() {
		prefs().clear();
		prefs().flush();
	}

	/** From the menu, play: level select. Its buttons are levels 1 to 5, sound, then back. */
	static HeadlessPlayer levelSelect() {
		HeadlessPlayer player = MenuScreenTest.menu();
		// Image button 0 on the menu is play.
		player.click(player.all(ImageButton.class).get(0));
		player.until(LevelScreen.class);
		return player;
	}

	static LevelButton level(HeadlessPlayer player, int level) {
		return player.all(LevelButton.class).get(level - 1);
	}

	@Test
	void playOpensLevelSelectAndEachVisitCountsASession() {
		prefs().putInteger("numofplays", 3).flush();
		HeadlessPlayer player = levelSelect();
		// Each arrival at level select adds one to the stored sessions: 3 becomes 4, and 5 after a
		// second visit.
		assertEquals(4, prefs().getInteger("numofplays", 0));
		player.key(Keys.ESCAPE);
		assertInstanceOf(MenuScreen.class, player.game.getScreen());
		player.click(player.all(ImageButton.class).get(0));
		player.until(LevelScreen.class);
		assertEquals(5, prefs().getInteger("numofplays", 0));
	}

	@Test
	void playInTheFirstSessionGoesStraightIntoLevelOne() {
		prefs().putInteger("numofplays", 1).flush();
		HeadlessPlayer player = MenuScreenTest.menu();
		// With 1 stored session, play skips level select and leaves the count at 1.
		player.click(player.all(ImageButton.class).get(0));
		player.until(GameLevel.class);
		assertEquals(1, prefs().getInteger("numofplays", 0));
	}

	@Test
	void freshLevelSelectOpensOnlyLevelOneAndNamesWhatUnlocksALockedLevel() {
		HeadlessPlayer player = levelSelect();
		assertFalse(level(player, 1).isLocked());
		for (int level = 2; level <= 5; level++)
			assertTrue(level(player, level).isLocked());

		// Clicking a locked level shows which level unlocks it instead of opening it.
		player.click(level(player, 3));
		TextActor info = player.all(TextActor.class).get(0);
		assertTrue(info.isVisible());
		assertEquals("Complete Level 2 to unlock", text(info));
		player.seconds(2f);
		player.click(level(player, 4));
		assertEquals("Complete Level 3 to unlock", text(info));
		// The second click at 2 s must restart the hint's timer, since the hint still shows 2.3 s
		// after it. It is gone 0.3 s later.
		player.seconds(2.3f);
		assertTrue(info.isVisible());
		player.seconds(0.3f);
		assertFalse(info.isVisible());

		player.click(level(player, 1));
		player.until(GameLevel.class);
	}

	@Test
	void unlockedLevelFiveIsComingSoonAndAScoreOnLevelTwoOpensLevelThree() {
		// A score on level 2 alone unlocks level 3, without its unlock flag being stored.
		prefs().putBoolean("lvl5unlocked", true).putInteger("lvl2score", 5).flush();
		HeadlessPlayer player = levelSelect();
		assertFalse(level(player, 3).isLocked());
		player.click(level(player, 5));
		// Level 5, even unlocked, only shows a message and stays on level select.
		assertEquals("Coming Soon Later ...", text(player.all(TextActor.class).get(0)));
		player.seconds(1f);
		assertInstanceOf(LevelScreen.class, player.game.getScreen());
	}

	@Test
	void backButtonAndBackKeyReturnToTheMenu() {
		HeadlessPlayer player = levelSelect();
		// Image button 6 is back, after the five levels' sound button at 5.
		player.click(player.all(ImageButton.class).get(6));
		assertInstanceOf(MenuScreen.class, player.game.getScreen());
		player.click(player.all(ImageButton.class).get(0));
		player.until(LevelScreen.class);
		player.key(Keys.BACK);
		assertInstanceOf(MenuScreen.class, player.game.getScreen());
	}

	@Test
	void soundStateCarriesIntoLevelSelectAndItsToggleIsStored() {
		HeadlessPlayer player = MenuScreenTest.menu();
		// Muting on the menu must carry into level select as a checked sound button. Toggling it
		// there unmutes and stores sound as enabled.
		player.click(player.all(ImageButton.class).get(1));
		player.click(player.all(ImageButton.class).get(0));
		player.until(LevelScreen.class);
		ImageButton sound = player.all(ImageButton.class).get(5);
		assertTrue(sound.isChecked());
		assertTrue(player.game.musicManager.isMute);
		player.click(sound);
		assertFalse(player.game.musicManager.isMute);
		assertTrue(prefs().getBoolean("soundenabled", false));
	}

}
