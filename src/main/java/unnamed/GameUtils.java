/*
 * Static helpers in a class that cannot be instantiated, because its constructor throws. They
 * cover HSL-to-packed-RGB conversion in three identical copies, a 2048-step angle from atan2,
 * sentence casing, a clamped level built from Noise samples, and menu options for a scene entity.
 * The entity routine reads shared state on client, MenuState and MinimapOffsetY. It emits options
 * through MenuBuilder and MoveMode in a fixed order, so the order of its branches decides which
 * options appear and where.
 */
package unnamed;

public class GameUtils {
	final static int SKILL_STEP = 5;
	final static int SKILL_OFFSET = 12;
	final static int SKILL_LIMIT = 55;

	GameUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * Standard HSL conversion: q and p bound the channel, each channel's hue is shifted by a third
	 * and wrapped a single step, so hue is expected in 0..1, then placed on a piecewise ramp.
	 * Channels are scaled by 256, truncated and packed as 0xRRGGBB. E.g. hue 0, saturation 1,
	 * lightness 0.25 gives q = 0.5 and p = 0; red lands in the flat q segment (128), green and
	 * blue give 0, so the result is 0x800000.
	 */
	public static final int hslToRgb(double hue, double saturation, double lightness) {
		double r, g, b;
		if (0d == saturation) {
			// Gray: all three channels equal lightness, e.g. 0.5 gives 128 each, so 0x808080.
			r = g = b = lightness;
		} else {
			double q;
			if (lightness < 0.5) {
				q = lightness * (1d + saturation);
			} else {
				q = lightness + saturation - saturation * lightness;
			}
			double p = 2d * lightness - q;
			double tr = hue + 0.3333333333333333;
			if (tr > 1.0) {
				--tr;
			}
			double tg = hue;
			double tb = hue - 0.3333333333333333;
			if (tb < 0.0) {
				++tb;
			}
			if (6.0 * tr < 1.0) {
				r = p + tr * (6.0 * (q - p));
			} else if (tr * 2.0 < 1.0) {
				r = q;
			} else if (3.0 * tr < 2.0) {
				r = p + (q - p) * (0.6666666666666666 - tr) * 6.0;
			} else {
				r = p;
			}
			if (6.0 * tg < 1.0) {
				g = p + 6.0 * (q - p) * tg;
			} else if (2.0 * tg < 1.0) {
				g = q;
			} else if (3.0 * tg < 2.0) {
				g = p + (0.6666666666666666 - tg) * (q - p) * 6.0;
			} else {
				g = p;
			}
			if (tb * 6.0 < 1.0) {
				b = p + tb * (6.0 * (q - p));
			} else if (2.0 * tb < 1.0) {
				b = q;
			} else if (tb * 3.0 < 2.0) {
				b = p + 6.0 * ((q - p) * (0.6666666666666666 - tb));
			} else {
				b = p;
			}
		}
		return (((int) (256d * r)) << 16) + (((int) (256d * g)) << 8) + ((int) (256d * b));
	}

