/*
 * Turns a cache loader's definition payload into queued script events, and prepares scene content
 * for the entries the client tracks. The lifecycle callbacks each fetch the loader's definition
 * and, only when it carries a payload, build a ScriptEvent through IdentityKit with that payload
 * and enqueue it on client.eventQueue. The static helpers read an Entry's id lists and lookup
 * tables. getSelectedEntity resolves the camera target to a DrawTarget2. updateMovement inserts
 * entities and their spot animations into the entry's scene. selectTargets filters targets by
 * layout mode and passes each one to SpriteSheet.processPlayerUpdate. Both scanning helpers treat
 * a target as current only when its scene's lastCycle equals client.cycle.
 */
package unnamed;

/**
 * Keeps one CacheLoader for its whole life and reacts to each callback by queuing an event for
 * that loader's definition payload.
 */
final class ActionHandler implements Callback2 {
    /**
     * Queried again on every callback, and the handler keeps no copy of the payload, so a payload
     * set or cleared later changes what the next callback queues.
     */
    final CacheLoader item;
    /**
     * Reads the entry id the same way getSelectedEntity and updateMovement do, and reports whether
     * it is zero.
     */
    public static boolean hasNoId(Entry entry) {return 0==entry.id*123063881;}

    ActionHandler(CacheLoader loader) {item=loader;}

    @Override
    public void onTick(byte guard) {
        try {
            if(item.getDefinition(-1392940421).payload!=null) {
                if(guard!=1)throw new IllegalStateException();
                ScriptEvent node=IdentityKit.createLoader(item,(byte)-98).withArgs(item.getDefinition(-551795668).payload,-566895546).build(1291741059);
                client.eventQueue.enqueue(node,-1096748082);
            }
        } catch(RuntimeException e) {
            // Any runtime failure is rethrown wrapped with a short tag naming this method, so the
            // origin survives the rethrow.
            throw ExceptionWrapper.wrapError(e,"bn.an("+')');
        }
    }

    /**
     * Finds the Entry the camera target points at, then returns that entry's DrawTarget2 from the
     * cache index's target table, or null when no other entry was found.
     */
    static DrawTarget2 getSelectedEntity(byte guard) {
        try {
            Entry view=ClientGlobals.cacheIndex;
            // Types 0 and 1 search the world map for the target id through two different matchers.
            // Type 3 splits the id into local X and Y and reads the map entry on that tile. Type
            // 2, and any type not listed, keep the default.
            switch(-2013254599*Bounds3.soundBank.type) {
                case 0->view=ColorRange.findMatch(client.cameraTargetId*889096581,client.worldMap,1881479904);
                case 1->view=TouchTracker.findMatch(889096581*client.cameraTargetId,client.worldMap,-1330556410);
                case 2->view=ClientGlobals.cacheIndex;
                case 3->{
                    Tile2.planeOf(client.cameraTargetId*889096581,(byte)0);
                    int localX=Tile2.localXOf(client.cameraTargetId*889096581,-1344393154);
                    int localY=Tile2.localYOf(client.cameraTargetId*889096581,(byte)3);
                    view=client.worldMap.entryAt(localX,localY,-1632537652);
                }
            }
            Entry current=view;
            AbstractCodecBase result;
            // cacheIndex itself serves as the "nothing selected" value, so this identity test
            // decides between null and a table lookup.
            if(current==ClientGlobals.cacheIndex) {
                if(guard==3)throw new IllegalStateException();
                result=null;
            } else {
                // The entry's id is the key into cacheIndex.targets. The cast on return throws
                // ClassCastException if that slot holds another AbstractCodecBase subtype, and the
                // catch below wraps that too.
                result=ClientGlobals.cacheIndex.targets.lookup(current.id*123063881);
            }
            return(DrawTarget2) result;
        } catch(RuntimeException e) {
            throw ExceptionWrapper.wrapError(e,"bn.ha("+')');
        }
    }

