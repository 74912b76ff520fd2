/*
 * Represents a spot graphic in a world view. It stores an id, level, position and start cycle,
 * loads its animation sequence from the definition for that id, and posts a GraphicsObjectCreated
 * event when built from those values. Animation state lives in a LocationInfo. The advance methods
 * step it with ValueReader.computeFlags inside a begin/end bracket on the shared TileDrawer
 * entries, and reset it when bit 0 of the flags is set. The model getters load the definition
 * again and return its model for the current frame, or null while info reports a delay. Static
 * helpers add menu entries, send a refresh packet, pop pool entries and intersect a camera ray
 * with a horizontal plane.
 */
package unnamed;

import net.runelite.api.GraphicsObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.GraphicsObjectCreated;

public final class ClientGraphicsObject extends ModelBase implements GraphicsObject
{
	/**
	 * id, level, x, y, z and startCycle are each stored multiplied by one constant and read back
	 * through another in their getters. setX and setY use the constructor's multipliers, so any
	 * new writer must use them too.
	 */
	int id;
	int y;
	LocationInfo info;
	int x;
	int z;
	int startCycle;
	int level;
	Entry worldView;
	public static final int RENDER_PRIORITY = 2;
	static final int FRAME_OFFSET = 18;
	static final int NO_FLAGS = 0;

	ClientGraphicsObject(Entry worldView, int id, int level, int x, int y, int z, int delay, int cycle) {
		this.info = new LocationInfo();
		this.worldView = worldView;
		this.id = id * -443377731;
		this.level = level * -809640147;
		this.x = x * 1048597841;
		this.y = y * 277393023;
		this.z = z * -831116625;
		// The start cycle is the creation cycle plus the delay. For example, cycle 100 with delay
		// 20 gives 120 before the multiplication.
		this.startCycle = (cycle + delay) * 732426725;
		// Needs id already stored: the definition is looked up through getId's multiplier, and its
		// animation id becomes info's sequence.
		this.info.setSequence(Geometry.loadCached(this.id * 868998037, -80641246).animationId * -1123583611, (byte)10);
		// Posted last, so listeners receive an object whose fields and sequence are already set.
		this.postCreated();
	}

	/**
	 * Leaves info unset and posts no creation event. info must be assigned before any method that
	 * reads it is called.
	 */
	public ClientGraphicsObject() {
	}

	@Override
	public Entry getWorldView() {
		return this.worldView;
	}

	@Override
	public int getId() {
		return this.id * 868998037;
	}

	@Override
	public int getLevel() {
		return this.level * -1613444955;
	}

	@Override
	public int getZ() {
		return this.z * 1588161615;
	}

	public int getY() {
		return this.y * -538635905;
	}

	public int getX() {
		return this.x * 401609649;
	}

	@Override
	public int getStartCycle() {
		return this.startCycle * -1652825107;
	}

	@Override
	public boolean finished() {
		// Finished exactly when info holds no sequence, which is also when getAnimation returns
		// null.
		return this.info.sequence == null;
	}

	@Override
	public void setFinished(boolean finished) {
		// Only the finishing direction is supported: false throws, and true hands off to
		// info.reset.
		if (!finished) {
			throw new UnsupportedOperationException();
		} else {
			this.info.reset();
		}
	}

	/**
	 * Does nothing while no animation is active. Otherwise it advances info by the given cycles at
	 * this object's position.
	 */
	public void advanceFrame(int cycles) {
		try {
			if (this.isFinishedAlt((byte)-16)) {
			} else {
				// begin and end must stay paired around computeFlags, because sharedEntries is
				// static and shared with every other caller of these advance methods.
				TileDrawer.sharedEntries.begin(this.worldView, 401609649 * this.x, this.y * -538635905, false, -2002574875);
				int flags = ValueReader.computeFlags(this.info, cycles, TileDrawer.sharedEntries, -1394891962);
				TileDrawer.sharedEntries.end(-1822280706);
				// Only bit 0 matters here. For example, flags 3 resets info's animation, while
				// flags 2 leaves it running.
				if (0 != (flags & 1)) {
					LocationInfo.resetAnimation(this.info, -196535947);
				}

			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "as.az(" + ')');
		}
	}

	public void setY(int value) {
		// Uses the same multiplier as the constructor, so getY reads the value back in the same
		// form.
		this.y = value * 277393023;
	}

	public void setX(int value) {
		this.x = value * 1048597841;
	}

	public void postCreated() {
		GraphicsObjectCreated created = new GraphicsObjectCreated(this);
		// Goes through the shared client's callbacks, so ClientHolder.client must be set before
		// any object is built with the full constructor.
		ClientHolder.client.getCallbacks().post(created);
	}

