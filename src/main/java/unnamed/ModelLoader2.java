/*
 * Loads and caches decoded sound data from two archives. PcmSamples come from archiveData through
 * SoundEffect.loadSoundFromIndex, and VorbisDecoder streams come from archiveIndex through
 * VorbisDecoder.openStream. Both kinds share one modelCache, keyed by computeCacheKey. Lookups
 * that take one id turn it into a group and file from the archive's shape: a single-group archive
 * treats the id as a file in group 0, otherwise the group's file count decides. An optional
 * one-element counter acts as a budget that stops new sample loads once it reaches zero or below.
 */
package unnamed;

public class ModelLoader2 {

	public static final int CACHE_CAPACITY = 30000;

	/**
	 * Archive that streams are opened from, and whose group and file counts the getModel* methods
	 * check.
	 */
	Archive archiveIndex;

	/**
	 * Archive that SoundEffect sample data is loaded from.
	 */
	Archive archiveData;

	/**
	 * Holds LazyReference entries for both kinds under the keys from computeCacheKey.
	 */
	IntHashMap modelCache = new IntHashMap(256);

	static int loadCount = 0;

	public static final int NONE = -1;

	static final String FILE_SUFFIX = "_z";

	static final int MODEL_FLAG = 202;

	static final int PRIORITY_LEVEL = 11;

	/**
	 * Scans entry.nodes in order and returns the first Canvas2 whose decoded indexA, zEnd, widthA
	 * and indexB equal indexA, indexB, zEnd and stride, or null. The argument names do not line up
	 * with the fields they are compared to. Any nonzero check throws IllegalStateException.
	 */
	static final Canvas2 findEntry(Entry entry, int indexA, int indexB, int zEnd, int stride, byte check) {
		try {
			for (Canvas2 node = (Canvas2) entry.nodes.first(); null != node;
			     node = (Canvas2) entry.nodes.next()) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				if (indexA == node.indexA * -1834821375) {
					if (check != 0) {
						throw new IllegalStateException();
					}
					if (indexB == node.zEnd * 773806007 && node.widthA * 1203591301 == zEnd) {
						if (check != 0) {
							throw new IllegalStateException();
						}
						if (node.indexB * 1928510871 == stride) {
							if (check != 0) {
								throw new IllegalStateException();
							}
							return node;
						}
					}
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "dd.da(" + ')');
		}
	}

	/**
	 * Removes the member found for key and reports whether one was removed.
	 */
	public static boolean removeIfPresent(FriendsList friends, LookupKey key) {
		if(friends==null){return friends.removeByKey(key);}
	
		ChatMemberBase member = friends.findMember(key, 15639469);
		if (null == member) {
			return false;
		} else {
			friends.removeMember(member, -311023626);
			return true;
		}
	}

