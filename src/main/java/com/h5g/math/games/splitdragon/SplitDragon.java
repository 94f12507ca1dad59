/*
 * A slot engine that plays one base spin and, if it triggers a bonus, a run of free spins. Each
 * reel can switch for good from the unsplit symbol to the split symbol during the bonus. doSpin
 * takes stops from the gaffe or the RNG, builds the visible window and adds line and scatter
 * outcomes. In each bonus spin, doSpin carries one per-reel replacement array from spin to spin,
 * so a split stays split. calculate builds a text report: base hit rates, a Markov chain over the
 * 2^n split states of n reels, and the line RTP of each state. initializeEngine builds the
 * paytable from the pays, so pays must be set before it runs, and it must run before spins are
 * evaluated.
 */
package com.h5g.math.games.splitdragon;

import com.h5g.math.EngineRequest;
import com.h5g.math.EngineResponse;
import com.h5g.math.SlotEngine;
import com.h5g.math.util.ArrayHelper;
import com.h5g.math.util.WeightedTable;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.calculators.LinesCalculation;
import com.h5g.math.util.evaluators.LinesEvaluation;
import com.h5g.math.util.evaluators.ScattersEvaluation;
import com.h5g.math.util.logic.ReelStops;
import com.h5g.math.util.logic.Replacement;
import com.h5g.math.util.logic.VisibleWindow;

import java.util.Arrays;

public class SplitDragon extends SlotEngine {
	
	private short[][] pays;
	/**
	 * Null until initializeEngine fills it.
	 */
	private EvalStruct[][][][][][] paytable;
	
	/**
	 * Per-reel table with two outcomes: doSpin splits reel j when drawValue(j) returns 1, and
	 * calculate reads weights 0 and 1 of each reel.
	 */
	private WeightedTable splitReelWeights;
	
	private int bonusSymbolType;
	private int unsplitIndex;
	private int splitIndex;
	
	/**
	 * Passed to scatter evaluation; calculate uses element 2 as the number of bonus spins in the
	 * state table.
	 */
	private int[] bonusSpinAwards;
	
	@Override
	public void initializeEngine() {
		this.paytable = LinesEvaluation.generatePaytable(this.getSymbols(), this.getPays(), this.getNumberOfReels(), this.getMaxOfAKind());
	}
	
	@Override
	public EngineResponse doSpin(EngineRequest request) {
		EngineResponse response = new EngineResponse();
		
		int[] stops = null;

		if(request.getGaffe() != null){
			stops = ReelStops.gaffeBaseStops(request.getGaffe(), this.getReelStrips());
		} else {
			stops = ReelStops.randomStops(this.getRng(), this.getNumberOfReels(), this.getReelStrips());
		}
		
		byte[][] visibleWindow = VisibleWindow.generateVisibleWindow(stops, this.getReelStrips(), this.getNumberOfReels(), this.getNumberOfStops());
		
		SpinRecord baseSpin = new SpinRecord(stops);
		baseSpin.setVisibleWindow(visibleWindow);
		baseSpin.addOutcomes(LinesEvaluation.evaluate(visibleWindow, request.getBet(), this.getPaylines(), this.getPaytable(), this.getPays()));
		baseSpin.addOutcomes(ScattersEvaluation.evaluateBonus(visibleWindow, this.getSymbols(), this.getBonusSymbolType(), this.getBonusSpinAwards()));
		response.addSpin(baseSpin);
		
		if(baseSpin.bonusTriggered()){
			
			// Built once before the bonus loop, starting with every reel unsplit, so splits build
			// up across spins.
			byte[] replacement = new byte[this.getNumberOfReels()];
			for(int j = 0; j < replacement.length; j++){
				replacement[j] = (byte) this.getUnsplitIndex();
			}
			
			for(int iSpin = 0; iSpin < baseSpin.getSpinsWon(); iSpin++){
				
				boolean randomReplacement = true;
				
				if(request.getGaffe() != null){
					stops = ReelStops.gaffeBonusStops(request.getGaffe(), this.getBonusReelStrips(), iSpin, this.getRng(), this.getNumberOfReels());
					// The gaffe's replacement bytes are read in blocks of numberOfReels per spin;
					// with 5 reels, spin 2 reads elements 10 to 14. copyOfRange pads a short final
					// block with zeros.
					if((request.getGaffe().getBonusReplacement() != null) && (iSpin * this.getNumberOfReels() < request.getGaffe().getBonusReplacement().length)){
						byte[] gaffeReplacement = Arrays.copyOfRange(request.getGaffe().getBonusReplacement(), iSpin * this.getNumberOfReels(), (iSpin + 1) * this.getNumberOfReels());
						for(int k = 0; k < replacement.length; k++){
							// The gaffe can only add splits; a reel that is already split is never
							// reverted.
							if(replacement[k] != this.getSplitIndex() && gaffeReplacement[k] == this.getSplitIndex()){
								replacement[k] = (byte) this.getSplitIndex();
							}
						}
						// With a gaffe block for this spin, no random draw is made; past the end
						// of the gaffe data, the draws fall back to the RNG.
						randomReplacement = false;
					}
				} else {
					stops = ReelStops.randomStops(this.getRng(), this.getNumberOfReels(), this.getBonusReelStrips());
				}
				
				if(randomReplacement){
					for(int j = 0; j < replacement.length; j++){
						// The RNG draw is skipped for reels that are already split, so a reel's
						// chance to split applies once per spin while it is still unsplit.
						if(replacement[j] != this.getSplitIndex() && this.getSplitReelWeights().drawValue(j, this.getRng()) == 1){
							replacement[j] = (byte) this.getSplitIndex();
						}
					}
				}
				
				visibleWindow = VisibleWindow.generateVisibleWindow(stops, this.getBonusReelStrips(), this.getNumberOfReels(), this.getNumberOfStops());
				
				Replacement.performReplacement(visibleWindow, replacement, this.getUnsplitIndex());
				
				// replacement keeps changing in later spins, so each record gets its own copy.
				SpinRecord bonusSpin = new SpinRecord(stops,Arrays.copyOf(replacement,replacement.length));
				bonusSpin.setVisibleWindow(visibleWindow);
				// Only line wins are added for bonus spins, so bonus symbols in the bonus window
				// add no spins here.
				bonusSpin.setIsBonus();
				// Determine Wins
				bonusSpin.addOutcomes(LinesEvaluation.evaluate(visibleWindow, request.getBet(), this.getPaylines(), this.getPaytable(), this.getPays()));

				response.addSpin(bonusSpin);
				
			}			
		}
		
		return response;
	}
	
