package com.landedor.matches.game;

import org.anddev.andengine.entity.primitive.Line;

/**
 * A grid of triangles. Its nodes lie a match apart, each row half a match to the right of the one
 * above; cell c, r is the triangle that points down from node c, r, with its left match (position
 * 0) down to node c, r + 1, its centre match (1) across to node c + 1, r, and its right match (2)
 * from there down to node c, r + 1.
 */
public class TriangleGrid {
	private static final float ROW_HEIGHT = (float) Math.sqrt(3) / 2;

	public static void drawLeftLine(Line line, int c, int r, float matchLength) {
		line.setPosition(x(c, r, matchLength), y(r, matchLength), x(c, r + 1, matchLength), y(r + 1, matchLength));
	}

	public static void drawCenterLine(Line line, int c, int r, float matchLength) {
		line.setPosition(x(c, r, matchLength), y(r, matchLength), x(c + 1, r, matchLength), y(r, matchLength));
	}

	public static void drawRightLine(Line line, int c, int r, float matchLength) {
		line.setPosition(x(c + 1, r, matchLength), y(r, matchLength), x(c, r + 1, matchLength), y(r + 1, matchLength));
	}

	/** Whether the position's match ends on a node of a grid of that many columns and rows. */
	public static boolean hasPlace(int c, int r, int p, int columns, int rows) {
		return (p == 0 || c + 1 < columns) && (p == 1 || r + 1 < rows);
	}

	private static float x(int c, int r, float matchLength) {
		return (c + r / 2f) * matchLength;
	}

	private static float y(int r, float matchLength) {
		return r * ROW_HEIGHT * matchLength;
	}
}
