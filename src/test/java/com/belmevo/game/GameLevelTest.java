/*
 * Plays a level through the real screens, clicking buttons by their index in the stage's actor
 * list. The helpers build on one another: play reaches a level, answer picks and confirms an
 * option, next moves on, and playThrough runs all ten questions. State is shared through two
 * fields: the player that play creates, and a map from idiom text to right answer. The map is
 * keyed by text rather than by position because each load of the idioms is shuffled.
 */
package com.belmevo.game;

import static com.belmevo.idiomsandphrasesquizgame.HeadlessPlayer.field;
import static com.belmevo.idiomsandphrasesquizgame.HeadlessPlayer.prefs;
import static com.belmevo.idiomsandphrasesquizgame.HeadlessPlayer.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.verify;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.belmevo.actors.LevelButton;
import com.belmevo.actors.OptionButton;
import com.belmevo.actors.TexActor;
import com.belmevo.actors.TextActor;
import com.belmevo.idiomsandphrasesquizgame.HeadlessPlayer;
import com.belmevo.idiomsandphrasesquizgame.LevelScreen;
import com.belmevo.idiomsandphrasesquizgame.MenuScreen;

/**
 * Plays levels from the menu through level select. The quiz's image buttons are back, sound, the
 * four options, confirm, restart and next; its texts the idiom, the errors line and game over; its
 * images the right mark, the wrong mark and the idiom's image.
 */
class GameLevelTest {

	private HeadlessPlayer player;
	/** The right answer of each idiom of the level played, from its first-listed choice. */
	private Map<String, String> rightAnswers = new HashMap<>();

	@BeforeEach
	void freshInstall() {
		// Clearing and flushing before each test stops scores and unlock flags stored by an
		// earlier test from changing this one's results.
		prefs().clear();
		prefs().flush();
	}

	private void play(int level) {
		// Storing 2 sessions makes play open level select. With 1, the play button goes straight
		// into level one.
		prefs().putBoolean("lvl" + level + "unlocked", true).putInteger("numofplays", 2).flush();
		player = new HeadlessPlayer(480, 800);
		player.until(MenuScreen.class);
		player.click(button(0));
		player.until(LevelScreen.class);
		player.click(player.all(LevelButton.class).get(level - 1));
		player.until(GameLevel.class);
		// At 0.07 s a frame, 1.25 s renders 18 frames, since the loop runs while 17 × 0.07 = 1.19
		// is still below 1.25.
		player.seconds(1.25f);
		// A second load shuffles the idioms into another order, so only its texts and answers are
		// used, not its positions. The first colon-separated choice is the right answer.
		Idioms idioms = new Idioms(level);
		for (int i = 0; i < idioms.getNumOfIdioms(); i++)
			rightAnswers.put(idioms.getIdiom(i), idioms.getAnswer(i).split(":")[0]);
	}

	private ImageButton button(int n) {
		return player.all(ImageButton.class).get(n);
	}

	private OptionButton option(boolean right) {
		// Text actor 0 is the idiom currently asked.
		String answer = rightAnswers.get(text(player.all(TextActor.class).get(0)));
		for (OptionButton option : player.all(OptionButton.class))
			if (text(option).substring(3).equals(answer) == right)
				return option;
		throw new AssertionError("no such option");
	}

	/** Picks and confirms an answer; the right mark must stand at the right option. */
	private void answer(boolean right) {
		OptionButton rightOption = option(true), pick = option(right);
		player.click(pick);
		ImageButton confirm = button(6);
		assertTrue(confirm.isVisible());
		// The confirm button is expected 18 above the picked option, and the marks 24 above the
		// option they label.
		assertEquals(pick.getY() + 18, confirm.getY());
		player.click(confirm);
		List<TexActor> marks = player.all(TexActor.class);
		assertTrue(marks.get(0).isVisible());
		assertEquals(rightOption.getY() + 24, marks.get(0).getY());
		assertEquals(!right, marks.get(1).isVisible());
		if (!right)
			assertEquals(pick.getY() + 24, marks.get(1).getY());
	}

	private void next() {
		// Image button 8 is next; the wait lets the following question arrive before it is read.
		player.click(button(8));
		player.seconds(1.25f);
	}

	private String errorsLine() {
		return text(player.all(TextActor.class).get(1));
	}

	/** Plays a whole level with wrong answers at the given questions, and returns the idioms asked. */
	private Set<String> playThrough(int level, int... wrongAt) {
		play(level);
		Set<String> asked = new HashSet<>();
		for (int question = 0; question < 10; question++) {
			if (question > 0)
				next();
			asked.add(text(player.all(TextActor.class).get(0)));
			boolean wrong = false;
			// A question is answered wrongly when its index appears in wrongAt. For example,
			// wrongAt 3 and 7 fail the fourth and eighth questions.
			for (int at : wrongAt)
				wrong |= at == question;
			answer(!wrong);
		}
		return asked;
	}

	@Test
	void quizAsksAnIdiomWithItsImageAndConfirmsTheAnswer() {
		play(1);
		// Question number first, then the errors so far.
		assertEquals("#1 : Errors-0", errorsLine());
		String idiom = text(player.all(TextActor.class).get(0));
		assertTrue(rightAnswers.containsKey(idiom));
		AtlasRegion image = field(player.all(TexActor.class).get(2), "texture");
		// Level one's images are named from "idiom0".
		assertTrue(image.name.startsWith("idiom0"));
		String[] letters = { "a. ", "b. ", "c. ", "d. " };
		for (int i = 0; i < 4; i++)
			assertTrue(text(player.all(OptionButton.class).get(i)).startsWith(letters[i]));
		assertFalse(button(6).isVisible());

		answer(false);
		// Sounds are keyed by file name without extension, so "wrong" is the sound loaded from
		// wrong.wav.
		verify(player.sounds.get("wrong")).play();
		assertEquals("#1 : Errors-1", errorsLine());
		assertTrue(button(8).isVisible());
		next();
		assertEquals("#2 : Errors-1", errorsLine());
		assertFalse(idiom.equals(text(player.all(TextActor.class).get(0))));
		answer(true);
		verify(player.sounds.get("right")).play();
	}

