/*
 * Base for a slot game whose settings (symbol types, reel strips, bonus strips, paylines, window
 * height) are filled in through the setters, as Jackson does when Main loads the game. Main calls
 * initializeEngine once after loading, before any doSpin. getNumberOfReels reads the length of
 * reelStrips and getNumberOfSymbols the length of symbols, so both throw until those are set.
 */
package com.h5g.math;

import java.util.Random;

public abstract class SlotEngine {
	
	/**
	 * Indexed by symbol id; each value is that symbol's type, which ScattersEvaluation compares
	 * against a bonus type.
	 */
	private int[] symbols;
	/**
	 * Rows shown per reel in the visible window, not the strip length.
	 */
	private int numberOfStops;
	private int maxOfAKind;
	private byte[][] reelStrips;
	private byte[][] bonusReelStrips;
	private byte[][] paylines;
	/**
	 * One unseeded Random shared by every spin of this engine.
	 */
	private final Random rng = new Random();
	
	public abstract void initializeEngine();
	
	public abstract EngineResponse doSpin(EngineRequest request);

	public int[] getSymbols() {
		return symbols;
	}

	public int getNumberOfSymbols() {
		return symbols.length;
	}

	public int getNumberOfReels() {
		return reelStrips.length;
	}

	public int getNumberOfStops() {
		return numberOfStops;
	}

	public int getMaxOfAKind() {
		return maxOfAKind;
	}

	public byte[][] getReelStrips() {
		return reelStrips;
	}

	public byte[][] getBonusReelStrips() {
		return bonusReelStrips;
	}

	public byte[][] getPaylines() {
		return paylines;
	}

	public Random getRng() {
		return rng;
	}

	public void setSymbols(int[] symbols) {
		this.symbols = symbols;
	}

	public void setNumberOfStops(int numberOfStops) {
		this.numberOfStops = numberOfStops;
	}

	public void setMaxOfAKind(int maxOfAKind) {
		this.maxOfAKind = maxOfAKind;
	}

	public void setReelStrips(byte[][] reelStrips) {
		this.reelStrips = reelStrips;
	}

	public void setBonusReelStrips(byte[][] bonusReelStrips) {
		this.bonusReelStrips = bonusReelStrips;
	}

	public void setPaylines(byte[][] paylines) {
		this.paylines = paylines;
	}
}
