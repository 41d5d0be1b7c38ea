package app.audio;

import android.media.AudioManager;

/**
 * Audio focus listener that ignores all focus changes.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Every focus change type, including loss, is dropped with no state change.
     */
    @Override
    public final void onAudioFocusChange(final int audioFocusChangeEventType) {

    }
}
