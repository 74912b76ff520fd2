/*
 * Parses a script block from a Buffer2 and runs it against a Context. Reading takes a long key, an
 * int expected state, then typed nodes ended by a zero byte. Each type byte picks a Node subclass
 * that reads its own payload and is kept in children in stream order. The run methods check the
 * key against context.scriptKey and the expected state against context.state, then call write on
 * every child in order and advance context.state. Two static helpers reset session and game state
 * on the shared client object.
 */
package unnamed;

import java.util.Iterator;

public class ScriptBlock {
	
	public static final int BUFFER_SIZE = 0x1000;

	public static final int SCRIPT_TYPE = 71;

	// Script opcode types
	static final int TYPE_OPCODE_1            	 = 1;
	static final int TYPE_OPCODE_15               	 = 15;
	static final int TYPE_HASHED_STRING        			 = 3;
	static final int TYPE_REGION_RENDERER         			 = 7;

	static final int TYPE_OPCODE_9         			 = 9;
	static final int TYPE_REGION_SNAPSHOT       			 = 4;
	static final int TYPE_BUFFER_CHECKS         			 = 5;
	/**
	 * Compared, after scaling, against context.state before any child runs; the readers replace it
	 * with the int that follows the key in the stream.
	 */
	public int expectedState = 1622456133;

	/**
	 * Set from the stream's first long and checked against context.scriptKey before execution.
	 */
	long key;
	/**
	 * Nodes in the order they were read; every run method visits them in this same order.
	 */
	LinkedList2 children;

