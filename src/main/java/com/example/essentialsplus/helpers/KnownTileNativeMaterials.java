/*
 * Copies texture state from the world program into the distant-world program. begin must be paired
 * with end: begin saves unit 1's array texture, its sampler and the active unit, binds the world
 * program's texture array and sampler to unit 1, and writes the uniforms; end puts the saved
 * bindings back. glUniform calls write to whichever program is current, so the distant program
 * must be in use when begin runs.
 */
package com.example.essentialsplus.helpers;

import java.util.Arrays;

import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL30C;
import org.lwjgl.opengl.GL33C;
import org.lwjgl.opengl.GLCapabilities;

import static org.lwjgl.opengl.GL30C.*;

/**
 * Mirrors the world program's texture array, sampler and texture uniforms onto the distant-world
 * program for one frame. Uniform locations and texture animations are cached per context, program
 * pair and texture count.
 */
final class KnownTileNativeMaterials
{
	/**
	 * Context the cached locations were looked up in; any other context invalidates all of them.
	 */
	private GLCapabilities capabilities;
	private int sourceProgram;
	private int targetProgram;
	/**
	 * -1 never equals a real count (0 to 256), so the first begin always fills the cache.
	 */
	private int sourceTextureCount = -1;
	private int previousActiveTexture;
	private int previousArrayTexture;
	private int previousSampler;
	/**
	 * Lets end restore state only after a begin, and only once per begin.
	 */
	private boolean bound;

	private int textureUniform;
	private int countUniform;
	private int bandingUniform;
	private int lightUniform;
	private int tickUniform;
	private int animationUniform;
	private int sourceTick;
	private int sourceBanding;
	private int sourceLight;
	/**
	 * Two floats per texture for up to 256 textures, uploaded as one vec2 array.
	 */
	private final float[] animations = new float[256 * 2];
	private final float[] animation = new float[2];

	void begin(int worldProgram, int distantProgram)
	{
		// Unit 1's bindings are saved before being overwritten; the previous active unit is
		// restored at the end of begin and again in end.
		previousActiveTexture = glGetInteger(GL_ACTIVE_TEXTURE);
		glActiveTexture(GL_TEXTURE1);
		previousArrayTexture = glGetInteger(GL_TEXTURE_BINDING_2D_ARRAY);
		previousSampler = GL30C.glGetIntegeri(35097, 1);
		bound = true;

		int textureLocation = glGetUniformLocation(worldProgram, "textures");
		// The world program's sampler uniform holds the texture unit it samples from; that unit's
		// array texture and sampler are read next.
		int sourceUnit = textureLocation < 0 ? 0 : glGetUniformi(worldProgram, textureLocation);
		glActiveTexture(GL_TEXTURE0 + sourceUnit);
		// With no "textures" uniform, 0 is bound, which leaves unit 1 without an array and makes
		// the texture count 0.
		int nativeTexture = textureLocation < 0 ? 0 : glGetInteger(GL_TEXTURE_BINDING_2D_ARRAY);
		int nativeSampler = GL30C.glGetIntegeri(35097, sourceUnit);
		glActiveTexture(GL_TEXTURE1);
		glBindTexture(GL_TEXTURE_2D_ARRAY, nativeTexture);
		GL33C.glBindSampler(1, nativeSampler);

		// Layer count of the base level, capped at 256 to fit the animations buffer; a 300-layer
		// array yields 256.
		int textureCount = nativeTexture == 0 ? 0 : Math.min(256, glGetTexLevelParameteri(GL_TEXTURE_2D_ARRAY, 0, GL_TEXTURE_DEPTH));
		// Locations and animation vectors are re-read only when the context, either program or the
		// layer count changes, so animation values are not refreshed on other frames.
		if (capabilities != GL.getCapabilities() || sourceProgram != worldProgram || targetProgram != distantProgram || sourceTextureCount != textureCount)
		{
			capabilities = GL.getCapabilities();
			sourceProgram = worldProgram;
			targetProgram = distantProgram;
			sourceTextureCount = textureCount;
			textureUniform = glGetUniformLocation(distantProgram, "nativeTextures");
			countUniform = glGetUniformLocation(distantProgram, "nativeTextureCount");
			bandingUniform = glGetUniformLocation(distantProgram, "nativeSmoothBanding");
			lightUniform = glGetUniformLocation(distantProgram, "nativeTextureLightMode");
			tickUniform = glGetUniformLocation(distantProgram, "nativeTick");
			animationUniform = glGetUniformLocation(distantProgram, "nativeTextureAnimations[0]");
			sourceTick = glGetUniformLocation(worldProgram, "tick");
			sourceBanding = glGetUniformLocation(worldProgram, "smoothBanding");
			sourceLight = glGetUniformLocation(worldProgram, "textureLightMode");
			// Cleared so textures without an animation uniform, or past the new count, upload as
			// zero.
			Arrays.fill(animations, 0f);
			for (int texture = 0; texture < textureCount; texture++)
			{
				// Each array element is queried by its own name because the elements have separate
				// locations.
				int location = glGetUniformLocation(worldProgram, "textureAnimations[" + texture + "]");
				if (location >= 0)
				{
					glGetUniformfv(worldProgram, location, animation);
					animations[texture * 2] = animation[0];
					animations[texture * 2 + 1] = animation[1];
				}
			}
		}

		// Points the distant sampler at unit 1, where the world texture array was just bound.
		glUniform1i(textureUniform, 1);
		glUniform1i(countUniform, textureCount);
		// Tick, banding and light mode are read from the world program every frame; missing source
		// uniforms fall back to 0, and a missing target uniform has location -1, which GL ignores.
		glUniform1i(tickUniform, sourceTick < 0 ? 0 : glGetUniformi(worldProgram, sourceTick));
		glUniform1f(bandingUniform, sourceBanding < 0 ? 0f : glGetUniformf(worldProgram, sourceBanding));
		glUniform1f(lightUniform, sourceLight < 0 ? 0f : glGetUniformf(worldProgram, sourceLight));
		// All 256 vec2 entries are uploaded; entries past textureCount stay zero.
		glUniform2fv(animationUniform, animations);

		glActiveTexture(previousActiveTexture);
	}

	void end()
	{
		if (bound)
		{
			glActiveTexture(GL_TEXTURE1);
			glBindTexture(GL_TEXTURE_2D_ARRAY, previousArrayTexture);
			GL33C.glBindSampler(1, previousSampler);
			glActiveTexture(previousActiveTexture);
			bound = false;
		}
	}
}