	// Packs group and file into one key; bit 32 marks the second cache kind.
	long computeCacheKey(int group, int file, boolean flag, byte check) {
		// The low half is file XOR group rotated left by 4 within 16 bits (for group below 65536),
		// and group << 16 fills the high half. Example: group 1, file 2 gives 2 ^ 16 = 18, then 18
		// | 65536 = 65554. With flag the result is 65554 ^ 2^32 = 4295032850. The int is
		// sign-extended before the XOR, so flipping bit 32 makes the two kinds' keys unequal. flag
		// with check other than 9 throws.
		try {
			int key = file ^ ((group << 4 & '\uffff') | group >> 12) | group << 16;
			if (flag) {
				if (check != 9) {
					throw new IllegalStateException();
				}
				return key ^ 4294967296L;
			}
			return key;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "dd.ac(" + ')');
		}
	}

	/**
	 * Same key as computeCacheKey, without the check argument.
	 */
	long buildCacheKey(int group, int file, boolean flag) {
		int key = file ^ ((group << 4 & '\uffff') | group >> 12) | group << 16;
		if (flag) {
			return key ^ 4294967296L;
		}
		return key;
	}

	/**
	 * If archiveIndex has exactly one group, the id is a file in group 0. Otherwise the id is a
	 * group that must hold exactly one file, read as file 0. Anything else throws
	 * RuntimeException. A check at or above -828407241 throws only in the single-group case.
	 */
	public LazyReference getModelByIndex(int group, int check) {
		try {
			if (this.archiveIndex.getGroupCount((short) -18419) == 1) {
				if (check >= -828407241) {
					throw new IllegalStateException();
				}
				return this.buildModelView(0, group, 195711457);
			}
			if (Archive.getFileCount(this.archiveIndex, group, -508981675) == 1) {
				return this.buildModelView(group, 0, 195711457);
			}
			throw new RuntimeException();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "dd.aj(" + ')');
		}
	}

	/**
	 * Passes no counter, so the budget check never applies.
	 */
	public PcmSamples loadModelData(int group, byte unused) {
		try {
			return loadModelFromStore(this, group, null, (byte) 24);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "dd.af(" + ')');
		}
	}

	/**
	 * A cache hit returns the stored value through lockedGetValue. A miss with an exhausted
	 * counter returns null without touching the archive. Otherwise the sound is loaded and cached,
	 * and its colors length is taken from the counter. Example: counter 1000 and an 800-entry load
	 * leave 200, so the next miss still loads; once the counter is 0 or below, misses return null.
	 * A missing sound is not cached, so it is tried again on the next call.
	 */
	PcmSamples loadModelCachedOrNull(int group, int member, int[] counter) {
		long cacheKey = computeCacheKey(group, member, false , (byte)9);
		LazyReference modelCacheEntry = (LazyReference) IntHashMap.findNode(modelCache, cacheKey);
		if (modelCacheEntry != null) {
			return LazyReference.lockedGetValue(modelCacheEntry, -977180077);
		} else if (null != counter && counter[0] <= 0) {
			return null;
		} else {
			SoundEffect soundEffect = SoundEffect.loadSoundFromIndex(archiveData, group, member);
			if (soundEffect == null) {
				return null;
			} else {
				PcmSamples pcmSamples = soundEffect.getSound();
				modelCache.insertNode(new LazyReference(pcmSamples), cacheKey);
				if (counter != null) {
					counter[0] -= pcmSamples.colors.length;
				}

				return pcmSamples;
			}
		}
	}

	/**
	 * In a single-group archiveData the id is a file of group 0. Otherwise a group with two files
	 * uses file 1 and a group with one file uses file 0. Any other count throws RuntimeException.
	 */
	PcmSamples loadModelFromArchive(int group, int[] counter) {
		if (archiveData.getGroupCount((short) -9698) == 1) {
			return this.decodeModel(0, group, counter, 2009000752);
		} else if ((Archive.getFileCount(archiveData, group, -1096106630) - 1) == 1) {
			return this.decodeModel(group, 1, counter, 1525904284);
		} else if ((Archive.getFileCount(archiveData, group, -1645720617) - 1) == 0) {
			return this.decodeModel(group, 0, counter, 1624958033);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Same resolution as getModelByIndex without the check; getModelSprite, getModelTexture,
	 * getModelEntry and getModelHandle repeat it.
	 */
	public LazyReference getModelView(int group) {
		if (archiveIndex.getGroupCount((short) -15143) == 1) {
			return this.buildModelView(0, group, 195711457);
		}
		if (Archive.getFileCount(this.archiveIndex, group, -999376653) == 1) {
			return this.buildModelView(group, 0, 195711457);
		}
		throw new RuntimeException();
	}

	/**
	 * Same steps as loadModelCachedOrNull, run on the given loader with offset as the group and
	 * keyHigh as the file.
	 */
	public static PcmSamples loadModelCachedOf(ModelLoader2 modelLoader2, int offset, int keyHigh, int[] counter) {
		if (modelLoader2 == null) {
			return modelLoader2.loadModelDataById(offset);
		} else {
			long key = modelLoader2.computeCacheKey(offset, keyHigh, false, (byte) 9);
			LazyReference reference = (LazyReference) IntHashMap.findNode(modelLoader2.modelCache, key);
			if (null != reference) {
				return LazyReference.lockedGetValue(reference, -1882986736);
			} else if (null != counter && counter[0] <= 0) {
				return null;
			} else {
				SoundEffect sound = SoundEffect.loadSoundFromIndex(modelLoader2.archiveData, offset, keyHigh);
				if (sound == null) {
					return null;
				} else {
					PcmSamples samples = sound.getSound();
					modelLoader2.modelCache.insertNode(new LazyReference(samples), key);
					if (null != counter) {
						counter[0] -= samples.colors.length;
					}

					return samples;
				}
			}
		}
	}

	public LazyReference getModelSprite(int group) {
		if (archiveIndex.getGroupCount((short) -31249) == 1) {
			return this.buildModelView(0, group, 195711457);
		}
		if (Archive.getFileCount(this.archiveIndex, group, -2091431497) == 1) {
			return this.buildModelView(group, 0, 195711457);
		}
		throw new RuntimeException();
	}

	/**
	 * The data archive is the first argument and the index archive the second.
	 */
	public ModelLoader2(Archive archiveData, Archive archiveIndex) {
		this.modelCache = new IntHashMap(256);
		this.archiveData = archiveData;
		this.archiveIndex = archiveIndex;
	}

	/**
	 * Same cache, budget and load steps as loadModelCachedOrNull. A check at or below 1441494520
	 * throws IllegalStateException on a cache hit, whenever counter is non-null, and when no sound
	 * is found.
	 */
	PcmSamples decodeModel(int group, int node, int[] counter, int check) {
		try {
			long cacheKey = computeCacheKey(group, node, false, (byte)9);
			LazyReference modelCacheEntry = (LazyReference) IntHashMap.findNode(modelCache, cacheKey);
			if (modelCacheEntry != null) {
				if (check <= 1441494520) {
					throw new IllegalStateException();
				}
				return LazyReference.lockedGetValue(modelCacheEntry, -2052026551);
			}
			if (null != counter) {
				if (check <= 1441494520) {
					throw new IllegalStateException();
				}
				if (counter[0] <= 0) {
					if (check <= 1441494520) {
						throw new IllegalStateException();
					}
					return null;
				}
			}
			SoundEffect soundEffect = SoundEffect.loadSoundFromIndex(archiveData, group, node);
			if (soundEffect == null) {
				if (check <= 1441494520) {
					throw new IllegalStateException();
				}
				return null;
			}
			PcmSamples pcmSamples = soundEffect.getSound();
			modelCache.insertNode(new LazyReference(pcmSamples), cacheKey);
			if (counter != null) {
				if (check <= 1441494520) {
					throw new IllegalStateException();
				}
				counter[0] -= pcmSamples.colors.length;
			}

			return pcmSamples;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "dd.an(" + ')');
		}
	}

	public LazyReference getModelTexture(int group) {
		if (archiveIndex.getGroupCount((short) -2908) == 1) {
			return this.buildModelView(0, group, 195711457);
		}
		if (Archive.getFileCount(this.archiveIndex, group, -848045396) == 1) {
			return this.buildModelView(group, 0, 195711457);
		}
		throw new RuntimeException();
	}

	public PcmSamples loadModelDataById(int group) {
		return loadModelFromStore(this, group, null, (byte) -101);
	}

	public LazyReference getModelEntry(int group) {
		if (archiveIndex.getGroupCount((short) -12551) == 1) {
			return this.buildModelView(0, group, 195711457);
		}
		if (Archive.getFileCount(this.archiveIndex, group, -2100042206) == 1) {
			return this.buildModelView(group, 0, 195711457);
		}
		throw new RuntimeException();
	}

	/**
	 * Uses the same group and file choice as loadModelFromArchive. A check of -1 throws
	 * IllegalStateException once a branch is chosen.
	 */
	public static PcmSamples loadModelFromStore(ModelLoader2 loader, int group, int[] counter, byte check) {
		if(loader==null){
			return loader.decodeModelFromIndex(group,counter,check);
		}

		try {
			if (loader.archiveData.getGroupCount((short) -5594) == 1) {
				if (check == -1) {
					throw new IllegalStateException();
				}
				return loader.decodeModel(0, group, counter, 1590358882);
			}
			if ((Archive.getFileCount(loader.archiveData, group, -1435814398) - 1) == 1) {
				if (check == -1) {
					throw new IllegalStateException();
				}
				return loader.decodeModel(group, 1, counter, 2113133704);
			}
			if ((Archive.getFileCount(loader.archiveData, group, -2041327908) - 1) == 0) {
				if (check == -1) {
					throw new IllegalStateException();
				}
				return loader.decodeModel(group, 0, counter, 1930543653);
			}
			throw new RuntimeException();
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "dd.aq(" + ')');
		}
	}

	public LazyReference getModelHandle(int group) {
		if (archiveIndex.getGroupCount((short) -16022) == 1) {
			return this.buildModelView(0, group, 195711457);
		}
		if (Archive.getFileCount(this.archiveIndex, group, -1112282448) == 1) {
			return this.buildModelView(group, 0, 195711457);
		}
		throw new RuntimeException();
	}

	/**
	 * Reports whether IntArrays.sharedTable is loaded; the argument is ignored.
	 */
	public static boolean isModelAvailable(int unused) {
		try {
			return IntArrays.sharedTable.isLoaded(-948342713);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "dd.hk(" + ')');
		}
	}

	// Sends the option packet only for members whose rank value is -1.
	static final void sendInterfaceOption(int interfaceId, int memberIndex, int check) {
		try {
			Drawing found;
			// A non-negative interfaceId indexes client.clanChannels, and a negative one uses
			// Trig.cacheLoader.
			if (interfaceId >= 0) {
				if (check != -191417630) {
					throw new IllegalStateException();
				}
				found = client.clanChannels[interfaceId];
			} else {
				found = Trig.cacheLoader;
			}

			Drawing channel = found;
			// Does nothing when there is no channel or memberIndex lies outside 0 to the member
			// count minus one.
			if (null != channel && memberIndex >= 0 && memberIndex < Drawing.countMembersStatic(channel, 1880167688)) {
				ClanMember member = (ClanMember) channel.members.get(memberIndex);
				if (member.rankValue != -1) {
					if (check != -191417630) {
						throw new IllegalStateException();
					}
					return;
				}

				String playerName = member.player.getDisplayName((byte) 56);
				// Writes a length prefix of 3 plus the name's encoded length, then interfaceId,
				// memberIndex and the CP1252 name. It then queues the packet on the server
				// connection.
				PooledModel packet = ClientFlags.createPacket(LoadStep.stage83, client.serverConnection.cipher, (byte) 0);
				Buffer2.writeByteStatic2(packet.cache, 3 + StreamIO.getEncodedLength(playerName, -1314651778), -1299302272);
				Buffer2.writeByteStatic2(packet.cache, interfaceId, -1768796870);
				packet.cache.writeShort(memberIndex, -328421806);
				packet.cache.writeStringCp1252(playerName, 512392066);
				client.serverConnection.queuePacket(packet, 1749252390);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "dd.gy(" + ')');
		}
	}

	/**
	 * Uses the stream-kind key, with bit 32 flipped. On a miss it opens a VorbisDecoder from
	 * archiveIndex and caches its reference. When no decoder opens, an empty LazyReference is
	 * returned uncached, so the open is tried again next time.
	 */
	LazyReference buildModelView(int group, int fileId, int check) {
		try {
			long key = this.computeCacheKey(group, fileId, true, (byte) 9);
			LazyReference cached = (LazyReference) IntHashMap.findNode(modelCache, key);
			if (null != cached) {
				if (check != 195711457) {
					throw new IllegalStateException();
				}
				return cached;
			} else {
				VorbisDecoder decoder = VorbisDecoder.openStream(archiveIndex, group, fileId);
				if (decoder == null) {
					return new LazyReference();
				} else {
					LazyReference reference = new LazyReference(decoder);
					this.modelCache.insertNode(reference, key);
					return reference;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "dd.az(" + ')');
		}
	}

	PcmSamples decodeModelFromIndex(int group, int[] counter, byte check) {
		try {
			if (this.archiveIndex.getGroupCount((short) -5594) == 1) {
				if (check == -1) {
					throw new IllegalStateException();
				}
				return this.decodeModel(0, group, counter, 1590358882);
			}
			if ((Archive.getFileCount(this.archiveData, group, -1435814398) - 1) == 1) {
				if (check == -1) {
					throw new IllegalStateException();
				}
				return this.decodeModel(group, 1, counter, 2113133704);
			}
			if ((Archive.getFileCount(this.archiveIndex, group, -2041327908) - 1) == 0) {
				if (check == -1) {
					throw new IllegalStateException();
				}
				return this.decodeModel(group, 0, counter, 1930543653);
			}
			throw new RuntimeException();
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "dd.aq(" + ')');
		}
	}
}
