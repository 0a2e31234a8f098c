/*
 * Runs one quiz level as a libGDX screen. Each question shows an idiom text and image with four
 * shuffled answer options; the player checks one, confirms it, and sees correct and wrong markers.
 * The constructor loads the level's Idioms data and registers the tween accessor. show() builds
 * the actors and listeners, and resize() must run after it because it lays them out on the Stage
 * and loads the question at currentIndex. Confirmation goes through onConifrmClicked, which counts
 * errors in numLives and ends the level on the third error or after the last question, saving
 * scores to IdiomQuiz.prefs. render() advances the TweenManager that drives the slide-in
 * animations before drawing the stage.
 */
package com.belmevo.game;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenAccessor;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.belmevo.actors.MenuBG;
import com.belmevo.actors.OptionButton;
import com.belmevo.actors.TexActor;
import com.belmevo.actors.TextActor;
import com.belmevo.idiomsandphrasesquizgame.IdiomQuiz;
import com.belmevo.idiomsandphrasesquizgame.LevelScreen;
import com.belmevo.utils.GameColors;

import java.util.HashMap;
import java.util.Map;

public class GameLevel extends ScreenAdapter {
	/**
	 * Created in the first resize() call and reused afterwards; every later resize clears it and
	 * adds all actors again.
	 */
	private Stage stage;
	
	// Buttons
	private ImageButton soundButton, backButton, confirmButton,
			restartButton, nextButton;

	GameColors colors;
	/**
	 * On tablets the atlas is loaded here and disposed in dispose(); on phones it comes from
	 * mainClass.manager, which keeps ownership of it.
	 */
	TextureAtlas gameAtlas;
	private Skin skin;
	private MenuBG gameBG;

	// Actors / sprites
	private TextActor idiomTextActor, livesTextActor, gameoverTextActor; 
	/**
	 * Option buttons 1 to 4 correspond to answer ids 0 to 3 in clickedAnsId and correctAnsId.
	 */
	private OptionButton optionButton1, optionButton2, optionButton3,
			optionButton4;
	/**
	 * idiomImage starts with a null texture; loadNextIdiom sets the texture of each question.
	 */
	private TexActor idiomImage, correctSymbol, wrongSymbol;

	/**
	 * Length in seconds of every tween started by animate().
	 */
	float slideDuration = 0.75f;
	/**
	 * isAnswerConfirmed blocks option clicks between confirming and loading the next question;
	 * backButtonPressed arms the second back press; isGameOver and isGameFinished stop resize()
	 * from reloading a question.
	 */
	boolean isTileAnimating = false, backButtonPressed = false,
			isAnswerConfirmed = false, isGameOver = false,
			isGameFinished = false;

	// Strings
	private String idiomText;
	/**
	 * Filled by splitting the idiom's answer string on ':'; the first entry is the correct answer
	 * before shuffling, and the four option buttons read indices 0 to 3.
	 */
	private String[] answerArray;

	/**
	 * One entry is picked in show() and displayed in the lives text when the level is finished.
	 */
	Array<String> congratsWords = new Array<String>(new String[] {
			"Impressive", "Eloquent", "Well-Done", "Absorbing", "Remarkable",
			"Extraordinary", "Momentous", "Intellectual", "Awesome",
			"Illustrious", "Ambitious", "Stupendous", "Awe-inspiring",
			"Monumental", "Amazing", "Amazing" });
	/**
	 * Shuffled at the end of the level, and its first four entries replace the option texts.
	 */
	Array<String> finalIdioms = new Array<String>(new String[] {
			"Go easy on yourself", "You did an Herculean task",
			"Be of good heart", "Play this once too often",
			"Deep down, you're a genius", "Never mind past mistakes",
			"you're beyond compare", "You've a presence of mind",
			"Do not kill time" });
	String congratWord = "";

	// Integers
	int currentLevel = 1, maxNumIdioms, currentIndex = 0, correctAnsId,
			clickedAnsId;
	/**
	 * 1.6 on tablets and 1.0 otherwise; it multiplies the phone layout coordinates, so option 1 at
	 * y 335 becomes 536 on a tablet.
	 */
	protected float scaleFactor = 1.0f;
	/**
	 * Decremented once per wrong answer; the error count shown to the player is 3 - numLives.
	 */
	private int numLives = 3;

