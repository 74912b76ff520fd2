/*
 * Orders three phases in sequence, and advancing from the last phase stays on it.
 */
package com.example.essentialsplus.helpers.combat.variablespeed.state;

public enum YamaPhase {
	P1, P2, P3;

	public YamaPhase nextPhase() {
		switch (this) {
			case P1:
				return P2;
			case P2:
				return P3;
			case P3:
				return P3;
			default:
				return P1;
		}
	}
}
