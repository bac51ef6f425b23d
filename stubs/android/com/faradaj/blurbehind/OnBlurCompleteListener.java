/*
 * Stand-in for the BlurBehind library, which no registry serves: called when the blurred copy
 * of the screen is ready.
 */
package com.faradaj.blurbehind;

public interface OnBlurCompleteListener {
    void onBlurComplete();
}
