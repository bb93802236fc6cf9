/*
 * Holds one list position, which SuggestionFragment uses as an index into its suggestions, so it
 * must be in range.
 */
package io.sem.musicmood.model;

import java.io.Serializable;

/**
 * Bus event carrying the list position of the suggestion whose publisher was tapped.
 */
public class EventOpenProfile implements Serializable {
    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
