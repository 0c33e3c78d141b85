// Stand-in for Firebase datatransport cct's abstract ClientInfo, which the value class ClientInfo extends.
package unnamed;

public abstract class ClientInfoBase {
}
