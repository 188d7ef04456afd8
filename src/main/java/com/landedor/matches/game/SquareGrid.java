package com.landedor.matches.game;

import org.anddev.andengine.entity.primitive.Line;

/**
 * A grid of squares. Its nodes lie a match apart; cell c, r holds the match from node c, r to the
 * right (HORIZONTAL) and the one from it downwards (VERTICAL).
 */
public class SquareGrid {

	public static void drawHorizontalLine(Line line, int c, int r, float matchLength) {
		line.setPosition(c * matchLength, r * matchLength, (c + 1) * matchLength, r * matchLength);
	}

	public static void drawVerticalLine(Line line, int c, int r, float matchLength) {
		line.setPosition(c * matchLength, r * matchLength, c * matchLength, (r + 1) * matchLength);
	}

	/** Whether the position's match ends on a node of a grid of that many columns and rows. */
	public static boolean hasPlace(int c, int r, int p, int columns, int rows) {
		return p == Match.SqareGridPosition.HORIZONTAL.getIndex() ? c + 1 < columns : r + 1 < rows;
	}
}
