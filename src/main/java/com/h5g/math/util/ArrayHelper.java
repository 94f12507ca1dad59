/*
 * Renders a table as tab-separated text, one row per line, led by its row index; {{0.5, 1.0}}
 * gives "0\t0.5\t1.0\n".
 */
package com.h5g.math.util;

public class ArrayHelper {
	
	public static String prettyPrintHitsTable(double[][] table) {
		StringBuilder text = new StringBuilder();
		for(int i = 0; i < table.length; i++){
			text.append(i);
			for(double value : table[i]){
				text.append("\t").append(value);
			}
			text.append("\n");
		}
		return text.toString();
	}
}
