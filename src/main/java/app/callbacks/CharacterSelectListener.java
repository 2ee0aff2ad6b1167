/*
 * A one-method callback taking an int image resource, so a lambda can implement it.
 */
package app.callbacks;

/**
 * Told which picture was tapped in the character grid.
 */
public interface CharacterSelectListener {
    void selectCharacter(int imageRes);
}
