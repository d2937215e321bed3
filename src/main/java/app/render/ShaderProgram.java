/*
 * Compiles a vertex and a fragment shader, links them into a GL program, keeps all three ids and
 * caches attribute or uniform locations by name. linkProgram must run with a current GL context
 * before getLocation is used. release() deletes the three objects and zeroes their ids.
 */
package app.render;

import android.opengl.GLES20;
import android.util.Log;

import java.util.HashMap;

public class ShaderProgram {
    /**
     * Maps names to Integer locations; only found locations are stored, so a missing name queries
     * GL on every call.
     */
    public final HashMap locationCache = new HashMap();
    public int programId = 0;
    public int fragmentShader = 0;
    public int vertexShader = 0;

    /**
     * GL ignores deletes of id 0, so calling this twice or before linking has no effect for the
     * zeroed ids.
     */
    public void release() {
        GLES20.glDeleteShader(fragmentShader);
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteProgram(programId);
        fragmentShader = 0;
        vertexShader = 0;
        programId = 0;
    }

    public int getLocation(String name) {
        if (locationCache.containsKey(name)) {
            return (int) locationCache.get(name);
        }
        // Attributes are tried first, then uniforms. If both give -1, the miss is logged and -1 is
        // returned without caching.
        int location = GLES20.glGetAttribLocation(programId, name);
        if (location == -1) {
            location = GLES20.glGetUniformLocation(programId, name);
        }
        if (location == -1) {
            Log.d("GlslShader", "Could not get attrib location for " + name);
        } else {
            locationCache.put(name, location);
        }
        return location;
    }
    public final int compileShader(int type, String source) throws Exception {
        int shader = GLES20.glCreateShader(type);
        // A zero id from glCreateShader is returned without compiling.
        if (shader != 0) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] status = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
            // On failure the shader is deleted and its info log becomes the exception message.
            if (status[0] == GLES20.GL_FALSE) {
                String log = GLES20.glGetShaderInfoLog(shader);
                GLES20.glDeleteShader(shader);
                throw new Exception(log);
            }
        }
        return shader;
    }

    /**
     * On a link error the new program is deleted, and release() deletes both shaders and zeroes the
     * ids before the log is thrown.
     * If glCreateProgram returns 0, programId becomes 0 with no error. Checked exceptions leave
     * unchecked. The cache is cleared because locations belong to the previous program.
     */
    public void linkProgram(String vertexSource, String fragmentSource) {
        try {
            this.vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
            this.fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
            int program = GLES20.glCreateProgram();
            if (program != 0) {
                GLES20.glAttachShader(program, this.vertexShader);
                GLES20.glAttachShader(program, this.fragmentShader);
                GLES20.glLinkProgram(program);
                int[] status = new int[1];
                GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
                if (status[0] != GLES20.GL_TRUE) {
                    String log = GLES20.glGetProgramInfoLog(program);
                    GLES20.glDeleteProgram(program);
                    release();
                    throw new Exception(log);
                }
            }
            // Reached only when linking succeeded or glCreateProgram returned 0.
            this.programId = program;
            this.locationCache.clear();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }

    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
