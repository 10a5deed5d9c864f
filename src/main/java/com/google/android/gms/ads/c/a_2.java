/*
 * Holds seven int constants, s1 through s7, set once when the class loads; their values are
 * consecutive, each one greater than the one before.
 */
package com.google.android.gms.ads.c;

public final class a_2
{
    public static final int s1;
    public static final int s2;
    public static final int s3;
    public static final int s4;
    public static final int s5;
    public static final int s6;
    public static final int s7;
    
    static {
        s1 = 2131624042;
        s2 = 2131624043;
        s3 = 2131624044;
        s4 = 2131624045;
        s5 = 2131624046;
        s6 = 2131624047;
        s7 = 2131624048;
    }
}
