/*
 * Draws one atlas region at the actor's position and at the region's own size while its public
 * visible flag is true; setTexture swaps the region for the next draw.
 */
package com.belmevo.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TexActor extends Actor {
    public boolean visible = true;

    private TextureAtlas.AtlasRegion texture;

    public TexActor(TextureAtlas.AtlasRegion atlasRegion, int xx, int yy) {
        this.texture = atlasRegion;
        setX(xx);
        setY(yy);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (visible) {
            // Scale set through setScale is not used here.
            batch.draw(texture, getX(), getY());
        }
    }

    public void setTexture(TextureAtlas.AtlasRegion atlasRegion) {
        this.texture = atlasRegion;
    }

    @Override
    public void setScale(float scaleXY) {
        super.setScale(scaleXY);
    }
}
