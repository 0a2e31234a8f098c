/*
 * Draws three actors on one real stage whose batch is a spy, and checks what reaches the batch, a
 * mocked shape renderer and a spied font. The stage draws the actors in the order they were added:
 * progress bar, shape, then text panel. That order lets one in-order check prove that the shape
 * actor ends the batch before it uses the shape renderer and restarts the batch afterwards.
 */
package com.belmevo.actors;

import static com.belmevo.idiomsandphrasesquizgame.HeadlessPlayer.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.AdditionalMatchers.eq;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.Test;
import org.mockito.InOrder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.belmevo.idiomsandphrasesquizgame.HeadlessPlayer;

class DrawingPartsTest {

	@Test
	void progressBarShapeAndTextPanelDrawAsTheirCommentsSay() {
		// Installs the mocked GL before anything is built, because the sprite batch, atlas and
		// font all need a GL context.
		new HeadlessPlayer(480, 800);
		SpriteBatch batch = spy(new SpriteBatch());
		Stage stage = new Stage(new FitViewport(480, 800), batch);

		// The bar grows from its left edge and keeps its height.
		Sprite bar = new TextureAtlas("graphics/gamescreen.pack").createSprite("option_normal");
		LvlProgress progress = new LvlProgress(bar, 20, 30);
		progress.setScaleX(0.5f);
		// Scale 0.5 halves only the width of the bounds. The position stays at the given 20 and
		// 30, and the height keeps its unscaled 70.
		assertEquals(new Rectangle(20, 30, 175, 70), bar.getBoundingRectangle());

		ShapeRenderer shapes = mock(ShapeRenderer.class);
		// The renderer is a mock, so only the calls the actor makes on it are checked, never real
		// drawing.
		ShapeActor shape = new ShapeActor(stage.getCamera(), shapes, Color.RED, 10, 20, 100, 50);
		shape.setScale(3);

		BitmapFont font = spy(new BitmapFont());
		TextBgActor panel = new TextBgActor(font, "Well done");
		Sprite black = field(panel, "blackBG");
		assertEquals(480, black.getWidth());
		assertEquals(0.75f, black.getColor().a, 0.01f);
		panel.setScale(1.6f);
		assertEquals(1280, black.getWidth());
		assertEquals(800, black.getHeight());

		stage.addActor(progress);
		stage.addActor(shape);
		stage.addActor(panel);
		stage.draw();
		verify(batch).draw(same(bar.getTexture()), any(float[].class), anyInt(), anyInt());
		// A sprite batch and a shape renderer must not be drawing at the same time. The shape's
		// calls must therefore fall between the batch's end and its next begin.
		InOrder order = inOrder(batch, shapes);
		order.verify(batch).end();
		order.verify(shapes).setProjectionMatrix(stage.getCamera().combined);
		order.verify(shapes).begin(ShapeRenderer.ShapeType.Filled);
		order.verify(shapes).setColor(Color.RED);
		order.verify(shapes).rect(10, 20, 100, 50);
		order.verify(shapes).end();
		order.verify(batch).begin();
		verify(batch).draw(same(black.getTexture()), any(float[].class), anyInt(), anyInt());
		// Each expected coordinate equals a base value times the 1.6 scale: 60, 320 and 700 give
		// 96, 512 and 1120.
		verify(font).draw(same(batch), eq("Well done"), eq(96f, 0.01f), eq(512f, 0.01f), eq(1120f, 0.01f), eq(Align.center), eq(true));

		// Each part hides by its own flag.
		progress.setVisible(false);
		// The shape actor hides by its own public field, not by the actor's visible flag that the
		// bar uses.
		shape.visible = false;
		clearInvocations(batch);
		stage.draw();
		verify(batch, never()).draw(same(bar.getTexture()), any(float[].class), anyInt(), anyInt());
		// Only the batch's calls were cleared, so the one begin counted here comes from the first
		// draw; a second would mean the hidden shape still drew.
		verify(shapes, times(1)).begin(ShapeRenderer.ShapeType.Filled);
	}

}