	@Test
	void thirdWrongAnswerEndsTheGameAndRestartBeginsAfresh() {
		play(1);
		answer(false);
		next();
		answer(false);
		next();
		answer(false);
		// At three errors the errors line turns into the game-over text, restart shows and next
		// hides.
		assertEquals("3 Errors :(", errorsLine());
		assertTrue(button(7).isVisible());
		assertFalse(button(8).isVisible());
		// A resize and an option click must not undo game over: the text and restart stay, and
		// confirm stays hidden.
		player.game.resize(480, 800);
		assertEquals("3 Errors :(", errorsLine());
		assertTrue(button(7).isVisible());
		player.click(player.all(OptionButton.class).get(0));
		assertFalse(button(6).isVisible());

		GameLevel over = (GameLevel) player.game.getScreen();
		player.click(button(7));
		assertEquals(1, player.game.numOfRestarts);
		// 0.85 s after restart, a new level instance must replace the old one, starting again at
		// question 1 with no errors.
		player.seconds(0.85f);
		assertFalse(over == player.game.getScreen());
		assertInstanceOf(GameLevel.class, player.game.getScreen());
		assertEquals("#1 : Errors-0", errorsLine());
	}

	@Test
	void finishedLevelScoresUnlocksTheNextAndShowsTheNewIgq() {
		assertEquals(10, playThrough(1).size());
		assertEquals(10, prefs().getInteger("totalscore", 0));
		assertEquals(10, prefs().getInteger("lvl1score", 0));
		assertTrue(prefs().getBoolean("lvl1perfect", false));
		assertTrue(prefs().getBoolean("lvl2unlocked", false));
		// Ten right answers gain 10 and mark the level perfect. The level's image is hidden, and
		// no option offers a right answer any longer.
		assertTrue(text(player.all(TextActor.class).get(0)).startsWith("IGQ gained 10\nPerfect\n\nTotal IGQ - 10"));
		assertFalse(errorsLine().startsWith("#"));
		for (OptionButton option : player.all(OptionButton.class))
			assertFalse(rightAnswers.containsValue(text(option).substring(3)));
		assertFalse(player.all(TexActor.class).get(2).isVisible());
		verify(player.sounds.get("finished")).play();
		verify(player.ads).showInterstitialAd();

		player.click(button(0));
		assertFalse(player.all(LevelButton.class).get(1).isLocked());
		player.key(Keys.ESCAPE);
		assertEquals("Your IGQ is 10", text(player.all(TextActor.class).get(0)));
	}

	@Test
	void scoreFollowsTheErrorsAndAPerfectLevelGainsTwoAfterwards() {
		// The expected level score goes from 2 after two errors, to 12 after a perfect run, to 14
		// after a one-error run that follows the perfect one. The total ends at 17.
		playThrough(1, 3, 7);
		assertEquals(2, prefs().getInteger("lvl1score", 0));
		assertFalse(prefs().getBoolean("lvl1perfect", false));
		playThrough(1);
		assertEquals(12, prefs().getInteger("lvl1score", 0));
		assertTrue(prefs().getBoolean("lvl1perfect", false));
		playThrough(1, 9);
		assertEquals(14, prefs().getInteger("lvl1score", 0));
		assertEquals(17, prefs().getInteger("totalscore", 0));
	}

	@ParameterizedTest
	@ValueSource(ints = { 2, 3, 4 })
	void laterLevelsAskTheirOwnIdiomsAndUnlockTheNext(int level) {
		assertEquals(10, playThrough(level, 0).size());
		// One error scores 5 on each of levels 2 to 4, and any score unlocks the next level.
		assertEquals(5, prefs().getInteger("lvl" + level + "score", 0));
		assertTrue(prefs().getBoolean("lvl" + (level + 1) + "unlocked", false));
		player.click(button(0));
		player.click(player.all(LevelButton.class).get(level - 1));
		player.until(GameLevel.class);
		AtlasRegion image = field(player.all(TexActor.class).get(2), "texture");
		int number = Integer.parseInt(image.name.replaceAll("\\D", ""));
		// Level 3, for example, must show an image numbered 21 to 30.
		assertTrue(number > (level - 1) * 10 && number <= level * 10, image.name);
	}

	@Test
	void backButtonAndASecondBackKeyLeaveForLevelSelect() {
		play(1);
		// The first back press only shows the toast; after 1 s the level is still showing, and a
		// second press leaves.
		player.key(Keys.ESCAPE);
		verify(player.ads).showToast("press Back again to exit");
		player.seconds(1f);
		assertInstanceOf(GameLevel.class, player.game.getScreen());
		player.key(Keys.ESCAPE);
		player.until(LevelScreen.class);

		player.click(player.all(LevelButton.class).get(0));
		player.until(GameLevel.class);
		player.seconds(1.25f);
		player.key(Keys.BACK);
		// A click between two back presses makes the second press count as a first one, so after 1
		// s the level still shows. Only the back button then leaves at once.
		player.click(option(true));
		player.key(Keys.BACK);
		player.seconds(1f);
		assertInstanceOf(GameLevel.class, player.game.getScreen());
		player.click(button(0));
		assertInstanceOf(LevelScreen.class, player.game.getScreen());
	}

}
