/*
 * Draws a wrapped, centered white text at a position kept in its own fields, with both the
 * position and the wrap width multiplied by a scale value.
 */
package com.belmevo.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class TextActor extends Actor {
    private float scale = 1;
    private BitmapFont font;
    private String text = "";
    private float x = 0, y = 0;

    public TextActor(BitmapFont font) {
        this.font = font;
    }

    public void show(String pText) {
        this.text = pText;
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setPos(float x, float y){
        this.x = x;
        this.y = y;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        this.font.setColor(Color.WHITE);
        // For example, setPos(10, 20) with scale 2 puts the text box at (20, 40) with a width of
        // 920; glyph size stays as the font's own.
        this.font.draw(batch, this.text, this.x * this.scale,
                this.y * this.scale, 460 * this.scale,
                Align.center,
                true);
    }
}
