/*
 * Draws distance fog as a full-screen pass over a scene that another shader program has already
 * rendered. begin() runs while that program is bound. It accepts the program only if it has a
 * worldProj uniform, switches its useFog uniform to 0 after saving the old value, and marks the
 * helper active. draw() copies the scene's depth into a private texture, inverts worldProj to
 * rebuild each pixel's world position, turns that into a tile distance from the player, and blends
 * the fog colour over the frame, restoring the GL state it changes. restoreNativeFog() writes the
 * saved useFog value back, and every GL handle here is tied to the context recorded in
 * capabilities.
 */
package com.example.essentialsplus.helpers;

import static org.lwjgl.opengl.GL45C.*;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GLCapabilities;

final class KnownTileSceneFog {
    /**
     * Emits one oversized triangle from gl_VertexID alone, so no vertex buffer is needed: IDs 0, 1
     * and 2 give p = (0,0), (2,0), (0,2) and clip positions (-1,-1), (3,-1), (-1,3), which
     * together cover the whole viewport. The inverse of worldProjection is computed here and
     * passed flat, so fragments do not invert the matrix themselves.
     */
    static final String VERTEX_SHADER = "#version 330 core\n"
        + "uniform mat4 worldProjection;\n"
        + "flat out mat4 inverseProjection;\n"
        + "void main(){\n"
        + "  vec2 p=vec2((gl_VertexID<<1)&2,gl_VertexID&2);\n"
        + "  gl_Position=vec4(p*2.0-1.0,0.0,1.0);\n"
        + "  inverseProjection=inverse(worldProjection);\n"
        + "}\n";

    /**
     * For each pixel it reads the copied depth at the viewport-relative texel and maps pixel and
     * depth back to clip space, flipping y for an upper-left clip origin and keeping depth
     * unchanged in zero-to-one mode. It then unprojects that point; world x and z, divided by 128
     * and offset by sceneOrigin, give a tile position whose distance to playerPosition sets the
     * fog alpha. Pixels with depth of zero or less, or with w near zero, are discarded and stay
     * unfogged.
     */
    static final String FRAGMENT_SHADER = "#version 330 core\n"
        + "uniform sampler2D sceneDepth;\n"
        + "uniform vec4 viewport;\n"
        + "uniform int clipOriginUpperLeft;\n"
        + "uniform int clipDepthZeroToOne;\n"
        + "uniform vec2 sceneOrigin;\n"
        + "uniform vec2 playerPosition;\n"
        + "uniform vec3 fogColor;\n"
        + "uniform vec4 fogSettings;\n"
        + "flat in mat4 inverseProjection;\n"
        + "out vec4 outputColor;\n"
        + "void main(){\n"
            + "  vec2 pixel=gl_FragCoord.xy-viewport.xy;\n"
        + "  float depth=texelFetch(sceneDepth,ivec2(pixel),0).r;\n"
            + "  if(depth<=0.0) discard;\n"
            + "  vec2 clipPosition=pixel/viewport.zw*2.0-1.0;\n"
            + "  if(clipOriginUpperLeft!=0) clipPosition.y=-clipPosition.y;\n"
            + "  float clipDepth=(clipDepthZeroToOne!=0) ? depth : depth*2.0-1.0;\n"
            + "  vec4 world=inverseProjection*vec4(clipPosition,clipDepth,1.0);\n"
            + "  if(abs(world.w)<0.0000001) discard;\n"
            + "  vec2 tile=world.xz/world.w/128.0+sceneOrigin;\n"
        + "  float distance=length(tile-playerPosition);\n"
            + "  float extra=max(0.0,distance-fogSettings.x);\n"
            + "  float startFade=smoothstep(0.0,16.0,extra);\n"
            + "  float base=(1.0-exp(-extra*0.0055))*fogSettings.y*startFade;\n"
            + "  float horizon=smoothstep(fogSettings.z,fogSettings.w,distance);\n"
            + "  outputColor=vec4(fogColor,clamp(mix(base,1.0,horizon),0.0,1.0));\n"
        + "}\n";

