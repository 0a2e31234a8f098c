/*
 * Draws an ImageButton that has up, down and checked images, then writes a text over it; the text
 * is empty until setText is called.
 */
package com.belmevo.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

public class OptionButton extends ImageButton {

	private BitmapFont font;
	private String text = "";

	public OptionButton(Drawable imageUp, Drawable imageDown, Drawable imageChecked, BitmapFont font) {
		super(imageUp, imageDown, imageChecked);
		this.font = font;
	}

	public void setText(String txt) {
		this.text = txt;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		font.setColor(Color.valueOf("4d4d4dff"));
		// The text starts 30 units right of the button's x, left-aligned and wrapped at 700 units.
		font.draw(batch, text, 30 + getX(), 60 + getY(), 700, Align.left, true);
	}

}
