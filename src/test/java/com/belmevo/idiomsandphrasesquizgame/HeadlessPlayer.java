package com.belmevo.idiomsandphrasesquizgame;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Runs the real game headless on a mocked GL, and plays it through the current screen's input as
 * a player would: clicks land on the screen coordinates of an actor, keys go to the same input.
 */
public class HeadlessPlayer {

	static {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {}, config);
	}

	/** One frame's time; a round number would make the tween engine drop a slide whose delay ends on a frame. */
	public static final float FRAME = 0.07f;

	public final IdiomQuiz game;
	public final AdHandler ads = mock(AdHandler.class);
	public final Net net = mock(Net.class);
	public final Music music = mock(Music.class);
	public final Map<String, Sound> sounds = new HashMap<>();
	private InputProcessor input;

	/** The preferences that the game stores, the same instance that it opens. */
	public static Preferences prefs() {
		return Gdx.app.getPreferences("IdiomQuiz");
	}

	/** Launches the game on a screen of the given size, as the launcher does. */
	public HeadlessPlayer(int width, int height) {
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenTexture()).thenReturn(1);
		Answer<Void> status = inv -> {
			int name = inv.getArgument(1);
			inv.<IntBuffer>getArgument(2).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		};
		doAnswer(status).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(status).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = Gdx.gl20 = gl;

		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(width);
		when(graphics.getHeight()).thenReturn(height);
		when(graphics.getDeltaTime()).thenReturn(FRAME);
		Gdx.graphics = graphics;

		Gdx.input = mock(Input.class);
		doAnswer(inv -> input = inv.getArgument(0)).when(Gdx.input).setInputProcessor(any());

		Gdx.audio = mock(Audio.class);
		when(Gdx.audio.newMusic(any())).thenReturn(music);
		when(Gdx.audio.newSound(any())).thenAnswer(inv -> {
			Sound sound = mock(Sound.class);
			sounds.put(inv.<FileHandle>getArgument(0).nameWithoutExtension(), sound);
			return sound;
		});
		Gdx.net = net;

		game = new IdiomQuiz(ads);
		game.create();
	}

	/** Renders the frames of that much game time. */
	public void seconds(float time) {
		for (float played = 0; played < time; played += FRAME)
			game.render();
	}

	/** Renders until the given screen shows, within 10 s of game time. */
	public <T> T until(Class<T> screen) {
		for (int i = 0; i < 100 && !screen.isInstance(game.getScreen()); i++)
			game.render();
		return org.junit.jupiter.api.Assertions.assertInstanceOf(screen, game.getScreen());
	}

	public Stage stage() {
		return (Stage) ((InputMultiplexer) input).getProcessors().get(0);
	}

	/** The actors of that type on the current stage, in the order they were added. */
	public <T> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Actor actor : stage().getActors())
			if (type.isInstance(actor))
				found.add(type.cast(actor));
		return found;
	}

	public void click(Actor actor) {
		Vector2 at = stage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		input.touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
		input.touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
	}

	public void key(int keycode) {
		input.keyDown(keycode);
	}

	/** The text that a text or option actor draws. */
	public static String text(Actor actor) {
		return field(actor, "text");
	}

	/** A private field of the game's own code, as a player sees it drawn. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

}
