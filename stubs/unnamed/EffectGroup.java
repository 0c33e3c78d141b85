// Stand-in for Media3's Effects: audio processors and video effects (not applied here).
package unnamed;

import java.util.Collections;
import java.util.List;

public final class EffectGroup {
    public static final EffectGroup NONE = new EffectGroup(ProcessorList.EMPTY, Collections.emptyList());

    /**
     * Arguments are discarded here; Media3's Effects keeps them as fields.
     */
    public EffectGroup(ProcessorList audioProcessors, List videoEffects) {
    }
}
