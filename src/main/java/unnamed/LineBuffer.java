/*
 * Keeps a pool of Bounds2 nodes with a separate logical size, so entries can be rewritten in place
 * and the pool never has to shrink. push, appendNode and addNodeTo fill the next slot, and clear
 * and rewind reset the count without dropping objects. addSegment and addSegmentChecked record
 * entries tagged in minX with values derived from the static mark fields. joinSegments and
 * joinAllSegments then merge matching pairs of those entries. The logging methods send each node's
 * index and six fields to LayoutSettings.submitRequest, and hash is a standalone string hash.
 */
package unnamed;

import java.util.ArrayList;

public final class LineBuffer {
    public static final int BUFFER_CAPACITY = 2048;
    /**
     * Tag for an opening entry. Writers and readers both multiply it by -282179809, so any new
     * comparison must apply the same factor or it will never match.
     */
    static int markStart = 1892316383;
    /**
     * Tag written into the three nodes consumed by a merge. While it holds 0, the stored minX is 0
     * and stays 0 when read back, so logNodes and logAllNodes skip those nodes.
     */
    static int markNext = 0;
    /**
     * Tag for a closing entry, always scaled by -1954493991 before it is written or compared.
     */
    static int markEnd = -182563630;
    /**
     * Backing pool that only grows in the shown code. Slots at or past the logical size keep stale
     * values until push or appendNode overwrites them.
     */
    ArrayList nodes = new ArrayList(10);
    /**
     * Tag, scaled by -566498133, marking a node that a merge or a matched segment end has turned
     * into a closed entry.
     */
    static int markClear = -242793847;
    /**
     * Logical count, never used raw: every reader multiplies it by 331984953 and every writer adds
     * 1762868745 or resets it to 0, and new code must follow the same rule.
     */
    int size = 0;
    static final String DISABLE_BOUNCY_CASTLE_KEY = "jagex.disableBouncyCastle";
    /**
     * Tag, scaled by -1667073669, for a segment whose two ends lie on the same node.
     */
    static int stampSeed = 1961784447;
    public static final int LINE_WIDTH = 35;
    public static PixelBuffer owner;

    /**
     * Builds an array of the index followed by all six fields, each multiplied by its own fixed
     * factor, and submits it under policy 18; logNodeValues and the other log methods use
     * identical factors.
     */
    void logNode(int index, Bounds2 bounds) {
	   Object[] args = new Object[] { Integer.valueOf(index), Integer.valueOf(-560419967 * bounds.minX),
			   				Integer.valueOf(bounds.minY * 1561065803),
			   				Integer.valueOf(bounds.minZ * -1096692473),
			   				Integer.valueOf(bounds.maxX * -1918259297),
			   				Integer.valueOf(bounds.maxY * -744950839),
			   				Integer.valueOf(bounds.maxZ * -751470327) };
	   LayoutSettings.submitRequest(FixedStateProvider.createPolicy(18, 1646578416)
			   .withArgs(args, -566895546).buildEvent(1294956942), 2048881569);
    }

    /**
     * Preallocates ten nodes so the first ten pushes reuse slots without growing the list; the
     * logical size stays 0.
     */
    LineBuffer() {
	   allocateNodes(this, 10, (byte) 13);
    }

    public static void logNodeAt(LineBuffer buffer, int index, Bounds2 bounds) {
	   if (buffer == null) {
		  buffer.expand(index);
		  return;
	   }
	   Object[] args = new Object[] { index, -560419967 * bounds.minX, 1561065803 * bounds.minY,
			   bounds.minZ * -1096692473, bounds.maxX * -1918259297, bounds.maxY * -744950839,
			   -751470327 * bounds.maxZ };
	   LayoutSettings.submitRequest(FixedStateProvider.createPolicy(18, 1646578416)
			   .withArgs(args, -566895546).buildEvent(857939672), 1929231082);
    }

    /**
     * Adds count fresh nodes to the pool without changing the logical size; zero or a negative
     * count adds nothing.
     */
    public static void appendNodes(LineBuffer buffer, int count) {
	   if (buffer == null) {
		  buffer.rewind();
	   }
	   for (int n = 0; n < count; n++) {
		  buffer.nodes.add(new Bounds2());
	   }
    }

    /**
     * Resets only the count, so the Bounds2 objects stay allocated for reuse; marker is not read.
     */
    void clear(byte marker) {
	   try {
		  this.size = 0;
	   } catch (RuntimeException e) {
		  throw RuntimeException_.wrap(e, "cv.az(" + ')');
	   }
    }

