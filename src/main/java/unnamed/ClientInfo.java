/*
 * A value class that pairs a client type with Android client details and defines equals, hashCode
 * and toString over both fields.
 */
package unnamed;

public final class ClientInfo extends ClientInfoBase {
    public final ClientType clientType;
    public final AndroidClientInfo androidClientInfo;

    /**
     * clientType may be null; androidClientInfo must not be, since equals and hashCode dereference
     * it.
     */
    public ClientInfo(ClientType clientType, AndroidClientInfo androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public boolean equals(Object other) {
        // The identity shortcut skips the field comparison for the same instance.
        if (other == this) {
            return true;
        }
        if (other instanceof ClientInfoBase) {
            ClientInfoBase that = (ClientInfoBase) other;
            // A null clientType equals only a null clientType; androidClientInfo is compared
            // directly.
            return (this.clientType == null
                    ? ((ClientInfo) that).clientType == null
                    : this.clientType.equals(((ClientInfo) that).clientType))
                    && this.androidClientInfo.equals(((ClientInfo) that).androidClientInfo);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Classic 1000003 mixing. With a null clientType and androidClientInfo hashing to 0, the
        // result is 1000003 × 1000003 wrapped to int, which is -721379959.
        int hash = 1000003;
        // A null clientType contributes 0, which matches equals, where two nulls are equal.
        hash ^= (this.clientType == null ? 0 : this.clientType.hashCode());
        hash *= 1000003;
        hash ^= this.androidClientInfo.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        // Shows both fields through their own toString; a null clientType prints as "null".
        return "ClientInfo{clientType="
                + this.clientType
                + ", androidClientInfo="
                + this.androidClientInfo
                + "}";
    }
}
