/*
 * Overwrites, in place, each window cell equal to unsplitIndex with the replacement byte for its
 * reel, so replacement needs one entry per reel.
 */
package com.h5g.math.util.logic;

public class Replacement {
	
	public static void performReplacement(byte[][] window, byte[] replacement, int unsplitIndex) {
		for(int reel = 0; reel < window.length; reel++){
			for(int row = 0; row < window[reel].length; row++){
				if(window[reel][row] == unsplitIndex){
					window[reel][row] = replacement[reel];
				}
			}
		}
	}
}