	public String calculate() {
		
		StringBuilder report = new StringBuilder();
		
		report.append("BASE HIT PROBABILITIES:\n").append(ArrayHelper.prettyPrintHitsTable(LinesCalculation.calculate(this.getNumberOfSymbols(), this.getMaxOfAKind(), this.getReelStrips(), this.getPaytable())));
		
		// Upgrade chance per reel is weight 0 over the sum of both weights; weights 1 and 9 give
		// 0.1, and two zero weights give NaN.
		double [] upgradeProbabilities = new double[this.getBonusReelStrips().length];
		for(int i=0; i<this.getBonusReelStrips().length; i++){
			upgradeProbabilities[i] = (double)getSplitReelWeights().getWeight(i,0) / (double)(getSplitReelWeights().getWeight(i,0)+getSplitReelWeights().getWeight(i,1));
		}
		
		// The chain starts with all probability in state 0 (no reel split) and runs for
		// bonusSpinAwards[2] spins.
		report.append("\nBONUS STATE PROBABILITIES BY SPIN:\n").append(ArrayHelper.prettyPrintHitsTable(pStatePerSpin(transitionMatrix((int)Math.pow(2, this.getBonusReelStrips().length), upgradeProbabilities, this.getBonusReelStrips().length), this.getBonusSpinAwards()[2], getBonusReelStrips().length)));
		
		double [] stateRTP = new double[(int)Math.pow(2, this.getBonusReelStrips().length)];
		report.append("\nBONUS SPIN RTP BY STATE:\n");
		for(int state = 0; state<(int)Math.pow(2, this.getBonusReelStrips().length); state++){
			
			// The strips are cloned so that the split substitution never changes the engine's own
			// bonus strips.
			byte[][] localStrips = new byte[this.getBonusReelStrips().length][]; 
			for(int i = 0; i < this.getBonusReelStrips().length; i++){
				localStrips[i] = this.getBonusReelStrips()[i].clone();
			}
			
			for(int i = 0; i < this.getBonusReelStrips().length; i++){
				// Bit i of state, counted from the most significant bit, marks reel i as split;
				// with 3 reels, state 4 is [1,0,0] and splits only reel 0.
				if(intToBinaryArray(state, this.getBonusReelStrips().length)[i]==1)
					for(int j = 0; j < this.getBonusReelStrips()[i].length; j++){
						if(localStrips[i][j] == this.getUnsplitIndex()){
							localStrips[i][j] = (byte)this.getSplitIndex(); 
						}
					}
			}
			
			// hitFreqs is indexed [symbol][count], so the state's RTP is the sum of hit frequency
			// times pay over every symbol and count.
			double[][] hitFreqs = LinesCalculation.calculate(this.getNumberOfSymbols(), this.getMaxOfAKind(), localStrips, this.getPaytable());
			for(int i = 0; i < this.getMaxOfAKind(); i++){
				for(int j = 0; j < this.getNumberOfSymbols(); j++){
					stateRTP[state] += hitFreqs[j][i] * this.getPays()[j][i];
				}
			}
			report.append(state).append("\t").append(stateRTP[state]).append("\n");
		}
		
		return report.toString();
	}
	
