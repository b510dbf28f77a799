/*
 * Holds an int icon id and a name for one drawer list item.
 */
package com.solnevo.flyct.saiAgro;

public class DrawerListItem {
    int iconId;
    String name;
}
