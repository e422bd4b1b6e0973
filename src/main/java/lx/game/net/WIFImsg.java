/*
 * Has init and startScan methods, both with empty bodies.
 */
package lx.game.net;

public class WIFImsg {
	
	public void init(){
	}
	
	public void startScan(){
	}
}
