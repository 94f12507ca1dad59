/*
 * Collects the records of one request's spins in the order they are added. toString prints each
 * record on its own line, with no newline after the last.
 */
package com.h5g.math;

import com.h5g.math.util.beans.SpinRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class EngineResponse {
	
	private final List<SpinRecord> spins = new ArrayList<>();
	
	public void addSpin(SpinRecord spin) {
		this.spins.add(spin);
	}
	
	@Override
	public String toString() {
		return this.spins.stream().map(SpinRecord::toString).collect(Collectors.joining("\n"));
	}

	public List<SpinRecord> getSpins() {
		return spins;
	}
}