    /**
     * Writes into the slot at the current logical index, adding one new node only when that index
     * has reached the pool size. If growth is needed and marker is at least 1813431166, it throws
     * IllegalStateException before anything is written.
     */
    void push(int minX, int minY, int minZ, int maxX, int maxY, int maxZ, int marker) {
	   try {
		  // An index equal to the pool size means there is no free slot. Because growth adds
		  // exactly one node, the following get always succeeds.
		  if (this.size * 331984953 >= this.nodes.size()) {
			 if (marker >= 1813431166) {
				throw new IllegalStateException();
			 }

			 this.nodes.add(new Bounds2());
		  }

		  ((Bounds2) this.nodes.get(331984953 * this.size)).set(minX, minY, minZ, maxX, maxY, maxZ, 1030693786);
		  this.size += 1762868745;
	   } catch (RuntimeException e) {
		  throw RuntimeException_.wrap(e, "cv.aq(" + ')');
	   }
    }

    // Repeatedly merges a matching end/start node pair with a later pair that closes it, until nothing changes.
    void joinSegments(int marker) {
	   try {
		  boolean changed;
		  do {
			 // start holds the shared minY of the first adjacent end/start pair found, or -1 while
			 // none is found; startX and endX keep that pair's maxX values.
			 int start = -1;
			 int startIndex = -1;
			 int startX = -1;
			 int endX = -1;
			 changed = false;

			 // Starts at 1 because each node is compared with its predecessor; with fewer than two
			 // nodes the pass merges nothing and the loop ends.
			 for (int i = 1; i < 331984953 * this.size; i++) {
				// Any marker other than -1618679175 throws on the first comparison, or after the
				// loop at 172 when there is nothing to compare.
				if (marker != -1618679175) {
				   throw new IllegalStateException();
				}

				Bounds2 cur = (Bounds2) this.nodes.get(i);
				Bounds2 prev = (Bounds2) this.nodes.get(i - 1);
				if (start == -1) {
				   if (marker != -1618679175) {
					  throw new IllegalStateException();
				   }

				   // First phase: look for a closing entry followed directly by an opening entry
				   // on the same minY.
				   if (prev.minX * -560419967 == markEnd * -1954493991) {
					  if (marker != -1618679175) {
						 throw new IllegalStateException();
					  }

					  if (cur.minX * -560419967 == markStart * -282179809) {
						 if (marker != -1618679175) {
							throw new IllegalStateException();
						 }

						 if (prev.minY * 1561065803 == cur.minY * 1561065803) {
							if (marker != -1618679175) {
							   throw new IllegalStateException();
							}

							start = cur.minY * 1561065803;
							startIndex = i;
							startX = prev.maxX * -1918259297;
							endX = cur.maxX * -1918259297;
							// continue keeps the pair that was just recorded from also being
							// tested as its own closing pair.
							continue;
						 }
					  }
				   }
				}

				if (start != -1) {
				   if (marker != -1618679175) {
					  throw new IllegalStateException();
				   }

				   if (prev.minX * -560419967 == markEnd * -1954493991 && cur.minX * -560419967 == -282179809 * markStart) {
					  if (marker != -1618679175) {
						 throw new IllegalStateException();
					  }

					  if (prev.minY * 1561065803 == 1561065803 * cur.minY) {
						 if (marker != -1618679175) {
							throw new IllegalStateException();
						 }

						 // The closing pair must cross the first one. For example, a first pair
						 // with maxX 4 then 7 gives startX 4 and endX 7, and only a later pair
						 // with maxX 7 then 4 completes the match.
						 if (prev.maxX * -1918259297 == endX) {
							if (marker != -1618679175) {
							   return;
							}

							if (cur.maxX * -1918259297 == startX) {
							   if (marker != -1618679175) {
								  throw new IllegalStateException();
							   }

							   Bounds2 node0 = (Bounds2) this.nodes.get(startIndex);
							   Bounds2 node1 = (Bounds2) this.nodes.get(startIndex - 1);
							   // The first pair and the current opening entry get the markNext
							   // tag. prev becomes the closed entry, with minZ and maxY derived
							   // from node1's minY and maxX through fixed factors.
							   node1.minX = 854115913 * markNext;
							   node0.minX = markNext * 854115913;
							   cur.minX = 854115913 * markNext;
							   prev.minX = -566498133 * markClear;
							   prev.minZ = node1.minY * 911336605;
							   prev.maxY = -1429853145 * node1.maxX;
							   prev.maxZ = 1191451335;
							   changed = true;
							   // break restarts the scan, because the retagged nodes change what
							   // matches; the do-while stops after a full pass finds no merge.
							   break;
							}
						 }
					  }
				   }
				}
			 }
		  } while (changed);

		  if (marker != -1618679175) {
			 throw new IllegalStateException();
		  }
	   } catch (RuntimeException e) {
		  throw RuntimeException_.wrap(e, "cv.af(" + ')');
	   }
    }

