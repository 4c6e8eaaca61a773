package com.torbetro.test.model;

import java.util.ArrayList;

/** Model for a menu and its items. */
public class Menu {

  /** Listing of menu items in this menu. */
  ArrayList<MenuItem> items;

  /** Label for this menu. */
  String title;

  /** Determines if the menu should be enabled or disabled. */
  boolean enabled;

  /**
   * Returns the stored list itself, so changes by the caller show up in this menu; it is null
   * until setItems is called.
   */
  public ArrayList<MenuItem> getItems() {
    return items;
  }

  public String getTitle() {
    return title;
  }

  public boolean isEnabled() {
    return enabled;
  }

  /**
   * Keeps the caller's list reference instead of a copy.
   */
  public void setItems(ArrayList<MenuItem> items) {
    this.items = items;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /** Container for a menu item. */
  public static class MenuItem {

    /** Name of menu item. */
    String label;

    /** Whether this menu item is currently selected. */
    boolean selected;

    /**
     * Constructor for MenuItem.
     *
     * @param selected boolean
     * @param label string
     */
    public MenuItem(boolean selected, String label) {
      // Selection is stored per item; nothing here keeps only one item selected.
      this.selected = selected;
      this.label = label;
    }

    public String getLabel() {
      return label;
    }

    public boolean isSelected() {
      return selected;
    }

    public void setSelected(boolean selected) {
      this.selected = selected;
    }
  }
}
