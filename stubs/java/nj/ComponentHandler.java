// Stand-in for a Firebase performance interface (Firebase is not served here): computes an
// activity start's trace from its time points.
package nj;

import androidx.emoji2.text.TimeCapture;

import fragmentcache.FragmentTrace;

public interface ComponentHandler {
    FragmentTrace computeStartupTimings(TimeCapture[] timePoints);
}