    /**
     * Logs each node below the logical size whose scaled minX is nonzero, passing tag as the index
     * argument; a marker of -1976311832 throws on the first node.
     */
    void logNodes(int tag, int marker) {
	   try {
		  for (int i = 0; i < 331984953 * this.size; ++i) {
			 if (marker == -1976311832) {
				throw new IllegalStateException();
			 }

			 Bounds2 bounds = (Bounds2) this.nodes.get(i);
			 if (-560419967 * bounds.minX != 0) {
				if (marker == -1976311832) {
				   throw new IllegalStateException();
				}

				this.logNodeValues(tag, bounds, -1955378256);
			 }
		  }

	   } catch (RuntimeException e) {
		  throw RuntimeException_.wrap(e, "cv.ac(" + ')');
	   }
    }

    /**
     * Pool growth identical to appendNodes; the logical size is left unchanged.
     */
    public static void appendNodesOrReset(LineBuffer buffer, int count) {
	   if (buffer == null) {
		  buffer.logAllNodes(count);
		  return;
	   }

	   for (int n = 0; n < count; n++) {
		  buffer.nodes.add(new Bounds2());
	   }
    }

    /**
     * Guarded form of addSegment: at each branch, a marker at or above -243607419 either throws
     * IllegalStateException or returns early, and below that value the cases match addSegment.
     */
    void addSegmentChecked(int node, int fromNode, int fromPos, int toNode, int toPos, int marker) {
	   try {
		  if (toNode == fromNode && fromNode != -1 && fromPos != toPos) {
			 if (marker >= -243607419) {
				throw new IllegalStateException();
			 }

			 // Same node with different positions pushes one entry holding the signed distance
			 // toPos - fromPos.
			 this.push(stampSeed * -1667073669, node, -1, fromNode, -1, toPos - fromPos, -700618171);
		  } else {
			 if (-1 == fromNode) {
				if (marker >= -243607419) {
				   throw new IllegalStateException();
				}

				if (-1 != toNode) {
				   if (marker >= -243607419) {
					  throw new IllegalStateException();
				   }

				   if (toPos > 0) {
					  if (marker >= -243607419) {
						 throw new IllegalStateException();
					  }

					  // An open end at toNode and toPos looks for an existing closing entry there
					  // to close. Only if none matches does it push a new opening entry.
					  boolean closeGap = false;

					  for (int i = 0; i < 331984953 * this.size; ++i) {
						 if (marker >= -243607419) {
							throw new IllegalStateException();
						 }

						 Bounds2 bounds = (Bounds2) this.nodes.get(i);
						 if (-560419967 * bounds.minX == -1954493991 * markEnd) {
							if (marker >= -243607419) {
							   throw new IllegalStateException();
							}

							if (toNode == bounds.maxX * -1918259297 && bounds.maxZ * -751470327 == toPos) {
							   if (marker >= -243607419) {
								  throw new IllegalStateException();
							   }

							   bounds.minX = -566498133 * markClear;
							   bounds.minZ = node * -87420745;
							   bounds.maxY = 613050759;
							   bounds.maxZ = 1191451335;
							   closeGap = true;
							   break;
							}
						 }
					  }

					  if (!closeGap) {
						 this.push(markStart * -282179809, node, -1, toNode, -1, toPos, -1067167688);
					  }

					  return;
				   }
				}
			 }

			 if (fromNode != -1) {
				if (marker >= -243607419) {
				   return;
				}

				if (-1 == toNode) {
				   if (marker >= -243607419) {
					  throw new IllegalStateException();
				   }

				   if (fromPos > 0) {
					  boolean merged = false;

					  // Mirror case: a closing end at fromNode and fromPos closes a matching
					  // opening entry, or else pushes a closing entry.
					  for (int i = 0; i < 331984953 * this.size; ++i) {
						 if (marker >= -243607419) {
							return;
						 }

						 Bounds2 bounds = (Bounds2) this.nodes.get(i);
						 if (-560419967 * bounds.minX == markStart * -282179809) {
							if (marker >= -243607419) {
							   throw new IllegalStateException();
							}

							if (fromNode == -1918259297 * bounds.maxX) {
							   if (marker >= -243607419) {
								  throw new IllegalStateException();
							   }

							   if (fromPos == bounds.maxZ * -751470327) {
								  if (marker >= -243607419) {
									 return;
								  }

								  bounds.minX = markClear * -566498133;
								  bounds.minZ = node * -87420745;
								  bounds.maxY = -1429853145 * bounds.maxX;
								  bounds.maxX = -592948319;
								  bounds.maxZ = 1191451335;
								  merged = true;
								  break;
							   }
							}
						 }
					  }

					  if (!merged) {
						 if (marker >= -243607419) {
							throw new IllegalStateException();
						 }

						 this.push(-1954493991 * markEnd, node, -1, fromNode, -1, fromPos, -340831486);
					  }

					  return;
				   }
				}
			 }

			 if (-1 != fromNode && toNode != -1) {
				if (marker >= -243607419) {
				   return;
				}

				if (fromNode != toNode) {
				   if (marker >= -243607419) {
					  throw new IllegalStateException();
				   }

				   // Closing entry first, then opening entry, so they sit next to each other in
				   // that order, which is exactly the adjacency joinSegments looks for.
				   this.push(-1954493991 * markEnd, node, -1, fromNode, -1, fromPos, 1761735485);
				   this.push(markStart * -282179809, node, -1, toNode, -1, toPos, 23343493);
				}
			 }
		  }

	   } catch (RuntimeException e) {
		  throw RuntimeException_.wrap(e, "cv.aj(" + ')');
	   }
    }

