package com.taltator.camcorder.plus.feature.filter;

import android.opengl.GLES20;

import app.camera.ui.GlFramebuffer;
import app.render.ShaderProgram;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * One shader pass over a full-frame quad: the program drawn with, and the offscreen frame buffer a
 * pass can render into instead of the window. Needs the GL context of its view.
 */
public class GlFilter {
    public int program = -1;
    public GlFramebuffer frameBuffer = new GlFramebuffer();
    public final String vertexShader;
    public final String fragmentShader;
    public FloatBuffer vertexBuffer;

    public GlFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        // Each row is x, y, z, u, v; bottom-left, bottom-right, top-left, top-right as a triangle
        // strip, so texture row 0 is drawn at the bottom.
        float[] vertices = {
                -1f, -1f, 0f, 0f, 0f,
                1f, -1f, 0f, 1f, 0f,
                -1f, 1f, 0f, 0f, 1f,
                1f, 1f, 0f, 1f, 1f
        };
        this.vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(vertices).position(0);
    }

    /**
     * Compiles and links the two shaders into program.
     */
    public void setup() {
        ShaderProgram shaderProgram = new ShaderProgram();
        shaderProgram.linkProgram(vertexShader, fragmentShader);
        this.program = shaderProgram.programId;
    }

    /**
     * Makes program current, so uniforms can be set before draw.
     */
    public void use() {
        GLES20.glUseProgram(program);
    }

    /**
     * Draws the 2D texture on unit 0 as sTexture into the bound frame buffer with the program in
     * use.
     */
    public void draw(int textureId) {
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int textureCoord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        this.vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, 20, this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(position);
        this.vertexBuffer.position(3);
        GLES20.glVertexAttribPointer(textureCoord, 2, GLES20.GL_FLOAT, false, 20, this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(textureCoord);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(textureCoord);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}
