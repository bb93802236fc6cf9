/*
 * Chooses whether a fragment is added on top of the current one or replaces it.
 */
package io.sem.musicmood.util;

public enum TransitionType
{
    ADD, REPLACE
}
