/*
 * Holds address, subject and body; generateCode writes the current values as MATMSG text through
 * setCode, so it must run again after a setter.
 */
package app.qr.model;

import creator.BarcodeType;
import creator.BaseCreator;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EmailQRContent extends BaseCreator {
    private String email;
    private String subject;
    private String message;

    public EmailQRContent(String email, String subject, String message) {
        super(BarcodeType.Email);
        this.email = email;
        this.subject = subject;
        this.message = message;
    }

    // Each bit set in mask replaces the matching argument with its default "".
    public EmailQRContent(String email, String subject, String message, int mask, DefaultConstructorMarker marker) {
        // Mask 6 keeps the address and empties subject and body.
        this((mask & 1) != 0 ? "" : email, (mask & 2) != 0 ? "" : subject, (mask & 4) != 0 ? "" : message);
    }

    @Override
    public void generateCode() {
        // Every key is written even for an empty value: email "x" alone gives
        // MATMSG:TO:x;SUB:;BODY:;;.
        setCode("MATMSG:TO:" + email + ";SUB:" + subject + ";BODY:" + message + ";;");
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setSubject(String subject) {
        this.subject = subject;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

}
