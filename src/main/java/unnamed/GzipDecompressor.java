/*
 * Inflates gzip-framed data from a Buffer2 into a caller-supplied array, reusing one lazily
 * created raw-deflate Inflater per instance. It also hosts a triangle culling and draw routine for
 * ComponentState models. The decompress entry points check the two gzip magic bytes at the
 * buffer's current index, skip the fixed 10-byte header, drop the 8-byte trailer and inflate the
 * rest. A bad header or an inflate failure ends in a RuntimeException. renderTriangles fills
 * ComponentState's shared per-face arrays (culled, near-clipped, offscreen), then draws through
 * the Rasterizer context and afterwards restores the model's face count and clip region.
 */
package unnamed;

import java.util.zip.Inflater;

public class GzipDecompressor {

	/**
	 * Created on first use with nowrap set, so it reads raw deflate data. It is reset after every
	 * inflate, so the next call starts fresh.
	 */
	Inflater inflater;

	/**
	 * Equals 2^32 - 1, the low 32 bits of a long.
	 */
	static final long UINT_MASK = 4294967295L;

	static final int HEADER_SIZE = 12;

	/**
	 * Same steps as decompressUnchecked, run on the given instance. Example: with a 100-byte array
	 * and a read index of 0, bytes 10 to 91 (82 bytes) go to the Inflater.
	 */
	public static void decompressGzip(GzipDecompressor decompressor, Buffer2 buffer, byte[] output) {
		if (decompressor == null) {
			decompressor.decompressInto(buffer, output);
		}
		// 31 and -117 are the gzip magic bytes 0x1F and 0x8B as signed Java bytes; the index is
		// derived from buffer.position through the multiplier.
		if (31 == buffer.data[-1851950461 * buffer.position] && buffer.data[1 + buffer.position * -1851950461] == -117) {
			if (null == decompressor.inflater) {
				decompressor.inflater = new Inflater(true);
			}
			try {
				// Input runs from just past the 10-byte header to 8 bytes before the array's end,
				// so the gzip member must end the array.
				decompressor.inflater.setInput(buffer.data, 10 + -1851950461 * buffer.position,
						buffer.data.length - (buffer.position * -1851950461 + 10 + 8));
				// Writes at most output.length bytes; any data beyond that is not written.
				decompressor.inflater.inflate(output);
			}
			catch (Exception e) {
				// Reset before throwing so the shared Inflater is usable by the next call.
				decompressor.inflater.reset();
				throw new RuntimeException("");
			}
			decompressor.inflater.reset();
		}
		else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Identical to decompressGzip step for step.
	 */
	public static void decompressGzipChecked(GzipDecompressor decompressor, Buffer2 buffer, byte[] output) {
		if (decompressor == null) {
			decompressor.decompressInto(buffer, output);
		}
		if (31 == buffer.data[-1851950461 * buffer.position] && buffer.data[1 + buffer.position * -1851950461] == -117) {
			if (null == decompressor.inflater) {
				decompressor.inflater = new Inflater(true);
			}
			try {
				decompressor.inflater.setInput(buffer.data, 10 + -1851950461 * buffer.position,
						buffer.data.length - (buffer.position * -1851950461 + 10 + 8));
				decompressor.inflater.inflate(output);
			}
			catch (Exception e) {
				decompressor.inflater.reset();
				throw new RuntimeException("");
			}
			decompressor.inflater.reset();
		}
		else {
			throw new RuntimeException("");
		}
	}

	// Skips the 10-byte gzip header and the 8-byte trailer before inflating.
	public void decompressUnchecked(Buffer2 buffer, byte[] output) {
		// Same check-and-inflate steps on this instance; returns normally only after a successful
		// inflate.
		if (31 == buffer.data[-1851950461 * buffer.position] && buffer.data[1 + buffer.position * -1851950461] == -117) {
			if (null == this.inflater) {
				this.inflater = new Inflater(true);
			}
			try {
				this.inflater.setInput(buffer.data, 10 + -1851950461 * buffer.position,
						buffer.data.length - (buffer.position * -1851950461 + 10 + 8));
				this.inflater.inflate(output);
			} catch (Exception e) {
				this.inflater.reset();
				throw new RuntimeException("");
			}
			this.inflater.reset();
			return;
		}
		throw new RuntimeException("");
	}

	GzipDecompressor(int first, int second, int third) {
	}

	/**
	 * Delegates with pass -47, which is below -1 and so never trips the IllegalStateException
	 * checks in decompress.
	 */
	public void decompressInto(Buffer2 buffer, byte[] output) {
		decompress(buffer, output, (byte) -47);
	}

	/**
	 * Same gzip steps as decompressUnchecked, gated on pass: once the first magic byte matches,
	 * any pass of -1 or more throws IllegalStateException. Every RuntimeException raised inside,
	 * the header failure included, is wrapped by ExceptionWrapper.wrapError with this method's
	 * tag.
	 */
	public void decompress(Buffer2 buffer, byte[] dst, byte pass) {
		try {
			if (31 == buffer.data[-1851950461 * buffer.position]) {
				if (pass >= -1) {
					throw new IllegalStateException();
				}
				if (buffer.data[1 + buffer.position * -1851950461] == -117) {
					if (null == this.inflater) {
						if (pass >= -1) {
							throw new IllegalStateException();
						}
						this.inflater = new Inflater(true);
					}
					try {
						this.inflater.setInput(buffer.data, 10 + -1851950461 * buffer.position,
								buffer.data.length - (buffer.position * -1851950461 + 10 + 8));
						this.inflater.inflate(dst);
					} catch (Exception e) {
						this.inflater.reset();
						throw new RuntimeException("");
					}
					this.inflater.reset();
					return;
				}
				// The second magic byte did not match, so control falls through to the generic
				// failure.
				if (pass >= -1) {
					throw new IllegalStateException();
				}
			}
			throw new RuntimeException("");
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aaf.an(" + ')');
		}
	}

	/**
	 * Classifies every face of the model for this frame, then draws it. Results go into
	 * ComponentState's static per-face arrays, so they hold only until the next call. Models with
	 * 6000 or more vertices are skipped entirely.
	 */
	public static void renderTriangles(ComponentState config, boolean clipNear, boolean pick, boolean largeRadius, long tag) {
		if (config == null) {
			config.render(clipNear, clipNear, clipNear, tag);
		}
		if (config.vertexCount >= 6000) {
			return;
		}
		int i;
		// Clears the per-vertex marks for this model's vertices only; entries past vertexCount
		// keep their old values.
		for (i = 0; i < config.vertexCount; ++i) {
			ComponentState.vertexMarks[i] = 0;
		}
		// Hit-test radius handed to TriangleHitTest: 20 with largeRadius, else 5.
		i = largeRadius ? 20 : 5;
		int clipX = Rasterizer.getClipX();
		for (int face = 0; face < config.faceCount; ++face) {
			// A face with exactly this colour value is culled before any other test.
			if (config.faceColors[face] == 609330418) {
				ComponentState.faceCulled[face] = true;
			} else {
				// Outside ALL mode, each pass keeps one kind of face. Pass 1 culls faces whose
				// per-face alpha is absent or zero when the model alpha is also 0. Pass 0 culls
				// any face with alpha, so translucent faces draw only in pass 1.
				if (config.animation != Animation.ALL) {
					if (Rasterizer.context.pass == 1 && (config.faceAlphas == null || config.faceAlphas[face] == 0) && config.alpha == 0) {
						ComponentState.faceCulled[face] = true;
						continue;
					}
					if (Rasterizer.context.pass == 0 && (config.faceAlphas != null && config.faceAlphas[face] != 0 || config.alpha != 0)) {
						ComponentState.faceCulled[face] = true;
						continue;
					}
				}
				int a = config.indicesA[face];
				int b = config.indicesB[face];
				int c = config.indicesC[face];
				float xA = ComponentState.projectedX[a];
				float xB = ComponentState.projectedX[b];
				float xC = ComponentState.projectedX[c];
				// Set only when clipNear is true and at least one projected X equals -5000.
				ComponentState.nearClipped[face] = clipNear && (xA == -5000.0F || xB == -5000.0F || xC == -5000.0F);

				if (ComponentState.nearClipped[face]) {
					// Back-face test in view space when a vertex lies behind the camera
					int vxA = ComponentState.viewX[a];
					int vxB = ComponentState.viewX[b];
					int vxC = ComponentState.viewX[c];
					int vyA = ComponentState.viewY[a];
					int vyB = ComponentState.viewY[b];
					int vyC = ComponentState.viewY[c];
					int vzA = ComponentState.viewZ[a];
					int vzB = ComponentState.viewZ[b];
					int vzC = ComponentState.viewZ[c];
					int dxA = vxA - vxB;
					int dxC = vxC - vxB;
					int dyA = vyA - vyB;
					int dyC = vyC - vyB;
					int dzA = vzA - vzB;
					int dzC = vzC - vzB;
					// The normal n is the cross product of the edges from B to A and from B to C;
					// the face is culled when the dot product of vertex B's position with n is
					// zero or less.
					int nx = dyA * dzC - dzA * dyC;
					int ny = dzA * dxC - dxA * dzC;
					int nz = dxA * dyC - dyA * dxC;
					ComponentState.faceCulled[face] = vxB * nx + ny * vyB + nz * vzB <= 0.0F;
				}
				else {
					// Uses the sign of the 2D cross product of the projected edges. Example:
					// A(0,0), B(10,0), C(10,10) gives (0-10)*(10-0) - (0-0)*(10-10) = -100, so the
					// face is culled.
					ComponentState.faceCulled[face] = (xA - xB) * (ComponentState.projectedY[c] - ComponentState.projectedY[b]) - (ComponentState.projectedY[a] - ComponentState.projectedY[b]) * (xC - xB) <= 0.0F;
					// A face is offscreen when any vertex X is below 0 or above the rasterizer
					// clip X; Y is not checked.
					ComponentState.offscreen[face] = xA < 0.0F || xB < 0.0F || xC < 0.0F || xA > (float) clipX || xB > (float) clipX || xC > (float) clipX;
					if (pick && TriangleHitTest.contains(ComponentState.projectedY[a], ComponentState.projectedY[b], ComponentState.projectedY[c], (int) xA, (int) xB, (int) xC, i, (byte) 1)) {
						// The pushed value is the integer mean of the three vertex depths: for
						// example, 10, 20 and 31 give 61/3 = 20.
						ScriptSlot.pushLimitedValue(tag, (ComponentState.projectedDepth[a] + ComponentState.projectedDepth[b] + ComponentState.projectedDepth[c]) / 3, (byte) -85);
					}
				}
			}
		}
		// Saved so the finally block restores it whichever draw path runs.
		short savedFaceCount = config.renderFaceCount;
		boolean clipApplied = false;
		// With the context's clip region on, the whole face count is rendered. Otherwise an
		// enabled model clip region is applied to the context and released in finally.
		if (Rasterizer.context.clipRegion.isEnabled()) {
			config.renderFaceCount = (short) config.faceCount;
		} else if (config.clipRegion != null && config.clipRegion.isEnabled()) {
			Rasterizer.context.clipRegion.apply(config.clipRegion);
			clipApplied = true;
		}
		try {
            // Without GL, all faces are drawn in one call.
            if (!Rasterizer.isGlActive()) {
				config.drawFaces(true);
            } else {
                Animation mode = config.animation;
                // AUTO resolves to OPAQUE on pass 0 or when the model has no per-face alpha,
                // otherwise to TRANSLUCENT.
                if (mode == Animation.AUTO) {
                    if (Rasterizer.context.pass == 0 || config.faceAlphas == null) {
                        mode = Animation.OPAQUE;
                    } else {
                        mode = Animation.TRANSLUCENT;
                    }
                }

                // Depth and blend modes set here stay on the shared context. Cases 1 to 3 end with
                // both at -1, case 4 leaves blendMode at 0, and any other id draws nothing.
                switch (mode.id) {
                    case 1:
                        Rasterizer.context.depthMode = -1;
                        Rasterizer.context.blendMode = -1;
                        config.drawFaces(false);
                        break;
                    // Draws the faces twice: first with blendMode 0, then with depthMode 0 and
                    // blending off.
                    case 2:
                        Rasterizer.context.depthMode = -1;
                        Rasterizer.context.blendMode = 0;
                        config.drawFaces(true);
                        Rasterizer.context.depthMode = 0;
                        Rasterizer.context.blendMode = -1;
                        config.drawFaces(true);
                        Rasterizer.context.depthMode = -1;
                        Rasterizer.context.blendMode = -1;
                        break;
                    case 3:
                        Rasterizer.context.depthMode = -1;
                        Rasterizer.context.blendMode = -1;
                        config.drawFacesSorted();
                        break;
                    case 4:
                        Rasterizer.context.depthMode = -1;
                        Rasterizer.context.blendMode = 0;
                        config.drawFacesSorted();
                        break;
                }
            }
		} finally {
			config.renderFaceCount = savedFaceCount;
			if (clipApplied) {
				SpotAnim.release(Rasterizer.context.clipRegion);
			}
		}
	}

	public GzipDecompressor() {
		this(-1, 1000000, 1000000);
	}
}