    /**
     * Adds count nodes every time; grow, ensureCapacity and expand have identical bodies.
     */
    void grow(int count) {
	   for (int n = 0; n < count; n++) {
		  this.nodes.add(new Bounds2());
	   }
    }

    /**
     * Adds count more nodes regardless of how many already exist.
     */
    void ensureCapacity(int count) {
	   for (int n = 0; n < count; n++) {
		  this.nodes.add(new Bounds2());
	   }
    }

    void expand(int count) {
	   for (int n = 0; n < count; n++) {
		  this.nodes.add(new Bounds2());
	   }
    }

    /**
     * Runs the same merge as joinSegments, without the marker checks.
     */
    public static void joinAllSegments(LineBuffer buffer) {
	   if (buffer == null) {
		  buffer.rewind();
	   }

	   boolean changed = true;

	   // The outer loop runs once; the inner loop repeats until a pass makes no merge, and then
	   // the method returns.
	   while (true) {
		  while (changed) {
			 changed = false;
			 int start = -1;
			 int startIndex = -1;
			 int startX = -1;
			 int endX = -1;

			 for (int i = 1; i < 331984953 * buffer.size; i++) {
				Bounds2 cur = (Bounds2) buffer.nodes.get(i);
				Bounds2 prev = (Bounds2) buffer.nodes.get(i - 1);
				if (start == -1 && prev.minX * -560419967 == markEnd * -1954493991
									&& cur.minX * -560419967 == markStart * -282179809
									&& prev.minY * 1561065803 == cur.minY * 1561065803) {
				    start = cur.minY * 1561065803;
				    startIndex = i;
				    startX = prev.maxX * -1918259297;
				    endX = cur.maxX * -1918259297;
				} else if (start != -1 && prev.minX * -560419967 == markEnd * -1954493991
										&& cur.minX * -560419967 == -282179809 * markStart
										&& prev.minY * 1561065803 == 1561065803 * cur.minY
										&& prev.maxX * -1918259297 == endX
										&& cur.maxX * -1918259297 == startX) {
				    Bounds2 node0 = (Bounds2) buffer.nodes.get(startIndex);
				    Bounds2 node1 = (Bounds2) buffer.nodes.get(startIndex - 1);
				    node1.minX = 854115913 * markNext;
				    node0.minX = markNext * 854115913;
				    cur.minX = 854115913 * markNext;
				    prev.minX = -566498133 * markClear;
				    prev.minZ = node1.minY * 911336605;
				    prev.maxY = node1.maxX * -1429853145;
				    prev.maxZ = 1191451335;
				    changed = true;
				    break;
				}
			 }
		  }

		  return;
	   }
    }

