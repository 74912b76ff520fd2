/*
 * Builds a model for a loader entry. The type and slot come from either the alternate or the
 * primary fields, and these are combined into a long cache key. The key, a loaded config and an
 * optional small-cache entry are passed to Alignment.createWidget. A non-null result is attached
 * to data when data is given.
 */
package unnamed;

public interface ModelBuilder
{
	static ComponentState buildModel(final CacheLoader loader, final DefinitionDecoder decoder, final ModelData data, final int index, final boolean useAlt
									 , final PlayerComposition2 comp, final SceneModel model, final NpcOverrideDefinition override) {
		if (loader == null)
		{
			loader.checkLoaded();
		}
		int type;
		int slot;

		if (useAlt) {
			type = loader.altModelType * 1872025977;
			slot = loader.altModelSlot * -1628441525;
		} else {
			type = 1355441531 * loader.shapeKind;
			slot = -1199577271 * loader.targetId;
		}
		if (0 == type) {
			return null;
		}
		else {
			// Type 0, and type 1 with slot -1, have no model to build.
			if (type == 1 && -1 == slot) {
				return null;
			}

			// When the override has forceDefault set, type 6 is treated as type 3. That also moves
			// it out of the scene-model key branch below.
			if (override != null && (override.forceDefault && 6 == type)) {
				type = 3;
			}

			// The key is slot plus type shifted 16 bits. For example, type 1 and slot 5 give 5 +
			// 65536 = 65541.
			long key = slot + (type << 16);
			if (2 == type || type == 6) {
				if (null == model) {
					return null;
				}

				key = model.modelKey * -1341349883 + (type << 16);
			}

			if (override != null) {
				// Multiplication binds tighter than the shift, so the scaled key bits are shifted
				// left by 20 before being ORed in.
				key |= -1772841665520991135L * override.keyBits << 20;
			}

			int sizeA = 64;
			int sizeB = 768;

			if (4 == type) {
				ObjectDef def = ObjectDefLoader.loadDefinition
						(slot, (short) 22379);
				sizeA += def.ambient * 81248227;
				sizeB += 818604937 * def.contrast;
			}

			// The same flag is passed to loadModel and also decides whether decoder.smallCache is
			// looked up by key.
			boolean flag = EntityCollider.canCache(data, index, null, -1, -1182477143);
			ComponentState config = loader.loadModel(key, type, slot, comp, model, override, flag, decoder, (short) 16084);
			ComponentState result = Alignment.createWidget
					((ComponentState) (flag ? decoder.smallCache.get(key) : null)
							, config, data, index, null, -1, 0, sizeA, sizeB, -50, -10, -50, -1072561383);

			if (null == result) {
				return null;
			}

			else {
				if (data != null) {
					data.attach(result, index, -1763161039);
				}

				return result;
			}
		}
	}


}
