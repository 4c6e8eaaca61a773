/*
 * Mutable holder for a single int index, set by the constructor.
 */
package com.torbetro.test.model;

public class Position {
  public int index;

  public Position(int index) {
    this.index = index;
  }
}
