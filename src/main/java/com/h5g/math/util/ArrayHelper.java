package com.h5g.math.util;

public class ArrayHelper {
	
	public static String prettyPrintHitsTable(double[][] table) {
		StringBuilder theString = new StringBuilder();
		for(int i = 0; i < table.length; i++){
			theString.append(i);
			for(double value : table[i]){
				theString.append("\t").append(value);
			}
			theString.append("\n");
		}
		return theString.toString();
	}
}
