package com.example.essentialsplus.helpers.combat;

/**
 * The combat class an attack is made with. NONE is a style that deals no attack, such as a
 * bulwark's block.
 */
public enum AttackType
{
	/**
	 * Also given when the selected index has no style.
	 */
	NONE,
	MELEE,
	RANGED,
	MAGIC
}
