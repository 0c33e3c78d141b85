// Stand-in for Firebase datatransport cct's ClientInfo (ze is its value class).
package unnamed;

public abstract class ClientInfoBase {
}
