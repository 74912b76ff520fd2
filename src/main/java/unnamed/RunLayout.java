/*
 * Advances a location along a model's sequence of runs and reports what happened as a bit mask of
 * flags. The advanceBy methods move by a distance measured against each run's length and carry the
 * remainder into the next run, while the skipForwardBy methods move one whole run per step. When
 * they pass the last run, both kinds step back repeatOffset runs, bump a line counter and flag
 * overflow if the line limit is reached or the index is out of bounds. They tell an optional
 * PathListener about each run entered until overflow is raised, then write the new indices back to
 * the LocationInfo. advanceOrReset and advanceIfValid update elapsed time and hand stepping to
 * ClientHooks or StaticHelpers, and processReleases sweeps MidiManager's pending list.
 */
package unnamed;

public class RunLayout {
   public static final int FLAG_END = 2;
   /**
    * Set once the loop crosses at least one run boundary.
    */
   static final int FLAG_ADVANCED = 4;   
   /**
    * Set whenever the index passes the last run and wraps.
    */
   public static final int FLAG_WRAPPED = 1;
   /**
    * Set by advanceOrReset and advanceIfValid when the repeat offset reads back as -1; stepping
    * still goes ahead.
    */
   public static final int FLAG_EMPTY = 8;   
   public static final int NOTIFY_CODE = 22;
   static BlockCache activeSession;
   /**
    * Holds the same bit as FLAG_END. Once raised it stays set for the rest of the call and stops
    * any further listener notices.
    */
   static final int FLAG_OVERFLOW = 2; 

	/**
	 * Adds advance to the offset inside the current run, carries any excess into later runs, and
	 * stores the run, offset and line back into loc.
	 */
	static int advanceByPixels(LocationInfo loc,int advance,PathListener listener){
	   int flags = 0;
	   ModelData dat = loc.getModel((byte)-54);
	   // Looping models first reduce advance modulo the loop length; for example, a loop length of
	   // 30 and an advance of 70 leave 10.
	   if(dat.repeatOffset*183272605 > 0 && dat.loopLength*136751697 > 0){
		   advance = advance % (dat.loopLength*136751697);
	   }
	   int idxRunLocal = loc.getRunIndex((byte)-62);
	   int idxRunCell = loc.getRunOffset((byte)-26);
	   int idxMetaLine = loc.getLineIndex((byte)-24);
	   
	   // A stale run index restarts at the first run's start, so the runLengths lookup below stays
	   // in bounds.
	   if(idxRunLocal >= dat.runs.length){
		   idxRunLocal = 0;//bounds check
		   idxRunCell = 0;
	   }
		   
	   int pathRemain = (idxRunCell + advance);
	   // The strict comparison keeps an exact fit in the current run, with the offset equal to its
	   // length. Example: runLengths {4, 6}, run 0, offset 1, advance 5. The remainder 6 exceeds 4
	   // and becomes 2 in run 1; 2 does not exceed 6, so the loop stops.
	   while(pathRemain > dat.runLengths[idxRunLocal]){
		   pathRemain -= dat.runLengths[idxRunLocal];
		   
		   idxRunLocal ++;
		   flags |= FLAG_ADVANCED;

		   // This notice comes before the wrap check, so it can report an index equal to
		   // runs.length.
		   if((flags & FLAG_OVERFLOW) == 0 && listener != null)
			   listener.onRunChanged(dat, idxRunLocal, (byte)22);		      
		   
		   if(idxRunLocal >= dat.runs.length){
			   idxMetaLine += 1;
			   flags |= FLAG_WRAPPED;
			   
			   // Wrapping steps back repeatOffset runs so that the tail repeats; for example, with
			   // 5 runs and an offset of 2, index 5 becomes 3.
			   idxRunLocal -= dat.repeatOffset * 183272605;
			   // Reaching the line limit flags overflow but does not stop the loop.
			   if(idxMetaLine >= -1903392865 * dat.maxLoops)
				   flags |= FLAG_OVERFLOW;	
			   
			   // An offset of zero or below, or one larger than the run count, leaves the index
			   // out of range, so it falls back to run 0 and flags overflow.
			   if(idxRunLocal < 0 || idxRunLocal >= dat.runs.length){
				   flags |= FLAG_OVERFLOW;
				   idxRunLocal = 0;//out-of-bounds check
			   }
			   if((flags & FLAG_OVERFLOW) == 0 && listener != null)
				   listener.onRunChanged(dat, idxRunLocal, (byte)22); 			   
		   }
	   }
	   // The offset written back is whatever remains inside the final run.
	   loc.setPosition(idxRunLocal, pathRemain, idxMetaLine, -1862946397);
	   return flags;		
	}

