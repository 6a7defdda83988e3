/*
 * Walks the network interfaces in the order the platform lists them, and each interface's
 * addresses in turn. The first IPv4 address that is not loopback wins, so which network it belongs
 * to depends on that order.
 */
package com.xy103.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetUtil {

    /**
     * The device's first non-loopback IPv4 address, read now, or "" if it has none.
     */
    public static String getIp(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // NetworkInterface.getNetworkInterfaces returns null when the device has no
            // interfaces, hence the check.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list interfaces is only logged and ends as "", just like finding no
            // address.
            e.printStackTrace();
        }
        return "";
    }
}
