// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.control;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.velrevia.coder.HiCoderBitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** 视频显示: draws the latest YUV frame, stretched over the whole view (OpenGL ES 2). */
public class HiGLMonitor extends GLSurfaceView {

    private static final String VERTEX = "attribute vec4 p;attribute vec2 t;varying vec2 v;"
            + "void main(){gl_Position=p;v=t;}";
    private static final String FRAGMENT = "precision mediump float;varying vec2 v;uniform sampler2D s;"
            + "void main(){gl_FragColor=texture2D(s,v);}";
    /** x, y, s, t of a full-view strip; the picture's first row at the top. */
    private static final float[] QUAD = {-1, -1, 0, 1, 1, -1, 1, 1, -1, 1, 0, 0, 1, 1, 1, 0};

    private byte[] rgb;
    private ByteBuffer frame;
    private int frameWidth, frameHeight;

    public HiGLMonitor(Context context) {
        this(context, null);
    }

    public HiGLMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(new FrameRenderer());
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /** yuv: 4:2:0 planar, width x height. */
    public void setYuvFrameData(byte[] yuv, int width, int height) {
        synchronized (this) {
            if (rgb == null || width != frameWidth || height != frameHeight) {
                rgb = new byte[width * height * 2];
                frame = ByteBuffer.allocateDirect(rgb.length);
                frameWidth = width;
                frameHeight = height;
            }
            HiCoderBitmap.YUVToRGB565(yuv, width, height, rgb);
            frame.clear();
            frame.put(rgb).flip();
        }
        requestRender();
    }

    private class FrameRenderer implements Renderer {

        private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        private int program;

        @Override
        public void onSurfaceCreated(GL10 unused, EGLConfig config) {
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
            GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
            GLES20.glLinkProgram(program);
            int[] texture = new int[1];
            GLES20.glGenTextures(1, texture, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 2);
            quad.clear();
            quad.put(QUAD);
        }

        private int shader(int type, String source) {
            int s = GLES20.glCreateShader(type);
            GLES20.glShaderSource(s, source);
            GLES20.glCompileShader(s);
            return s;
        }

        @Override
        public void onSurfaceChanged(GL10 unused, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 unused) {
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            synchronized (HiGLMonitor.this) {
                if (frame == null) {
                    return;
                }
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, frameWidth, frameHeight, 0,
                        GLES20.GL_RGB, GLES20.GL_UNSIGNED_SHORT_5_6_5, frame);
            }
            GLES20.glUseProgram(program);
            int p = GLES20.glGetAttribLocation(program, "p"), t = GLES20.glGetAttribLocation(program, "t");
            quad.position(0);
            GLES20.glVertexAttribPointer(p, 2, GLES20.GL_FLOAT, false, 16, quad);
            quad.position(2);
            GLES20.glVertexAttribPointer(t, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(p);
            GLES20.glEnableVertexAttribArray(t);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
    }
}
