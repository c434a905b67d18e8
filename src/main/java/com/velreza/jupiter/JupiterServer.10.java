package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.generated.PositionAccount;
import com.velreza.jupiter.generated.PositionClient;
import java.util.HashMap;

public class JupiterServer {
    private MarsCache cache;
    private HashMap<String, PositionClient> positionClientMetaMap;
    private HashMap<String, PositionAccount> positionAccountMetaMap;

    public static void main(String[] args) throws Exception {
        if (args.length < 4) {
            System.out.println("Not enough args supplied: UserID Locale Remote-Locale Config-Dir");
            return;
        }

        System.out.println("Begin Jupiter Server.");
        JupiterServer server = new JupiterServer();
        server.run(args);

        System.out.println("End Jupiter Server.");

        System.exit(0);
    }

    // Builds the position metadata lookup maps from the cache, keyed by "securityID-accountID"
    // and "securityID-clientID".
    private void ComputeMetaDataMaps() {
        positionClientMetaMap = new HashMap<String, PositionClient>(2 * cache.mapPositionClient.size());
        positionAccountMetaMap = new HashMap<String, PositionAccount>(2 * cache.mapPositionAccount.size());

        for (PositionAccount metaData : cache.mapPositionAccount.values()) {
            String key = metaData.securityID.toString() + "-" + metaData.accountID.toString();
            positionAccountMetaMap.put(key, metaData);
        }
        for (PositionClient metaData : cache.mapPositionClient.values()) {
            String key = metaData.securityID.toString() + "-" + metaData.clientID.toString();
            positionClientMetaMap.put(key, metaData);
        }

        System.out.println("Added position client meta data. Count: " + positionClientMetaMap.size());
        System.out.println("Added position account meta data. Count: " + positionAccountMetaMap.size());
    }

}
