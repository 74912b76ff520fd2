/*
 * Stores per-vertex hsl values and per-face textures, cloned on construction; packedAt puts the
 * face texture plus 2 above bit 16 and the unsigned vertex value below.
 */
package com.example.essentialsplus.helpers;

import java.util.Arrays;

final class KnownTileTerrainMaterial
{
	final short[] hsl;
	final short[] textures;

	KnownTileTerrainMaterial(short[] hsl, short[] textures)
	{
		this.hsl = hsl.clone();
		this.textures = textures.clone();
	}

	boolean matches(KnownTileTerrainMaterial other)
	{
		return other != null && Arrays.equals(hsl, other.hsl) && Arrays.equals(textures, other.textures);
	}

	int packedAt(int vertex, int face)
	{
		return ((textures[face] + 2) << 16) | Short.toUnsignedInt(hsl[vertex]);
	}
}
