package com.dravomex.dynamicpdf.xmp;

/**
 * The xmp:Thumbnails property, an alternative array of thumbnail images.
 */
public class XmpThumbnail {

    void draw(XmpWriter xmpWriter) {
        xmpWriter.draw("<rdf:Alt/>");
    }
}
