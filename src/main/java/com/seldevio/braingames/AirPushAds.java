/*
 * Holds two shared static Main references, both starting as null.
 */
package com.seldevio.braingames;

import com.yrkfgo.assxqx4.Main;

public class AirPushAds {
	
	public  static Main main =null;
	public  static Main main2 =null;
	
}
