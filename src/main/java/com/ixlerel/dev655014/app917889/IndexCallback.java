/*
 * Declares one callback method; implementers receive an int position and return nothing.
 */
package com.ixlerel.dev655014.app917889;

/** Told the position of the grid entry that was tapped. */
public interface IndexCallback {
    void onResult(int result);
}
