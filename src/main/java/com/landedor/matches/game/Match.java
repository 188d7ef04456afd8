package com.landedor.matches.game;

import com.landedor.matches.style.TapSprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

/**
 * A match on a place of a figure: column, row and position in the figure's grid (for an equation:
 * slot, 0 and place). It shows while present and its place shows while it is not; a lifted match
 * is faint.
 */
public abstract class Match extends TapSprite {
	public enum SqareGridPosition {
		HORIZONTAL, VERTICAL;

		public int getIndex() {
			return ordinal();
		}
	}

	private final Sprite place;
	private final int column;
	private final int row;
	private final int position;

	public Match(Scene scene, Entity layer, Sprite place, int column, int row, int position, boolean present) {
		super(scene, layer, place.getX(), place.getY(), place.getWidth(), place.getHeight(), "match");
		setRotation(place.getRotation());
		this.place = place;
		this.column = column;
		this.row = row;
		this.position = position;
		setPresent(present);
	}

	public boolean isPresent() {
		return isVisible();
	}

	public void setPresent(boolean present) {
		setVisible(present);
		place.setVisible(!present);
		setLifted(false);
	}

	public void setLifted(boolean lifted) {
		setAlpha(lifted ? 0.5f : 1);
	}

	public int getColumn() {
		return column;
	}

	public int getRow() {
		return row;
	}

	public int getPosition() {
		return position;
	}
}
