/*
 * Decodes object definitions from opcode-tagged archive records, caches them, and lazily loads the
 * models and icons that a definition refers to. setArchives or setArchivesRaw stores three
 * archives in static fields: the fetch methods read group 32 records through the first, the
 * resource getters load through the second via KeyTable, and the icon getters pass the second and
 * third to ConditionCheck.loadModel, so one of these two calls has to run before any fetch or
 * load. Decoded definitions go in modelCache, loaded resources in objectCache and icon models in
 * iconCache, all static and shared by every instance. The child resolvers build an index from one
 * of two global sources, use it to pick an id from childIds, and load that child through
 * DefinitionLoader.
 */
package unnamed;

import java.util.Arrays;

public class SceneObjectDefinition extends BaseRecord {

    public final int priority;
    static final int WRITE_MODE = 2;
    static final int READ_MODE = 3;
    /**
     * Archive that the fetch methods read definition records from. It is assigned only by
     * setArchives and setArchivesRaw.
     */
    static Archive archive;
    /**
     * Decoded definitions, keyed by the id passed to the fetch methods and holding up to 64
     * entries. A cached instance is returned as is and is not decoded again.
     */
    public static LruCache modelCache = new LruCache(64);
    /**
     * Resources loaded for the primary, secondary, texture and animation ids all share this one
     * cache, keyed by the id alone. If two of those fields hold the same id, they resolve to the
     * same entry.
     */
    public static LruCache objectCache = new LruCache(64);
    /**
     * Models built by the icon getters from modelAltId, held in a separate 20-entry cache.
     */
    public static LruCache iconCache = new LruCache(20);
    final int animId;
    public final int colour;
    public final int mapIconId;
    final int modelId;
    final int modelIdB;
    final int textureId;
    final int modelAltId;
    public final int sizeX;
    public final int elevation;
    public final int mapFunction;
    final String name;
    public final int scale;
    static final int LAYOUT_FLAG = 1;
    /**
     * Child ids written by opcode 17 or 18, with one extra final slot that holds the default
     * child. The field stays null when neither opcode appears in the record.
     */
    public final int[] childIds;
    final int groupId;
    final int sectionId;


    /**
     * On the non-null path, the index comes from IntPairSorter.lookupBitValue when the group
     * product is not -1, otherwise from BitFieldAccess.packedWords when the section product is not
     * -1, and otherwise stays -1. Example: with childIds {10, 11, 12, -1}, index 1 loads
     * definition 11, while index 5 or -1 falls to slot 3, which holds -1, so null is returned.
     */
    public static SceneObjectDefinition resolveChild(SceneObjectDefinition def) {
        if (def == null) {
            return def.resolveSelfOther();
        } else {
            int index = -1;
            if (-1 != def.groupId * 623214555) {
                index = IntPairSorter.lookupBitValue(623214555 * def.groupId, 956584694);
            } else if (-1 != 326577125 * def.sectionId) {
                index = BitFieldAccess.packedWords[326577125 * def.sectionId];
            }

            int childId;
            // The last slot is left out of direct indexing because it holds the default child. Any
            // index that is negative or past the real children falls back to that slot.
            if (index >= 0 && index < def.childIds.length - 1) {
                childId = def.childIds[index];
            } else {
                childId = def.childIds[def.childIds.length - 1];
            }

            // -1 is how the decoder stores the 65535 marker, so it means there is no child and
            // nothing is loaded.
            if (-1 != childId) {
                return DefinitionLoader.load(childId, (byte) 3);
            } else {
                return null;
            }
        }
    }

    public static LoadedResource getModelFromId(SceneObjectDefinition def) {
        if (def == null) {
            def.getSectionModel();
        }
        // A negative product means the definition has no primary model.
        if (-979857611 * def.modelId < 0) {
            return null;
        } else {
            // On a miss, the resource is loaded from ConditionCheck.varpSource through KeyTable.
            // Only a non-null result is cached, so a failed load is tried again on the next call.
            LoadedResource model = (LoadedResource) objectCache.get(-979857611 * def.modelId);
            if (model != null) {
                return model;
            } else {
                model = KeyTable.loadResource(ConditionCheck.varpSource, def.modelId * -979857611, 0, (byte) -18);
                if (null != model) {
                    objectCache.put(model, def.modelId * -979857611);
                }
                return model;
            }
        }
    }

