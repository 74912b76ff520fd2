/*
 * Counts game-tick events since the last reset and checks whether that count falls in a window
 * after a recorded tick.
 */
package com.example.essentialsplus.helpers.combat.variablespeed.state;

import net.runelite.api.Client;
import net.runelite.api.events.GameTick;

public class TickCount implements IStateTracker {
	private int tickCount = 0;

	public int get() {
		return tickCount;
	}

	public void onGameTick(Client client, GameTick ev) {
		this.tickCount++;
	}

	/**
	 * Both ends are inclusive: with toCheckAgainst 10 and n 3, counts 10 through 13 pass.
	 */
	public boolean isWithinNTicks(int toCheckAgainst, int n) {
		return tickCount <= toCheckAgainst + n && tickCount >= toCheckAgainst;
	}

	public void reset() {
		this.tickCount = 0;
	}
}
