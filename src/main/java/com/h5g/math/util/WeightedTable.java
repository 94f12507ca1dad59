/*
 * Draws a value from one row, choosing each column with chance equal to its weight over the row's
 * total weight.
 */
package com.h5g.math.util;

import java.util.Arrays;
import java.util.Random;

public class WeightedTable {
	
	private int[][] values;
	private int[][] weights;
	
	public int drawValue(int row, Random rng) {
		int draw = rng.nextInt(Arrays.stream(this.weights[row]).sum());
		int column = 0;
		// Subtracts weights left to right until the draw falls inside one. With weights {0,5,0},
		// any draw 0–4 skips column 0 and stops at column 1. A zero-weight column is never chosen.
		while(draw >= this.weights[row][column]){
			draw -= this.weights[row][column];
			column++;
		}
		return this.values[row][column];
	}

	public int getWeight(int row, int column) {
		return weights[row][column];
	}

	public void setValues(int[][] values) {
		this.values = values;
	}

	public void setWeights(int[][] weights) {
		this.weights = weights;
	}
}
