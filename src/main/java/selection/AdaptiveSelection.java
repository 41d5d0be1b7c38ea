package selection;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The player's adaptive track selection with its full constructor open to the app's own factory
 * (jp.MultiServiceAdapter.createTrackSelections), which picks the thresholds itself.
 */
public class AdaptiveSelection extends AdaptiveTrackSelection {
    public AdaptiveSelection(TrackGroup group, int[] tracks, int type, BandwidthMeter bandwidthMeter,
            long minDurationForQualityIncreaseMs, long maxDurationForQualityDecreaseMs,
            long minDurationToRetainAfterDiscardMs, int maxWidthToDiscard, int maxHeightToDiscard,
            float bandwidthFraction, float bufferedFractionToLiveEdgeForQualityIncrease,
            List<AdaptationCheckpoint> adaptationCheckpoints, Clock clock) {
        super(group, tracks, type, bandwidthMeter, minDurationForQualityIncreaseMs,
                maxDurationForQualityDecreaseMs, minDurationToRetainAfterDiscardMs, maxWidthToDiscard,
                maxHeightToDiscard, bandwidthFraction, bufferedFractionToLiveEdgeForQualityIncrease,
                adaptationCheckpoints, clock);
    }

    /** The adaptation checkpoints of each definition, by index, as the player's own factory computes them. */
    public static List<?> buildCheckpoints(ExoTrackSelection.Definition[] definitions) {
        try {
            Method method = AdaptiveTrackSelection.class.getDeclaredMethod(
                    "getAdaptationCheckpoints", ExoTrackSelection.Definition[].class);
            method.setAccessible(true);
            return (List<?>) method.invoke(null, (Object) definitions);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