    public static LoadedResource getAltModel(SceneObjectDefinition def) {
        if (def == null) {
            def.getAnimationModelCached();
        }
        // Same lookup, load and cache-on-success steps as getModelFromId, applied to the modelIdB
        // product.
        if (-1520665739 * def.modelIdB < 0) {
            return null;
        } else {
            LoadedResource model = (LoadedResource) objectCache.get(-1520665739 * def.modelIdB);
            if (model != null) {
                return model;
            } else {
                model = KeyTable.loadResource(ConditionCheck.varpSource, def.modelIdB * -1520665739, 0, (byte) 98);
                if (model != null) {
                    objectCache.put(model, def.modelIdB * -1520665739);
                }
                return model;
            }
        }
    }

    public static int getRecordId(ClipHalfY clip) {
        // The stored startOffset is multiplied by a fixed constant, and int overflow wraps the
        // result.
        return clip.startOffset * -1613965731;
    }

    public static SceneObjectDefinition fetchDefinition(int id) {
        // Works cache-first. On a miss, it reads record id from group 32 of archive, decodes the
        // record with the constructor and caches the result, so later calls with the same id
        // return the same instance.
        SceneObjectDefinition def = (SceneObjectDefinition) modelCache.get(id);
        if (null != def) {
            return def;
        } else {
            byte[] data = archive.readData(32, id, (byte) 118);
            def = new SceneObjectDefinition(new Buffer2(data));
            modelCache.put(def, id);
            return def;
        }
    }

    public static SceneObjectDefinition fetchDefinitionLegacy(int id) {
        // Same lookup, decode and store sequence as fetchDefinition; only the byte argument to
        // readData differs.
        SceneObjectDefinition def = (SceneObjectDefinition) modelCache.get(id);
        if (null != def) {
            return def;
        } else {
            byte[] data = archive.readData(32, id, (byte) 86);
            def = new SceneObjectDefinition(new Buffer2(data));
            modelCache.put(def, id);
            return def;
        }
    }

    // Replaces every "%1" in the name with the formatted value.
    public String formatName(int value, int check) {
        try {
            String text = this.name;

            while (true) {
                // Each pass replaces the first remaining "%1" and then rescans from the start. For
                // example, "%1 of %1" with value 3 takes two passes, and both places end up
                // holding the text that AbstractCodec.intToString gives for 3.
                int index = text.indexOf("%1");
                if (index < 0) {
                    // This point is reached only when no "%1" remains. A check of exactly
                    // 906715583 throws here instead of returning the text.
                    if (check == 906715583) {
                        throw new IllegalStateException();
                    }
                    return text;
                }

                text = new StringBuilder().append(text.substring(0, index)).append(AbstractCodec.intToString(value, false, (byte) 3)).append(text.substring(2 + index)).toString();
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from the body, including the IllegalStateException thrown
            // above, is rethrown through ExceptionWrapper.wrapError with a fixed location tag.
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("pm.aj(").append(')').toString());
        }
    }

