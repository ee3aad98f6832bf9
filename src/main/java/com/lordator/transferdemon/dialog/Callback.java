/*
 * Empty interface that the dialogs accept through setCallback; it declares no methods.
 */
package com.lordator.transferdemon.dialog;

public interface Callback {
}
