package com.landedor.matches.game;

/**
 * Visits each place of a figure's grid: each position of each row of each column, in that order.
 */
public class GridIterator<T> {

	public interface ISimpleExecutor {
		void execute(int c, int r, int p);
	}

	public void run(int columns, int rows, int positions, ISimpleExecutor executor) {
		for (int c = 0; c < columns; c++) {
			for (int r = 0; r < rows; r++) {
				for (int p = 0; p < positions; p++) {
					executor.execute(c, r, p);
				}
			}
		}
	}
}
