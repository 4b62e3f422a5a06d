package com.ta.utdid2.device;

/**
 * Plain record. The setters are package-private, so only this package fills it.
 */
public class a_2 {
    private String b = "";
    private String c = "";
    private String d = "";
    // stored UTDID value
    private String e = "";
    // creation time in milliseconds
    private long a = 0L;
    // Adler-32 checksum of the other values
    private long b_4 = 0L;

    public String d() {
        return this.b;
    }

    public String getImsi() {
        return this.c;
    }

    public String e() {
        return this.e;
    }

    public String getDeviceId() {
        return this.d;
    }

    long a() {
        return this.a;
    }

    void b(String imsi) {
        this.c = imsi;
    }

    void d(String utdid) {
        this.e = utdid;
    }

    void a(String imei) {
        this.b = imei;
    }

    void c(String deviceId) {
        this.d = deviceId;
    }

    /**
     * Overloads: a(long) stores the checksum, b(long) stores the timestamp. Swapping them corrupts
     * the record.
     */
    void a(long checksum) {
        this.b_4 = checksum;
    }

    void b(long timestamp) {
        this.a = timestamp;
    }
}
