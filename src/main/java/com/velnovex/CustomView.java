/*
 * Declares an empty public class, with no fields and no methods of its own.
 */
package com.velnovex;

public class CustomView {
}
