/*
 * Stand-in for the dialog library com.mylhyl.circledialog, which no registry serves here: only the
 * members that the app calls, written from its calls.
 */
package com.mylhyl.circledialog.callback;

import android.widget.TextView;

/**
 * Styles the row that shows one item of the list.
 */
public interface CircleItemViewBinder<T> {
    void onBinder(TextView view, T item, int position);
}
