package com.dravomex.dynamicpdf.xmp;

/**
 * Base class of the XMP schemas; each writes its own rdf:Description.
 */
public abstract class XmpSchema {

    protected abstract void draw(XmpWriter xmpWriter);
}
