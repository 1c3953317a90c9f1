/*
 * Stand-in for the dialog library com.mylhyl.circledialog, which no registry serves here: only the
 * members that the app calls, written from its calls.
 */
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.TitleParams;

public interface ConfigTitle {
    void onConfig(TitleParams params);
}