    /**
     * Static equivalent of appendNode for a given buffer; it grows the pool by at most one node.
     */
    public static void addNodeTo(LineBuffer buffer, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
	   if (buffer.size * 331984953 >= buffer.nodes.size()) {
		  buffer.nodes.add(new Bounds2());
	   }

	   ((Bounds2) buffer.nodes.get(331984953 * buffer.size)).set(minX, minY, minZ, maxX, maxY, maxZ, 276054688);
	   buffer.size += 1762868745;
    }

    /**
     * Same effect as clear: slots are kept and later overwritten.
     */
    void rewind() {
	   this.size = 0;
    }

    /**
     * Adds count nodes to the pool, with wrapping of RuntimeException under the "cv.an(" tag.
     */
    public static void allocateNodes(LineBuffer buffer, int count, byte marker) {
	   if (buffer == null) {
		  buffer.appendEmpty(count, marker);
		  return;
	   }

	   try {
		  for (int n = 0; n < count; n++) {
			 buffer.nodes.add(new Bounds2());
		  }

	   } catch (RuntimeException e) {
		  throw RuntimeException_.wrap(e, "cv.an(" + ')');
	   }
    }

    public static void logNodeEntry(LineBuffer buffer, int index, Bounds2 bounds) {
	   if (buffer == null) {
		  buffer.appendNode(index, index, index, index, index, index);
	   }
	   Object[] args = new Object[] { index, -560419967 * bounds.minX, 1561065803 * bounds.minY,
			   								bounds.minZ * -1096692473, bounds.maxX * -1918259297,
			   								bounds.maxY * -744950839, -751470327 * bounds.maxZ };
	   LayoutSettings.submitRequest(FixedStateProvider.createPolicy(18, 1646578416)
			   .withArgs(args, -566895546).buildEvent(1063642191), 898965297);
    }

    /**
     * push without the marker check. With a pool of 10 after ten pushes, the eleventh adds node 10
     * and then fills it.
     */
    void appendNode(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
	   if (size * 331984953 >= nodes.size()) {
		  nodes.add(new Bounds2());
	   }
	   ((Bounds2) nodes.get(331984953 * size)).set(minX, minY, minZ, maxX, maxY, maxZ, 438096501);
	   size += 1762868745;
    }

    void logNodeInfo(int index, Bounds2 bounds) {
	   Object[] args = new Object[] { index, -560419967 * bounds.minX, 1561065803 * bounds.minY,
			   								bounds.minZ * -1096692473, bounds.maxX * -1918259297,
			   								bounds.maxY * -744950839, -751470327 * bounds.maxZ };
	   LayoutSettings.submitRequest(FixedStateProvider.createPolicy(18, 1646578416)
			   .withArgs(args, -566895546).buildEvent(1356275255), 1619382403);
    }

