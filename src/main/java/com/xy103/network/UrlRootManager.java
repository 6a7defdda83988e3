/*
 * Chooses the API root once, at class initialization: the development host when
 * UtilContext.isDebug() is true, and the production host otherwise.
 */
package com.xy103.network;

import com.xy103.utils.UtilContext;

public class UrlRootManager {
    public static String BASE_URL=getBaseUrl();
    private static String getBaseUrl() {
        String url;
        if (UtilContext.isDebug()){
            url= "https://dev-api.edu-provider.example/";
            BASE_URL="https://dev-api.edu-provider.example/";
        }else{
            url="https://api.edu-provider.example/";
            BASE_URL="https://api.edu-provider.example/";
        }
        return url;
    }
}
