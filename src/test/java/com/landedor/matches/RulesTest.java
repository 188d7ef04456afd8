/*
 * Checks the game's rules against the level lists that levelLines reads and against Dao. Each
 * level line must parse and print back unchanged, must not start solved, and must reach each
 * solution by taking as many matches as it places, at least one and at most the level's moves.
 * isTrue and sum evaluate a number equation as integers.
 */
package com.landedor.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.landedor.matches.dao.Dao;
import com.landedor.matches.game.NumberPuzzle;
import com.landedor.matches.game.Puzzle;
import com.landedor.matches.screen.GameScreen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: the solution check, the reading of numbers, the level states and the level data. */
public class RulesTest extends GameDriver {

	@Test
	public void shapesLevelsAreSolvableAndOnlyTheirSolutionsSolveThem() throws Exception {
		for (String line : levelLines("shapes")) {
			Puzzle puzzle = new Puzzle(line);
			assertEquals(line, puzzle.toLine(puzzle.getFigure()));
			assertFalse(puzzle.isSolution(puzzle.getFigure()));
			for (Boolean[][][] solution : new Puzzle(line).getSolutions()) {
				assertTrue(puzzle.isSolution(solution));
				int removed = 0;
				int added = 0;
				for (int c = 0; c < puzzle.getShapeWidth(); c++) {
					for (int r = 0; r < puzzle.getShapeHeight(); r++) {
						for (int p = 0; p < puzzle.getPositions(); p++) {
							// removed counts matches the start has and the solution lacks, and
							// added counts the reverse; moving a match adds one to each, so the
							// two must end equal.
							removed += puzzle.getFigure()[c][r][p] && !solution[c][r][p] ? 1 : 0;
							added += !puzzle.getFigure()[c][r][p] && solution[c][r][p] ? 1 : 0;
							assertTrue(!solution[c][r][p] || puzzle.hasPlace(c, r, p));
						}
					}
				}
				assertEquals(removed, added);
				assertTrue(line, removed > 0 && removed <= puzzle.getMoves());
				// One flipped cell must stop the figure from counting as a solution.
				solution[0][0][0] = !solution[0][0][0];
				assertFalse(puzzle.isSolution(solution));
			}
		}
	}

	@Test
	public void numbersAreReadAsTheirMatchesSpellThem() {
		for (char digit = '0'; digit <= '9'; digit++) {
			// getMatches gives a character's matches as a bit mask, and read, given '8', turns
			// that mask back into the same digit.
			assertEquals(digit, NumberPuzzle.read('8', NumberPuzzle.getMatches(digit)));
		}
		// The mask of '1' with bit 8 added forms no digit, so it reads as '?'.
		assertEquals('?', NumberPuzzle.read('8', NumberPuzzle.getMatches('1') | 8));
		// On a plus or minus slot, mask 1 reads '-' and 3 reads '+' whichever sign the slot shows,
		// and 2 reads '?'; on an equals slot, 3 reads '=' and 2 reads '?'.
		assertEquals('-', NumberPuzzle.read('+', 1));
		assertEquals('+', NumberPuzzle.read('-', 3));
		assertEquals('?', NumberPuzzle.read('+', 2));
		assertEquals('=', NumberPuzzle.read('=', 3));
		assertEquals('?', NumberPuzzle.read('=', 2));
	}

	@Test
	public void numbersLevelsAreFalseAndTheirSolutionsTrueWithinTheMoves() throws Exception {
		for (String line : levelLines("numbers")) {
			NumberPuzzle puzzle = new NumberPuzzle(line);
			assertEquals(line, puzzle.toLine(puzzle.getEquation()));
			assertFalse(isTrue(puzzle.getEquation()));
			assertTrue(isTrue(puzzle.getSolution()));
			int removed = 0;
			int added = 0;
			for (int s = 0; s < puzzle.getEquation().length(); s++) {
				int from = NumberPuzzle.getMatches(puzzle.getEquation().charAt(s));
				int to = NumberPuzzle.getMatches(puzzle.getSolution().charAt(s));
				// bitCount counts matches per character: a mask going from 0b0110 to 0b0011 takes
				// one match and adds one.
				removed += Integer.bitCount(from & ~to);
				added += Integer.bitCount(to & ~from);
			}
			assertEquals(removed, added);
			assertTrue(line, removed > 0 && removed <= puzzle.getMoves());
		}
	}

	private static boolean isTrue(String equation) {
		String[] sides = equation.split("=");
		return sum(sides[0]) == sum(sides[1]);
	}

	private static int sum(String terms) {
		int sum = 0;
		// The lookahead splits before each sign and keeps the sign with its term, so "12-3+4"
		// gives 12, -3 and +4, summing to 13; parseInt accepts the leading sign.
		for (String term : terms.split("(?=[+-])")) {
			sum += Integer.parseInt(term);
		}
		return sum;
	}

	@Test
	public void levelOneAndTheLevelsUpToOneAfterASolvedLevelAreOpen() {
		Dao dao = new Dao(RuntimeEnvironment.getApplication());
		assertTrue(dao.isOpen(GameScreen.Mode.SHAPES, 1));
		assertFalse(dao.isOpen(GameScreen.Mode.SHAPES, 2));
		// Solving level 2 opens it and the level after it, but not level 4, and opens nothing in
		// the numbers mode.
		dao.setSolved(GameScreen.Mode.SHAPES, 2);
		assertTrue(dao.isOpen(GameScreen.Mode.SHAPES, 2));
		assertTrue(dao.isOpen(GameScreen.Mode.SHAPES, 3));
		assertFalse(dao.isOpen(GameScreen.Mode.SHAPES, 4));
		assertFalse(dao.isOpen(GameScreen.Mode.NUMBERS, 3));
	}
}
