/*
 * Empty class with no fields or methods of its own.
 */
package com.torbetro.test.model;

public class BaseItem {
}
