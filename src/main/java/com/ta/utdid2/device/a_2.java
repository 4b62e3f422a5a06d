/*
 * Plain mutable record of device identifiers, a UTDID string, a creation timestamp and a checksum.
 * b fills it in through the package-private setters, and callers read it through the public
 * getters.
 */
package com.ta.utdid2.device;

public class a_2 {
    /**
     * Fields start as empty strings and zero, so the getters return null only if a setter was
     * given null.
     */
    private String imei = "";
    private String imsi = "";
    private String deviceId = "";
    // stored UTDID value
    private String utdid = "";
    // creation time in milliseconds
    private long timestamp = 0L;
    // Adler-32 checksum of the other values
    private long checksum = 0L;

    public String d() {
        return this.imei;
    }

    public String getImsi() {
        return this.imsi;
    }

    public String e() {
        return this.utdid;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    long a() {
        return this.timestamp;
    }

    void b(String imsi) {
        this.imsi = imsi;
    }

    void d(String utdid) {
        this.utdid = utdid;
    }

    void a(String imei) {
        this.imei = imei;
    }

    void c(String deviceId) {
        this.deviceId = deviceId;
    }

    void a(long checksum) {
        this.checksum = checksum;
    }

    void b(long timestamp) {
        this.timestamp = timestamp;
    }
}
