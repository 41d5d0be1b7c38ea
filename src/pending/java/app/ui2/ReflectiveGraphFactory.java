/*
 * Creates the video graph through a media3 effect factory found by class name at call time,
 * passing the wrapped GraphFactory to that factory's constructor.
 */
package app.ui2;

import androidx.media3.common.VideoFrameProcessingException;

import app.media.format.GraphFactory;

public final class ReflectiveGraphFactory {
    public final GraphFactory factory;

    public ReflectiveGraphFactory(GraphFactory graphFactory) {
        this.factory = graphFactory;
    }

    public final void createGraph() throws VideoFrameProcessingException {
        try {
            ((ReflectiveGraphFactory) Class.forName("androidx.media3.effect.PreviewingSingleInputVideoGraph$Factory")
                    .getConstructor(GraphFactory.class).newInstance(this.factory)).createGraph();
        } catch (Exception e) {
            int ignored = VideoFrameProcessingException.a;
            // Reflection failures are wrapped in VideoFrameProcessingException; an exception
            // already of that type is rethrown unchanged.
            throw e instanceof VideoFrameProcessingException ? (VideoFrameProcessingException) e
                    : new VideoFrameProcessingException(e);
        }
    }
}
