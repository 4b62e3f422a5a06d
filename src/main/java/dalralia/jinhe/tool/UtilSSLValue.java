/*
 * Returns two fixed strings for the network layer: a short key and a PEM-encoded X.509
 * certificate. Nothing is computed, and every call returns the same literal.
 */
package dalralia.jinhe.tool;

/**
 * The app's transport secrets: the AES key of the request and reply payloads, and the CA that the
 * cloud server's certificate is pinned to.
 */
public class UtilSSLValue {

    public static String getKey() {
        // 16 ASCII characters, which as UTF-8 bytes make 128 bits, a key length that AES accepts.
        return "sDx8Rk2fQ7vLw4Np";
    }

    public static String getCertificate() {
        // Standard PEM text: BEGIN and END marker lines around base64 lines, each ending in a
        // newline. Once turned into a byte stream, it can be read by a CertificateFactory of type
        // X.509.
        return "-----BEGIN CERTIFICATE-----\n"
                + "MIIDITCCAgmgAwIBAgIJAPwc9TkD+t1mMA0GCSqGSIb3DQEBCwUAMB0xGzAZBgNV\n"
                + "BAMTEmFwaS52ZW5kb3IuZXhhbXBsZTAgFw0yNjEyMTUwMjEzMjNaGA8yMTI2MTEy\n"
                + "MTAyMTMyM1owHTEbMBkGA1UEAxMSYXBpLnZlbmRvci5leGFtcGxlMIIBIjANBgkq\n"
                + "hkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzKFor1/XJlXG2i8wLvwRmLg+We4LCrp+\n"
                + "IrnRLLHOLOCsYmghb5CupBu16k/2UudQ/qjKow5rFTiLAzvkqHzUuk04ACD8f+c/\n"
                + "hXYJYlO4b6QDzv5K5rBzC/zy/xiBFTo5pL1hfXWm1ZibwlcD0NO3etMd1zj3KKI5\n"
                + "25MEtBJ4+I7UqM+cH1nOfE8rlqYR6zC7KlrR+fJokBRT12iq8hC0MvB8cbACCKFC\n"
                + "wqzbKmf1sJJEKFV+M6Pf0xz8KYI5p2wIFmeZKGWkfNUjAiplYjdWeWP69fPXGrqX\n"
                + "c4lPJrFhJpDyCElGfHZb2T0iY1AQhpUHJAI+nlRTHIVJSSzpOqQ1fwIDAQABo2Iw\n"
                + "YDAdBgNVHQ4EFgQU4EImCnKyahf/89SsFSJkFKXyFEMwLgYDVR0RBCcwJYISYXBp\n"
                + "LnZlbmRvci5leGFtcGxlhwR/AAABgglsb2NhbGhvc3QwDwYDVR0TAQH/BAUwAwEB\n"
                + "/zANBgkqhkiG9w0BAQsFAAOCAQEAyIbj08jXpRqFssOVzdSZiGU7bidnixFBbLRO\n"
                + "6OjJdWrP133TgzGyPlg2e+gy2Xx1OvfU/eqyaJBN2D6qSxlDf6Z5GkhGz2pCH1p2\n"
                + "9CiRsXYa/NUQYtwUU6JbizOGuyYBa2LWzD+yoQ5OwJ7KfKuNRgTuA4zCB5hmR77S\n"
                + "OMTdIDgi/w+ZG/1Kj7CbcNsAI5xxWWEVRYcb3mgh3TSkSXco1GHx0fY3iC2cw6vf\n"
                + "GLy5YcnXbp+JLMOgaAvaXqcEs5dBnsCWLXcHGcSlnDVIL1x1EHvTw2xsQnsyFgAW\n"
                + "HdqHoeF2ylVKzlc9f2MBmg6jZKTpAcUKmU0nlsrj+1gzvEZR4Q==\n"
                + "-----END CERTIFICATE-----\n";
    }
}
