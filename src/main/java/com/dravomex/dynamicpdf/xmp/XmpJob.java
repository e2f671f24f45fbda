package com.dravomex.dynamicpdf.xmp;

/**
 * The xmpBJ:JobRef property, an unordered bag of the jobs the document belongs to.
 */
public class XmpJob {

    void draw(XmpWriter xmpWriter) {
        xmpWriter.draw("<rdf:Bag/>");
    }
}
