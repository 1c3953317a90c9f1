/*
 * Stand-in for the dialog library com.mylhyl.circledialog, which no registry serves here: only the
 * members that the app calls, written from its calls.
 */
package com.mylhyl.circledialog.params;

public class SubTitleParams {
    public int textColor = 0xFF333333;
    public float textSize = 14;
}
