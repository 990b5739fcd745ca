/*
 * Holds feedback mail settings set and read through plain accessors; only the authority is fixed,
 * derived from the package name at construction. The locale starts as the device default and the
 * attachment list as empty.
 */
package core;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * What the feedback screen mails: recipient, subject, files to attach, the authority of the
 * FileProvider that shares the photos, and the locale the screen is shown in.
 */
public final class Config {
    private final String authority;
    private String email;
    private String subject;
    private ArrayList<Uri> fileList = new ArrayList<>();
    private Locale locale = Locale.getDefault();

    public Config(Context context) {
        // e.g. package a.b gives a.b.feedback.fileprovider.
        authority = context.getPackageName() + ".feedback.fileprovider";
    }

    public String getAuthority() {
        return authority;
    }

    public String getEmail() {
        return email;
    }

    public void setRecipient(String email) {
        this.email = email;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public ArrayList<Uri> getFileList() {
        // Returns the live list, so changes the caller makes to it show up here.
        return fileList;
    }

    public void setAttachments(List<Uri> files) {
        // Copies the given list, so later changes to it are not seen; a null list throws.
        fileList = new ArrayList<>(files);
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }
}
