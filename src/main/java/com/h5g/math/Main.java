package com.h5g.math;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.h5g.math.games.splitdragon.SplitDragon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * A stand-in for the game server: it loads the engine from the shipped settings and sends it the
 * requests read from standard input, one JSON request a line.
 */
public class Main {
	
	private static final ObjectMapper MAPPER = new ObjectMapper();
	
	public static SplitDragon loadGame() throws IOException {
		SplitDragon game = MAPPER.readValue(Main.class.getResource("/splitdragon.json"), SplitDragon.class);
		game.initializeEngine();
		return game;
	}
	
	public static void main(String[] args) throws IOException {
		SplitDragon game = loadGame();
		if(args.length > 0 && args[0].equals("calculate")){
			System.out.print(game.calculate());
			return;
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
		for(String line = reader.readLine(); line != null; line = reader.readLine()){
			if(line.isBlank()){
				continue;
			}
			try {
				System.out.println(game.doSpin(MAPPER.readValue(line, EngineRequest.class)));
			} catch(JsonProcessingException e) {
				System.out.println("Bad request: " + e.getOriginalMessage());
			}
		}
	}
}
