// Stand-in for the IoT video SDK's QR field tag (the SDK's core can't be had): the field's place in
// a network-config QR payload.
package com.fenrevo.iotvideo.utils.qrcode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface QRField {
    int value();
}
