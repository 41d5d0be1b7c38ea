// Stand-in for a Firebase performance interface (Firebase is not served here): computes an
// activity start's trace from its time points.
package nj;

import androidx.emoji2.text.u_2;

import fragmentcache.FragmentTrace;

public interface ComponentHandler {
    FragmentTrace computeStartupTimings(u_2[] timePoints);
}
