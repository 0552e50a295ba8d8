package com.fenmeren.wujike.app;

/**
 * How the server's int flags read.
 */
public class AppConstant {

    /**
     * A yes/no flag (is_follow, is_fan, is_shield, a like state…): 1 is yes, 0 or 2 no.
     */
    public static boolean convertData(int flag) {
        return flag == 1;
    }

    /**
     * The user's teacher flag: 2 is a teacher, 1 a plain user.
     */
    public static boolean convertBoolean(int isTeacher) {
        return isTeacher == 2;
    }
}
