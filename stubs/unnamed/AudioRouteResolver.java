// Stand-in for Media3's AudioCapabilities lookup: the encodings an HDMI plug intent reports, else PCM 16-bit.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;

public final class AudioRouteResolver {
    public static Object resolve(Context context, Intent intent, AudioRouteState state, AudioDeviceInfo device) {
        if (intent != null && intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 1) {
            int[] encodings = intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS);
            if (encodings != null) {
                return encodings;
            }
        }
        return new int[] {AudioFormat.ENCODING_PCM_16BIT};
    }
}
