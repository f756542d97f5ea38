// Stands in for the MTX libGDX helper library (com.moribitotech.mtx), written from its callers.
package com.moribitotech.mtx.models.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.moribitotech.mtx.settings.AppSettings;

/** A text actor: draws its text in its font, tinted by its colour, from the top-left of its bounds. */
public class Text extends Actor {
	private BitmapFont bitMapFont;
	private String text = "";

	public Text(BitmapFont bitMapFont, float width, float height, boolean dip) {
		this.bitMapFont = bitMapFont;
		if (dip) {
			setSize(width * AppSettings.getWorldSizeRatio(), height * AppSettings.getWorldSizeRatio());
		} else {
			setSize(width, height);
		}
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	/** With active unset, the text is not drawn. */
	public void setBitMapFont(BitmapFont bitMapFont, boolean active) {
		this.bitMapFont = active ? bitMapFont : null;
	}

	public BitmapFont getBitMapFont() {
		return bitMapFont;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (bitMapFont == null || text == null) {
			return;
		}
		Color c = getColor();
		Color old = bitMapFont.getColor().cpy();
		bitMapFont.setColor(old.r * c.r, old.g * c.g, old.b * c.b, old.a * c.a * parentAlpha);
		bitMapFont.draw(batch, text, getX(), getY() + getHeight());
		bitMapFont.setColor(old);
	}
}
