// Stand-in for Firebase datatransport cct's ClientInfo.ClientType.
package unnamed;

public enum s30 {
    UNKNOWN,
    ANDROID_FIREBASE
}
