package com.ws.cim.mof.compiler;

import java.util.HashMap;

import javax.cim.CIMClass;
import javax.cim.CIMObjectPath;
import javax.wbem.WBEMException;
import javax.wbem.client.WBEMClient;

/**
 * The purpose of this class class is to implement a local cache for class
 * objects, thus reducing the need to retrieve a class prior to a class being
 * compiled or decompiled.
 */
public class ClassCache {

    /**
     * Map of classes retrieved from the CIMOM.
     */
    private HashMap<String, CIMClass> mCache = new HashMap<String, CIMClass>();

    /**
     * Reference to the current WBEM Session.
     */
    private WBEMClient mClient;

    public ClassCache(WBEMClient client) {
        mClient = client;
    }

    public CIMClass get(CIMObjectPath op) throws WBEMException {
        CIMClass target = null;
        // Each ClassCache keeps its own map, for its own client, keyed by namespace and object name.
        String key = op.getNamespace() + ":" + op.getObjectName();
        target = mCache.get(key);
        if (target == null) {
            // On a miss the class is fetched and stored. If the fetch throws, nothing is cached.
            target = add(op);
        }
        return target;
    }

    private CIMClass add(CIMObjectPath op) throws WBEMException {
        // Fetches the full class: not local-only, with qualifiers and class origin, and with all
        // properties (null property list).
        CIMClass cls = mClient.getClass(op, false, true, true, null);
        mCache.put(op.getNamespace() + ":" + op.getObjectName(), cls);
        return cls;
    }
}
