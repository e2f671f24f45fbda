package com.dravomex.dynamicpdf;

/**
 * Base class of the resources a document uses. The counter is shared by all of them.
 */
public abstract class Resource {
    private static int counter;

    public static int getCounter() {
        return counter;
    }

    public static void setCounter(int value) {
        counter = value;
    }
}
