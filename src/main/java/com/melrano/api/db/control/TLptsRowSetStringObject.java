/*
 * Holds a text value together with the raw bytes it came from, so the value can be decoded again
 * in another charset on request.
 */
package com.melrano.api.db.control;

import com.melrano.api.common.TLptsCharSetLocaleUtil;

public class TLptsRowSetStringObject {
    private final String string;
    private final byte[] bytes;

    public TLptsRowSetStringObject(byte[] bytes, String fromCharSetName) {
        this.bytes = bytes;
        // The stored string is decoded once, here, from the given charset.
        this.string = TLptsCharSetLocaleUtil.getStringWithCharset(bytes, fromCharSetName);
    }

    /**
     * A null string is stored as an empty string.
     */
    public TLptsRowSetStringObject(String string, byte[] bytes) {
        this.bytes = bytes;
        if (string == null)
            this.string = "";
        else
            this.string = string;
    }

    public String getString() {
        return string;
    }

    /**
     * A null or empty byte array gives "" even when a string is stored. The name "Default" returns
     * the stored string; any other name decodes the bytes again.
     */
    public String getString(String toCharSetName) {
        if (bytes == null)
            return "";
        if (bytes.length == 0)
            return "";
        if (toCharSetName.equals("Default"))
            return string;
        return TLptsCharSetLocaleUtil.getStringWithCharset(bytes, toCharSetName);
    }

    @Override
    public String toString() {
        if (string == null)
            return "";
        return string;
    }
}
