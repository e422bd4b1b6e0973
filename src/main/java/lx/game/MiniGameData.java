/*
 * Declares an empty public class with no fields or methods.
 */
package lx.game;

public class MiniGameData{
}
