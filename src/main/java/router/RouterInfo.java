/*
 * A mutable record of gateway details in public fields. connected starts false, and toString lists
 * all six fields on one line.
 */
package router;

/**
 * The gateway of the current Wi-Fi as MyRouterActivity shows it. Strings start empty, never null.
 */
public final class RouterInfo {

    public boolean connected;
    public String ip = "";
    public String mask = "";
    public String hostname = "";
    public String dns1 = "";
    public String dns2 = "";

    @Override
    public String toString() {
        return "RouterInfo{connected=" + connected + ", ip=" + ip + ", mask=" + mask
                + ", hostname=" + hostname + ", dns1=" + dns1 + ", dns2=" + dns2 + "}";
    }
}
