package com.dravomex.dynamicpdf.pageelements.barcoding;

/**
 * Base class of the bar codes.
 */
public abstract class BarCode {
  // Nothing sets the breakpoint, so it stays null.
  private static String breakpoint;

  static String getBreakpoint() {
    return breakpoint;
  }
}
