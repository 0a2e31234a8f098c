/*
 * Wraps a sprite, built from either a whole texture or an atlas region, as a stage actor; position
 * and transparency are applied to the sprite itself.
 */
package com.belmevo.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MenuBG extends Actor {
    private Sprite sprite;
    private boolean isHD = false;

    public MenuBG(Texture texture, boolean isHD) {
        this.sprite = new Sprite(texture);
        this.isHD = isHD;
    }

    public MenuBG(TextureRegion textureReg, boolean isHD) {
        this.sprite = new Sprite(textureReg);
        this.isHD = isHD;
    }

    @Override
    public void setPosition(float x, float y) {
        // The actor's own position is left unchanged; only the sprite moves, and draw uses the
        // sprite's coordinates.
        sprite.setPosition(x, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(isHD){
            sprite.draw(batch);
        }else{
            sprite.draw(batch);
        }
    }

    public void setAlpha(float alpha){
        sprite.setAlpha(alpha);
    }

}
