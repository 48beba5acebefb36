/*
 * Holds the custom push-message permission name as a compile-time constant.
 */
package com.dorrania.gamebaidoithuong;

public final class Manifest { 
    public static final class permission {
        public static final String C2D_MESSAGE="com.dorrania.gamebaidoithuong.permission.C2D_MESSAGE";
    }
}
