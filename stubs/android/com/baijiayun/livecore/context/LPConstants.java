/*
 * Stand-in for the Baijiayun live SDK's constants (com.baijiayun.livecore.context.LPConstants),
 * which no registry serves here. This is a stand-in.
 */
package com.baijiayun.livecore.context;

public class LPConstants {

    public enum LPUserType {
        Student, Teacher, Assistant
    }

    /**
     * The kind of device the other login of the same account came from.
     */
    public enum LPEndType {
        PC, Android, iOS, Web
    }

    public enum LPLinkType {
        TCP, UDP
    }
}
