/* Stand-in for the outside library interface ButtonNames: written from its callers, which only implement it (no constant of it is used). */
package com.jidesoft.dialog;

/**
 * Marker for classes that name dialog buttons. The project defines its own button names, so
 * this stand-in declares none (declaring any could clash with the implementer's constants).
 */
public interface ButtonNames {
}