    /**
     * Uses the same lookup-then-load as getPrimaryModelCached. A check of 0 or less throws
     * IllegalStateException on the no-model path and on a cache hit, while a fresh load returns
     * without testing check.
     */
    public LoadedResource getPrimaryModel(byte check) {
        try {
            if (-979857611 * this.modelId < 0) {
                if (check <= 0) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                LoadedResource model = (LoadedResource) objectCache.get(-979857611 * this.modelId);
                if (model != null) {
                    if (check <= 0) {
                        throw new IllegalStateException();
                    } else {
                        return model;
                    }
                } else {
                    model = KeyTable.loadResource(ConditionCheck.varpSource, this.modelId * -979857611, 0, (byte) 13);
                    if (null != model) {
                        objectCache.put(model, this.modelId * -979857611);
                    }

                    return model;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("pm.af(").append(')').toString());
        }
    }

    /**
     * Works like getPrimaryModel for modelIdB. Here the throwing condition is check <= 906715583,
     * and again it is tested only on the no-model path and on a cache hit.
     */
    public LoadedResource getSecondaryModel(int check) {
        try {
            if (-1520665739 * this.modelIdB < 0) {
                if (check <= 906715583) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                LoadedResource model = (LoadedResource) objectCache.get(-1520665739 * this.modelIdB);
                if (model != null) {
                    if (check <= 906715583) {
                        throw new IllegalStateException();
                    } else {
                        return model;
                    }
                } else {
                    model = KeyTable.loadResource(ConditionCheck.varpSource, this.modelIdB * -1520665739, 0, (byte) 2);
                    if (model != null) {
                        objectCache.put(model, this.modelIdB * -1520665739);
                    }

                    return model;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("pm.ac(").append(')').toString());
        }
    }

    /**
     * Texture counterpart of getPrimaryModel. A check of 702895945 or less throws on the
     * no-texture path and on a cache hit; a fresh load is returned without testing check.
     */
    public LoadedResource getTextureModel(int check) {
        try {
            if (this.textureId * 149121627 < 0) {
                if (check <= 702895945) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                LoadedResource model = (LoadedResource) objectCache.get(149121627 * this.textureId);
                if (null != model) {
                    if (check <= 702895945) {
                        throw new IllegalStateException();
                    } else {
                        return model;
                    }
                } else {
                    model = KeyTable.loadResource(ConditionCheck.varpSource, this.textureId * 149121627, 0, (byte) 46);
                    if (null != model) {
                        objectCache.put(model, 149121627 * this.textureId);
                    }

                    return model;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("pm.am(").append(')').toString());
        }
    }

    /**
     * Animation counterpart. A check of 1 or less throws when there is no animation, and also
     * after a fresh non-null load before that load is cached, while a cache hit returns without
     * testing check.
     */
    public LoadedResource getAnimationModel(byte check) {
        try {
            if (this.animId * 926376673 < 0) {
                if (check <= 1) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                LoadedResource model = (LoadedResource) objectCache.get(this.animId * 926376673);
                if (model != null) {
                    return model;
                } else {
                    model = KeyTable.loadResource(ConditionCheck.varpSource, 926376673 * this.animId, 0, (byte) -123);
                    if (null != model) {
                        if (check <= 1) {
                            throw new IllegalStateException();
                        }
                        objectCache.put(model, this.animId * 926376673);
                    }

                    return model;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("pm.al(").append(')').toString());
        }
    }

    /**
     * Uses the same index selection as resolveChild. Any check of 767437355 or more throws
     * IllegalStateException once a group or section source is set or a non-negative index is
     * found. If neither source is set, index stays -1 and the default slot is read without testing
     * check.
     */
    public static SceneObjectDefinition resolveFirstChild(SceneObjectDefinition def, int check) {
        if (def == null) {
            def.resolveChildAt(check);
        }

        try {
            int index = -1;
            if (-1 != def.groupId * 623214555) {
                if (767437355 <= check) {
                    throw new IllegalStateException();
                }

                index = IntPairSorter.lookupBitValue(623214555 * def.groupId, 1826977946);
            } else if (-1 != 326577125 * def.sectionId) {
                if (check >= 767437355) {
                    throw new IllegalStateException();
                }

                index = BitFieldAccess.packedWords[326577125 * def.sectionId];
            }

            int childId;
            // The default slot is also used when the index reaches childIds.length - 1 or beyond,
            // just as in the other resolvers.
            if (index >= 0) {
                if (check >= 767437355) {
                    throw new IllegalStateException();
                }

                if (index < def.childIds.length - 1) {
                    childId = def.childIds[index];
                } else {
                    if (check >= 767437355) {
                        throw new IllegalStateException();
                    }

                    childId = def.childIds[def.childIds.length - 1];
                }
            } else {
                childId = def.childIds[def.childIds.length - 1];
            }

            if (-1 != childId) {
                return DefinitionLoader.load(childId, (byte) 3);
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("pm.aq(").append(')').toString());
        }
    }

    /**
     * Must run before any fetch or resource load, because those read the three static archives set
     * here. The method also writes into the global session object a hash built from the applet
     * class's signers and the assertion flag, together with the client's session key.
     */
    public static void setArchives(Archive archive1, Archive archive2, Archive archive3) {
        archive = archive1;
        ConditionCheck.varpSource = archive2;
        DescriptionFormatter.formatArchive = archive3;
        SessionInfo2 session = globalState.session;
        session.machineHash = (Arrays.hashCode(ClientHolder.clientApplet.applet.getClass().getSigners()) >> 2) * 157106176 + 73347680 + ((ChatLineGroup.$assertionsOff ? 1 : 0) - 1) * 1947841536;
        session.sessionKey = client.getSessionKey();
    }

    // Decodes the definition from opcode-tagged data; opcode 0 ends the record.
    SceneObjectDefinition(Buffer2 archiveData) {
        // These are the values kept when no opcode sets a field. If the buffer or its data array
        // is null, nothing is read and every field takes these defaults, for example colour
        // 16777215 and 70 for the value stored in scale.
        int tmpRandomAnimId = -1;
        int tmpColour = 16777215;
        int tmpViewDistance = 70;
        int tmpModelId = -1;
        int tmpModelIdB = -1;
        int tmpTextureId = -1;
        int tmpAnimId = -1;
        int tmpSizeX = 0;
        int tmpMapIconId = 0;
        int tmpSurfaceId = -1;
        String tmpName = "";
        int tmpZoomFactor = -1;
        int tmpGroupId = 0;
        int[] tmpChildIds = null;
        int tmpGroupId2 = -1;
        int tmpSectionId2 = -1;
        if (null != archiveData && null != archiveData.data) {
            while (true) {
                // Each entry starts with an unsigned opcode byte, followed by the payload that the
                // chosen case reads.
                int opcode = archiveData.readUnsignedByteChecked(-595759491);

                switch (opcode) {
                    // Opcode 0 and any unknown opcode only leave the switch, and the test after
                    // the switch ends the loop just for 0. An unknown opcode therefore consumes
                    // one byte, and the next byte is read as another opcode.
                    case 0:
                    default:
                        break;

                    case 1:
                        tmpRandomAnimId = archiveData.readUnsignedSmartNullable((byte) 1);
                        break;

                    case 2:
                        tmpColour = archiveData.readMedium(-1707812327);
                        break;

                    case 3:
                        tmpModelId = archiveData.readUnsignedSmartNullable((byte) 1);
                        break;

                    case 4:
                        tmpTextureId = archiveData.readUnsignedSmartNullable((byte) 1);
                        break;

                    case 5:
                        tmpModelIdB = archiveData.readUnsignedSmartNullable((byte) 1);
                        break;

                    case 6:
                        tmpAnimId = archiveData.readUnsignedSmartNullable((byte) 1);
                        break;

                    case 7:
                        // Opcodes 7, 10 and 13 read a signed short through readShortSignedD; most
                        // other numeric opcodes read an unsigned short or a nullable smart.
                        tmpSizeX = archiveData.readShortSignedD(-1968096161);
                        break;

                    case 8:
                        tmpName = Buffer2.readStringStatic(archiveData, -1253235868);
                        break;

                    case 9:
                        tmpViewDistance = Buffer2.readUnsignedShortStatic2(archiveData, (byte) 3);
                        break;

                    case 10:
                        tmpMapIconId = archiveData.readShortSignedD(1831300087);
                        break;

                    case 11:
                        // Opcode 11 carries no payload and sets the surface value to 0. Opcode 14
                        // reads a real value into the same variable, so whichever of the two comes
                        // later in the record wins.
                        tmpSurfaceId = 0;
                        break;

                    case 12:
                        tmpZoomFactor = archiveData.readUnsignedByteChecked(-595759491);
                        break;

                    case 13:
                        tmpGroupId = archiveData.readShortSignedD(874385499);
                        break;

                    case 14:
                        tmpSurfaceId = Buffer2.readUnsignedShortStatic2(archiveData, (byte) -18);
                        break;

                    case 17:
                    // Opcodes 17 and 18 share one layout. Opcode 18 carries one extra short for
                    // the default child, which comes before the count.
                    case 18:
                        tmpGroupId2 = Buffer2.readUnsignedShortStatic2(archiveData, (byte) -68);
                        // 65535 is the stored marker for none and becomes -1, which matches the -1
                        // tests in the resolvers.
                        if (65535 == tmpGroupId2) {
                            tmpGroupId2 = -1;
                        }

                        tmpSectionId2 = Buffer2.readUnsignedShortStatic2(archiveData, (byte) 9);
                        if (65535 == tmpSectionId2) {
                            tmpSectionId2 = -1;
                        }

                        int defaultChildId = -1;
                        if (18 == opcode) {
                            defaultChildId = Buffer2.readUnsignedShortStatic2(archiveData, (byte) -49);
                            if (65535 == defaultChildId) {
                                defaultChildId = -1;
                            }
                        }

                        // The count byte is one less than the number of ids read, because the loop
                        // runs count + 1 times and one more slot is added for the default.
                        // Example: a count of 2 makes an array of 4, with ids read into slots 0 to
                        // 2 and the default placed in slot 3.
                        int childCount = archiveData.readUnsignedByteChecked(-595759491);
                        tmpChildIds = new int[childCount + 2];

                        for (int i = 0; i <= childCount; ++i) {
                            tmpChildIds[i] = Buffer2.readUnsignedShortStatic2(archiveData, (byte) -71);
                            if (tmpChildIds[i] == 65535) {
                                tmpChildIds[i] = -1;
                            }
                        }

                        // For opcode 17 this stays -1, so an index outside the real children
                        // resolves to no child.
                        tmpChildIds[childCount + 1] = defaultChildId;
                        break;
                }

                if (0 == opcode) {
                    break;
                }
            }
        }
        // Every decoded number is stored multiplied by a fixed constant, and the other methods
        // multiply again by their own constant before testing or using it. Any new reader of these
        // fields has to use the same product as the existing readers, not the raw field.
        this.modelAltId = -8218737 * tmpRandomAnimId;
        this.colour = tmpColour * 1085509411;
        this.scale = 1089545701 * tmpViewDistance;
        this.modelId = tmpModelId * 954108701;
        this.modelIdB = tmpModelIdB * -737002275;
        this.textureId = 1403499987 * tmpTextureId;
        this.animId = tmpAnimId * -687513311;
        this.sizeX = -617571367 * tmpSizeX;
        this.elevation = tmpMapIconId * 239902099;
        this.mapFunction = tmpSurfaceId * 2082086443;
        this.name = tmpName;
        this.mapIconId = tmpZoomFactor * -1064860487;
        this.priority = -2000294867 * tmpGroupId;
        this.childIds = tmpChildIds;
        this.groupId = 1821533267 * tmpGroupId2;
        this.sectionId = -1851319827 * tmpSectionId2;
    }


    /**
     * Uses the same selection rule as resolveChild, applied to this instance. childIds.length is
     * read on every path, so this needs a definition decoded with opcode 17 or 18.
     */
    public final SceneObjectDefinition resolveSelf() {
        int index = -1;
        if (-1 != groupId * 623214555) {
            index = IntPairSorter.lookupBitValue(623214555 * groupId, 878037448);
        } else if (-1 != 326577125 * sectionId) {
            index = BitFieldAccess.packedWords[326577125 * sectionId];
        }

        int childId;
        if (index >= 0 && index < childIds.length - 1) {
            childId = childIds[index];
        } else {
            childId = childIds[childIds.length - 1];
        }

        if (-1 != childId) {
            return DefinitionLoader.load(childId, (byte) 3);
        } else {
            return null;
        }
    }

    /**
     * Static form of getPrimaryModelCached for the given definition, using the same negative-id
     * test and cache-on-success load.
     */
    public static LoadedResource getPrimaryModelOf(SceneObjectDefinition def) {
        if (-979857611 * def.modelId < 0) {
            return null;
        } else {
            LoadedResource model = (LoadedResource) objectCache.get(-979857611 * def.modelId);
            if (model != null) {
                return model;
            } else {
                model = KeyTable.loadResource(ConditionCheck.varpSource, def.modelId * -979857611, 0, (byte) -62);
                if (null != model) {
                    objectCache.put(model, def.modelId * -979857611);
                }
                return model;
            }
        }
    }

    /**
     * Performs the same assignments as setArchives, in the same order.
     */
    public static void setArchivesRaw(Archive archive1, Archive archive2, Archive archive3) {
        archive = archive1;
        ConditionCheck.varpSource = archive2;
        DescriptionFormatter.formatArchive = archive3;
        SessionInfo2 session = globalState.session;
        session.machineHash = (Arrays.hashCode(ClientHolder.clientApplet.applet.getClass().getSigners()) >> 2) * 157106176 + 73347680 + ((ChatLineGroup.$assertionsOff ? 1 : 0) - 1) * 1947841536;
        session.sessionKey = client.getSessionKey();
    }


    /**
     * Same selection as resolveSelf; only the second argument passed to lookupBitValue differs.
     */
    public final SceneObjectDefinition resolveSelfAlt() {
        int index = -1;
        if (-1 != groupId * 623214555) {
            index = IntPairSorter.lookupBitValue(623214555 * groupId, 1204137599);
        } else if (-1 != 326577125 * sectionId) {
            index = BitFieldAccess.packedWords[326577125 * sectionId];
        }

        int childId;
        if (index >= 0 && index < childIds.length - 1) {
            childId = childIds[index];
        } else {
            childId = childIds[childIds.length - 1];
        }

        if (-1 != childId) {
            return DefinitionLoader.load(childId, (byte) 3);
        } else {
            return null;
        }
    }

    /**
     * Returns the icon model for modelAltId through iconCache, where -1 means no icon. A check of
     * -1143916668 or more throws on the no-icon path, on a cache hit, and after a fresh non-null
     * load before it is cached; a null load is returned without testing check.
     */
    public Model getIconModel(int check) {
        try {
            if (-1 == modelAltId * 828286831) {
                if (check >= -1143916668) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                Model mdl = (Model) iconCache.get(modelAltId * 828286831);
                if (null != mdl) {
                    if (check >= -1143916668) {
                        throw new IllegalStateException();
                    } else {
                        return mdl;
                    }
                } else {
                    // The load draws on both the resource archive and the format archive, so
                    // setArchives must have set both.
                    mdl = ConditionCheck.loadModel(ConditionCheck.varpSource, DescriptionFormatter.formatArchive, 828286831 * modelAltId, 0, 126592604);
                    if (null != mdl) {
                        if (check >= -1143916668) {
                            throw new IllegalStateException();
                        }

                        iconCache.put(mdl, 828286831 * modelAltId);
                    }

                    return mdl;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("pm.ak(").append(')').toString());
        }
    }

    /**
     * Same miss, decode and store sequence as fetchDefinition; only the byte argument to readData
     * differs.
     */
    public static SceneObjectDefinition fetchDefinitionAlt(int id) {
        SceneObjectDefinition def = (SceneObjectDefinition) modelCache.get(id);
        if (null != def) {
            return def;
        } else {
            byte[] data = archive.readData(32, id, (byte) 64);
            def = new SceneObjectDefinition(new Buffer2(data));
            modelCache.put(def, id);
            return def;
        }
    }

    /**
     * Cache-first primary model. A null load is not cached, so a missing resource is requested
     * again on every call.
     */
    public LoadedResource getPrimaryModelCached() {
        if (-979857611 * modelId < 0) {
            return null;
        } else {
            LoadedResource model = (LoadedResource) objectCache.get(-979857611 * modelId);
            if (model != null) {
                return model;
            } else {
                model = KeyTable.loadResource(ConditionCheck.varpSource, modelId * -979857611, 0, (byte) 73);
                if (null != model) {
                    objectCache.put(model, modelId* -979857611);
                }
                return model;
            }
        }

    }

    /**
     * Uses the same lookup, load and cache-on-success steps for the modelIdB product.
     */
    public LoadedResource getSecondaryModelCached() {
        if (-1520665739 * modelIdB < 0) {
            return null;
        } else {
            LoadedResource model = (LoadedResource) objectCache.get(-1520665739 * modelIdB);
            if (model != null) {
                return model;
            } else {
                model = KeyTable.loadResource(ConditionCheck.varpSource, modelIdB * -1520665739, 0, (byte) -43);
                if (model != null) {
                    objectCache.put(model, modelIdB * -1520665739);
                }
                return model;
            }
        }
    }

    /**
     * Texture lookup with no check argument, so it never throws IllegalStateException. A negative
     * product returns null without touching the cache.
     */
    public LoadedResource getTexture() {
        if (textureId * 149121627 < 0) {
            return null;
        } else {
            LoadedResource model = (LoadedResource) objectCache.get(149121627 * textureId);
            if (null != model) {
                return model;
            } else {
                model = KeyTable.loadResource(ConditionCheck.varpSource, textureId * 149121627, 0, (byte) -40);
                if (null != model) {
                    objectCache.put(model, 149121627 * textureId);
                }
                return model;
            }
        }
    }


    /**
     * Uses modelCache.getCached and putCached together with archive.loadData, where the other
     * fetchers use get, put and readData. The miss, decode and store order is otherwise the same.
     */
    public static SceneObjectDefinition fetchDefinitionCached(int id) {
        SceneObjectDefinition def = (SceneObjectDefinition) modelCache.getCached(id);
        if (def != null)
            return def;
        byte[] data = archive.loadData(32, id);
        def = new SceneObjectDefinition(new Buffer2(data));
        modelCache.putCached(def, id);
        return def;
    }

    /**
     * Same steps as getTexture; only the byte argument to loadResource differs.
     */
    public LoadedResource getTextureAlt() {
        if (textureId * 149121627 < 0) {
            return null;
        } else {
            LoadedResource model = (LoadedResource) objectCache.get(149121627 * textureId);
            if (null != model) {
                return model;
            } else {
                model = KeyTable.loadResource(ConditionCheck.varpSource, textureId * 149121627, 0, (byte) -34);
                if (null != model) {
                    objectCache.put(model, 149121627 * textureId);
                }

                return model;
            }
        }
    }

    /**
     * Same lookup and load as getIconModel, but with no check argument, so only a null or loaded
     * model comes back.
     */
    public Model getIconModelA() {
        if (-1 == modelAltId * 828286831) {
            return null;
        } else {
            Model mdl = (Model) iconCache.get(modelAltId * 828286831);
            if (null != mdl) {
                return mdl;
            } else {
                mdl = ConditionCheck.loadModel(ConditionCheck.varpSource, DescriptionFormatter.formatArchive, 828286831 * modelAltId, 0, 126592604);
                if (null != mdl) {
                    iconCache.put(mdl, 828286831 * modelAltId);
                }
                return mdl;
            }
        }
    }

    /**
     * Same as getIconModelA: cache first, then loadModel, and the model is cached only when
     * non-null.
     */
    public Model getIconModelB() {
        if (-1 == modelAltId * 828286831) {
            return null;
        } else {
            Model mdl = (Model) iconCache.get(modelAltId * 828286831);
            if (null != mdl)
                return mdl;
            mdl = ConditionCheck.loadModel(ConditionCheck.varpSource, DescriptionFormatter.formatArchive, 828286831 * modelAltId, 0, 126592604);
            if (null != mdl)
                iconCache.put(mdl, 828286831 * modelAltId);
            return mdl;
        }
    }

    /**
     * Same selection rule as resolveChild on its non-null path; only the second argument to
     * lookupBitValue differs.
     */
    public static SceneObjectDefinition resolveChildAlt(SceneObjectDefinition def) {
        if (def == null) {
            return def.resolveSelfAlt();
        } else {
            int index = -1;
            if (-1 != def.groupId * 623214555) {
                index = IntPairSorter.lookupBitValue(623214555 * def.groupId, 1268005417);
            } else if (-1 != 326577125 * def.sectionId) {
                index = BitFieldAccess.packedWords[326577125 * def.sectionId];
            }

            int childId;
            if (index >= 0 && index < def.childIds.length - 1) {
                childId = def.childIds[index];
            } else {
                childId = def.childIds[def.childIds.length - 1];
            }

            if (-1 != childId) {
                return DefinitionLoader.load(childId, (byte) 3);
            } else {
                return null;
            }
        }
    }

    /**
     * Same selection as resolveSelf, and it passes the same second argument to lookupBitValue as
     * resolveChild does.
     */
    public final SceneObjectDefinition resolveSelfOther() {
        int index = -1;
        if (-1 != groupId * 623214555) {
            index = IntPairSorter.lookupBitValue(623214555 * groupId, 956584694);
        } else if (-1 != 326577125 * sectionId) {
            index = BitFieldAccess.packedWords[326577125 * sectionId];
        }

        int childId;
        if (index >= 0 && index < childIds.length - 1) {
            childId = childIds[index];
        } else {
            childId = childIds[childIds.length - 1];
        }

        if (-1 != childId) {
            return DefinitionLoader.load(childId, (byte) 3);
        } else {
            return null;
        }
    }

    /**
     * The value passed is below 767437355, so none of resolveFirstChild's IllegalStateException
     * branches can fire. The child is picked by the same rule as resolveSelf.
     */
    public SceneObjectDefinition resolveSelfWithFlags() {
        return resolveFirstChild(this, -2041961104);
    }

    /**
     * Instance form of resolveFirstChild, with the same check threshold, the same fallback to the
     * default slot and the same error tag.
     */
    public final SceneObjectDefinition resolveChildAt(int check) {
        try {
            int index = -1;
            if (-1 != groupId * 623214555) {
                if (check >= 767437355) {
                    throw new IllegalStateException();
                }

                index = IntPairSorter.lookupBitValue(623214555 * groupId, 1826977946);
            } else if (-1 != 326577125 * sectionId) {
                if (check >= 767437355) {
                    throw new IllegalStateException();
                }

                index = BitFieldAccess.packedWords[326577125 * sectionId];
            }

            int childId;
            if (index >= 0) {
                if (check >= 767437355) {
                    throw new IllegalStateException();
                }

                if (index < childIds.length - 1) {
                    childId = childIds[index];
                } else {
                    if (check >= 767437355) {
                        throw new IllegalStateException();
                    }

                    childId = childIds[childIds.length - 1];
                }
            } else {
                childId = childIds[childIds.length - 1];
            }

            if (-1 != childId) {
                return DefinitionLoader.load(childId, (byte) 3);
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("pm.aq(").append(')').toString());
        }
    }

    /**
     * Texture lookup like getTexture, except that the cache is read with peek instead of get
     * before falling back to a load.
     */
    public LoadedResource getSectionModel() {
        if (textureId * 149121627 < 0) {
            return null;
        } else {
            LoadedResource model = (LoadedResource) objectCache.peek(149121627 * textureId);
            if (null != model) {
                return model;
            } else {
                model = KeyTable.loadResource(ConditionCheck.varpSource, textureId * 149121627, 0, (byte) -40);
                if (null != model) {
                    objectCache.put(model, 149121627 * textureId);
                }

                return model;
            }
        }
    }

    /**
     * Animation resource with no check argument. It uses the same negative-id test, lookup, load
     * and cache-on-success steps as the other getters.
     */
    public LoadedResource getAnimationModelCached() {
        if (animId * 926376673 < 0) {
            return null;
        } else {
            LoadedResource model = (LoadedResource) objectCache.get(926376673 * animId);
            if (null != model) {
                return model;
            } else {
                model = KeyTable.loadResource(ConditionCheck.varpSource, animId * 926376673, 0, (byte) -34);
                if (null != model) {
                    objectCache.put(model, 926376673 * animId);
                }

                return model;
            }
        }
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    static GlobalState globalState = new GlobalState();
    public Object variants;
    public int duration;
    public int offsetX;
    public int offsetY;
    public int textOffsetY;
    public int fadeStart;
    public int textColor;

    public LoadedResource getIcon(byte guard) {
        return null;
    }

    public LoadedResource getLeftSprite(int guard) {
        return null;
    }

    public LoadedResource getMiddleSprite(int guard) {
        return null;
    }

    public LoadedResource getRightSprite(byte guard) {
        return null;
    }

    public Model getFont(int guard) {
        return null;
    }

    public String formatValue(int value, int guard) {
        return null;
    }
}
