/*
 * Builds the ComponentState for each kind of component a CacheLoader asks this AssetFactory for,
 * reading the loader's targetId, definitionId and itemQuantity. Most methods get the active player
 * from ClipExtentZ.getActiveCache and pass that player's composition, or null when there is none,
 * to CacheLoader.loadAsset with the shared IntArrays.sharedTable. Some first resolve an entity's
 * model and override, or an item model, by targetId. Others build from an ObjectDef variant or a
 * list entry, or return the default or the player's own model. Methods with a guard rethrow any
 * RuntimeException through ExceptionWrapper with a tag, and refreshComponents clears target state
 * on listed players.
 */
package unnamed;

import java.util.Iterator;

public class ModelLoader implements AssetFactory {
    public static final int SOURCE_NETWORK = 3;
    static final int PRIORITY_LOW = 1;
    static final int PRIORITY_HIGH = 3;
    public static final int SOURCE_NONE = 0;
    public static final int SOURCE_DISK = 4;

    /**
     * Passes only the player composition, with no model and no override, so loadAsset builds from
     * the loader, model data and index alone.
     */
    @Override
    public ComponentState createDialog(CacheLoader loader, ModelData modelData, int index, boolean flag) {
        PlayerActor player = ClipExtentZ.getActiveCache(-1229985079);
        PlayerComposition2 composition = player == null ? null : player.composition;
        return CacheLoader.loadAsset(loader, IntArrays.sharedTable, modelData, index, flag, composition, null, null, (byte) 46);
    }

    /**
     * A targetId of -1 means no item and gives null; otherwise the item model is built with the
     * given model data and index, with null and -1 for the remaining inputs.
     */
    @Override
    public ComponentState createBorder(CacheLoader loader, ModelData modelData, int index) {
        return loader.targetId * -1199577271 != -1 ? SceneModel.buildModel(ItemDefLoader.loadItemModel(-1199577271 * loader.targetId, (byte) 44), modelData, index, null, -1, null, (byte) -14) : null;
    }

