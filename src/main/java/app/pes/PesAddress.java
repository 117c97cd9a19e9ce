/*
 * Mutable holder for a pes IP (kept as a long), a port and an address string, defaulting to 0, 0
 * and "", with a toString that prints all three.
 */
package app.pes;

import androidx.annotation.NonNull;

public class PesAddress {
    private long pesIp = 0;
    private int pesPort = 0;
    private String address = "";

    public long getPesIp() {
        return pesIp;
    }

    public String getAddress() {
        return address;
    }

    public int getPesPort() {
        return pesPort;
    }

    public void setPesIp(long pesIp) {
        this.pesIp = pesIp;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPesPort(int pesPort) {
        this.pesPort = pesPort;
    }

    @NonNull
    @Override
    public String toString() {
        return "pesIP:" + pesIp + ", pesPort:" + pesPort + ", address:" + address;
    }
}
