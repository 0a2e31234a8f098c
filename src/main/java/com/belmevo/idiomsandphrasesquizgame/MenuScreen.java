/*
 * Shows the main menu: title, saved total score, play button, sound toggle and rate button, using
 * the same background and phone-to-tablet scaling as the level screen. show() creates the atlas,
 * skin, actors and listeners, and resize(), which runs after it, positions them, rebuilds the
 * stage contents and replays the fade-in. Play fades out to level 1 on the first session and to
 * the level screen otherwise, and back asks the optional ad handler for its exit prompt. hide()
 * disposes the screen, so each visit needs a new instance.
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
import com.belmevo.actors.MenuBG;
import com.belmevo.actors.TexActor;
import com.belmevo.actors.TextActor;
import com.belmevo.game.GameLevel;

public class MenuScreen implements Screen{

	private Stage stage;
	private Skin skin;
	private TextureAtlas menuAtlas;
	private TextActor scoreTextActor;
	private ImageButton soundButton,playButton,rateButton;
	private MenuBG menuBG;
	private TexActor gameTitle;
	private float scaleFactor = 1.0f;

	private boolean isRateNotifActive = false;
	
	IdiomQuiz mainClass;
	
	public MenuScreen(IdiomQuiz main)
	{
		this.mainClass = main;
	}
	
	@Override
	public void resize(int width, int height) {
		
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
		stage.clear();
		
		
		Gdx.input.setCatchBackKey(true);
		InputProcessor backProcessor = new InputAdapter()
		{
			public boolean keyDown(int keycode)
			{
					// Back never leaves this screen here; it plays the click and calls
					// adHandler.showExit() only when a handler is set.
					if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK)
					{				
						mainClass.musicManager.playSound(1);
						
						if(mainClass.adHandler != null)
							mainClass.adHandler.showExit();
						
					}
					return false; //The rest of processing is not cancelled
			}
		};
		
		InputMultiplexer multiplexer = new InputMultiplexer(stage,backProcessor);
				
		Gdx.input.setInputProcessor(multiplexer);
		
		playButton.setX(185 * scaleFactor);
		playButton.setY(150 *scaleFactor);
		
		soundButton.setX(415 * scaleFactor);
		soundButton.setY(735 * scaleFactor);
		
		rateButton.setX(10 * scaleFactor);
		rateButton.setY(735 * scaleFactor);
		
		// On every fifth session (5, 10, 15 and so on) until the rate button has been pressed, the
		// rate button moves from the top-left corner to 220,160 scaled and play rises from 150 to
		// 260 to make room. A session count of 0 also passes the modulo test.
		if(!IdiomQuiz.prefs.getBoolean("gameRated",false) && mainClass.gameplaySessions % 5 == 0)
		{
			isRateNotifActive = true;
			playButton.setY(260 * scaleFactor);
			rateButton.setX(220 *scaleFactor);
			rateButton.setY(160 * scaleFactor);
		}
		
		// Replaces the 85,410 passed to the TexActor constructor with the same point multiplied by
		// scaleFactor.
		gameTitle.setX(85 * scaleFactor);
		gameTitle.setY(410 * scaleFactor);
		
		scoreTextActor.setScale(scaleFactor);
		scoreTextActor.setPos(20, 775);
		// Shows the saved totalscore, or 0 when none has been stored.
		scoreTextActor.show("Your IGQ is "+IdiomQuiz.prefs.getInteger("totalscore",0));
	
		stage.addActor(menuBG);
		stage.addActor(scoreTextActor);
		stage.addActor(playButton);
		stage.addActor(soundButton);
		stage.addActor(rateButton);
		stage.addActor(gameTitle);
		loadScreenWithFadeIn();

	}
	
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
		
		// An ad is requested on every show, and only when the platform supplied an ad handler.
		if(mainClass.adHandler != null)
			mainClass.adHandler.showAd();
		
		if(IdiomQuiz.isTablet)
		{
			menuAtlas = new TextureAtlas("graphics/menuscreenLarge.pack");
		}
		else
		{
			menuAtlas = mainClass.manager.get("graphics/menuscreen.pack");
		}
		
		// Tablets load their own atlas and dispose() frees it; phones use the one held by the
		// asset manager.
		gameTitle = new TexActor(menuAtlas.findRegion("game_title"),85,410);
	
		menuBG = new MenuBG(menuAtlas.findRegion("menuBg"),IdiomQuiz.isTablet);
		scoreTextActor = new TextActor(mainClass.normalFont);
		//Create Skin
		skin = new Skin();
		
		skin.addRegions(menuAtlas);
		
		
		//Sfx Button
		soundButton = new ImageButton(skin.getDrawable("sfxButton"),skin.getDrawable("sfxButtonDown"),skin.getDrawable("sfxButtonDisable"));
		
		//Set the right style
		if(IdiomQuiz.prefs.getBoolean("soundenabled",true))
		{
			soundButton.setChecked(false);
			mainClass.musicManager.PlayMusic();
		}
		else
		{
			soundButton.setChecked(true);
			mainClass.musicManager.muteMusic();
		}
		
		// A positive saved level 2 score sets lvl3unlocked, the flag the level screen reads to
		// unlock level 3.
		if(IdiomQuiz.prefs.getInteger("lvl2score",0) > 0)
		{
			IdiomQuiz.prefs.putBoolean("lvl3unlocked", true);
		}
		
		soundButton.addListener(new ClickListener(){ 
			public void clicked(InputEvent e, float x, float y) { 
				
				// Same toggle as on the level screen: clearing isMute before playSound lets the
				// click sound play when sound is turned back on.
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
		
		//Play Button
		playButton = new ImageButton(skin.getDrawable("playButton"),skin.getDrawable("playButtondown"));
		playButton.addListener(new ClickListener(){ 
			public void clicked(InputEvent e, float x, float y) { 
				
				mainClass.musicManager.playSound(1);	
		
				// On the first session the level list is skipped and level 1 starts directly.
				if(mainClass.gameplaySessions == 1) //First game session ?
				{
					loadNextScreenWithFade(new GameLevel(mainClass,1));
				}
				else
				{
					loadNextScreenWithFade(new LevelScreen(mainClass));
				}
			}});
		
		//Rate Button
		rateButton = new ImageButton(skin.getDrawable("starButton"),skin.getDrawable("starButtonDown"));
		rateButton.addListener(new ClickListener(){ 
			public void clicked(InputEvent e, float x, float y) { 
				
				mainClass.musicManager.playSound(1);	
				
				// gameRated is stored and flushed before the store page opens, so later resizes no
				// longer move the buttons into the rate layout.
				IdiomQuiz.prefs.putBoolean("gameRated",true);
				IdiomQuiz.prefs.flush();
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.belmevo.idiomitquiz");
			}});
		
		
	}

	protected void loadNextScreenWithFade(Screen nextScreen)
	{

		// Runs once the fade-out before it in the sequence has finished and hands the next screen
		// to the main class.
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
	}

	@Override
	public void resume() {
		
	}
	
	@Override
	public void hide() {
		dispose();
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void dispose() {
		// The phone atlas is left alone because the asset manager owns it; only the tablet atlas
		// was loaded by this screen.
		skin.dispose();
		stage.dispose();
		if(IdiomQuiz.isTablet)
			menuAtlas.dispose();
		
	}

}
