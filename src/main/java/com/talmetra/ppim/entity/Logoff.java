/*
 * Declares an empty entity class with no fields or methods.
 */
package com.talmetra.ppim.entity;

public class Logoff {
}