    /**
     * The context the GL handles below belong to. When GL.getCapabilities() returns a different
     * object, ensureProgram drops the handles and restoreNativeFog leaves the old program alone.
     */
    private GLCapabilities capabilities;
    private int program;
    private int vertexArray;
    private int depthFramebuffer;
    private int depthTexture;
    private int width;
    private int height;
    /**
     * Host program captured by begin(). draw() reads worldProj from it, and restoreNativeFog binds
     * it briefly to put useFog back.
     */
    private int nativeProgram;
    /**
     * Location of useFog in nativeProgram, or -1 when the program has none; in that case nothing
     * is saved or restored. nativeFogValue holds the value that begin() replaced with 0.
     */
    private int nativeFogLocation = -1;
    private int nativeFogValue;
    /**
     * Set only by begin() once it accepts the bound program. draw() does nothing until then, and
     * restoreNativeFog clears it.
     */
    private boolean active;

    /**
     * Output buffers reused for the viewport query, the saved colour write mask and the 16 floats
     * of worldProj, so draw() allocates nothing on each call.
     */
    private final IntBuffer viewport = BufferUtils.createIntBuffer(4);
    private final ByteBuffer colorMask = BufferUtils.createByteBuffer(4);
    private final FloatBuffer projection = BufferUtils.createFloatBuffer(16);

    boolean isActive() {
        return active;
    }

    /**
     * Must run while the host scene program is current. It first undoes any earlier begin(), so a
     * missed restore cannot leave that program's fog switched off. If the bound program is 0 or
     * has no worldProj uniform, active stays false and draw() does nothing.
     */
    void begin() {
        restoreNativeFog();
        ensureProgram();
        nativeProgram = glGetInteger(GL_CURRENT_PROGRAM);
        if (
            nativeProgram == 0
                || glGetUniformLocation(nativeProgram, "worldProj") < 0
        ) {
            return;
        }
        nativeFogLocation = glGetUniformLocation(nativeProgram, "useFog");
        if (nativeFogLocation >= 0) {
            nativeFogValue = glGetUniformi(nativeProgram, nativeFogLocation);
            // glUniform1i writes to the current program, which here is nativeProgram itself, so no
            // rebind is needed.
            glUniform1i(nativeFogLocation, 0);
        }
        active = true;
    }

    void restoreNativeFog() {
        if (
            active
                && capabilities == GL.getCapabilities()
                && nativeFogLocation >= 0
        ) {
            // Uniform writes go to whichever program is bound. nativeProgram is therefore bound
            // just long enough to write the saved value, and the caller's program is then put
            // back.
            int current = glGetInteger(GL_CURRENT_PROGRAM);
            glUseProgram(nativeProgram);
            glUniform1i(nativeFogLocation, nativeFogValue);
            glUseProgram(current);
        }
        active = false;
    }

