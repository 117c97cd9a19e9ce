/*
 * Builds one shader program per drawer and uses it to draw a quad that fills clip space. The
 * quad's texture coordinates are multiplied by uTexMatrix. That matrix is the product of the
 * matrix passed to drawTexture and the matrix last set through setTransform. The constructor picks
 * the fragment shader by texture kind. Each draw binds the program, the texture and the vertex
 * arrays, then unbinds them all before returning. release deletes the program or only drops its
 * handle.
 */
package gles;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a texture over the whole current viewport. The program is built in the constructor, so
 * the EGL context it belongs to must be current then.
 */
public class GlDrawer {
    /**
     * aTextureCoord is a vec4 but is fed two floats per vertex, so GL fills z with 0 and w with 1.
     * The matrix's translation column therefore applies, and the crop and rotation offsets from
     * TransformMatrix take effect.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";

    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    /**
     * The extension directive has to come before any other statement, or samplerExternalOES does
     * not compile.
     */
    private static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    /**
     * The corners are in triangle-strip order (bottom-left, bottom-right, top-left, top-right), so
     * four vertices make two triangles covering clip space from -1 to 1.
     */
    private static final float[] VERTICES = {
            -1f, -1f,
            1f, -1f,
            -1f, 1f,
            1f, 1f,
    };

    /**
     * Each pair matches the vertex at the same index, so texture (0,0) lands on the bottom-left
     * corner of the viewport.
     */
    private static final float[] TEX_COORDS = {
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f,
    };

    /**
     * Only read after the static block: it is used as a multiplyMM input and as the default
     * transform, and is never written.
     */
    private static final float[] IDENTITY = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY, 0);
    }

    private final GlTexture texture;
    /**
     * Direct buffers in native byte order, because glVertexAttribPointer reads the buffer's memory
     * as it is.
     */
    private final FloatBuffer vertexBuffer = createBuffer(VERTICES);
    private final FloatBuffer texCoordBuffer = createBuffer(TEX_COORDS);
    private int program;
    private final int positionLoc;
    private final int texCoordLoc;
    private final int texMatrixLoc;
    /**
     * Holds the array that TransformMatrix.getMatrix built during setTransform, which is a new
     * array on each call. Later changes to that TransformMatrix do not show until setTransform is
     * called again.
     */
    private float[] transformMatrix = IDENTITY;
    /**
     * Reused by every draw, so no array is allocated per frame.
     */
    private final float[] drawMatrix = new float[16];

    public GlDrawer(GlTexture texture) {
        this.texture = texture;
        // An external texture can only be sampled through samplerExternalOES, so the texture's
        // kind decides which fragment shader is linked.
        program = createProgram(VERTEX_SHADER, texture.isExternal() ? FRAGMENT_SHADER_EXT : FRAGMENT_SHADER_2D);
        positionLoc = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordLoc = GLES20.glGetAttribLocation(program, "aTextureCoord");
        texMatrixLoc = GLES20.glGetUniformLocation(program, "uTexMatrix");
    }

    /**
     * A null transform draws the texture as it is.
     */
    public void setTransform(TransformMatrix transform) {
        transformMatrix = transform == null ? IDENTITY : transform.getMatrix();
    }

    public void drawTexture(int textureId) {
        // With an identity source matrix, drawMatrix equals the drawer's own transform.
        drawTexture(textureId, IDENTITY);
    }

    /**
     * texMatrix is the source's own texture matrix (e.g. from SurfaceTexture); it is applied after
     * this drawer's transform.
     */
    public void drawTexture(int textureId, float[] texMatrix) {
        // drawMatrix = texMatrix × transformMatrix, so a coordinate meets transformMatrix first.
        // For example, a 90-degree rotation about the centre turns corner (0,0) into (1,0) (shift
        // by -0.5 to (-0.5,-0.5), rotate to (0.5,-0.5), shift back). That point then goes through
        // texMatrix.
        Matrix.multiplyMM(drawMatrix, 0, texMatrix, 0, transformMatrix, 0);
        int target = texture.getGlTarget();

        GLES20.glUseProgram(program);
        // The sTexture uniform is never set, so it keeps its linked default of 0, which is texture
        // unit 0 selected here.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, textureId);
        GLES20.glUniformMatrix4fv(texMatrixLoc, 1, false, drawMatrix, 0);

        GLES20.glEnableVertexAttribArray(positionLoc);
        // A stride of 8 bytes is two floats of 4 bytes each, matching the tightly packed pairs in
        // the buffers.
        GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLoc);
        GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Disabling the arrays and unbinding the texture and program keeps later GL code on the
        // same context from inheriting this drawer's state.
        GLES20.glDisableVertexAttribArray(positionLoc);
        GLES20.glDisableVertexAttribArray(texCoordLoc);
        GLES20.glBindTexture(target, 0);
        GLES20.glUseProgram(0);
    }

    /**
     * With doEglCleanup false the program is only forgotten, for when its context is already gone.
     */
    public void release(boolean doEglCleanup) {
        // A program of 0 means it was already released, so a second release deletes nothing.
        if (doEglCleanup && program != 0) {
            GLES20.glDeleteProgram(program);
        }
        program = 0;
    }

    private static FloatBuffer createBuffer(float[] data) {
        // A float takes 4 bytes, so eight floats take a 32-byte buffer.
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinding to 0 makes GL read from the first vertex rather than from the end left by put.
        buffer.put(data).position(0);
        return buffer;
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // The shaders are no longer needed once linked into the program.
        GLES20.glDeleteShader(vertexShader);
        // Deleting attached shaders only flags them, so the linked program keeps working and frees
        // them when it is deleted.
        GLES20.glDeleteShader(fragmentShader);
        // The link status is checked after the shaders are gone, so on failure only the program is
        // left to delete before throwing.
        if (status[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("Could not link program: " + log);
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A failed compile deletes the shader and throws with the info log, so createProgram never
        // links a shader that did not compile.
        if (compiled[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Could not compile shader " + type + ": " + log);
        }
        return shader;
    }
}
