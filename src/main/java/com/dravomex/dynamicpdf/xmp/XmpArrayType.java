package com.dravomex.dynamicpdf.xmp;

/**
 * The kinds of XMP arrays, each with the RDF container it is written as.
 */
public enum XmpArrayType {
    /**
     * xmp:Advisory, an unordered bag of the properties changed by another application.
     */
    ADVISORY("rdf:Bag");

    final String container;

    XmpArrayType(String container) {
        this.container = container;
    }
}
