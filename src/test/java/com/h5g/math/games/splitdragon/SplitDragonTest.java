/*
 * Tests the game loaded the way Main loads it, through random and gaffed spins, the rule helpers
 * it uses, and the sections of its calculate report checked against real spins.
 */
package com.h5g.math.games.splitdragon;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.h5g.math.EngineRequest;
import com.h5g.math.Main;
import com.h5g.math.util.WeightedTable;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.calculators.LinesCalculation;
import com.h5g.math.util.evaluators.LinesEvaluation;
import com.h5g.math.util.evaluators.ScattersEvaluation;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static org.junit.jupiter.api.Assertions.*;

class SplitDragonTest {
	
	private final ObjectMapper mapper = new ObjectMapper();
	private final SplitDragon game;
	
	/**
	 * JUnit makes a new instance for each test method, so each test gets a freshly loaded game.
	 */
	SplitDragonTest() throws IOException {
		this.game = Main.loadGame();
	}
	
	private List<SpinRecord> spin(String request) throws IOException {
		return this.game.doSpin(this.mapper.readValue(request, EngineRequest.class)).getSpins();
	}
	
	@Test
	void randomSpinsPlayEachAwardedBonusSpinWithAGrowingSplitState() throws IOException {
		int bonuses = 0;
		// 3000 random spins are played so that at least one triggers the bonus, which is checked
		// at the end.
		for(int i = 0; i < 3000; i++){
			List<SpinRecord> spins = this.spin("{\"bet\":1}");
			SpinRecord base = spins.get(0);
			assertFalse(base.getIsBonus());
			// Each request yields the base spin followed by one bonus record per spin it won.
			assertEquals(1 + base.getSpinsWon(), spins.size());
			// The state starts all 5. Each bonus spin must hold its own array, and a reel that is
			// not 5 in the previous state must be 6 in the next.
			byte[] before = {5, 5, 5, 5, 5};
			for(SpinRecord bonus : spins.subList(1, spins.size())){
				assertTrue(bonus.getIsBonus());
				assertNotSame(before, bonus.getReplacement());
				for(int reel = 0; reel < 5; reel++){
					assertTrue(before[reel] == 5 || bonus.getReplacement()[reel] == 6);
				}
				before = bonus.getReplacement();
			}
			bonuses += base.bonusTriggered() ? 1 : 0;
		}
		assertTrue(bonuses > 0);
	}
	
	@Test
	void gaffedSpinShowsTheForcedStopsAndSplitsThenGoesOnAtRandom() throws IOException {
		// With bet 2 and forced base stops, the base spin awards 8 bonus spins, hence 9 records.
		List<SpinRecord> spins = this.spin("{\"bet\":2,\"gaffe\":{\"baseStops\":[7,6,4,0,0],\"bonusStops\":[2,0,2,0,2,2,0,2,0,2],\"bonusReplacement\":[6,6,6,5,5,5,5,5,6,5]}}");
		assertEquals(9, spins.size());
		assertArrayEquals(new int[]{2, 0, 2, 0, 2}, spins.get(1).getStops());
		// The first bonus spin takes the first five bonus stops and the first five replacement
		// bytes.
		assertArrayEquals(new byte[]{6, 6, 6, 5, 5}, spins.get(1).getReplacement());
		assertArrayEquals(new byte[]{1, 6, 2}, spins.get(1).getVisibleWindow()[0]);
		assertArrayEquals(new byte[]{1, 5, 0}, spins.get(1).getVisibleWindow()[4]);
		assertEquals("[line 0: 3x symbol 6 wins 100]", spins.get(1).getOutcomes().toString());
		// This matches the first state with the second chunk's 6 on reel 3 added, so earlier
		// splits carry over.
		assertArrayEquals(new byte[]{6, 6, 6, 6, 5}, spins.get(2).getReplacement());
		assertEquals("[line 0: 4x symbol 6 wins 400]", spins.get(2).getOutcomes().toString());
	}
	