	public static int atan2Angle(int y, int x, int unused) {
		try {
			// Radians times the scale give a 2048-step angle. The 11-bit mask wraps negatives into
			// 0..2047, e.g. a raw -1 becomes 2047. The third argument is ignored.
			return (int) (Math.atan2(y, x) * 325.94932345220167) & 0x7ff;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "hk.az(" + ')');
		}
	}

	/**
	 * Same computation as hslToRgb, line for line, so a change to one does not reach the other
	 * two.
	 */
	public static final int hslToRgbFast(double hue, double saturation, double lightness) {
		double r, g, b;
		if (0d == saturation) {
			r = g = b = lightness;
		} else {
			double q;
			if (lightness < 0.5) {
				q = lightness * (1d + saturation);
			} else {
				q = lightness + saturation - saturation * lightness;
			}
			double p = 2d * lightness - q;
			double tr = hue + 0.3333333333333333;
			if (tr > 1.0) {
				--tr;
			}
			double tg = hue;
			double tb = hue - 0.3333333333333333;
			if (tb < 0.0) {
				++tb;
			}
			if (6.0 * tr < 1.0) {
				r = p + tr * (6.0 * (q - p));
			} else if (tr * 2.0 < 1.0) {
				r = q;
			} else if (3.0 * tr < 2.0) {
				r = p + (q - p) * (0.6666666666666666 - tr) * 6.0;
			} else {
				r = p;
			}
			if (6.0 * tg < 1.0) {
				g = p + 6.0 * (q - p) * tg;
			} else if (2.0 * tg < 1.0) {
				g = q;
			} else if (3.0 * tg < 2.0) {
				g = p + (0.6666666666666666 - tg) * (q - p) * 6.0;
			} else {
				g = p;
			}
			if (tb * 6.0 < 1.0) {
				b = p + tb * (6.0 * (q - p));
			} else if (2.0 * tb < 1.0) {
				b = q;
			} else if (tb * 3.0 < 2.0) {
				b = p + 6.0 * ((q - p) * (0.6666666666666666 - tb));
			} else {
				b = p;
			}
		}
		return (((int) (256d * r)) << 16) + (((int) (256d * g)) << 8) + ((int) (256d * b));
	}

	/**
	 * Also the same computation as hslToRgb; keep the three copies in step by hand.
	 */
	public static final int hslToRgbSafe(double hue, double saturation, double lightness) {
		double r, g, b;
		if (0d == saturation) {
			r = g = b = lightness;
		} else {
			double q;
			if (lightness < 0.5) {
				q = lightness * (1d + saturation);
			} else {
				q = lightness + saturation - saturation * lightness;
			}
			double p = 2d * lightness - q;
			double tr = hue + 0.3333333333333333;
			if (tr > 1.0) {
				--tr;
			}
			double tg = hue;
			double tb = hue - 0.3333333333333333;
			if (tb < 0.0) {
				++tb;
			}
			if (6.0 * tr < 1.0) {
				r = p + tr * (6.0 * (q - p));
			} else if (tr * 2.0 < 1.0) {
				r = q;
			} else if (3.0 * tr < 2.0) {
				r = p + (q - p) * (0.6666666666666666 - tr) * 6.0;
			} else {
				r = p;
			}
			if (6.0 * tg < 1.0) {
				g = p + 6.0 * (q - p) * tg;
			} else if (2.0 * tg < 1.0) {
				g = q;
			} else if (3.0 * tg < 2.0) {
				g = p + (0.6666666666666666 - tg) * (q - p) * 6.0;
			} else {
				g = p;
			}
			if (tb * 6.0 < 1.0) {
				b = p + tb * (6.0 * (q - p));
			} else if (2.0 * tb < 1.0) {
				b = q;
			} else if (tb * 3.0 < 2.0) {
				b = p + 6.0 * ((q - p) * (0.6666666666666666 - tb));
			} else {
				b = p;
			}
		}
		return (((int) (256d * r)) << 16) + (((int) (256d * g)) << 8) + ((int) (256d * b));
	}

	public static void setEnabled(Setting setting, boolean enabled) {
		if (setting == null)
			setting.checkState();
		setting.enabled = enabled;
		Logger2.refresh((byte) 63);
	}

	/**
	 * Walks a small state machine: 2 means sentence start, 0 means after a letter and 1 means
	 * anything else. Letters in state 0 are lowercased, the character in state 2 goes through
	 * CharUtils.capitalize, and uppercase letters in state 1 also go through CharUtils.capitalize.
	 */
	public static String toSentenceCase(String text, byte guard) {
		try {
			final int length = text.length();
			final char[] cs = new char[length];
			int state = 2;
			for (int index = 0; index < length; index++) {
				// Any guard other than -122 throws on the first character, so empty text never
				// checks the guard.
				if (guard != -122)
					throw new IllegalStateException();
				char current = text.charAt(index);
				if (state == 0) {
					if (guard != -122)
						throw new IllegalStateException();
					current = Character.toLowerCase(current);
				} else if (state == 2) {
					current = CharUtils.capitalize(current, -1677444098);
				} else if (Character.isUpperCase(current)) {
					if (guard != -122)
						throw new IllegalStateException();
					current = CharUtils.capitalize(current, -1677444098);
				}

				if (Character.isLetter(current)) {
					if (guard != -122)
						throw new IllegalStateException();
					state = 0;
				} else if (current == '.' || current == '?' || '!' == current) {
					if (guard != -122)
						throw new IllegalStateException();
					// Spaces do not leave state 2, so in "a. b" the 'b' after the period and space
					// is still passed to CharUtils.capitalize.
					state = 2;
				} else if (Character.isSpaceChar(current)) {
					if (guard != -122)
						throw new IllegalStateException();
					if (2 != state) {
						if (guard != -122)
							throw new IllegalStateException();
						state = 1;
					}
				} else {
					state = 1;
				}

				cs[index] = current;
			}
			return new String(cs, 0, length);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "hk.aw(" + ')');
		}
	}

	static final int computeLevel(int x, int y, byte guard) {
		try {
			int level = 35;
			// three noise octaves with falling weights, clamped to 10..60
			int noise = hj_sample4(x, y) + (Noise.sample(10294 + x, y + 37821, 2, -1254675706) - 128 >> 1)
					+ (Noise.sample(x, y, 1, -1254675706) - 128 >> 2);
			// Starts from 35 and adds 0.3 times the summed centered samples, truncated; e.g. a sum
			// of 40 gives 35 + 12 = 47, and a sum of -100 gives 5, which becomes 10.
			final int noise2 = level + (int) (noise * 0.3);
			if (noise2 < 10) {
				// The guard is checked only when clamping, and a guard of 0 or less then throws.
				if (guard <= 0)
					throw new IllegalStateException();
				level = 10;
			} else if (noise2 > 60) {
				if (guard <= 0)
					throw new IllegalStateException();
				level = 60;
			} else {
				level = noise2;
			}
			return level;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "hk.ao(" + ')');
		}
	}

	/**
	 * One centered sample (value - 128) at coordinates shifted by fixed offsets, so it reads a
	 * different region than the other two samples.
	 */
	private static int hj_sample4(int x, int y) {
		return Noise.sample(45365 + x, y + 91923, 4, -1254675706) - 128;
	}

	/**
	 * The argument is ignored; the call always reads ClientState.current, which must be set.
	 */
	static final int getLoginStateId(byte value) {
		try {
			return ClientState.current.getLoginStateId((byte) 1);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "hk.gb(" + ')');
		}
	}

	/**
	 * Adds menu options for a visible scene entity whose definition, after resolving transforms,
	 * is interactable. It stops once the scaled option count reaches 400.
	 */
	static final void addEntityOptions(Entity frameState, int identifier, int sceneX, int sceneY, int tag, int unused) {
		if (!SceneCamera.isVisible(frameState, false)) {
			return;
		}
		try {
			SceneModel objectdefinition = frameState.definition;
			if (1149110111 * client.status.optionCount >= 400) {
				return;
			}
			if (null != objectdefinition.transforms) {
				// transform may return null, which the next check turns into adding no options.
				objectdefinition = objectdefinition.transform(94846076);
			}
			if (objectdefinition == null)
				return;
			if (!objectdefinition.interactable) {
				return;
			}
			// A restricted definition needs the identifier to match the low 16 bits of an IdTable
			// entry listed in client.allowedIds; -1 entries are skipped, and with no match nothing
			// is added.
			if (objectdefinition.restricted) {
				boolean found = false;
				for (int index = 0; index < client.allowedIds.size(); index++) {
					int id = (Integer) client.allowedIds.get(index);
					if (id == -1)
						continue;
					if (identifier == (IdTable.ids[id] & 0xffff)) {
						found = true;
						break;
					}
				}
				if (!found)
					return;
			}
			int playerLevel = 0;
			PlayerActor player = Players.getLocalPlayer(-1229985079);
			if (player != null) {
				playerLevel = player.combatLevel * -1259723433;
			}
			String string = frameState.getName((byte) 86);
			// The level suffix needs both the definition level and the override to be nonzero. An
			// override of -1 falls back to the definition level, e.g. 12, coloured by LevelColors
			// against the local player's level (0 when there is no local player).
			if (0 != 770837507 * objectdefinition.combatLevel && 0 != frameState.combatLevelOverride * -1401022379) {
				final int level = -1 != frameState.combatLevelOverride * -1401022379 ? -1401022379 * frameState.combatLevelOverride : 770837507 * objectdefinition.combatLevel;
				string += "" + LevelColors.getLevelColor(level, playerLevel, -2128854037) + " " + TextArrays.openBracket + Strings.levelPrefix + level + TextArrays.closeBracket;
			}
			// With deprioritizing on, the default action (type 1003) is added before every other
			// option here; otherwise it is added last in the final branch, so its position flips
			// with that setting.
			if (objectdefinition.deprioritized && client.deprioritizeOptions)
				MenuBuilder.addOption(Strings.defaultAction, ColorUtils.colorTag(16776960, -460111298) + string, 1003, identifier, sceneX, sceneY, -1, false, tag, -809280253);
			// While an item is selected, only the use option (type 7) is added and the method
			// returns.
			if (!MenuState.suppressed && 762575251 * client.itemSelectionState == 1) {
				MenuBuilder.addOption(Strings.useAction, client.selectedItemName + " " + TextArrays.arrow + " " + ColorUtils.colorTag(16776960, -460111298) + string, 7, identifier, sceneX, sceneY, -1, false, tag,
						-809280253);
				return;
			}
			if (client.spellSelected) {
				// The spell option (type 8) needs bit 2 of the scaled target flags; this branch
				// adds no default action.
				if (!MenuState.suppressed && 2 == (1170145577 * MinimapOffsetY.targetFlags & 2)) {
					MenuBuilder.addOption(client.spellAction, client.selectedSpellName + " " + TextArrays.arrow + " " + ColorUtils.colorTag(16776960, -460111298) + string, 8, identifier, sceneX, sceneY, -1, false, tag,
							-809280253);
				}
			} else {
				// The 2000 offset applies only when the definition is deprioritized and
				// deprioritizing is on. MoveMode.addDefinitionOptions runs twice, first with false
				// and then with true.
				int priorityOffset = objectdefinition.deprioritized ? client.deprioritizeOptions ? 2000 : 0 : 0;
				MoveMode.addDefinitionOptions(priorityOffset, objectdefinition, playerLevel, false, frameState, ColorUtils.colorTag(16776960, -460111298) + string, identifier, sceneX, sceneY, tag, (byte) 21);
				MoveMode.addDefinitionOptions(priorityOffset, objectdefinition, playerLevel, true, frameState, ColorUtils.colorTag(16776960, -460111298) + string, identifier, sceneX, sceneY, tag, (byte) -28);
				if (!(objectdefinition.deprioritized && client.deprioritizeOptions)) {
					MenuBuilder.addOption(Strings.defaultAction, ColorUtils.colorTag(16776960, -460111298) + string, 1003, identifier, sceneX, sceneY, -1, false, tag, -809280253);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "hk.ff(" + ')');
		}
	}

}
