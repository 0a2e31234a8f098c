package com.belmevo.idiomsandphrasesquizgame;

import static com.belmevo.idiomsandphrasesquizgame.HeadlessPlayer.prefs;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.belmevo.actors.LevelButton;
import com.belmevo.actors.OptionButton;
import com.belmevo.game.GameLevel;

class TabletLayoutTest {

	private static void assertAt(float x, float y, ImageButton button) {
		assertEquals(x, button.getX(), 0.01f);
		assertEquals(y, button.getY(), 0.01f);
	}

	@Test
	void wideScreenPlaysOnTheTabletStageAndTheLargeAtlases() {
		prefs().clear();
		prefs().putInteger("numofplays", 2).flush();
		HeadlessPlayer player = new HeadlessPlayer(800, 1280);
		assertTrue(IdiomQuiz.isTablet);
		player.until(MenuScreen.class);
		assertEquals(800, player.stage().getWidth());
		ImageButton sound = player.all(ImageButton.class).get(1);
		assertAt(664, 1176, sound);
		assertEquals(96, sound.getWidth());

		player.click(player.all(ImageButton.class).get(0));
		player.until(LevelScreen.class);
		assertAt(16, 1176, player.all(ImageButton.class).get(6));
		LevelButton level1 = player.all(LevelButton.class).get(0);
		assertEquals(192, level1.getWidth());

		player.click(level1);
		player.until(GameLevel.class);
		player.seconds(1.25f);
		assertAt(664, 1176, player.all(ImageButton.class).get(1));
		OptionButton option = player.all(OptionButton.class).get(0);
		assertEquals(560, option.getWidth());
		player.click(option);
		assertTrue(player.all(ImageButton.class).get(6).isVisible());
	}

}
