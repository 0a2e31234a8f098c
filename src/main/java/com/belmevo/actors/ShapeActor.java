package com.belmevo.actors;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws a filled rectangle through its own ShapeRenderer instead of the stage batch.
 */
public class ShapeActor extends Actor {
    /**
     * Only this public flag hides the shape; the actor's own visibility is not checked.
     */
    public boolean visible = true;

    private Camera camera;
    private ShapeRenderer _shapeRenderer;
    private Color color;
    private int width = 0;
    private int height = 0;

    public ShapeActor(Camera cam, ShapeRenderer shapeRenderer, Color color, int xx, int yy, int width, int height) {
        this.camera = cam;
        this._shapeRenderer = shapeRenderer;
        this.color = color;
        this.width = width;
        this.height = height;
        setX(xx);
        setY(yy);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (visible) {
            // The stage batch is ended first, so the sprites drawn before this actor stay below the
            // rectangle, and begun again after. begin and end wrap each draw, so the renderer is not
            // left open between frames.
            batch.end();
            _shapeRenderer.setProjectionMatrix(camera.combined);
            _shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            _shapeRenderer.setColor(color);
            // Width and height are fixed at construction; actor scale and size do not affect the
            // rectangle.
            _shapeRenderer.rect(getX(), getY(), width, height);
            _shapeRenderer.end();
            batch.begin();
        }
    }

    @Override
    public void setScale(float scaleXY) {
        super.setScale(scaleXY);
    }
}
