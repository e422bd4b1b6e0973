/*
 * Pairs an address with a port for a datagram endpoint and exposes both through read-only getters.
 */
package lx.game.net;

import java.net.InetAddress;

public class MyClientIP {//广播通信数据包
	
	    InetAddress ip;
	    int port;
	    public MyClientIP(InetAddress Inip,int port){
	        this.ip = Inip;
	        this.port = port;
	    }
	    
	    public InetAddress getAddress(){
	        return this.ip;
	    }
	    
	    public int getPort(){
	        return this.port;
	    }	
}
