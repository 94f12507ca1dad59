/*
 * Builds a lookup from each combination of one symbol per reel to its line win, then scores a
 * window by looking up the symbols on each payline. The paytable only marks which run pays, and
 * evaluate reads the amount from pays, so both calls should be given the same pays.
 */
package com.h5g.math.util.evaluators;

import com.h5g.math.util.beans.EvalStruct;

import java.util.ArrayList;
import java.util.List;

public class LinesEvaluation {
	
	/**
	 * Indexed by the symbol on each reel. Each combination pays the run of reel 0's symbol from
	 * the left when its pay is above 0.
	 */
	public static EvalStruct[][][][][][] generatePaytable(int[] symbols, short[][] pays, int numberOfReels, int maxOfAKind) {
		int n = symbols.length;
		// The array has five symbol dimensions, so the c[0]..c[4] indexing needs numberOfReels of
		// exactly 5.
		EvalStruct[][][][][][] paytable = new EvalStruct[n][n][n][n][n][];
		int[] c = new int[numberOfReels];
		// Each index is read as a base-n number whose digit for reel r is c[r]; with n = 8, index
		// 10 gives c = {2,1,0,0,0}.
		for(int index = 0; index < Math.pow(n, numberOfReels); index++){
			for(int reel = 0; reel < numberOfReels; reel++){
				c[reel] = index / (int)Math.pow(n, reel) % n;
			}
			int count = 1;
			// Counts the leading run of reel 0's symbol, capped at maxOfAKind; c = {3,3,1,3,3}
			// counts 2, because the run stops at the first differing reel.
			while(count < maxOfAKind && c[count] == c[0]){
				count++;
			}
			// A run that pays 0 maps to an empty array, so every cell is non-null and evaluate can
			// loop over it without checks.
			paytable[c[0]][c[1]][c[2]][c[3]][c[4]] = pays[c[0]][count - 1] > 0 ? new EvalStruct[]{new EvalStruct(c[0], count)} : new EvalStruct[0];
		}
		return paytable;
	}
	
	public static List<EvalStruct> evaluate(byte[][] window, int bet, byte[][] paylines, EvalStruct[][][][][][] paytable, short[][] pays) {
		List<EvalStruct> outcomes = new ArrayList<>();
		for(int line = 0; line < paylines.length; line++){
			byte[] rows = paylines[line];
			for(EvalStruct entry : paytable[window[0][rows[0]]][window[1][rows[1]]][window[2][rows[2]]][window[3][rows[3]]][window[4][rows[4]]]){
				EvalStruct win = new EvalStruct(entry.getSymbol(), entry.getCount());
				win.setLine(line);
				// The win is the bet times the pay for that symbol and count.
				win.setWin(bet * pays[entry.getSymbol()][entry.getCount() - 1]);
				outcomes.add(win);
			}
		}
		return outcomes;
	}
}