    // Adds each drawable entity of the given clip state, and its spot animations, to the scene.
    static final void updateMovement(Entry entry,ClipStateX clipState,byte guard) {
        try {
            for(int index=0;index<entry.entityIds.size((byte)126);index++) {
                Entity entity=(Entity)CacheLookup.findNodeStatic(entry.entityTable,entry.entityIds.getAt(index,1335257275));
                if(null!=entity) {
                    if(guard<=0)return;
                    if(entity.isActive(-1008217550)) {
                        if(guard<=0)throw new IllegalStateException();
                        if(entity.definition.clipState==clipState) {
                            if(guard<=0)throw new IllegalStateException();
                            if(entity.definition.isDrawable(-1857426900)) {
                                if(guard<=0)throw new IllegalStateException();
                                // This plane is shared by the cost lookup and every scene
                                // insertion below.
                                int planeBase=entry.plane*-394426845;
                                // Fine coordinates become region tiles here, and those tiles drive
                                // both the scene bounds test and the per-tile frame stamp.
                                int regionX=Tile2.toRegion(1684376003*entity.fineX,(byte)-1);
                                int regionY=Tile2.toRegion(637766831*entity.fineY,(byte)-92);
                                if(entry.isInScene(regionX,regionY,-1764201324)) {
                                    if(guard<=0)throw new IllegalStateException();
                                    if(entity.size*1325372219==1) {
                                        if(guard<=0)throw new IllegalStateException();
                                        // Masking with 0x7F keeps the offset within a 128-unit
                                        // cell, so 64 on both axes means dead centre. For example,
                                        // fineX 6464 gives 6464 & 127 = 64.
                                        if(64==(1684376003*entity.fineX&0x7F)&&(entity.fineY*637766831&0x7F)==64) {
                                            // A centred one-tile entity is drawn once per frame per tile
                                            if(-1920694945*client.tileStamp==entry.drawnFrame[regionX][regionY]) {
                                                if(guard<=0)throw new IllegalStateException();
                                                continue;
                                            }
                                            // Stamping the tile now means any later centred
                                            // one-tile entity on the same tile this frame takes
                                            // the continue above.
                                            entry.drawnFrame[regionX][regionY]=client.tileStamp*-1920694945;
                                        }
                                    }
                                    boolean canPass;
                                    // Only non-blocking definitions mark the key as passable. The
                                    // flag is packed into the key below.
                                    if(!entity.definition.blocking) {
                                        if(guard<=0)throw new IllegalStateException();
                                        canPass=true;
                                    } else
                                        canPass=false;
                                    // The key combines the passable flag, the entity index and the
                                    // entry id. Spot animations that pass their visibility check
                                    // reuse it.
                                    long key=MathUtil2.packKey(0,0,0,1,canPass,1864790193*entity.index,123063881*entry.id,(byte)-94);
                                    entity.drawCycle=client.cycle*-1439072949;
                                    int cost=RegionSnapshot.minCost(entry,1684376003*entity.fineX,entity.fineY*637766831,planeBase,entity.getModelHeight((byte)-39),1871270691);
                                    int limit=entity.size*-1075523904-64+60;
                                    boolean found;
                                    // The labelled block sets found to true at the first current,
                                    // unhidden target that ReferenceSlot.isInBounds matches
                                    // against this entity. Definitions that do not check overlap
                                    // skip the scan, and found stays false.
                                    search: {
                                        if(!entity.definition.checksOverlap(1971140475)) {
                                            if(guard<=0)throw new IllegalStateException();
                                            found=false;
                                        } else {
                                            for(int scanIndex=0;scanIndex<ClientGlobals.cacheIndex.targetIds.size((byte)126);scanIndex++) {
                                                DrawTarget2 target=(DrawTarget2)ClientGlobals.cacheIndex.targets.lookup(ClientGlobals.cacheIndex.targetIds.getAt(scanIndex,1335257275));
                                                if(target!=null) {
                                                    if(guard<=0)throw new IllegalStateException();
                                                    // Targets whose scene was not updated in this cycle
                                                    // are ignored, so stale targets never mark an entity
                                                    // as overlapped.
                                                    if(-2123287191*client.cycle==target.info.scene.lastCycle) {
                                                        if(guard<=0)throw new IllegalStateException();
                                                        if(!target.isHidden(-213790204)&&ReferenceSlot.isInBounds(target,entity,(byte)-9)) {
                                                            if(guard<=0)throw new IllegalStateException();
                                                            found=true;
                                                            break search;
                                                        }
                                                    }
                                                }
                                            }
                                            found=false;
                                        }
                                    }
                                    // The flag is recorded whether or not the scene accepts the
                                    // entity below.
                                    entity.overlapped=found;
                                    if(entry.scene.addEntity(planeBase,1684376003*entity.fineX,637766831*entity.fineY,cost,limit,entity,entity.orientation*1819642799,key,entity.model)) {
                                        if(guard<=0)return;
                                        if(0==entity.spotAnimCount*739064321) {
                                            if(guard<=0)return;
                                        } else {
                                            // The iterator is a single client-wide object rebound
                                            // to this entity's table, so its position is shared
                                            // state for the length of the loop.
                                            client.spotAnimIterator.bindTable(entity.spotAnims);
                                            for(SpotAnimEntity anim=(SpotAnimEntity)Polynomial.nextRoot(client.spotAnimIterator);null!=anim;anim=(SpotAnimEntity)client.spotAnimIterator.next()) {
                                                if(guard<=0)return;
                                                // Animations whose start cycle is still ahead of the
                                                // current cycle are left out this frame and tried
                                                // again on later calls.
                                                if(client.cycle*-2123287191<1790185957*anim.startCycle) {
                                                    if(guard<=0)return;
                                                } else {
                                                    long keyValue;
                                                    // Animations with a visible definition reuse the
                                                    // entity's key; the others are added with -1 as
                                                    // their key.
                                                    if(anim.isDefinitionVisible(1694674349)) {
                                                        if(guard<=0)return;
                                                        keyValue=key;
                                                    } else
                                                        keyValue=-1L;
                                                    long keyCopy=keyValue;
                                                    entry.scene.addSpotAnim(planeBase,entity.fineX*1684376003,637766831*entity.fineY,cost,anim,entity.orientation*1819642799,keyCopy);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch(RuntimeException e) {
            throw ExceptionWrapper.wrapError(e,"bn.cs("+')');
        }
    }

    /**
     * A payload on the loader's definition becomes one ScriptEvent on the client queue; without a
     * payload nothing is queued.
     */
    @Override
    public void onStart() {
        if(item.getDefinition(-1254413746).payload!=null) {
            ScriptEvent node=IdentityKit.createLoader(item,(byte)-92).withArgs(item.getDefinition(-1782273750).payload,-566895546).build(1304152062);
            client.eventQueue.enqueue(node,-1231230977);
        }
    }

    /**
     * Passes each target in the given layout mode, other than the local player, to
     * processPlayerUpdate. Only the first client.scriptValue matching targets are passed, and
     * targets past the limit are skipped entirely. Only LOW mode computes an overlap flag; other
     * modes always report false.
     */
    static void selectTargets(Entry entry,LayoutMode mode,int guard) {
        try {
            // count grows only for targets that pass the view and mode filter and fit under the
            // limit. Filtered-out targets therefore never use up the limit.
            int count=0;
            for(int index=0;index<entry.targetIds.size((byte)126);index++) {
                if(guard>=414753150)throw new IllegalStateException();
                DrawTarget2 target=(DrawTarget2)entry.targets.lookup(entry.targetIds.getAt(index,1335257275));
                if(null!=target) {
                    if(guard>=414753150)throw new IllegalStateException();
                    // Skips the target whose info id equals client.activeViewId, and any target
                    // whose layout mode differs from the one requested.
                    if(123063881*target.info.id!=1455921581*client.activeViewId&&target.getLayoutMode(-1698387904)==mode) {
                        if(guard>=414753150)return;
                        int allowedValue;
                        // With scriptValue 2 and four matching targets, the first two get
                        // allowedFlag 1 and are processed. The third and fourth get 0 and are
                        // passed over.
                        if(count<505370361*client.scriptValue) {
                            if(guard>=414753150)throw new IllegalStateException();
                            allowedValue=1;
                        } else
                            allowedValue=0;
                        int allowedFlag=allowedValue;
                        if(allowedFlag==0) {
                            if(guard>=414753150)return;
                        } else {
                            count++;
                            boolean matched=false;
                            if(mode== LayoutMode.LOW) {
                                if(guard>=414753150)throw new IllegalStateException();
                                // slot walks client.playerList. The scan exits with hit true at
                                // the first overlapping actor, highlighted entity or other current
                                // target, and otherwise ends false.
                                int slot=0;
                                boolean hit;
                                // Checks visible actors, then highlighted entities, then other targets for an overlap
                                scan:
                                while(true) {
                                    // Once every listed actor has been tried, this branch runs the
                                    // two fallback scans and always leaves the loop.
                                    if(slot>=-867182785*client.playerList.count) {
                                        for(int probe=0;probe<entry.entityIds.size((byte)126);probe++) {
                                            if(guard>=414753150)throw new IllegalStateException();
                                            Entity entity=(Entity)CacheLookup.findNodeStatic(entry.entityTable,entry.entityIds.getAt(probe,1335257275));
                                            if(entity!=null) {
                                                if(guard>=414753150)throw new IllegalStateException();
                                                if(entity.definition.getCategory(483097656).isHighlighted(1260400997)) {
                                                    if(guard>=414753150)return;
                                                    if(ReferenceSlot.isInBounds(target,entity,(byte)-28)) {
                                                        if(guard>=414753150)return;
                                                        hit=true;
                                                        break scan;
                                                    }
                                                }
                                            }
                                        }
                                        // rectA is the target's screen rectangle. It and each
                                        // rectB are recycled on every exit path, so any change to
                                        // this loop must keep each toRect paired with a recycle.
                                        Rect rectA=ScreenTimer.toRect(target.position,PlayerState.boundsOf(target.appearance,(byte)110),(byte)12);
                                        for(int probe=0;probe<entry.targetIds.size((byte)126);probe++) {
                                            if(guard>=414753150)return;
                                            DrawTarget2 other=(DrawTarget2)entry.targets.lookup(entry.targetIds.getAt(probe,1335257275));
                                            if(null!=other&&other!=target) {
                                                if(guard>=414753150)throw new IllegalStateException();
                                                // Another target takes part only if its scene was
                                                // drawn in this cycle.
                                                if(other.info.scene.lastCycle==client.cycle*-2123287191) {
                                                    if(guard>=414753150)throw new IllegalStateException();
                                                    Rect rectB=ScreenTimer.toRect(other.position,PlayerState.boundsOf(other.appearance,(byte)35),(byte)12);
                                                    if(Rect.overlapsChecked(rectA,rectB,(byte)28)) {
                                                        if(guard>=414753150)throw new IllegalStateException();
                                                        rectA.recycleChecked(-829606405);
                                                        rectB.recycleChecked(1162561716);
                                                        hit=true;
                                                        break scan;
                                                    }
                                                    rectB.recycleChecked(-146689991);
                                                }
                                            }
                                        }
                                        rectA.recycleChecked(208686574);
                                        hit=false;
                                        break;
                                    }
                                    if(guard>=414753150)throw new IllegalStateException();
                                    // Looks up the actor in the current player slot in the entry's
                                    // actor table; if the bounds test fails, the scan moves to the
                                    // next slot.
                                    if(!ReferenceSlot.isInBounds(target,(PlayerActor)CacheLookup.findNodeStatic(entry.actorTable,client.playerList.ids[slot]),(byte)-40)) {
                                        slot++;
                                        continue;
                                    }
                                    if(guard>=414753150)return;
                                    hit=true;
                                    break;
                                }
                                matched=hit;
                            }
                            // Called for every target within the limit, with matched always false
                            // in modes other than LOW.
                            SpriteSheet.processPlayerUpdate(entry,target,matched,1511036646);
                        }
                    }
                }
            }
        } catch(RuntimeException e) {
            throw ExceptionWrapper.wrapError(e,"bn.cy("+')');
        }
    }

    /**
     * Enqueues the definition's payload as a script event, but only when a payload is set.
     */
    @Override
    public void onStop() {
        if(item.getDefinition(-834633612).payload!=null) {
            ScriptEvent node=IdentityKit.createLoader(item,(byte)-98).withArgs(item.getDefinition(1804726676).payload,-566895546).build(1919226611);
            client.eventQueue.enqueue(node,-1271348392);
        }
    }

    static boolean busy;
    /**
     * Enqueues the definition's payload as a script event, but only when a payload is set.
     */
    @Override
    public void onRelease() {
        if(item.getDefinition(-1489029829).payload!=null) {
            ScriptEvent node=IdentityKit.createLoader(item,(byte)-64).withArgs(item.getDefinition(347454431).payload,-566895546).build(1788554389);
            client.eventQueue.enqueue(node,-647981014);
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static boolean enabled;
}