	/**
	 * Cleared before each use and then given one entry: the restart count or the idiom that was
	 * answered wrongly.
	 */
	private Map<String, String> params = new HashMap<String, String>();

	// Data
	final IdiomQuiz mainClass;
	private Idioms idioms;

	/**
	 * Advanced in render(); animate() registers every tween with this manager.
	 */
	private TweenManager tweenManager;

	/**
	 * Registering the accessor on the static Tween registry for Actor.class lets animate() tween
	 * any actor; each new GameLevel, including a restart, registers it again.
	 */
	public GameLevel(IdiomQuiz game, int level) {
		mainClass = game;
		isGameOver = false;
		currentLevel = level;

		idioms = new Idioms(level);
		maxNumIdioms = idioms.getNumOfIdioms();
		Tween.registerAccessor(Actor.class, new ActorTweener());
		tweenManager = new TweenManager();
	}

	/**
	 * Builds every actor and listener but adds none to a stage; resize() places them.
	 * MathUtils.random(14) is inclusive, so the congratulation word comes from indices 0 to 14.
	 */
	public void show() {
		congratWord = congratsWords.get(MathUtils.random(14));

		if (IdiomQuiz.isTablet) {
			scaleFactor = 1.6f;
			gameAtlas = new TextureAtlas("graphics/gamescreenLarge.pack");
		} else {
			scaleFactor = 1.0f;
			gameAtlas = mainClass.manager.get(
					"graphics/gamescreen.pack");
		}

		gameBG = new MenuBG(gameAtlas.findRegion("gameBg"), IdiomQuiz.isTablet);

		// The Skin wraps the atlas regions so buttons can look up drawables by region name.
		skin = new Skin();
		skin.addRegions(gameAtlas);

		// Text
		idiomTextActor = new TextActor(mainClass.normalFont);
		livesTextActor = new TextActor(mainClass.normalFont);
		gameoverTextActor = new TextActor(mainClass.normalFont);

		// Buttons
		soundButton = new ImageButton(skin.getDrawable("sfxButton"),
				skin.getDrawable("sfxButtonDown"),
				skin.getDrawable("sfxButtonDisable"));
		confirmButton = new ImageButton(skin.getDrawable("confirmbtn_normal"),
				skin.getDrawable("confirmbtn_down"));
		restartButton = new ImageButton(skin.getDrawable("restartbtn_normal"),
				skin.getDrawable("restartbtn_down"));
		nextButton = new ImageButton(skin.getDrawable("nextbtn_normal"),
				skin.getDrawable("nextbtn_down"));

		// ConfirmButton
		confirmButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				backButtonPressed = false;
				confirmButton.setVisible(false);
				mainClass.musicManager.playSound(1);
				if (clickedAnsId == correctAnsId) {
					mainClass.musicManager.playSound(2);
					onConifrmClicked(true);
				} else {
					mainClass.musicManager.playSound(3);
					onConifrmClicked(false);
				}
			}
		});

		// restartButton
		restartButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mainClass.numOfRestarts++;
				backButtonPressed = false;
				mainClass.musicManager.playSound(1);
				loadNextScreenWithFade(new GameLevel(mainClass, currentLevel));
			}
		});

		// nextButton
		nextButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				backButtonPressed = false;
				mainClass.musicManager.playSound(1);
				nextButton.setVisible(false);
				loadNextIdiom();
			}
		});

		// Sprites

		idiomImage = new TexActor(null, 55, 440);
		correctSymbol = new TexActor(gameAtlas.findRegion("correctsymbol"),
				420, 440);
		correctSymbol.setVisible(false);
		wrongSymbol = new TexActor(gameAtlas.findRegion("wrongsymbol"), 420,
				440);
		wrongSymbol.setVisible(false);

		// setting the audio initially
		if (IdiomQuiz.prefs.getBoolean("soundenabled", true)) {
			soundButton.setChecked(false);
			mainClass.musicManager.PlayMusic();
		} else {
			soundButton.setChecked(true);
			mainClass.musicManager.muteMusic();
		}

		// Add some listeners
		soundButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				backButtonPressed = false;
				if (mainClass.musicManager.isMute) {
					mainClass.musicManager.isMute = false;
					mainClass.musicManager.playSound(1);
					mainClass.musicManager.PlayMusic();
				} else {
					mainClass.musicManager.muteMusic();
				}

				IdiomQuiz.prefs.putBoolean("soundenabled",
						!mainClass.musicManager.isMute);
				IdiomQuiz.prefs.flush();
			}
		});

		// Buttons and other stuff
		backButton = new ImageButton(skin.getDrawable("backButton"),
				skin.getDrawable("backButtonDown"));
		// Switches to the level screen immediately, with no fade.
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				params.clear();
				params.put("RESTARTS", "" + mainClass.numOfRestarts);
				mainClass.musicManager.playSound(1);
				mainClass.setScreen(new LevelScreen(mainClass));
			}
		});

		// Buttons for options
		optionButton1 = new OptionButton(skin.getDrawable("option_normal"),
				skin.getDrawable("option_down"),
				skin.getDrawable("option_checked"), mainClass.normalFont);
		optionButton2 = new OptionButton(skin.getDrawable("option_normal"),
				skin.getDrawable("option_down"),
				skin.getDrawable("option_checked"), mainClass.normalFont);
		optionButton3 = new OptionButton(skin.getDrawable("option_normal"),
				skin.getDrawable("option_down"),
				skin.getDrawable("option_checked"), mainClass.normalFont);
		optionButton4 = new OptionButton(skin.getDrawable("option_normal"),
				skin.getDrawable("option_down"),
				skin.getDrawable("option_checked"), mainClass.normalFont);

		// Each option listener works the same way: it records its id (0 to 3), moves the confirm
		// button 18 units above its own y, and unchecks the other three so only one option stays
		// checked. Once the answer is confirmed, clicks are ignored.
		optionButton1.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				backButtonPressed = false;
				if (isAnswerConfirmed == false) {
					mainClass.musicManager.playSound(1);
					confirmButton.setY(optionButton1.getY() + 18);
					confirmButton.setVisible(true);
					clickedAnsId = 0;
					if (optionButton2.isChecked())
						optionButton2.setChecked(false);
					if (optionButton3.isChecked())
						optionButton3.setChecked(false);
					if (optionButton4.isChecked())
						optionButton4.setChecked(false);
				}
			}
		});
		optionButton2.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				backButtonPressed = false;
				if (isAnswerConfirmed == false) {
					mainClass.musicManager.playSound(1);
					confirmButton.setY(optionButton2.getY() + 18);
					confirmButton.setVisible(true);
					clickedAnsId = 1;
					if (optionButton1.isChecked())
						optionButton1.setChecked(false);
					if (optionButton3.isChecked())
						optionButton3.setChecked(false);
					if (optionButton4.isChecked())
						optionButton4.setChecked(false);
				}
			}
		});
		optionButton3.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				backButtonPressed = false;
				if (isAnswerConfirmed == false) {
					mainClass.musicManager.playSound(1);
					confirmButton.setY(optionButton3.getY() + 18);
					confirmButton.setVisible(true);
					clickedAnsId = 2;
					if (optionButton1.isChecked())
						optionButton1.setChecked(false);
					if (optionButton2.isChecked())
						optionButton2.setChecked(false);
					if (optionButton4.isChecked())
						optionButton4.setChecked(false);
				}
			}
		});
		optionButton4.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				backButtonPressed = false;
				if (isAnswerConfirmed == false) {
					mainClass.musicManager.playSound(1);
					confirmButton.setY(optionButton4.getY() + 18);
					confirmButton.setVisible(true);
					clickedAnsId = 3;
					if (optionButton1.isChecked())
						optionButton1.setChecked(false);
					if (optionButton2.isChecked())
						optionButton2.setChecked(false);
					if (optionButton3.isChecked())
						optionButton3.setChecked(false);
				}
			}
		});
	}

	/**
	 * Runs once per confirmation. It shows the markers, updates the error count, and then either
	 * offers the next question or ends the level.
	 */
	protected void onConifrmClicked(boolean isCorrect) {
		isAnswerConfirmed = true;
		// currentIndex is incremented here, before the lives text is built. So "#" + currentIndex
		// below shows the number of the question just answered.
		currentIndex++;

		// The correct marker always appears, 24 units above the option holding the correct answer.
		if (correctAnsId == 0)
			correctSymbol.setY(optionButton1.getY() + 24);
		else if (correctAnsId == 1)
			correctSymbol.setY(optionButton2.getY() + 24);
		else if (correctAnsId == 2)
			correctSymbol.setY(optionButton3.getY() + 24);
		else if (correctAnsId == 3)
			correctSymbol.setY(optionButton4.getY() + 24);

		correctSymbol.setVisible(true);

		// For a wrong pick, a second marker goes on the chosen option, and the idiom is recorded
		// in params.
		if (!isCorrect) {
			if (clickedAnsId == 0)
				wrongSymbol.setY(optionButton1.getY() + 24);
			else if (clickedAnsId == 1)
				wrongSymbol.setY(optionButton2.getY() + 24);
			else if (clickedAnsId == 2)
				wrongSymbol.setY(optionButton3.getY() + 24);
			else if (clickedAnsId == 3)
				wrongSymbol.setY(optionButton4.getY() + 24);

			wrongSymbol.setVisible(true);

			params.clear();
			params.put("MISTAKE_IDIOM", idiomText);

			// The pre-decrement takes lives from 3 to 2 to 1 to 0, so the third wrong answer ends
			// the game. Clearing listeners freezes the options. The return skips the scoring
			// below, so a lost level saves nothing.
			if (--numLives < 1) {
				isGameOver = true;
				nextButton.setVisible(false);
				restartButton.setVisible(true);
				livesTextActor.show("3 Errors :(");
				removeButtonListeners();
				return;
			} else {
				// Example: the second question answered wrongly with lives dropping to 2 gives
				// currentIndex 2 and the text "#2 : Errors-1".
				String lifeText = "#" + currentIndex + " : Errors-";
				if (numLives == 0)
					lifeText = lifeText + "3";
				else if (numLives == 1)
					lifeText = lifeText + "2";
				else if (numLives == 2)
					lifeText = lifeText + "1";
				else if (numLives == 3)
					lifeText = lifeText + "0";
				livesTextActor.show(lifeText);
			}
		}

		// currentIndex has already been incremented, so equality means the last question has just
		// been answered.
		if (currentIndex < maxNumIdioms)
			nextButton.setVisible(true);
		else {
			
			isGameFinished = true;
			int scored = 0;
			// Score by remaining lives: 3 gives 10, 2 gives 5, 1 gives 2. Zero lives never reaches
			// this point because of the return above.
			if (numLives == 3)
				scored = 10;
			else if (numLives == 2)
				scored = 5;
			else if (numLives == 1)
				scored = 2;

			// saveScores only puts values; the flush() below persists them together with the
			// total.
			saveScores(scored);
			
			// The total always gains the full score, even when saveScores adds only 2 to the level
			// score for an already perfect level.
			int totalScore = IdiomQuiz.prefs.getInteger("totalscore", 0);
			totalScore = totalScore + scored;
			String finalText = "IGQ gained " + scored
					+ ((numLives == 3) ? "\nPerfect\n" : "") + "\nTotal IGQ - "
					+ totalScore + "\n\n" + "Some idioms for you :)";
			idiomTextActor.show(finalText);

			idiomImage.setVisible(false);

			IdiomQuiz.prefs.putInteger("totalscore", totalScore);
			IdiomQuiz.prefs.flush();
			mainClass.musicManager.playSound(4);

			livesTextActor.show(congratWord);
			removeButtonListeners();

			// The option buttons now display closing idioms; their listeners were cleared just
			// above.
			finalIdioms.shuffle();
			optionButton1.setText(finalIdioms.get(0));
			optionButton2.setText(finalIdioms.get(1));
			optionButton3.setText(finalIdioms.get(2));
			optionButton4.setText(finalIdioms.get(3));

			if(mainClass.adHandler!=null)
				mainClass.adHandler.showInterstitialAd();			
		}
	}

	/**
	 * Handles levels 1 to 4; any other level saves nothing. On the first perfect run the gain is
	 * read before the perfect flag is written, so that run adds the full score. Every later run
	 * adds 2. Example: a perfect replay adds 2 to the level score. Finishing also unlocks the next
	 * level.
	 */
	private void saveScores(int scored)
	{
		if (currentLevel == 1) {
			int gain = IdiomQuiz.prefs.getBoolean(
					"lvl1perfect", false) ? 2 : scored;
			int score = IdiomQuiz.prefs.getInteger(
					"lvl1score", 0);
			score = score + gain;
			IdiomQuiz.prefs.putBoolean("lvl2unlocked", true);
			if (numLives == 3) {
				IdiomQuiz.prefs
						.putBoolean("lvl1perfect", true);
			}
			IdiomQuiz.prefs.putInteger("lvl1score", score);
		} else if (currentLevel == 2) {
			int gain = IdiomQuiz.prefs.getBoolean(
					"lvl2perfect", false) ? 2 : scored;
			int score = IdiomQuiz.prefs.getInteger(
					"lvl2score", 0);
			score = score + gain;
			IdiomQuiz.prefs.putBoolean("lvl3unlocked", true);
			if (numLives == 3) {
				IdiomQuiz.prefs
						.putBoolean("lvl2perfect", true);
			}
			IdiomQuiz.prefs.putInteger("lvl2score", score);
		} else if (currentLevel == 3) {
			int gain = IdiomQuiz.prefs.getBoolean(
					"lvl3perfect", false) ? 2 : scored;
			int score = IdiomQuiz.prefs.getInteger(
					"lvl3score", 0);
			score = score + gain;
			IdiomQuiz.prefs.putBoolean("lvl4unlocked", true);
			if (numLives == 3) {
				IdiomQuiz.prefs
						.putBoolean("lvl3perfect", true);
			}
			IdiomQuiz.prefs.putInteger("lvl3score", score);
		} else if (currentLevel == 4) {
			int gain = IdiomQuiz.prefs.getBoolean(
					"lvl4perfect", false) ? 2 : scored;
			int score = IdiomQuiz.prefs.getInteger(
					"lvl4score", 0);
			score = score + gain;
			IdiomQuiz.prefs.putBoolean("lvl5unlocked", true);
			if (numLives == 3) {
				IdiomQuiz.prefs
						.putBoolean("lvl4perfect", true);
			}
			IdiomQuiz.prefs.putInteger("lvl4score", score);
		} 	
	}
	
	/**
	 * Stage virtual sizes are 480x800 on phones and 800x1280 on tablets. Passing true to update
	 * centers the camera. clear() removes all actors and actions before they are added again.
	 */
	@Override
	public void resize(int width, int height) {
		if (stage == null) {
			if (IdiomQuiz.isTablet) {
				scaleFactor = 1.6f;
				stage = new Stage(new FitViewport(800.0f, 1280f));
			} else {
				scaleFactor = 1.0f;
				stage = new Stage(new FitViewport(480.0f, 800f));
			}
		} 
		stage.getViewport().update(width, height, true);
		stage.clear();
		
		// Catch backpresses
				Gdx.input.setCatchBackKey(true);
						
				// Allows for receiving key presses
				InputProcessor backProcessor = new InputAdapter() {
					// The first BACK or ESCAPE press only arms backButtonPressed and may show a
					// toast. A second press fades to the level screen. Any button click resets the
					// flag, so presses must be consecutive.
					@Override
					public boolean keyDown(int keycode) {
						boolean handled = true;
						if ((keycode == Keys.BACK) || (keycode == Keys.ESCAPE)) {
							
							if (!backButtonPressed ) {
								backButtonPressed = true;
																	
								if(mainClass.adHandler!=null)
									mainClass.adHandler.showToast("press Back again to exit");
							} else {
								loadNextScreenWithFade(new LevelScreen(mainClass));							
							}
						} else {
							handled = false;
						}

						return handled;
					}
				};

				// The stage gets input first; key events it does not handle reach the back
				// handler.
				InputMultiplexer multiplexer = new InputMultiplexer(stage,
						backProcessor);
				
				Gdx.input.setInputProcessor(multiplexer);
		
		// Set positions
		soundButton.setX(415.0f * scaleFactor);
		soundButton.setY(735.0f * scaleFactor);
		backButton.setX(10.0f * scaleFactor);
		backButton.setY(735.0f * scaleFactor);

		optionButton1.setY(335.0f * scaleFactor);
		optionButton2.setY(250.0f * scaleFactor);
		optionButton3.setY(165.0f * scaleFactor);
		optionButton4.setY(80.0f * scaleFactor);

		restartButton.setY(530f * scaleFactor);
		nextButton.setX(360f * scaleFactor);
		nextButton.setY(530f * scaleFactor);

		confirmButton.setX(358f * scaleFactor);
		idiomImage.setY(440f * scaleFactor);
		correctSymbol.setX(420f * scaleFactor);
		wrongSymbol.setX(420f * scaleFactor);
		confirmButton.setVisible(false);
		// The restart button survives a resize after game over, while the confirm and next buttons
		// are hidden again.
		restartButton.setVisible(isGameOver);
		nextButton.setVisible(false);

		// text actors position
		idiomTextActor.setScale(scaleFactor);
		livesTextActor.setScale(scaleFactor);
		gameoverTextActor.setScale(scaleFactor);
		idiomTextActor.setPos(20f, 705);
		livesTextActor.setPos(20f, 775);
		gameoverTextActor.setPos(20f, 710);

		// Add actors
		stage.addActor(gameBG);
		stage.addActor(backButton);
		stage.addActor(idiomTextActor);
		stage.addActor(livesTextActor);
		stage.addActor(soundButton);
		stage.addActor(optionButton1);
		stage.addActor(optionButton2);
		stage.addActor(optionButton3);
		stage.addActor(optionButton4);
		stage.addActor(correctSymbol);
		stage.addActor(wrongSymbol);
		stage.addActor(idiomImage);
		stage.addActor(gameoverTextActor);
		stage.addActor(confirmButton);
		stage.addActor(restartButton);
		stage.addActor(nextButton);

		// While the level is neither finished nor lost, every resize reloads the question at
		// currentIndex, reshuffles its options and replays the fade-in.
		if(!isGameFinished && !isGameOver)
		{
			// Load the current question
			loadNextIdiom();
			loadScreenWithFadeIn();
		}
	}

	/**
	 * A reversed AlphaAction runs from its target to the starting alpha, so the stage fades from 0
	 * to fully opaque over 0.75 seconds.
	 */
	protected void loadScreenWithFadeIn() {
		AlphaAction fadeIn = new AlphaAction();
		fadeIn.setReverse(true);
		fadeIn.setInterpolation(Interpolation.sineOut);
		fadeIn.setAlpha(0);
		fadeIn.setDuration(0.75f);
		stage.addAction(fadeIn);
	}

	/**
	 * The sequence switches screens only after the 0.75 second fade-out finishes. setScreen calls
	 * hide() on this screen, which disposes it.
	 */
	protected void loadNextScreenWithFade(final Screen nextScreen) {
		Action loadNext = new Action() {
			@Override
			public boolean act(float delta) {
				mainClass.setScreen(nextScreen);
				return false;
			}
		};

		AlphaAction fadeOut = new AlphaAction();
		fadeOut.setAlpha(0);
		fadeOut.setInterpolation(Interpolation.sineIn);
		fadeOut.setDuration(0.75f);
		stage.addAction(new SequenceAction(fadeOut, loadNext));
	}

	/**
	 * Resets the per-question state and loads the data at currentIndex. The caller must keep
	 * currentIndex below maxNumIdioms.
	 */
	private void loadNextIdiom() {
		isAnswerConfirmed = false;
		correctSymbol.setVisible(false);
		wrongSymbol.setVisible(false);

		if (optionButton1.isChecked())
			optionButton1.setChecked(false);
		if (optionButton2.isChecked())
			optionButton2.setChecked(false);
		if (optionButton3.isChecked())
			optionButton3.setChecked(false);
		if (optionButton4.isChecked())
			optionButton4.setChecked(false);

		// idioms
		idiomText = idioms.getIdiom(currentIndex);
		idiomTextActor.show(idiomText);
		// The displayed question number is one-based, while currentIndex is zero-based.
		livesTextActor.show("#" + (currentIndex + 1) + " : Errors-"
				+ (3 - numLives));
		idiomImage.setTexture(idioms.getImage(currentIndex));

		answerArray = idioms.getAnswer(currentIndex).split(":");
		String correctAnswer = answerArray[0];
		correctAnsId = 0;

		// Shuffle the answers while tracking where the correct one ends up
		for (int i = answerArray.length - 1; i >= 0; i--) {
			int randomIndex = MathUtils.random(i);
			String temp = answerArray[i];
			answerArray[i] = answerArray[randomIndex];
			answerArray[randomIndex] = temp;
			if (correctAnswer.compareToIgnoreCase(temp) == 0)
				correctAnsId = randomIndex;
			else if (correctAnswer.compareToIgnoreCase(answerArray[i]) == 0)
				correctAnsId = i;
		}

		optionButton1.setText("a. " + answerArray[0]);
		optionButton2.setText("b. " + answerArray[1]);
		optionButton3.setText("c. " + answerArray[2]);
		optionButton4.setText("d. " + answerArray[3]);

		// Every option starts below the screen and slides up to its layout position, each delayed
		// 0.15 seconds more than the previous one.
		optionButton1.setY(-100.0f);
		optionButton2.setY(-100.0f);
		optionButton3.setY(-100.0f);
		optionButton4.setY(-100.0f);

		animate(optionButton1, ActorTweener.POS_Y, 335.0f * scaleFactor, 0.0f, 0f);
		animate(optionButton2, ActorTweener.POS_Y, 250.0f * scaleFactor, 0.0f, 0.15f);
		animate(optionButton3, ActorTweener.POS_Y, 165.0f * scaleFactor, 0.0f, 0.3f);
		animate(optionButton4, ActorTweener.POS_Y, 80.0f * scaleFactor, 0.0f, 0.45f);

		// The image starts off to the right and slides in to x 55, timed with the last option.
		idiomImage.setX(500 * scaleFactor);
		animate(idiomImage, ActorTweener.POS_X, 55.0f * scaleFactor, 0.0f, 0.45f);
	}

	/**
	 * Removing all listeners makes the option buttons ignore clicks after a game over or the end
	 * of the level.
	 */
	private void removeButtonListeners() {
		optionButton1.clearListeners();
		optionButton2.clearListeners();
		optionButton3.clearListeners();
		optionButton4.clearListeners();
	}

	/**
	 * Tweens update actor positions before stage.act and draw, so each frame renders the current
	 * animation values.
	 */
	@Override
	public void render(float delta) {
		clearBG();

		tweenManager.update(delta);

		stage.act(delta);
		stage.draw();
	}

	protected void clearBG() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	/**
	 * Disposing on hide means an instance is never shown twice; a restart creates a new GameLevel.
	 */
	@Override
	public void hide() {
		dispose();
	}

	/**
	 * The atlas is disposed only on tablets, because the phone atlas belongs to the asset manager.
	 */
	@Override
	public void dispose() {
		super.dispose();
		stage.dispose();
		idioms.dispose();
		if (IdiomQuiz.isTablet)
			gameAtlas.dispose();
	}

	/**
	 * val2 only matters for POS_XY, since POS_X and POS_Y read one value. easeOutBack overshoots
	 * the target slightly before settling.
	 */
	private void animate(Actor actor, int type, float val1, float val2,
			float delay) {
		Tween.to(actor, type, slideDuration).target(val1, val2).delay(delay)
				.ease(TweenEquations.easeOutBack).start(tweenManager);
	}

	/**
	 * Lets the Tween engine read and write actor coordinates. getValues returns how many slots of
	 * the array it filled, which tells the engine how many values to interpolate.
	 */
	public class ActorTweener implements TweenAccessor<Actor> {
		@Override
		public int getValues(Actor target, int tweenType, float[] returnValues) {
			switch (tweenType) {
			case POS_XY:
				returnValues[0] = target.getX();
				returnValues[1] = target.getY();
				return 2;

			case POS_X:
				returnValues[0] = target.getX();
				return 1;

			case POS_Y:
				returnValues[0] = target.getY();
				return 1;

			default:
				assert false;
				return -1;
			}
		}

		@Override
		public void setValues(Actor target, int tweenType, float[] newValues) {
			switch (tweenType) {
			case POS_XY:
				target.setX(newValues[0]);
				target.setY(newValues[1]);
				break;
			case POS_X:
				target.setX(newValues[0]);
				break;
			case POS_Y:
				target.setY(newValues[0]);
				break;
			default:
				assert false;
				break;
			}
		}

		/**
		 * Identifiers passed as the tween type to select which coordinates are read and written.
		 */
		public static final int POS_XY = 3;
		public static final int POS_X = 1;
		public static final int POS_Y = 2;
	}
}