    /**
     * Takes tile coordinates for the scene origin and the player, the fog colour as 0xRRGGBB, and
     * the four fog parameters that go into fogSettings. It returns early without changing any
     * state when begin() accepted no program, when worldProj cannot be found, or when the viewport
     * has no area.
     */
    void draw(
        int originX,
        int originY,
        int playerX,
        int playerY,
        int fogRgb,
        float start,
        float density,
        float horizonStart,
        float horizonEnd
    ) {
        if (!active) {
            return;
        }
        int worldProjection = glGetUniformLocation(
            nativeProgram,
            "worldProj"
        );
        if (worldProjection < 0) {
            return;
        }

        projection.clear();
        // worldProj is read back from the host program on every call, so the fog uses whatever
        // matrix is currently set there.
        glGetUniformfv(nativeProgram, worldProjection, projection);
        projection.position(0);
        glGetIntegerv(GL_VIEWPORT, viewport);
        int x = viewport.get(0);
        int y = viewport.get(1);
        int w = viewport.get(2);
        int h = viewport.get(3);
        if (w <= 0 || h <= 0) {
            return;
        }

        // Everything changed below is captured first and put back in the finally block, so the
        // host renderer gets its own state back even if ensureDepthBuffer throws.
        int previousProgram = glGetInteger(GL_CURRENT_PROGRAM);
        int previousArray = glGetInteger(GL_VERTEX_ARRAY_BINDING);
        int previousRead = glGetInteger(GL_READ_FRAMEBUFFER_BINDING);
        int previousDraw = glGetInteger(GL_DRAW_FRAMEBUFFER_BINDING);
        int previousActiveTexture = glGetInteger(GL_ACTIVE_TEXTURE);
        // Unit 0 is made active before the 2D binding is queried, so the saved texture is unit
        // 0's, the same unit this pass binds the depth texture to.
        glActiveTexture(GL_TEXTURE0);
        int previousTexture = glGetInteger(GL_TEXTURE_BINDING_2D);
        int srcRgb = glGetInteger(GL_BLEND_SRC_RGB);
        int dstRgb = glGetInteger(GL_BLEND_DST_RGB);
        int srcAlpha = glGetInteger(GL_BLEND_SRC_ALPHA);
        int dstAlpha = glGetInteger(GL_BLEND_DST_ALPHA);
        boolean depth = glIsEnabled(GL_DEPTH_TEST);
        boolean cull = glIsEnabled(GL_CULL_FACE);
        boolean blend = glIsEnabled(GL_BLEND);
        boolean scissor = glIsEnabled(GL_SCISSOR_TEST);
        boolean depthWrite = glGetBoolean(GL_DEPTH_WRITEMASK);
        glGetBooleanv(GL_COLOR_WRITEMASK, colorMask);

        try {
            ensureDepthBuffer(w, h);
            // The scissor test also limits glBlitFramebuffer, so it is switched off to copy the
            // whole viewport's depth.
            glDisable(GL_SCISSOR_TEST);
            // Reads depth from the framebuffer the scene is drawing into and writes it at (0,0) of
            // the private texture, which is why the shader subtracts viewport.xy from
            // gl_FragCoord. Example: viewport (100,50,800,600) copies x 100..900 and y 50..650
            // into 0..800 and 0..600.
            glBindFramebuffer(GL_READ_FRAMEBUFFER, previousDraw);
            glBindFramebuffer(GL_DRAW_FRAMEBUFFER, depthFramebuffer);
            glBlitFramebuffer(
                x,
                y,
                x + w,
                y + h,
                0,
                0,
                w,
                h,
                GL_DEPTH_BUFFER_BIT,
                GL_NEAREST
            );
            // The fog is drawn back into the scene's framebuffer. The read binding stays on it as
            // well and is reset in finally.
            glBindFramebuffer(GL_DRAW_FRAMEBUFFER, previousDraw);

            glUseProgram(program);
            glBindVertexArray(vertexArray);
            glBindTexture(GL_TEXTURE_2D, depthTexture);
            glUniform1i(
                glGetUniformLocation(program, "sceneDepth"),
                0
            );
            glUniformMatrix4fv(
                glGetUniformLocation(program, "worldProjection"),
                false,
                projection
            );
            // GL_CLIP_ORIGIN and GL_CLIP_DEPTH_MODE are queried only when clip control exists.
            // Otherwise both flags stay 0, so the shader assumes a lower-left origin and depth
            // from minus one to one.
            boolean clipControl = capabilities.OpenGL45
                || capabilities.GL_ARB_clip_control;
            boolean upperLeft = clipControl
                && glGetInteger(GL_CLIP_ORIGIN) == GL_UPPER_LEFT;
            boolean nearOne = clipControl
                && glGetInteger(GL_CLIP_DEPTH_MODE)
                    == GL_ZERO_TO_ONE;
            glUniform1i(
                glGetUniformLocation(program, "clipOriginUpperLeft"),
                upperLeft ? 1 : 0
            );
            glUniform1i(
                glGetUniformLocation(program, "clipDepthZeroToOne"),
                nearOne ? 1 : 0
            );
            // The viewport's xy moves gl_FragCoord into texel space, and its zw scales that
            // position to 0..1 before it is mapped to clip space.
            glUniform4f(
                glGetUniformLocation(program, "viewport"),
                x,
                y,
                w,
                h
            );
            glUniform2f(
                glGetUniformLocation(program, "sceneOrigin"),
                originX,
                originY
            );
            glUniform2f(
                glGetUniformLocation(program, "playerPosition"),
                playerX,
                playerY
            );
            // Unpacks 0xRRGGBB into channels from 0 to 1; for example, 0x8090A0 gives about 0.502,
            // 0.565 and 0.627.
            glUniform3f(
                glGetUniformLocation(program, "fogColor"),
                ((fogRgb >>> 16) & 0xFF) / 255f,
                ((fogRgb >>> 8) & 0xFF) / 255f,
                (fogRgb & 0xFF) / 255f
            );
            // With start 20 and density 0.8, a tile 120 away has extra 100 and startFade 1,
            // because extra is past 16. Its base alpha is (1 - exp(-0.55)) * 0.8 ≈ 0.423 * 0.8 ≈
            // 0.34. Distances inside horizonStart..horizonEnd then mix that value toward full
            // alpha 1.
            glUniform4f(
                glGetUniformLocation(program, "fogSettings"),
                start,
                density,
                horizonStart,
                horizonEnd
            );

            // Depth test and culling are off so the covering triangle reaches every pixel. Depth
            // writes are off so the scene's depth buffer is left unchanged.
            glDisable(GL_DEPTH_TEST);
            glDisable(GL_CULL_FACE);
            glDepthMask(false);
            glColorMask(true, true, true, true);
            glEnable(GL_BLEND);
            // Colour is blended by the fog alpha, while factors ZERO and ONE keep the destination
            // alpha as it was.
            glBlendFuncSeparate(
                GL_SRC_ALPHA,
                GL_ONE_MINUS_SRC_ALPHA,
                GL_ZERO,
                GL_ONE
            );
            // Three vertices with the empty vertex array bound draw the covering triangle built in
            // the vertex shader.
            glDrawArrays(GL_TRIANGLES, 0, 3);
        } finally {
            glBindFramebuffer(GL_READ_FRAMEBUFFER, previousRead);
            glBindFramebuffer(GL_DRAW_FRAMEBUFFER, previousDraw);
            // The texture is rebound while unit 0 is still active, and only then is the saved
            // active unit restored, so the binding goes back on the unit it was read from.
            glBindTexture(GL_TEXTURE_2D, previousTexture);
            glActiveTexture(previousActiveTexture);
            glUseProgram(previousProgram);
            glBindVertexArray(previousArray);
            glBlendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
            glDepthMask(depthWrite);
            glColorMask(
                colorMask.get(0) != 0,
                colorMask.get(1) != 0,
                colorMask.get(2) != 0,
                colorMask.get(3) != 0
            );
            setEnabled(GL_DEPTH_TEST, depth);
            setEnabled(GL_CULL_FACE, cull);
            setEnabled(GL_BLEND, blend);
            setEnabled(GL_SCISSOR_TEST, scissor);
        }
    }