    /**
     * A targetId of 0 selects the default loader's animated model with no sequences. Any other
     * value selects the active player's own model, which is null when there is no active player.
     */
    @Override
    public ComponentState createTexture(CacheLoader loader, int guard) {
        try {
            if (0 == loader.targetId * -1199577271) {
                // Only the targetId-0 path checks the guard: a guard of at most 402624203 throws,
                // and the catch wraps the exception.
                if (guard <= 402624203) {
                    throw new IllegalStateException();
                } else {
                    return client.defaultLoader.getAnimatedModel(null, -1, null, -1, (short) 3688);
                }
            } else {
                PlayerActor player = ClipExtentZ.getActiveCache(-1229985079);
                return null != player ? player.buildModelGuarded(1831319856) : null;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ah.az(" + ')');
        }
    }

    /**
     * Resolves the targetId to an entity in the entity cache and passes its model and override to
     * loadAsset beside the player composition.
     */
    @Override
    public ComponentState createSprite(CacheLoader loader, ModelData modelData, int index, boolean flag) {
        SceneModel model = null;
        NpcOverrideDefinition override = null;
        int targetId = loader.targetId * -1199577271;
        // A negative targetId skips the lookup, so loadAsset gets a null model and a null
        // override.
        if (targetId >= 0) {
            Entity entity = (Entity)CacheLookup.findNodeStatic(ClientGlobals.cacheIndex.entityNodes, targetId);
            // An entity with no model leaves both model and override null, because the override is
            // read only when a model exists.
            if (entity != null && null != entity.model) {
                model = entity.model;
                // A model that carries overrideData is replaced by the copy withOverride returns
                // before it is handed on.
                if (model.overrideData != null) {
                    model = model.withOverride(94846076);
                }

                override = entity.getOverride(-1066808304);
            }
        }

        PlayerActor player = ClipExtentZ.getActiveCache(-1229985079);
        PlayerComposition2 composition;
        if (null == player) {
            composition = null;
        } else {
            composition = player.composition;
        }

        return CacheLoader.loadAsset(loader, IntArrays.sharedTable, modelData, index, flag, composition, model, override, (byte) -7);
    }

    /**
     * Returns null for a targetId of -1; otherwise the list for that id builds the asset with
     * fixed arguments (10, 0, no height table, three zeros) plus the model data and index.
     */
    @Override
    public ComponentState createMesh(CacheLoader loader, ModelData modelData, int index, byte guard) {
        try {
            if (-1199577271 * loader.targetId != -1) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }

                return ListUtils.getList(-1199577271 * loader.targetId, (byte) -20).buildAsset(10, 0, (int[][])null, 0, 0, 0, modelData, index, -578577053);
            }
            return null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ah.aj(" + ')');
        }
    }

    /**
     * Looks up the ObjectDef by definitionId, picks its variant for the loader's itemQuantity and
     * builds that variant; a missing definition gives null.
     */
    @Override
    public ComponentState createClip(CacheLoader loader, int guard) {
        try {
            ObjectDef definition = ObjectDefLoader.loadDefinition(loader.definitionId * -368976511, (short) 26186);
            if (definition != null) {
                // Unlike createLabel, createList and createGrid, which build the same result, this
                // method throws when guard is 893743431 or more.
                if (guard >= 893743431) {
                    throw new IllegalStateException();
                }

                return ObjectDef.forVariant(definition, 1570249189 * loader.itemQuantity, (byte) 82).buildFor(1, (byte) -2);
            }
            return null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ah.an(" + ')');
        }
    }

    /**
     * Resolves the entity's model and override the same way as createSprite and createIcon, but
     * every branch first checks the guard.
     */
    @Override
    public ComponentState createAnimation(CacheLoader loader, ModelData modelData, int index, boolean flag, byte guard) {
        try {
            SceneModel model = null;
            NpcOverrideDefinition override = null;
            int targetId = loader.targetId * -1199577271;
            if (targetId >= 0) {
                // With a targetId of 0 or more, any guard of 1 or less throws before the entity
                // lookup; the player-null branch below applies the same test.
                if (guard <= 1) {
                    throw new IllegalStateException();
                }

                Entity entity = (Entity)CacheLookup.findNodeStatic(ClientGlobals.cacheIndex.entityNodes, targetId);
                if (entity != null) {
                    if (guard <= 1) {
                        throw new IllegalStateException();
                    }

                    if (null != entity.model) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        }

                        model = entity.model;
                        if (model.overrideData != null) {
                            if (guard <= 1) {
                                throw new IllegalStateException();
                            }

                            model = model.withOverride(94846076);
                        }

                        override = entity.getOverride(-1011604841);
                    }
                }
            }

            PlayerActor player = ClipExtentZ.getActiveCache(-1229985079);
            PlayerComposition2 playerComposition;
            if (null == player) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }

                playerComposition = null;
            } else {
                playerComposition = player.composition;
            }

