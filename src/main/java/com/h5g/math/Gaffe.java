/*
 * Holds forced results read with a request: base stops, a flat list of bonus stops taken a
 * reel-count chunk per bonus spin, and bonus replacement bytes. Any field is null when the request
 * leaves it out.
 */
package com.h5g.math;

public class Gaffe {
	
	private int[] baseStops;
	private int[] bonusStops;
	private byte[] bonusReplacement;

	public int[] getBaseStops() {
		return baseStops;
	}

	public int[] getBonusStops() {
		return bonusStops;
	}

	public byte[] getBonusReplacement() {
		return bonusReplacement;
	}

	public void setBaseStops(int[] baseStops) {
		this.baseStops = baseStops;
	}

	public void setBonusStops(int[] bonusStops) {
		this.bonusStops = bonusStops;
	}

	public void setBonusReplacement(byte[] bonusReplacement) {
		this.bonusReplacement = bonusReplacement;
	}
}
