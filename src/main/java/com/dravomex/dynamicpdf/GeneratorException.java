package com.dravomex.dynamicpdf;

/**
 * Thrown when content cannot be generated from the given input. Unchecked, so callers are not
 * forced to handle it.
 */
public class GeneratorException extends RuntimeException {

    public GeneratorException(String message) {
        super(message);
    }
}
