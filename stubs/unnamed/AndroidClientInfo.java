// Stand-in for Firebase datatransport cct's AndroidClientInfo.
package unnamed;

public class AndroidClientInfo {
}
