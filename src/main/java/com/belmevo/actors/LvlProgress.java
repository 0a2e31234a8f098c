/*
 * Draws a single sprite as a stage actor, with width changes done by scaling and visibility held
 * in its own flag.
 */
package com.belmevo.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class LvlProgress extends Actor {

    private boolean visible = true;
    private Sprite sprite;

    public LvlProgress(Sprite sprite, float x, float y) {
        this.sprite = sprite;
        this.sprite.setPosition(x, y);
        // With the origin at the lower-left corner, setScaleX stretches the sprite rightward from
        // x instead of around its center.
        this.sprite.setOrigin(0, 0);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (visible) {
            sprite.draw(batch);
        }
    }

    @Override
    public void setScaleX(float scale) {
        sprite.setScale(scale, 1);
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
