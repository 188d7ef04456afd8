package com.landedor.matches.game;

import org.anddev.andengine.entity.primitive.Line;

/**
 * A numbers level, read from its line of the level data: the moves, the equation written in
 * matches, and the true equation that solves it, apart by spaces. Each character of the equation
 * is a slot of places: seven for a digit, two for a sign (+ and - share a slot) or for =.
 */
public class NumberPuzzle {
	/** The places of a digit that hold a match, a bit each: top, upper right, lower right, bottom, lower left, upper left, middle. */
	private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
	/**
	 * Each place of a slot: its match's ends in match lengths from the slot's top left corner, and
	 * its row and column among the slot's focusable places.
	 */
	private static final float[][] DIGIT_PLACES = {
			{0, 0, 1, 0, 0, 0}, {1, 0, 1, 1, 1, 1}, {1, 1, 1, 2, 3, 1}, {0, 2, 1, 2, 4, 0},
			{0, 1, 0, 2, 3, 0}, {0, 0, 0, 1, 1, 0}, {0, 1, 1, 1, 2, 0}};
	/** The horizontal match of + and -, and the vertical one of +. */
	private static final float[][] SIGN_PLACES = {{0, 1, 1, 1, 2, 0}, {0.5f, 0.5f, 0.5f, 1.5f, 1, 0}};
	private static final float[][] EQUALS_PLACES = {{0, 0.75f, 1, 0.75f, 1, 0}, {0, 1.25f, 1, 1.25f, 3, 0}};

	private final int moves;
	private final String equation;
	private final String solution;

	public NumberPuzzle(String line) {
		String[] fields = line.trim().split("\\s+");
		moves = Integer.parseInt(fields[0]);
		equation = fields[1];
		solution = fields[2];
	}

	/** This level's line with the given equation in place of its own. */
	public String toLine(String equation) {
		return moves + " " + equation + " " + solution;
	}

	/** The number of places in the slot of a character. */
	public static int getPlaces(char slot) {
		return places(slot).length;
	}

	/** The places of a slot that hold a match when it shows the character, a bit each. */
	public static int getMatches(char c) {
		return Character.isDigit(c) ? DIGITS[c - '0'] : c == '-' ? 1 : 3;
	}

	/** What the matches on the places of a slot spell, or '?' where they spell nothing. */
	public static char read(char slot, int matches) {
		if (Character.isDigit(slot)) {
			for (int d = 0; d < DIGITS.length; d++) {
				if (DIGITS[d] == matches) {
					return (char) ('0' + d);
				}
			}
			return '?';
		}
		if (slot == '=') {
			return matches == 3 ? '=' : '?';
		}
		return matches == 3 ? '+' : matches == 1 ? '-' : '?';
	}

	/** Draws place p of slot s; the slots lie two match lengths apart. */
	public static void drawLine(Line line, char slot, int s, int p, float matchLength) {
		float[] place = places(slot)[p];
		float x = 2 * s * matchLength;
		line.setPosition(x + place[0] * matchLength, place[1] * matchLength, x + place[2] * matchLength,
				place[3] * matchLength);
	}

	/** Place p of slot s's row and column among the equation's focusable places. */
	public static int[] getFocusCell(char slot, int s, int p) {
		float[] place = places(slot)[p];
		return new int[] {(int) place[4], 2 * s + (int) place[5]};
	}

	private static float[][] places(char slot) {
		return Character.isDigit(slot) ? DIGIT_PLACES : slot == '=' ? EQUALS_PLACES : SIGN_PLACES;
	}

	public int getMoves() {
		return moves;
	}

	public String getEquation() {
		return equation;
	}

	public String getSolution() {
		return solution;
	}
}