	/**
	 * Unlike executeFirst and executeSecond, it also requires flag to be 1 and throws
	 * IllegalStateException otherwise; any RuntimeException raised, including a key or state
	 * mismatch, is rewrapped by ExceptionWrapper with a tag string.
	 */
	public void run(Context context, byte flag) {
		try {
			// A block whose key does not match is rejected before any child writes, so the context
			// is left unchanged.
			if(key * -1156951184440863327L != context.scriptKey * 2874142074646547957L) {
				throw new RuntimeException("");
			}
			
			if(flag != 1) {
				throw new IllegalStateException();
			}
			
			// The children run only when context.state matches the state read from the stream, so
			// each block applies only at the state it was written for.
			if(context.state * -1210541051 != expectedState * -1988117389) {
				if(flag != 1) {
					throw new IllegalStateException();
				}
				throw new RuntimeException("");
			}
			
			for(Node node = (Node) children.first(); null != node; node = (Node) LinkedList2.next(children)) {
				node.write(context, -1950913947);
			}
			
			// State advances only after every child has written, so a child that throws leaves it
			// unadvanced; the next block is checked against the advanced value.
			context.state += 2002505933;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ij.az(").append(')').toString());
		}
	}

	public ScriptBlock(Buffer2 stream) {
		// children must exist before read appends to it; the flags value passed here is not the
		// one that makes read throw early.
		children = new LinkedList2();
		read(stream, -214052551);
	}

	/**
	 * Same parse as read but without flag checks or exception wrapping; readChildren and
	 * readHeader are identical copies apart from the int passed to node.read.
	 */
	void readBody(Buffer2 stream) {
		key = stream.readLong((byte) 4) * -2811265836071137695L;
		expectedState = Buffer2.readInt(stream, 1996333671) * -1622456133;
		
		int i = stream.readUnsignedByte(-595759491);
		
		// Type bytes 1 to 15 each map to one Node subclass, 0 ends the list and any other value
		// throws. For example, the bytes 3, then a HashedStringNode payload, then 0 yield a single
		// HashedStringNode and stop.
		while(i != 0) {
			Node node;
			
			if(TYPE_HASHED_STRING == i) {
				node = new HashedStringNode(this);
			} else if(i == TYPE_OPCODE_1) {
				node = new Opcode1Node(this);
			} else if(i == 13) {
				node = new EndOfTrack(this);
			} else if(TYPE_REGION_SNAPSHOT == i) {
				node = new RegionSnapshot(this);
			} else if(i == 6) {
				node = new ClipExtentZ(this);
			} else if(TYPE_BUFFER_CHECKS == i) {
				node = new BufferChecks(this);
			} else if(2 == i) {
				node = new ConfigEntry(this);
			} else if(i == TYPE_REGION_RENDERER) {
				node = new RegionRenderer(this);
			} else if(i == 14) {
				node = new Opcode14Node(this);
			} else if(8 == i) {
				node = new Opcode8Node(this);
			} else if(i == 9) {
				node = new Opcode9Node(this);
			} else if(10 == i) {
				node = new Opcode10Node(this);
			} else if(i == 11) {
				node = new LayoutSettings(this);
			} else if(12 == i) {
				node = new Opcode12Node(this);
			} else if(i == TYPE_OPCODE_15) {
				node = new Opcode15Node(this);
			} else {
				throw new RuntimeException("");
			}
			
			// Each node consumes its own payload and leaves the stream at the next type byte; a
			// node that reads too much or too little shifts every type byte after it.
			node.read(stream, 908556809);
			children.add(node);
			i = stream.readUnsignedByte(-595759491);
		}
	}
	
	/**
	 * When flags equals 1414525749, the first non-zero type byte throws IllegalStateException
	 * before any node is created; any other flags value parses the whole list. Errors are
	 * rewrapped by ExceptionWrapper with a tag string.
	 */
	void read(Buffer2 stream, int flags) {
		try {
			key = stream.readLong((byte) 4) * -2811265836071137695L;
			expectedState = Buffer2.readInt(stream, 1987632945) * -1622456133;
			
			int i = stream.readUnsignedByte(-595759491);
			
			while(i != 0) {
				if(flags == 1414525749) {
					throw new IllegalStateException();
				}
				
				Node node;
				
				if(TYPE_HASHED_STRING == i) {
					if(flags == 1414525749) {
						throw new IllegalStateException();
					}
					
					node = new HashedStringNode(this);
				} else {
					if(i == TYPE_OPCODE_1) {
						if(flags == 1414525749) {
							return;
						}
						
						node = new Opcode1Node(this);
					} else if(i == 13) {
						if(flags == 1414525749) {
							throw new IllegalStateException();
						}
						node = new EndOfTrack(this);
					} else {
						if(TYPE_REGION_SNAPSHOT == i) {
							if(flags == 1414525749) {
								throw new IllegalStateException();
							}
							
							node = new RegionSnapshot(this);
						} else {
							if(i == 6) {
								if(flags == 1414525749) {
									return;
								}
								
								node = new ClipExtentZ(this);
							} else {
								if(TYPE_BUFFER_CHECKS == i) {
									node = new BufferChecks(this);
								} else {
									if(2 == i) {
										if(flags == 1414525749) {
											return;
										}
										
										node = new ConfigEntry(this);
									} else {
										if(i == TYPE_REGION_RENDERER) {
											if(flags == 1414525749) {
												throw new IllegalStateException();
											}
											
											node = new RegionRenderer(this);
										} else {
											if(i == 14) {
												if(flags == 1414525749) {
													throw new IllegalStateException();
												}
												node = new Opcode14Node(this);
											} else {
												if(8 == i) {
													if(flags == 1414525749) {
														throw new IllegalStateException();
													}
													
													node = new Opcode8Node(this);
												} else {
													if(i == 9) {
														if(flags == 1414525749) {
															throw new IllegalStateException();
														}
														
														node = new Opcode9Node(this);
													} else {
														if(10 == i) {
															if(flags == 1414525749) {
																throw new IllegalStateException();
															}
															
															node = new Opcode10Node(this);
														} else {
															if(i == 11) {
																if(flags == 1414525749) {
																	return;
																}
																
																node = new LayoutSettings(this);
															} else {
																if(12 == i) {
																	node = new Opcode12Node(this);
																} else {
																	// Type 15 is the last accepted value; any byte not
																	// matched by this point is rejected.
																	if(i != TYPE_OPCODE_15) {
																		throw new RuntimeException("");
																	}
																	
																	if(flags == 1414525749) {
																		throw new IllegalStateException();
																	}
																	node = new Opcode15Node(this);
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
						}
					}
				}
				
				node.read(stream, -1113042432);
				children.add(node);
				i = stream.readUnsignedByte(-595759491);
			}
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ij.an(").append(')').toString());
		}
	}

	void readChildren(Buffer2 stream) {
		key = stream.readLong((byte) 4) * -2811265836071137695L;
		expectedState = Buffer2.readInt(stream, 1795552412) * -1622456133;
		
		int i = stream.readUnsignedByte(-595759491);
		
		while(i != 0) {
			Node node;
			
			if(TYPE_HASHED_STRING == i) {
				node = new HashedStringNode(this);
			} else if(i == TYPE_OPCODE_1) {
				node = new Opcode1Node(this);
			} else if(i == 13) {
				node = new EndOfTrack(this);
			} else if(TYPE_REGION_SNAPSHOT == i) {
				node = new RegionSnapshot(this);
			} else if(i == 6) {
				node = new ClipExtentZ(this);
			} else if(TYPE_BUFFER_CHECKS == i) {
				node = new BufferChecks(this);
			} else if(2 == i) {
				node = new ConfigEntry(this);
			} else if(i == TYPE_REGION_RENDERER) {
				node = new RegionRenderer(this);
			} else if(i == 14) {
				node = new Opcode14Node(this);
			} else if(8 == i) {
				node = new Opcode8Node(this);
			} else if(i == 9) {
				node = new Opcode9Node(this);
			} else if(10 == i) {
				node = new Opcode10Node(this);
			} else if(i == 11) {
				node = new LayoutSettings(this);
			} else if(12 == i) {
				node = new Opcode12Node(this);
			} else if(i == TYPE_OPCODE_15) {
				node = new Opcode15Node(this);
			} else {
				throw new RuntimeException("");
			}
			
			node.read(stream, -1625366368);
			children.add(node);
			i = stream.readUnsignedByte(-595759491);
		}
	}

	/**
	 * Static form of the same parse that fills the given block's key, expectedState and children,
	 * with side as each new node's owner; nodes are appended, so a block that already holds
	 * children keeps them and gains more.
	 */
	public static void readInto(ScriptBlock side, Buffer2 stream) {
		if(null == side) {
			side.readChildren(stream);
		}

		side.key = stream.readLong((byte) 4) * -2811265836071137695L;
		side.expectedState = Buffer2.readInt(stream, 1870640163) * -1622456133;
		
		int i = stream.readUnsignedByte(-595759491);
		
		while(i != 0) {
			Node node;
			
			if(3 == i) {
				node = new HashedStringNode(side);
			} else if(i == TYPE_OPCODE_1) {
				node = new Opcode1Node(side);
			} else if(i == 13) {
				node = new EndOfTrack(side);
			} else if(TYPE_REGION_SNAPSHOT == i) {
				node = new RegionSnapshot(side);
			} else if(i == 6) {
				node = new ClipExtentZ(side);
			} else if(TYPE_BUFFER_CHECKS == i) {
				node = new BufferChecks(side);
			} else if(2 == i) {
				node = new ConfigEntry(side);
			} else if(i == TYPE_REGION_RENDERER) {
				node = new RegionRenderer(side);
			} else if(i == 14) {
				node = new Opcode14Node(side);
			} else if(8 == i) {
				node = new Opcode8Node(side);
			} else if(i == 9) {
				node = new Opcode9Node(side);
			} else if(10 == i) {
				node = new Opcode10Node(side);
			} else if(i == 11) {
				node = new LayoutSettings(side);
			} else if(12 == i) {
				node = new Opcode12Node(side);
			} else {
				if(i != TYPE_OPCODE_15) {
					throw new RuntimeException("");
				}

				node = new Opcode15Node(side);
			}

			node.read(stream, -1712845204);
			side.children.add(node);
			i = stream.readUnsignedByte(-595759491);
		}
	}


	void readHeader(Buffer2 stream) {
		key = stream.readLong((byte) 4) * -2811265836071137695L;
		expectedState = Buffer2.readInt(stream, 1925999912) * -1622456133;

		int i = stream.readUnsignedByte(-595759491);

		while(i != 0) {
			Node node;

			if(TYPE_HASHED_STRING == i) {
				node = new HashedStringNode(this);
			} else if(i == TYPE_OPCODE_1) {
				node = new Opcode1Node(this);
			} else if(i == 13) {
				node = new EndOfTrack(this);
			} else if(TYPE_REGION_SNAPSHOT == i) {
				node = new RegionSnapshot(this);
			} else if(i == 6) {
				node = new ClipExtentZ(this);
			} else if(TYPE_BUFFER_CHECKS == i) {
				node = new BufferChecks(this);
			} else if(2 == i) {
				node = new ConfigEntry(this);
			} else if(i == TYPE_REGION_RENDERER) {
				node = new RegionRenderer(this);
			} else if(i == 14) {
				node = new Opcode14Node(this);
			} else if(8 == i) {
				node = new Opcode8Node(this);
			} else if(i == 9) {
				node = new Opcode9Node(this);
			} else if(10 == i) {
				node = new Opcode10Node(this);
			} else if(i == 11) {
				node = new LayoutSettings(this);
			} else if(12 == i) {
				node = new Opcode12Node(this);
			} else if(i == TYPE_OPCODE_15) {
				node = new Opcode15Node(this);
			} else {
				throw new RuntimeException("");
			}

			node.read(stream, -1687133519);
			children.add(node);
			i = stream.readUnsignedByte(-595759491);
		}
	}

	/**
	 * Same checks and order as run, without the flag test or exception wrapping; a mismatch throws
	 * a plain RuntimeException with an empty message.
	 */
	public void executeFirst(Context context) {
		if(key * -1156951184440863327L != context.scriptKey * 2874142074646547957L) {
			throw new RuntimeException("");
		}

		if(context.state * -1210541051 != expectedState * -1988117389) {
			throw new RuntimeException("");
		}

		for(Node node = (Node) children.first(); null != node; node = (Node) LinkedList2.next(children)) {
			node.write(context, -841172894);
		}

		context.state += 2002505933;
	}

	/**
	 * Same as executeFirst, except for the int argument passed to each node's write.
	 */
	public void executeSecond(Context context) {
		if(key * -1156951184440863327L != context.scriptKey * 2874142074646547957L) {
			throw new RuntimeException("");
		}

		if(context.state * -1210541051 != expectedState * -1988117389) {
			throw new RuntimeException("");
		}

		for(Node node = (Node) children.first(); null != node; node = (Node) LinkedList2.next(children)) {
			node.write(context, -1259657009);
		}

		context.state += 2002505933;
	}

	/**
	 * Returns a new four-element array on each call, so a caller may change it without affecting
	 * others; flag is not read.
	 */
	public static Mode[] getModes(byte flag) {
		try {
			return new Mode[] {
				Mode.PRIMARY,
				Mode.SECONDARY,
				Mode.TERTIARY,
				Mode.QUATERNARY
			};
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ij.aq(").append(')').toString());
		}
	}

	/**
	 * The flag is set only after reset returns; if reset throws, resetPending stays unchanged and
	 * the error is rewrapped.
	 */
	static final void resetSession(int flags) {
		try {
			client.sessionManager.reset((byte) -15);
			SessionFlags.resetPending = true;
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ij.gw(").append(')').toString());
		}
	}

	/**
	 * Tears down loaded game state on the shared client: it clears state, entries, scene, the chat
	 * cache, layers and the task queue, requests garbage collection, flushes caches and marks the
	 * client unloaded. It then resets each entry and restores input, the sidebar, the cycle
	 * counter and the view. Errors are rewrapped by ExceptionWrapper.
	 */
	static final void resetGameState(int flags) {
		try {
			client.gameState.clear((byte) 85);
			SessionState.reset((byte) 0);
			client.entryList.refresh(-2126191717);
			client.scene.clear();
			ChatUtil.clear(UrlConnectionOpener.sharedCache);
			client.layers.refresh(1448321034);
			client.taskQueue.clear();
			// Requested after the clears so that memory those calls release can be reclaimed;
			// System.gc is only a hint to the JVM.
			System.gc();
			Opcode14Node.resetAll(0, 0, 1899322263);

			CacheManager.flush(255134301);
			client.loaded = false;

			// Entries are reset one by one after the list refresh above; if flags equals
			// 1820201589 and the list is not empty, the loop throws IllegalStateException.
			Iterator iterator = client.entryList.iterator();

			while(iterator.hasNext()) {
				if(flags == 1820201589) {
					throw new IllegalStateException();
				}

				((Entry) iterator.next()).reset(2009045850);
			}

			client.inputHandler.setEnabled(true, 1673513779);
			Sidebar.select(10, (byte) -63);
			client.cycle = 0;
			client.resetView();
			ViewUtil.apply(ViewManager.getInstance(247604960), (byte) -119);
			ViewManager.getInstance(247604960).reset(-2102291795);
			client.selected = null;
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ij.ar(").append(')').toString());
		}
	}

}
