/*
 * Keeps a device identifier as static state; Init sets it from a fixed comma-separated string, and
 * TestDevice compares against it.
 */
package lx.game;

/**
 *设备文件 
 */
public class Device {
	/**标识*/
	public static String device="";
	public static void  Init(){
		String ss = ",N7610";
		if (ss != null){
			try{
	           // The identifier is the trimmed text after the last comma.
	           device = ss.substring(ss.lastIndexOf(',')+1).trim();
     
			} catch ( RuntimeException e ) {}
		}
		  
		
	}
	
	/**测试标识*/
	public static  boolean TestDevice(String divStr){
		// Exact, case-sensitive match; null on either side gives false.
		if( device!=null && divStr!=null && device.equals(divStr)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 获取配置文件
	 * */
	public static String GetAppProperty(String str){
		return "";		
	}
}