   /**
    * An inactive location only has its elapsed time zeroed and returns 0. Otherwise elapsed is
    * zeroed for a static model or grows by advance, and the stepping routine's flags are merged
    * into the result.
    */
   public static int advanceOrReset(LocationInfo loc,int advance,PathListener listener){
	   int flags = 0;
	   if(!loc.isActive(1602461276))
		   LocationInfo.setElapsed(loc, 0, 2110208519);
	   else {
		   ModelData dat = loc.getModel((byte) -61);
		   if(183272605 * dat.repeatOffset == -1){
			   flags |= FLAG_EMPTY;
		   }
		   if(dat.isStatic(-356198405))
			   LocationInfo.setElapsed(loc, 0, 2096699248);
		   else
			   LocationInfo.setElapsed(loc, LocationInfo.getElapsed(loc, (short)-17357) + advance, 1965429014);
		   // Non-compound models step through ClientHooks.advanceRuns and compound ones through
		   // StaticHelpers.stepMovement.
		   if(!dat.isCompound((byte)43))
			   flags |= ClientHooks.advanceRuns(loc, advance, listener, -1794034445);
		   else
			   flags |= StaticHelpers.stepMovement(loc, advance, listener, (byte)2);
		}
	   return flags;
   }

	/**
	 * With all set, everything goes to ReleaseManager.releaseAll; otherwise
	 * MidiManager.pendingItems is swept once. At the first release step, a guard at or below
	 * -1006710484 ends the call early with an exception or a return, so callers pass a larger one.
	 */
	static void processReleases(boolean all, int guard) {
		try {
			if (all) {
				if (guard <= -1006710484)
					throw new IllegalStateException();
				ReleaseManager.releaseAll(-1363957010);
			} else {
				// entries are marked on one pass and released on the next
				for (int index = 0; index < MidiManager.pendingItems.size(); index++) {
					JingleRequest entry = (JingleRequest) MidiManager.pendingItems.get(index);
					// Null slots are dropped from the list.
					if (entry == null) {
						if (guard <= -1006710484)
							throw new IllegalStateException();
						MidiManager.pendingItems.remove(index);
						// Stepping back after a removal makes the next pass read the element that
						// shifted into this slot; without it, that element would be skipped.
						index--;
					} else if (entry.started) {
						if (guard <= -1006710484)
							return;
						// The listener count is lowered only while its read-back value is
						// positive.
						if (-1391413279 * entry.listener.count > 0)
							entry.listener.count -= -1267610591;
						// The listener is reset, passed to IntMath.reset and set to state 0 before
						// its entry leaves the list.
						entry.listener.reset(199077925);
						IntMath.reset(entry.listener, -2113133671);
						entry.listener.setState(0, (byte) -44);
						MidiManager.pendingItems.remove(index);
						index--;
					} else {
						// The first sighting only marks the entry; it is released on a later call.
						entry.started = true;
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "qb.ap(" + ')');
		}
	}

   /**
    * Same steps as advanceByPixels; only the constant arguments passed to loc differ.
    */
   static int advanceByTiles(LocationInfo loc,int advance,PathListener listener){
	   int flags = 0;
	   ModelData dat = loc.getModel((byte)-95);
	   if(183272605 * dat.repeatOffset > 0 && 136751697 * dat.loopLength > 0){
		   advance = advance % (dat.loopLength * 136751697);
	   }
	   
	   int idxRunLocal = loc.getRunIndex((byte)-32);
	   int idxRunCell = loc.getRunOffset((byte)-125);
	   int idxMetaLine = loc.getLineIndex((byte)76);
	   
	   if(idxRunLocal >= dat.runs.length){
		   idxRunLocal = 0;//bounds check
		   idxRunCell = 0;
	   }
		   
	   int pathRemain = (idxRunCell + advance);
	   while(pathRemain > dat.runLengths[idxRunLocal]){
		   pathRemain -= dat.runLengths[idxRunLocal];
		   idxRunLocal ++;
		   flags |= FLAG_ADVANCED;
		   
		   if((flags & FLAG_OVERFLOW) == 0 && listener != null)
			   listener.onRunChanged(dat, idxRunLocal, (byte)22);		      
		   
		   if(idxRunLocal >= dat.runs.length){
			   idxMetaLine += 1;
			   flags |= FLAG_WRAPPED;
			   
			   idxRunLocal -= dat.repeatOffset * 183272605;
			   if(idxMetaLine >= -1903392865 * dat.maxLoops)
				   flags |= FLAG_OVERFLOW;	
			   
			   if(idxRunLocal < 0 || idxRunLocal >= dat.runs.length){
				   flags |= FLAG_OVERFLOW;
				   idxRunLocal = 0;//out-of-bounds check
			   }
			   if((flags & FLAG_OVERFLOW) == 0 && listener != null)
				   listener.onRunChanged(dat, idxRunLocal, (byte)22); 			   
		   }
	   }
	   loc.setPosition(idxRunLocal, pathRemain, idxMetaLine, -1677222701);
	   return flags;		
	}

	/**
	 * Same behaviour as advanceOrReset, with different constant arguments.
	 */
	public static int advanceIfValid(LocationInfo loc,int advance,PathListener listener){
		   int flags = 0;
		   if(!loc.isActive(1080698706))
			   LocationInfo.setElapsed(loc, 0, 1955675150);
		   else {
			   ModelData dat = loc.getModel((byte) -102);
			   if(183272605 * dat.repeatOffset == -1){
				   flags |= FLAG_EMPTY;
			   }
			   if(dat.isStatic(-964422577))
				   LocationInfo.setElapsed(loc, 0, 1762326951);
			   else
				   LocationInfo.setElapsed(loc, LocationInfo.getElapsed(loc, (short)-21432) + advance, 1916227105);
			   if(!dat.isCompound((byte)49))
				   flags |= ClientHooks.advanceRuns(loc, advance, listener, -1795343437);
			   else
				   flags |= StaticHelpers.stepMovement(loc, advance, listener, (byte)2);
			}
		   return flags;
	}
	
	/**
	 * Same carry-over algorithm as advanceByPixels, including the loop reduction, wrap and
	 * overflow rules.
	 */
	static int advanceByLines(LocationInfo loc,int advance,PathListener listener){
	   int flags = 0;
	   ModelData dat = loc.getModel((byte)-58);
	   if(dat.repeatOffset*183272605 > 0 && dat.loopLength*136751697 > 0){
		   advance = advance % (dat.loopLength*136751697);
	   }
	   
	   int idxRunLocal = loc.getRunIndex((byte)-119);
	   int idxRunCell = loc.getRunOffset((byte)-15);
	   int idxMetaLine = loc.getLineIndex((byte)-97);
	   
	   if(idxRunLocal >= dat.runs.length){
		   idxRunLocal = 0;//bounds check
		   idxRunCell = 0;
	   }
		   
	   int pathRemain = (idxRunCell + advance);
	   while(pathRemain > dat.runLengths[idxRunLocal]){
		   pathRemain -= dat.runLengths[idxRunLocal];
		   idxRunLocal ++;
		   flags |= FLAG_ADVANCED;
		   
		   if((flags & FLAG_OVERFLOW) == 0 && listener != null)
			   listener.onRunChanged(dat, idxRunLocal, (byte)22);		      
		   
		   if(idxRunLocal >= dat.runs.length){
			   idxMetaLine += 1;
			   flags |= FLAG_WRAPPED;
			   
			   idxRunLocal -= dat.repeatOffset * 183272605;
			   if(idxMetaLine >= -1903392865 * dat.maxLoops)
				   flags |= FLAG_OVERFLOW;	
			   
			   if(idxRunLocal < 0 || idxRunLocal >= dat.runs.length){
				   flags |= FLAG_OVERFLOW;
				   idxRunLocal = 0;//out-of-bounds check
			   }
			   if((flags & FLAG_OVERFLOW) == 0 && listener != null)
				   listener.onRunChanged(dat, idxRunLocal, (byte)22); 			   
		   }
	   }
	   loc.setPosition(idxRunLocal, pathRemain, idxMetaLine, -1615717169);
	   return flags;		
	}

	/**
	 * Same carry-over algorithm as advanceByPixels; only the constant arguments passed to loc
	 * differ.
	 */
	static int advanceByRuns(LocationInfo loc,int advance,PathListener listener){
	   int flags = 0;
	   ModelData dat = loc.getModel((byte)-84);
	   if(dat.repeatOffset*183272605 > 0 && dat.loopLength*136751697 > 0){
		   advance = advance % (dat.loopLength*136751697);
	   }
	   
	   int idxRunLocal = loc.getRunIndex((byte)-6);
	   int idxRunCell = loc.getRunOffset((byte)-10);
	   int idxMetaLine = loc.getLineIndex((byte)76);
	   
	   if(idxRunLocal >= dat.runs.length){
		   idxRunLocal = 0;//bounds check
		   idxRunCell = 0;
	   }
		   
	   int pathRemain = (idxRunCell + advance);
	   while(pathRemain > dat.runLengths[idxRunLocal]){
		   pathRemain -= dat.runLengths[idxRunLocal];
		   idxRunLocal ++;
		   flags |= FLAG_ADVANCED;
		   
		   if((flags & FLAG_OVERFLOW) == 0 && listener != null)
			   listener.onRunChanged(dat, idxRunLocal, (byte)22);		      
		   
		   if(idxRunLocal >= dat.runs.length){
			   idxMetaLine += 1;
			   flags |= FLAG_WRAPPED;
			   
			   idxRunLocal -= dat.repeatOffset * 183272605;
			   if(idxMetaLine >= -1903392865 * dat.maxLoops)
				   flags |= FLAG_OVERFLOW;	
			   
			   if(idxRunLocal < 0 || idxRunLocal >= dat.runs.length){
				   flags |= FLAG_OVERFLOW;
				   idxRunLocal = 0;//out-of-bounds check
			   }
			   if((flags & FLAG_OVERFLOW) == 0 && listener != null)
				   listener.onRunChanged(dat, idxRunLocal, (byte)22); 			   
		   }
	   }
	   loc.setPosition(idxRunLocal, pathRemain, idxMetaLine, -1997434674);
	   return flags;		
	}
	 
	
	/**
	 * Moves forward advance whole runs, one per pass, ignoring any offset within a run, and passes
	 * back only the run index and line.
	 */
	static int skipForwardBySteps(LocationInfo loc,int advance,PathListener listener){
		   int flags = 0;
		   
		   ModelData dat = loc.getModel((byte)-106);
		   // A positive repeat offset r shrinks advance into the range 1 to r while keeping its
		   // remainder modulo r; with r = 3, an advance of 7 becomes 1 and an advance of 6 becomes
		   // 3, not 0.
		   if(dat.repeatOffset*183272605 > 0 && advance > 0){
			   advance = advance - ((advance-1)/(dat.repeatOffset*183272605))*(dat.repeatOffset*183272605);
		   }

		   int idxRunLocal = loc.getRunIndex((byte)-32);
		   int idxMetaLine = loc.getLineIndex((byte)3);
		   
		   while(advance > 0){
			   advance--;
			   idxRunLocal ++;
			   flags |= FLAG_ADVANCED;
			   
			   if((flags & FLAG_OVERFLOW) == 0 && listener != null)
				   listener.onRunChanged(dat, idxRunLocal, (byte)22);		      
			   
			   // The run count comes from ModelData.runCount and is read again on every pass.
			   int mi1 = ModelData.runCount(dat, -1671147842);
			   if(idxRunLocal >= mi1){
				   idxMetaLine += 1;
				   flags |= FLAG_WRAPPED;
				   
				   idxRunLocal -= dat.repeatOffset * 183272605;
				   if(idxMetaLine >= -1903392865 * dat.maxLoops)
					   flags |= FLAG_OVERFLOW;	
				   
				   // A result left out of range after wrapping restarts at run 0 and flags
				   // overflow, as in the distance-based methods.
				   if(idxRunLocal < 0 || idxRunLocal >= mi1){
					   flags |= FLAG_OVERFLOW;
					   idxRunLocal = 0;//out-of-bounds check
				   }
				   if((flags & FLAG_OVERFLOW) == 0 && listener != null)
					   listener.onRunChanged(dat, idxRunLocal, (byte)22); 
			   }		
		   }
		   // Only the run and line are passed back, since no offset is computed here.
		   loc.setRunAndLine(idxRunLocal, idxMetaLine, 2028824107);		   
		   return flags;		
	}

	/**
	 * Same stepping as skipForwardBySteps, including the reduction of advance to 1 through the
	 * repeat offset.
	 */
	static int skipForwardByColumns(LocationInfo loc,int advance,PathListener listener){
	   int flags = 0;
	   
	   ModelData dat = loc.getModel((byte)-90);
	   if(dat.repeatOffset*183272605 > 0 && advance > 0){
		   advance = advance - ((advance-1)/(dat.repeatOffset*183272605))*(183272605 * dat.repeatOffset);
	   }

	   int idxRunLocal = loc.getRunIndex((byte)-31);
	   int idxMetaLine = loc.getLineIndex((byte)4);
	   
	   while(advance > 0){
		   advance--;
		   idxRunLocal ++;
		   flags |= FLAG_ADVANCED;
		   
		   if((flags & FLAG_OVERFLOW) == 0 && listener != null)
			   listener.onRunChanged(dat, idxRunLocal, (byte)22);		      
		   
		   int mi1 = ModelData.runCount(dat, -1826541336);
		   if(idxRunLocal >= mi1){
			   idxMetaLine += 1;
			   flags |= FLAG_WRAPPED;
			   
			   idxRunLocal -= dat.repeatOffset * 183272605;
			   if(idxMetaLine >= -1903392865 * dat.maxLoops)
				   flags |= FLAG_OVERFLOW;	
			   
			   if(idxRunLocal < 0 || idxRunLocal >= mi1){
				   flags |= FLAG_OVERFLOW;
				   idxRunLocal = 0;//out-of-bounds check
			   }
			   if((flags & FLAG_OVERFLOW) == 0 && listener != null)
				   listener.onRunChanged(dat, idxRunLocal, (byte)22); 
		   }		
	   }
	   loc.setRunAndLine(idxRunLocal, idxMetaLine, 2042310608);		   
	   return flags;		
}

	/**
	 * Same stepping as skipForwardBySteps; only the constant arguments differ.
	 */
	static int skipForwardByRows(LocationInfo loc,int advance,PathListener listener){
	   int flags = 0;
	   
	   ModelData dat = loc.getModel((byte)-13);
	   if(dat.repeatOffset*183272605 > 0 && advance > 0){
		   advance = advance - ((advance-1)/(dat.repeatOffset*183272605))*(dat.repeatOffset*183272605);
	   }

	   int idxRunLocal = loc.getRunIndex((byte)-35);
	   int idxMetaLine = loc.getLineIndex((byte)-6);
	   
	   while(advance > 0){
		   advance--;
		   idxRunLocal ++;
		   flags |= FLAG_ADVANCED;
		   
		   if((flags & FLAG_OVERFLOW) == 0 && listener != null)
			   listener.onRunChanged(dat, idxRunLocal, (byte)22);		      
		   
		   int mi1 = ModelData.runCount(dat, -2048031942);
		   if(idxRunLocal >= mi1){
			   idxMetaLine += 1;
			   flags |= FLAG_WRAPPED;
			   
			   idxRunLocal -= dat.repeatOffset * 183272605;
			   if(idxMetaLine >= -1903392865 * dat.maxLoops)
				   flags |= FLAG_OVERFLOW;	
			   
			   if(idxRunLocal < 0 || idxRunLocal >= mi1){
				   flags |= FLAG_OVERFLOW;
				   idxRunLocal = 0;//out-of-bounds check
			   }
			   if((flags & FLAG_OVERFLOW) == 0 && listener != null)
				   listener.onRunChanged(dat, idxRunLocal, (byte)22); 
		   }		
	   }
	   loc.setRunAndLine(idxRunLocal, idxMetaLine, 2112418606);		   
	   return flags;		
}

	
	/**
	 * Same stepping as skipForwardBySteps; only the constant arguments differ.
	 */
	static int skipForwardByCells(LocationInfo loc,int advance,PathListener listener){
	   int flags = 0;
	   
	   ModelData dat = loc.getModel((byte)-86);
	   if(dat.repeatOffset*183272605 > 0 && advance > 0){
		   advance = advance - ((advance-1)/(dat.repeatOffset*183272605))*(dat.repeatOffset*183272605);
	   }

	   int idxRunLocal = loc.getRunIndex((byte)-74);
	   int idxMetaLine = loc.getLineIndex((byte)-52);
	   
	   while(advance > 0){
		   advance--;
		   idxRunLocal ++;
		   flags |= FLAG_ADVANCED;
		   
		   if((flags & FLAG_OVERFLOW) == 0 && listener != null)
			   listener.onRunChanged(dat, idxRunLocal, (byte)22);		      
		   
		   int mi1 = ModelData.runCount(dat, -979880833);
		   if(idxRunLocal >= mi1){
			   idxMetaLine += 1;
			   flags |= FLAG_WRAPPED;
			   
			   idxRunLocal -= dat.repeatOffset * 183272605;
			   if(idxMetaLine >= -1903392865 * dat.maxLoops)
				   flags |= FLAG_OVERFLOW;	
			   
			   if(idxRunLocal < 0 || idxRunLocal >= mi1){
				   flags |= FLAG_OVERFLOW;
				   idxRunLocal = 0;//out-of-bounds check
			   }
			   if((flags & FLAG_OVERFLOW) == 0 && listener != null)
				   listener.onRunChanged(dat, idxRunLocal, (byte)22); 
		   }		
	   }
	   loc.setRunAndLine(idxRunLocal, idxMetaLine, 2011323241);		   
	   return flags;		
}

	/**
	 * Same stepping as skipForwardBySteps, with the same wrap, overflow and listener rules.
	 */
	static int skipForwardByRuns(LocationInfo loc,int advance,PathListener listener){
	   int flags = 0;
	   
	   ModelData dat = loc.getModel((byte)-67);
	   if(dat.repeatOffset*183272605 > 0 && advance > 0){
		   advance = advance - ((advance-1)/(dat.repeatOffset*183272605))*(dat.repeatOffset*183272605);
	   }

	   int idxRunLocal = loc.getRunIndex((byte)-21);
	   int idxMetaLine = loc.getLineIndex((byte)-48);
	   
	   while(advance > 0){
		   advance--;
		   idxRunLocal ++;
		   flags |= FLAG_ADVANCED;
		   
		   if((flags & FLAG_OVERFLOW) == 0 && listener != null)
			   listener.onRunChanged(dat, idxRunLocal, (byte)22);		      
		   
		   int mi1 = ModelData.runCount(dat, -1331370776);
		   if(idxRunLocal >= mi1){
			   idxMetaLine += 1;
			   flags |= FLAG_WRAPPED;
			   
			   idxRunLocal -= dat.repeatOffset * 183272605;
			   if(idxMetaLine >= -1903392865 * dat.maxLoops)
				   flags |= FLAG_OVERFLOW;	
			   
			   if(idxRunLocal < 0 || idxRunLocal >= mi1){
				   flags |= FLAG_OVERFLOW;
				   idxRunLocal = 0;//out-of-bounds check
			   }
			   if((flags & FLAG_OVERFLOW) == 0 && listener != null)
				   listener.onRunChanged(dat, idxRunLocal, (byte)22); 
		   }		
	   }
	   loc.setRunAndLine(idxRunLocal, idxMetaLine, 1988136419);		   
	   return flags;		
}

	/**
	 * Always throws Error, so no instance can be made; the class is used through its static
	 * members.
	 */
	RunLayout() throws Throwable {
		throw new Error();
	}
	 
	/**
	 * Pushes the current ViewState, together with the setting's value and mode, to
	 * ViewUpdater.update; runtime failures are wrapped with a tag.
	 */
	final static void refreshView(int i) {
		try {
			ViewUpdater.update(ViewState.current, TileFlags2.setting.getValue(1386710722), Setting.getMode(TileFlags2.setting, -1313174071), (byte) 1);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "qb.gl(" + ')');
		}
	} 

   // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
   public static void releasePending(boolean replace, int guard) {
   }
}