	@Override
	public int getAnimationFrame() {
		return this.info.frameIndex * -1533753339;
	}

	@Override
	protected final ComponentState getModelA(int frame) {
		// The frame argument is ignored; the model always follows info's own current frame.
		return this.getModelB();
	}

	public ComponentState getModelB() {
		try {
			// Returns null while info.isDelayed reports true. Otherwise the definition builds the
			// model for info's current frame, and a null from it is passed straight back.
			if (this.info.isDelayed(30, 1657192177)) {
				return null;
			} else {
				ComponentState model = Geometry.loadCached(868998037 * this.id, -80641246).getAnimatedModel(this.info.getFrame((byte) -7), -249891299);
				if (null == model) {
					return null;
				} else {
					return model;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "as.aq(" + ')');
		}
	}

	/**
	 * getModelC, getModelD and getModelE repeat getModelB's delay check and frame lookup, so a
	 * change to one of them belongs in all four.
	 */
	@Override
	protected final ComponentState getModelC()
	{
		if (this.info.isDelayed(30, -1582221102))
		{
			return null;
		}
		else
		{
			ComponentState model = Geometry.loadCached(868998037 * this.id, -80641246).getAnimatedModel(this.info.getFrame((byte)-77), 963530692);
			return null == model ? null : model;
		}
	}
	@Override
	protected boolean hasModelC()
	{
		// True when the active sequence uses the current frame. Otherwise the answer falls back to
		// whether the base model exists and has skins. hasModelB, hasModelD and hasModelAlt follow
		// the same two checks.
		if (this.info.hasAnimation(1677289060))
		{
			if (this.info.getSequenceDefinition((byte)-101).usesFrame(this.info.getFrame((byte)-121), 1006840900))
			{
				return true;
			}
		}

		// The base model is loaded again on each call. A missing model, or one with null skins,
		// gives false.
		ComponentState model = Geometry.loadCached(this.id * 868998037, -80641246).getBaseModel((short)230);
		return null != model && model.skins != null;
	}
	@Override
	protected final ComponentState getModelD()
	{
		if (this.info.isDelayed(30, 838250188))
		{
			return null;
		}
		else
		{
			ComponentState model = Geometry.loadCached(868998037 * this.id, -80641246).getAnimatedModel(this.info.getFrame((byte)-109), 1600687990);
			return null == model ? null : model;
		}
	}
	@Override
	protected boolean hasModelD()
	{
		if (this.info.hasAnimation(1169897065))
		{
			if (this.info.getSequenceDefinition((byte)-24).usesFrame(this.info.getFrame((byte)-84), 2085736078))
			{
				return true;
			}
		}

		ComponentState model = Geometry.loadCached(this.id * 868998037, -80641246).getBaseModel((short)230);
		return null != model && model.skins != null;
	}

	@Override
	protected boolean hasModelB() {
		if (this.info.hasAnimation(802288913)) {
			if (this.info.getSequenceDefinition((byte) -65).usesFrame(this.info.getFrame((byte) -74), 1667323274)) {
				return true;
			}
		}

		ComponentState model = Geometry.loadCached(this.id * 868998037, -80641246).getBaseModel((short)230);
		return null != model && model.skins != null;
	}

	@Override
	protected final ComponentState getModelE()
	{
		if (this.info.isDelayed(30, 2085222867))
		{
			return null;
		}
		else
		{
			ComponentState model = Geometry.loadCached(868998037 * this.id, -80641246).getAnimatedModel(this.info.getFrame((byte)-9), 1443490436);
			return null == model ? null : model;
		}
	}

	@Override
	protected int getFrameCount(byte check) {
		try {
			// Gives zero when no animation is active; otherwise it gives the sequence's frame
			// count read through its multiplier.
			return this.info.hasAnimation(2098003323) ? this.info.getSequenceDefinition((byte)-58).frameCount * 1943393775 : 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "as.af(" + ')');
		}
	}

	@Override
	public ModelData getAnimation() {
		return this.info.sequence;
	}

	@Override
	public LocalPoint getLocation()
	{
		// Built from the getters, so the point receives x and y in the form the getters return,
		// together with this object's world view.
		return new LocalPoint(this.getX(), this.getY(), this.worldView);
	}

	/**
	 * isNotAnimating, isAnimating and isPlaying all return true only when info has no active
	 * animation, whatever their names suggest.
	 */
	boolean isNotAnimating() {
		return !this.info.hasAnimation(1206707484);
	}

	boolean isAnimating() {
		return !this.info.hasAnimation(1329455825);
	}

