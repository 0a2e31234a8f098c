/*
 * Shows the level-select menu: five level buttons whose lock and star state come from saved
 * preferences, a sound toggle, a back button and a short-lived notice line. show() builds the
 * atlas, skin, buttons and listeners. resize() must run after show() because it positions those
 * actors, clears the stage, adds them again and replays the fade-in; libGDX's Game.setScreen calls
 * them in that order. A click on an open level fades the stage out and then hands a new GameLevel
 * to the main class. hide() disposes the screen, so an instance is not reused once left.
 */
package com.belmevo.idiomsandphrasesquizgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.belmevo.actors.LevelButton;
import com.belmevo.actors.MenuBG;
import com.belmevo.actors.TextActor;
import com.belmevo.game.GameLevel;

public class LevelScreen implements Screen{

	private Stage stage;
	private Skin skin;
	private TextureAtlas menuAtlas;
	private ImageButton soundButton,backButton;
	private MenuBG menuBG;
	private LevelButton level1,level2,level3,level4,level5;
	
	/**
	 * True while the notice is on screen; render() adds each frame's delta to infoTimer only while
	 * this is set.
	 */
	private boolean isInfoShowing;
	private float infoTimer = 0;
	private TextActor infoTextActor;
	
	/**
	 * Session count read from the numofplays preference and written back to it; it belongs to this
	 * instance only.
	 */
	private int gameplaySessions;
	/**
	 * Multiplier from the 480x800 phone layout to the 800x1280 tablet layout: 800/480 and 1280/800
	 * both give 1.6.
	 */
	private float scaleFactor = 1.0f;
	
	IdiomQuiz mainClass;
	
	public LevelScreen(IdiomQuiz main)
	{
		this.mainClass = main;
		
		// Each construction counts one session: a stored 4 becomes 5 and is flushed at once, so
		// the count is saved even if the screen is never shown.
		gameplaySessions = IdiomQuiz.prefs.getInteger("numofplays",0);
		gameplaySessions++;
		IdiomQuiz.prefs.putInteger("numofplays", gameplaySessions);
		IdiomQuiz.prefs.flush();
	}
	
	@Override
	public void resize(int width, int height) {
		
		// The stage is created only on the first resize; later calls reuse it and just refit the
		// viewport.
		if (stage == null) 
		{
			if(IdiomQuiz.isTablet)
			{
				scaleFactor = 1.6f;
				stage = new Stage(new FitViewport(800,1280));
			}
			else
			{
				scaleFactor = 1f;
				stage = new Stage(new FitViewport(480,800));
			}
		}
		stage.getViewport().update(width, height, true);
		// Clearing drops every actor and every running action, so the actors below are added again
		// and the fade-in restarts on each resize.
		stage.clear();
		
		
		Gdx.input.setCatchBackKey(true);
		// Escape or the hardware back key plays the click, sets backPressed on the main class and
		// returns to the menu; setCatchBackKey above keeps the system from handling back itself.
		InputProcessor backProcessor = new InputAdapter()
		{
			public boolean keyDown(int keycode)
			{
					if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK)
					{				
						mainClass.musicManager.playSound(1);
						mainClass.backPressed = true;
						mainClass.setScreen(new MenuScreen(mainClass));
						return true;
					}
					return false; //The rest of processing is not cancelled
			}
		};
		
		// The stage is first in the multiplexer, so it receives each event before the back-key
		// check.
		InputMultiplexer multiplexer = new InputMultiplexer(stage,backProcessor);
				
		Gdx.input.setInputProcessor(multiplexer);
		
		// Every position is given in phone coordinates and scaled.
		soundButton.setX(415 *scaleFactor);
		// On a tablet the 735 becomes 1176 and the 415 above becomes 664, both inside the 800x1280
		// viewport.
		soundButton.setY(735 *scaleFactor);
		backButton.setX(10 * scaleFactor);
		backButton.setY(735 * scaleFactor);
		
		// Level buttons zigzag between two columns at x 90 and 285, stepping down by 90 and then
		// by 115 for the last one, all multiplied by scaleFactor.
		level1.setX(90 * scaleFactor);
		level1.setY(565 * scaleFactor);
		
		level2.setX(285 * scaleFactor);
		level2.setY(475 * scaleFactor);
		
		level3.setX(90 * scaleFactor);
		level3.setY(385 * scaleFactor);
		
		level4.setX(285 * scaleFactor);
		level4.setY(295 * scaleFactor);
		
		level5.setX(90 * scaleFactor);
		level5.setY(180 * scaleFactor);
		
		infoTextActor.setScale(scaleFactor);
		infoTextActor.setPos(20, 180);
		infoTextActor.show("Code : ALEX / Art : ROBIN");
		// The credit text is set first but hidden at once; showInfo() later replaces it and makes
		// it visible.
		infoTextActor.setVisible(false);
	
		// Actors draw in the order they are added, so the background goes first and the notice
		// last, on top of the buttons.
		stage.addActor(menuBG);
		
		stage.addActor(level1);
		stage.addActor(level2);
		stage.addActor(level3);
		stage.addActor(level4);
		stage.addActor(level5);
		
