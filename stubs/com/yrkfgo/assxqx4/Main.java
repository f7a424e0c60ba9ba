// Stand-in for the AirPush ad SDK's entry class (not available here): the app only holds references to it.
package com.yrkfgo.assxqx4;

public class Main {
}
