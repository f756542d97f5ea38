// Stands in for the MTX libGDX helper library (com.moribitotech.mtx), written from its callers.
package com.moribitotech.mtx;

/** The three set-up steps a screen lays out. */
public interface IScreen {
	void setUpScreenElements();

	void setUpMenu();

	void setUpInfoPanel();
}
