/*
 * A single-method callback whose instance GlobalVariables shares through a static field.
 */
package com.selnerel.exchange22.Extras;

public interface MultiSportsInterface {
    void onMultiSportsClick();
}
