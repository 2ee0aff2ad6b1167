/*
 * An immutable holder for one int resource id, fixed at construction.
 */
package app.models;

/**
 * One picture of the character grid.
 */
public final class CharacterItem {
    public final int imageResId;

    public CharacterItem(int imageResId) {
        this.imageResId = imageResId;
    }
}