            PlayerComposition2 composition = playerComposition;
            return CacheLoader.loadAsset(loader, IntArrays.sharedTable, modelData, index, flag, composition, model, override, (byte) 100);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ah.ac(" + ')');
        }
    }

    /**
     * Unlike createBorder, this does not test for -1: the targetId goes straight to loadItemModel,
     * and the item model goes to loadAsset with no entity override.
     */
    @Override
    public ComponentState createParticles(CacheLoader loader, ModelData modelData, int index, boolean flag, int guard) {
        try {
            SceneModel model = ItemDefLoader.loadItemModel(loader.targetId * -1199577271, (byte) 44);
            // overrideData is read without a null check, so a null model raises an exception here
            // that the catch wraps.
            if (model.overrideData != null) {
                if (guard <= 386562413) {
                    throw new IllegalStateException();
                }

                model = model.withOverride(94846076);
            }

            PlayerActor player = ClipExtentZ.getActiveCache(-1229985079);
            PlayerComposition2 composition;
            if (player == null) {
                composition = null;
            } else {
                composition = player.composition;
            }

            return CacheLoader.loadAsset(loader, IntArrays.sharedTable, modelData, index, flag, composition, model, null, (byte) 61);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ah.am(" + ')');
        }
    }

    /**
     * Same inputs to loadAsset as createDialog, but when no player is active, a guard of at most
     * 134218240 throws.
     */
    @Override
    public ComponentState createEffect(CacheLoader loader, ModelData modelData, int index, boolean flag, int guard) {
        try {
            PlayerActor player = ClipExtentZ.getActiveCache(-1229985079);
            PlayerComposition2 playerComposition;
            if (player == null) {
                if (guard <= 134218240) {
                    throw new IllegalStateException();
                }

                playerComposition = null;
            } else {
                playerComposition = player.composition;
            }

            PlayerComposition2 composition = playerComposition;
            return CacheLoader.loadAsset(loader, IntArrays.sharedTable, modelData, index, flag, composition, null, null, (byte) -3);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ah.al(" + ')');
        }
    }

    /**
     * Same choice as createTexture, without a guard: the default animated model for targetId 0,
     * otherwise the active player's model or null.
     */
    @Override
    public ComponentState createSound(CacheLoader loader) {
        if (0 == loader.targetId * -1199577271) {
            return client.defaultLoader.getAnimatedModel(null, -1, null, -1, (short) 25977);
        }
        PlayerActor player = ClipExtentZ.getActiveCache(-1229985079);
        return null != player ? player.buildModelGuarded(1394866645) : null;
    }

    /**
     * Same as createBorder, but any RuntimeException is rethrown through ExceptionWrapper.
     */
    @Override
    public ComponentState createSkeleton(CacheLoader loader, ModelData modelData, int index, int guard) {
        try {
            return loader.targetId * -1199577271 != -1 ? SceneModel.buildModel(ItemDefLoader.loadItemModel(-1199577271 * loader.targetId, (byte) 44), modelData, index, null, -1, null, (byte) -2) : null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ah.af(" + ')');
        }
    }

    /**
     * Same choice as createSound between the default animated model and the active player's model.
     */
    @Override
    public ComponentState createFont(CacheLoader loader) {
        if (0 == loader.targetId * -1199577271) {
            return client.defaultLoader.getAnimatedModel(null, -1, null, -1, (short) 1642);
        }
        PlayerActor player = ClipExtentZ.getActiveCache(-1229985079);
        return null != player ? player.buildModelGuarded(1421260912) : null;
    }

    /**
     * Needs an active player and returns null without one. It builds through the loader's own
     * assetLoader rather than the client default, using the definition for the player's
     * readySequence and the model from the player's builder.
     */
    @Override
    public ComponentState createMusic(CacheLoader loader) {
        PlayerActor player = ClipExtentZ.getActiveCache(-1229985079);
        return player != null ? loader.assetLoader.getAnimatedModel(null, -1, ObjectDefinitions.getDefinition(player.readySequence * -1950039665, -609574997), player.builder.buildModel((byte) -128), (short) 8054) : null;
    }

    @Override
    public ComponentState createTooltip(CacheLoader loader, ModelData modelData, int index) {
        return -1199577271 * loader.targetId != -1 ? ListUtils.getList(-1199577271 * loader.targetId, (byte) -128).buildAsset(10, 0, (int[][])null, 0, 0, 0, modelData, index, -578577053) : null;
    }

    /**
     * Same result as createMusic. When a player is present, a guard equal to 967650551 throws
     * instead.
     */
    @Override
    public ComponentState createTrack(CacheLoader loader, int guard) {
        try {
            PlayerActor player = ClipExtentZ.getActiveCache(-1229985079);
            if (player != null) {
                if (guard == 967650551) {
                    throw new IllegalStateException();
                }

                return loader.assetLoader.getAnimatedModel(null, -1, ObjectDefinitions.getDefinition(player.readySequence * -1950039665, -609574997), player.builder.buildModel((byte) -44), (short) 198);
            }
            return null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ah.aq(" + ')');
        }
    }

    /**
     * Same lookup as createSprite: an entity's model, overridden when it carries overrideData,
     * plus its override, with null for both when the targetId is negative or the entity has no
     * model.
     */
    @Override
    public ComponentState createIcon(CacheLoader loader, ModelData modelData, int index, boolean flag) {
        SceneModel model = null;
        NpcOverrideDefinition override = null;
        int targetId = loader.targetId * -1199577271;
        if (targetId >= 0) {
            Entity entity = (Entity)CacheLookup.findNodeStatic(ClientGlobals.cacheIndex.entityNodes, targetId);
            if (entity != null && null != entity.model) {
                model = entity.model;
                if (model.overrideData != null) {
                    model = model.withOverride(94846076);
                }

                override = entity.getOverride(1240102271);
            }
        }

        PlayerActor player = ClipExtentZ.getActiveCache(-1229985079);
        PlayerComposition2 composition;
        if (null == player) {
            composition = null;
        } else {
            composition = player.composition;
        }

        return CacheLoader.loadAsset(loader, IntArrays.sharedTable, modelData, index, flag, composition, model, override, (byte) 47);
    }

    /**
     * Same choice as createSound and createFont.
     */
    @Override
    public ComponentState createMenu(CacheLoader loader) {
        if (0 == loader.targetId * -1199577271) {
            return client.defaultLoader.getAnimatedModel(null, -1, null, -1, (short) 12785);
        }
        PlayerActor player = ClipExtentZ.getActiveCache(-1229985079);
        return null != player ? player.buildModelGuarded(1982100280) : null;
    }

    /**
     * Same inputs to loadAsset as createDialog and createCheckbox: player composition only.
     */
    @Override
    public ComponentState createSlider(CacheLoader loader, ModelData modelData, int index, boolean flag) {
        PlayerActor player = ClipExtentZ.getActiveCache(-1229985079);
        PlayerComposition2 composition;
        if (player == null) {
            composition = null;
        } else {
            composition = player.composition;
        }

        return CacheLoader.loadAsset(loader, IntArrays.sharedTable, modelData, index, flag, composition, null, null, (byte) -73);
    }

    /**
     * Same as createParticles, without the guard or the wrapping of exceptions.
     */
    @Override
    public ComponentState createButton(CacheLoader loader, ModelData modelData, int index, boolean flag) {
        SceneModel model = ItemDefLoader.loadItemModel(loader.targetId * -1199577271, (byte) 44);
        if (model.overrideData != null) {
            model = model.withOverride(94846076);
        }

        PlayerActor player = ClipExtentZ.getActiveCache(-1229985079);
        PlayerComposition2 composition;
        if (player == null) {
            composition = null;
        } else {
            composition = player.composition;
        }

        return CacheLoader.loadAsset(loader, IntArrays.sharedTable, modelData, index, flag, composition, model, null, (byte) -1);
    }

    ModelLoader() {
    }

    /**
     * Composition-only path; only the final tag argument passed to loadAsset differs from
     * createSlider.
     */
    @Override
    public ComponentState createCheckbox(CacheLoader loader, ModelData modelData, int index, boolean flag) {
        PlayerActor player = ClipExtentZ.getActiveCache(-1229985079);
        PlayerComposition2 composition;
        if (player == null) {
            composition = null;
        } else {
            composition = player.composition;
        }

        return CacheLoader.loadAsset(loader, IntArrays.sharedTable, modelData, index, flag, composition, null, null, (byte) -46);
    }

    /**
     * Same inputs as createButton: the item model for targetId, overridden when needed, plus the
     * player composition.
     */
    @Override
    public ComponentState createPanel(CacheLoader loader, ModelData modelData, int index, boolean flag) {
        SceneModel model = ItemDefLoader.loadItemModel(loader.targetId * -1199577271, (byte) 44);
        if (model.overrideData != null) {
            model = model.withOverride(94846076);
        }

        PlayerActor player = ClipExtentZ.getActiveCache(-1229985079);
        PlayerComposition2 composition;
        if (player == null) {
            composition = null;
        } else {
            composition = player.composition;
        }

        return CacheLoader.loadAsset(loader, IntArrays.sharedTable, modelData, index, flag, composition, model, null, (byte) -46);
    }

    /**
     * Composition-only path, like createDialog and createSlider.
     */
    @Override
    public ComponentState createCursor(CacheLoader loader, ModelData modelData, int index, boolean flag) {
        PlayerActor player = ClipExtentZ.getActiveCache(-1229985079);
        PlayerComposition2 composition;
        if (player == null) {
            composition = null;
        } else {
            composition = player.composition;
        }

        return CacheLoader.loadAsset(loader, IntArrays.sharedTable, modelData, index, flag, composition, null, null, (byte) -14);
    }

    /**
     * Same as createClip without the guard: a missing definition gives null, otherwise the variant
     * for itemQuantity is built.
     */
    @Override
    public ComponentState createLabel(CacheLoader loader) {
        ObjectDef definition = ObjectDefLoader.loadDefinition(loader.definitionId * -368976511, (short) 15265);
        if (definition != null) {
            return ObjectDef.forVariant(definition, 1570249189 * loader.itemQuantity, (byte) 83).buildFor(1, (byte) 5);
        } else {
            return null;
        }
    }

    /**
     * Same definition and variant lookup as createLabel.
     */
    @Override
    public ComponentState createList(CacheLoader loader) {
        ObjectDef definition = ObjectDefLoader.loadDefinition(loader.definitionId * -368976511, (short) 1168);
        if (definition != null) {
            return ObjectDef.forVariant(definition, 1570249189 * loader.itemQuantity, (byte) 108).buildFor(1, (byte) -38);
        } else {
            return null;
        }
    }

    /**
     * Same definition and variant lookup as createLabel and createList.
     */
    @Override
    public ComponentState createGrid(CacheLoader loader) {
        ObjectDef definition = ObjectDefLoader.loadDefinition(loader.definitionId * -368976511, (short) 14287);
        if (definition != null) {
            return ObjectDef.forVariant(definition, 1570249189 * loader.itemQuantity, (byte) 20).buildFor(1, (byte) -53);
        } else {
            return null;
        }
    }

    /**
     * For every entry in client.entries, walks the player list and clears target state on each
     * listed player found in the actor cache. An empty entries collection does nothing, and the
     * entry itself is not read.
     */
    static final void refreshComponents(int guard) {
        try {
            Iterator iterator = client.entries.iterator();

            while (iterator.hasNext()) {
                // guard must equal 1697332359; any other value throws at the first entry, so an
                // empty collection never reaches this check.
                if (guard != 1697332359) {
                    throw new IllegalStateException();
                }

                Entry entry = (Entry) iterator.next();

                // Only the first count slots of playerList.indices are used, with count read
                // through its constant multiplier.
                for (int i = 0; i < -867182785 * client.playerList.count; ++i) {
                    if (guard != 1697332359) {
                        throw new IllegalStateException();
                    }

                    PlayerActor player = (PlayerActor) CacheLookup.findNodeStatic(ClientGlobals.cacheIndex.actorNodes, client.playerList.indices[i]);
                    if (player != null) {
                        // This check returns early instead of throwing, leaving the remaining
                        // players untouched.
                        if (guard != 1697332359) {
                            return;
                        }

                        player.clearTargetState(-286187169);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ah.gc(" + ')');
        }
    }
}
