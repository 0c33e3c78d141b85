/*
 * Holds a CTOC table-of-contents frame made of an element id, ordered and top-level flags, child
 * element ids and nested frames, and passes "CTOC" to the base as its frame id. Equality compares
 * all five fields, with the arrays compared element by element, while the hash uses only the id
 * and the two flags.
 */
package unnamed;

import java.util.Arrays;

public final class ChapterTableOfContentsFrame extends Id3TagFrame {
    public final String[] childElementIds;
    public final String elementId;
    public final boolean isOrdered;
    public final boolean isTopLevel;
    public final Id3TagFrame[] subFrames;

    public ChapterTableOfContentsFrame(String str, boolean z, boolean z2, String[] strArr, Id3TagFrame[] id3FrameArr) {
        super("CTOC");
        this.elementId = str;
        this.isOrdered = z;
        this.isTopLevel = z2;
        this.childElementIds = strArr;
        this.subFrames = id3FrameArr;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            // This is an exact class match, so a subclass instance never equals this one.
            if (obj != null && ChapterTableOfContentsFrame.class == obj.getClass()) {
                ChapterTableOfContentsFrame chapterTableOfContentsFrame = (ChapterTableOfContentsFrame) obj;
                if (this.isOrdered != chapterTableOfContentsFrame.isOrdered || this.isTopLevel != chapterTableOfContentsFrame.isTopLevel || !this.elementId.equals(chapterTableOfContentsFrame.elementId) || !Arrays.equals(this.childElementIds, chapterTableOfContentsFrame.childElementIds) || !Arrays.equals(this.subFrames, chapterTableOfContentsFrame.subFrames)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The arrays are left out of the hash, and equal frames still hash alike. For example,
        // ordered true and top-level false gives (1+527)*31+0 = 16368, and the result is
        // elementId.hashCode() + 507408.
        int result = (((this.isOrdered ? 1 : 0) + 527) * 31) + (this.isTopLevel ? 1 : 0);
        return this.elementId.hashCode() + (result * 31);
    }
}
