// Stands in for the MTX libGDX helper library (com.moribitotech.mtx), written from its callers.
package com.moribitotech.mtx.models.base;

import com.moribitotech.mtx.AbstractActorLight;

/** A plain image actor. */
public class EmptyAbstractActorLight extends AbstractActorLight {

	public EmptyAbstractActorLight(float posX, float posY, float width, float height) {
		super(posX, posY, width, height);
	}

	public EmptyAbstractActorLight(float width, float height, boolean dip) {
		super(width, height, dip);
	}
}
