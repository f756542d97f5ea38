// Stands in for the MTX libGDX helper library (com.moribitotech.mtx), written from its callers.
package com.moribitotech.mtx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.moribitotech.mtx.settings.AppSettings;

/** An actor that draws one texture region over its bounds, with its colour, scale and rotation. */
public abstract class AbstractActorLight extends Actor {
	private TextureRegion textureRegion;
	private boolean textureRegionActive;

	public AbstractActorLight(float posX, float posY, float width, float height) {
		setBounds(posX, posY, width, height);
	}

	/** With dip set, the size is scaled by the world size ratio. */
	public AbstractActorLight(float width, float height, boolean dip) {
		if (dip) {
			setSize(width * AppSettings.getWorldSizeRatio(), height * AppSettings.getWorldSizeRatio());
		} else {
			setSize(width, height);
		}
	}

	public void setTextureRegion(TextureRegion textureRegion, boolean active) {
		this.textureRegion = textureRegion;
		this.textureRegionActive = active;
	}

	public TextureRegion getTextureRegion() {
		return textureRegion;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (textureRegionActive && textureRegion != null) {
			Color c = getColor();
			batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
			batch.draw(textureRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
					getScaleX(), getScaleY(), getRotation());
			batch.setColor(Color.WHITE);
		}
	}
}
