/*
 * An empty class with no fields or methods.
 */
package lx.game.net;

public class NetData {
}
