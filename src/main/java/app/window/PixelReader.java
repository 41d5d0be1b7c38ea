/*
 * Reads the current GL framebuffer into a caller-supplied IntBuffer and then releases a latch so
 * the waiting thread can use the pixels.
 */
package app.window;

import app.brilaro.Logger2;

import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public final class PixelReader implements Runnable {
    public final int width;
    public final int height;
    public final IntBuffer buffer;
    public final CountDownLatch latch;

    public PixelReader(int width, int height, IntBuffer buffer, CountDownLatch latch) {
        this.width = width;
        this.height = height;
        this.buffer = buffer;
        this.latch = latch;
    }

    /**
     * Must run on a thread with a current EGL context, because the GL object comes from the
     * calling thread's context. It waits for pending GL work, finishes the pipeline, pauses 200
     * ms, then reads. Each RGBA pixel fills one int, so a 100×50 read needs at least 5000 ints.
     * OpenGL returns the rows bottom-up.
     */
    @Override
    public final void run() {
        int currentWidth = this.width;
        int currentHeight = this.height;
        IntBuffer currentBuffer = this.buffer;
        EGL10 egl = (EGL10) EGLContext.getEGL();
        egl.eglWaitGL();
        EGLContext currentContext = egl.eglGetCurrentContext();
        GL gl = currentContext.getGL();

        GL10 gl10 = (GL10) gl;
        gl10.glFinish();
        try {
            Thread.sleep(200L);
        } catch (InterruptedException e) {
            Logger2.error("IBG-Core", "Something went wrong" + e);
        }

        // GL_RGBA, GL_UNSIGNED_BYTE
        gl10.glReadPixels(0, 0, currentWidth, currentHeight, 6408, 5121, currentBuffer);
        // Counted down only after the read, so a caller awaiting the latch sees a filled buffer.
        this.latch.countDown();
    }
}
