// Stands in for the MTX libGDX helper library (com.moribitotech.mtx), written from its callers.
package com.moribitotech.mtx.models.base;

import com.moribitotech.mtx.AbstractActorLight;

import java.util.Random;

/** An image actor that the buttons and icons are built from. */
public class SmartModel extends AbstractActorLight {
	public SmartModel(float width, float height, Random random, boolean dip) {
		super(width, height, dip);
	}
}
