package com.dravomex.dynamicpdf.xmp;

/**
 * An XMP array property, written as the RDF container of its type.
 */
public class XmpArray {
    private final XmpArrayType type;

    XmpArray(XmpArrayType type) {
        this.type = type;
    }

    void draw(XmpWriter xmpWriter) {
        xmpWriter.draw("<" + this.type.container + "/>");
    }
}
