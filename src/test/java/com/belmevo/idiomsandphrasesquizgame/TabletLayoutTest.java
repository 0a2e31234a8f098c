/*
 * Launches the game on an 800 by 1280 screen and follows it from the menu through level select
 * into a level. It checks that the wider layout, its button positions and sizes, and the option
 * slots are in use. It ends by playing one more round through the screens and comparing texture
 * and shader counts, to show that screens give back what they created.
 */
package com.belmevo.idiomsandphrasesquizgame;

import static com.belmevo.idiomsandphrasesquizgame.HeadlessPlayer.prefs;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.belmevo.actors.LevelButton;
import com.belmevo.actors.OptionButton;
import com.belmevo.actors.TexActor;
import com.belmevo.game.GameLevel;

class TabletLayoutTest {

	private static void assertAt(float x, float y, ImageButton button) {
		assertEquals(x, button.getX(), 0.01f);
		assertEquals(y, button.getY(), 0.01f);
	}

	private static Rectangle bounds(Actor actor) {
		return new Rectangle(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
	}

	@Test
	void wideScreenPlaysOnTheTabletStageAndTheLargeAtlases() {
		prefs().clear();
		// Five sessions puts the menu into its rate-prompt layout.
		prefs().putInteger("numofplays", 5).flush();
		HeadlessPlayer player = new HeadlessPlayer(800, 1280);
		// A width of 800 reaches the 800 threshold in create, so the tablet flag is set.
		assertTrue(IdiomQuiz.isTablet);
		player.until(MenuScreen.class);
		assertEquals(800, player.stage().getWidth());
		ImageButton sound = player.all(ImageButton.class).get(1);
		// A 96-wide button at x 664 ends at 760, 40 short of the 800 stage edge; the back button
		// sits 16 from the left.
		assertAt(664, 1176, sound);
		assertEquals(96, sound.getWidth());
		ImageButton play = player.all(ImageButton.class).get(0);
		assertTrue(player.all(TexActor.class).get(0).getY() >= play.getY() + play.getHeight());

		player.click(player.all(ImageButton.class).get(0));
		player.until(LevelScreen.class);
		assertAt(16, 1176, player.all(ImageButton.class).get(6));
		LevelButton level1 = player.all(LevelButton.class).get(0);
		assertEquals(192, level1.getWidth());
		List<LevelButton> levels = player.all(LevelButton.class);
		// No two level buttons may overlap at the larger size.
		for (LevelButton a : levels)
			for (LevelButton b : levels)
				assertTrue(a == b || !bounds(a).overlaps(bounds(b)));

		player.click(level1);
		player.until(GameLevel.class);
		player.seconds(1.25f);
		assertAt(664, 1176, player.all(ImageButton.class).get(1));
		float[] slots = { 335, 250, 165, 80 };
		for (int i = 0; i < 4; i++)
			assertEquals(slots[i] * 1.6f, player.all(OptionButton.class).get(i).getY(), 0.01f);
		OptionButton option = player.all(OptionButton.class).get(0);
		assertEquals(560, option.getWidth());
		player.click(option);
		assertTrue(player.all(ImageButton.class).get(6).isVisible());

		// Leaving each screen releases its atlases and stage: one more round leaves no more behind.
		int textures = Texture.getNumManagedTextures(), shaders = ShaderProgram.getNumManagedShaderPrograms();
		// Back from the level to level select, back key to the menu, then play and level 1 again.
		// The counts are compared on the same screen where they were taken.
		player.click(player.all(ImageButton.class).get(0));
		player.key(Keys.ESCAPE);
		player.click(player.all(ImageButton.class).get(0));
		player.until(LevelScreen.class);
		player.click(player.all(LevelButton.class).get(0));
		player.until(GameLevel.class);
		assertEquals(textures, Texture.getNumManagedTextures());
		assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
	}

}
