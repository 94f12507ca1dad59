package com.h5g.math.util.beans;

/**
 * One win: a run of a symbol on a line, or a count of bonus symbols with the spins they award.
 * Paytable entries carry the symbol and count alone.
 */
public class EvalStruct {
	
	private final int symbol;
	private final int count;
	private int line = -1;
	private int win;
	private int spins;
	
	public EvalStruct(int symbol, int count) {
		this.symbol = symbol;
		this.count = count;
	}
	
	@Override
	public String toString() {
		if(this.line < 0){
			return this.count + "x symbol " + this.symbol + " awards " + this.spins + " spins";
		}
		return "line " + this.line + ": " + this.count + "x symbol " + this.symbol + " wins " + this.win;
	}

	public int getSymbol() {
		return symbol;
	}

	public int getCount() {
		return count;
	}

	public int getSpins() {
		return spins;
	}

	public void setLine(int line) {
		this.line = line;
	}

	public void setWin(int win) {
		this.win = win;
	}

	public void setSpins(int spins) {
		this.spins = spins;
	}
}
