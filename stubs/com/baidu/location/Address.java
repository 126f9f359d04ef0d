/* Stand-in for the Baidu location SDK's Address: the address of a fix. */
package com.baidu.location;

public class Address {
    /** The full address line, "" when unknown. */
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
