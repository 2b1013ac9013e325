package com.talratia.office.client.data;

import java.math.BigInteger;

import org.apache.a.u131u269;
import org.apache.a.u1c3u4c0;
import org.apache.a.u28b;
import org.apache.a.u3f3;

public interface ClientData extends u28b {
    /**
     * Initializing this field runs register() when the interface is first initialized. The value
     * is always true.
     */
    boolean registered = register();

    static boolean register() {
        u3f3.ˋ(ClientData.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").ˏ("ctclientdata433btype");
        return true;
    }

    ClientProperties.Entry getProperties();

    String getTitle();

    u1c3u4c0 getLayout();

    BigInteger getStyleId();

    ClientGroup getGroup();

    u131u269 getLocked();

    u131u269 getRoot();

    BigInteger getMaxId();

}