	@Test
	void spinRules() {
		// Payline {0,0,0,0,0} reads row 0 of each reel, 0,0,0,1,0: a run of three symbol 0s from
		// the left, whatever the other rows hold.
		byte[][] window = {{0, 7, 0}, {0, 0, 7}, {0, 0, 0}, {1, 1, 1}, {0, 0, 0}};
		assertEquals("[line 0: 3x symbol 0 wins 5]", LinesEvaluation.evaluate(window, 1, new byte[][]{{0, 0, 0, 0, 0}}, this.game.getPaytable(), this.game.getPays()).toString());
		// No cell here has bonus type 1 under the game's symbols, so the list is empty.
		assertTrue(ScattersEvaluation.evaluateBonus(window, this.game.getSymbols(), 1, this.game.getBonusSpinAwards()).isEmpty());
		WeightedTable table = new WeightedTable();
		table.setValues(new int[][]{{1, 0, 2}});
		// Only the middle column has weight, so every draw, with any seed, returns its value 0.
		table.setWeights(new int[][]{{0, 5, 0}});
		Random rng = new Random(1);
		for(int i = 0; i < 1000; i++){
			assertEquals(0, table.drawValue(0, rng));
		}
	}
	
	@Test
	void calculateReportsStateChancesThatMatchTheSpins() throws IOException {
		String report = this.game.calculate();
		assertTrue(report.startsWith("BASE HIT PROBABILITIES:\n0\t") && report.contains("\nBONUS SPIN RTP BY STATE:\n0\t"));
		// Takes the block between the state heading and the next blank line: one row per state,
		// with tab field k giving that state's chance on bonus spin k.
		String[] states = report.split("BONUS STATE PROBABILITIES BY SPIN:\n")[1].split("\n\n")[0].split("\n");
		assertEquals(32, states.length);
		for(int spin = 1; spin <= 9; spin++){
			double sum = 0;
			for(String state : states){
				sum += Double.parseDouble(state.split("\t")[spin]);
			}
			// The states cover every case, so each spin's column must sum to 1 within 1e-9.
			assertEquals(1, sum, 1e-9);
		}
		int unsplit = 0;
		for(int i = 0; i < 4000; i++){
			// Counts how often the first bonus spin after the forced trigger still has the all-5
			// state, and compares that share over 4000 spins with state 0's tab field 2 within
			// 0.04.
			unsplit += Arrays.equals(new byte[]{5, 5, 5, 5, 5}, this.spin("{\"bet\":1,\"gaffe\":{\"baseStops\":[7,6,4,0,0]}}").get(1).getReplacement()) ? 1 : 0;
		}
		assertEquals(Double.parseDouble(states[0].split("\t")[2]), unsplit / 4000.0, 0.04);
	}
	
	@Test
	void reportRules() {
		assertArrayEquals(new int[]{1, 0, 1}, this.game.intToBinaryArray(5, 3));
		// With chances {0.2, 0.5}, the matrix gives 0.4 for moving from state 0 to 1 and never
		// moves from state 1 back to 0.
		double[][] matrix = this.game.transitionMatrix(4, new double[]{0.2, 0.5}, 2);
		assertEquals(0.4, matrix[0][1], 1e-12);
		assertEquals(0, matrix[1][0]);
		// Reel 3 is always 1, so a run of symbol 0 is at most 3 long. 3x needs 0 on reels 0 and 1,
		// a chance of 2/4 × 3/4 = 0.375. The equal total shows that no other combination pays.
		double[][] hits = LinesCalculation.calculate(8, 5, new byte[][]{{0, 0, 1, 1}, {0, 0, 0, 1}, {0, 0}, {1}, {0}}, this.game.getPaytable());
		assertEquals(0.375, hits[0][2], 1e-12);
		assertEquals(0.375, Arrays.stream(hits).flatMapToDouble(Arrays::stream).sum(), 1e-12);
	}
}