    /**
     * Builds the program and the empty vertex array once per GL context. After a context change
     * the old handles are dropped without being deleted and are recreated here. The depth texture
     * is rebuilt later by ensureDepthBuffer, because width and height are reset to 0.
     */
    private void ensureProgram() {
        if (capabilities != GL.getCapabilities()) {
            capabilities = GL.getCapabilities();
            width = height = 0;
            depthTexture = depthFramebuffer = 0;
            vertexArray = program = 0;
            active = false;
        }
        if (program != 0) {
            return;
        }
        int vertex = KnownTileOverlay.compileShader(
            GL_VERTEX_SHADER,
            VERTEX_SHADER
        );
        int fragment = KnownTileOverlay.compileShader(
            GL_FRAGMENT_SHADER,
            FRAGMENT_SHADER
        );
        program = glCreateProgram();
        glAttachShader(program, vertex);
        glAttachShader(program, fragment);
        glLinkProgram(program);
        // Shaders can be deleted right after linking, because the linked program keeps working
        // without them.
        glDeleteShader(vertex);
        glDeleteShader(fragment);
        // When linking fails, the program is deleted and reset to 0, so the next begin() tries the
        // build again instead of keeping the failed handle.
        if (glGetProgrami(program, GL_LINK_STATUS) == GL_FALSE) {
            String error = glGetProgramInfoLog(program);
            glDeleteProgram(program);
            program = 0;
            throw new IllegalStateException(
                "Distant Gielinor scene fog shader failed: " + error
            );
        }
        // A core profile needs a vertex array bound to draw, even though the shader reads no
        // attributes.
        vertexArray = glGenVertexArrays();
    }

