package com.h5g.math.util.calculators;

import com.h5g.math.util.beans.EvalStruct;

public class LinesCalculation {
	
	/**
	 * The chance on one line of each win, indexed as [symbol][count - 1], over every combination
	 * of one symbol on each reel, weighted by each symbol's share of its strip.
	 */
	public static double[][] calculate(int numberOfSymbols, int maxOfAKind, byte[][] strips, EvalStruct[][][][][][] paytable) {
		double[][] symbolCounts = new double[strips.length][numberOfSymbols];
		for(int reel = 0; reel < strips.length; reel++){
			for(byte symbol : strips[reel]){
				symbolCounts[reel][symbol]++;
			}
		}
		double[][] hits = new double[numberOfSymbols][maxOfAKind];
		int[] c = new int[strips.length];
		for(int index = 0; index < Math.pow(numberOfSymbols, strips.length); index++){
			double chance = 1;
			for(int reel = 0; reel < strips.length; reel++){
				c[reel] = index / (int)Math.pow(numberOfSymbols, reel) % numberOfSymbols;
				chance *= symbolCounts[reel][c[reel]] / strips[reel].length;
			}
			for(EvalStruct win : paytable[c[0]][c[1]][c[2]][c[3]][c[4]]){
				hits[win.getSymbol()][win.getCount() - 1] += chance;
			}
		}
		return hits;
	}
}