		stage.addActor(soundButton);
		stage.addActor(backButton);
		stage.addActor(infoTextActor);
		
		loadScreenWithFadeIn();

	}
	
	/**
	 * Fades the whole stage in over 0.75 s. setReverse runs the AlphaAction backwards, so the
	 * root's alpha climbs from the 0 target up to its starting 1 instead of falling, eased by
	 * sineOut.
	 */
	protected void loadScreenWithFadeIn()
	{

		AlphaAction fadeIn = new AlphaAction();

		fadeIn.setReverse(true);
		fadeIn.setInterpolation(Interpolation.sineOut);
		fadeIn.setAlpha(0f);
		fadeIn.setDuration(0.75f);

		stage.addAction(fadeIn);
				
	}

	
	@Override
	public void show() {
		
		// Tablets load their own atlas here, and dispose() frees it; phones use the atlas already
		// loaded by the asset manager.
		if(IdiomQuiz.isTablet)
		{
			menuAtlas = new TextureAtlas("graphics/menuscreenLarge.pack");
		}
		else
		{
			menuAtlas = mainClass.manager.get("graphics/menuscreen.pack");
		}
	
		menuBG = new MenuBG(menuAtlas.findRegion("menuBg"),IdiomQuiz.isTablet);
		infoTextActor = new TextActor(mainClass.normalFont);
		//Create Skin
		skin = new Skin();
		
		// Adding the atlas regions lets the skin return them as drawables by region name for the
		// buttons below.
		skin.addRegions(menuAtlas);
		
		
		//Sfx Button
		soundButton = new ImageButton(skin.getDrawable("sfxButton"),skin.getDrawable("sfxButtonDown"),skin.getDrawable("sfxButtonDisable"));
		
		//Set the right style
		if(IdiomQuiz.prefs.getBoolean("soundenabled",true))
		{
			// ImageButton's third drawable is the checked image, so checked shows sound as off;
			// when the preference is missing sound counts as on.
			soundButton.setChecked(false);
			mainClass.musicManager.PlayMusic();
		}
		else
		{
			soundButton.setChecked(true);
			mainClass.musicManager.muteMusic();
		}
		soundButton.addListener(new ClickListener(){ 
			public void clicked(InputEvent e, float x, float y) { 
				
				// Toggles mute on the shared music manager, then stores the new state as
				// soundenabled so both menus start with the same setting. The click sound plays
				// only when turning sound on, after isMute is cleared.
				if(mainClass.musicManager.isMute)
				{
					mainClass.musicManager.isMute = false;
					mainClass.musicManager.playSound(1);
					mainClass.musicManager.PlayMusic();
				}
				else
				{
					mainClass.musicManager.muteMusic();
				}

				IdiomQuiz.prefs.putBoolean("soundenabled",!mainClass.musicManager.isMute);
				IdiomQuiz.prefs.flush();
			}});
		
		//Back Button
		backButton = new ImageButton(skin.getDrawable("backButton"),skin.getDrawable("backButtonDown"));
		backButton.addListener(new ClickListener(){ 
			public void clicked(InputEvent e, float x, float y) { 
				
				mainClass.musicManager.playSound(1);
				mainClass.setScreen(new MenuScreen(mainClass));
			}});
		
		//Levels
		level1 = new LevelButton(skin.getDrawable("LvlBtnbg"),skin.getDrawable("LvlBtnbg_down"),mainClass.boldFont,"1");
		level2 = new LevelButton(skin.getDrawable("LvlBtnbg"),skin.getDrawable("LvlBtnbg_down"),mainClass.boldFont,"2");
		level3 = new LevelButton(skin.getDrawable("LvlBtnbg"),skin.getDrawable("LvlBtnbg_down"),mainClass.boldFont,"3");
		level4 = new LevelButton(skin.getDrawable("LvlBtnbg"),skin.getDrawable("LvlBtnbg_down"),mainClass.boldFont,"4");
		level5 = new LevelButton(skin.getDrawable("LvlBtnbg"),skin.getDrawable("LvlBtnbg_down"),mainClass.boldFont,"5");
		
		// The second argument is the locked flag, the negation of lvlNunlocked. Level 1 defaults
		// to unlocked and levels 2 to 5 to locked, so a fresh install opens with only level 1
		// playable; lvlNperfect adds the star and defaults to off.
		level1.setProps(IdiomQuiz.prefs.getBoolean("lvl1perfect",false), !IdiomQuiz.prefs.getBoolean("lvl1unlocked",true), menuAtlas.findRegion("star_symbol"), menuAtlas.findRegion("Locksymbol"));
		level2.setProps(IdiomQuiz.prefs.getBoolean("lvl2perfect",false), !IdiomQuiz.prefs.getBoolean("lvl2unlocked",false), menuAtlas.findRegion("star_symbol"), menuAtlas.findRegion("Locksymbol"));
		level3.setProps(IdiomQuiz.prefs.getBoolean("lvl3perfect",false), !IdiomQuiz.prefs.getBoolean("lvl3unlocked",false), menuAtlas.findRegion("star_symbol"), menuAtlas.findRegion("Locksymbol"));
		level4.setProps(IdiomQuiz.prefs.getBoolean("lvl4perfect",false), !IdiomQuiz.prefs.getBoolean("lvl4unlocked",false), menuAtlas.findRegion("star_symbol"), menuAtlas.findRegion("Locksymbol"));
		level5.setProps(IdiomQuiz.prefs.getBoolean("lvl5perfect",false), !IdiomQuiz.prefs.getBoolean("lvl5unlocked",false), menuAtlas.findRegion("star_symbol"), menuAtlas.findRegion("Locksymbol"));
		
		level5.addListener(new ClickListener(){ 
			public void clicked(InputEvent e, float x, float y) 
			{ 
				mainClass.musicManager.playSound(1);
				
				// An unlocked level 5 only posts a notice and starts no level.
				if(!level5.isLocked())
				{
					mainClass.numOfRestarts = 0;
					showInfo("Coming Soon Later ...");
				}
				else
				{
					showInfo("Complete Level 4 to unlock");
				}
			}
		});
		
		level4.addListener(new ClickListener(){ 
			public void clicked(InputEvent e, float x, float y) 
			{ 
								
				mainClass.musicManager.playSound(1);
				
				if(!level4.isLocked())
				{
					// numOfRestarts on the main class is zeroed before each level start, here and
					// in the other level listeners.
					mainClass.numOfRestarts = 0;
					loadNextScreenWithFade(new GameLevel(mainClass,4));
				}
				else
				{
					// A locked level names the level that must be finished first; the notice hides
					// after 2.5 s.
					showInfo("Complete Level 3 to unlock");
				}
			}
		});
		
		level3.addListener(new ClickListener(){ 
			public void clicked(InputEvent e, float x, float y) 
			{ 
				
				mainClass.musicManager.playSound(1);
		
				if(!level3.isLocked())
				{
					mainClass.numOfRestarts = 0;
					loadNextScreenWithFade(new GameLevel(mainClass,3));
				}
				else
				{
					showInfo("Complete Level 2 to unlock");
				}
			}
		});
		
		
		level1.addListener(new ClickListener(){ 
			public void clicked(InputEvent e, float x, float y) 
			{ 
				
				mainClass.musicManager.playSound(1);
		
				// Level 1 has no locked branch, so a locked level 1 only plays the click sound.
				if(!level1.isLocked())
				{
					mainClass.numOfRestarts = 0;
					loadNextScreenWithFade(new GameLevel(mainClass,1));
				}
			}
		});
		
		level2.addListener(new ClickListener(){ 
			public void clicked(InputEvent e, float x, float y)
			{ 
				
				mainClass.musicManager.playSound(1);
							
				if(!level2.isLocked())
				{
					mainClass.numOfRestarts = 0;
					loadNextScreenWithFade(new GameLevel(mainClass,2));
				}
				else
				{
					showInfo("Complete Level 1 to unlock");
				}
			}
		});
		
	}

	/**
	 * Fades the stage out over 0.75 s with sineIn, then switches screens. The SequenceAction runs
	 * loadAction only after fadeOut completes, so the switch waits for the fade; setScreen hides
	 * this screen, which disposes its stage.
	 */
	protected void loadNextScreenWithFade(Screen nextScreen)
	{

		Action loadAction = new Action()
		{
			public boolean act(float delta)
			{
				mainClass.setScreen(nextScreen);
				return false;
			}
		};


		AlphaAction fadeOut = new AlphaAction();

		fadeOut.setAlpha(0f);
		fadeOut.setInterpolation(Interpolation.sineIn);
		fadeOut.setDuration(0.75f);

		stage.addAction(new SequenceAction(fadeOut,loadAction));
			
	}

	@Override
	public void render(float delta) {
		
		Gdx.gl.glClearColor(0.93f,0.47f,0.44f,1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		//Let our stage update everything
		stage.act(delta);
		
		//Tell the stage to draw itself
		stage.draw();
		
		// The notice hides after 2.5 s of accumulated frame time. Each showInfo restarts the timer.
		if(isInfoShowing) //Info Show Timer
		{
			// Example: at 60 frames a second delta is about 0.0167, so infoTimer passes 2.5 after
			// about 150 frames.
			infoTimer+=delta;
			
			if(infoTimer > 2.5f)
			{
				infoTimer = 0;
				isInfoShowing = false;
				infoTextActor.setVisible(false);
			}
		}
		
	}
	
	private void showInfo(String txt)
	{
		infoTextActor.show(txt);
		infoTextActor.setVisible(true);
		// A second click on a locked level while a notice shows therefore keeps it up for a fresh
		// 2.5 s instead of ending at the old deadline.
		infoTimer = 0;
		isInfoShowing = true;
	}

	@Override
	public void resume() {
		
	}
	
	@Override
	public void hide() {
		// Disposing on hide means this instance must not be shown again; each navigation builds a
		// new screen object.
		dispose();
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void dispose() {
		skin.dispose();
		stage.dispose();
		// Only the tablet atlas is this screen's own; the phone atlas belongs to the asset manager.
		if(IdiomQuiz.isTablet)
			menuAtlas.dispose();
		
	}

}
