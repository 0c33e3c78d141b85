package unnamed;

public final class ze extends ClientInfoBase {
    public final s30 clientType;
    public final me androidClientInfo;

    /**
     * clientType may be null; androidClientInfo must not be, since equals and hashCode dereference
     * it.
     */
    public ze(s30 clientType, me androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof ClientInfoBase) {
            ClientInfoBase that = (ClientInfoBase) other;
            // A null clientType equals only a null clientType; androidClientInfo is compared
            // directly.
            return (this.clientType == null
                    ? ((ze) that).clientType == null
                    : this.clientType.equals(((ze) that).clientType))
                    && this.androidClientInfo.equals(((ze) that).androidClientInfo);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Classic 1000003 mixing. With a null clientType and androidClientInfo hashing to 0, the
        // result is 1000003 × 1000003 wrapped to int, which is -721379959.
        int hash = 1000003;
        hash ^= (this.clientType == null ? 0 : this.clientType.hashCode());
        hash *= 1000003;
        hash ^= this.androidClientInfo.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "ClientInfo{clientType="
                + this.clientType
                + ", androidClientInfo="
                + this.androidClientInfo
                + "}";
    }
}