	/**
	 * Same steps as advanceFrame, but without wrapping runtime errors. advanceTo and advanceEffect
	 * repeat them as well.
	 */
	final void advanceToAlt(int cycles) {
		if (this.isFinishedAlt((byte) -96)) {
		} else {
			TileDrawer.sharedEntries.begin(this.worldView, 401609649 * this.x, this.y * -538635905, false, 1615186127);
			int flags = ValueReader.computeFlags(this.info, cycles, TileDrawer.sharedEntries, 1119282016);
			TileDrawer.sharedEntries.end(-1200843313);
			if (0 != (flags & 1)) {
				LocationInfo.resetAnimation(this.info, -73440958);
			}

		}
	}

	final void stepFrame(int cycles, byte check) {
		this.advanceFrame(cycles);
	}

	@Override
	protected int getFrameCountAlt() {
		return this.info.hasAnimation(1531884774) ? this.info.getSequenceDefinition((byte) -94).frameCount * 1943393775 : 0;
	}

	@Override
	protected boolean hasModelAlt(byte check) {
		try {
			if (this.info.hasAnimation(631865133)) {
				if (check >= 4) {
					throw new IllegalStateException();
				}

				if (this.info.getSequenceDefinition((byte) -64).usesFrame(this.info.getFrame((byte) -85), 1575121265)) {
					if (check >= 4) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			ComponentState model = Geometry.loadCached(this.id * 868998037, -80641246).getBaseModel((short) 230);
			if (null != model) {
				if (check >= 4) {
					throw new IllegalStateException();
				}

				if (model.skins != null) {
					if (check >= 4) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "as.aj(" + ')');
		}
	}

	/**
	 * Builds a ray from the camera's position and rotation, then moves from the point (x, y, z)
	 * along the ray's direction until it reaches the horizontal plane at height argInt1. It
	 * returns that point, or null when the ray runs parallel to the plane or the plane lies behind
	 * the start point.
	 */
	public static final Vector3 computeAim(final SceneCamera camera, final
	int argInt1, final int x, final int y, final int z,
										   final int oldX, final int oldY, final int oldYspeed, final int returnIfZero) {
		try {
			float epsilon = 1.0E-005F;
			SceneRenderer.rayComputed = false;
			LocationManager.computeRay(camera.positionX, camera.positionY, camera.positionZ, camera.rotation, oldX, oldY, oldYspeed, 1235074348);
			Vector3 normal = VectorFactory.create(0.0F, 1.0F, 0.0F, (byte) -11);
			// With the upward normal, the denominator is just the y component of the ray's
			// direction.
			float denominator = VectorMath.dot(normal, SceneRenderer.rayDirection, (byte) -49);
			// a ray parallel to the plane never meets it
			if (Math.abs(denominator) < 1.0E-005F) {
				normal.pushToPool(-1118961795);
				return null;
			} else {
				Vector3 origin = VectorFactory.create(x, y, z, (byte) -118);
				Vector3 offset = VectorFactory.create(origin.x, origin.y - argInt1, origin.z, (byte) -28);
				// For example, with y 100, argInt1 40 and direction y -0.5, offset y is 60 and
				// distance is -60 / -0.5 = 120. The step along the ray then lowers y by 60, so the
				// hit lands at y 40.
				float distance = -VectorMath.dot(normal, offset, (byte) 15) / denominator;
				normal.pushToPool(-1552520257);
				// A negative distance means the plane lies behind the start point along the ray.
				// For example, direction y 0.5 gives -120 here.
				if (distance < 0.0F) {
					if (returnIfZero <= -1341200283) {
						throw new IllegalStateException();
					}

					offset.pushToPool(-1801030742);
					origin.pushToPool(-725151127);
					return null;
				} else {
					Vector3 step = VectorScaler.scale(SceneRenderer.rayDirection, distance, 1354497223);
					Vector3 hit = VectorCopier.copy(origin, -1679295609);
					hit.add(step, 1449625145);
					// step, offset and origin go back to the pool, but hit does not, because the
					// caller now owns the returned vector.
					Vector3 result = hit;
					step.pushToPool(-1201858799);
					offset.pushToPool(-689370436);
					origin.pushToPool(-515433429);
					return result;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "as.ad(" + ')');
		}
	}

	boolean isPlaying() {
		return !this.info.hasAnimation(1601921558);
	}

	final void advanceTo(int cycles) {
		if (this.isFinishedAlt((byte) -90)) {
		} else {
			TileDrawer.sharedEntries.begin(this.worldView, 401609649 * this.x, this.y * -538635905, false, -983110761);
			int flags = ValueReader.computeFlags(this.info, cycles, TileDrawer.sharedEntries, -872288426);
			TileDrawer.sharedEntries.end(-2035834501);
			if (0 != (flags & 1)) {
				LocationInfo.resetAnimation(this.info, -1678162614);
			}

		}
	}

	boolean isFinishedAlt(byte check) {
		try {
			boolean finished;
			if (!this.info.hasAnimation(634020389)) {
				if (check >= 6) {
					throw new IllegalStateException();
				}

				finished = true;
			} else {
				finished = false;
			}

			return finished;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "as.an(" + ')');
		}
	}

	/**
	 * For any action other than -1, adds one menu entry per non-null option of the child at
	 * childIndex, each with its option index combined with base. When client.extraOptions is set,
	 * it also adds entries for slots 1, 6, 11, 16 and 21.
	 */
	static void drawEntries(int action, TextFormatter formatter, int childIndex, String target, int identifier, int base, int argument1, int argument2, int itemId, int check) {
		try {
			if (action != -1)
			{
				if (check >= -1344330017)
				{
					throw new IllegalStateException();
				}

				TextFormatter child = formatter.getChild(childIndex, (byte)-47);
				if (child != null) {
					if (check >= -1344330017) {
						throw new IllegalStateException();
					}

					// Walks downward, so the highest option index is added first.
					for (int option = child.lastIndex(-1823046226); option >= 0; --option) {
						if (check >= -1344330017) {
							throw new IllegalStateException();
						}

						int combined = ParamUtils.combine(option, base, (byte)-21);
						String text = child.getOption(option, EntityMover.current, (byte)4);
						if (text != null) {
							if (check >= -1344330017) {
								throw new IllegalStateException();
							}

							MenuBuilder.addEntry(action, text, target, identifier, combined, argument1, argument2, -1, itemId, (byte)-12);
						}
					}
				}

				if (client.extraOptions) {
					if (check >= -1344330017) {
						throw new IllegalStateException();
					}

					for (int slot = 1; slot < 26; slot += 5) {
						if (check >= -1344330017) {
							return;
						}

						int combinedSlot = ParamUtils.combine(slot, base, (byte)30);
						MenuBuilder.addEntry(action, InputRoutes.labelFor(null, slot, (byte)4), target, identifier, combinedSlot, argument1, argument2, -1, itemId, (byte)-8);
					}
				}

			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "as.fl(" + ')');
		}
	}

	/**
	 * Sends a REFRESH packet. It then passes each queued widget entry whose modal mode reads as 0
	 * or 3 to the handler, and finishes the table's update. ArrayUtil.updating is raised for the
	 * whole loop and the finishing step.
	 */
	static final void refreshEntries(int check) {
		try {
			JsPacket packet = PacketType.create(ClientPacket.REFRESH, client.packetWriter.cipher, (byte) 0);
			client.packetWriter.send(packet, 341066356);
			ArrayUtil.updating = true;

			for (WidgetEntry entry = (WidgetEntry) IntArrays.sharedTable.queue.first(); entry != null; entry = (WidgetEntry) IntArrays.sharedTable.queue.next()) {
				if (entry.modalMode * -1893599985 != 0) {
					if (check >= 274877104) {
						throw new IllegalStateException();
					}

					if (-1893599985 * entry.modalMode != 3) {
						continue;
					}

					if (check >= 274877104) {
						throw new IllegalStateException();
					}
				}

				ChatLineGroup.handler.process(entry, true, IntArrays.sharedTable, (byte) 71);
			}

			IntArrays.sharedTable.finishUpdate(-1623511039);
			ArrayUtil.updating = false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "as.gu(" + ')');
		}
	}

	/**
	 * While iterIndex is below worldCount, it updates iterIndex and returns the soundPool element
	 * just before the updated index, each read through its multiplier. Once iterIndex reaches
	 * worldCount, it returns null.
	 */
	static WorldEntry popWorld(byte check) {
		try {
			if (WorldEntry.iterIndex * 1788967023 < -1627408281 * WorldEntry.worldCount) {
				if (check >= 6) {
					throw new IllegalStateException();
				}

				return SoundQueue.soundPool[(WorldEntry.iterIndex -= 1526274417) * 1788967023 - 1];
			}
			return null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "as.ak(" + ')');
		}
	}

	/**
	 * Static form of advanceFrame that acts on the given object.
	 */
	public static void advanceEffect(ClientGraphicsObject graphicsObject, int cycles) {
		if (graphicsObject == null) {
			graphicsObject.getFrameCountAlt();
		}
		if (graphicsObject.isFinishedAlt((byte) -24)) {
		} else {
			TileDrawer.sharedEntries.begin(graphicsObject.worldView, 401609649 * graphicsObject.x, graphicsObject.y * -538635905, false, -253366469);
			int flags = ValueReader.computeFlags(graphicsObject.info, cycles, TileDrawer.sharedEntries, 1969524349);
			TileDrawer.sharedEntries.end(-2128303306);
			if (0 != (flags & 1)) {
				LocationInfo.resetAnimation(graphicsObject.info, -2006886198);
			}

		}
	}
}
