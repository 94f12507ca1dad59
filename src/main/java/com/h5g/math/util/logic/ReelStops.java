package com.h5g.math.util.logic;

import com.h5g.math.Gaffe;

import java.util.Arrays;
import java.util.Random;

public class ReelStops {
	
	public static int[] randomStops(Random rng, int numberOfReels, byte[][] strips) {
		int[] stops = new int[numberOfReels];
		for(int i = 0; i < numberOfReels; i++){
			stops[i] = rng.nextInt(strips[i].length);
		}
		return stops;
	}
	
	public static int[] gaffeBaseStops(Gaffe gaffe, byte[][] strips) {
		return gaffe.getBaseStops();
	}
	
	/**
	 * Bonus spin iSpin takes its own chunk of numberOfReels stops from the gaffe, and random stops
	 * once the gaffe's stops run out.
	 */
	public static int[] gaffeBonusStops(Gaffe gaffe, byte[][] bonusStrips, int iSpin, Random rng, int numberOfReels) {
		if(gaffe.getBonusStops() != null && iSpin * numberOfReels < gaffe.getBonusStops().length){
			return Arrays.copyOfRange(gaffe.getBonusStops(), iSpin * numberOfReels, (iSpin + 1) * numberOfReels);
		}
		return randomStops(rng, numberOfReels, bonusStrips);
	}
}
