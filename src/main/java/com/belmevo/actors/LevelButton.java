/*
 * Draws a level-select button: the ImageButton image first, then either a lock icon for a locked
 * level, or the level text plus a star icon when the level is perfect. setProps supplies both
 * flags and both icon regions. It must run before the first draw, because a new button starts
 * locked and its lock region is still null.
 */
package com.belmevo.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

public class LevelButton extends ImageButton {

    private BitmapFont font;
    private String text = "";
    private boolean isPerfect = false;
    private boolean isLocked = true;
    private TextureAtlas.AtlasRegion startexture, locktexture;

    public LevelButton(Drawable imageUp, Drawable imageDown, BitmapFont font, String txt) {
        super(imageUp, imageDown);
        this.font = font;
        this.text = txt;
    }

    public void setText(String txt) {
        this.text = txt;
    }

    public void setProps(boolean isPerfect, boolean isLocked, TextureAtlas.AtlasRegion starTex,
                         TextureAtlas.AtlasRegion lockTex) {
        this.isPerfect = isPerfect;
        setLocked(isLocked);
        this.startexture = starTex;
        this.locktexture = lockTex;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (!isLocked()) {
            // The color belongs to the font object, so it is set right before each text draw
            // instead of once.
            font.setColor(Color.valueOf("463a2eff"));
            // The text is centered and wrapped in a 50-unit wide box whose left edge sits 36 units
            // right of the button's x.
            font.draw(batch, text, 36 + getX(), 90 + getY(), 50, Align.center, true);
        }

        if (isLocked()) {
            batch.draw(locktexture, getX() + 50, getY() + 35);
        } else {
            if (isPerfect) {
                batch.draw(startexture, getX() + 95, getY() + 80);
            }
        }

    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

}
