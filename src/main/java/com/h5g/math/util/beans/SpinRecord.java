/*
 * Records one spin: its stops, the optional split replacement, the visible window, the wins found
 * on it and whether it was a bonus spin. Spins won is the sum of the spins on all outcomes, so a
 * record triggers a bonus exactly when that sum is above 0. Line wins carry 0 spins and add
 * nothing to it.
 */
package com.h5g.math.util.beans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpinRecord {
	
	private final int[] stops;
	/**
	 * Null when the one-argument constructor is used; toString then leaves out the split part.
	 */
	private final byte[] replacement;
	private byte[][] visibleWindow;
	private final List<EvalStruct> outcomes = new ArrayList<>();
	/**
	 * Only ever set to true; every record starts as a base spin.
	 */
	private boolean isBonus;
	
	public SpinRecord(int[] stops) {
		this(stops, null);
	}
	
	public SpinRecord(int[] stops, byte[] replacement) {
		this.stops = stops;
		this.replacement = replacement;
	}
	
	public void addOutcomes(List<EvalStruct> outcomes) {
		this.outcomes.addAll(outcomes);
	}
	
	public boolean bonusTriggered() {
		return this.getSpinsWon() > 0;
	}
	
	@Override
	public String toString() {
		// The arrays are printed by content, so two records with equal stops, split and window
		// print the same.
		return (this.isBonus ? "BONUS" : "BASE") + " stops " + Arrays.toString(this.stops)
				+ (this.replacement == null ? "" : " split " + Arrays.toString(this.replacement))
				+ " window " + Arrays.deepToString(this.visibleWindow) + " wins " + this.outcomes;
	}

	public int getSpinsWon() {
		return this.outcomes.stream().mapToInt(EvalStruct::getSpins).sum();
	}

	public int[] getStops() {
		return stops;
	}

	public byte[] getReplacement() {
		return replacement;
	}

	public byte[][] getVisibleWindow() {
		return visibleWindow;
	}

	public List<EvalStruct> getOutcomes() {
		return outcomes;
	}

	public boolean getIsBonus() {
		return isBonus;
	}

	public void setVisibleWindow(byte[][] visibleWindow) {
		this.visibleWindow = visibleWindow;
	}

	public void setIsBonus() {
		this.isBonus = true;
	}
}
