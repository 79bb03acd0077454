/*
 * Declares an empty public class with no fields or methods.
 */
package com.obvoria.databank.test;

public class Main {
}
