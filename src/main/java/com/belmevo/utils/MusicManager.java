package com.belmevo.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Plays the looping music and the four game sounds, unless muted.
 */
public class MusicManager {

	public boolean isMute = false;

	private Music music;
	// 1 click, 2 right answer, 3 wrong answer, 4 level finished
	private Sound[] sounds;

	public MusicManager()
	{
		music = Gdx.audio.newMusic(Gdx.files.internal("sounds/music.wav"));
		music.setLooping(true);
		sounds = new Sound[] {
				Gdx.audio.newSound(Gdx.files.internal("sounds/click.wav")),
				Gdx.audio.newSound(Gdx.files.internal("sounds/right.wav")),
				Gdx.audio.newSound(Gdx.files.internal("sounds/wrong.wav")),
				Gdx.audio.newSound(Gdx.files.internal("sounds/finished.wav")) };
	}

	public void playSound(int id)
	{
		if(!isMute)
			sounds[id - 1].play();
	}

	public void PlayMusic()
	{
		if(!isMute)
			music.play();
	}

	public void muteMusic()
	{
		isMute = true;
		music.stop();
	}

}
