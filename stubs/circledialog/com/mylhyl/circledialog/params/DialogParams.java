/*
 * Stand-in for the dialog library com.mylhyl.circledialog, which no registry serves here: only the
 * members that the app calls, written from its calls.
 */
package com.mylhyl.circledialog.params;

public class DialogParams {
    /** Colour of a button or an item while it is pressed. */
    public int backgroundColorPress = 0xFFEAEAEA;
    /** Window animations of the dialog, 0 for none. */
    public int animStyle;
}