    /**
     * Sizes the private depth texture to the viewport and reallocates its storage only when the
     * size changes. The texture and framebuffer objects are created once per context. width and
     * height are set last, so a failed completeness check is retried on the next draw.
     */
    private void ensureDepthBuffer(int w, int h) {
        if (width == w && height == h) {
            return;
        }
        if (depthTexture == 0) {
            depthTexture = glGenTextures();
            depthFramebuffer = glGenFramebuffers();
        }
        glBindTexture(GL_TEXTURE_2D, depthTexture);
        glTexImage2D(
            GL_TEXTURE_2D,
            0,
            GL_DEPTH_COMPONENT32F,
            w,
            h,
            0,
            GL_DEPTH_COMPONENT,
            GL_FLOAT,
            (ByteBuffer) null
        );
        // A texture with only one level needs a min filter that does not use mipmaps to be
        // complete. The shader reads it with texelFetch, so no filtering mixes depths.
        glTexParameteri(
            GL_TEXTURE_2D,
            GL_TEXTURE_MIN_FILTER,
            GL_NEAREST
        );
        glTexParameteri(
            GL_TEXTURE_2D,
            GL_TEXTURE_MAG_FILTER,
            GL_NEAREST
        );
        glTexParameteri(
            GL_TEXTURE_2D,
            GL_TEXTURE_WRAP_S,
            GL_CLAMP_TO_EDGE
        );
        glTexParameteri(
            GL_TEXTURE_2D,
            GL_TEXTURE_WRAP_T,
            GL_CLAMP_TO_EDGE
        );
        // Leaves this framebuffer and the depth texture bound. draw() rebinds what it needs right
        // afterwards and restores the caller's bindings in finally.
        glBindFramebuffer(GL_DRAW_FRAMEBUFFER, depthFramebuffer);
        glFramebufferTexture2D(
            GL_DRAW_FRAMEBUFFER,
            GL_DEPTH_ATTACHMENT,
            GL_TEXTURE_2D,
            depthTexture,
            0
        );
        // The framebuffer has only a depth attachment, so its draw buffer is set to none to pass
        // the completeness check.
        glDrawBuffer(GL_NONE);
        if (
            glCheckFramebufferStatus(GL_DRAW_FRAMEBUFFER)
                != GL_FRAMEBUFFER_COMPLETE
        ) {
            throw new IllegalStateException(
                "Distant Gielinor scene fog depth buffer is incomplete"
            );
        }
        width = w;
        height = h;
    }

    /**
     * Restores a capability from the result of an earlier glIsEnabled call.
     */
    private static void setEnabled(int setting, boolean enabled) {
        if (enabled) {
            glEnable(setting);
        } else {
            glDisable(setting);
        }
    }
}
