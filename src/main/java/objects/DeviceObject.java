/*
 * A plain mutable holder: each string field has a getter and setter and starts as an empty string.
 * Nothing validates or formats the values, so a setter accepts null and its getter then returns
 * null.
 */
package objects;

/**
 * A device on the current network: this phone (gateway, SSID, MAC) or its router (IP, mask,
 * BSSID, DNS servers). Unset values are "".
 */
public class DeviceObject {

    private String ip = "";
    private String mask = "";
    private String mac = "";
    private String gateWay = "";
    private String sid = "";
    /**
     * These are two separate DNS slots; each stays "" until its own setter runs.
     */
    private String dns1 = "";
    private String dns2 = "";

    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }

    public String getMask() { return mask; }
    public void setMask(String mask) { this.mask = mask; }

    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }

    public String getGateWay() { return gateWay; }
    public void setGateWay(String gateWay) { this.gateWay = gateWay; }

    // The network's SSID, without quotes.
    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }

    public String getDns1() { return dns1; }
    public void setDns1(String dns1) { this.dns1 = dns1; }

    public String getDns2() { return dns2; }
    public void setDns2(String dns2) { this.dns2 = dns2; }
}
