// Stand-in for the LeLink casting SDK's LelinkServiceInfo (a vendor jar, not served here): a
// device found on the local network. The stand-in browses no network, so none is ever found.
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
    private final String name;

    public LelinkServiceInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
