package com.landedor.matches.game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.entity.primitive.Line;

/**
 * A shapes level, read from its line of the level data: the grid's shape mode, columns and rows,
 * the moves, the number of shapes asked for, the figure, then each solution, apart by spaces. A
 * figure is a 1 (a match) or 0 for each place, in GridIterator's order; its Boolean[c][r][p] form
 * holds true where a match lies.
 */
public class Puzzle {
	public enum ShapeMode { SQUARE, TRIANGLE }

	private final ShapeMode shapeMode;
	private final int shapeWidth;
	private final int shapeHeight;
	private final int moves;
	private final int count;
	private final Boolean[][][] figure;
	private final List<Boolean[][][]> solutions = new ArrayList<Boolean[][][]>();

	public Puzzle(String line) {
		String[] fields = line.trim().split("\\s+");
		shapeMode = ShapeMode.valueOf(fields[0]);
		shapeWidth = Integer.parseInt(fields[1]);
		shapeHeight = Integer.parseInt(fields[2]);
		moves = Integer.parseInt(fields[3]);
		count = Integer.parseInt(fields[4]);
		figure = decode(fields[5]);
		for (int i = 6; i < fields.length; i++) {
			solutions.add(decode(fields[i]));
		}
	}

	/** This level's line with the given figure in place of its own. */
	public String toLine(Boolean[][][] figure) {
		StringBuilder line = new StringBuilder(shapeMode + " " + shapeWidth + " " + shapeHeight + " " + moves + " "
				+ count + " " + encode(figure));
		for (Boolean[][][] solution : solutions) {
			line.append(' ').append(encode(solution));
		}
		return line.toString();
	}

	public boolean isSolution(Boolean[][][] figure) {
		for (Boolean[][][] solution : solutions) {
			if (Arrays.deepEquals(solution, figure)) {
				return true;
			}
		}
		return false;
	}

	/** The positions of a cell: 2 on a square grid, 3 on a triangle grid. */
	public int getPositions() {
		return shapeMode == ShapeMode.SQUARE ? 2 : 3;
	}

	public boolean hasPlace(int c, int r, int p) {
		return shapeMode == ShapeMode.SQUARE ? SquareGrid.hasPlace(c, r, p, shapeWidth, shapeHeight)
				: TriangleGrid.hasPlace(c, r, p, shapeWidth, shapeHeight);
	}

	/**
	 * Lays the line along place p of cell c, r. Square cells hold a horizontal match at
	 * HORIZONTAL's index and a vertical one at the other; triangle positions 0, 1 and 2 are the
	 * left, centre and right matches of the cell.
	 */
	public void drawLine(Line line, int c, int r, int p, float matchLength) {
		if (shapeMode == ShapeMode.SQUARE) {
			if (p == Match.SqareGridPosition.HORIZONTAL.getIndex()) SquareGrid.drawHorizontalLine(line, c, r, matchLength);
			else SquareGrid.drawVerticalLine(line, c, r, matchLength);
		} else if (p == 0) {
			TriangleGrid.drawLeftLine(line, c, r, matchLength);
		} else if (p == 1) {
			TriangleGrid.drawCenterLine(line, c, r, matchLength);
		} else {
			TriangleGrid.drawRightLine(line, c, r, matchLength);
		}
	}

	/**
	 * The place's row and column among the figure's focusable places: rows of horizontal matches
	 * alternate with rows of the others, so that every place can be reached with the D-pad.
	 */
	public int[] getFocusCell(int c, int r, int p) {
		return shapeMode == ShapeMode.SQUARE ? new int[] {2 * r + p, c}
				: new int[] {2 * r + (p == 1 ? 0 : 1), 2 * c + (p == 0 ? 0 : 1)};
	}

	private Boolean[][][] decode(final String places) {
		final Boolean[][][] figure = new Boolean[shapeWidth][shapeHeight][getPositions()];
		new GridIterator<Boolean>().run(shapeWidth, shapeHeight, getPositions(), new GridIterator.ISimpleExecutor() {
			private int i;

			@Override
			public void execute(int c, int r, int p) {
				figure[c][r][p] = places.charAt(i++) == '1';
			}
		});
		return figure;
	}

	private String encode(final Boolean[][][] figure) {
		final StringBuilder places = new StringBuilder();
		new GridIterator<Boolean>().run(shapeWidth, shapeHeight, getPositions(), new GridIterator.ISimpleExecutor() {
			@Override
			public void execute(int c, int r, int p) {
				places.append(figure[c][r][p] ? '1' : '0');
			}
		});
		return places.toString();
	}

	public ShapeMode getShapeMode() {
		return shapeMode;
	}

	public int getShapeWidth() {
		return shapeWidth;
	}

	public int getShapeHeight() {
		return shapeHeight;
	}

	public int getMoves() {
		return moves;
	}

	public int getCount() {
		return count;
	}

	public Boolean[][][] getFigure() {
		return figure;
	}

	public List<Boolean[][][]> getSolutions() {
		return solutions;
	}
}
