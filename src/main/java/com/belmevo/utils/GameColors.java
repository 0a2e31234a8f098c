/*
 * An empty class: it declares no fields, methods or constructors.
 */
package com.belmevo.utils;

public class GameColors {

}
