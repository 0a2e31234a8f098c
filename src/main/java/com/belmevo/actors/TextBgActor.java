/*
 * Draws a background sprite at 75% opacity and then a centered white text over it, so the text
 * stays on top. Scale moves and widens the text box, and above 1 it also stretches the background.
 */
package com.belmevo.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class TextBgActor extends Actor {
    private float scale = 1;
    private BitmapFont font;
    private String text = "";
    private Sprite blackBG;

    public TextBgActor(BitmapFont font, String pText) {
        this.font = font;
        blackBG = new Sprite(new Texture("graphics/blackBG.png"));
        blackBG.setAlpha(0.75f);
        this.text = pText;
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
        // At scale 1 or less the sprite keeps the texture's size; above 1 it is sized to 1280 by
        // 800 from its lower-left corner.
        if(this.scale>1f) {
            this.blackBG.setOrigin(0,0);
            this.blackBG.setSize(1280,800);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        this.blackBG.draw(batch);
        this.font.setColor(Color.WHITE);
        this.font.draw(batch, this.text, 60 * this.scale,
                320 * this.scale, 700 * this.scale,
                Align.center,
                true);
    }
}