	/**
	 * Fills bits from the end, most significant first; n=5, length=3 gives [1,0,1]. A value of n
	 * that needs more than length bits runs iter below zero and throws; n of zero or less gives
	 * all zeros.
	 */
	public int[] intToBinaryArray(int n, int length){
		int [] binaryArr = new int[length];
		int iter = length-1;
		
		while(n>0){
			binaryArr[iter]=n%2;
			n /= 2;
			iter--;
		}
		return binaryArr;
	}
	
	/**
	 * Each entry is a product over reels. A reel going from split back to unsplit gives 0, a split
	 * reel gives 1, an unsplit reel that splits gives p, and one that stays unsplit gives 1-p.
	 * With p=(0.1,0.2), moving from state 0 to state 2 ([1,0]) gives 0.1*0.8=0.08, and every row
	 * sums to 1.
	 */
	public double[][] transitionMatrix(int states, double [] upgradeProbabilities, int length){
		double [][] transitionMatrix = new double[states][states];
		double pFinal = 1;
		
		for(int fromState = 0; fromState < states; fromState++){
			for(int toState = 0; toState <states; toState++){
				pFinal = 1;
				for(int i = 0; i<upgradeProbabilities.length; i++){
					
					if(intToBinaryArray(fromState,length)[i] > intToBinaryArray(toState, length)[i]){
						pFinal *= 0;
					} else if(intToBinaryArray(fromState,length)[i] == 1){	
						// An already split reel stays split.
					} else if(intToBinaryArray(fromState,length)[i] < intToBinaryArray(toState, length)[i]){
						pFinal *= upgradeProbabilities[i];
					} else {
						pFinal *= 1-upgradeProbabilities[i];
					}
					
				}
				
				transitionMatrix[fromState][toState]=pFinal;
			}	
		}
		
		return transitionMatrix;
	}
	
	/**
	 * Rows are states and columns are spins 0 to spins; each column is the previous column
	 * multiplied by the matrix. The validTransition check only skips terms that the matrix already
	 * sets to zero.
	 */
	public double[][] pStatePerSpin(double[][] transitionMatrix, int spins, int length){
		
		double[][] pStatePerSpin = new double[transitionMatrix.length][spins+1];
		pStatePerSpin[0][0]=1.0;
		
		for(int iSpin = 1; iSpin < spins+1; iSpin++){
			for(int toState = 0; toState < transitionMatrix.length; toState++){
				double pSum = 0;
				for(int fromState = 0; fromState < transitionMatrix.length; fromState++){
					
					if(validTransition(intToBinaryArray(fromState,length), intToBinaryArray(toState,length))){
						pSum += pStatePerSpin[fromState][iSpin-1] * transitionMatrix[fromState][toState];
					} 
					
				}
				pStatePerSpin[toState][iSpin] = pSum;
			}	
		}
		return pStatePerSpin;
	}
	
	/**
	 * True only if no bit goes from 1 to 0; toState must be at least as long as fromState.
	 */
	public boolean validTransition(int[] fromState, int[] toState){
		boolean valid = true;
		for(int i = 0; i < fromState.length; i++){
			valid &= fromState[i] <= toState[i];
		}
		return valid;
	}

	public short[][] getPays() {
		return pays;
	}

	public EvalStruct[][][][][][] getPaytable() {
		return paytable;
	}

	public WeightedTable getSplitReelWeights() {
		return splitReelWeights;
	}

	public int getBonusSymbolType() {
		return bonusSymbolType;
	}

	public int[] getBonusSpinAwards() {
		return bonusSpinAwards;
	}

	public int getUnsplitIndex() {
		return unsplitIndex;
	}

	public int getSplitIndex() {
		return splitIndex;
	}

	/**
	 * initializeEngine reads these pays, so they must be set before it is called.
	 */
	public void setPays(short[][] pays) {
		this.pays = pays;
	}

	public void setSplitReelWeights(WeightedTable splitReelWeights) {
		this.splitReelWeights = splitReelWeights;
	}

	public void setBonusSymbolType(int bonusSymbolType) {
		this.bonusSymbolType = bonusSymbolType;
	}

	public void setBonusSpinAwards(int[] bonusSpinAwards) {
		this.bonusSpinAwards = bonusSpinAwards;
	}

	public void setUnsplitIndex(int unsplitIndex) {
		this.unsplitIndex = unsplitIndex;
	}

	public void setSplitIndex(int splitIndex) {
		this.splitIndex = splitIndex;
	}
}
