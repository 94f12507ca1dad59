/*
 * Counts every window cell whose symbol has the bonus type. If the award table gives spins for
 * that count, it returns one outcome with those spins; otherwise it returns an empty list.
 */
package com.h5g.math.util.evaluators;

import com.h5g.math.util.beans.EvalStruct;

import java.util.ArrayList;
import java.util.List;

public class ScattersEvaluation {
	
	public static List<EvalStruct> evaluateBonus(byte[][] window, int[] symbols, int bonusSymbolType, int[] bonusSpinAwards) {
		int count = 0;
		int symbol = -1;
		for(byte[] reel : window){
			for(byte cell : reel){
				if(symbols[cell] == bonusSymbolType){
					count++;
					// Keeps the last matching symbol id, so with several bonus-type symbols the
					// outcome names the last one scanned.
					symbol = cell;
				}
			}
		}
		List<EvalStruct> outcomes = new ArrayList<>();
		// The index is count - 1, so bonusSpinAwards needs at least as many entries as there are
		// cells that can match.
		if(count > 0 && bonusSpinAwards[count - 1] > 0){
			EvalStruct award = new EvalStruct(symbol, count);
			award.setSpins(bonusSpinAwards[count - 1]);
			outcomes.add(award);
		}
		return outcomes;
	}
}