    /**
     * Records one segment from fromNode and fromPos to toNode and toPos, where -1 means that end
     * is absent. Equal nodes with equal positions, two absent ends, or a single end at position 0
     * or below record nothing.
     */
    void addSegment(int node, int fromNode, int fromPos, int toNode, int toPos) {
	   if (toNode == fromNode && fromNode != -1 && fromPos != toPos) {
		  this.push(stampSeed * -1667073669, node, -1, fromNode, -1, toPos - fromPos, -1807703629);
	   } else {
		  // Only toNode is present: an earlier closing entry with the same maxX and maxZ is turned
		  // into a closed entry carrying node; otherwise an opening entry is pushed.
		  if (-1 == fromNode && (-1 != toNode && toPos > 0)) {
			 int i = 0;

			 boolean closeGap = false;
			 while (i < 331984953 * this.size) {
				Bounds2 bounds = (Bounds2) this.nodes.get(i);
				if (-560419967 * bounds.minX == -1954493991 * markEnd && toNode == bounds.maxX * -1918259297
																	  && bounds.maxZ * -751470327 == toPos) {
				    bounds.minX = -566498133 * markClear;
				    bounds.minZ = node * -87420745;
				    bounds.maxY = 613050759;
				    bounds.maxZ = 1191451335;
				    closeGap = true;
				    break;
				}
				i++;
			 }
			 if (!closeGap) {
				this.push(markStart * -282179809, node, -1, toNode, -1, toPos, -1576633727);
			 }

		  } else if (fromNode != -1 && -1 == toNode && fromPos > 0) {
			 int i = 0;

			 boolean merged = false;
			 while (i < 331984953 * this.size) {
				Bounds2 bounds = (Bounds2) this.nodes.get(i);
				if (-560419967 * bounds.minX == markStart * -282179809) {
				    if (fromNode == -1918259297 * bounds.maxX && fromPos == bounds.maxZ * -751470327) {
					   bounds.minX = markClear * -566498133;
					   bounds.minZ = node * -87420745;
					   // The order matters: maxY must read the old maxX before the next line
					   // replaces it.
					   bounds.maxY = -1429853145 * bounds.maxX;
					   bounds.maxX = -592948319;
					   bounds.maxZ = 1191451335;
					   merged = true;
					   break;
				    }
				}
				i++;
			 }
			 if (!merged) {
				this.push(-1954493991 * markEnd, node, -1, fromNode, -1, fromPos, -1946456220);
			 }

		  } else if (-1 != fromNode && toNode != -1 && fromNode != toNode) {
			 this.push(-1954493991 * markEnd, node, -1, fromNode, -1, fromPos, -1175366264);
			 this.push(markStart * -282179809, node, -1, toNode, -1, toPos, -1443217320);
		  }
	   }
    }

    /**
     * Same as logNodes without the marker check; nodes tagged 0 in minX are skipped.
     */
    void logAllNodes(int tag) {
	   for (int i = 0; i < 331984953 * this.size; i++) {
		  Bounds2 bounds = (Bounds2) this.nodes.get(i);
		  if (-560419967 * bounds.minX != 0) {
			 this.logNodeValues(tag, bounds, -546848132);
		  }
	   }
    }

    void logNodeValues(int index, Bounds2 bounds, int marker) {
	   try {
		  Object[] args = new Object[]{Integer.valueOf(index), Integer.valueOf(-560419967 * bounds.minX), Integer.valueOf(bounds.minY * 1561065803), Integer.valueOf(bounds.minZ * -1096692473), Integer.valueOf(bounds.maxX * -1918259297), Integer.valueOf(bounds.maxY * -744950839), Integer.valueOf(bounds.maxZ * -751470327)};
		  LayoutSettings.submitRequest(FixedStateProvider.createPolicy(18, 1646578416)
				  .withArgs(args, -566895546).buildEvent(604972012), 225292243);
	   } catch (RuntimeException e) {
		  throw RuntimeException_.wrap(e, "cv.am(" + ')');
	   }
    }

    void logNodeDetail(int index, Bounds2 bounds) {
	   Object[] args = new Object[] { index, -560419967 * bounds.minX, 1561065803 * bounds.minY,
			   								bounds.minZ * -1096692473, bounds.maxX * -1918259297,
			   								bounds.maxY * -744950839, -751470327 * bounds.maxZ };
	   LayoutSettings.submitRequest(FixedStateProvider.createPolicy(18, 1646578416)
			   .withArgs(args, -566895546).buildEvent(1468171204), 1580938658);
    }

    // Java-style string hash computed over the CP1252 values of the characters.
    public static int hash(CharSequence sequence, int marker) {
	   try {
		  int length = sequence.length();
		  int result = 0;

		  for (int i = 0; i < length; ++i) {
			 // For a non-empty sequence, marker must be above 1068105133 or the method throws; an
			 // empty sequence returns 0 without any check.
			 if (marker <= 1068105133) {
				throw new IllegalStateException();
			 }

			 // (result << 5) - result is 31 * result, so two characters with code values c1 and c2
			 // give 31*c1 + c2; overflow wraps silently.
			 result = (result << 5) - result + Cp1252Encoder.encodeCp1252(sequence.charAt(i), (byte) 47);
		  }

		  return result;
	   } catch (RuntimeException e) {
		  throw RuntimeException_.wrap(e, "cv.ag(" + ')');
	   }
    }

    /**
     * Instance counterpart of allocateNodes; marker is not read.
     */
    void appendEmpty(int count, byte marker) {
	   try {
		  for (int n = 0; n < count; n++) {
			 this.nodes.add(new Bounds2());
		  }
	   } catch (RuntimeException e) {
		  throw RuntimeException_.wrap(e, "cv.an(" + ')');
	   }
    }
}
