/*
 * Declares an empty final class in the root package, with no members.
 */
package io.sem.musicmood;

public final class MusicMood {
}
