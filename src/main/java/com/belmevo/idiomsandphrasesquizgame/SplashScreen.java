/*
 * Fades a splash image in and out on a white background, then hands over to the menu. The
 * constructor loads the texture and centres the sprite in a fixed 720x1280 camera space. render()
 * advances a phase value each frame and uses its sine as the image's alpha until the phase passes
 * about π, then switches screens. hide() disposes the texture, so the screen is used once.
 */
package com.belmevo.idiomsandphrasesquizgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;

public class SplashScreen implements Screen{
	
	private IdiomQuiz mainClass;
	
	private OrthographicCamera camera;
	
	private Sprite splashImage;
	private float alpha=0.0f;
	
	private boolean skipSplash = false;
	
	public SplashScreen (IdiomQuiz main)
	{
		mainClass = main;
		camera = new OrthographicCamera();
		camera.setToOrtho(false, 720, 1280);
		
		splashImage = new Sprite(new Texture("splash/SplashImage.png"));	
		
		// Example: a 400x600 image sits at (720-400)*0.5 = 160, (1280-600)*0.5 = 340.
		int posx = (int) ((720 - splashImage.getWidth())* .5f);      		                                     
	    int posy = (int) ((1280 - splashImage.getHeight())* .5f);
		
		splashImage.setPosition(posx, posy);
		
		splashImage.setAlpha(0.f);
	}

	
	@Override
	public void render(float delta) {
		
		if(skipSplash)
			mainClass.setScreen(new MenuScreen(mainClass));
		else
		{
			Gdx.gl.glClearColor(1,1,1,1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			
			mainClass.batch.setProjectionMatrix(camera.combined);
			
			mainClass.batch.begin();
	
			//Fade the image in and out along a sine curve
			alpha+= Gdx.graphics.getDeltaTime() * 0.75;
			
			splashImage.setAlpha(MathUtils.sin(alpha));
			
			// 3.14 is just under π, where the sine is back near 0. At 0.75 per second that takes
			// about 4.2 s, with full opacity at π/2, about 2.1 s in.
			if(alpha>3.14) //Animation End
			{
				//Set Menu Screen to main
				mainClass.setScreen(new MenuScreen(mainClass));
				// end() still runs after setScreen, so the batch begun above is closed on the last
				// frame too.
				mainClass.batch.end();
			}
			else
			{
				splashImage.draw(mainClass.batch);
				mainClass.batch.end();
			}
		}
	}

	@Override
	public void resize(int width, int height) {
		
		// The image stays centred in the 720x1280 camera space, whatever the window size.
		int posx = (int) ((720 - splashImage.getWidth())* .5f);      		                                     
	    int posy = (int) ((1280 - splashImage.getHeight())* .5f);
		
		splashImage.setPosition(posx, posy);
		
	}

	@Override
	public void show() {
		
	}


	@Override
	public void hide() {
		
		dispose();
	}

	@Override
	public void pause() {
		
		
	}

	@Override
	public void resume() {
		
		
	}

	@Override
	public void dispose() {
		
		// The texture was created in the constructor, so it is freed here when hide() runs.
		splashImage.getTexture().dispose();
		
	}

}
