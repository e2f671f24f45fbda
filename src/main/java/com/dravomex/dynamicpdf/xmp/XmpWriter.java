package com.dravomex.dynamicpdf.xmp;

import java.util.Date;

/**
 * Writes XMP packet text for the schemas and hands them the document's creator tool and date.
 */
public class XmpWriter {
    private final StringBuilder xmp;
    private final String creatorTool;
    private final Date date;

    XmpWriter(StringBuilder xmp, String creatorTool, Date date) {
        this.xmp = xmp;
        this.creatorTool = creatorTool;
        this.date = date;
    }

    /**
     * Opens an rdf:Description about the given resource, declaring the schema's namespace under
     * its prefix.
     */
    void beginDescription(String namespace, String prefix, String about) {
        this.xmp.append("<rdf:Description rdf:about=\"").append(about).append("\" xmlns:")
                .append(prefix).append("=\"").append(namespace).append("\">");
    }

    void draw(String text) {
        this.xmp.append(text);
    }

    void endDescription() {
        this.xmp.append("</rdf:Description>");
    }

    String getCreatorTool() {
        return this.creatorTool;
    }

    Date getDate() {
        return this.date;
    }
}
