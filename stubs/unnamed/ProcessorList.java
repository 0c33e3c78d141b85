// Stand-in for Media3's list of audio processors.
package unnamed;

public final class ProcessorList {
    public static final ProcessorList EMPTY = new ProcessorList();
}
